/*
 * Prints parts of one Report to standard output for testing. setReport must be called first,
 * because every print method reads the shared static actReport.
 */
package Parser;

import DataTypes.Einheit;
import DataTypes.Partei;
import DataTypes.Region;
import DataTypes.Report;

import java.util.Enumeration;
import java.util.Vector;

public final class TestOutputs
{
static Report actReport;

	public static void setReport(Report getIt) {
  actReport = getIt;
	}

  public static void printReportInfo()
		{
  	  // The empty Vector is discarded at once; only the size of the faction list is printed.
  	  Vector factions = new Vector();
  	  factions = actReport.Parteien;
  	  System.out.println("Parteien: "+factions.size());
  	  System.out.println("Report Info: Version "+actReport.Version+", Runde "+actReport.Runde+", ZA: "+actReport.Zeitalter);
		}

  public static void printFactions()
	  	{
  	Vector factions = new Vector();
  	factions = actReport.Parteien;
  	Enumeration el = factions.elements();
  	Partei actFaction;
  	while (el.hasMoreElements()) {
  		actFaction = (Partei) el.nextElement();
  		System.out.println("Partei "+actFaction.Parteinummer+" Nummer "+actFaction.ParteiLong+" Name: "+actFaction.Parteiname+" "+actFaction.AnzahlPersonen+" "+actFaction.Rasse);
	  	}
}

  /**
   * Every element must be a Region; each one prints a single line listing its fields.
   */
  public static void printRegions()
	  	{
    	Vector Regs = new Vector();
    	Regs = actReport.Regionen;
    	Enumeration el = Regs.elements();
    	Region actRegion;
    	while (el.hasMoreElements()) {
    		actRegion = (Region) el.nextElement();
    		System.out.println("Region X: "+actRegion.X+" Y: "+actRegion.Y+" Ebene: "+actRegion.Ebene+" Name: "+actRegion.Name+" Terrain: "+actRegion.Terrain+" Insel: "+actRegion.Insel);
  	  }
  	}

    /**
     * Prints one line per unit, prefixed with its region's name; regions without units print
     * nothing. The Vectors must hold Region and Einheit objects.
     */
    public static void printRegionsEinheiten()
  	  	{
      	Vector Regs = new Vector();
        Vector Einheiten = new Vector();
      	Regs = actReport.Regionen;
      	Enumeration el = Regs.elements();
      	Region actRegion;
        Enumeration el2;
        Einheit actEinheit;
      	while (el.hasMoreElements()) {
      		actRegion = (Region) el.nextElement();
          Einheiten = actRegion.Einheiten;
          el2 = Einheiten.elements();
          while (el2.hasMoreElements()) {
            actEinheit = (Einheit) el2.nextElement();
        		System.out.println("Region "+actRegion.Name+": "+actEinheit.Name+"("+actEinheit.Nummer+"), "+actEinheit.Anzahl+" "+actEinheit.Typ);
          }
    	  }
    	}


}
