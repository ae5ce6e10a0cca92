/*
 * Two small string helpers: one strips the first and last character of a string, and one turns a
 * numeric readiness code into a word.
 */
package Math;

public final class myStr
{
    
    /**
     * Strips the first and the last character, returns "error" for strings shorter than 2
     */
    public static String snipL_R (String wat)
    {
        String erg = "error";
        if (wat.length() < 2) return erg;
        
        // For example, "\"abc\"" becomes "abc", and a two-character input becomes an empty string.
        erg = wat.substring(1);
        
        int a = erg.length();
        a--;
        
        erg = erg.substring(0,a);
        
        return erg;
    }
    
    public static String getReadiness (long wat)
    {
        String erg = "?";
        
        // The long is narrowed to int for the switch. Codes other than -1 through 5 keep the
        // default "?".
        int i = (int)wat;
        
        switch (i) {
            case -1 : erg = "unknown"; break;  
            case  0 : erg = "aggressive"; break;  
            case  1 : erg = "front"; break;  
            case  2 : erg = "back"; break;  
            case  3 : erg = "defensive"; break;  
            case  4 : erg = "not fighting"; break;  
            case  5 : erg = "flees"; break;  
        }
                
        return erg;
    }
    
}
