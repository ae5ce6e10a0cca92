/*
 * Builds a split view for military report output: a status log on the left and a report log on the
 * right. Each log grows by appending lines and rewriting the whole editor text.
 */
package Visual;

import DataTypes.Report;

import Parser.Settings;

import java.awt.Dimension;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;

public class MilReportPane 
	extends JSplitPane
{
	private JScrollPane RightPane;
	private JScrollPane LeftPane;
	private JEditorPane edRightPane;
	private JEditorPane edLeftPane;
	
	/**
	 * The heading captures the two minimum settings at construction time, so later settings
	 * changes are not reflected in an open pane.
	 */
	private String Right_Text = "MilReport - settings: min Talent level=" + Settings.MinMilTalent + ", min personel=" + Settings.MinMilPersonen;
	private String Left_Text = "Status";
	

	public MilReportPane(Report actReport ){
		edRightPane=new JEditorPane();
		edLeftPane=new JEditorPane();
		
		edRightPane.setEditable(false);
		edLeftPane.setEditable(false);
		
		edRightPane.setText(Right_Text);
		edLeftPane.setText(Left_Text);
		
	    RightPane = new JScrollPane(edRightPane);
		LeftPane = new JScrollPane(edLeftPane);
		this.setLeftComponent(LeftPane);
	    this.setRightComponent(RightPane);
		
		Dimension minimumSize = new Dimension(200, 100);
	    RightPane.setMinimumSize(minimumSize);
		LeftPane.setMinimumSize(minimumSize);
		this.setPreferredSize(new Dimension(800,600));
			
	}

	public void addStatusLine(String erg){
		// Each call rebuilds the full text, so appending costs grow with the log's length.
		Left_Text = Left_Text + "\n" + erg;
		edLeftPane.setText(Left_Text);
		edLeftPane.repaint();
		this.repaint();

	}
	
	public void clearStatus(){
		// Clearing leaves a single space before the new heading, giving the text " \nStatus".
		Left_Text = " ";
		this.addStatusLine("Status");
	}

	public void addReportLine(String erg){
		Right_Text = Right_Text + "\n" + erg;
		edRightPane.setText(Right_Text);
		edRightPane.repaint();
		this.repaint();

	}
	
	public void clearReport(){
		Right_Text = " ";
		// As with the status side, the cleared report reads " \nReport".
		this.addReportLine("Report");
	}	
}
