/*
 * Menu bar of the main frame, with fixed Report, Analyzer, Scripter and Help menus plus one entry
 * per remembered file from Settings.Dateien. Every item forwards its action command to the single
 * listener passed in. A remembered file carries the command "Load:" plus its path, which the
 * listener strips to reload that file. newMenu rebuilds everything so a newly opened file shows up
 * in the list.
 */
package Visual;

import Parser.Settings;

import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * the Menubar for BigFrame
 */
public class BigMenu extends JMenuBar{
    JMenu ReportMenu;
    JMenu AnalyzerMenu;
    JMenu HelpMenu;
    
    ActionListener AL;

    public BigMenu(ActionListener listener){
        AL = listener;
        addMenu(); 
    }

      /**
       * Uses the label as the action command, so renaming an item here also changes the command
       * the listener must match.
       */
      private void addMenuItem(JMenu m, String Name, ActionListener listener){
        JMenuItem MI;
        
        MI = new JMenuItem(Name);
        MI.setActionCommand(Name);
        MI.addActionListener(listener);
        m.add(MI);        
    }

    /**
     * Walks Settings.Dateien in its enumeration order and skips entries beginning with "not used";
     * any element that is not a String throws ClassCastException. A path such as /data/r12.cr
     * becomes the command "Load:/data/r12.cr".
     */
    private void addFileItems(JMenu m, ActionListener listener){
        Enumeration el;

        el = Settings.Dateien.elements();
        while ( el.hasMoreElements() ) {
            String DatName = (String)el.nextElement();
            if ( ! DatName.startsWith("not used") ) {
                JMenuItem MI;
                MI = new JMenuItem(DatName);
                MI.setActionCommand("Load:" + DatName);
                MI.addActionListener(listener);
                m.add(MI);
            }
        }
    }

    /**
     * Removing and re-adding all menus picks up a changed file history; revalidate and repaint
     * refresh the bar already on screen.
     */
    public void newMenu(){
        removeAll();
        addMenu();
        revalidate();
        repaint();
    }

    private void addMenu(){
        ReportMenu = new JMenu("Report");
        
        addMenuItem(ReportMenu,"Open", AL);
        addMenuItem(ReportMenu,"Refresh", AL);
        addMenuItem(ReportMenu,"Settings", AL);
        addMenuItem(ReportMenu,"Exit", AL);
        ReportMenu.addSeparator();
        
        addFileItems(ReportMenu, AL);
        add(ReportMenu);

        AnalyzerMenu = new JMenu("Analyzer");
        addMenuItem(AnalyzerMenu,"MilReport", AL);
        addMenuItem(AnalyzerMenu,"Exchange Report", AL);
        addMenuItem(AnalyzerMenu,"Transport Report", AL);
        add(AnalyzerMenu);

        JMenu ScripterMenu = new JMenu("Scripter");
        addMenuItem(ScripterMenu,"make orders", AL);
        addMenuItem(ScripterMenu,"save orders", AL);
        addMenuItem(ScripterMenu,"warnings", AL);
        add(ScripterMenu);

        HelpMenu = new JMenu("Help");
        addMenuItem(HelpMenu,"Help",AL);
        addMenuItem(HelpMenu,"Info", AL);
        // These maintenance and test entries exist only when FFversion is set, so their commands
        // can be sent only in that mode.
        if ( Settings.FFversion )  {
            addMenuItem(HelpMenu,"Debug", AL);
            addMenuItem(HelpMenu,"clean: SiedlerMag", AL);
            addMenuItem(HelpMenu,"clean: FuggerMag", AL);
            addMenuItem(HelpMenu,"FFTest", AL);
            addMenuItem(HelpMenu,"NoDouble", AL);
        }
        add(HelpMenu);
      
    }
}
