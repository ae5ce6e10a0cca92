/*
 * Holds a region's border type, direction and percent; it counts as a road in a direction only
 * when the type is "Straße" in any case, the direction matches and Prozent is exactly 100.
 */
package DataTypes;

/*
 * Stores Grenze-Information from a region. 
 */
public class Grenze
{
	public String Typ;
	public long Richtung;
	public long Prozent;
	
	public boolean isStrasse()
	{
		boolean erg = false;
		
		if (Typ.equalsIgnoreCase("Straße")) return true;
		
		return erg;
		
		
	}
	
	public boolean isStrasseRichtung(long Rtg)
	{
		boolean erg = false;
		
		if (!isStrasse()) return false;
		if ((this.Richtung == Rtg) && (this.Prozent == 100))
			return true;
		
		return erg;
	}
	
	/**
	 * Maps nw, no, o, so, sw, w to 0 through 5 ignoring case; any other string returns false
	 * without checking the road.
	 */
	public boolean isStrasseRichtung(String sRtg)
	{
		boolean erg = false;
		long Rtg = -1;
		if (sRtg.equalsIgnoreCase("nw")) Rtg=0;
		if (sRtg.equalsIgnoreCase("no")) Rtg=1;
		if (sRtg.equalsIgnoreCase("o")) Rtg=2;
		if (sRtg.equalsIgnoreCase("so")) Rtg=3;
		if (sRtg.equalsIgnoreCase("sw")) Rtg=4;
		if (sRtg.equalsIgnoreCase("w")) Rtg=5;

		if (Rtg > -1)
			return this.isStrasseRichtung(Rtg);
		
		return erg;
		
		
	}
	
	
}
