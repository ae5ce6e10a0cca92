/*
 * Plain data holder pairing a Krautname string with a long Anzahl count.
 */
package DataTypes.True4nke;

public class TrankZutat{
	public String Krautname = "new Kraut";
	public long Anzahl = 0;
}
