/*
 * Drives the main window's Report, Settings and Help actions through BF.BMAL, the action listener
 * the menus use, and then checks the resulting tree, info panes, settings and parsed report. Each
 * test builds a new BigFrame and fires an ActionEvent carrying the menu's command string. It then
 * polls the window that the action opens, found by its title, instead of assuming the work is done
 * when actionPerformed returns. treeNodes and node walk the first JTree in the frame and compare
 * the display strings of the nodes' user objects. Settings is static and shared by every test in
 * the JVM, so the settings test puts its values back when it ends.
 */
import DataTypes.Einheit;
import DataTypes.Insel;
import DataTypes.NodeObject;
import DataTypes.Region;
import DataTypes.Report;
import DataTypes.Schiff;
import DataTypes.True4nke.Trank;

import Help.HelpFrame;

import Parser.Settings;

import Visual.BigFrame;
import Visual.SettingsFrame;
import Visual.TrankOrderSettings;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.*;

/** FF Tools, Report and Help menus */
public class ReportJobsTest {
    /**
     * Every window is disposed after each test because TestSupport.frame matches titles by prefix,
     * and a window left open by an earlier test would otherwise be found first.
     */
    @After
    public void close() {
        TestSupport.closeAll();
    }

    /**
     * Collects the toString of every node's user object in Swing's depth-first order, which visits
     * children before their parent. Callers only test membership, so the order does not matter.
     * get(0) fails with IndexOutOfBoundsException if the frame holds no JTree yet, for example
     * before a report is loaded.
     */
    private static List<String> treeNodes(BigFrame BF) {
        JTree tree = TestSupport.find(BF.getContentPane(), JTree.class).get(0);
        List<String> erg = new ArrayList<String>();
        Enumeration el = ((DefaultMutableTreeNode) tree.getModel().getRoot()).depthFirstEnumeration();
        while (el.hasMoreElements()) erg.add(((DefaultMutableTreeNode) el.nextElement()).getUserObject().toString());
        return erg;
    }

    /**
     * Returns the first user object whose display string equals name exactly, including the
     * coordinates and markers such as "(!)". An absent name fails the test with AssertionError
     * instead of returning null.
     */
    private static Object node(BigFrame BF, String name) {
        JTree tree = TestSupport.find(BF.getContentPane(), JTree.class).get(0);
        Enumeration el = ((DefaultMutableTreeNode) tree.getModel().getRoot()).depthFirstEnumeration();
        while (el.hasMoreElements()) {
            Object o = ((DefaultMutableTreeNode) el.nextElement()).getUserObject();
            if (o.toString().equals(name)) return o;
        }
        throw new AssertionError(name + " not in tree");
    }

    /**
     * Covers the whole Open path: a file chooser is answered in the background, the loader runs,
     * and the tree, file history, info panes, copy window and Refresh are then checked in that
     * order.
     */
    @Test
    public void openShowsEveryRegionAndUnitInTheTree() {
        BigFrame BF = new BigFrame();
        File cr = TestSupport.resource("small.cr");
        // The answering thread is started before the Open action so that it is already polling
        // when the action shows its file dialog.
        TestSupport.answerChooser(cr);
        BF.BMAL.actionPerformed(new ActionEvent(BF, 0, "Open"));
        // Loading is finished only once the "loader status" window's text contains "loader
        // finished", so the tree is read after that point.
        TestSupport.waitText("loader status", "loader finished");
        List<String> nodes = treeNodes(BF);
        assertTrue(nodes.contains("Alfheim (0,0)"));
        assertTrue(nodes.contains("Bergdorf (1,0)"));
        assertTrue(nodes.contains("Ozean (3,0)"));
        assertTrue(nodes.contains("Langboot Seeadler (8c)"));
        // the last region of the report and its unit
        assertTrue(nodes.contains("Inselheim (5,0)"));
        assertTrue(nodes.contains("Siedler (dw)"));
        assertTrue(nodes.contains("Krieger (2s)(!)"));
        assertTrue(nodes.contains("Beta (4dq)"));
        // the file went into the history and the Report menu
        assertEquals(cr.getAbsolutePath(), Settings.Dateien.elementAt(0));
        // The new history entry becomes a menu item whose action command is "Load:" followed by
        // the absolute path. Index 5 relies on the fixed items that come before the history in the
        // first menu.
        JMenu reportMenu = BF.BM.getMenu(0);
        assertEquals("Load:" + cr.getAbsolutePath(), reportMenu.getItem(5).getActionCommand());

        // infoPane is cast to JComponent so that TestSupport.text can gather every text component
        // inside it. The expected figures come from small.cr.
        String regionInfo = TestSupport.text((JComponent) ((NodeObject) node(BF, "Alfheim (0,0)")).infoPane());
        assertTrue(regionInfo, regionInfo.contains("4 Units found"));
        assertTrue(regionInfo, regionInfo.contains("Bauern: 1000, Silber: 1000"));
        assertTrue(regionInfo, regionInfo.contains("Steuern: 990"));
        String islandInfo = TestSupport.text((JComponent) ((NodeObject) node(BF, "Eins")).infoPane());
        assertTrue(islandInfo, islandInfo.contains("military personell: 16 (10/6)"));

        // a unit's info and its "all commands for copy"
        JComponent unitInfo = (JComponent) ((NodeObject) node(BF, "Krieger (2s)(!)")).infoPane();
        JTree unitTree = TestSupport.find(unitInfo, JTree.class).get(0);
        // The readiness line is the second child of the first child of the unit tree's root, so
        // this index path depends on the order in which infoPane adds its nodes.
        assertEquals("Readiness: 1 (front)", unitTree.getModel().getChild(unitTree.getModel().getChild(unitTree.getModel().getRoot(), 0), 1).toString());
        // The first button in the unit pane opens the "copy Commands" window. The wait ends once
        // the unit's script comment appears there, and the learning order must not be in that
        // text.
        TestSupport.find(unitInfo, JButton.class).get(0).doClick();
        String copy = TestSupport.waitText("copy Commands", "// script Immer ARBEITEN");
        assertFalse(copy.contains("LERNEN Hiebwaffen"));

        // Refresh builds the tree again
        BF.getContentPane().removeAll();
        // The content pane is emptied before Refresh, so the tree found afterwards must have been
        // rebuilt from the loaded report and cannot be the one built by Open.
        BF.BMAL.actionPerformed(new ActionEvent(BF, 0, "Refresh"));
        assertTrue(treeNodes(BF).contains("Siedler (dw)"));
    }

    @Test
    public void settingsAreAcceptedSavedAndLoaded() {
        // The Settings window is found by its title, not through a reference returned by the
        // action.
        new BigFrame().BMAL.actionPerformed(new ActionEvent(this, 0, "Settings"));
        SettingsFrame SF = (SettingsFrame) TestSupport.frame("FFTools: Settings");
        // The field order is assumed to be minimum talent, minimum persons, exchange report path
        // and then scripted orders path. Accept copies the first three into Settings at once; the
        // fourth is checked after the reload further down.
        List<JTextField> fields = TestSupport.find(SF.getContentPane(), JTextField.class);
        fields.get(0).setText("4");
        fields.get(1).setText("7");
        fields.get(2).setText("/tmp/exchange");
        fields.get(3).setText("/tmp/orders");
        button(SF, "Accept").doClick();
        assertEquals(4, Settings.MinMilTalent);
        assertEquals(7, Settings.MinMilPersonen);
        assertEquals("/tmp/exchange", Settings.FactionExchangeReportPath);

        // Trank Order: the second potion moves up
        new SettingsFrame();
        button((SettingsFrame) TestSupport.frame("FFTools: Settings"), "Trank Order").doClick();
        TrankOrderSettings TOS = (TrankOrderSettings) TestSupport.frame("FFTools: set Trank Order");
        // The second potion's name is captured before the "2;up" command. Afterwards the button at
        // index 1 shows that name, and after the reload the same potion is first with Reihenfolge
        // 1, which proves the move was saved as its new order.
        String second = ((Trank) Settings.Tränke.elementAt(1)).Name;
        TOS.action(new ActionEvent(TOS, 0, "2;up"));
        assertTrue(TestSupport.find(TOS.getContentPane(), JButton.class).get(1).getText().equals(second));

        // a.cr is added again after b.cr, and after the reload it is first with b.cr second. A
        // path that is already listed therefore moves to the front and is not stored twice. The
        // reloaded history holds 5 entries.
        Settings.newFileName("/tmp/a.cr");
        Settings.newFileName("/tmp/b.cr");
        Settings.newFileName("/tmp/a.cr");
        // Every value is overwritten after saving, so loadSettings has to restore it from the file
        // rather than keep what is in memory.
        Settings.saveSettings();
        Settings.MinMilTalent = 2;
        Settings.MinMilPersonen = 5;
        Settings.FactionExchangeReportPath = "empty";
        Settings.Dateien.setElementAt("not used", 0);
        ((Trank) Settings.Tränke.elementAt(0)).Reihenfolge = 99;
        Settings.loadSettings();
        assertEquals(4, Settings.MinMilTalent);
        assertEquals(7, Settings.MinMilPersonen);
        assertEquals("/tmp/exchange", Settings.FactionExchangeReportPath);
        assertEquals("/tmp/orders", Settings.ScriptedOrdersPath);
        assertEquals("/tmp/a.cr", Settings.Dateien.elementAt(0));
        assertEquals("/tmp/b.cr", Settings.Dateien.elementAt(1));
        assertEquals(5, Settings.Dateien.size());
        assertEquals(second, ((Trank) Settings.Tränke.elementAt(0)).Name);
        assertEquals(1, ((Trank) Settings.Tränke.elementAt(0)).Reihenfolge);
        // The FFTools.ini written to the working directory is deleted and the static fields are
        // reset, because Settings outlives this test and later tests in the same JVM read it.
        new File("FFTools.ini").delete();
        Settings.MinMilTalent = 2;
        Settings.MinMilPersonen = 5;
        Settings.FactionExchangeReportPath = "empty";
        Settings.ScriptedOrdersPath = "empty";
    }

    /**
     * Returns the first AbstractButton anywhere under c whose text matches exactly, which covers
     * plain buttons and menu items alike. If none matches, the test fails with the text as the
     * message.
     */
    private static AbstractButton button(java.awt.Container c, String text) {
        for (AbstractButton b : TestSupport.find(c, AbstractButton.class)) if (b.getText().equals(text)) return b;
        throw new AssertionError(text);
    }

    /**
     * user.dir is switched to the project.root property only while the Help action runs. The
     * finally block restores it even if the action throws, so the change cannot leak into later
     * tests.
     */
    @Test
    public void helpInfoAndDebugWindows() {
        String userDir = System.getProperty("user.dir");
        System.setProperty("user.dir", System.getProperty("project.root"));
        try {
            new BigFrame().BMAL.actionPerformed(new ActionEvent(this, 0, "Help"));
        } finally {
            System.setProperty("user.dir", userDir);
        }
        JTree help = TestSupport.find(TestSupport.frame("FFTools Help").getContentPane(), JTree.class).get(0);
        DefaultMutableTreeNode top = (DefaultMutableTreeNode) help.getModel().getRoot();
        assertEquals("FFTools Help", top.toString());
        assertEquals(8, top.getChildCount());
        // Row 1 is the first topic under the root. Selecting it has to put that topic's text,
        // containing a colon, into the help window.
        help.setSelectionRow(1);
        assertTrue(TestSupport.text(TestSupport.frame("FFTools Help")).contains(":"));

        // The Info window's second label carries the version string. The Debug window is polled
        // until it lists java.version, and then it must also mention classes.
        new BigFrame().BMAL.actionPerformed(new ActionEvent(this, 0, "Info"));
        assertTrue(TestSupport.find(TestSupport.frame("FFTools: Info").getContentPane(), javax.swing.JLabel.class).get(1).getText().equals("1.0"));
        new BigFrame().BMAL.actionPerformed(new ActionEvent(this, 0, "Debug"));
        assertTrue(TestSupport.waitText("FFTools Debug Info", "java.version:").contains("classes"));
    }

    @Test
    public void parserReadsTheReportsBlocks() {
        // loaded() uses the same loader as Open, so the checks below read the parser's Report
        // directly instead of going through the tree.
        Report R = TestSupport.loaded(TestSupport.resource("small.cr").getPath()).BMAL.actReport;
        assertEquals(57, R.Runde);
        assertEquals(2, R.Zeitalter);
        assertEquals(66, R.Version);
        assertEquals("Alpha", R.getPartei(1234).Parteiname);
        assertEquals("ya", R.getPartei(1234).Parteinummer);
        assertEquals(40, R.getPartei(1234).AnzahlPersonen);
        assertEquals("Elfen", R.getPartei(5678).Rasse);
        assertEquals("Eins", R.getIslandName(1));
        // PathRegions holds one more entry than Regionen: the sea square (4,0) has a path entry
        // with terrain "W", as checked at the end, although it is not kept as a region.
        assertEquals(5, R.Regionen.size());
        assertEquals(6, R.PathRegions.size());

        // InselLong 1 links this region to the island that getIslandName(1) calls "Eins".
        Region A = R.getRegion(new DataTypes.myPoint(0, 0));
        assertEquals("Ebene", A.Terrain);
        assertEquals(1, A.InselLong);
        assertEquals(120, A.Baeume);
        assertEquals(30, A.Pferde);
        assertEquals(200, A.Unterhalt);
        assertEquals("viele", A.KrautAnzahl);
        // the empty sea region (4,0) with herbs is not kept, its object holds (5,0) next
        assertEquals("noInfo", R.getRegion(new DataTypes.myPoint(5, 0)).KrautAnzahl);
        assertEquals("Balsam", A.getEinkaufsgut());
        assertEquals(20, A.getPreis("Gewürz"));

        Einheit E = A.getEinheit("2s");
        assertEquals("Krieger", E.Name);
        assertEquals(1234, E.ParteiLong);
        assertEquals(10, E.Anzahl);
        assertEquals(1, E.Kampfstatus);
        assertEquals("LERNEN Hiebwaffen", ((DataTypes.Command) E.Commands.elementAt(0)).text);
        assertEquals(5, E.Commands.size());
        assertEquals(3, E.getTalentLevel("Hiebwaffen"));
        assertEquals(300, ((DataTypes.Talent) E.Talente.elementAt(0)).Tage);
        assertEquals(500, E.getAnzahlGegenstand("Silber"));

        Region O = R.getRegion(new DataTypes.myPoint(3, 0));
        assertEquals("Ozean", O.Name);
        // Land regions carry island number 1 here, while this ocean region carries 10000.
        assertEquals(10000, O.InselLong);
        Schiff S = (Schiff) O.Schiffe.elementAt(0);
        assertEquals("Langboot", S.Typ);
        // Kapitaen holds the captain's unit number, and isKapitaen confirms the report knows unit
        // 301 as a captain. RulesTest builds its water path finder on the same number.
        assertEquals(301, S.Kapitaen);
        assertTrue(R.isKapitaen(301));

        // a road runs from (0,0) east to (1,0) and back
        assertTrue(R.getPathRegion(new DataTypes.myPoint(0, 0)).hasStrasseRichtung(2));
        assertTrue(R.getPathRegion(new DataTypes.myPoint(1, 0)).hasStrasseRichtung(5));
        assertFalse(R.getPathRegion(new DataTypes.myPoint(1, 0)).hasStrasseRichtung(2));
        // Path entries reduce terrain to a letter code: "W" for the sea square (4,0) and "L" for
        // land at (2,0).
        assertEquals("W", R.getPathRegion(new DataTypes.myPoint(4, 0)).Terrain);
        assertEquals("L", R.getPathRegion(new DataTypes.myPoint(2, 0)).Terrain);
    }
}
