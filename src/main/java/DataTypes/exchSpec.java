/*
 * Spec tree entry whose label adds its level and strength as men.
 */
package DataTypes;

public class exchSpec extends exchObject {
	public int Level;

public String toString(){
		return (this.UnitName+" ("+this.Nummer+") T"+this.Level+" "+this.strength+" men");
	}
}
