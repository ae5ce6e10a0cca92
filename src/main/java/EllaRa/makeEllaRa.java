/*
 * Builds a military text report from a parsed Report and writes it line by line into a
 * MilReportPane. TalentParteien first collects every faction that owns a unit with talents, and
 * that list drives each later section. The report prints military unit counts split into "N" and
 * "F" figures: overall, then per island and faction (or per faction when the report has no
 * islands). For each faction it then prints weapon-talent level counts, ships by type, magic users
 * and one evaluation line per military unit, and ends with a fixed legend.
 */
package EllaRa;

import DataTypes.Einheit;
import DataTypes.Insel;
import DataTypes.Partei;
import DataTypes.Region;
import DataTypes.Report;

import Parser.Settings;

import Visual.MilReportPane;

import java.util.Enumeration;
import java.util.Vector;

public class makeEllaRa 
{
    public static void EllaRa (Report actReport, MilReportPane MP)
    {
        // Distinct faction numbers as Long, in order of first appearance. Its size TP also decides
        // later whether per-faction headings are printed.
        Vector TPVec = makeEllaRa.TalentParteien(actReport);
        int TP = TPVec.size();
        MP.addStatusLine("found " + TP + " factions");
        MP.addStatusLine("units to ignore: " + actReport.ignored);
        MP.addReportLine ("reading file: "+ actReport.FileName + ", round: " + actReport.Runde + ", lines: " + actReport.linesRead);
        
        Partei isPartei;
        
        // Both counters first hold the report-wide totals. Each faction loop below resets and
        // reuses them, so the overall figures are only valid until the island or faction section
        // starts.
        long cntMilUnitParteiF=0;
        long cntMilUnitParteiN=0;
        
        /* calculate overall-sum */
        Enumeration regionen = actReport.Regionen.elements();
        while (regionen.hasMoreElements()) 
        {
            Region actRegion = (Region)regionen.nextElement();
            // The one-argument MilUnits overload takes no faction, so these totals cover all
            // factions in the region.
            cntMilUnitParteiF = cntMilUnitParteiF + actRegion.MilUnits ("F");
            cntMilUnitParteiN = cntMilUnitParteiN + actRegion.MilUnits ("N");
        }
        // Printed as total followed by (N/F); for example N=30 and F=12 give "Overallsumm: 42
        // (30/12)".
        MP.addReportLine("Overallsumm: " + (cntMilUnitParteiF+cntMilUnitParteiN) 
            + " (" + cntMilUnitParteiN + "/" + cntMilUnitParteiF + ")");
        // With island data, counts are grouped per island. Otherwise the else branch prints one
        // line per faction for the whole report.
        if (actReport.Inseln.size() > 0)
        {
            // calculate and print summaries for Island data
            MP.addStatusLine ("calculating Island summaries");
            Enumeration insel = actReport.Inseln.elements();
            while (insel.hasMoreElements())
            {
                Insel actInsel = (Insel) insel.nextElement();
                // Makes sure the island heading is printed once, before its first faction line. It
                // also suppresses the island summary when no faction has military units there.
                boolean wroteInsel = false;
                
                long cntMilUnitInselF = 0;
                long cntMilUnitInselN = 0;
                // For each island and faction, all regions are scanned again, so the work grows
                // with islands × factions × regions.
                Enumeration parteien = TPVec.elements();
                while (parteien.hasMoreElements())
                {
                    /* processing every faction */
                    Long actPartei = (Long)parteien.nextElement();
                    cntMilUnitParteiF = 0;
                    cntMilUnitParteiN = 0;
                    Enumeration regionen1 = actReport.Regionen.elements();
                    while (regionen1.hasMoreElements())
                    {
                        /* processing every region on actual Island */
                        Region actRegion = (Region)regionen1.nextElement();
                        // A region belongs to the island when its InselLong matches the island's
                        // Nummer. Regions of other islands add nothing to this faction's count.
                        if (actRegion.InselLong == actInsel.Nummer)
                        {
                            /* this region is on the actual island */
                            cntMilUnitParteiF = cntMilUnitParteiF + actRegion.MilUnits(actPartei.longValue(),"F");
                            cntMilUnitParteiN = cntMilUnitParteiN + actRegion.MilUnits(actPartei.longValue(),"N");
                        }
                    }
                    
                    // A faction whose N and F counts are both zero on this island is left out and
                    // adds nothing to the island totals.
                    if ((cntMilUnitParteiF + cntMilUnitParteiN) > 0)
                    {
                        /* displaying only factions with mU on that island */
                        cntMilUnitInselF = cntMilUnitInselF + cntMilUnitParteiF;
                        cntMilUnitInselN = cntMilUnitInselN + cntMilUnitParteiN;
                        if (wroteInsel == false)
                        {
                            /* first information on that island */
                            wroteInsel = true;
                            MP.addReportLine ("Islandreport: " + actInsel.Name);
                        }
                        // The faction is looked up by its Long key only when a line is about to be
                        // printed.
                        isPartei = actReport.getPartei(actPartei);
                        MP.addReportLine (isPartei.Parteiname + ": "
                            + (cntMilUnitParteiN + cntMilUnitParteiF) 
                            + " (" + cntMilUnitParteiN + "/" + cntMilUnitParteiF + ")");
                    }
                }
                // The island summary sums only the factions printed above, in the same total (N/F)
                // format.
                if (wroteInsel)
                {
                    /* summary for island has content */
                    MP.addReportLine (actInsel.Name + "-summary: " + (cntMilUnitInselF + cntMilUnitInselN) 
                        + " (" + cntMilUnitInselN + "/" + cntMilUnitInselF + ")");
                    MP.addReportLine(".");
                }
            }
        }
        else
        {
            /* no island data */
            Enumeration parteien = TPVec.elements();
            while (parteien.hasMoreElements())
            {
                /* process all factions */
                Long actPartei = (Long)parteien.nextElement();
                cntMilUnitParteiF = 0;
                cntMilUnitParteiN = 0;
                Enumeration regionen1 = actReport.Regionen.elements();
                while (regionen1.hasMoreElements())
                {
                    /* process whole report*/
                    Region actRegion = (Region)regionen1.nextElement();
                    cntMilUnitParteiF = cntMilUnitParteiF + actRegion.MilUnits(actPartei.longValue(),"F");
                    cntMilUnitParteiN = cntMilUnitParteiN + actRegion.MilUnits(actPartei.longValue(),"N");
                }
                if ((cntMilUnitParteiF + cntMilUnitParteiN) > 0)
                {
                    /* only for factions with content */
                    isPartei = actReport.getPartei(actPartei);
                    MP.addReportLine (isPartei.Parteiname + ": "+ (cntMilUnitParteiN + cntMilUnitParteiF) + " (" + cntMilUnitParteiN + "/" + cntMilUnitParteiF + ")");
                }
            }
        }
        MP.addStatusLine("processing Talents summ");
        MP.addReportLine("talent view");
        
        // processing factions and talent unit summaries
        Enumeration parteien = TPVec.elements();
        while (parteien.hasMoreElements())
        {
            Long actPartei = (Long)parteien.nextElement();
            // With a single faction the heading is skipped, since every talent line belongs to
            // that faction.
            if (TP>1)
            {
                /* more than 1 faction, put out talentReport for different factions */
                isPartei = actReport.getPartei(actPartei);
                MP.addReportLine(".");
                MP.addReportLine("Talents for " + isPartei.Parteiname);
            }
            // process all weapon talents
            Enumeration talente = Settings.getWeaponTalents().elements();
            while (talente.hasMoreElements())
            {
                // for every talent
                String actTName = (String)talente.nextElement();
                // Only talents reaching Settings.MinMilTalent are listed. A faction whose best
                // level is lower prints nothing for that talent.
                long bestTalentLevel = actReport.bestTalentLevel (actPartei,actTName);
                if (bestTalentLevel  >= Settings.MinMilTalent)
                {
                    /* there exists an unit with that talent */
                    long actTL = bestTalentLevel;
                    // Counts down from the best level to the minimum, inclusive. For example, a
                    // best level of 5 with a minimum of 3 prints lines for 5, 4 and 3, each with
                    // the cntMilUnitTalentLevel result for that exact level.
                    while (actTL >= Settings.MinMilTalent)
                    {
                        // put Talentname,level,cnt-of-units with that talent+level
                        MP.addReportLine (actTName + " " + actTL + ": " + actReport.cntMilUnitTalentLevel(actPartei.longValue(),actTName,actTL));
                        actTL--;
                    }
                }
            }
            // put number of ships on report
            if (actReport.cntShips (actPartei.longValue())>0)
            {
                /* there are ships from actFaction */
                String actTName = "Ships: " + actReport.cntShips(actPartei.longValue());
                actTName = actTName + " (T: " + actReport.cntShips(actPartei.longValue(),"Trireme");
                actTName = actTName + ", K: " + actReport.cntShips(actPartei.longValue(),"Karavelle");
                actTName = actTName + ", D: " + actReport.cntShips(actPartei.longValue(),"Drachenschiff");
                actTName = actTName + ", L: " + actReport.cntShips(actPartei.longValue(),"Langboot");
                actTName = actTName + ", B: " + actReport.cntShips(actPartei.longValue(),"Boot") + ")";
                
                MP.addReportLine(actTName);
            }
            
            // actTName is reused here as the magic accumulator. The line is printed even when no
            // unit qualifies, and then reads just "Magic: ".
            String actTName = "Magic: ";
            // put Magic information on report
            Enumeration regionen1 = actReport.Regionen.elements();
            while (regionen1.hasMoreElements())
            {
                /* processing all regions */
                Region actRegion = (Region)regionen1.nextElement();
                Enumeration einheiten = actRegion.Einheiten.elements();
                while (einheiten.hasMoreElements())
                {
                    /* processing all units in Region */
                    Einheit actEinheit = (Einheit)einheiten.nextElement();
                    // Only units of this faction with a Magie level above zero are appended, as "
                    // level(regionName)". For example, level 3 in region X yields "Magic:  3(X)",
                    // with a double space after the colon.
                    if ((actEinheit.getTalentLevel("Magie") > 0) && (actEinheit.ParteiLong == actPartei.longValue()))
                    {
                        /* this unit has magic talent */
                        actTName = actTName + " " + actEinheit.getTalentLevel("Magie") + "(" + actRegion.Name + ")";
                    }
                }
            }
            MP.addReportLine(actTName); 
            
            /* put units in report */
            MP.addReportLine ("-------unit evaluation--------");
            // With islands, unit evaluation runs once per island on a region subset. Islands where
            // this faction has no military units get no heading.
            if (actReport.Inseln.size()>0)
            {
                /* processing only units on the island */
                Enumeration insel = actReport.Inseln.elements();
                while (insel.hasMoreElements())
                {
                    /* process all islands */
                    Insel actInsel = (Insel) insel.nextElement();
                    Vector IslandRegions = new Vector();
                    /* preparing smaller region vector */
                    Enumeration regionen2 = actReport.Regionen.elements();
                    while (regionen2.hasMoreElements())
                    {
                        /* preparing act Vector for unit eval */
                        Region actRegion = (Region)regionen2.nextElement();
                        // A region is kept when it lies on the island and holds military units of
                        // this faction. The contains check stops a region from being added twice.
                        if ((actRegion.InselLong == actInsel.Nummer) && (actRegion.MilUnits (actPartei.longValue())>0) && (IslandRegions.contains (actRegion)==false))
                        {
                            /* actRegion is on actIsland and has MilUnits from actPartei */
                            IslandRegions.addElement(actRegion);
                        }
                    }
                    if (IslandRegions.size() >0)
                    {
                        MP.addReportLine ("----units on island: " + actInsel.Name);
                        // The Long faction key is auto-unboxed to the long parameter of unitEval.
                        makeEllaRa.unitEval (IslandRegions,actPartei,MP);
                    }
                }
            }
            else
            {
                /* processing all units */
                makeEllaRa.unitEval (actReport.Regionen,actPartei,MP);
            }
            
        }
        // The legend that follows explains the count format and the evaluation marks used in the
        // unit lines.
        MP.addReportLine ("----------END OF REPORT----------");
        MP.addReportLine ("notification: ");
        MP.addReportLine ("military personel,strength: all(front/2nd line)");
        MP.addReportLine ("evaluation: GO = persons ready to fight");
        MP.addReportLine ("evaluation: - to few weapons, + to much weapons, X wrong battle line, OK = OK ;-)");
        MP.addReportLine ("help: www.ellara-help.example,  Kontakt: contact@ellara-help.example,  this is Version: " + Settings.version);
        
    }
    
    /**
     * Collects each faction that owns at least one unit with a non-empty Talente collection.
     * Vector.contains compares Long values with equals, so each faction number appears only once,
     * in the order regions and units are visited.
     */
    public static Vector TalentParteien (Report actReport)
    {
        /* returns all factions with talentunits */
        Vector erg = new Vector();
        Enumeration el = actReport.Regionen.elements();
        while (el.hasMoreElements())
        {
            Region actRegion = (Region)el.nextElement();
            Enumeration el2 = actRegion.Einheiten.elements();
            while (el2.hasMoreElements())
            {
                Einheit actEinheit = (Einheit)el2.nextElement();
                if (actEinheit.Talente.size()>0)
                {
                    /* this unit has talents */
                    Long actPartei = new Long (actEinheit.ParteiLong);
                    if (erg.contains(actPartei) == false)
                        erg.addElement(actPartei);
                }
            }
        }
        
        return erg;
    }
    
    /**
     * Prints one line per military unit of the given faction in the given regions, in the form
     * "[Nummer]:" + evalString1 + " IN:name(x,y) (" + evalString2 + ")". Units of other factions
     * and non-military units are skipped.
     */
    private static void unitEval (Vector RegVec,long ParteiLong,MilReportPane MP)
    {
        Enumeration regions = RegVec.elements();
        while (regions.hasMoreElements())
        {
            /* process all given regions */
            Region actRegion = (Region)regions.nextElement();
            Enumeration einheiten = actRegion.Einheiten.elements();
            while (einheiten.hasMoreElements())
            {
                /* process all units in region */
                Einheit actEinheit = (Einheit)einheiten.nextElement();
                if ((actEinheit.isMilUnit()) && (actEinheit.ParteiLong == ParteiLong))
                {
                    /* act Unit is a milUnit */
                    String out = "[" + actEinheit.Nummer + "]:";
                    out = out + actEinheit.evalString1();
                    out = out + " IN:" + actRegion.Name + "(" + actRegion.X + "," + actRegion.Y + ")";
                    out = out + " (" + actEinheit.evalString2() + ")";
                    MP.addReportLine (out);
                }
            }
        }
    }
}
