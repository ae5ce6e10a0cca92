/*
 * Holds an Allianz number plus a party name and a status, which start as the placeholders "no
 * Name" and -1.
 */
package DataTypes;

/*
 * Stores Allianz information for parties.
 *
 */
public class Allianz
{
	long Allianznummer;
	String Parteiname;
	int Status;
	
	public Allianz (long Allianznummer)
	{
		this.Allianznummer = Allianznummer;
		Parteiname = "no Name";
		Status = -1;
		
	}
	
}
