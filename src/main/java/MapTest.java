/*
 * Creates a MapFrame window and adds a listener so that closing that window ends the whole program
 * with exit status 0.
 */
import Visual.MapFrame;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

public class MapTest {
    public MapTest() {
    }
    public static void main(String[] args) {
        JFrame MF = new MapFrame();
        MF. addWindowListener(
                new WindowAdapter(){
                    public void windowClosing (WindowEvent e) {
                        System.exit(0);
                    }
                }
        );
    }
}
