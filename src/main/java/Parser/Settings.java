/*
 * Holds program-wide settings and Eressea game tables as static fields, with defaults set by the
 * static initialiser. loadSettings overwrites some of them from the "key: value" lines of
 * FFTools.ini, and saveSettings writes them back in that same format, so the two must stay in step
 * for a round trip. The file history, the log writer and the potion order are shared state that
 * callers change through these methods. Item weights, weapon talents, front or back placement,
 * special talents and ship types are answered from fixed lists.
 */
package Parser;

import DataTypes.Gewicht;
import DataTypes.Region;
import DataTypes.True4nke.Trank;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JEditorPane;

/**
 * program settings (FFTools.ini) and Eressea game data
 */
public class Settings
{
    public static double version = 1.0;
    /** full edition: area editing, Debug/clean/FFTest/NoDouble menus */
    public static boolean FFversion = true;
    public static boolean myDebug = false;

    public static long MinMilTalent = 2;
    public static long MinMilPersonen = 5;
    public static String FactionExchangeReportPath = "empty";
    public static String ScriptedOrdersPath = "empty";
    public static long Trade_minAnzahlLuxusgut = 10;
    public static long Trade_calcRounds = 3;

    /**
     * Both file names are relative, so the ini and log files are read and written in the working
     * directory.
     */
    static String fileName = "FFTools.ini";
    static String logName = "FFTools.log";
    /**
     * Length of the file history: loadSettings fills at most this many slots, and newFileName
     * trims or pads the vector to it.
     */
    static int anzDateien = 5;
    /**
     * Null until openLog succeeds and again after closeLog; writeLog then does nothing.
     */
    private static BufferedWriter log;

    /** file history, newest first */
    public static Vector Dateien = new Vector();
    public static Vector Gewichte = new Vector();
    public static Vector Kräuter = new Vector();
    public static Vector Tränke = new Vector();

    static
    {
        // Pre-filled placeholders let loadSettings use setElementAt by index without growing the
        // vector.
        for (int i = 0; i < anzDateien; i++) Dateien.addElement("not used");

        String[] luxus = {"Balsam", "Gewürz", "Juwel", "Myrrhe", "Öl", "Seide", "Weihrauch"};
        // The luxury goods get weight 1 and the constructor's third argument set to true; the
        // other items use the two-argument constructor.
        for (int i = 0; i < luxus.length; i++) Gewichte.addElement(new Gewicht(luxus[i], 1, true));
        // Weight per single item, for example Silber 0.01, so 100 silver weigh 1 and 500 silver
        // weigh 5.
        Object[][] gew = {{"Silber", 0.01}, {"Pferd", 50.0}, {"Wagen", 40.0}, {"Holz", 5.0}, {"Stein", 60.0},
            {"Eisen", 5.0}, {"Laen", 2.0}, {"Mallorn", 5.0}, {"Schwert", 1.0}, {"Speer", 1.0}, {"Bogen", 1.0},
            {"Armbrust", 1.0}, {"Katapult", 100.0}, {"Kettenhemd", 2.0}, {"Plattenpanzer", 4.0}, {"Schild", 1.0}};
        for (int i = 0; i < gew.length; i++) Gewichte.addElement(new Gewicht((String) gew[i][0], ((Double) gew[i][1]).doubleValue()));

        String[] kraut = {"Flachwurz", "Würziger Wagemut", "Eulenauge", "Grüner Spinnerich", "Blauer Baumringel",
            "Elfenlieb", "Gurgelkraut", "Knotiger Saugwurz", "Blasenmorchel", "Wasserfinder", "Kakteenschwitz",
            "Sandfäule", "Windbeutel", "Fjordwuchs", "Alraune", "Steinbeißer", "Spaltwachs", "Höhlenglimm",
            "Eisblume", "Weißer Wüterich", "Schneekristall"};
        for (int i = 0; i < kraut.length; i++) Kräuter.addElement(kraut[i]);

        String[] trank = {"Siebenmeilentee", "Goliathwasser", "Wasser des Lebens", "Schaffenstrunk", "Wundsalbe",
            "Bauernblut", "Gehirnschmalz", "Dumpfbackenbrot", "Nestwärme", "Pferdeglück", "Berserkerblut",
            "Bauernlieb", "Trank der Wahrheit", "Elixier der Macht", "Heiltrank"};
        for (int i = 0; i < trank.length; i++)
        {
            Trank T = new Trank();
            T.Name = trank[i];
            // Ranks start as the 1-based list position, so Siebenmeilentee is 1 and Heiltrank 15
            // until Trank lines in the ini file change them.
            T.Reihenfolge = i + 1;
            Tränke.addElement(T);
        }
    }

    /**
     * A missing file leaves every default in place and only prints a message.
     */
    public static void loadSettings()
    {
        BufferedReader f;
        try
        {
            f = new BufferedReader(new FileReader(fileName));
        }
        catch (IOException e)
        {
            System.out.println(fileName + " not found");
            return;
        }
        int datei = 0;
        int trank = 0;
        try
        {
            String line;
            while ((line = f.readLine()) != null)
            {
                // The key is the text before the first ": " and the value follows it, so "Datei:
                // a.cr" gives key Datei and value a.cr; lines without ": ", such as the header
                // written by saveSettings, are skipped.
                int i = line.indexOf(": ");
                if (i < 0) continue;
                String key = line.substring(0, i);
                String wert = line.substring(i + 2);
                // A bad number prints a message and keeps the old value, and the remaining key
                // checks still run on the same line.
                try
                {
                    if (key.equals("MinMilTalent")) MinMilTalent = Long.parseLong(wert);
                    if (key.equals("MinMilPersonen")) MinMilPersonen = Long.parseLong(wert);
                }
                catch (NumberFormatException e)
                {
                    System.out.println("wrong number in " + fileName);
                }
                if (key.equals("FactionExchangeReportPath")) FactionExchangeReportPath = wert;
                if (key.equals("ScriptedOrdersPath")) ScriptedOrdersPath = wert;
                // Datei lines fill the history slots in file order, and lines beyond anzDateien
                // are ignored.
                if (key.equals("Datei") && datei < anzDateien) Dateien.setElementAt(wert, datei++);
                if (key.equals("Trank"))
                {
                    // Each Trank line takes the next rank, counting from 1 in line order, even
                    // when its name matches no known potion; this restores the order in which
                    // saveSettings wrote the lines, and if a name appears twice its later line
                    // wins.
                    trank++;
                    for (Enumeration el = Tränke.elements(); el.hasMoreElements();)
                    {
                        Trank T = (Trank) el.nextElement();
                        if (T.Name.equals(wert)) T.Reihenfolge = trank;
                    }
                }
            }
            f.close();
        }
        catch (IOException e)
        {
            System.out.println("File Read Error *");
        }
    }

    /**
     * Writes the keys in the form loadSettings parses, one per line, after a header line without
     * ": ".
     */
    public static void saveSettings()
    {
        try
        {
            BufferedWriter writer = new BufferedWriter(new FileWriter(fileName));
            writer.write("FFTools Setting-File");
            writer.newLine();
            writer.write("MinMilTalent: " + MinMilTalent);
            writer.newLine();
            writer.write("MinMilPersonen: " + MinMilPersonen);
            writer.newLine();
            writer.write("FactionExchangeReportPath: " + FactionExchangeReportPath);
            writer.newLine();
            writer.write("ScriptedOrdersPath: " + ScriptedOrdersPath);
            writer.newLine();
            for (Enumeration el = Dateien.elements(); el.hasMoreElements();)
            {
                writer.write("Datei: " + el.nextElement());
                writer.newLine();
            }
            // Sorts the shared Tränke vector itself by Trank's natural order, so every user of it
            // sees the new order, and the Trank lines are written in that order.
            Collections.sort(Tränke);
            for (Enumeration el = Tränke.elements(); el.hasMoreElements();)
            {
                writer.write("Trank: " + ((Trank) el.nextElement()).Name);
                writer.newLine();
            }
            writer.close();
            System.out.println("wrote settings file");
        }
        catch (IOException e)
        {
            System.out.println("could not write settings file");
        }
    }

    /** puts FileName first in the file history */
    public static void newFileName(String FileName)
    {
        // Moves an existing entry to the front instead of adding a copy: with [a,b,c,d,e],
        // newFileName("c") gives [c,a,b,d,e], while newFileName("f") gives six entries and the
        // trim drops e.
        Dateien.removeElement(FileName);
        Dateien.insertElementAt(FileName, 0);
        while (Dateien.size() > anzDateien) Dateien.removeElementAt(anzDateien);
        while (Dateien.size() < anzDateien) Dateien.addElement("not used");
    }

    public static void openLog()
    {
        try
        {
            // Opens in append mode, so entries from earlier runs are kept; on failure log stays
            // null and logging is skipped.
            log = new BufferedWriter(new FileWriter(logName, true));
        }
        catch (IOException e)
        {
            log = null;
        }
    }

    public static void writeLog(String line)
    {
        if (log == null) return;
        try
        {
            log.write(line);
            log.newLine();
        }
        catch (IOException e)
        {
            System.out.println("could not write log");
        }
    }

    public static void closeLog()
    {
        if (log == null) return;
        try
        {
            log.close();
        }
        catch (IOException e)
        {
            System.out.println("could not close log");
        }
        // Cleared even when close failed, so later writeLog calls do nothing until openLog is
        // called again.
        log = null;
    }

    /** scrolls the pane to its end */
    public static void JEPdown(JEditorPane JEP)
    {
        // Placing the caret at the document length makes the pane scroll to the last line.
        JEP.setCaretPosition(JEP.getDocument().getLength());
    }

    /** returns "" unless the free heap is low */
    public static String checkmem(String where, boolean gc)
    {
        Runtime r = Runtime.getRuntime();
        if (gc) r.gc();
        // Free heap counts both the unused part of the current heap and the room it may still grow
        // into: with max 1000 MB, total 400 MB and free 100 MB this gives 700 MB.
        long frei = r.maxMemory() - r.totalMemory() + r.freeMemory();
        // Memory counts as low only when at most a tenth of the maximum heap is free; in the
        // example above 700 MB is well over 100 MB, so "" is returned.
        if (frei > r.maxMemory() / 10) return "";
        return where + ": memory low, free " + frei / 1024 + " KB of " + r.maxMemory() / 1024 + " KB";
    }

    /** weight per item, 0 for unknown items */
    public static double getGewicht(String Name)
    {
        for (Enumeration el = Gewichte.elements(); el.hasMoreElements();)
        {
            Gewicht G = (Gewicht) el.nextElement();
            // The first case-insensitive name match wins, and unknown items fall through to weight
            // 0, so they add nothing to a load.
            if (G.Name.equalsIgnoreCase(Name)) return G.Gewicht;
        }
        return 0;
    }

    /** taxes are taken in 10-silver steps while the region keeps more than 10 silver */
    public static long getMaxSteuern(Region R)
    {
        // Integer division rounds down to whole tens after one silver is held back: 25 silver
        // gives 20, 11 gives 10, 10 gives 0 and 0 gives 0.
        return ((R.Silber - 1) / 10) * 10;
    }

    public static Vector getWeaponTalents()
    {
        // A new vector is built on each call, so callers may change it without touching later
        // results.
        Vector erg = new Vector();
        erg.addElement("Hiebwaffen");
        erg.addElement("Stangenwaffen");
        erg.addElement("Bogenschießen");
        erg.addElement("Armbrustschießen");
        erg.addElement("Katapultbedienung");
        return erg;
    }

    public static boolean isWeaponTalent(String Talent)
    {
        return getWeaponTalents().contains(Talent);
    }

    /** "N" front, "F" back, "X" otherwise */
    public static String getFNForTalent(String Talent)
    {
        // Exact, case-sensitive match: Hiebwaffen and Stangenwaffen give N, the other weapon
        // talents such as Bogenschießen give F, and any other talent, for example Magie, gives X.
        if (Talent.equals("Hiebwaffen") || Talent.equals("Stangenwaffen")) return "N";
        if (isWeaponTalent(Talent)) return "F";
        return "X";
    }

    /** the weapon talent an item is used with, "" for non-weapons */
    public static String getTalentForThing(String Name)
    {
        String[][] waffen = {{"Schwert", "Hiebwaffen"}, {"Laenschwert", "Hiebwaffen"}, {"Kriegsaxt", "Hiebwaffen"},
            {"Bihänder", "Hiebwaffen"}, {"Speer", "Stangenwaffen"}, {"Mallornspeer", "Stangenwaffen"},
            {"Hellebarde", "Stangenwaffen"}, {"Bogen", "Bogenschießen"}, {"Elfenbogen", "Bogenschießen"},
            {"Mallornbogen", "Bogenschießen"}, {"Armbrust", "Armbrustschießen"},
            {"Mallornarmbrust", "Armbrustschießen"}, {"Katapult", "Katapultbedienung"}};
        // Item names are matched ignoring case, so "bogen" gives Bogenschießen, while an unlisted
        // item such as Schild gives "".
        for (int i = 0; i < waffen.length; i++)
            if (waffen[i][0].equalsIgnoreCase(Name)) return waffen[i][1];
        return "";
    }

    /** special talents reported in the exchange report */
    public static Vector specTal()
    {
        Vector erg = new Vector();
        erg.addElement("Magie");
        erg.addElement("Taktik");
        erg.addElement("Tarnung");
        erg.addElement("Wahrnehmung");
        return erg;
    }

    public static Vector shipTypes()
    {
        Vector erg = new Vector();
        erg.addElement("Boot");
        erg.addElement("Langboot");
        erg.addElement("Drachenschiff");
        erg.addElement("Karavelle");
        erg.addElement("Trireme");
        return erg;
    }
}
