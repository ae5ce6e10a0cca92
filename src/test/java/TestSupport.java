/*
 * Shared helpers that locate test files under the project.root system property, find windows and
 * components, collect their texts and wait for Swing work running elsewhere. frame and waitText
 * poll every 50 ms for up to 600 rounds and fail with AssertionError, so a window that never
 * appears ends the test instead of hanging it. answerChooser runs on its own thread and hands the
 * file to the chooser on the Swing event thread.
 */
import DataTypes.Report;

import Visual.BigFrame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/** helpers for the tests: test files, windows and their texts */
public class TestSupport {
    /**
     * Paths resolve against the project.root property, not the working directory.
     */
    public static File resource(String name) {
        return new File(System.getProperty("project.root"), "src/test/resources/" + name);
    }

    /**
     * Parent directories are created first. FileWriter writes in the platform's default charset.
     */
    public static File write(File f, String text) throws IOException {
        f.getParentFile().mkdirs();
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
        return f;
    }

    /** waits for a shown window whose title starts with title */
    public static JFrame frame(String title) {
        // Only displayable frames count, so disposed windows are skipped. If several titles share
        // the prefix, the first in getFrames order wins. A plain AWT frame would fail the JFrame
        // cast.
        for (int i = 0; i < 600; i++) {
            for (Frame f : Frame.getFrames())
                if (f.isDisplayable() && f.getTitle().startsWith(title)) return (JFrame) f;
            sleep(50);
        }
        throw new AssertionError("no window " + title);
    }

    /** waits until the texts of the window hold part, returns them */
    public static String waitText(String title, String part) {
        String t = "";
        // frame is looked up again each round, so a window that appears or is replaced during the
        // wait is picked up. Each of those lookups can itself wait up to 600 rounds.
        for (int i = 0; i < 600; i++) {
            t = text(frame(title));
            if (t.contains(part)) return t;
            sleep(50);
        }
        throw new AssertionError("'" + part + "' not in " + title + ": " + t);
    }

    public static String text(Container c) {
        StringBuilder b = new StringBuilder();
        // The container itself is included when it is a text component, because find only looks at
        // children. Every text is followed by a newline, which waits such as "deleted\n" rely on.
        if (c instanceof JTextComponent) b.append(((JTextComponent) c).getText()).append('\n');
        for (JTextComponent t : find(c, JTextComponent.class)) b.append(t.getText()).append('\n');
        return b.toString();
    }

    /**
     * Walks the children depth first and also descends into a match that is itself a container, so
     * a nested match is listed after its parent.
     */
    public static <T> List<T> find(Container c, Class<T> type) {
        List<T> erg = new ArrayList<T>();
        for (Component k : c.getComponents()) {
            if (type.isInstance(k)) erg.add(type.cast(k));
            if (k instanceof Container) erg.addAll(find((Container) k, type));
        }
        return erg;
    }

    /** a FF Tools window with the report loaded through Report > Open's loader */
    public static BigFrame loaded(String file) {
        BigFrame BF = new BigFrame();
        BF.BMAL.loadcr(file);
        waitText("loader status", "loader finished");
        return BF;
    }

    /** answers the next file chooser with f */
    public static void answerChooser(final File f) {
        // Polls for a showing dialog that contains a JFileChooser and answers only the first one
        // found. If none appears within 600 rounds the thread ends silently, and the test's own
        // wait fails instead.
        new Thread() {
            public void run() {
                for (int i = 0; i < 600; i++) {
                    for (Window w : Window.getWindows())
                        if (w.isShowing() && w instanceof java.awt.Dialog)
                            for (final JFileChooser fc : find(w, JFileChooser.class)) {
                                // The chooser is changed through invokeLater so that selecting and
                                // approving run on the Swing event thread.
                                SwingUtilities.invokeLater(new Runnable() {
                                    public void run() {
                                        fc.setSelectedFile(f);
                                        fc.approveSelection();
                                    }
                                });
                                return;
                            }
                    TestSupport.sleep(50);
                }
            }
        }.start();
    }

    public static void closeAll() {
        // dispose makes each window non-displayable, which is why frame no longer returns it.
        for (Window w : Window.getWindows()) w.dispose();
    }

    public static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // The interrupt is rethrown unchecked so that callers need no throws clause.
            throw new RuntimeException(e);
        }
    }
}
