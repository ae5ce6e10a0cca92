/*
 * Writes the scripted orders of all factions in the report to scripted<Runde>.txt under
 * Settings.ScriptedOrdersPath, logging each step into an editor pane. The file gets one ERESSEA
 * line carrying the first faction's number, then per faction every unit with scripted commands,
 * and a closing NÄCHSTER line. f1 and f2 are opened in run before writeScriptedOrders and outPut
 * use them.
 */
package Scripter;

import DataTypes.Command;
import DataTypes.Einheit;
import DataTypes.Partei;
import DataTypes.Region;
import DataTypes.Report;

import Parser.Settings;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Enumeration;

import javax.swing.JEditorPane;

public class saveOrders implements Runnable {

	Report actReport;
	JEditorPane JEP;
	
	/**
	 * Whole log so far; the pane text is replaced with it on each addText.
	 */
	String setText = "";
	
	boolean wroteEressea = false;
	
	Writer f1;
	BufferedWriter f2;

	public saveOrders(Report giv, JEditorPane giv2){
		actReport = giv;
		JEP = giv2;
		addText("save orders initialized");
	}
	
	public void addText(String line){
		setText += (line + "\n");
		JEP.setText(setText);
	}

	public void run(){
		addText("save orders thread running");
		// The literal "empty" marks an unset path.
		if(Settings.ScriptedOrdersPath.equals("empty")){
			addText("Scripted Orders Path is empty");
			addText("use settings to set a valid path");
			return;
		}
		String sep = System.getProperties().getProperty("file.separator");
		String FN = Settings.ScriptedOrdersPath + sep + "scripted" + actReport.Runde + ".txt";
		addText("trying to save to: " + FN);
		File nf = new File(FN);
		if(nf.exists()){
			addText("overriding existing file");
		}
		else{
			addText("creating new file");
		}
		try{
			// FileWriter truncates an existing file, so an earlier save for the same round is
			// replaced.
			f1 = new FileWriter(FN);
			f2 = new BufferedWriter(f1);
			addText("file is open");
		}
		catch(IOException e){
			addText("ERROR while opening file");
			return;
		}
		writeScriptedOrders();
		try{
			// Closing the BufferedWriter flushes lines still buffered before the file is released.
			f2.close();
			f1.close();
			addText("file is closed");
		}
		catch(IOException e){
			addText("could not close file!");
			return;
		}
		addText("save orders thread finished, no errors detected");
	}
	
	public void writeScriptedOrders(){
		Enumeration el = actReport.getParteien().elements();
		Partei actP;
		while(el.hasMoreElements()){
			
			actP = (Partei)el.nextElement();
			addText("processing " + actP.Parteiname + " (" + actP.Parteinummer +")");
			// The header is written only for the first faction enumerated.
			if(!wroteEressea){
				outPut("ERESSEA " + actP.Parteinummer);
				wroteEressea = true;
			}
			writeForFaction(actP.ParteiLong);
		}
		outPut("NÄCHSTER");
	}
	
	public void writeForFaction(long ParteiLong){
		Enumeration el = actReport.Regionen.elements();
		Region actR;
		Enumeration el2;
		Einheit actE;
		while(el.hasMoreElements()){
			actR = (Region)el.nextElement();
			el2 = actR.Einheiten.elements();
			while(el2.hasMoreElements()){
				actE = (Einheit)el2.nextElement();
				if(actE.ParteiLong == ParteiLong){
					if(actE.scriptedCommands.size()>0){
						writeForUnit(actE);
					}
				}
			}
		}
	}
	
	/**
	 * Writes the unit's scripted commands first, then only those of its existing commands that are
	 * comment lines starting with "//".
	 */
	public void writeForUnit(Einheit actE){
		outPut("EINHEIT " + actE.Nummer);
		Enumeration el = actE.scriptedCommands.elements();
		Command myC;
		while(el.hasMoreElements()){
			myC = (Command)el.nextElement();
			outPut(myC.text);
		}
		el = actE.Commands.elements();
		while(el.hasMoreElements()){
			myC = (Command)el.nextElement();
			if(myC.text.startsWith("//")){
				outPut(myC.text);
			}
		}
	}
	
	/**
	 * A failed write is logged and skipped, so later lines are still attempted.
	 */
	private void outPut(String line){
		try{
			f2.write(line);
			f2.newLine();
		}
		catch(IOException e){
			addText("error writing a line: " + line);
		}
	}
}
