/*
 * Tests the map statistics frame. withArea draws an area by running "new", typing a name into the
 * first text field of JSP2, clicking corner points on MapP and saving. The first test checks the
 * polygon, the area menu, saving to and reloading from the areas file, and deletion. The second
 * reads faction exchange files from a temporary folder and checks the per-area tree. The third
 * builds exchange objects in memory and shows that MapSettings.actAreaInfo narrows the counts;
 * close deletes FFTools_Areas.ini and resets the static settings so tests stay independent.
 */
import DataTypes.exchContainer;
import DataTypes.exchFaction;

import Parser.MapSettings;
import Parser.Settings;

import Visual.MapFrame;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JMenu;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.*;

/** mapstats: areas and the faction exchange data */
public class MapJobsTest {
    @After
    public void close() {
        TestSupport.closeAll();
        new File("FFTools_Areas.ini").delete();
        Settings.FactionExchangeReportPath = "empty";
        MapSettings.actAreaInfo = "all";
    }

    static void click(MapFrame MF, int x, int y) {
        // A MOUSE_CLICKED event with click count 1 is dispatched straight to MapP, so its
        // listeners receive it without a real mouse.
        MF.MapP.dispatchEvent(new MouseEvent(MF.MapP, MouseEvent.MOUSE_CLICKED, 0, 0, x, y, 1, false));
    }

    static void command(MapFrame MF, String cmd) {
        MF.BMAL.actionPerformed(new ActionEvent(MF, 0, cmd));
    }

    static MapFrame withArea(String name, int... xy) throws Exception {
        MapFrame MF = new MapFrame();
        command(MF, "new");
        JTextField TF = TestSupport.find(MF.JSP2, JTextField.class).get(0);
        // The text is set and the field's action fired on the event thread, as pressing Enter
        // would do, and the test waits until this is handled.
        javax.swing.SwingUtilities.invokeAndWait(() -> { TF.setText(name); TF.postActionEvent(); });
        // The varargs hold x,y pairs, so 100,100,300,100,300,300,100,300 are the four corners of a
        // square from 100 to 300.
        for (int i = 0; i < xy.length; i += 2) click(MF, xy[i], xy[i + 1]);
        command(MF, "saveArea");
        return MF;
    }

    static String menuCommands(MapFrame MF) {
        // Menu index 1 holds the area entries; getItem gives null for separators, so those are
        // skipped.
        JMenu areas = MF.BM.getMenu(1);
        String erg = "";
        for (int i = 0; i < areas.getItemCount(); i++)
            if (areas.getItem(i) != null) erg += areas.getItem(i).getActionCommand() + ";";
        return erg;
    }

    @Test
    public void areasAreDrawnSavedLoadedAndDeleted() throws Exception {
        MapFrame MF = withArea("North", 100, 100, 300, 100, 300, 300, 100, 300);
        assertEquals(4, MapSettings.GETmyAreaPolygon("North").myP.npoints);
        assertTrue(menuCommands(MF), menuCommands(MF).endsWith("Load:North;"));
        // a name that is taken leaves the input as it is
        command(MF, "new");
        JTextField TF = TestSupport.find(MF.JSP2, JTextField.class).get(0);
        javax.swing.SwingUtilities.invokeAndWait(() -> { TF.setText("North"); TF.postActionEvent(); });
        assertEquals("North", TestSupport.find(MF.JSP2, JTextField.class).get(0).getText());
        // After the refused name, a click adds no point: North keeps its 4 points.
        click(MF, 500, 500);
        assertEquals(4, MapSettings.GETmyAreaPolygon("North").myP.npoints);
        MapSettings.saveSettings();
        MF.dispose();

        // A new frame reads the saved areas again, and the point 200,200 lies inside the square
        // from 100 to 300.
        MF = new MapFrame();
        assertEquals(1, MapSettings.myAreas.size());
        assertTrue(MapSettings.GETmyAreaPolygon("North").myP.contains(200, 200));
        command(MF, "Load:North");
        assertTrue(MF.MapP.showPolygon);
        assertTrue(TestSupport.text(MF.JSP2).contains("Area: North\nPoints: 4"));
        command(MF, "show all");
        assertTrue(MapSettings.showAllPolygon);
        command(MF, "show all");
        command(MF, "deleteArea");
        assertEquals(0, MapSettings.myAreas.size());
        assertFalse(menuCommands(MF).contains("Load:North"));
        assertFalse(MF.MapP.showPolygon);
    }

    @Test
    public void readDataShowsTheFactionsPerArea() throws Exception {
        File dir = Files.createTempDirectory("exchange").toFile();
        String head = "FFTools Faction Exchange Report\n[version]\n1.0\n[creation date]\n2026.11.10.12.00.00\n[faction name]\nAlpha\n";
        // The ya_56 file holds a unit of strength 99 that appears in none of the expected counts,
        // and the tree entry for Alpha carries [57].
        TestSupport.write(new File(dir, "ya_56.fft"), head + "[Units]\nType:N\nID:zz\nLocation:0,0\nstrength:99\n[END]\n");
        TestSupport.write(new File(dir, "ya_57.fft"), head
            + "[Units]\nType:N\nID:2s\neval1:Hieb:3\neval2:OK\nLocation:0,0\nRegionName:Alfheim\nUnitName:Krieger\nstrength:10\n"
            + "Type:F\nID:2t\nLocation:7,7\nRegionName:Fernab\nUnitName:Schuetzen\nstrength:4\n"
            + "[Ships]\nType:Boot\nID:8c\nLocation:1,0\nRegionName:Bergdorf\nUnitName:Seeadler\n"
            + "[Specs]\nType:Magie\nID:5l\nLevel:4\nLocation:7,7\nRegionName:Fernab\nUnitName:Magier\nstrength:1\n[END]\n");
        // North.ffa lists regions 0,0 and 1,0, so Alfheim and Bergdorf lie in North, while Fernab
        // at 7,7 lies in no area.
        TestSupport.write(new File(dir, "North.ffa"), "North\nREGION 0 0\nREGION 1 0\n");
        Settings.FactionExchangeReportPath = dir.getPath();

        MapFrame MF = withArea("North", 100, 100, 300, 100, 300, 300, 100, 300);
        command(MF, "read Data");
        String log = TestSupport.waitText("FFTools: mapstats", "loader thread finishing");
        // The Alpha units 2s and 2t are split: 2s at 0,0 is in a known area, 2t at 7,7 is not.
        assertTrue(log, log.contains("Alpha: 2 units within known areas, 2 not."));

        // A click inside the square chooses North: 10 front from the Krieger, 0 back and the Boot
        // in Bergdorf as B: 1.
        click(MF, 200, 200);
        JTree tree = TestSupport.find(MF.JSP2, JTree.class).get(0);
        DefaultMutableTreeNode top = (DefaultMutableTreeNode) tree.getModel().getRoot();
        assertEquals("North: 10 (10/0) (T: 0,K: 0,D: 0,L: 0,B: 1)", top.toString());
        assertEquals("Alpha 10 (10/0) (T: 0,K: 0,D: 0,L: 0,B: 1) [57]", top.getChildAt(0).toString());
        assertEquals("units front", top.getChildAt(0).getChildAt(0).toString());
        assertEquals("Krieger (2s) Hieb:3(OK)", top.getChildAt(0).getChildAt(0).getChildAt(0).toString());
        tree.setSelectionPath(new javax.swing.tree.TreePath(((DefaultMutableTreeNode) top.getChildAt(0).getChildAt(0).getChildAt(0)).getPath()));
        assertTrue(TestSupport.text(MF.JSP3).contains("Region: Alfheim (0,0) in Area: North"));

        // A click outside every area gives the overall view: 14 is 10 front plus the 4 back of the
        // Schuetzen at 7,7.
        click(MF, 500, 500);
        top = (DefaultMutableTreeNode) TestSupport.find(MF.JSP2, JTree.class).get(0).getModel().getRoot();
        assertEquals("Overall: 14 (10/4) (T: 0,K: 0,D: 0,L: 0,B: 1)", top.toString());
        assertEquals(4, top.getChildAt(0).getChildCount());
    }

    @Test
    public void countsFollowTheChosenArea() {
        exchContainer EC = new exchContainer();
        DataTypes.crArea A = new DataTypes.crArea();
        A.Name = "West";
        // West holds only the point -1,2; the swapped point 2,-1 is not in it, so coordinate order
        // matters.
        A.Regions.addElement(new Point(-1, 2));
        EC.crAreas.addElement(A);
        assertTrue(A.contains(new Point(-1, 2)));
        assertFalse(A.contains(new Point(2, -1)));
        assertEquals("West", EC.getAreaName(new Point(-1, 2)));
        // A point in no area is named "none".
        assertEquals("none", EC.getAreaName(new Point(0, 0)));

        exchFaction F = new exchFaction();
        F.Name = "Alpha";
        DataTypes.exchUnit in = new DataTypes.exchUnit();
        in.Type = "N";
        in.strength = 7;
        in.AreaName = "West";
        // The second unit has no AreaName, so cntOutOfMapUnits counts 1.
        DataTypes.exchUnit out = new DataTypes.exchUnit();
        out.Type = "N";
        out.strength = 3;
        F.Units.addElement(in);
        F.Units.addElement(out);
        EC.Factions.addElement(F);
        // Before an area is chosen both units count: 7 + 3 = 10.
        assertEquals(10, EC.cntType("N"));
        assertEquals(1, F.cntOutOfMapUnits());
        // With actAreaInfo on West only the unit marked West counts, giving 7.
        MapSettings.actAreaInfo = "West";
        assertEquals(7, EC.cntType("N"));
        assertFalse(F.isEmpty());
        // No unit is marked East, so the count is 0 and the faction counts as empty.
        MapSettings.actAreaInfo = "East";
        assertEquals(0, EC.cntType("N"));
        assertTrue(F.isEmpty());
    }
}
