/*
 * Holds an item's count and name; its talent and per-piece weight come from Settings by name, so
 * gewicht is Anzahl times that weight.
 */
package DataTypes;

import Parser.Settings;

public class Gegenstand
{
	public long Anzahl;
	public String Name;
	
	public Gegenstand ()
	{
		Anzahl = -1;
		Name = "new thing";
		
	}
	
	public boolean isUsedWithTalent(String TalentName)
	{
		// checks, if Name can be used with Talent
		boolean erg = false;
		
		String OKTalent = Settings.getTalentForThing(Name);
		if (OKTalent.equals(TalentName)) erg = true;
		
		return erg;
		
	}
	
	public double gewicht()
	{
		return this.Anzahl * Settings.getGewicht(this.Name);
	}
}
