/*
 * Ship tree entry, labelled with its type before name and number.
 */
package DataTypes;

public class exchShip extends exchObject {
	public String toString(){
		return (this.Type+" "+this.UnitName+" ("+this.Nummer+")");
	}
}
