/*
 * Main tool window: settings load before the menu is built, since the menu reads them, and
 * reDoBigMenu rebuilds that menu in place after they change.
 */
package Visual;

import Parser.Settings;

import javax.swing.JFrame;

/**
 * Frame with Big Menu
 */
public class BigFrame extends JFrame{

    public BigMenu BM;
    public BigMenuActionListener BMAL;

    public BigFrame(){
        super ( "FF Tools" );
        Settings.loadSettings();
        BMAL = new BigMenuActionListener(this);
        BM = new BigMenu(BMAL);
        setJMenuBar(BM);
        setVisible(true);
        setSize(800, 600);
    }

    public void reDoBigMenu(){
        BM.newMenu();
    }
}
