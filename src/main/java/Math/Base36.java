/*
 * Turns a long into a base-36 string of digits 0-9 and lowercase a-z. LongTo36 tries the place
 * values 36^7 down to 36^0, taking as many of each as fit. Int2Base36 maps each digit to a
 * character, and potenz supplies the powers.
 */
package Math;

public class Base36
{
    public static String LongTo36 (long wat)
    {
        String erg = "";
        long work = wat;
        boolean hasSet = false;
        int ch;
        // Leading zero places are skipped until hasSet turns true, while inner zeros are kept. For
        // example, 1296 = 36^2 gives "100".
        for (int i=7;i>=0;i--)
        {
            if (potenz(36,i)<=work)
            {
                ch=(int)(work/(potenz(36,i)));
                
                erg = erg + Int2Base36 (ch);
                work = work - ch*potenz(36,i);
                hasSet = true;
            }
            else
            {
                if (hasSet) 
                    erg = erg + "0";
            }
        }
        // If no place was ever set, for example when the input is 0, the result is "0".
        if (!hasSet) erg = "0";
        return erg;
    }
    
    public static char Int2Base36 (int wat)
    {
        char erg;
        // Values 0-9 add 48 to get '0'-'9', and values 10-35 add 87 to get 'a'-'z', since 10 + 87
        // = 97 = 'a'.
        if (wat < 10)
            erg = (char)(wat+48);
        else
            erg = (char)(wat+87);
        return erg;
    }
    
    /**
     * Multiplies x by itself y times, so any y of zero or less returns 1.
     */
    public static long potenz (long x, long y)
    {
        long z = 1;
        while (y>=1)
        {
            z=z*x;
            y--;
        }
        return z;
    }
}
