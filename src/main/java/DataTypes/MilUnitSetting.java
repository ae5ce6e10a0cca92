package DataTypes;

/** helper for the plan MilUnits, stores the Gegenstand, Talent and FN of the MilUnit */
public class MilUnitSetting {
    public String Gegenstand, Talent, FN;
    /**
     * Stores the three strings as given, without checks.
     */
    public MilUnitSetting(String actGegenstand, String actTalent, String actFN){
        this.Gegenstand=actGegenstand;
        this.Talent=actTalent;
        this.FN=actFN;
    }
}
