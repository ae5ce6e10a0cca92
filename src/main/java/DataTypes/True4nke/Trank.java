/*
 * Holds a named Trank with a level, a Vector of ingredients and a position; compareTo sorts
 * ascending by Reihenfolge.
 */
package DataTypes.True4nke;

import java.util.Vector;

public class Trank implements Comparable{
	public String Name = "new Trank";
	public long Stufe = 0;
	public Vector Zutaten = new Vector();
	public int Reihenfolge = 0;
	
	public int compareTo(Object o){
		Trank o2 = (Trank) o;
		return this.Reihenfolge-o2.Reihenfolge;
		}
}
