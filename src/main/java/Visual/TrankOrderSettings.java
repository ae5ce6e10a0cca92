/*
 * Shows one row per potion in Settings.Tränke, with its position number, name and up and down
 * buttons, and swaps order values when those buttons are clicked. Each button's command carries
 * the potion's current Reihenfolge value and the direction. action changes that value for two
 * neighbouring potions, then refreshIt sorts the list again and rebuilds the whole content pane.
 */
package Visual;

import DataTypes.True4nke.Trank;

import Parser.Settings;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.Enumeration;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class TrankOrderSettings
	extends JFrame{
		public TrankOrderSettingsAL TOS_AL = new TrankOrderSettingsAL(this);
			
	public TrankOrderSettings(){
		super("FFTools: set Trank Order");
		this.refreshIt();
		this.pack();
		this.setLocation(200,50);
		this.setVisible(true);	
	}
	
	public void refreshIt(){
		// Replacing the whole content pane rebuilds every button, so the action commands always
		// carry the order values set after the latest swap.
		JScrollPane JSP =  new JScrollPane(this.makeCon());
		this.setContentPane(JSP);
		this.pack();
	}
	
	private JPanel makeCon(){
		JPanel erg = new JPanel();
		erg.setLayout(new GridLayout(0,1));
		// The shared list is sorted in place, so the "Nr" labels number the rows by their position
		// after sorting.
		Collections.sort(Settings.Tränke);
		int i = 0;
		Enumeration el = Settings.Tränke.elements();
		while (el.hasMoreElements()){
				Trank T = (Trank) el.nextElement();
				i++;
				JPanel P2 = new JPanel();
				P2.setLayout(new GridLayout(0,4));
				JButton b0 = new JButton("Nr " + i);
				
				JButton b1 = new JButton(T.Name);
				JButton b2 = new JButton("up");
				b2.setActionCommand( T.Reihenfolge + ";up");
				b2.addActionListener(TOS_AL);
				JButton b3 = new JButton("down");
				b3.addActionListener(TOS_AL);
				b3.setActionCommand(T.Reihenfolge + ";down");
				P2.add(b0);
				P2.add(b1);
				P2.add(b2);
				P2.add(b3);
				erg.add(P2);			
		}
		return erg;
	}
	
	public void action(ActionEvent e){
		String w = e.getActionCommand();
		int i = w.indexOf(";");
		// A command that starts with ";" carries no number and is ignored.
		if (i == 0) return;
		Long X;
		long y=0;
		String w1 = w.substring(0,i);
		String w2 = w.substring(i+1);
		try{
			X = new Long(w1);
			y = X.longValue();
		}
		catch (NumberFormatException e1){
			return;
		}
		System.out.println("action:" + w);
		// Moving up swaps the values y and y-1; for example, with y=3 the potion at 2 becomes 3
		// and the one at 3 becomes 2. The else keeps the entry that was just changed from being
		// changed back during the same pass.
		if (w2.equalsIgnoreCase("up")&&(y > 1)){
			Enumeration el = Settings.Tränke.elements();
			while (el.hasMoreElements()){
				Trank T = (Trank) el.nextElement();
				if (T.Reihenfolge==(y-1)){
					T.Reihenfolge = (int) y;
				}
				else{
					if (T.Reihenfolge ==y )
						T.Reihenfolge = (int)(y-1);
				}
			}
			this.refreshIt();
			
		}
		
			
		// Moving down is only allowed while y is below the list size, so the last position (for
		// example 4 of 4) cannot move further down; the values y and y+1 swap the same way as
		// above.
		if (w2.equalsIgnoreCase("down")&&(y < Settings.Tränke.size())){

			Enumeration el = Settings.Tränke.elements();
			while (el.hasMoreElements()){
				Trank T = (Trank) el.nextElement();

				if (T.Reihenfolge==y){
					T.Reihenfolge = (int)(y+1);
				}
				else{
					if (T.Reihenfolge ==(y+1) )
						T.Reihenfolge = (int) y;
				}
			}
			this.refreshIt();
			return;
			
		}

		return;
	}
}
