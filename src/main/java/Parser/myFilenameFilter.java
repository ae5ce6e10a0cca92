/*
 * Accepts file names that end with the given extension in any letter case; a name shorter than the
 * extension is rejected at once.
 */
package Parser;

import java.io.File;
import java.io.FilenameFilter;

public class myFilenameFilter implements FilenameFilter {
   public String endung;
   public myFilenameFilter(String ext) {
        endung=ext;
   }

   public boolean accept(File f, String Name) {
       boolean erg=false;
       int i=(endung.length());
       if (Name.length()<i)
            return erg;

    if (Name.toLowerCase().
        endsWith(endung.toLowerCase()))
            erg=true;

       return erg;
    }
 }// class
