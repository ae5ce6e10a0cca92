package DataTypes;

import javax.swing.JEditorPane;

/**
 * basis class for tree elements
 */
 // all elements in tree have to have a strength
public class exchObject extends NodeObject {
	public String Type;
	public String Nummer;
	public int X;
	public int Y;
	public String RegionName;
	public String UnitName;
	public String AreaName;
	public int  strength = 1;
	
	/**
	 * "none" marks an object not yet placed in a region or area. EP is built from these defaults,
	 * so call refreshMoreInfo after changing AreaName.
	 */
	public exchObject(){
		this.AreaName = "none";
		this.RegionName ="none";
		this.X = 11001;
		this.Y = 11001;
		this.EP = moreInfo();
	}
	
	public String toString(){
		return (this.UnitName+" ("+this.Nummer+")");
	}

	public JEditorPane moreInfo(){
		JEditorPane EP = new JEditorPane();
		setStr = "Region: "+this.RegionName+" ("+this.X+","+this.Y+") in Area: " + this.AreaName+"\n";
		EP.setText(setStr);
		return EP;
	}

	public void refreshMoreInfo(){
		// creates a new EditorPane with the new AreaName
		this.EP = this.moreInfo();
	}
}
