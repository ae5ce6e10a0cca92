/*
 * A NodeObject holding a Burg's name, number, type, size and owner ids; infoPane shows type, name
 * and size as plain text in an editor pane, and toString gives type, name and the string number.
 */
package DataTypes;

import javax.swing.JComponent;
import javax.swing.JEditorPane;

public class Burg extends NodeObject
{
	public String Name;
	public long NummerLong;
	public String Nummer;
	public String Typ;
	public long Groesse;
	public long ParteiLong;
	public long BesitzerLong;
	
	public Burg ()
	{
		Name = "new castle";
		NummerLong = 0;
		Nummer = "xxxx";
		Typ = "unknown";
		Groesse = 0;
		ParteiLong = 0;
		BesitzerLong = 0;
		
	}
	public String idStr ()
	{
		return "Burg";
	}
	
	public JComponent infoPane()
	{
		JEditorPane erg = new JEditorPane();
		String set = Typ+" "+Name+"\n";
		set = set + "Size: "+Groesse+"\n";
		erg.setText(set);
		
		return erg;
		
	}
	
	public String toString()
	{
		return Typ+" "+Name+" ("+Nummer+")";
	}
}
