/*
 * Writes one exchange file per talent faction and echoes each file's text into a MilReportPane.
 * startExchange gets the faction list from makeEllaRa.TalentParteien and calls generateForFaction
 * for each faction. That call opens the file, then writes a header, [Units], [Ships] and [Specs]
 * sections and "[END]". Every line passes through outPut, which appends it to the shared totalOUT
 * buffer and writes it to the shared writer fields. totalOUT must therefore be reset before each
 * faction, and the writers must be open while outPut runs. run only calls startExchange, so the
 * whole job can be started on its own thread.
 */
package EllaRa;

import DataTypes.Einheit;
import DataTypes.Partei;
import DataTypes.Region;
import DataTypes.Report;
import DataTypes.Schiff;

import Parser.Settings;

import Visual.MilReportPane;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Vector;

public class makeExchange implements Runnable
{
    private MilReportPane actMP;
    private Report actReport;
    
    /**
     * Directory path that each exchange file name is built on.
     */
    private String FERP;
    
    /* file writer */
    private Writer f1;
    /**
     * f1 and f2 are opened anew for each faction in generateForFaction and closed at the end of
     * the try block. outPut writes through f2.
     */
    private BufferedWriter f2;
    
    /**
     * Holds the text of the current faction's file, built up by outPut and copied into the pane on
     * success.
     */
    private String totalOUT;
    /**
     * Set by outPut when a write fails, because outPut catches the exception itself.
     * generateForFaction checks it after closing the file.
     */
    private boolean writeError;
    /* /file writer */
    
    /** Creates a new instance of makeExchange */
    public makeExchange (Report actRep, MilReportPane MP, String actFERP)
    {
        actMP = MP;
        actReport = actRep;
        FERP = actFERP;
    }
    
    /**
     * Clears the pane first, so only this run's output is shown, then handles each talent faction
     * in turn.
     */
    public void startExchange ()
    {
        Vector TP = makeEllaRa.TalentParteien(actReport);
        actMP.clearReport();
        actMP.clearStatus();
        actMP.addStatusLine ("starting exchange rep generation");
        
        Enumeration TPs = TP.elements();
        /* process all talent factions */
        while (TPs.hasMoreElements())
        {
            Long actParteiLong = (Long)TPs.nextElement();
            Partei actPartei = actReport.getPartei(actParteiLong);
            // Must be emptied before each faction, because outPut only ever appends to it.
            totalOUT = "";
            boolean erg1 = generateForFaction (actPartei);
            if (erg1)
            {
                /* writing to MilReportPane */
                actMP.addStatusLine("faction OK");
                // On success the whole file text is added as one multi-line report entry.
                actMP.addReportLine(totalOUT);
            }
            else
            {
                actMP.addStatusLine("error occured");
            }
        }
        actMP.addStatusLine ("process finished");
    }
    
    /* Generate exchange for one faction (actPartei) */
    private boolean generateForFaction (Partei actPartei)
    {
        boolean erg = false;
        actMP.addStatusLine ("processing: " + actPartei.Parteiname + "(" + actPartei.Parteinummer + ")");
        actMP.addReportLine ("processing: " + actPartei.Parteiname + "(" + actPartei.Parteinummer + ")");
        
        //open a exchangefile
        String sep = System.getProperties().getProperty("file.separator");
        // The file is named after the faction number and round inside the FERP directory. For
        // example, FERP "/out", Parteinummer "x1" and round 300 give "/out/x1_300.fft" with "/" as
        // separator.
        String fileName = FERP + sep + actPartei.Parteinummer + "_" + actReport.Runde + ".fft";
        actMP.addStatusLine("FileName: " + fileName);
        actMP.addReportLine ("FileName: " + fileName);
        
        File nf = new File(fileName);
        // Only a status message. FileWriter below replaces any existing file's contents either
        // way.
        if (nf.exists())
            actMP.addStatusLine ("overriding existing file");
        else
            actMP.addStatusLine ("creating new file");
        
        // The checkmem result is shown only when it is longer than one character.
        String sErg = Settings.checkmem ("gen.ForFaction",false);
        if (sErg.length() > 1)
            actMP.addStatusLine (sErg);
        
        try
        {
            // Reset per faction, so a failure from an earlier file does not mark this one as
            // failed.
            writeError = false;
            f1 = new FileWriter(fileName);
            f2 = new BufferedWriter(f1);
            /* header */
            outPut("FFTools Faction Exchange Report");
            outPut("[version]");
            // Boxing the version in a Double yields its decimal text form for the header.
            Double sets = new Double (Settings.version);
            outPut(sets.toString());
            outPut("[creation date]");
            //get local date and time
            outPut(getDateLine());
            /* faction info */
            outPut("[faction name]");
            outPut(actPartei.Parteiname);
            /* surround units */
            actMP.addStatusLine("...Units...");
            units(actPartei.ParteiLong);
            /* ships */
            actMP.addStatusLine("... ... Ships ...");
            ships(actPartei.ParteiLong);
            /* special units (magic, barrier, others) */
            actMP.addStatusLine("... ... ... Specs ...");
            specs(actPartei.ParteiLong);
            outPut("[END]");
            actMP.addReportLine("*************************");
            // The BufferedWriter is closed first so its buffered lines reach the FileWriter before
            // that is closed.
            f2.close();
            f1.close();
            // Turns write failures that outPut caught silently into the catch path, so the method
            // returns false.
            if (writeError) throw new IOException("could not write " + fileName);
        }
        catch (IOException e)
        {
            System.out.println("could not write FER File");
            actMP.addReportLine ("ERROR");
            // Returns false, and startExchange then reports "error occured" instead of echoing the
            // text.
            return erg;
        }
        
        erg = true;
        return erg;
    }
    
    /**
     * Writes an eight-line record for every military unit of the faction. The "[Units]" heading
     * appears only before the first such unit and is left out entirely when there is none.
     */
    private void units (long ParteiLong)
    {
        boolean firstline = false;
        Enumeration el = actReport.Regionen.elements();
        while (el.hasMoreElements())
        {
            /* process all regions */
            Region actRegion = (Region) el.nextElement();
            Enumeration el2 = actRegion.Einheiten.elements();
            while (el2.hasMoreElements())
            {
                /* process all units in region */
                Einheit actEinheit = (Einheit)el2.nextElement();
                if ((actEinheit.isMilUnit()) && (actEinheit.ParteiLong==ParteiLong))
                {
                    /* this is an unit from actFaction */
                    if (firstline == false) 
                    {
                        // this is the first surround unit - write heading
                        firstline = true;
                        outPut ("[Units]");
                    }
                    /* write unit */
                    outPut ("Type:" + actEinheit.getRow());
                    outPut ("ID:" + actEinheit.Nummer);
                    outPut ("eval1:" + actEinheit.evalString1());
                    outPut ("eval2:" + actEinheit.evalString2());
                    outPut ("Location:"+ actRegion.X + "," + actRegion.Y);
                    outPut ("RegionName:" + actRegion.Name);
                    outPut ("UnitName:" + actEinheit.Name);
                    outPut ("strength:" + actEinheit.getCntFighter());
                }
            }
        }
    }
    
    /**
     * Lists every ship whose ParteiLong matches, with no military filter. The "[Ships]" heading
     * appears only when at least one ship is found.
     */
    private void ships (long ParteiLong)
    {
        boolean firstline = false;
        Enumeration el = actReport.Regionen.elements();
        while (el.hasMoreElements())
        {
            /* process all regions */
            Region actRegion = (Region) el.nextElement();
            Enumeration el2 = actRegion.Schiffe.elements();
            while (el2.hasMoreElements())
            {
                /* process all ships in region */
                Schiff actSchiff = (Schiff)el2.nextElement();
                if (actSchiff.ParteiLong == ParteiLong)
                {
                    /* this is a ship from actFaction */
                    if (firstline == false) 
                    {
                        /* this is the first ship - write heading */
                        firstline = true;
                        outPut ("[Ships]");
                    }
                    outPut ("Type:" + actSchiff.Typ);
                    outPut ("ID:" + actSchiff.Nummer);
                    outPut ("Location:"+ actRegion.X + "," + actRegion.Y);
                    outPut ("RegionName:" + actRegion.Name);
                    outPut ("UnitName:" + actSchiff.Name);
                }
            }
        }
    }
    
    /**
     * Checks each non-ignored unit of the faction against every talent from Settings.specTal. A
     * unit can produce several records, one per qualifying talent.
     */
    private void specs (long ParteiLong)
    {
        boolean firstline = false;
        Enumeration el = actReport.Regionen.elements();
        while (el.hasMoreElements())
        {
            /* process all regions */
            Region actRegion = (Region) el.nextElement();
            Enumeration el2 = actRegion.Einheiten.elements();
            while (el2.hasMoreElements())
            {
                /* process all units in region */
                Einheit actEinheit = (Einheit)el2.nextElement();
                if ((!actEinheit.ignore) && (actEinheit.ParteiLong==ParteiLong))
                {
                    /* this is an unit from actFaction */
                    Enumeration el3 = Settings.specTal().elements();
                    while (el3.hasMoreElements())
                    {
                        String test = (String)el3.nextElement();
                        // Magie qualifies at any level above zero. Every other talent needs at
                        // least Settings.MinMilTalent.
                        if (((test.equals("Magie")) && (actEinheit.getTalentLevel (test) > 0)) ||
                            (actEinheit.getTalentLevel (test) >= Settings.MinMilTalent))
                        {
                            /* any magic or a special talent at military level found */
                            if (firstline == false) 
                            {
                                /* this is the first special unit - write heading */
                                firstline = true;
                                outPut ("[Specs]");
                            }
                            outPut ("Type:" + test);
                            outPut ("ID:" + actEinheit.Nummer);
                            outPut ("Level:" + actEinheit.getTalentLevel (test));
                            outPut ("Location:"+ actRegion.X + "," + actRegion.Y);
                            outPut ("RegionName:" + actRegion.Name);
                            outPut ("UnitName:" + actEinheit.Name);
                            // Here strength is the unit's Anzahl, whereas the [Units] records use
                            // getCntFighter.
                            outPut ("strength:" + actEinheit.Anzahl);
                        }
                    }
                }
            }
        }
    }

    /**
     * The local copy shadows the field, and the next line writes the extended text back to the
     * field.
     */
    private void outPut (String line)
    {
        /* write to buffer */
        String totalOUT = this.totalOUT;
        // The buffer always uses "\n", while the file gets the line separator of
        // BufferedWriter.newLine.
        this.totalOUT = totalOUT + line + "\n";
        /* write to disk */
        try
        {
            f2.write(line);
            f2.newLine();
        }
        catch (IOException e)
        {
            System.out.println("error writing FER File");
            writeError = true;
        }
    }
    
    /**
     * Builds "year.MM.DD.HH.MM.SS " from the current local time. Each part after the year is
     * zero-padded to two digits, counting its trailing separator in the width of 3.
     */
    private String getDateLine ()
    {
        String erg = "";
        Calendar c = new GregorianCalendar();
        
        erg = erg + c.get(c.YEAR) + ".";
        // Calendar.MONTH counts from zero, hence the +1. For example, month 3 becomes "3.", which
        // is padded to "03.".
        erg = erg + expandString ((c.get(c.MONTH) + 1) + ".",3, "0");
        erg = erg + expandString (c.get(c.DAY_OF_MONTH) + ".",3, "0");
        erg = erg + expandString (c.get(c.HOUR_OF_DAY) + ".",3, "0");
        erg = erg + expandString (c.get(c.MINUTE) + ".",3, "0");
        erg = erg + expandString (c.get(c.SECOND) + " ",3, "0");
        
        return erg;
    }
    
    /**
     * Prepends exp until line is at least cnt characters long. For example, ("7.", 3, "0") gives
     * "07.", and "12." is returned unchanged.
     */
    private String expandString (String line, int cnt,String exp)
    {
        while (line.length() < cnt)
            line = exp + line;
        return line;
    }
    
    public void run ()
    {
        startExchange();
    }
}
