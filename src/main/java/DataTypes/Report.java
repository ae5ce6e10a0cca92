/*
 * Holds one parsed report's collections (Parteien, Regionen, Inseln) together with derived trade
 * and path-finding data, and answers queries by scanning those vectors linearly. Lookups by number
 * or coordinate return the first match, or a freshly built default object that is not stored when
 * nothing matches, so callers never receive null. Counting queries sum or maximise per-Region
 * results over Regionen. The getTransportMass methods read TradeTransports, which
 * refreshTradeTransports must fill first. TradeIslands and PathIslands are caches filled on demand
 * by getTradeIsland and findLandPath.
 */
package DataTypes;

import DataTypes.PathFinding.PathIsland;
import DataTypes.PathFinding.PathRegion;
import DataTypes.PathFinding.PathSaved;

import Parser.Settings;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JEditorPane;

public class Report extends NodeObject  {

    public Vector Parteien;
    public int Runde;
    public int Zeitalter;
    public int Version;
    public long linesRead;
    public Vector Regionen;
    public Vector Inseln;
    public String FileName;
    public Vector PathRegions;
    public Vector TradeIslands;
    public Vector TradeTransports;
    /**
     * Unlike the other vectors, this one is created at declaration rather than in the constructor;
     * findLandPath reuses its entries.
     */
    public Vector PathIslands= new Vector();
    public Vector FoundPaths;
    public long ignored;
    public boolean nearLandCalculated =false;
    /**
     * addOrderWarning appends numbered lines after this initial text, so after one warning the
     * value reads "empty1. <line>" followed by a newline.
     */
    public String orderWarnings="empty";
    public long cnt_OrderWarnings=0;

    public Report() {
	// -1 marks Runde, Zeitalter and Version as not yet read from the input.
	Runde=-1;
	ignored=0;
	Zeitalter=-1;
	Version=-1;
	Parteien=new Vector();
	Regionen=new Vector();
	Inseln=new Vector();
	PathRegions=new Vector();
	TradeIslands=new Vector();
	TradeTransports=new Vector();
	FoundPaths=new Vector();
	linesRead=0;
	FileName="no filename";

    }

    /**
     * Returns the position of the new Partei in Parteien, which setFactionName and getFactionName
     * take as Nr; the first call on an empty vector returns 0.
     */
    public int getNewFaction(String Parteinummer)
    {int erg =-1;
	Parteien.add(new Partei(Parteinummer));
	erg= Parteien.size()-1;
	return erg;
    }

    public void setFactionName(int Nr, String setName)
    { Partei workPartei = (Partei) Parteien.elementAt(Nr);
      workPartei.Parteiname= setName;
    }

    public String getFactionName(int Nr)
    {String erg = "no name found";
     Partei workPartei=(Partei)Parteien.elementAt(Nr);
     erg=workPartei.Parteiname;
     return erg;
    }

    public Partei newPartei(String Parteinummer)
    {
	Partei actPartei = new Partei(Parteinummer);
	Parteien.add(actPartei);
	return actPartei;
    }

    public Region newRegion()
    {
	Region erg = new Region();
	Regionen.addElement(erg);
	return erg;
    }

    public Insel newInsel(long Nummer)
    {
	// On the very first call an extra Insel numbered 10000 and named "Ozean" is inserted ahead of
	// the requested one, so Inseln then holds two entries.
	if (Inseln.size()==0)
	    {Insel erg = new Insel(10000);
	    erg.actReport=this;
	    erg.Name="Ozean";
	    Inseln.addElement( erg);
	    }
	Insel erg = new Insel(Nummer);
	erg.actReport=this;
	Inseln.addElement( erg);
	return erg;
    }

    public String toString()
    {return "Runde " + Runde ;
    }

    public String idStr()
    {return "Report" ;
    }


    public JComponent infoPane()
    {JEditorPane erg = new JEditorPane();
	String setStr= "Report Version " + Version + "\n";
	setStr= setStr + "Round: " + Runde + "  (Season: " + Zeitalter + ")\n";
	setStr= setStr + linesRead + " Lines \n";
	setStr= setStr + Regionen.size() + " Regions and " + Parteien.size() + " Factions found \n";
	setStr= setStr + Inseln.size() + " Islands found in cr -> Magellan File \n";
	erg.setText(setStr);
	return erg;
    }

    /**
     * Adds up the Einheiten sizes of every Region whose InselLong equals Nummer; returns 0 when no
     * region matches.
     */
    public long cntEinheitenIsland(long Nummer)
    {long erg=0;
     Enumeration el= Regionen.elements();
     while (el.hasMoreElements())
     {Region actRegion=(Region)el.nextElement();
      if (actRegion.InselLong==Nummer)
	  erg+= actRegion.Einheiten.size();
     }
     return erg;
    }

    public Vector getRegionenIsland(long Nummer)
    {Vector erg=new Vector();
     Enumeration el= Regionen.elements();
     while (el.hasMoreElements())
     {Region actRegion=(Region)el.nextElement();
      if (actRegion.InselLong==Nummer)
	  erg.add(actRegion);
     }
     return erg;
    }

    public String getIslandName(long Nummer)
    {String erg ="nix name";
     Enumeration el= Inseln.elements();
     while (el.hasMoreElements())
     {Insel I= (Insel)el.nextElement();
      if (I.Nummer== Nummer)
	  return I.Name;
     }
     return erg;
    }


    public Insel getIsland(long Nummer)
    {Insel erg = new Insel(-1);
     Enumeration el= Inseln.elements();
     while (el.hasMoreElements())
     {Insel I= (Insel)el.nextElement();
      if (I.Nummer== Nummer)
	  return I;
     }
     return erg;
    }

    public Partei getPartei(long ParteiLong)
    {Enumeration el= Parteien.elements();
      while (el.hasMoreElements())
    {   Partei erg = (Partei)el.nextElement();
       if (erg.ParteiLong==ParteiLong)
	   return erg;
    }
      // The fallback Partei is built fresh on each miss and is not stored in Parteien.
      Partei erg = new Partei("xxxx");
      return erg;
    }

    /**
     * Starts from 0 and keeps the largest per-region value, so the result is 0 when no region
     * reports a positive level.
     */
    public long bestTalentLevel(long ParteiNr, String TalentName)
    {long erg=0;
     long act=0;
     Enumeration el= Regionen.elements();
     while (el.hasMoreElements())
     {   Region actRegion = (Region) el.nextElement();
         act= actRegion.bestTalentLevel(ParteiNr, TalentName);
         if (act > erg)
             erg=act;
    }
      return erg;

    }

    /**
     * The counting methods below each sum the matching per-Region count over all of Regionen.
     */
    public long cntMilUnitTalent(long ParteiNr, String TalentName)
    {long erg=0;
     Enumeration el= Regionen.elements();
     while (el.hasMoreElements())
     {   Region actRegion = (Region) el.nextElement();
         erg+= actRegion.cntMilUnitsTalent(ParteiNr, TalentName);
    }
      return erg;

    }

    public long  cntMilUnit(long ParteiNr)
    {long erg=0;
     Enumeration el= Regionen.elements();
     while (el.hasMoreElements())
     {   Region actRegion = (Region) el.nextElement();
         erg+= actRegion.MilUnits(ParteiNr);
    }
      return erg;

    }

    public long  cntShips(long ParteiLong, String Typ)
    {long erg=0;
     Enumeration el= Regionen.elements();
     while (el.hasMoreElements())
     {   Region actRegion = (Region) el.nextElement();
         erg+= actRegion.cntShips(ParteiLong, Typ);
    }
      return erg;

    }

    public long  cntShips(long ParteiLong)
    {long erg=0;
     Enumeration el= Regionen.elements();
     while (el.hasMoreElements())
     {   Region actRegion = (Region) el.nextElement();
         erg+= actRegion.cntShips(ParteiLong);
    }
      return erg;

    }

    public long cntMilUnitTalentLevel(long ParteiNr, String TalentName, long Level)
    {long erg=0;
     Enumeration el= Regionen.elements();
     while (el.hasMoreElements())
     {   Region actRegion = (Region) el.nextElement();
         erg+= actRegion.cntMilUnitsTalentLevel(ParteiNr, TalentName, Level);
    }
      return erg;
    }


    /**
     * Sets ignore on every Einheit with a Command whose text is exactly "// script ignore". cnt
     * counts matching commands, not units, so a unit carrying two such lines adds 2. ignored is
     * overwritten rather than added to, and ignore flags that are already set are never cleared
     * here.
     */
    public void setIgnore()
    {
	long cnt=0;
	Enumeration el=Regionen.elements();
	while (el.hasMoreElements())
	{
	    Region actRegion =(Region)el.nextElement();
	    Enumeration el2=actRegion.Einheiten.elements();
	    while (el2.hasMoreElements())
	    {
		Einheit actEinheit =(Einheit)el2.nextElement();
		Enumeration el3=actEinheit.Commands.elements();
		while (el3.hasMoreElements())
		{
		    Command actCommand=(Command)el3.nextElement();
		    if (actCommand.text.equals("// script ignore"))
		    {actEinheit.ignore=true;
		    cnt++;
		    }
		}
	    }
	}
	ignored=cnt;
    }

    /**
     * Merges each region's getParteienScripted result into one vector, keeping first-seen order
     * and skipping entries that contains reports as already present.
     */
    public Vector getParteien()
    {Vector erg= new Vector();
     Enumeration el= Regionen.elements();
     while (el.hasMoreElements())
     {
         Region actR = (Region) el.nextElement();
         Vector sub = actR.getParteienScripted(Parteien);
         Enumeration el2 = sub.elements();
         while (el2.hasMoreElements())
         {Partei actP= (Partei)el2.nextElement();
          if (!erg.contains(actP))
              erg.addElement(actP);
         }
    }

     return erg;

    }

 public boolean isInPathRegions(myPoint wo)
 {boolean erg =false;
  Enumeration el=PathRegions.elements();
  while (el.hasMoreElements())
  {
      PathRegion actPR = (PathRegion)el.nextElement();
      if (actPR.X==wo.X && actPR.Y==wo.Y)
	  return true;
  }
	 return erg;
 }

 /**
  * A coordinate with no PathRegion yields a new, unstored PathRegion rather than null.
  */
 public PathRegion getPathRegion(myPoint wo)
 {if (isInPathRegions(wo))
     {
      Enumeration el=PathRegions.elements();
      while (el.hasMoreElements())
      {
	  PathRegion actPR = (PathRegion)el.nextElement();
	  if (actPR.X==wo.X && actPR.Y==wo.Y)
	      return actPR;
      }
     }
	 return new PathRegion();
 }

 public boolean isInRegions(myPoint wo)
 {boolean erg =false;
  Enumeration el=Regionen.elements();
  while (el.hasMoreElements())
  {
      Region actR = (Region)el.nextElement();
      if (actR.X==wo.X && actR.Y==wo.Y)
	  return true;
  }
	 return erg;
 }

 /**
  * Matches on X and Y only; when nothing matches, a new Region that is not added to Regionen is
  * returned.
  */
 public Region getRegion(myPoint wo)
 {if (this.isInRegions(wo))
     {
      Enumeration el=Regionen.elements();
      while (el.hasMoreElements())
      {
	  Region actR = (Region)el.nextElement();
	  if (actR.X==wo.X && actR.Y==wo.Y)
	      return actR;
      }
     }
	 return new Region();
 }

 /**
  * Returns the first cached TradeIsland whose hasPoint accepts woP. Otherwise it creates one,
  * starts a thread running it, and caches it. Because the thread starts before the island is added
  * or returned, its run method proceeds concurrently with the caller.
  */
 public TradeIsland getTradeIsland(myPoint woP, JEditorPane JEP)
 {
 Enumeration el=TradeIslands.elements();
  while (el.hasMoreElements())
  {
      TradeIsland TR = (TradeIsland)el.nextElement();
      if (TR.hasPoint(woP))
      {if (Settings.myDebug) System.out.println("returning existing TradeIsland");
	  return TR;
      }
  }
  if (Settings.myDebug) System.out.println("new TradeIsland");
  TradeIsland TR = new TradeIsland(this, woP, JEP);
  Thread t = new Thread(TR);
  t.start();
  TradeIslands.addElement(TR);
  return TR;
 }

 /**
  * Builds and parses a fresh TradeTransport for every transport unit on each call instead of
  * reading TradeTransports, and has no isSet check on jobToP1.
  */
 public long     getTransportMassFrom_old(Region targetReg, String Ware)
 {long erg =0;
  Enumeration el=Regionen.elements();
  while (el.hasMoreElements())
  {
      Region myReg = (Region)el.nextElement();
      Enumeration el2=myReg.Einheiten.elements();
      while (el2.hasMoreElements())
      {
	Einheit myEinheit = (Einheit)el2.nextElement();
	if (myEinheit.isTransport())
	{
	    TradeTransport TT = new TradeTransport(myEinheit, myReg, this);
	    TT.parseSettings();
	    if (TT.jobToP1.equals(targetReg.getPos()))
		     if (TT.jobWare.equalsIgnoreCase(Ware))
		     erg+=TT.jobAnzahl;
	}
    }
  }
 return erg;
 }

 /**
  * Sums jobAnzahl of the cached TradeTransports whose set jobToP1 equals the target position and
  * whose ware matches ignoring case. It then adds what the region's Händler, if it has one, is
  * giving away. The result is only current after refreshTradeTransports.
  */
 public long getTransportMassFrom(Region targetReg, String Ware)
 {long erg =0;
     Enumeration el=TradeTransports.elements();
     while (el.hasMoreElements())
    {
	TradeTransport TT = (TradeTransport)el.nextElement();
	    if (TT.jobToP1.equals(targetReg.getPos()) && TT.jobToP1.isSet)
		if (TT.jobWare.equalsIgnoreCase(Ware))
		    erg+=TT.jobAnzahl;
    }

     if (targetReg.hasHändler())
     {
	 Einheit aH = targetReg.getHändler();
	 erg += aH.isGivingAway(Ware);
     }

 return erg;
 }

 /**
  * Counterpart of getTransportMassFrom: it matches on jobToP2 and then adds what any region gives
  * to the target region's Händler, via isGivingTo.
  */
 public long getTransportMassTo(Region targetReg, String Ware)
 {long erg =0;
  Enumeration el=TradeTransports.elements();
  while (el.hasMoreElements())
  {
      TradeTransport TT = (TradeTransport)el.nextElement();
      if (TT.jobToP2.equals(targetReg.getPos()) && TT.jobToP2.isSet)
 	      if (TT.jobWare.equalsIgnoreCase(Ware))
		  erg+=TT.jobAnzahl;
  }
   Einheit myE =targetReg.getHändler();
  erg+= isGivingTo(myE, Ware);
 return erg;
 }

 /**
  * Net flow into the region: with 30 arriving and 50 leaving, the result is -20.
  */
 public long getTransportMassChange(Region targetReg, String Ware)
 {long erg = getTransportMassTo(targetReg, Ware)-getTransportMassFrom(targetReg,Ware);
  return erg;
 }


 public void resetInselcountTs()
 {
     Enumeration el=Inseln.elements();
     while (el.hasMoreElements())
     {Insel I= (Insel) el.nextElement();
	 I.Tcounter=0;
     }
 }

 /**
  * Rebuilds TradeTransports from scratch. resetInselcountTs must run before counting, otherwise
  * each Tcounter would keep growing across repeated refreshes. Each region's transport count is
  * added to its island's Tcounter; for example, 3 transports in a region on island 5 add 3 to that
  * Insel's Tcounter.
  */
 public void refreshTradeTransports()
 {TradeTransports=new Vector();
  resetInselcountTs();
  Enumeration el=Regionen.elements();
  while (el.hasMoreElements())
  {
      Region myReg = (Region)el.nextElement();
      long Tcount=0;
      Enumeration el2=myReg.Einheiten.elements();
      while (el2.hasMoreElements())
      {
	Einheit myEinheit = (Einheit)el2.nextElement();
	if (myEinheit.isTransport())
	{
	    TradeTransport TT = new TradeTransport(myEinheit, myReg, this);
	    TT.parseSettings();
	    TradeTransports.addElement(TT);
	    Tcount++;
	}
      }
      if (Tcount >0)
      {Insel I= getIsland( myReg.InselLong );
       I.Tcounter+= Tcount;
      }
  }

 }

 /**
  * Appends one line per transport by reading and rewriting the whole pane text, then calls
  * Settings.JEPdown after each line.
  */
 public void showTradeTransports(JEditorPane JEP)
 {
  Enumeration el=TradeTransports.elements();
  while (el.hasMoreElements())
  {TradeTransport TT = (TradeTransport)el.nextElement();
   String ww =JEP.getText();
   ww= ww + "TT: " + TT.jobAnzahl + " " + TT.jobWare + " von " + TT.jobToP1.toString() + " nach " + TT.jobToP2.toString() + "\n";
   JEP.setText(ww);
   Settings.JEPdown(JEP);

  }

 }

 public boolean isKapitaen(long KapNummer)
 {boolean erg =false;
  Enumeration el =Regionen.elements();
  while (el.hasMoreElements())
  {Region actR = (Region) el.nextElement();
      Enumeration el2=actR.Schiffe.elements();
      while (el2.hasMoreElements())
      {Schiff SS= (Schiff) el2.nextElement();
       if (SS.Kapitaen == KapNummer)
	   return true;
      }
  }

  return erg;
 }


 /**
  * Returns the Kueste of the first ship whose Kapitaen matches, or -1 when no ship has that
  * captain.
  */
 public long getKüsteKapitaen(long KapNummer)
 {long erg =-1;
  Enumeration el =Regionen.elements();
  while (el.hasMoreElements())
  {Region actR = (Region) el.nextElement();
      Enumeration el2=actR.Schiffe.elements();
      while (el2.hasMoreElements())
      {Schiff SS= (Schiff) el2.nextElement();
       if (SS.Kapitaen == KapNummer)
	   return SS.Kueste;
      }
  }

  return erg;
 }

	 /**
	  * Sums isGivingTo over all regions, so gifts to recEinheit from units anywhere in the report
	  * are counted.
	  */
	 public long isGivingTo(Einheit recEinheit, String Gegenstand)
  {long erg =0;
   Enumeration el=Regionen.elements();
   while (el.hasMoreElements())
   {Region actRegion = (Region)el.nextElement();
       erg+= actRegion.isGivingTo( recEinheit, Gegenstand);
   }
   return erg;
 }

/**
 * Asks the first cached PathIsland that contains von for the path. If none contains it, a new
 * PathIsland built from von is cached and used, so a later search starting anywhere on that
 * PathIsland reuses it.
 */
public PathSaved findLandPath(myPoint von, myPoint nach)
{
 Enumeration el = PathIslands.elements();
 while (el.hasMoreElements())
 {
  PathIsland PI = (PathIsland)el.nextElement();
  if (PI.hasMyPoint(von))
  return PI.getPath(von, nach);
 }
 PathIsland PI = new PathIsland(this, von);
 PathIslands.addElement(PI);
 return PI.getPath(von, nach);
}

public void addOrderWarning(String line)
{
    // Incrementing before appending makes the numbering start at 1.
    cnt_OrderWarnings++;
    this.orderWarnings=this.orderWarnings + cnt_OrderWarnings + ". " + line + "\n";
}

 }
