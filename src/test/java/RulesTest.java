/*
 * Checks the rules behind the scripted jobs: which units count as military and in which battle
 * row, the unit evaluation strings, land and water path finding, trade profit and a region's
 * silver limit. unit() builds an Einheit with one talent and one stack of items, so most cases
 * change a single input of a passing baseline. Only the two path tests load small.cr. @AfterClass
 * disposes their windows once, after all tests have run.
 */
import DataTypes.Einheit;
import DataTypes.PathFinding.PathSaved;
import DataTypes.Region;
import DataTypes.Report;
import DataTypes.Talent;
import DataTypes.TradeRoute;
import DataTypes.myPoint;

import KI.Map.PathFinderW;

import org.junit.AfterClass;
import org.junit.Test;

import static org.junit.Assert.*;

/** the rules the jobs rest on: military units, paths, trade */
public class RulesTest {
    /**
     * Windows are closed once per class; only the path tests open loader windows.
     */
    @AfterClass
    public static void close() {
        TestSupport.closeAll();
    }

    /**
     * Builds a unit with one talent at the given level and one item, which addGegenstand receives
     * in "count;name" form. Kampfstatus is stored unchanged.
     */
    static Einheit unit(long Anzahl, String Talent, long Stufe, String Waffe, long Waffen, long Kampfstatus) {
        Einheit E = new Einheit();
        E.Anzahl = Anzahl;
        E.Kampfstatus = Kampfstatus;
        Talent T = E.newTalent();
        T.Name = Talent;
        T.Stufe = Stufe;
        E.addGegenstand(Waffen + ";" + Waffe);
        return E;
    }

    @Test
    public void militaryUnitsNeedPersonsTalentAndWeapons() {
        // The baseline is 5 persons, Hiebwaffen level 2 and 5 swords. Each following case lowers
        // one of these by one or changes the weapon or talent, which puts the limits at 5 persons,
        // level 2 and a weapon for every person. These limits match the values ReportJobsTest
        // resets Settings.MinMilPersonen and MinMilTalent to. A bow does not count for Hiebwaffen,
        // and Reiten is not a weapon talent.
        assertTrue(unit(5, "Hiebwaffen", 2, "Schwert", 5, 1).isMilUnit());
        assertFalse(unit(4, "Hiebwaffen", 2, "Schwert", 5, 1).isMilUnit());
        assertFalse(unit(5, "Hiebwaffen", 1, "Schwert", 5, 1).isMilUnit());
        assertFalse(unit(5, "Hiebwaffen", 2, "Schwert", 4, 1).isMilUnit());
        assertFalse(unit(5, "Hiebwaffen", 2, "Bogen", 5, 1).isMilUnit());
        assertFalse(unit(5, "Reiten", 4, "Schwert", 5, 1).isMilUnit());
        // The ignore flag turns an otherwise passing unit into a non-military one.
        Einheit ignored = unit(5, "Hiebwaffen", 2, "Schwert", 5, 1);
        ignored.ignore = true;
        assertFalse(ignored.isMilUnit());

        // getRow gives "N" for a spear unit, "F" for crossbow and catapult units at status 2, and
        // "X" for a unit with only riding and horses.
        assertEquals("N", unit(5, "Stangenwaffen", 2, "Speer", 5, 1).getRow());
        assertEquals("F", unit(5, "Armbrustschießen", 2, "Armbrust", 5, 2).getRow());
        assertEquals("F", unit(5, "Katapultbedienung", 2, "Katapult", 5, 2).getRow());
        assertEquals("X", unit(5, "Reiten", 2, "Pferd", 5, 2).getRow());
    }

    @Test
    public void unitEvaluationNamesWeaponsAndBattleLine() {
        // Worked example: 10 persons, Hiebwaffen 3 and 12 swords give "Hieb:3", zero for Ausdauer
        // and Reiten, and "GO:10/10". The weapon count is capped at the number of persons, so 12
        // swords show as 10. With 4 bows for 10 archers the string shows 4/10.
        Einheit E = unit(10, "Hiebwaffen", 3, "Schwert", 12, 1);
        assertEquals("Hieb:3,Ausd:0,Reit:0,GO:10/10", E.evalString1());
        // The second string is "+" for sword fighters at status 1, "-" for archers short of bows
        // at status 2, "X" for sword fighters at status 2, "-X" for short archers at status 1, and
        // "OK" for fully armed archers at status 3. The marks combine, as "-X" shows.
        assertEquals("+", E.evalString2());
        assertEquals("Boge:2,Ausd:0,Reit:0,GO:4/10", unit(10, "Bogenschießen", 2, "Bogen", 4, 2).evalString1());
        assertEquals("-", unit(10, "Bogenschießen", 2, "Bogen", 4, 2).evalString2());
        assertEquals("X", unit(10, "Hiebwaffen", 2, "Schwert", 10, 2).evalString2());
        assertEquals("-X", unit(10, "Bogenschießen", 2, "Bogen", 4, 1).evalString2());
        assertEquals("OK", unit(10, "Bogenschießen", 2, "Bogen", 10, 3).evalString2());
    }

    @Test
    public void regionCountsFightersByLine() {
        // content() is called before units are appended straight to Einheiten. Worked count: 10
        // swordsmen with only 8 swords add 8 to row N, 6 archers at level 2 add 6 to row F, and
        // the level-1 archers add nothing, for a total of 14.
        Region R = new Region();
        R.content();
        R.Einheiten.addElement(unit(10, "Hiebwaffen", 3, "Schwert", 8, 1));
        R.Einheiten.addElement(unit(6, "Bogenschießen", 2, "Bogen", 6, 2));
        R.Einheiten.addElement(unit(6, "Bogenschießen", 1, "Bogen", 6, 2));
        assertEquals(14, R.MilUnits());
        assertEquals(8, R.MilUnits("N"));
        assertEquals(6, R.MilUnits("F"));
    }

    @Test
    public void landPathsStayOnTheirIsland() {
        // (0,0) to (2,0) is two steps east taking 1.0 riding round. The repeated call returns the
        // very same PathSaved object, so results are cached per start and target, and the reverse
        // search gives "w w".
        Report R = TestSupport.loaded(TestSupport.resource("small.cr").getPath()).BMAL.actReport;
        PathSaved PS = R.findLandPath(new myPoint(0, 0), new myPoint(2, 0));
        assertTrue(PS.pathFound);
        assertEquals("o o", PS.ergPath.trim());
        assertEquals(1.0, PS.ergReitRunden, 0.0);
        assertSame(PS, R.findLandPath(new myPoint(0, 0), new myPoint(2, 0)));
        assertEquals("w w", R.findLandPath(new myPoint(2, 0), new myPoint(0, 0)).ergPath.trim());

        // (5,0) lies beyond the sea at (3,0) and (4,0), so the land search fails with ergStr "R".
        // Searches that start or end on the ocean, or end at a point outside the report, fail as
        // well.
        PathSaved other = R.findLandPath(new myPoint(0, 0), new myPoint(5, 0));
        assertFalse(other.pathFound);
        assertEquals("R", other.ergStr);
        assertFalse(R.findLandPath(new myPoint(0, 0), new myPoint(3, 0)).pathFound);
        assertFalse(R.findLandPath(new myPoint(3, 0), new myPoint(2, 0)).pathFound);
        assertFalse(R.findLandPath(new myPoint(0, 0), new myPoint(9, 9)).pathFound);
    }

    /**
     * The 20 second timeout ends the test if a water search never terminates.
     */
    @Test(timeout = 20000)
    public void waterPathsReachTheTargetOrGiveUp() {
        Report R = TestSupport.loaded(TestSupport.resource("small.cr").getPath()).BMAL.actReport;
        TestSupport.frame("loader status").dispose();
        // The finder is built for captain 301 and reused for several run calls. Each call replaces
        // ergPath: "o o" for (5,0), then "o" for (4,0), and an empty string when an inland target
        // returns false.
        PathFinderW PF = new PathFinderW(301, R);
        assertTrue(PF.run(new myPoint(3, 0), new myPoint(5, 0)));
        assertEquals("o o", PF.ergPath.trim());
        // the same finder, another target
        assertTrue(PF.run(new myPoint(3, 0), new myPoint(4, 0)));
        assertEquals("o", PF.ergPath.trim());
        // 0,0 lies inland
        assertFalse(PF.run(new myPoint(3, 0), new myPoint(0, 0)));
        assertEquals("", PF.ergPath);
    }

    @Test
    public void tradeProfitIsLimitedByDemandAndRounds() {
        // Each calcProfit recomputes from every field. Setting nachActAnzahl to 50 lowers the
        // profit from 900 to 600, and a vonAnzahlChange of -55 then brings it to 0.
        TradeRoute TR = new TradeRoute();
        TR.Anzahl = 60;
        TR.nachHandel = 10;
        TR.Wegdauer = 1;
        TR.nachPreis = 30;
        TR.calcProfit();
        assertEquals(900, TR.Profit);
        TR.nachActAnzahl = 50;
        TR.calcProfit();
        assertEquals(600, TR.Profit);
        TR.vonAnzahlChange = -55;
        TR.calcProfit();
        assertEquals(0, TR.Profit);
    }

    @Test
    public void silverLimitKeepsTheLowestLimitAndFiftyPerPerson() {
        // Commands are added with surrounding quotes, the form they have in a report. Worked
        // numbers: H holds 300 silver and receives 40 from L's GIB order, so silberIn is 340. L's
        // "// Silberlimit 250" sets the limit to 250, which leaves 340 - 250 = 90 free.
        Region R = new Region();
        R.content();
        Einheit H = unit(2, "Handeln", 2, "Silber", 300, 4);
        H.addCommand("\"// script Handel\"");
        Einheit L = unit(20, "Reiten", 1, "Silber", 100, 4);
        L.addCommand("\"// Silberlimit 250\"");
        L.addCommand("\"GIB " + H.Nummer + " 40 Silber\"");
        R.Einheiten.addElement(H);
        R.Einheiten.addElement(L);
        R.calcSilberLimit();
        assertEquals(250, R.silberLimit);
        assertEquals(340, R.silberIn);
        assertEquals(90, R.silberFrei);
        // Without the Silberlimit comment only the per-person rule is left: 22 persons × 50 =
        // 1100.
        L.Commands.removeElementAt(0);
        R.calcSilberLimit();
        assertEquals(1100, R.silberLimit);
    }
}
