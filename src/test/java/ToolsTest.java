/*
 * Tests the Help menu's file tools and the Functions parsing helpers: clean on a magazine report
 * file, NoDouble on an orders file picked through the file chooser, and FFTest on a generated
 * strip of regions. Direct checks cover script comments, points and distances. The tool tests
 * write their input files, fire the tool's action command on a new BigFrame, wait for its status
 * window and compare the rewritten files. Windows are disposed after each test.
 */
import DataTypes.myPoint;

import Parser.Functions;

import Visual.BigFrame;

import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.*;

/** FF Tools, the Help menu's tools: clean, NoDouble, FFTest */
public class ToolsTest {
    @After
    public void close() {
        TestSupport.closeAll();
    }

    /**
     * Reads the whole file as UTF-8, the charset the expected strings assume.
     */
    static String read(File f) throws Exception {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void cleanRemovesRepeatedTempBlocks() throws Exception {
        // the magazine's place on that system, inside the working directory
        // many TEMP blocks in a row
        String many = "";
        // The 40 blocks use TEMP 10 to 49, all distinct, so none may be removed. Only the repeated
        // block under a unit goes: one TEMP 1 under unit 1 and one TEMP 3 under unit 2, while TEMP
        // 2 stays.
        for (int i = 10; i < 50; i++) many += "\"MACHEN TEMP " + i + "\"\n\"ARBEITEN\"\n\"ENDE\"\n";
        File mag = TestSupport.write(new File("E:/Eressea/Sonnensiedler/SiedlerMag.cr"),
            many + "EINHEIT 1\nCOMMANDS\n\"LERNEN Magie\"\n"
            + "\"MACHEN TEMP 1\"\n\"LERNEN Reiten\"\n\"ENDE\"\n"
            + "\"MACHEN TEMP 1\"\n\"LERNEN Reiten\"\n\"ENDE\"\n"
            + "\"MACHEN TEMP 2\"\n\"ARBEITEN\"\n\"ENDE\"\n"
            + "EINHEIT 2\nCOMMANDS\n"
            + "\"MACHEN TEMP 3\"\n\"ARBEITEN\"\n\"ENDE\"\n"
            + "\"MACHEN TEMP 3\"\n\"ARBEITEN\"\n\"ENDE\"\n");
        new BigFrame().BMAL.actionPerformed(new ActionEvent(this, 0, "clean: SiedlerMag"));
        String status = TestSupport.waitText("cleaner status", "deleted\n");
        // The status names the copy that carries a "2" suffix as deleted, and that copy no longer
        // exists afterwards.
        assertTrue(status, status.contains("files copied\n" + mag.getPath() + "2 deleted"));
        assertEquals(many + "EINHEIT 1\nCOMMANDS\n\"LERNEN Magie\"\n"
            + "\"MACHEN TEMP 1\"\n\"LERNEN Reiten\"\n\"ENDE\"\n"
            + "\"MACHEN TEMP 2\"\n\"ARBEITEN\"\n\"ENDE\"\n"
            + "EINHEIT 2\nCOMMANDS\n"
            + "\"MACHEN TEMP 3\"\n\"ARBEITEN\"\n\"ENDE\"\n", read(mag));
        assertFalse(new File(mag.getPath() + "2").exists());
        // Deletes the file and then each parent in turn. Deleting a directory that still holds
        // other entries fails silently, so shared directories survive.
        for (File d = mag; d != null; d = d.getParentFile()) d.delete();
        TestSupport.closeAll();

        // No FuggerMag file is written, so the clean reports the reading error in its status
        // window.
        new BigFrame().BMAL.actionPerformed(new ActionEvent(this, 0, "clean: FuggerMag"));
        assertTrue(TestSupport.waitText("cleaner status", "ERROR").contains("ERROR while opening reading file"));
    }

    @Test
    public void noDoubleDropsRepeatedLines() throws Exception {
        // Worked count: 6 lines are read and the two extra ARBEITEN under EINHEIT 1 are dropped,
        // so 4 are written. The ARBEITEN after EINHEIT 2 is kept, which means a repeat across the
        // EINHEIT line is not dropped. The result goes to the same path with a "2" suffix.
        File f = TestSupport.write(new File(Files.createTempDirectory("nodouble").toFile(), "orders.txt"),
            "EINHEIT 1\nARBEITEN\nARBEITEN\nARBEITEN\nEINHEIT 2\nARBEITEN\n");
        TestSupport.answerChooser(f);
        new BigFrame().BMAL.actionPerformed(new ActionEvent(this, 0, "NoDouble"));
        String status = TestSupport.waitText("NoDouble Status", "lines written");
        assertTrue(status, status.contains("lines read: 6  lines removed: 2  lines written: 4"));
        assertEquals("EINHEIT 1\nARBEITEN\nEINHEIT 2\nARBEITEN\n", read(new File(f.getPath() + "2")));
    }

    @Test
    public void ffTestFindsTheLandPath() throws Exception {
        // Generates 12 Ebene regions on a diagonal from (-9,6) to (2,-5) plus (3,-5). The expected
        // path is 11 "so" steps, each adding 1 to x and subtracting 1 from y, then one "o", 12
        // steps in all, which matches calcDist between the ends below.
        String cr = "VERSION 66\n57;Runde\n";
        for (int i = 0; i <= 11; i++) cr += "REGION " + (-9 + i) + " " + (6 - i) + "\n\"Ebene\";Terrain\n";
        cr += "REGION 3 -5\n\"Ebene\";Terrain\n";
        File f = TestSupport.write(new File(Files.createTempDirectory("fftest").toFile(), "strip.cr"), cr);
        BigFrame BF = TestSupport.loaded(f.getPath());
        BF.BMAL.actionPerformed(new ActionEvent(BF, 0, "FFTest"));
        String t = TestSupport.waitText("FF Test", "dauer");
        assertTrue(t, t.startsWith("Start\n// script Handel 20:true\n// script Handel 20:true\n// script Handel 20:20\nerg:"));
        assertTrue(t, t.replaceAll(" +", " ").contains("path: so so so so so so so so so so so o dauer:6.0"));
    }

    @Test
    public void functionsReadScriptsCommentsPointsAndDistances() {
        // The script name matches regardless of case, but the "// script" prefix must be lower
        // case, as the "// Script" case fails.
        assertTrue(Functions.isScriptorder("// script Handel 20", "handel"));
        assertFalse(Functions.isScriptorder("// Script Handel 20", "Handel"));
        assertFalse(Functions.isScriptorder("// script Treiben", "Handel"));
        assertFalse(Functions.isScriptorder("KAUFEN 20 Balsam", "Handel"));
        assertTrue(Functions.isCommentName("// Silberlimit 200", "silberlimit"));
        assertFalse(Functions.isCommentName("Silberlimit 200", "Silberlimit"));
        // Index 3 names the number after "// Silberlimit". Index 2 is a word that is not a number,
        // index 4 lies past the end, and a line that is not a comment all give -1.
        assertEquals(200, Functions.getCommentLong("// Silberlimit 200", 3));
        assertEquals(-1, Functions.getCommentLong("// Silberlimit 200", 2));
        assertEquals(-1, Functions.getCommentLong("// Silberlimit 200", 4));
        assertEquals(-1, Functions.getCommentLong("LERNEN 200", 2));

        // Spaces around the parts and a negative sign are accepted. A missing or non-numeric part
        // leaves isSet false.
        myPoint p = Functions.parsePoint(" 3, -5");
        assertTrue(p.isSet);
        assertEquals(3, p.X);
        assertEquals(-5, p.Y);
        assertFalse(Functions.parsePoint("x,1").isSet);
        assertFalse(Functions.parsePoint(",12").isSet);
        assertFalse(Functions.parsePoint("nix").isSet);
        assertFalse(Functions.parsePoint("1,").isSet);

        // The distances follow (|dx|+|dy|+|dx+dy|)/2: (3,-5) gives (3+5+2)/2 = 5, (2,1) gives
        // (2+1+3)/2 = 3, and (12,-11) gives (12+11+1)/2 = 12.
        assertEquals(5.0, Functions.calcDist(new myPoint(0, 0), new myPoint(3, -5)), 0.0);
        assertEquals(3.0, Functions.calcDist(new myPoint(0, 0), new myPoint(2, 1)), 0.0);
        assertEquals(12.0, Functions.calcDist(new myPoint(-9, 6), new myPoint(3, -5)), 0.0);
        assertEquals(0.0, Functions.calcDist(new myPoint(4, 4), new myPoint(4, 4)), 0.0);
    }
}
