/*
 * Opens a scripter status window and starts a makeOrders run for the report in a new thread,
 * writing its progress into that window's editor pane.
 */
package Scripter;

import DataTypes.Report;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

public class scripting implements Runnable {

	public Report actReport;
	public JEditorPane JEP;
	
	public scripting(Report giv){
		actReport = giv;
	}	
	
	/**
	 * Nothing opens when no report is set or it has no lines read.
	 */
	public void run(){
		if(actReport == null){
			return;
		}
		if(actReport.linesRead == 0){
			return;
		}
		JEP = new JEditorPane();
		JEP.setText("scripter start\n");
		JScrollPane JSP = new JScrollPane(JEP);
		JFrame JF = new JFrame("scripter status");
		JF.setContentPane(JSP);
		JF.setSize(800, 500);
		JF.setLocation(100,100);
		JF.setVisible(true);
		// one makeOrders scripter for all regions and all units, in its own thread
		makeOrders mO = new makeOrders(actReport, JEP);
		Thread t = new Thread(mO);
		t.start();
	}
}
