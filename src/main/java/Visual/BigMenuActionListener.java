/*
 * Central handler for the main menu. It owns the current Report, which loadcr fills on a
 * background thread through getCr. The analyzer, scripter and test commands all read or write that
 * same report. Commands that show results either replace the main frame's content pane or open a
 * separate text window, and the heavier ones run on new threads. actComponent is expected to be
 * the BigFrame, since Open casts it to that type.
 */
package Visual;

import DataTypes.PathFinding.PathSaved;
import DataTypes.Report;
import DataTypes.myPoint;

import Help.HelpFrame;

import EllaRa.makeExchange;
import EllaRa.makeEllaRa;

import Parser.Functions;
import Parser.Settings;
import Parser.cleaner;
import Parser.getCr;
import Parser.treeMaker;

import Scripter.saveOrders;
import Scripter.scripting;
import Scripter.showTransports;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;

import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.tree.DefaultMutableTreeNode;

/** 
 * listener for Menu
 */
public class BigMenuActionListener implements ActionListener {
    /**
     * Shared with getCr, which receives this listener; commands treat Runde greater than zero as
     * the sign that a report is loaded.
     */
    public Report actReport;
    public Component actComponent;

    DefaultMutableTreeNode tree;

    public BigMenuActionListener(Component givC) {
        actComponent = givC;
        actReport = new Report();
    }

    /**
     * Starts the parse on its own thread and returns at once, so code right after a call cannot
     * assume actReport is filled yet.
     */
    public void loadcr (String FileName) {
        getCr gC = new getCr(FileName,this);
        Thread t = new Thread(gC);
        t.start();
    }

    public void actionPerformed(ActionEvent event) {
        String cmd;

        // Commands are tested one after another with no else; Exit, the Refresh guard and the
        // NoDouble error paths leave early.
        cmd = event.getActionCommand();          // get the command

        if (cmd.equals("Open")) {
            System.out.println("Report -> Open");
            //Create a file chooser
            JFileChooser fc = new JFileChooser();
            int returnVal = fc.showOpenDialog(actComponent);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                File file = fc.getSelectedFile();
                 String FileName = file.getAbsolutePath();
                System.out.println(FileName + " selected");
                loadcr(FileName);
                // The file is recorded in the history before the menu is rebuilt, so the rebuilt
                // Report menu already lists it.
                Settings.newFileName(FileName);
                BigFrame BM = (BigFrame) actComponent;
                BM.reDoBigMenu();
            }
        }
     
        if (cmd.equals("Exit")) {
            Settings.saveSettings();
            System.exit(0);
        }             // exit the program

        if ( cmd.startsWith("Load:")) {
            // Strips "Load:" to recover the path stored by the menu's history entry.
            String FileName = cmd.substring(5);
            System.out.println("Filehistory: " + FileName);
            loadcr(FileName);
        }

        if ( cmd.startsWith("Refresh")){
            // With no loaded round there is nothing to build a tree from, so Refresh does nothing.
            if ( actReport.Runde < 1 ) return;
            refreshReport();
        }

        // The Runde check makes this and the next two analyzers ignore clicks until a report has
        // been loaded.
        if ( cmd.equals("MilReport")  && actReport.Runde > 0 ){
            JFrame BM = (JFrame) actComponent;
            MilReportPane MP = new MilReportPane(actReport);
            BM.getContentPane().removeAll();
            BM.getContentPane().add(MP);
            BM.pack();
            BM.repaint();
            UFrame.maximize(BM);
            MP.addStatusLine("ready....starting Organizer");
            // No thread is started here, unlike the exchanger branch below, so this call runs on
            // the thread handling the menu event.
            makeEllaRa.EllaRa(actReport,MP);
        }

        if ( cmd.equals("Exchange Report") && actReport.Runde > 0 ) {
            JFrame BM = (JFrame) actComponent;
            MilReportPane MP = new MilReportPane(actReport);
            BM.getContentPane().removeAll();
            BM.getContentPane().add(MP);
            BM.pack();
            BM.repaint();
            UFrame.maximize(BM);
            MP.addStatusLine("ready....starting exchanger");
            // Runs the exchange on its own thread, given the pane and the configured exchange
            // report path.
            makeExchange mE = new makeExchange(actReport,MP,Settings.FactionExchangeReportPath);
            Thread t = new Thread(mE);
            t.start();
        }

        if  ( cmd.equals("Transport Report") && actReport.Runde > 0 ) {
            showTransports sT = new showTransports(actReport);
            // run() is called directly rather than through a Thread, so it executes on the calling
            // thread.
            sT.run();
        }

        if (cmd.equals("Settings")){
            JFrame SF = new SettingsFrame();
            SF.setVisible(true);
        }

        if ( cmd.equals("Debug") ) {
            new DebugFrame();
        }
        if (cmd.equals("Help")) {
            new HelpFrame();
        }
        if (cmd.equals("Info")) {
            new InfoFrame();
        }

        if (cmd.equals("make orders")){
            // Runs in the background on the shared report; the menu returns immediately.
            scripting sc = new scripting(actReport);
            Thread t = new Thread(sc);
            t.start();
        }

        if ( cmd.equals("save orders") ) {
        	JEditorPane JEP = new JEditorPane();
        	JEP.setText("save orders start\n");
        	JScrollPane JSP = new JScrollPane(JEP);
        	JFrame JF = new JFrame("saver status");
        	JF.setContentPane(JSP);
        	JF.setSize(500,400);
        	JF.setLocation(100,100);
        	JF.setVisible(true);
            saveOrders sO = new saveOrders(actReport, JEP);
            Thread t = new Thread(sO);
            t.start();
        }
        
        if (cmd.equals("warnings")) {
        	JEditorPane JEP = new JEditorPane();
        	// Shows orderWarnings as it is at the moment of the click; the window is not updated
        	// later.
        	JEP.setText(actReport.orderWarnings + "\n");
        	JScrollPane JSP = new JScrollPane(JEP);
        	JFrame JF = new JFrame("order warnings");
        	JF.setContentPane(JSP);
        	JF.setSize(700,400);
        	JF.setLocation(200,100);
        	JF.setVisible(true);
        }
        
        if ( cmd.startsWith("clean:")) {
        	// The full command, including the "clean:" prefix, goes to cleaner, so the label text
        	// is exactly what cleaner receives.
        	cleaner cl = new cleaner(cmd);
        	cl.go();
        }
        
        if ( cmd.startsWith("FFTest") ) {
            JEditorPane JEP = new JEditorPane();
            JEP.setText("FFTest:\n");
            JScrollPane JSP = new JScrollPane(JEP);
            JFrame JF = new JFrame("FF Test");
            JF.setContentPane(JSP);
            JF.setSize(500,400);
            JF.setLocation(100,100);
            JF.setVisible(true);
            
            String set = "Start\n";
            // Fixed test input: the same comment line is checked by three parsing helpers, and the
            // results are listed.
            String tt = "// script Handel 20";
            set = set + tt + ":" + Functions.isScriptorder(tt, "Handel") + "\n";
            set = set + tt + ":" + Functions.isCommentName(tt, "script") + "\n";
            set = set + tt + ":" + Functions.getCommentLong(tt, 4L) + "\n";

            // The log is open only around the path search between two fixed map points.
            Settings.openLog();
            PathSaved PS =  actReport.findLandPath(new myPoint(-9L, 6L), new myPoint(3L, -5L));
            set = set + "erg:" + PS.ergStr + " path:" + PS.ergPath + " dauer:" + PS.ergReitRunden;
            Settings.closeLog();
            
            JEP.setText(set);
        }
        
        // Removes only consecutive duplicate lines. For the input a, a, b, a the output is a, b,
        // a, with 4 lines read, 1 removed and 3 written.
        if ( cmd.startsWith("NoDouble")) {
        	JEditorPane JEP = new JEditorPane();
        	JEP.setText("Für Tom\n");
        	JScrollPane JSP = new JScrollPane(JEP);
        	JFrame JF = new JFrame("NoDouble Status");
        	JF.setContentPane(JSP);
        	JF.setSize(500,400);
        	JF.setLocation(100,100);
        	JF.setVisible(true);
        	
            long z1 = 0; long z2 = 0; long z3 = 0;
        	// Filechooser, file öffnen, 2. File anlegen, alle Zeilen
        	//einlesen und in 2.File schreiben aber auf doppelte prüfen.
        	JFileChooser fc = new JFileChooser();
            int returnVal = fc.showOpenDialog(actComponent);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                File file = fc.getSelectedFile();
                String FileName = file.getAbsolutePath();
                addStr(JEP,FileName + " selected");
                JF.requestFocus();
                // jetzt Datei öffnen
                Reader f1; BufferedReader f2;
                try {
                	f1 = new FileReader(FileName);
                	f2 = new BufferedReader(f1);
                	}
                catch(IOException e) {
                    addStr(JEP,"ERROR while opening file: " + FileName);
                    return;
                }
                
                // Output goes next to the input with "2" appended, so orders.txt becomes
                // orders.txt2; FileWriter overwrites any existing file of that name.
                String FN2 = FileName + "2";
                Writer w1; BufferedWriter w2;
                try {
                	w1 = new FileWriter(FN2);
                	w2 = new BufferedWriter(w1);
                	}
                catch(IOException e) {
                    addStr(JEP,"ERROR while opening writing file: " + FN2);
                    try { f2.close(); } catch(IOException e2) { }
                    return;
                }

                addStr(JEP,"both files OK, writing to: " + FN2);
                // Starting from an empty string means a leading empty line counts as a duplicate
                // and is dropped.
                String lastLine = "";
                String line = "";
                try {
                while ((line = f2.readLine() ) != null) {
                	if (line.equals(lastLine)) {
                		addStr(JEP,"found double, removing:" + line);
                		z2++;
                	}
                	else {
                		w2.write(line);w2.newLine();
                		z3++;
                	}
                	// z1 always equals z2 plus z3, since every line read is either removed or
                	// written.
                	z1++;
                	lastLine = line;
                }
                addStr(JEP,"process finished");
                // Closing the buffered writer first flushes its pending output before the
                // underlying writer is closed.
                w2.close();
                f2.close();
                w1.close();
                f1.close();
                addStr(JEP,"files closed");
                addStr(JEP,"lines read: " + z1 + "  lines removed: " + z2 + "  lines written: " + z3);            	                	
                } catch (IOException e) {
                    addStr(JEP,"ERROR while reading/writing file...aborting");
                    try { f2.close(); w2.close(); } catch(IOException e2) { }
                }
            }
            else {
                addStr(JEP,"nothing selected - abort");
            }
        }
    }

    /**
     * Builds a tree from the current report and replaces the frame's content with it, then packs
     * and maximizes the frame.
     */
    public void refreshReport() {
        tree = treeMaker.run(actReport);

        JFrame BM = (JFrame) actComponent;
        BM.getContentPane().removeAll();
        BM.getContentPane().add(new TreePane(tree));
        BM.pack();
        UFrame.maximize(BM);
    }

    /**
     * Rewrites the whole pane text for each line, so the cost grows with the text already shown;
     * JEPdown is called after every append.
     */
    private void addStr(JEditorPane JEP, String test) {
        String wat = JEP.getText();
        wat = wat + test + "\n";
        JEP.setText(wat);
        Settings.JEPdown(JEP);
    }
}
