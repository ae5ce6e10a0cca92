/*
 * Partei stores one party's name, number, race, person count and its Allianz list, and shows them
 * as a tree node through idStr, toString and infoPane. ParteiLong starts at -1, and infoPane shows
 * it as debug output.
 */
package DataTypes;

import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JEditorPane;

public class Partei extends NodeObject {
    public String Parteiname, Parteinummer, Rasse;
    public long AnzahlPersonen;
    /** only contains Allianz Objects */
    public Vector Allianzen;
    public long ParteiLong;
    public Partei(String Parteinummer){
        this.Parteinummer=Parteinummer;
        this.Allianzen=new Vector();
        this.Rasse="no Race";
        this.Parteiname="no Name";
        this.AnzahlPersonen=0;
        ParteiLong=-1;
    }
    
    /**
     * Appends a new Allianz without checking for duplicates and returns its index in Allianzen.
     * The first call returns 0 and the next returns 1.
     */
    public int newAllianz(long Allianznummer){
        Allianz actAllianz=new Allianz(Allianznummer);
        this.Allianzen.addElement(actAllianz);
        int erg=this.Allianzen.size()-1;
        return erg;
    }
    
    public String toString(){
        return Parteiname + " (" + Parteinummer +  ")";
    }
    
    /** returns the short name of the object that is used for the tree intro */
    public String idStr(){
        return "Partei";
    }
    
    /** returns a JEditorPane containing the extended information */
    public JComponent infoPane(){
        JEditorPane erg=new JEditorPane();
        String setStr="Race: " + this.Rasse + "\n";
        setStr+=this.AnzahlPersonen+" persons from file info \n";
        setStr+="DebugInfo: ParteiLong: "+this.ParteiLong+"\n";
        erg.setText(setStr);
        return erg;
    }    
}
