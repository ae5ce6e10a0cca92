/*
 * Runs on its own thread to show one island's trade routes in a table: it refreshes transports and
 * the TradeIsland's profits, sorts the route list, then fills one row per route with makeZeile.
 * Progress messages go to the shared text area through the event thread, each tagged with the
 * island name.
 */
package Scripter;

import DataTypes.Einheit;
import DataTypes.Region;
import DataTypes.Report;
import DataTypes.TradeIsland;
import DataTypes.TradeRoute;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Collections;
import java.util.Enumeration;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class TransportRoutesOverview implements Runnable{

	public Report actReport;
	public JTextArea JTA;
	/**
	 * Island whose TradeRoutes are tabulated; Iname only labels the log and the window.
	 */
	public TradeIsland I;
	public String Iname;
	
	public TransportRoutesOverview(Report giv, JTextArea giv2, TradeIsland I, String Iname){
		actReport = giv;
		JTA = giv2;
		this.I = I;
		this.Iname = Iname;
	}
	
	public void run() {
		addStr("TOR:"+Iname+" refreshing Transports");
		// Transports are refreshed before profits, and both before any row is read.
		actReport.refreshTradeTransports();
		addStr("TOR:"+Iname+" refreshing Profits");
		I.refreshProfits();
		TradeRoute TR;
		Enumeration el;
		int i=0;
		addStr("OK");
		// Rows start at 0 here, so the two extra rows stay empty.
		JTable JT = new JTable(I.TradeRoutes.size()+2, 7);
		JT.getColumnModel().getColumn(0).setHeaderValue("Von");
		JT.getColumnModel().getColumn(1).setHeaderValue("Anz");
		JT.getColumnModel().getColumn(2).setHeaderValue("Nach");
		JT.getColumnModel().getColumn(3).setHeaderValue("Anz");
		JT.getColumnModel().getColumn(4).setHeaderValue("TR_Anz");
		JT.getColumnModel().getColumn(5).setHeaderValue("Gut");
		JT.getColumnModel().getColumn(6).setHeaderValue("Profit");
		// Sorts the island's own route list in place, in TradeRoute's natural order.
		Collections.sort(I.TradeRoutes);
		i=0;
		addStr("TOR:"+Iname+" buling table");
		el = I.TradeRoutes.elements();
		while(el.hasMoreElements()){	
			TR = (TradeRoute)el.nextElement();
			makeZeile(JT, TR, i);
			i++;
		}
		JScrollPane TORSP = new JScrollPane(JT);
		JT.setPreferredScrollableViewportSize(new Dimension(900,600));
		JFrame JF = new JFrame(Iname+": Transport Route Analysis");
		JF.setContentPane(TORSP);
		JF.pack();
		JF.setLocation(50, 50);
		JF.setVisible(true);
	}
	
	public void addStr(String line){
		addChar(line + "\n");
	}

	public void addChar(final String line){
		// the text area is changed on the event thread only
		SwingUtilities.invokeLater(new Runnable(){
			public void run(){
				JTA.append(line);
				JTA.validate();
				JTA.scrollRectToVisible(new Rectangle(1,JTA.getHeight()-2,2,JTA.getHeight()));
			}
		});
	}

	/**
	 * Each end of the route shows its net stock of the good as on-hand plus incoming minus
	 * outgoing, followed by the three parts: 10 held, 5 coming and 3 leaving give "12(10/5/3)". An
	 * end whose position is not set leaves its name and count cells blank.
	 */
	public void makeZeile(JTable JT, TradeRoute TR, int i){
		long anz = 0, anzda=0, anzhin=0, anzweg=0;
		Region reg; 
		if(TR.von.isSet){
			reg = actReport.getRegion(TR.von);
			JT.setValueAt(reg.Name, i, 0);
			Einheit ein = reg.getHändler();
			// A trader with a count of zero is shown as "no Händ?" instead of stock figures.
			if(ein.Anzahl>0){
				anzda  = ein.getAnzahlGegenstand(TR.Ware);
				anzhin = actReport.getTransportMassTo(reg   , TR.Ware);
				anzweg = actReport.getTransportMassFrom(reg   , TR.Ware);
				anz = anzda + anzhin - anzweg;
				JT.setValueAt(anz + "("+anzda+"/"+anzhin+"/"+anzweg+")", i, 1);
			}
			else{
				JT.setValueAt("no Händ?", i, 1);
			}
		}
		if(TR.nach.isSet){
			reg = actReport.getRegion(TR.nach);
			JT.setValueAt(reg.Name, i, 2);
			Einheit ein = reg.getHändler();
			if(ein.Anzahl>0){
				anzda  = ein.getAnzahlGegenstand(TR.Ware);
				anzhin = actReport.getTransportMassTo(reg   , TR.Ware);
				anzweg = actReport.getTransportMassFrom(reg   , TR.Ware);
				anz = anzda + anzhin - anzweg;
				JT.setValueAt(anz + "("+anzda+"/"+anzhin+"/"+anzweg+")", i, 3);
			}
			else{
				JT.setValueAt("no Händ?", i, 3);
			}
		}
		JT.setValueAt(new Long(TR.Anzahl), i, 4);
		JT.setValueAt(TR.Ware, i, 5);
		JT.setValueAt(new Long(TR.Profit), i, 6);
	}
}
