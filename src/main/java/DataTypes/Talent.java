/*
 * Holds one talent's Name, Stufe and Tage, with -1 meaning unset, and orders talents by Stufe
 * alone, highest first, ignoring Tage.
 */
package DataTypes;

public class Talent implements Comparable {

    public long Tage =-1;
    public long Stufe=-1;
    public String Name="new Talent";

    /** compare means best talents are smallest
     *
     */
     public int compareTo(Object o) {
        int erg =0;
        Talent vergl= (Talent) o;
        if (vergl.Stufe > this.Stufe) erg=1;
        if (vergl.Stufe < this.Stufe) erg=-1;
        return erg;
    }

}
