/*
 * Menu bar for the map frame, built from Settings and MapSettings at construction and again by
 * newMenu. Every item sends its action command to the one listener given to the constructor. Plain
 * items use their label as the command, while each stored area polygon gets "Load:" plus its name,
 * so the listener can tell area entries apart from fixed commands. The "new" entry is enabled only
 * when Settings.FFversion is set.
 */
package Visual;

import DataTypes.myAreaPolygon;

import Parser.MapSettings;
import Parser.Settings;

import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

/**
 * the Menubar of the map frame
 */
public class BigMapMenu extends JMenuBar{
    JMenu ReportMenu;
    JMenu AnalyzerMenu;
    JMenu HelpMenu;
    
    ActionListener AL;

    public BigMapMenu(ActionListener listener){
        AL = listener;
        addMenu(); 
    }

      /**
       * Adds a plain item whose action command equals its label; with dis true the item is shown
       * but disabled, so it fires no events.
       */
      private void addMenuItem(JMenu m, String Name, ActionListener listener, boolean dis){
        JMenuItem MI;
        
        MI = new JMenuItem(Name);
        MI.setActionCommand(Name);
        MI.addActionListener(listener);
        if ( dis )
        	MI.setEnabled(false);
        m.add(MI);        
    }
    private void addMenuItem(JMenu m, String Name, ActionListener listener){
        addMenuItem(m,Name,listener,false);
    }

    /**
     * The check box starts in the given state and toggles itself on click; the listener only
     * receives the command string, so the flag it mirrors has to be switched in the listener.
     */
    private void addJCheckBoxMenuItem(JMenu m, String Name, ActionListener listener, boolean Status){
        JCheckBoxMenuItem MI;
        
        MI = new JCheckBoxMenuItem(Name,Status);
        
        MI.setActionCommand(Name);
        MI.addActionListener(listener);
        m.add(MI);        
    }

    /**
     * Rebuilds every menu from the current settings and area list; revalidate and repaint are
     * needed because items are swapped on a bar already on screen.
     */
    public void newMenu(){
        removeAll();
        addMenu();
        revalidate();
        repaint();
    }

    private void addMenu(){
        ReportMenu = new JMenu("File");
        
        addMenuItem(ReportMenu,"read Data", AL);
        addMenuItem(ReportMenu,"Settings", AL);
        addMenuItem(ReportMenu,"Exit", AL);
        add(ReportMenu);

        AnalyzerMenu = new JMenu("Areas");
        addMenuItem(AnalyzerMenu,"none", AL);
        // Both branches add a "new" item, so the item order stays the same; only its enabled state
        // depends on FFversion.
        if (Settings.FFversion )  {
        	addMenuItem(AnalyzerMenu,"new", AL);
        	System.out.println("new enabled");
        }
        else {
        	addMenuItem(AnalyzerMenu,"new", AL, true);
        	System.out.println("new disabled");
        }
        addJCheckBoxMenuItem(AnalyzerMenu,"show all", AL, MapSettings.showAllPolygon);
        AnalyzerMenu.addSeparator();
        
        addPolygone(AnalyzerMenu, AL);
        add(AnalyzerMenu);

        HelpMenu = new JMenu("Help");
        addMenuItem(HelpMenu,"Help",AL);
        addMenuItem(HelpMenu,"Info", AL);
        if ( Settings.FFversion )  addMenuItem(HelpMenu,"Debug", AL);
        add(HelpMenu);
      
    }

    
    /**
     * Lists the areas in the order MapSettings.myAreas enumerates them; each element is cast to
     * myAreaPolygon, so any other type there throws ClassCastException. An area named "North" gets
     * the command "Load:North".
     */
    private void addPolygone(JMenu m, ActionListener listener){
        Enumeration el;

        el = MapSettings.myAreas.elements();
        while ( el.hasMoreElements() ) {
        	myAreaPolygon actAP = (myAreaPolygon)el.nextElement();
            String DatName = actAP.Name;
        	JMenuItem MI;
            MI = new JMenuItem(DatName);
            MI.setActionCommand("Load:" + DatName);
            MI.addActionListener(listener);
            m.add(MI);
        }
    }

}
