/*
 * Holds one ship's identity, owner, size, load and captain, and shows them as a text pane or a
 * one-line label.
 */
package DataTypes;

import javax.swing.JComponent;
import javax.swing.JEditorPane;

public class Schiff extends NodeObject {
     public String Name ="new ship";
     public long NummerLong;
     public String Nummer ="xxxx";
     public long ParteiLong;
     public long Groesse=0;
     public long Ladung;
     public long MaxLadung;
     public long Kueste;
     public String Typ ="unknown";
     public long Kapitaen;

     public Schiff()
     {NummerLong=0;
      ParteiLong=0;
      Ladung=0;
      MaxLadung=0;
      Kapitaen=0;
      // -1 is also what Report.getKüsteKapitaen returns when no ship matches.
      Kueste=-1;
     }

    public String idStr()
    {return "Ship" ;
    }


    public JComponent infoPane()
    {JEditorPane  erg = new JEditorPane();
     // Ladung and MaxLadung are shown as a fraction, for example "Ladung: 120/500".
     String set =Typ + " " + Name + "\n";
     set =set + "Groesse: " + Groesse + "\n";
     set =set + "Ladung: " + Ladung + "/" + MaxLadung + "\n";
     erg.setText(set);
     return erg;
    }

    public String toString()
    {return Typ + " " + Name + " (" + Nummer + ")";
    }
}
