package DataTypes;

import Parser.Settings;

/**
 * <p>Titel: ERESSEA Auswerter</p>
 */

public class TradeRoute implements Comparable
{
  public myPoint von;	// Ausgangsort
  public myPoint nach;		// Zielort, verkauft zur Zeit
  public String Ware=""; // was handelt er?
  public long Anzahl=0;
  public long AnzahlVerf = 0;

  public double Wegdauer=0; // in Runden!
  public String Path="";

  public long nachHandel=0; // begrenzung des nachhandels auf 1% der bauern
  public long nachPreis=0; // last seen preis

  public long nachActAnzahl=0; // was auf die Nachfrage so anhanden ist
  public long nachAnzahlVerf=0;

  public long vonAnzahlChange=0; // wieviel von dieser handelsware genau verfügbar ist -verkauft sind
  public long nachAnzahlChange=0; // was wir noch anbieten

  public long Profit=0; // für sortierung absolut, in silber



// ordnet grösser große Verdienst nach vorn
public int compareTo(Object o)
{ int erg=0;
  TradeRoute TR = (TradeRoute) o;
  // Descending by Profit, so Collections.sort puts the most profitable route first.
  erg = (int) (TR.Profit- Profit );

return erg;
}

 // berechnet den Profit neu
 public void calcProfit()
 {
   // berechne Dauernde Verkaufswerte

   // wieviel ist am anfang da ----------------------------------------
   long workVonAnzahl = Anzahl+ vonAnzahlChange;
   AnzahlVerf = workVonAnzahl;
   if (workVonAnzahl < Settings.Trade_minAnzahlLuxusgut)
   {
     // Here Anzahl stays unchanged.
     Profit=0; return; }

   // wieviel können wir nachher evtl. verkaufen
   long workNachAnzahl = (long)
       (nachActAnzahl-(nachHandel*Wegdauer));
   workNachAnzahl+=nachAnzahlChange;
   nachAnzahlVerf = workNachAnzahl;

   // nachAnzahlVerf keeps the unclamped value and may be negative.
   if (workNachAnzahl<0) workNachAnzahl=0;

   // wieviel noch mehr aufnehmbar ist
   long wertPlus = workVonAnzahl  - workNachAnzahl;
   // Begrenze den max wert...
   long maxVerkauf = nachHandel*Settings.Trade_calcRounds;
   long effVerkauf = 0;
   if (wertPlus<maxVerkauf) effVerkauf = wertPlus;
                       else
                      effVerkauf = maxVerkauf;

   // Anzahl 100 and vonAnzahlChange -20 give 80. nachActAnzahl 50 minus nachHandel 10 times
   // Wegdauer 2 leaves 30, and nachAnzahlChange 5 makes 35. wertPlus is 45; with Trade_calcRounds
   // 3 the cap is 30, so Profit is 30*nachPreis. A negative wertPlus gives a negative Profit.
   this.Profit = effVerkauf*nachPreis;

   Anzahl = workVonAnzahl;

 }

}
