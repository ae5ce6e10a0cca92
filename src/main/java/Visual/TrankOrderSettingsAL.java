/*
 * Passes every up and down button action of the potion order window on to
 * TrankOrderSettings.action.
 */
package Visual;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

public class TrankOrderSettingsAL 
	implements ActionListener{
		
		public TrankOrderSettings TOS;
		
		public TrankOrderSettingsAL(TrankOrderSettings TOS){
			this.TOS = TOS;
		}
		
		
		public void actionPerformed(ActionEvent e){

		TOS.action(e);

		}
		
	
}
