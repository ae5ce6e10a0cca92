/*
 * Holds a command text with a number that both constructors set to zero.
 */
package DataTypes;

/*
 * Stores a (user-)command
 *
 */
public class Command
{
	public long Nummer;
	public String text;
	
	public Command ()
	{
		this("new command");
		
	}
	public Command (String wat)
	{
		Nummer=0;
		text=wat;
	}

}
