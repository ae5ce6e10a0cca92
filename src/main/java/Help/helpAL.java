/*
 * Forwards each tree selection event to the HelpFrame given at construction, which updates its
 * text pane.
 */
package Help;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

public class helpAL implements TreeSelectionListener{
	public HelpFrame HF;
	public helpAL(HelpFrame giv){
		HF=giv;
		}
			
	public void valueChanged(TreeSelectionEvent e){
		HF.treeChanged(e);
		}
	}
