/*
 * Insel gathers per-island figures from a shared report by scanning every Region in
 * actReport.Regionen and keeping those whose InselLong equals this island's Nummer. The military,
 * maintenance, silver, tax and person totals and the region lookups all repeat that same filtering
 * loop, and infoPane combines several of them into one text view. actReport must be assigned
 * before any of these methods is called, because the constructor leaves it null. Islands sort by
 * Name.
 */
package DataTypes;

import Parser.Settings;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JEditorPane;

public class Insel extends NodeObject implements Comparable{
    public String Name;
    public long Nummer;
    public Report actReport;
    public long Tcounter=0;
    
    /**
     * Gives the island a default Name built from its number, so islands that are never renamed
     * still sort and display distinctly.
     */
    public Insel(long Nummer){
        this.Nummer=Nummer;
        this.Name="Insel "+Nummer;
    }
    
    /** returns a JEditorPane containing the extended information */
    public JComponent infoPane(){
        JEditorPane erg=new JEditorPane();
        // V is used only to count the regions listed for this island in the header line.
        Vector V=actReport.getRegionenIsland(this.Nummer);
        String setStr="Insel "+this.Name+" (Nummer: "+this.Nummer+ " Regs:"+V.size()+")\n";
        setStr+="military personell: "+this.MilUnits()+" ("+this.MilUnits("N")+"/"+this.MilUnits("F")+")\n";
        setStr+="Total Unterhaltung: "+this.inselUnterhaltung()+", "+"Total Steuern: "+this.inselSteuern()+" (Total Silber: "+inselSilber()+")\n";
        // The silver change is the tax total minus ten per person; for example, 500 tax and 30
        // persons gives 500 - 300 = 200.
        setStr+="Total personell: "+this.inselPersonen()+", "+"islandSilverchange: "+(this.inselSteuern()-this.inselPersonen()*10) + " (calculated for Steuern)";
        erg.setText(setStr);
        return erg;
    }
    
    /** returns the short name of the object that is used for the tree intro */
    public String idStr(){
        return "Insel";
    }
    
    /** for sorting */
    public int compareTo(Object o){
        int erg=0;
        Insel vergl=(Insel) o;
        erg=this.Name.compareTo(vergl.Name);
        return erg;
    }
    
    /** returns the name of the island */
    public String toString(){
        return this.Name;
    }
    
    /**
     * Sums Region.MilUnits() over this island's regions and returns 0 when no region matches.
     */
    public long MilUnits(){
        long erg=0;
        Enumeration el=actReport.Regionen.elements();
        while (el.hasMoreElements()){
            Region actRegion=(Region) el.nextElement();
            if (actRegion.InselLong==this.Nummer){
                erg+=actRegion.MilUnits();
            }
        }
        return erg;
    }
    
    /**
     * Passes the party number through to each matching Region and sums the results.
     */
    public long MilUnits(long ParteiNr){
        long erg=0;
        Enumeration el=actReport.Regionen.elements();
        while (el.hasMoreElements()){
            Region actRegion=(Region) el.nextElement();
            if (actRegion.InselLong==this.Nummer){
                erg+=actRegion.MilUnits(ParteiNr);
            }
        }
        return erg;
    }
    
    /**
     * Passes FN through to each matching Region; infoPane calls this with "N" and "F".
     */
    public long MilUnits(String FN){
        long erg=0;
        Enumeration el=actReport.Regionen.elements();
        while (el.hasMoreElements()){
            Region actRegion=(Region) el.nextElement();
            if (actRegion.InselLong==this.Nummer){
                erg+=actRegion.MilUnits(FN);
            }
        }
        return erg;
    }
    
    /**
     * Combines the party and FN filters and leaves the per-region counting to Region.
     */
    public long MilUnits(long ParteiNr, String FN){
        long erg=0;
        Enumeration el=actReport.Regionen.elements();
        while (el.hasMoreElements()){
            Region actRegion=(Region) el.nextElement();
            if (actRegion.InselLong==this.Nummer){
                erg+=actRegion.MilUnits(ParteiNr, FN);
            }
        }
        return erg;
    }
    
    public long inselUnterhaltung(){
        long erg=0;
        Enumeration el=actReport.Regionen.elements();
        while (el.hasMoreElements()){
            Region actRegion=(Region) el.nextElement();
            if (actRegion.InselLong==this.Nummer){
                erg+=actRegion.Unterhalt;
            }
        }
        return erg;
    }
    
   public long inselSilber(){
        long erg=0;
        Enumeration el=actReport.Regionen.elements();
        while (el.hasMoreElements()){
            Region actRegion=(Region) el.nextElement();
            if (actRegion.InselLong==this.Nummer){
                erg+=actRegion.Silber;
            }
        }
        return erg;
    }
    
    /**
     * The per-region value comes from Settings.getMaxSteuern, so this total follows whatever that
     * rule computes rather than a stored field.
     */
    public long inselSteuern(){
        long erg=0;
        Enumeration el=actReport.Regionen.elements();
        while (el.hasMoreElements()){
            Region actRegion=(Region) el.nextElement();
            if (actRegion.InselLong==this.Nummer){                
                erg+=Settings.getMaxSteuern(actRegion);
            }
        }
        return erg;
    }
    
    /**
     * Feeds infoPane, where the person count times ten is subtracted from the tax total.
     */
    public long inselPersonen(){
        long erg=0;
        Enumeration el=actReport.Regionen.elements();
        while (el.hasMoreElements()){
            Region actRegion=(Region) el.nextElement();
            if (actRegion.InselLong==this.Nummer){
                erg+=actRegion.cntPersonen();
            }
        }
        return erg;
    }
    
    /** returns the Regions in the Island */
    public Vector inselRegionen(){
        Vector erg=new Vector();
        Enumeration el=actReport.Regionen.elements();
        while (el.hasMoreElements()){
            Region actRegion=(Region) el.nextElement();
            if (actRegion.InselLong==this.Nummer){
                erg.addElement(actRegion);
            }
        }
        return erg;
}
    
    /** returns the first Region of the island, or an empty Region if there is none */
    public Region getInselRegion(){
        // Starts with a fresh Region so the method never returns null. When no region matches, the
        // caller gets that empty Region.
        Region erg=new Region();
        Enumeration el=actReport.Regionen.elements();
        while (el.hasMoreElements()){
            Region actRegion=(Region) el.nextElement();
            if (actRegion.InselLong==this.Nummer){
                // Takes the first match in the enumeration order of Regionen and stops scanning.
                erg=actRegion;
                break;
            }
        }
        return erg;
    }
    
}
