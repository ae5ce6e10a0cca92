/*
 * Tests the Analyzer menu of the main frame against the small.cr test report. Each test loads the
 * report, sends a menu command straight to the frame's menu listener, and checks the text of the
 * output window, written files or the opened tables. The expected numbers follow from the units in
 * that report. close runs after each test and resets FactionExchangeReportPath, which the exchange
 * test points at a temporary folder.
 */
import Parser.Settings;

import Visual.BigFrame;

import java.awt.event.ActionEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JTable;

import org.junit.After;
import org.junit.Test;

import static org.junit.Assert.*;

/** FF Tools, Analyzer menu */
public class AnalyzerJobsTest {
    @After
    public void close() {
        TestSupport.closeAll();
        Settings.FactionExchangeReportPath = "empty";
    }

    /**
     * Loads small.cr anew for each call and sends cmd as an ActionEvent to BF.BMAL, the same route
     * a menu click takes.
     */
    static BigFrame run(String cmd) {
        BigFrame BF = TestSupport.loaded(TestSupport.resource("small.cr").getPath());
        BF.BMAL.actionPerformed(new ActionEvent(BF, 0, cmd));
        return BF;
    }

    @Test
    public void milReportSumsFrontAndBackPerIslandAndFaction() {
        run("MilReport");
        String t = TestSupport.waitText("FF Tools", "END OF REPORT");
        // Sixteen is 10 front plus 6 back: Alpha's unit 2s with Hiebwaffen counts as front and
        // Beta's 5k with a bow as back, as getFNForTalent sorts them.
        assertTrue(t, t.contains("Overallsumm: 16 (10/6)"));
        assertTrue(t, t.contains("Islandreport: Eins\nAlpha: 10 (10/0)\nBeta: 6 (0/6)\nEins-summary: 16 (10/6)"));
        // Ten persons stand at Hiebwaffen level 3 and none at level 2.
        assertTrue(t, t.contains("Hiebwaffen 3: 10\nHiebwaffen 2: 0"));
        // The letters follow the ship types Trireme, Karavelle, Drachenschiff, Langboot and Boot;
        // the report holds one Langboot.
        assertTrue(t, t.contains("Ships: 1 (T: 0, K: 0, D: 0, L: 1, B: 0)"));
        assertTrue(t, t.contains("Magic:  4(Bergdorf)"));
        assertTrue(t, t.contains("[2s]:Hieb:3,Ausd:1,Reit:0,GO:10/10 IN:Alfheim(0,0) (OK)"));
        assertTrue(t, t.contains("[5k]:Boge:3,Ausd:0,Reit:0,GO:6/6 IN:Bergdorf(1,0) (OK)"));
    }

    @Test
    public void exchangeReportWritesOneFilePerFaction() throws Exception {
        // A temporary directory receives the exchange files, so nothing is written to the working
        // folder.
        File dir = Files.createTempDirectory("fft").toFile();
        Settings.FactionExchangeReportPath = dir.getPath();
        run("Exchange Report");
        String t = TestSupport.waitText("FF Tools", "process finished");
        // One file per faction is expected, named ya_57.fft for Alpha and 4dq_57.fft for Beta.
        String alpha = new String(Files.readAllBytes(new File(dir, "ya_57.fft").toPath()), "UTF-8");
        // The creation date is compared with today's date in the yyyy.MM.dd. pattern, so the check
        // holds on any day the test runs.
        assertTrue(alpha, alpha.contains("[creation date]\n" + new java.text.SimpleDateFormat("yyyy.MM.dd.").format(new java.util.Date())));
        assertTrue(alpha, alpha.contains("[faction name]\nAlpha\n[Units]\nType:N\nID:2s\neval1:Hieb:3,Ausd:1,Reit:0,GO:10/10\neval2:OK\nLocation:0,0\nRegionName:Alfheim\nUnitName:Krieger\nstrength:10\n[END]"));
        String beta = new String(Files.readAllBytes(new File(dir, "4dq_57.fft").toPath()), "UTF-8");
        assertTrue(beta, beta.contains("[Units]\nType:F\nID:5k"));
        assertTrue(beta, beta.contains("[Ships]\nType:Langboot\nID:8c\nLocation:3,0\nRegionName:Ozean\nUnitName:Seeadler\n"));
        assertTrue(beta, beta.contains("[Specs]\nType:Magie\nID:5l\nLevel:4\nLocation:1,0\nRegionName:Bergdorf\nUnitName:Magier\nstrength:1\n"));
        // The magician 5l is also listed in the output window, not only in Beta's file.
        assertTrue(t, t.contains("ID:5l"));
    }

    @Test
    public void transportReportShowsTradingRegionsAndRoutes() throws Exception {
        // the Kutscher carries 20 Balsam from Alfheim to Bergdorf; a second transport loads 10 Balsam in Bergdorf, no target yet
        String cr = new String(Files.readAllBytes(TestSupport.resource("small.cr").toPath()), "UTF-8")
            .replace("\"// script Transport\"\n", "\"// script Transport\"\n\"// job toLoad 0,0\"\n\"// job toUnLoad 1,0\"\n\"// job toCargo 20 Balsam\"\n")
            .replace("EINHEIT 201\n", "EINHEIT 203\n5678;Partei\n1;Anzahl\nCOMMANDS\n\"// script Transport\"\n\"// job toLoad 1,0\"\n\"// job toCargo 10 Balsam\"\nEINHEIT 201\n");
        // The first replace gives the unit with the Transport script load, unload and cargo jobs
        // for 20 Balsam; the second inserts unit 203 of faction 5678 before unit 201 with only a
        // load place and 10 Balsam; the changed report is written to a temporary file and loaded
        // instead of small.cr.
        BigFrame BF = TestSupport.loaded(TestSupport.write(new File(Files.createTempDirectory("transport").toFile(), "jobs.cr"), cr).getPath());
        // shown twice without reloading: the same figures
        for (int shown = 0; shown < 2; shown++) {
            // Every window except BF is closed before each round, so the frames found by title
            // belong to the current round.
            for (java.awt.Window w : java.awt.Window.getWindows()) if (w != BF) w.dispose();
            BF.BMAL.actionPerformed(new ActionEvent(BF, 0, "Transport Report"));
            String list = TestSupport.waitText("show Transports", "started");
            assertTrue(list, list.contains("Kutscher (2u) in Alfheim (0,0)......"));
            JTable regions = TestSupport.find(TestSupport.frame("Transport Region Analysis").getContentPane(), JTable.class).get(0);
            JTable routes = TestSupport.find(TestSupport.frame("Eins: Transport Route Analysis").getContentPane(), JTable.class).get(0);
            assertEquals("Balsam", regions.getColumnModel().getColumn(5).getHeaderValue());
            assertEquals("Alfheim", regions.getValueAt(1, 0));
            assertEquals("Eins", regions.getValueAt(1, 1));
            assertEquals(60L, regions.getValueAt(1, 2));
            assertEquals(40L, regions.getValueAt(1, 3));
            assertEquals("Balsam", regions.getValueAt(1, 4));
            // nothing arrives in Alfheim: the second transport has no unload target
            assertEquals("[60/0/20]", regions.getValueAt(1, 5));
            assertEquals("Bergdorf", regions.getValueAt(2, 0));
            assertEquals("0/20/10", regions.getValueAt(2, 5));
            assertEquals("[40/0/0]", regions.getValueAt(2, 6));
            // Row 3 is empty: only Alfheim and Bergdorf appear as region rows.
            assertNull(regions.getValueAt(3, 0));

            assertEquals("Alfheim", routes.getValueAt(0, 0));
            assertEquals("40(60/0/20)", routes.getValueAt(0, 1));
            assertEquals("Bergdorf", routes.getValueAt(0, 2));
            assertEquals(40L, routes.getValueAt(0, 4));
            assertEquals("Balsam", routes.getValueAt(0, 5));
            assertEquals(900L, routes.getValueAt(0, 6));
            assertEquals("Bergdorf", routes.getValueAt(1, 0));
            assertEquals("Gewürz", routes.getValueAt(1, 5));
            assertEquals(600L, routes.getValueAt(1, 6));
        }
    }
}
