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
      Kueste=-1;
     }

    public String idStr()
    {return "Ship" ;
    }


    public JComponent infoPane()
    {JEditorPane  erg = new JEditorPane();
     String set =new StringBuffer(Typ).append(" ").append(Name).append("\n").toString();
     set =new StringBuffer(set).append("Groesse: ").append(Groesse).append("\n").toString();
     set =new StringBuffer(set).append("Ladung: ").append(Ladung).append("/").append(MaxLadung).append("\n").toString();
     erg.setText(set);
     return erg;
    }

    public String toString()
    {return new StringBuffer(Typ).append(" ").append(Name).append(" (").append(Nummer).append(")").toString();
    }
}
