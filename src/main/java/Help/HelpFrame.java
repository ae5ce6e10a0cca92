/*
 * Loads every .txt file in the "helpfiles" folder under the working directory into HelpType
 * records and shows them as a tree beside a text pane. In each file, a line starting "Name:" sets
 * the record's name, a line starting "Topic:" names its parent, and all other lines become its
 * text. The root is the record whose Topic is "TOP". Each node's children are the records whose
 * Topic equals that node's Name. Selection events reach treeChanged through helpAL. If loading
 * fails or no TOP record exists, a pane with a plain message is shown instead.
 */
package Help;

import Parser.myFilenameFilter;

import java.awt.Dimension;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;

public class HelpFrame extends JFrame{

	private JComponent superErg;
	private String HelpDirName = "helpfiles";
	private String[] searchFiles;
	String searchDir, sep;
	Vector helps;
	BufferedReader f;
	JEditorPane RP;
	JTree JT;
		
	public HelpFrame(){
		super("FFTools Help");
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		helps = new Vector();
		JComponent JC = noInfo("unknown problem, no help available");
		// The fallback message is replaced only when loadHelpFiles returns true, meaning the
		// folder exists and holds at least one .txt file.
		if (loadHelpFiles()) JC = getSplitPane();
		setContentPane(JC);
		setSize(new Dimension(850, 600));
		setVisible(true);
	}
	
	private JComponent getSplitPane(){
		RP = new JEditorPane(); 
		JSplitPane tJSP = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(getTree()), new JScrollPane(RP));
		// Puts the divider at 400 pixels of the 850-pixel-wide frame, so the tree gets a bit under
		// half the width.
		tJSP.setDividerLocation(400);
		return tJSP;
		}
	
	private JComponent getTree(){
		JComponent JC = noInfo("unable to build help tree");
		HelpType actType;
		// getForTopic returns a fresh HelpType named "none" when nothing matches, which the next
		// check detects; otherwise it returns the first TOP record in load order.
		actType = getForTopic("TOP");
		if (actType.Name.equals("none")){
			JC = noInfo("unable to find TOP help file");
			return JC;
			}
		// Sorting by Name first puts siblings in alphabetical order, because getVectorForTopic
		// keeps the Vector's order.
		Collections.sort(helps);
		DefaultMutableTreeNode work = new DefaultMutableTreeNode(actType);
		addHelps(work, actType);
		JT = new JTree(work);
		JT.addTreeSelectionListener(new helpAL(this)); 
		return JT;
		}
	
	/**
	 * Builds the tree depth first; for example, a record with "Topic:Intro" is placed under the
	 * node whose Name is exactly "Intro".
	 */
	private void addHelps(DefaultMutableTreeNode work, HelpType actHelp){
		HelpType wT;
		Enumeration el = getVectorForTopic(actHelp.Name).elements();
		while (el.hasMoreElements()){
			wT = (HelpType)el.nextElement();
			DefaultMutableTreeNode dN = new DefaultMutableTreeNode(wT);
			work.add(dN);
			addHelps(dN,wT);
			}
		}
	
	private HelpType getForTopic(String line){
		HelpType actHelp = new HelpType();
		Enumeration el = helps.elements();
		while (el.hasMoreElements()){
			actHelp = (HelpType)el.nextElement();
			if (actHelp.Topic.equals(line)) return actHelp;
			}
		return new HelpType();
		}
	
	/**
	 * Linear scan over all records; when nothing matches it returns an empty Vector, which ends
	 * the recursion in addHelps.
	 */
	private Vector getVectorForTopic(String line){
		Vector erg = new Vector();
		HelpType actHelp = new HelpType();
		Enumeration el = helps.elements();
		while (el.hasMoreElements()){
			actHelp = (HelpType)el.nextElement();
			if (actHelp.Topic.equals(line)) erg.addElement(actHelp);
			}
		return erg;
		}
	
	private boolean loadHelpFiles(){
		boolean erg = false;
		String userDir = System.getProperty("user.dir");
		sep = System.getProperty("file.separator");
		searchDir = userDir + sep + HelpDirName;
		myFilenameFilter mFF = new myFilenameFilter(".txt");
		File f1 = new File(searchDir);
		if (!f1.isDirectory()) return erg;
		searchFiles = f1.list(mFF);			
		if (searchFiles.length == 0) return erg;
		for (int i = 0; i < searchFiles.length; i++){
			String cmplFileName = searchDir + sep + searchFiles[i];
			loadHelp(cmplFileName);
			}
		erg = true;
		return erg;
		}
	
	private void loadHelp(String Filename){
		String line;
		boolean isRead = false;
		try{
			f = new BufferedReader(new FileReader(Filename));
			}
		catch(IOException e){
			System.out.println(Filename + " : ERROR");
			return;
			}
		HelpType actHelp = new HelpType();
		// The record is added before reading, so a file that fails partway through still appears
		// with the fields read so far.
		helps.addElement(actHelp);
		try{
			while ((line = f.readLine()) != null){
				isRead = false;
				if (line.startsWith("Name:")){
					// The text after the prefix is kept as written, so "Name: Start" gives "
					// Start", and a child must then use "Topic: Start" to match.
					actHelp.Name = line.substring(5);
					isRead = true;
					}
				if (line.startsWith("Topic:")){
					actHelp.Topic = line.substring(6);
					isRead = true;
					}
				// Other lines are appended with a newline after the initial two-space info,
				// including blank lines.
				if (!isRead) actHelp.info = actHelp.info + line + "\n";
				}
			f.close();
			}
		catch(IOException e){
			System.out.println("File Read Error *help"); return;
			}
		}
	
	private JComponent noInfo(String line){
		JEditorPane EP = new JEditorPane();
		String set = line;
		EP.setText(set);
		JScrollPane SP = new JScrollPane(EP);
		return SP;
		}
	
	public void treeChanged(TreeSelectionEvent e){
		DefaultMutableTreeNode node = (DefaultMutableTreeNode)
		                     JT.getLastSelectedPathComponent();
		// The selection can be empty, for example after it is cleared; in that case the text pane
		// is left as it is.
		if (node == null) return;
		HelpType actHelp = (HelpType)node.getUserObject();
		RP.setText(actHelp.info);
		}
	}
