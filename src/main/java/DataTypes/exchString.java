package DataTypes;

import javax.swing.JEditorPane;

/**
 * items with no more info than printable name
 */
public class exchString extends exchObject{
	public String Sname;
	
	/**
	 * The base constructor calls moreInfo before Sname is set; this is harmless because this
	 * moreInfo does not use Sname.
	 */
	public exchString(String name){
		this.Sname = name;
	}
	public String toString(){
		return this.Sname;
	}
	public JEditorPane moreInfo(){
		JEditorPane EP = new JEditorPane();
		setStr = "nothing to say";
		EP.setText(setStr);
		return EP;
		}

}
