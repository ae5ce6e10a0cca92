/*
 * Unit tree entry whose label shows eval1 and eval2 after name and number.
 */
package DataTypes;

public class exchUnit extends exchObject {
	public String eval1;
	public String eval2;

	public String toString(){
		return (this.UnitName+" ("+this.Nummer+") "+this.eval1+"("+this.eval2+")");
	}
}
