package DataTypes;

/** helper that stores a Name and its Preis */
public class Preis {
    public String Name;
    public long Preis;
    /**
     * The class and its long field share the name Preis; this.Preis is the price.
     */
    public Preis(String Name, long Preis){
        this.Name=Name;
        this.Preis=Preis;
    }    
}
