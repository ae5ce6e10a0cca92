package DataTypes;

import javax.swing.JComponent;
import javax.swing.JEditorPane;

/**
 * Base type for tree nodes; subclasses override idStr, infoPane and toString.
 */
public class NodeObject {
    /** extended info str to initialize the EP*/
    public String setStr;
    /** EditorPane for Display in the MoreInfo Area*/
    public javax.swing.JEditorPane EP=moreInfo();
    /** returns the short name of the object that is used for the tree intro */
    public String idStr(){
        return "Master";
    }
    
    /** returns a JEditorPane containing the extended information */
    public JComponent infoPane(){
        JEditorPane erg=new JEditorPane();
        erg.setText("Master");
        return erg;
    }
    
    /** for display */
    public String toString(){
        return "NodeObject";
    }
    
    /**
     * Called by the EP field initializer during construction, before any subclass constructor body
     * runs; it also overwrites setStr.
     */
    public JEditorPane moreInfo(){
        JEditorPane EP=new JEditorPane();
        setStr="Node Object Central \n";
        EP.setText(setStr);
        return EP;
    }
}
