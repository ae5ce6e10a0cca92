/*
 * Debug window listing the class path followed by every system property as key:value lines. Text
 * is collected in set by addStr and put into the editor pane once. Lines added after the
 * constructor finishes are therefore not shown.
 */
package Visual;

import java.awt.Dimension;
import java.util.Enumeration;
import java.util.Properties;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

/** Frame which shows the current Classpath and the System Properties
 */
public class DebugFrame extends JFrame{
    String set;

    public DebugFrame(){
        super ( "FFTools Debug Info" );
        JEditorPane EP = new JEditorPane();
        set = "Debugs\n";

        Properties p = System.getProperties();
        String cPath  = System.getProperty("java.class.path");
        
        addStr(cPath);
        p = System.getProperties();
        Enumeration keys = p.keys();
        String key;
        while ( keys.hasMoreElements() ) {
            // Keys are cast to String, so a property with a non-String key would throw
            // ClassCastException here; the enumeration order is not sorted.
            key = (String) keys.nextElement();
            addStr(key + ":" + System.getProperty(key));
        }
        
        EP.setText(set);
        EP.setPreferredSize(new Dimension(700,500));
        JScrollPane SP = new JScrollPane(EP);
        EP.setPreferredSize(new Dimension(700,500));
        setContentPane(SP);
        pack();
        setSize(new Dimension(700,500));
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setVisible(true);
    }

    public void addStr( String line) {
        set = set + line + "\n";
    }

}
