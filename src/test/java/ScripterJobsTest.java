/*
 * Runs the Scripter menu's make orders, save orders and warnings actions on loaded test reports
 * and checks the orders that each unit's scripts produce. madeOrders loads small.cr, fires "make
 * orders" and waits for the scripter status window to report that the thread has finished. orders
 * reads one unit's scriptedCommands with the spacing normalized. scriptBranches calls
 * makeOrders.run directly on scripts.cr, so its results are ready as soon as run returns. After
 * each test every window is closed and ScriptedOrdersPath is set to "empty", which the save test
 * needs in order to see its missing-path message.
 */
import DataTypes.Command;
import DataTypes.Einheit;
import DataTypes.Region;
import DataTypes.Report;
import DataTypes.myPoint;

import Parser.Settings;

import Scripter.makeOrders;

import Visual.BigFrame;

import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JEditorPane;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.*;

/** FF Tools, Scripter menu */
public class ScripterJobsTest {
    @After
    public void close() {
        TestSupport.closeAll();
        // Resetting the path keeps a directory chosen in one test from being reused by the next.
        Settings.ScriptedOrdersPath = "empty";
    }

    /**
     * Each command is trimmed and runs of spaces collapse to one, so comparisons do not depend on
     * padding. A wrong coordinate or unit number raises a NullPointerException instead of
     * returning an empty list.
     */
    static List<String> orders(Report R, int x, int y, String unit) {
        Einheit E = R.getRegion(new myPoint(x, y)).getEinheit(unit);
        List<String> erg = new ArrayList<String>();
        for (Enumeration el = E.scriptedCommands.elements(); el.hasMoreElements();) erg.add(((Command) el.nextElement()).text.trim().replaceAll(" +", " "));
        return erg;
    }

    static BigFrame madeOrders() {
        BigFrame BF = TestSupport.loaded(TestSupport.resource("small.cr").getPath());
        BF.BMAL.actionPerformed(new ActionEvent(BF, 0, "make orders"));
        TestSupport.waitText("scripter status", "makeOrders thread finished");
        return BF;
    }

    @Test
    public void makeOrdersTurnsScriptsIntoOrders() {
        Report R = madeOrders().BMAL.actReport;
        assertEquals("[ARBEITEN, LERNEN Ausdauer, LERNEN Hiebwaffen]", orders(R, 0, 0, "2s").toString());
        assertEquals("[KAUFEN 15 Balsam, GIB 2u 60 Balsam]", orders(R, 0, 0, "2t").toString());
        assertEquals("[NACH o o, MACHEN 20 Holz, ARBEITEN, TREIBEN, LERNEN Kraeuterkunde]", orders(R, 0, 0, "2v").toString());
        // the transport loads the trader's Balsam and takes the road to Bergdorf
        List<String> T = orders(R, 0, 0, "2u");
        // The 60 Balsam match the trader 2t's "GIB 2u 60 Balsam", and 1,0 is Bergdorf, the end of
        // the road.
        assertEquals("NACH o", T.get(0));
        assertEquals("// job toUnLoad 1,0", T.get(1));
        assertEquals("// job toCargo 60 Balsam", T.get(2));
        assertEquals("[KAUFEN 9 Gewürz]", orders(R, 1, 0, "5m").toString());
        // 57 in the list comment is the report's round, R.Runde.
        assertEquals("[ARBEITEN, // listInfo 57:2]", orders(R, 1, 0, "5k").toString());
        // the captain sails to the other island
        assertEquals("NACH o o", orders(R, 3, 0, "8d").get(0));
    }

    @Test
    public void saveOrdersWritesTheScriptedOrders() throws Exception {
        BigFrame BF = madeOrders();
        // The first save runs with the path still "empty" and reports that. Its status window is
        // then disposed so that the second wait reads the new window and not the old one.
        BF.BMAL.actionPerformed(new ActionEvent(BF, 0, "save orders"));
        assertTrue(TestSupport.waitText("saver status", "use settings to set a valid path").contains("Scripted Orders Path is empty"));
        TestSupport.frame("saver status").dispose();

        File dir = Files.createTempDirectory("orders").toFile();
        Settings.ScriptedOrdersPath = dir.getPath();
        BF.BMAL.actionPerformed(new ActionEvent(BF, 0, "save orders"));
        TestSupport.waitText("saver status", "save orders thread finished, no errors detected");
        // The file is named after the round, scripted57.txt, and is read as UTF-8 because of the
        // umlauts. It starts with the faction line, and each EINHEIT line is followed by that
        // unit's orders and then its script comment. dw does not appear in it, and the file ends
        // with NÄCHSTER.
        String t = new String(Files.readAllBytes(new File(dir, "scripted57.txt").toPath()), "UTF-8");
        assertTrue(t, t.startsWith("ERESSEA ya\nEINHEIT 2s\nARBEITEN\nLERNEN Ausdauer\nLERNEN Hiebwaffen\n// script Immer ARBEITEN\n"));
        assertTrue(t, t.contains("EINHEIT 5m\nKAUFEN 9 Gewürz\n// script Handel\n"));
        assertFalse(t, t.contains("EINHEIT dw"));
        assertTrue(t, t.endsWith("NÄCHSTER\n"));
    }

    @Test
    public void warningsListTheProblems() {
        BigFrame BF = madeOrders();
        // a second run on the same report counts its warnings anew
        TestSupport.frame("scripter status").dispose();
        BF.BMAL.actionPerformed(new ActionEvent(BF, 0, "make orders"));
        assertTrue(TestSupport.waitText("scripter status", "makeOrders thread finished").contains("found 2 warnings."));
        BF.BMAL.actionPerformed(new ActionEvent(BF, 0, "warnings"));
        // Waiting for "2. " ensures both numbered entries are written before either is checked.
        String t = TestSupport.waitText("order warnings", "2. ");
        assertTrue(t, t.contains("1. Schuetzen (5k)(!) in Bergdorf (1,0) GoTo Command: no path found: R"));
        assertTrue(t, t.contains("2. Krieger (2s)(!) in Alfheim (0,0) has less then 1000 Silber (actual 500)"));
    }

    @Test
    public void scriptBranches() {
        Report R = TestSupport.loaded(TestSupport.resource("scripts.cr").getPath()).BMAL.actReport;
        // run() executes on the test thread, so every order exists when it returns. The fresh
        // JEditorPane only receives the status text and is never shown.
        new makeOrders(R, new JEditorPane()).run();
        // Liste starts again after its last entry and waits within a round; the next script is still read
        assertEquals("[LERNEN Wahrnehmung, // listInfo 57:1, BEWACHEN]", orders(R, 0, 0, "1").toString());
        // a norepeat list that has ended stays ended
        assertEquals("[// listInfo 57:2]", orders(R, 0, 0, "g").toString());
        // Route goes on to the next point and keeps the script after it
        assertEquals("[// script ROUTE 1,0 2,0 0,0, NACH o, ARBEITEN]", orders(R, 0, 0, "f").toString());
        assertEquals("[]", orders(R, 0, 0, "3").toString());
        // Zupfer researches every few rounds, else picks herbs
        assertEquals("[FORSCHEN Kräuter, // zupfInfo geforscht:57]", orders(R, 0, 0, "4").toString());
        assertEquals("[MACHEN Kräuter]", orders(R, 0, 0, "5").toString());
        assertEquals("[MACHEN 5 Kräuter]", orders(R, 0, 0, "6").toString());
        // Warnung: mehr, gleich, weniger and the effect with its potions
        assertTrue(R.orderWarnings, R.orderWarnings.contains("Reich (7) in Kraeutertal (0,0) has more then 100 Silber (actual 500)"));
        assertTrue(R.orderWarnings, R.orderWarnings.contains("has exactly 500 Silber"));
        assertFalse(R.orderWarnings, R.orderWarnings.contains("less then 100 Silber"));
        assertTrue(R.orderWarnings, R.orderWarnings.contains("Denker (8) in Kraeutertal (0,0) has less then 6 Effect_GS (actual 5)"));
        assertEquals("[BENUTZEN Gehirnschmalz, BENUTZEN Gehirnschmalz]", orders(R, 0, 0, "8").toString());
        // a count that is not a number is a warning
        assertTrue(R.orderWarnings, R.orderWarnings.contains("Vertipper (h) in Kraeutertal (0,0) error: Pferde viele is not processible"));
        assertTrue(R.orderWarnings, R.orderWarnings.contains("error: Treiben MAX genug is not processible"));
        assertTrue(R.orderWarnings, R.orderWarnings.contains("error: Unterhalten x 100 is not processible"));
        // Lehren only for learners in the region at least two levels below
        assertEquals("[LEHREN b]", orders(R, 0, 0, "a").toString());
        assertEquals("[]", orders(R, 0, 0, "d").toString());
        assertEquals("[]", orders(R, 0, 0, "e").toString());
    }
}
