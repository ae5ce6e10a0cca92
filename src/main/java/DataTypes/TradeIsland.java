package DataTypes;

import DataTypes.PathFinding.PathSaved;

import Parser.Functions;
import Parser.Settings;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JEditorPane;

// Trade Island: zusammenhängende Landregionen und die Handelsrouten darin


public class TradeIsland implements Runnable
  {

    public Vector TradeRegions;  // enthält Regions Vector
    public Vector TradeRoutes;  //enthält alle Routen

    public Report actReport;
    public myPoint vonP; // Ausgangspunkt
    public JEditorPane JEP; // Protokolleintrag
    private Vector actWorkV;

    private boolean newRegion = true;  // Angabe, ob eine neue Region in der Ausgabe erreicht wurde

    private long actPoints = 0; // wieviel die aktuelle zeile schon hat
    private long maxPoints = 100; // nach wievielen Punkten eine Zeile kommen soll

    public volatile boolean ready=false;

    public TradeIsland(Report giv, myPoint woP, JEditorPane JEP)
    { super(); TradeRegions = new Vector(); TradeRoutes = new Vector();
      actReport = giv; vonP = woP; this.JEP=JEP;
      if (Settings.myDebug) addStr("init TradeIsland");
    }

    /**
     * Flood-fills the land connected to woP over the six hex neighbours. Each pass rescans every
     * collected region and repeats until a pass adds nothing. An ocean start adds nothing, and
     * more than 1000 collected regions stops the fill early.
     */
    public void createVector(myPoint woP) // baut den Vector auf
    { boolean runAgain=true;

      Region w=actReport.getRegion(woP);
      if (!isTerrain(w,"L")) return;
      TradeRegions.addElement(w);    // startpunkt eintragen

      Vector toAdd = new Vector();

      while (runAgain)
      { runAgain=false;
        // toAdd is reused between passes, so it is emptied before each scan.
        toAdd.removeAllElements();

        // sicherheitsfrage
          if (TradeRegions.size()>1000)
          { System.out.println("TradeRegions>1000!"); return; }

          // alle in den TradeRegions stehenden Ziele durchgehen
          Enumeration el = TradeRegions.elements();
          while (el.hasMoreElements())
          { w = (Region) el.nextElement(); // aktuelle Region holen

            // 6 Richtungen untersuchen
            for (int i=0; i<6; i++)
            { myPoint nextP = changePointDir( w.getPos(),i ); // berechne  der nachbar / richtung

                // wenn diese in den Regions ist
                if (actReport.isInRegions(nextP))
                { Region w2 = actReport.getRegion(nextP);

                  // wenn diese Region Land ist
                  if (isTerrain(w2,"L"))
                  { // wenn sie noch nicht im TradeRegions Vector ist
                    if (! TradeRegions.contains(w2))
                    { // füge sie den werte vector hinzu

                       // New neighbours wait in toAdd and are appended after the scan, so
                       // TradeRegions stays unchanged while it is enumerated.
                       toAdd.addElement(w2);
                       runAgain=true;
                    }
                  }
                }

            }
          }

          // füge die noch nicht bearbeiteten elemente in den trade vector
          if (toAdd.size()>0)
          { Enumeration el1 = toAdd.elements();
            while (el1.hasMoreElements())
            { w = (Region) el1.nextElement();
              // One pass can reach the same land region from two collected neighbours, so
              // duplicates are dropped here.
              if (! TradeRegions.contains(w)) TradeRegions.addElement(w);

            }
          }
      }

      if (Settings.myDebug) addStr("create Vector OK, TradeRegions:"+TradeRegions.size());

    }

    /**
     * "L" matches any terrain except "Ozean", while "W" matches only "Ozean", both ignoring case.
     * Any other code gives false.
     */
    private boolean isTerrain( Region PR, String Terrain)
    { boolean erg=false;

      if ( Terrain.equalsIgnoreCase("L"))
      { if (!PR.Terrain.equalsIgnoreCase("Ozean"))
        { return true; }
      }

      if ( Terrain.equalsIgnoreCase("W"))
      { if (PR.Terrain.equalsIgnoreCase("Ozean"))
        {	return true;}
      }

    return erg;
    }

    /**
     * Opposite directions are 0/3, 1/4 and 2/5. A dir outside 0..5 returns an unmoved copy, and
     * act itself is never changed.
     */
    private myPoint changePointDir(myPoint act, int dir)
    { myPoint ne = new myPoint();
      ne.X=act.X; ne.Y=act.Y;

      switch (dir)
      { case 0: ne.X-=1; ne.Y+=1; break;
      case 1: ne.Y+=1; break;
      case 2: ne.X+=1; break;
      case 3: ne.X+=1; ne.Y-=1; break;
      case 4: ne.Y-=1; break;
      case 5: ne.X-=1; break;
      }
      return ne;
    }

   public boolean hasPoint(myPoint woP)
    { boolean erg=false;

      Enumeration el = TradeRegions.elements();
      while (el.hasMoreElements())
      { Region actR = (Region) el.nextElement();
        if (actR.getPos().equals(woP)) return true;
      }
    return erg;
    }

   public void generateTradeRoutes() // Generiert die Trade Routes
   { // Handelstransporte aktualisieren
     actReport.refreshTradeTransports();

     // Every ordered pair of distinct regions that both have Händler gets a route, so 4 such
     // regions give 12 routes.
     Enumeration vonE = TradeRegions.elements();

     while (vonE.hasMoreElements())
     { Region vonR = (Region) vonE.nextElement();
       newRegion=true;
       if (Settings.myDebug) addPoint(vonR.Name+", ");
       else addPoint(vonR.Name.substring(0, Math.min(3, vonR.Name.length())) + ",");


       // calculiere alle wege von vonR nach nachR
       Enumeration nachE = TradeRegions.elements();
       while (nachE.hasMoreElements())
       { Region nachR = (Region) nachE.nextElement();

         // wenns net vonR is und in beiden regionen händler gibt
         if ((!nachR.getPos().equals(vonR.getPos())) && nachR.hasHändler() && vonR.hasHändler() )
         {
           calcTradeRoute(vonR,nachR);
         }

       }
       String memstr = Settings.checkmem("TI, calcTradeRoutes: ", false);
       if (memstr.length()>2) { newLine(); addStr(memstr); }
      }


       newLine(); // schliesse die protokollierunge ab
     // getBestRoute takes element 0 of this order, and refreshProfits re-sorts after recomputing
     // Profit.
     Collections.sort(TradeRoutes);
   }// generateRoutes()



    private void calcTradeRoute( Region von, Region nach) // berechnet eine Route
    { // hole die daten

      String Ware = von.getEinkaufsgut();
      long vonAnzahl = von.getAnzahlEinkaufsgut();
      // Origins below Settings.Trade_minAnzahlLuxusgut units of their purchase good get no route.
      if (vonAnzahl<Settings.Trade_minAnzahlLuxusgut) return;

      long verPreis = nach.getPreis(Ware);
      if (verPreis<0) return; // kein Preis für diese Ware

      long nachAnzahl = nach.getAnzahlVerkaufsgut(Ware); // Nachfrageanzahl
      // The path is used only for its riding rounds, and Path stores "deactivated".
      PathSaved PS = actReport.findLandPath(von.getPos(),nach.getPos());

      double WegDauer =PS.ergReitRunden; // Wegdauer
      String Path="deactivated";

      // nachHandel is 1% of the target's Bauern, truncated, so 250 Bauern give 2.
      double tempD = nach.Bauern; tempD/=100; // 1% der bauern kaufen
      long nachHandel = (long) tempD;

      // baue eine Trade Route
      TradeRoute TR = new TradeRoute();
      TR.Anzahl=vonAnzahl; TR.von=von.getPos(); TR.nach=nach.getPos(); TR.Ware=Ware; TR.Path=Path; TR.Wegdauer=WegDauer;
      TR.nachPreis=verPreis; TR.nachHandel=nachHandel; TR.nachActAnzahl=nachAnzahl;

      // und hänges net in den Vector
      TradeRoutes.addElement(TR);

    } // CalcTradeRoute ()


    public void run()
    { if (Settings.myDebug) addStr("Trader started");
      createVector(vonP);
      Collections.sort(TradeRegions);
      if (Settings.myDebug) addStr("TradeRouter gestartet");
      generateTradeRoutes();
      if (Settings.myDebug) addStr("TI ready");
      // ready is volatile, so a thread that reads true also sees the finished, sorted routes.
      ready = true;
    }

  // Ausgabe
  public void addStr(String Line)
  {
    // Only addStr depends on Settings.FFversion; addPoint and newLine always write.
    if (!Settings.FFversion) return;

    String set = JEP.getText();
    set += Line + "\n";
    JEP.setText(set);
    Settings.JEPdown(JEP);
  }

  public void addPoint(String Line)
  { String set = JEP.getText();
    set += Line;
    JEP.setText(set);
    Settings.JEPdown(JEP);
  }

  public void addPoint()
  {
    addPoint(".");
  }

  public void newLine()
    { String set = JEP.getText();
    set += "\n";
    JEP.setText(set);
    Settings.JEPdown(JEP);

  }

  // Liefert die Route zurück, die die grösste logische Anzahl an geld bringt
  public TradeRoute getBestRoute()
  { TradeRoute TR = new TradeRoute();
    // With no routes an empty TradeRoute is returned, not null.
    if (TradeRoutes.size()>0) TR = (TradeRoute) TradeRoutes.elementAt(0);

    return TR;
  }

  /** Berechnet die Profite neu */
  public void refreshProfits()
  { Enumeration el = TradeRoutes.elements();
    while (el.hasMoreElements())
    { TradeRoute TR = (TradeRoute) el.nextElement();
      Region thisReg = actReport.getRegion(TR.von);
      TR.Anzahl = thisReg.getAnzahlEinkaufsgut();
      TR.vonAnzahlChange = actReport.getTransportMassChange(thisReg,TR.Ware);

      Region otherReg = actReport.getRegion(TR.nach);
      TR.nachAnzahlChange = actReport.getTransportMassChange(otherReg,TR.Ware);

      TR.calcProfit();

      actPoints++;
      // actPoints persists across calls and resets only after exceeding maxPoints, so "|" appears
      // every 101 routes.
      if (actPoints>maxPoints) { actPoints=0; addPoint("|"); }
    }
    Collections.sort(TradeRoutes);
  }


  // generiert eine Silber-Route von der Region mit dem meisten freien Silber
  // (außer Sammelpunkten) zum Sammelpunkt mit dem wenigsten freien Silber
  public TradeRoute getBestSilverRoute(Vector collectRegs)
  { TradeRoute TR = new TradeRoute();

    // Source is the non-collector with the largest positive silberFrei; target is the collector
    // with the smallest silberFrei, the first one winning ties. Without a source, von and Anzahl
    // keep their defaults; without a collector, nach stays unset.
    Region ergRegion = new Region();
    long silber=0;
    long colSilber = -1;
    boolean isCollector=false;

    Enumeration el = TradeRegions.elements();

    // wir suchen die region mit den meisten freien silber ist das sammelsilberlimit...
    while (el.hasMoreElements())
    { Region myReg = (Region) el.nextElement();
      myReg.calcSilberLimit();

      // ist das ein hansesammelpunkt?
      isCollector = Functions.isMyPointIn(collectRegs, myReg.getPos());

      // suche nun das normale, wenn was aufgefallen ist
      if ((myReg.silberFrei>silber) && (!isCollector))
      { ergRegion=myReg; silber=myReg.silberFrei; }

      // und der rausfinden, wo am meisten hinnuss
      if (isCollector && ((colSilber<0) || ( myReg.silberFrei<colSilber)))
      { colSilber = myReg.silberFrei;
      TR.nach = myReg.getPos(); TR.nach.isSet=true;
      }

    } // while el

    // wenn silber da ist,soll es geschaufft werden.
    if (ergRegion.silberFrei>0)
    { TR.Anzahl=ergRegion.silberFrei;
      TR.Ware="Silber";
      TR.von=ergRegion.getPos();
      TR.von.isSet=true;
    }


  return TR;
  }

} // class TradeIsland
