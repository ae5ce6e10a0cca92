package Visual;

import java.awt.GraphicsEnvironment;

import javax.swing.JFrame;

/** frame helpers */
public class UFrame {
    /** makes the frame fill the screen */
    public static void maximize(JFrame F) {
        // Maximum window bounds leave out task bars and panels, unlike the plain screen size.
        // validate lays the frame out at the new size.
        F.setBounds(GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds());
        F.validate();
    }
}
