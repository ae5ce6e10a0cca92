package DataTypes;

/*
 * Stores Weight information for things.
 */
public class Gewicht
{
	public String Name;
	public double Gewicht;
	// true for luxury goods
	public boolean isLuxus;
	
	public Gewicht(String Name, double gewicht, boolean Luxus)
	{
		this.Name = Name;
		this.Gewicht = gewicht;
		this.isLuxus = Luxus;
		
	}

	/**
	 * This form always marks the good as not luxury.
	 */
	public Gewicht(String Name, double gewicht)
	{
		this.Name = Name;
		this.Gewicht = gewicht;
		this.isLuxus = false;
		
	}
	
}
