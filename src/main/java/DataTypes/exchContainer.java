/*
 * Holds the loaded factions and cr-areas and renders them for display. toString gives a one-line
 * count summary, addToNode fills a tree with the factions, and moreInfo builds a pane with that
 * summary plus the list of areas. Counts are sums of each exchFaction's cntType, and the heading
 * follows MapSettings.actAreaInfo.
 */
package DataTypes;

import Parser.MapSettings;

import java.awt.Point;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.tree.DefaultMutableTreeNode;

public class exchContainer extends NodeObject {
	public Vector Factions = new Vector();
	public Vector crAreas = new Vector();
	
	public void clearContainer() { Factions.removeAllElements(); crAreas.removeAllElements(); }
	
	/**
	 * Returns the name of the first area in list order that contains p, or "none".
	 */
	public String getAreaName (Point p) {
		String erg = "none";
		for (Enumeration el = crAreas.elements();el.hasMoreElements();) {
			crArea actA = (crArea)el.nextElement();
			if (actA.contains(p)) { erg = actA.Name; break; }
		}
		return erg;
	}
	
	/**
	 * A null list counts as empty; otherwise the container is empty only when both lists have no
	 * elements.
	 */
	public boolean isEmpty() {
		boolean erg = true;
		if (Factions==null) {return true;};
		if (crAreas==null) {return true;};
		if (Factions.size()>0) { erg =false; };
		if (crAreas.size()>0) { erg =false; };
		return erg;
	}
	
	public String toString() {
		String erg = "";
		if (isEmpty()) {erg = "no data loaded"; return erg;};
		if (MapSettings.actAreaInfo.equals("all")) {
			erg = "Overall: ";
		} else {
			erg = MapSettings.actAreaInfo+": ";
		}
		// Sum of N and F, then each in brackets, then ship counts, as in "Overall: 12 (8/4) (T:
		// 1,K: 0,D: 2,L: 3,B: 5)".
		erg = erg +   (cntType("N")+cntType("F")) + " (" + cntType("N") +"/" + cntType("F") + ") ";
		erg = erg + "(T: "+cntType("Trireme");
		erg = erg + ",K: "+cntType("Karavelle");
		erg = erg + ",D: "+cntType("Drachenschiff");
		erg = erg + ",L: "+cntType("Langboot");
		erg = erg + ",B: "+cntType("Boot")+")";
		return erg;
	}
	public long cntType (String type) {
		long erg = 0;
		for (Enumeration el = Factions.elements();el.hasMoreElements();) {
			exchFaction actPartei = (exchFaction)el.nextElement();
			erg = erg + actPartei.cntType(type);
		}
		return erg;
	}
	
	public void addToNode(DefaultMutableTreeNode work) {
		// Sorts Factions in place, which also changes later iteration order; the elements must be
		// Comparable.
		Collections.sort(Factions);
		for (Enumeration el = Factions.elements();el.hasMoreElements();) {
			exchFaction actPartei = (exchFaction)el.nextElement();
			actPartei.addToNode(work);
		}
	}
	
	public JEditorPane moreInfo() {
		JEditorPane EP = new JEditorPane();
		String setStr = toString();
		// The area list appears only in the "all" view and sorts crAreas by name in place.
		if ((crAreas != null) && (MapSettings.actAreaInfo.equals("all"))) {
			Collections.sort(crAreas);
			setStr = setStr + "\n"+crAreas.size()+" cr-Areas (ffa) loaded: \n";
			for (Enumeration el = crAreas.elements();el.hasMoreElements();) {
				crArea f = (crArea)el.nextElement();
				setStr = setStr + f.Name + " with " +f.Regions.size() + "regions"+" \n";
			}
		}
		EP.setText(setStr);
		return EP;
	}
}
