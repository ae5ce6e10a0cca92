/*
 * Forwards every button action of the settings window to SettingsFrame.action, where the action
 * command chooses what happens.
 */
package Visual;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class SettingsActionListener 
	implements ActionListener{
		
	public SettingsFrame SF;

	public SettingsActionListener(SettingsFrame giv){
		SF = giv;
	}
	
	public void actionPerformed( ActionEvent e){
		SF.action(e);
	}	
	
}
