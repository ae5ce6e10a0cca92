/*
 * Tests the insertFrame form that copies a report and adds order lines to chosen units. open
 * copies small.cr into a temporary folder, enters its path in JTF1 and fires the text-changed
 * event; the first test shows that this proposes small_new.cr beside it in JTF2. Each test then
 * sets the form fields, triggers "go" or "help" through changed, and reads back the written copy
 * or the status area staJTA. The help test serves the page from a local HttpServer set as HTTP
 * proxy, and close clears those proxy properties.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import NorroBex.Browser;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

/** FFinsertCommand: adding orders to units in a copy of a report, and its help page */
public class InsertCommandTest {
    insertFrame iF;
    File cr;

    @Before
    public void open() throws Exception {
        iF = new insertFrame();
        cr = new File(Files.createTempDirectory("insert").toFile(), "small.cr");
        Files.copy(TestSupport.resource("small.cr").toPath(), cr.toPath());
        iF.JTF1.setText(cr.getPath());
        iF.changed("JTF newtext insertFrame JB1");
    }

    @After
    public void close() {
        TestSupport.closeAll();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** the units' numbers and the first orders of the written copy */
    String written() throws Exception {
        // Summarises the copy as each unit's number, the text after "EINHEIT ", followed by "+"
        // for each quoted line "TARNEN PARTEI NUMMER toL" below it, so unit 100 with that line
        // gives "\n100:+".
        String erg = "";
        for (String line : Files.readAllLines(new File(iF.JTF2.getText()).toPath(), java.nio.charset.StandardCharsets.UTF_8)) {
            if (line.startsWith("EINHEIT")) erg += "\n" + line.substring(8) + ":";
            if (line.equals("\"TARNEN PARTEI NUMMER toL\"")) erg += "+";
        }
        return erg;
    }

    @Test
    public void makeItAddsTheLinesToMatchingUnits() throws Exception {
        assertEquals(new File(cr.getParentFile(), "small_new.cr").getPath(), iF.JTF2.getText());
        iF.changed("go");
        // Eight of the nine units get the line; 201 does not.
        assertEquals("\n100:+\n101:+\n102:+\n103:+\n200:+\n201:\n202:+\n301:+\n500:+", written());
        // 168 lines read plus 8 added gives the 176 lines the copy is checked for next.
        assertTrue(iF.staJTA.getText(), iF.staJTA.getText().contains("168 lines read.\n8 units matched.\n8 lines added.\n0 rejected by negativ list.\n0 rejected by faction."));
        assertEquals(176, Files.readAllLines(new File(iF.JTF2.getText()).toPath(), java.nio.charset.StandardCharsets.UTF_8).size());
    }

    @Test
    public void factionAndListsChooseTheUnits() throws Exception {
        // With oneP and faction 4dq, plus a negative list, only unit 202 receives the line; the
        // status counts 4 units rejected by faction and 3 by the negative list.
        iF.oneP.setSelected(true);
        iF.JTF3.setText("4dq");
        iF.negJTA.setText("// script GoTo");
        iF.changed("go");
        assertEquals("\n100:\n101:\n102:\n103:\n200:\n201:\n202:+\n301:\n500:", written());
        assertTrue(iF.staJTA.getText().contains("3 rejected by negativ list.\n4 rejected by faction."));

        iF.allP.setSelected(true);
        // With all factions and a positive list, only the two units carrying "// script handel"
        // match, and two order lines each make 4 added lines.
        iF.posJTA.setText("// script handel");
        iF.negJTA.setText("empty");
        iF.toJTA.setText("TARNEN PARTEI NUMMER toL\nBEWACHEN");
        iF.changed("go");
        assertEquals("\n100:\n101:+\n102:\n103:\n200:\n201:\n202:+\n301:\n500:", written());
        assertTrue(iF.staJTA.getText().contains("2 units matched.\n4 lines added."));
        // empty lines around the list's entries choose nothing
        iF.posJTA.setText("\n// script handel\n");
        iF.changed("go");
        assertTrue(iF.staJTA.getText().endsWith("2 units matched.\n4 lines added.\n0 rejected by negativ list.\n0 rejected by faction.\n"));
    }

    @Test
    public void wrongInputIsRefused() {
        // JTF2 keeps the input path in all three runs, yet the later runs report the faction and
        // empty-order errors, so those checks come before the same-file check; each message is
        // read from the end of staJTA, since earlier text stays.
        iF.JTF2.setText(cr.getPath());
        iF.changed("go");
        assertTrue(iF.staJTA.getText().endsWith("reading und writing to the same file is not possible.\n"));
        iF.oneP.setSelected(true);
        iF.changed("go");
        assertTrue(iF.staJTA.getText().endsWith("when selecting >one< faction, the faction number is required\n"));
        iF.toJTA.setText("");
        iF.oneP.setSelected(false);
        iF.allP.setSelected(true);
        iF.changed("go");
        assertTrue(iF.staJTA.getText().endsWith("nothing to add?\n"));
    }

    @Test
    public void helpShowsTheHelpPage() throws Exception {
        // The page is read from the stubs folder under the project.root system property.
        final byte[] page = Files.readAllBytes(new File(System.getProperty("project.root"),
            "stubs/help.example/eressea/TOL/FFinsertCommandHelp/index.html").toPath());
        // Port 0 lets the system pick a free port; the handler answers 200 with the page only for
        // the full help URL, as a proxy receives it, and otherwise 404 with no body.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", new HttpHandler() {
            public void handle(HttpExchange e) throws java.io.IOException {
                boolean ok = e.getRequestURI().toString().equals("http://help.example/eressea/TOL/FFinsertCommandHelp/index.html");
                e.getResponseHeaders().set("Content-Type", "text/html");
                e.sendResponseHeaders(ok ? 200 : 404, ok ? page.length : -1);
                OutputStream o = e.getResponseBody();
                if (ok) o.write(page);
                o.close();
            }
        });
        server.start();
        try {
            // The HTTP proxy properties send the browser's request for help.example to the local
            // server.
            System.setProperty("http.proxyHost", "localhost");
            System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
            iF.changed("help");
            String t = TestSupport.waitText("FFinsertCommand help pages", "make it!");
            assertTrue(t, t.contains("copies a Magellan/Eressea report"));
        } finally {
            server.stop(0);
        }
        // With the server stopped, the help is opened again in a new frame; the request now fails,
        // so the Browser shows its plain-text message.
        TestSupport.frame("FFinsertCommand help pages").dispose();
        iF.changed("help");
        assertTrue(TestSupport.waitText("FFinsertCommand help pages", "page could not be loaded: http://help.example/").length() > 0);
    }
}
