/*
 * Opens a log window at construction, then on run refreshes the report's trade transports and
 * lists each one as unit, region and job targets, before starting a TransportRegionOverview on the
 * same text area.
 */
package Scripter;

import DataTypes.Report;
import DataTypes.TradeTransport;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Enumeration;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class showTransports implements Runnable{

	public Report actReport;
	public JTextArea JTA;
	
	public showTransports(Report giv){
		actReport = giv;
		JTA = new JTextArea();
		JScrollPane JSP = new JScrollPane(JTA);
		JSP.setPreferredSize(new Dimension(700,400));
		JFrame JF = new JFrame("show Transports");
		JF.setLocation(100, 100);
		JF.setContentPane(JSP);
		JF.pack();
		JF.setVisible(true);
		addStr("show Transports initialized");		
	}
	
	public void run() {
		// showing transports: 
		addStr("show Transports started");
		actReport.refreshTradeTransports();
		addStr("Transports refreshed");
		TradeTransport TT;
		Enumeration el = actReport.TradeTransports.elements();
		String ww;
		while(el.hasMoreElements()){
			TT = (TradeTransport)el.nextElement();
			ww = TT.actEinheit.toString() + " in " + TT.actRegion.toString()+ "......";
			// Each target is appended only if its position is set; the count and good follow the
			// second target only.
			if(TT.jobToP1.isSet){
				ww += actReport.getRegion(TT.jobToP1).toString() + " ";
			}
			if(TT.jobToP2.isSet){
				ww += "->" + actReport.getRegion(TT.jobToP2).toString()+" " + TT.jobAnzahl + " " + TT.jobWare;
			}
			addStr(ww);
		}
		addStr("--------------");
		addStr("exiting...starting Regionviewtable");
		// The region overview runs on its own thread and logs to this window, so this run ends at
		// once.
		TransportRegionOverview TRO = new TransportRegionOverview(actReport, JTA);
		Thread t = new Thread(TRO);
		t.start();
		addStr("started");
		// end of showing transports
	}
	
	public void addStr(String line){
		JTA.append(line + "\n");
		JTA.validate();
		// Scrolls to a rectangle at the area's current height so the newest line shows.
		JTA.scrollRectToVisible(new Rectangle(1,JTA.getHeight()-2,2,JTA.getHeight()));
	}
}
