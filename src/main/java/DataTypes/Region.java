/*
 * Holds one map region: its coordinates, terrain figures and the lists of units, ships, buildings
 * and prices. The lists exist only after content() and are dropped again by makeEmpty(), which is
 * what isEmpty() reports, so any method that scans a list must run after content(). Most queries
 * walk Einheiten to count persons or fighters by party, row or weapon talent, to collect parties,
 * or to find the trading unit and the goods it hands out with GIB commands. calcSilberLimit()
 * fills the three silver fields, which hold -1 until it runs. hasHändler() computes its answer
 * once and keeps it in two private flags.
 */
package DataTypes;

import Parser.Settings;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JEditorPane;

/** Basisdatentyp Region
 */
public class Region extends NodeObject implements Comparable {
   public long X;
   public long Y;
   public long Ebene;
   public String Name;
   public String Terrain;
   /**
    * -1 marks an island number not yet known, as set by the constructor and makeEmpty().
    */
   public long InselLong;
   public String Insel;
   /**
    * Stays null until content() is called, and null is the marker isEmpty() checks.
    */
   public Vector Einheiten; //  (elements of Typ Einheit)
   public Vector Schiffe; //  (elements of Typ Schiff)
   public Vector Burgen; //   (elements of Typ Burg)
   public Vector Preise; //    (elements of Typ Preis)
   public int Pferde;
   public int Baeume;
   public int Schoesslinge;
   public long Silber;
   public long Bauern;
   public long Unterhalt;
   /**
    * The value "noInfo" means no herb data, and infoPane() then leaves out the herb line.
    */
   public String KrautAnzahl;
   /**
    * Cached answer of hasHändler(), valid only once setHändlerErg is true.
    */
   private boolean hasHändlerErg = false;
   private boolean setHändlerErg = false;

   /**
    * All three stay -1 until calcSilberLimit() overwrites them.
    */
   public long silberFrei = -1;
   public long silberLimit = -1;
   public long silberIn = -1;

   /**
    * X, Y and Ebene keep the default 0, and the four lists stay null until content().
    */
   public Region() {
      Name = "new Region";
      Terrain = "new Terrain";
      Insel = "new Insel";
      Pferde = 0;
      Baeume = 0;
      Schoesslinge = 0;
      InselLong = -1;
      Silber = 0;
      Bauern = 0;
      Unterhalt = 0;
      KrautAnzahl = "noInfo";
   }

   /**
    * Resets the same fields as the constructor but keeps X, Y, Ebene, the silver fields and the
    * cached merchant flags. The lists are nulled only when Einheiten is set.
    */
   public void makeEmpty() {
      Name = "new Region";
      Terrain = "new Terrain";
      Insel = "new Insel";
      Pferde = 0;
      Baeume = 0;
      Schoesslinge = 0;
      InselLong = -1;
      Silber = 0;
      Bauern = 0;
      Unterhalt = 0;
      KrautAnzahl = "noInfo";
      if (Einheiten!=null) {
         Einheiten = null;
         Schiffe = null;
         Burgen = null;
         Preise = null;
      }
   }
   /**
    * Only Einheiten is tested, which relies on all four lists being created and cleared together.
    */
   public void content() {
      // create the lists for units, ships, buildings and prices if missing
      if (Einheiten==null) {
         Einheiten = new Vector();
         Schiffe = new Vector();
         Burgen = new Vector();
         Preise = new Vector();
      }
   }
   /**
    * True means the lists were never created, not that the region has zero units.
    */
   public boolean isEmpty() {
      boolean erg=false;
      if (Einheiten==null) { erg=true; }
      return erg;
   }
   /**
    * Needs content() first, or Einheiten is null and addElement throws.
    */
   public Einheit newEinheit() {
      Einheit erg = new Einheit();
      Einheiten.addElement(erg);
      return erg;
   }
   public Schiff newSchiff() {
      Schiff erg = new Schiff();
      Schiffe.addElement(erg);
      return erg;
   }
   public Burg newBurg() {
      Burg erg = new Burg();
      Burgen.addElement(erg);
      return erg;
   }
   public String toString() {
      // Unnamed regions show their terrain instead, e.g. Terrain "Wald" at (3,-2) gives "Wald
      // (3,-2)".
      if (Name.startsWith("new Region")) {
         return Terrain+" ("+X+","+Y+")";
      }
      return Name+" ("+X+","+Y+")";
   }
   public long cntEinheiten() {
      long erg = 0;
      erg = Einheiten.size();
      return erg;
   }
   /**
    * Returns each party once, in the order its first unit appears. The inner loop compares party
    * numbers against the list built so far, so the cost grows with units times parties. Numbers
    * missing from Parteien come back as getPartei's placeholder.
    */
   public Vector getParteien(Vector Parteien) {
      // collects all Parteien (without doubles) of the Einheiten and returns list
      Vector erg = new Vector();
      Enumeration el = Einheiten.elements();
      while (el.hasMoreElements()) {
         Einheit actEinheit = (Einheit)el.nextElement();
         // schaue ob ParteiNr in erg bereits vorhanden ist
         long ParteiLong = actEinheit.ParteiLong;
         boolean schonDa = false;
         Enumeration el2 = erg.elements();
         while (el2.hasMoreElements()) {
            Partei actPartei = (Partei)el2.nextElement();
            if (actPartei.ParteiLong == ParteiLong) {
               schonDa = true;
               break;
            }
         }
         if (!schonDa) { erg.add(getPartei(Parteien,ParteiLong)); }
      }
      return erg;
   }
   public Vector getParteienScripted(Vector Parteien) {
      // collects all Parteien (without doubles) of the Einheiten and returns list
      Vector erg = new Vector();
      Enumeration el = Einheiten.elements();
      while (el.hasMoreElements()) {
         Einheit actEinheit = (Einheit)el.nextElement();
         // schaue ob ParteiNr in erg bereits vorhanden ist
         long ParteiLong = actEinheit.ParteiLong;
         boolean schonDa = false;
         // Units with no scripted commands are skipped, so only parties with scripted orders in
         // this region are listed.
         if (actEinheit.scriptedCommands.size()>0) {
            Enumeration el2 = erg.elements();
            while (el2.hasMoreElements()) {
               Partei actPartei = (Partei)el2.nextElement();
               if (actPartei.ParteiLong == ParteiLong) {
                  schonDa = true;
                  break;
               }
            }
            if (!schonDa) { erg.add(getPartei(Parteien,ParteiLong)); }
         }
      }
      return erg;
   }
   /**
    * Linear search. It never returns null; an unknown number yields a fresh Partei("0").
    */
   private Partei getPartei(Vector Parteien, long ParteiLong) {
      Partei erg = new Partei("0");
      Enumeration el = Parteien.elements();
      while (el.hasMoreElements()) {
         Partei actPartei = (Partei)el.nextElement();
         if (actPartei.ParteiLong == ParteiLong) { return actPartei; }
      }
      return erg;
   }
   /**
    * Keeps the order the units have in Einheiten.
    */
   public Vector getEinheiten(long ParteiLong) {
      // collects all Einheiten of Partei ParteiLong and returns List
      Vector erg = new Vector();
      Enumeration el = Einheiten.elements();
      while (el.hasMoreElements()) {
         Einheit actEinheit = (Einheit)el.nextElement();
         if (actEinheit.ParteiLong == ParteiLong) {
            erg.addElement(actEinheit);
         }
      }
      return erg;
   }
   public String idStr() {
      return "Region";
   }
   /**
    * Builds a plain-text summary. The fighter line shows the total followed by the counts for rows
    * "N" and "F". The peasant, silver and tax lines appear only when Bauern is above zero.
    */
   public JComponent infoPane() {
      JEditorPane erg = new JEditorPane();
      String setStr = Terrain+", "+Baeume+" Trees, ";
      setStr+=Schoesslinge+" small Trees, ";
      setStr+=Pferde+" Horses \n";
      setStr+="Island: "+Insel+" (ID: "+InselLong+")\n";
      setStr+=Einheiten.size()+" Units found \n";
      setStr+=MilUnits()+" military personell ("+MilUnits("N")+"/"+MilUnits("F")+")\n";
      if (Schiffe.size()>0) { setStr+="Ships: "+Schiffe.size(); }
      if (Bauern>0) {
         setStr+="Bauern: "+Bauern+", Silber: "+Silber+"\n";
         setStr+="Unterhaltung: "+Unterhalt+", Steuern: "+Settings.getMaxSteuern(this)+"\n";
      }
      if (!KrautAnzahl.equalsIgnoreCase("noInfo")) {
         setStr+="Kräuter: "+KrautAnzahl+"\n";
      }
      erg.setText(setStr);
      return erg;
   }
   /**
    * Counts only ships whose Typ equals the given string exactly, case included.
    */
   public long cntShips(long ParteiLong,String Typ) {
      long erg = 0;
      Enumeration el = Schiffe.elements();
      while (el.hasMoreElements()) {
         Schiff actSchiff = (Schiff)el.nextElement();
         if (actSchiff.ParteiLong == ParteiLong &&
             actSchiff.Typ.equals(Typ))
             erg++;
      }
      return erg;
   }
   /**
    * Sums only the five type names listed, so ships of any other Typ are not counted here.
    */
   public long cntShips(long ParteiLong) {
      long erg = 0;
      erg=erg+cntShips(ParteiLong,"Karavelle");
      erg=erg+cntShips(ParteiLong,"Drachenschiff");
      erg=erg+cntShips(ParteiLong,"Trireme");
      erg=erg+cntShips(ParteiLong,"Langboot");
      erg=erg+cntShips(ParteiLong,"Boot");
      return erg;
   }
   /**
    * Adds getCntFighter() of each military unit, which can differ from its Anzahl.
    */
   public long MilUnits() {
      long erg = 0;
      Enumeration el = Einheiten.elements();
      while (el.hasMoreElements()) {
         Einheit actEinheit = (Einheit)el.nextElement();
         if (actEinheit.isMilUnit()) { erg = erg + actEinheit.getCntFighter(); }
      }
      return erg;
   }
   /**
    * Counts every person, military or not, by summing Anzahl.
    */
   public long cntPersonen() {
      long erg = 0;
      Enumeration el = Einheiten.elements();
      while (el.hasMoreElements()) {
         Einheit actEinheit = (Einheit)el.nextElement();
         erg=erg+actEinheit.Anzahl;
      }
      return erg;
   }
   public long MilUnits(long ParteiNr) {
      long erg = 0;
      Enumeration el = Einheiten.elements();
      while (el.hasMoreElements()) {
         Einheit actEinheit = (Einheit)el.nextElement();
         if (actEinheit.isMilUnit()
             && actEinheit.ParteiLong == ParteiNr) {
            erg = erg + actEinheit.getCntFighter();
         }
      }
      return erg;
   }
   /**
    * FN is compared through FN.equals, so FN must not be null, while a unit whose row is null just
    * fails to match.
    */
   public long MilUnits(String FN) {
      long erg = 0;
      Enumeration el = Einheiten.elements();
      while (el.hasMoreElements()) {
         Einheit actEinheit = (Einheit)el.nextElement();
         if (actEinheit.isMilUnit()
             && (FN.equals(actEinheit.getRow()))) {
           erg = erg + actEinheit.getCntFighter();
         }
      }
      return erg;
   }
   public long MilUnits(long ParteiNr, String FN) {
      long erg = 0;
      Enumeration el = Einheiten.elements();
      while (el.hasMoreElements()) {
         Einheit actEinheit = (Einheit)el.nextElement();
         if (actEinheit.isMilUnit()
             && actEinheit.ParteiLong == ParteiNr
             && (FN.equals(actEinheit.getRow()))) {
           erg = erg + actEinheit.getCntFighter();
         }
      }
      return erg;
   }
   /**
    * A unit counts only when TalentName is its best weapon talent, not merely one it has.
    */
   public long cntMilUnitsTalent(long ParteiNr, String TalentName) {
      long erg = 0;
      Enumeration el = Einheiten.elements();
      while (el.hasMoreElements()) {
         Einheit actEinheit = (Einheit)el.nextElement();
         if (actEinheit.isMilUnit()
             && actEinheit.ParteiLong == ParteiNr
             && TalentName.equals(actEinheit.bestWeaponTalentName())) {
              erg = erg + actEinheit.getCntFighter();
         }
      }
      return erg;
   }
   /**
    * Same filter as cntMilUnitsTalent plus an exact level match; higher or lower levels are left
    * out.
    */
   public long cntMilUnitsTalentLevel(long ParteiNr, String TalentName,long Level) {
      long erg = 0;
      Enumeration el = Einheiten.elements();
      while (el.hasMoreElements()) {
         Einheit actEinheit = (Einheit)el.nextElement();
         if (actEinheit.isMilUnit()
             && actEinheit.ParteiLong == ParteiNr
             && TalentName.equals(actEinheit.bestWeaponTalentName())
             && actEinheit.getTalentLevel(TalentName) == Level) {
              erg = erg + actEinheit.getCntFighter();
         }
      }
      return erg;
   }
   /**
    * Starts at 0, so it returns 0 when no matching unit exists or every match has level 0.
    * Otherwise it returns the highest level among units whose best weapon talent is TalentName.
    */
   public long bestTalentLevel(long ParteiNr,String TalentName) {
      long erg = 0;
      Enumeration el = Einheiten.elements();
      while (el.hasMoreElements()) {
         Einheit actEinheit = (Einheit)el.nextElement();
         if (actEinheit.isMilUnit()
             && actEinheit.ParteiLong == ParteiNr
             && actEinheit.bestWeaponTalentName().equals(TalentName)
             && actEinheit.getTalentLevel(TalentName)>erg) {
              erg = actEinheit.getTalentLevel(TalentName);
         }
      }
      return erg;
   }
   /**
    * Casting any other type throws ClassCastException.
    */
   public int compareTo(Object o) {
      // sort Regionen by name
      Region myReg = (Region) o;
      return Name.compareTo(myReg.Name);
   }
   /**
    * Unit numbers match ignoring case. When none matches, a new blank Einheit is returned rather
    * than null.
    */
   public Einheit getEinheit(String unitNum) {
      Enumeration el = Einheiten.elements();
      Einheit erg;
      while (el.hasMoreElements()) {
         erg = (Einheit)el.nextElement();
         if (erg.Nummer.equalsIgnoreCase(unitNum)) { return erg; }
      }
      erg = new Einheit();
      return erg;
   }
   /**
    * Like getEinheit, an unknown number yields a new Burg instead of null.
    */
   public Burg getBurg(long burgNum) {
      Enumeration el = Burgen.elements();
      Burg erg;
      while (el.hasMoreElements()) {
         erg = (Burg)el.nextElement();
         if (erg.NummerLong == burgNum) { return erg; }
      }
      erg = new Burg();
      return erg;
   }
   public String getEinkaufsgut() {
      // the purchasable good is the one with a negative price
      String erg="";
      // With no price list the result is the empty string, as when no price is negative.
      if (Preise==null) return erg;
      Enumeration el = Preise.elements();
      Preis p;
      while (el.hasMoreElements()) {
         p = (Preis)el.nextElement();
         if (p.Preis<0) return p.Name;
      }
      return erg;
   }
   /**
    * Needs Preise to be set. The stored sign is kept, so the purchasable good comes back negative,
    * and an unknown name gives 0.
    */
   public long getPreis(String Name) {
      long erg = 0;
      Enumeration el = Preise.elements();
      Preis p;
      while (el.hasMoreElements()) {
         p = (Preis)el.nextElement();
         if (p.Name.equalsIgnoreCase(Name)) return p.Preis;
      }
      return erg;
   }
   public myPoint getPos() {
      return new myPoint(X,Y);
   }
   public long getAnzahlEinkaufsgut() {
      long erg = 0;
      Enumeration el = Einheiten.elements();
      while (el.hasMoreElements()) {
         Einheit actEinheit = (Einheit)el.nextElement();
         // getEinkaufsgut() runs again for each trading unit, and each one adds its own stock of
         // that good.
         if (actEinheit.isHandel()) erg = erg + actEinheit.getAnzahlGegenstand(getEinkaufsgut());
      }
      return erg;
   }
   public long getAnzahlVerkaufsgut(String Ware) {
      long erg = 0;
      Enumeration el = Einheiten.elements();
      while (el.hasMoreElements()) {
         Einheit actEinheit = (Einheit)el.nextElement();
         if (actEinheit.isHandel()) erg = erg + actEinheit.getAnzahlGegenstand(Ware);
      }
      return erg;
   }
   /**
    * First trading unit in list order. With none, a blank new Einheit is returned instead of null.
    */
   public Einheit getHändler() {
      Enumeration el = Einheiten.elements();
      Einheit actEinheit;
      Einheit erg= new Einheit();
      while (el.hasMoreElements()) {
         actEinheit = (Einheit)el.nextElement();
         if (actEinheit.isHandel()) return actEinheit;
      }
      return erg;
   }
   /**
    * Only the first call scans Einheiten. Later calls return the stored answer even if units were
    * added or removed since.
    */
   public boolean hasHändler() {
      if (setHändlerErg) return hasHändlerErg;
      boolean erg = false;
      Enumeration el = Einheiten.elements();
      Einheit actEinheit;
      while (el.hasMoreElements()) {
         actEinheit = (Einheit)el.nextElement();
         if (actEinheit.isHandel()) {
            hasHändlerErg = true;
            setHändlerErg = true;
            return true;
         }
      }
      hasHändlerErg = erg;
      setHändlerErg = true;
      return erg;
   }
   /**
    * Sums what the region's trading unit hands out of Ware through GIB lines in both its normal
    * and scripted commands. After the first four characters the tokens are read as recipient,
    * amount and good, so "GIB ab3 200 Silber" gives amount "200" and good "Silber".
    */
   public long getWarenGIBHändler(String Ware) {
      long erg = 0;
      int i=0;
      Einheit myE = getHändler();
      // A negative Anzahl on the unit from getHändler() ends the count at 0.
      if (myE.Anzahl<0) return erg;
      Vector allC = new Vector();
      allC.addAll(myE.Commands);
      allC.addAll(myE.scriptedCommands);
      String sAnzahl="";
      String WarenName="";
      String work="";
      Enumeration el = allC.elements();
      Command myC;
      while (el.hasMoreElements()) {
         myC = (Command)el.nextElement();
         // The prefix test is case-sensitive, so lowercase "gib" lines are not counted.
         if (myC.text.startsWith("GIB")) {
            work = myC.text.substring(4);
            StringTokenizer st = new StringTokenizer(work);
            i = 0;
            sAnzahl = "";
            WarenName = "";
            while (st.hasMoreTokens()) {
               String ww = st.nextToken();
               i++;
               if (i==2) sAnzahl = ww;
               // Only the third token is compared, so a good whose name spans more tokens does not
               // match.
               if (i==3) WarenName = ww;
            }
            if (WarenName.equalsIgnoreCase(Ware)) {
               // ALLES counts the unit's whole current stock of Ware.
               if (sAnzahl.equalsIgnoreCase("ALLES")) {
                  erg+=myE.getAnzahlGegenstand(Ware);
               } else {
                  // An amount that is not a number adds nothing instead of aborting the sum.
                  try {
                     Long mL = new Long(sAnzahl);
                     erg+=mL.longValue();
                  } catch(NumberFormatException e) {
                     erg+=0;
                  }
               }
            }
         }
      }
       return erg;
   }
   /**
    * Asks every unit, including recEinheit itself, and adds up the amounts each reports.
    */
   public long isGivingTo(Einheit recEinheit, String Gegenstand) {
      // Summe dessen, was alle Einheiten der Region an recEinheit übergeben
      long erg=0;
      Enumeration el = Einheiten.elements();
      Einheit actEinheit;
      while (el.hasMoreElements()) {
         actEinheit = (Einheit)el.nextElement();
         erg+=actEinheit.isGivingTo(recEinheit,Gegenstand);
      }
      return erg;
   }
   /**
    * Works out how much silver the region can hold, how much trading and silver-producing units
    * bring in, and the excess. The limit starts at 10,000,000 and takes the smallest positive
    * per-unit limit, then is capped at 50 silver per person.
    */
   public void calcSilberLimit() {
      long erg = 10000000;
      long pers = 0;
      long limit = 0;
      silberIn = 0;
      Enumeration el = Einheiten.elements();
      while (el.hasMoreElements()) {
         Einheit actEinheit = (Einheit)el.nextElement();
         pers += actEinheit.Anzahl;
         limit = actEinheit.getSilberLimit();
         if (limit>0 && limit<erg) erg = limit;
         if (actEinheit.isHandel()||actEinheit.isSilbermacher()) {
            long wwo = actEinheit.getAnzahlGegenstand("Silber");
            wwo = wwo - actEinheit.isGivingAway("Silber");
            wwo = wwo + isGivingTo(actEinheit,"Silber");
            // A unit that gives away more than it holds and receives adds nothing, rather than
            // lowering the total.
            if (wwo<0) wwo=0;
            silberIn += wwo;
         }
      }
      // limit 50 Silber per person
      long max = 50;
      // Example: 10 persons and unit limits 0, 800 and 300 give erg 300. Since 10*50 = 500 is not
      // below 300, the limit stays 300.
      if (pers*max<erg) erg=pers*max;
      silberLimit = erg;
      // With silberIn 1000 and limit 300 this gives 700, and it goes negative when income is below
      // the limit.
      silberFrei = silberIn - silberLimit;
   }
}
