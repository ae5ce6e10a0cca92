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
		setT = new StringBuffer(setT).append("loader started\n").toString();
		this.setViewportView(myEP);
		myEP.setText(setT);
		myEP.repaint();
		actMF.actExchContainer.clearContainer();
		getALL_FFT gAF = new getALL_FFT(this,actMF.actExchContainer);
		Thread t1 = new Thread(gAF);
		t1.start();
	}
	
	public void addLine(String line){
		setT = new StringBuffer(setT).append(line).append("\n").toString();
		myEP.setText(setT);
		myEP.repaint();
		Settings.JEPdown(myEP);
	}
}
