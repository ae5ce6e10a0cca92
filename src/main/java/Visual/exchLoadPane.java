/*
 * Shows a log for a data load. It empties the frame's shared container, then hands itself and the
 * container to a getALL_FFT loader running on a new thread.
 */
package Visual;

import Parser.Settings;
import Parser.getALL_FFT;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

public class exchLoadPane 
	extends JScrollPane{
	
	public MapFrame actMF;
	private JEditorPane myEP;
	private String setT = "";
	
	public exchLoadPane(MapFrame giv){
		this.actMF = giv;
		myEP = new JEditorPane();
		setT = setT + "loader started\n";
		this.setViewportView(myEP);
		myEP.setText(setT);
		myEP.repaint();
		// The container is cleared before the loader starts, so the new data replaces old data
		// instead of being added to it.
		actMF.actExchContainer.clearContainer();
		// The loader receives this pane so that it can report progress through addLine while it
		// runs.
		getALL_FFT gAF = new getALL_FFT(this,actMF.actExchContainer);
		Thread t1 = new Thread(gAF);
		t1.start();
	}
	
	public void addLine(String line){
		// Text builds up one line per call, and the full text is set again each time before
		// Settings.JEPdown is handed the editor.
		setT = setT + line + "\n";
		myEP.setText(setT);
		myEP.repaint();
		Settings.JEPdown(myEP);
	}
}
