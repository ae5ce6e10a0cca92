/*
 * Passes each action event's command string unchanged to the myChanger given at construction.
 */
package TorveTro;

import NorroBex.myChanger;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class insertFrameAL implements ActionListener{
	
	myChanger iF;
	
	public insertFrameAL(myChanger pIF){
		iF = pIF;
	}
	
	public void actionPerformed(ActionEvent e){
		iF.changed(e.getActionCommand());
	}
	
	
}
