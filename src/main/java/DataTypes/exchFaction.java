/*
 * Holds one faction's units, ships and specs, and sums or groups them by the area named in the
 * shared static MapSettings.actAreaInfo, where "all" matches every area. cntType, isEmpty,
 * toString and addToNode all read that filter, so their results change whenever it is set
 * elsewhere, for example by myAreaPolygon.RealinfoPane. addToNode builds the faction's tree
 * branch: units of type N under "units front", type F under "units back", ships ordered by
 * Settings.shipTypes and specs grouped by Settings.specTal.
 */
package DataTypes;

import Parser.MapSettings;
import Parser.Settings;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * class to store the basic info of every faction
 */

public class exchFaction extends  NodeObject implements Comparable{
	public String Nummer;
	public String Name;
	public int Runde;
	public String CreationTime;
	public Vector Units = new  Vector();
	public String CreationVersion;
	public Vector Ships = new  Vector();
	public Vector Specs = new  Vector();
	public long linesRead = 0;

	/**
	 * Builds a new vector in the order units, ships, specs, so counting code can treat all three
	 * lists alike.
	 */
	public Vector getALLexchObjects(){
		Vector erg = new Vector();
		erg.addAll(this.Units);
		erg.addAll(this.Ships);
		erg.addAll(this.Specs);
		
		return erg;
	}

	/**
	 * Sums strength, not object count, over objects of exactly this Type in the active area; for
	 * example two N units of strength 3 and 5 give 8, and a type with no match gives 0.
	 */
	public long cntType(String type){
		long erg = 0;
		Enumeration el = this.getALLexchObjects().elements();
		while (el.hasMoreElements()){
			exchObject eO = (exchObject)el.nextElement();
			if (eO.Type.equals(type) && 
				((MapSettings.actAreaInfo.equals("all"))
				  ||(eO.AreaName.equals(MapSettings.actAreaInfo))
				)
			   ){
				erg= erg + eO.strength;
			}
		}
		return erg;
	}
	
	public String toString(){
		String erg="";
		// The first figure is N plus F strength; with N=8 and F=2 this gives "Name 10 (8/2) ".
		erg = Name + " "+ (this.cntType("N")+this.cntType("F")) + " ("+ this.cntType("N") +"/"+ this.cntType("F") +") ";
		erg = erg + "("; 
		erg = erg + "T: "+this.cntType("Trireme");
		erg = erg + ",K: "+this.cntType("Karavelle");
		erg = erg + ",D: "+this.cntType("Drachenschiff");
		erg = erg + ",L: "+this.cntType("Langboot");
		erg = erg + ",B: "+this.cntType("Boot");
		erg = erg + ")";
		erg = erg + " ["+ this.Runde +"]";
		
		return erg;
	}
	
	/**
	 * Adds nothing if the faction has no strength in the active area. Each heading is created only
	 * when its first matching item is found, so groups with no match get no folder; headln is
	 * reset before each group so setH can be reused.
	 */
	public void addToNode(DefaultMutableTreeNode work){
		
		DefaultMutableTreeNode act = new DefaultMutableTreeNode(this);
		boolean headln=false;
		DefaultMutableTreeNode setN;
		DefaultMutableTreeNode setH=new DefaultMutableTreeNode("error");
		DefaultMutableTreeNode setH2 =new DefaultMutableTreeNode("error2");
		if (!this.isEmpty()){
			work.add(act);
			headln = false;
			// create units front
			Enumeration el = this.Units.elements();
			while (el.hasMoreElements()){
				exchUnit myUnit = (exchUnit) el.nextElement();
				if (
					(myUnit.Type.equals("N")) && 
					((MapSettings.actAreaInfo.equals("all"))||(myUnit.AreaName.equals(MapSettings.actAreaInfo)))
				   ){
					if (!headln){
						setH= new DefaultMutableTreeNode(new exchString("units front"));
						act.add(setH);
						headln=true;
					}
					setN= new DefaultMutableTreeNode(myUnit);
					setH.add(setN);
				}
			}
			// create units back
			headln = false;
			el = this.Units.elements();
			while (el.hasMoreElements()){
				exchUnit myUnit = (exchUnit) el.nextElement();
			if (
					(myUnit.Type.equals("F")) && 
					((MapSettings.actAreaInfo.equals("all"))||(myUnit.AreaName.equals(MapSettings.actAreaInfo)))
				   ){
					if (!headln){
						setH= new DefaultMutableTreeNode(new exchString("units back"));
						act.add(setH);
						headln=true;
					}
					setN= new DefaultMutableTreeNode(myUnit);
					setH.add(setN);
				}
			}
			// create ships folder
			headln = false;
			// Ships are scanned once per type in Settings.shipTypes order, so the tree lists them
			// grouped by type, and a ship whose Type is not in that list is not added.
			Enumeration e = Settings.shipTypes().elements();
			while (e.hasMoreElements()){
				String actType = (String) e.nextElement();
		
			
				el = this.Ships.elements();
				while (el.hasMoreElements()){
					exchShip myShip = (exchShip) el.nextElement();
					if (
							(myShip.Type.equals(actType)) && 
							((MapSettings.actAreaInfo.equals("all"))||(myShip.AreaName.equals(MapSettings.actAreaInfo)))
				   ){
						if (!headln){
							setH= new DefaultMutableTreeNode(new exchString("ships"));
							act.add(setH);
							headln=true;
						}
						setN= new DefaultMutableTreeNode(myShip);
						setH.add(setN);
					}
				}
			}
			
			// create specs folder
			headln = false;
			// headln2 is reset for each spec type, so every type with a match gets its own
			// subfolder under one shared "Specs" folder.
			boolean headln2 = false;
			Enumeration e1 = Settings.specTal().elements();
			while (e1.hasMoreElements()){
				String actType = (String) e1.nextElement();
				headln2 = false;
			
				el = this.Specs.elements();
				while (el.hasMoreElements()){
					exchSpec mySpec = (exchSpec) el.nextElement();
					if (
							(mySpec.Type.equals(actType)) && 
							((MapSettings.actAreaInfo.equals("all"))||(mySpec.AreaName.equals(MapSettings.actAreaInfo)))
				   ){
						if (!headln){
							setH= new DefaultMutableTreeNode(new exchString("Specs"));
							act.add(setH);
							headln=true;
						}
						if (!headln2){
							setH2= new DefaultMutableTreeNode(new exchString(actType));
							setH.add(setH2);
							headln2 = true;
						}	
						setN= new DefaultMutableTreeNode(mySpec);
						setH2.add(setN);
					}
				}
			}
			
		}
	}
	/**
	 * Orders factions by Name alone, using String ordering.
	 */
	public int compareTo(Object o){
		int erg = 0;
		exchFaction vergl = (exchFaction) o;
		erg = this.Name.compareTo(vergl.Name);
		return erg;
	}
	/**
	 * True when the strengths in the active area sum to 0 or less, which includes a faction with
	 * no objects at all.
	 */
	public boolean isEmpty(){
		//  returns true id the faction is in that area not active
		boolean ergs = true;
		long erg = 0;
		
		Enumeration el = this.getALLexchObjects().elements();
		while (el.hasMoreElements()){
			exchObject eO = (exchObject)el.nextElement();
			if (MapSettings.actAreaInfo.equals("all") || (eO.AreaName.equals(MapSettings.actAreaInfo))){
				erg= erg + eO.strength;
			}
		}
		if (erg > 0) ergs = false;
		return ergs;
	}
	/**
	 * Counts objects, not strength, whose AreaName is still "none", the value the exchObject
	 * constructor sets before an area is assigned.
	 */
	public long cntOutOfMapUnits(){
		long erg = 0;
			
		Enumeration el = this.getALLexchObjects().elements();
		while (el.hasMoreElements()){
			exchObject eO = (exchObject)el.nextElement();
			if (eO.AreaName.equals("none")){
				erg++;
			}
		}
		
		return erg;
	}
	public JEditorPane moreInfo(){
		JEditorPane EP=new JEditorPane();
		String setStr;
		
		// Ships is created at declaration, so the else branch runs only if it was later set to
		// null.
		if (this.Ships != null){
			setStr = this.toString()+"\n";
			setStr = setStr + "Report from round "+ this.Runde+": "+this.linesRead+" lines read. \n";
			setStr = setStr + "additional: creation time = "+this.CreationTime+"with version "+this.CreationVersion+"\n";
			setStr = setStr + this.cntOutOfMapUnits()+" units could not be dedicated to an area. \n";
			EP.setText(setStr);
		}else{
			setStr = " nothing to say \n";
			EP.setText(setStr);
		}
		return EP;
	}
}
