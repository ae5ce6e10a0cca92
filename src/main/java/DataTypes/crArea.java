/*
 * A named set of map points: contains compares x and y with each stored point, and sorting orders
 * areas by name.
 */
package DataTypes;

import java.awt.Point;
import java.util.Enumeration;
import java.util.Vector;

public class crArea implements Comparable {
public String Name;
public Vector Regions = new Vector();
	
	public boolean contains(Point p) {
		boolean erg = false;
		for (Enumeration el = Regions.elements();el.hasMoreElements();) {
			// Regions must hold java.awt.Point objects, or this cast fails.
			Point actP = (Point)el.nextElement();
			if ((actP.x==p.x) && (actP.y==p.y)) { erg=true; break; }
		}
		return erg;
	}
	
	public int compareTo(Object o) {
			int erg = 0;
			crArea v = (crArea)o;
			erg=Name.compareTo(v.Name);
			return erg;
	}
}
