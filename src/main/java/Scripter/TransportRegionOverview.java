/*
 * Runs on a background thread to tabulate each region where TransportRegion reports a bought good,
 * with one on-site/incoming/outgoing column per luxury good from Settings.Gewichte. Progress
 * reaches the shared text area through addStr and addChar, which queue every change on the Swing
 * event thread. After the table window opens, each island with transports gets a TradeIsland built
 * and waited on, then handed to a new TransportRoutesOverview thread.
 */
package Scripter;

import DataTypes.Gewicht;
import DataTypes.Insel;
import DataTypes.Region;
import DataTypes.Report;
import DataTypes.TradeIsland;
import DataTypes.TransportRegion;
import DataTypes.TransportRegionWaren;

import Parser.Settings;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

public class TransportRegionOverview implements Runnable{

	public Report actReport;
	public JTextArea JTA;
	
	public TransportRegionOverview(Report giv, JTextArea giv2){
		actReport = giv;
		JTA = giv2;
	}
	
	public void run() {
		Vector TransportRegions = new Vector();
		Region workReg;
		TransportRegion TR;
		
		addStr("refreshing Transportinfo");
		// Transport data is refreshed before any TransportRegion is built, so the counts read from
		// it are current.
		actReport.refreshTradeTransports();
		addStr("adding regions");
		Enumeration el = actReport.Regionen.elements();
		while(el.hasMoreElements()){
			workReg = (Region)el.nextElement();
			TR = new TransportRegion(actReport, workReg);
			if(TR.anzKaufgut>0){
				addChar(".");
				TransportRegions.addElement(TR);
			}	
		}
		addStr("OK");
		Gewicht G;
		int i;
		// Row 0 holds the column legend and regions start at row 1; five fixed columns leave seven
		// for luxury goods.
		JTable JT = new JTable(TransportRegions.size()+2, 12);
		JT.getColumnModel().getColumn(0).setHeaderValue("Name");
		JT.getColumnModel().getColumn(1).setHeaderValue("Insel");
		JT.getColumnModel().getColumn(2).setHeaderValue("Anzahl");
		JT.getColumnModel().getColumn(3).setHeaderValue("RES");		
		JT.getColumnModel().getColumn(4).setHeaderValue("Gut");
		i=0;
		addStr("header");
		el = Settings.Gewichte.elements();
		while(el.hasMoreElements()){
			G = (Gewicht)el.nextElement();
			// Only luxury goods get a column; i counts them, so the first lands in column 5 with
			// its da/hin/weg legend in row 0.
			if(G.isLuxus){
				i++;
				JT.getColumnModel().getColumn(4+i).setHeaderValue(G.Name);
				JT.setValueAt("da/hin/weg", 0, i+4);
			}
		}		
		Collections.sort(TransportRegions);
		i=1;
		TransportRegion workReg2;
		addStr("rows");
		if(actReport.Inseln.size()>0){
			Insel I;
			el = actReport.Inseln.elements();
			while(el.hasMoreElements()){
				I = (Insel)el.nextElement();
				Enumeration el2 = TransportRegions.elements();
				while(el2.hasMoreElements()){
					workReg2 = (TransportRegion)el2.nextElement();
					// A region is listed only under the island whose Nummer equals its InselLong,
					// so regions matching no island get no row.
					if(workReg2.inRegion.InselLong == I.Nummer){
						makeZeile(JT, workReg2, i);
						i++;
					}
				}
			}
		}
		else{// no inseln, no grouping by island
			el = TransportRegions.elements();
			while(el.hasMoreElements()){
				workReg2 = (TransportRegion)el.nextElement();
				makeZeile(JT, workReg2, i);
				i++;
			} 
		}
		addStr("ready");
		JScrollPane TROSP = new JScrollPane(JT);
		JT.setPreferredScrollableViewportSize(new Dimension(900,600));
		JFrame JF = new JFrame("Transport Region Analysis");
		JF.setContentPane(TROSP);
		JF.pack();
		JF.setLocation(50, 50);
		JF.setVisible(true);
		addStr("showing");
		addStr("generating Transport sum");
		el = actReport.Inseln.elements();
		while(el.hasMoreElements()){
			Insel I = (Insel)el.nextElement();
			if(I.Tcounter>0){
				addStr(I.Name+":" + I.Tcounter + " Transports");
			}
		}
		el = actReport.Inseln.elements();
		while(el.hasMoreElements()){
			Insel I = (Insel)el.nextElement();
			if(I.Tcounter>0){
				addStr(I.Name+": requesting TradeIsland for Route Overview");
				JEditorPane JEP = new JEditorPane();
				JScrollPane JSP = new JScrollPane(JEP);
				JFrame JFr = new JFrame(I.Name+": TI builder status");
				JFr.setContentPane(JSP);
				JFr.setLocation(600, 100);
				JFr.setSize(300,500);
				JFr.setVisible(true);
				Region testReg = I.getInselRegion();
				addStr(I.Name+": getting a Region: "+testReg.toString());
				// The builder reports into this status window's pane, and the loop below spins
				// until the ready flag is set before the window is disposed.
				TradeIsland TI = actReport.getTradeIsland(testReg.getPos(), JEP);
				addStr(I.Name+": waiting vor TI ready");
				while(!TI.ready);
				addStr(I.Name+":TI ready: starting TRO");
				JFr.dispose();
				// Each island's route table is built on its own thread, so this loop moves to the
				// next island at once.
				TransportRoutesOverview TRO = new TransportRoutesOverview(actReport, JTA, TI, I.Name);
				Thread t = new Thread(TRO);
				t.start();
				addStr(I.Name+": TRO started");
			}
		}		
		addStr("ready transport sum");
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
	 * Fills row i for one region, goods written from column 5 in TRWaren order; the bought good's
	 * cell is bracketed and its balance goes to RES, e.g. 10 on site, 5 incoming and 3 outgoing
	 * give "[10/5/3]" and 12.
	 */
	public void makeZeile(JTable JT, TransportRegion TR, int i){
		JT.setValueAt(TR.inRegion.Name, i, 0);
		JT.setValueAt(actReport.getIslandName(TR.inRegion.InselLong), i, 1);
		JT.setValueAt(new Long(TR.anzKaufgut), i, 2);
		JT.setValueAt(TR.nameKaufgut, i, 4);
		long weg2 = 0;
		int j=0;
		String w;
		Enumeration el2 = TR.TRWaren.elements();
		while(el2.hasMoreElements()){
			TransportRegionWaren TRW = (TransportRegionWaren)el2.nextElement();
			w = TRW.AnzahlvorOrt + "/" +TRW.AnzahlHin+"/"+TRW.AnzahlWeg;
			if(TRW.nameWare.equalsIgnoreCase(TR.nameKaufgut)){
				weg2 = TRW.AnzahlvorOrt + TRW.AnzahlHin - TRW.AnzahlWeg;
				w = "["+w+"]";
			}
			JT.setValueAt(w, i, j+5);
			j++;
		}
		// Stays 0 when no entry's name matches the bought good, compared ignoring case.
		JT.setValueAt(new Long(weg2), i, 3);	
	}
}
