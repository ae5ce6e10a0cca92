/*
 * Builds a settings window with two single-column grids side by side, which edit the military
 * minimums and two directory paths and open the potion-order editor. All buttons share one
 * listener, and action dispatches on the command string; only Accept writes the fields back into
 * the static Settings. The constructor neither packs visibility nor shows the window.
 */
package Visual;

import Parser.Settings;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class SettingsFrame 
	extends JFrame {
	public SettingsActionListener SAL = new SettingsActionListener(this);
	
	private JTextField MinTalentField;
	private JTextField MinPersonenField;
	private JTextField FERP;
	private JTextField SOP;
	
	public SettingsFrame(){
	super("FFTools: Settings");
		JPanel labelPanel = new JPanel();
		// Labels and fields pair up by row: the two labels match the two number fields, the two
		// path buttons match the path fields, "Trank Order" faces the blank button f1, and Accept
		// faces Cancel.
		labelPanel.setLayout(new GridLayout(0,1));
		labelPanel.add(new JLabel("MinTalent"));
		labelPanel.add(new JLabel("MinMilPersonell"));
		JButton b1;
		b1 = new JButton("Faction Exchange Report Path");
		b1.setActionCommand("newFERP");
		b1.addActionListener(SAL);
		labelPanel.add(b1);
		b1 = new JButton("Scripted Orders Path");
		b1.setActionCommand("newSOP");
		b1.addActionListener(SAL);
		labelPanel.add(b1);
		b1 = new JButton("Trank Order");
		b1.setActionCommand("trankorder");
		b1.addActionListener(SAL);
		labelPanel.add(b1);
		
		
		b1 = new JButton("Accept");
		b1.setActionCommand("AcceptSettings");
		b1.addActionListener(SAL);
		labelPanel.add(b1);
		JPanel fieldPanel = new JPanel();
		fieldPanel.setLayout(new GridLayout(0,1));
		Long MT = new Long(Settings.MinMilTalent);
		MinTalentField = new JTextField(MT.toString());
		Long MP = new Long(Settings.MinMilPersonen);
		MinPersonenField = new JTextField(MP.toString());
		FERP = new JTextField(Settings.FactionExchangeReportPath);
		SOP = new JTextField(Settings.ScriptedOrdersPath);
		JButton f1 = new JButton("");

		JButton b2 = new JButton("Cancel");
		b2.setActionCommand("CancelSettings");
		b2.addActionListener(SAL);
		
		fieldPanel.add(MinTalentField);		
		fieldPanel.add(MinPersonenField);
		fieldPanel.add(FERP);
		fieldPanel.add(SOP);
		fieldPanel.add(f1);
		fieldPanel.add(b2);
		
		fieldPanel.setPreferredSize(new Dimension(250,250));
		labelPanel.setPreferredSize(new Dimension(250,250));
		JPanel cP = new JPanel();
		cP.setBorder(BorderFactory.createEmptyBorder(20,20,20,20));
		cP.setLayout(new BorderLayout());
		cP.add(labelPanel, BorderLayout.CENTER);
		cP.add(fieldPanel, BorderLayout.EAST);
		this.setContentPane(cP);
		this.pack();
		// Closing only disposes this window, leaving the rest of the application running.
		this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		
	}
	
	public void action(ActionEvent e){
		String cmd = e.getActionCommand();
		// The checks are separate ifs rather than else-ifs; each command matches at most one
		// branch.
		if( cmd.equals("CancelSettings"))
			this.dispose();
		if( cmd.equals("AcceptSettings")){
			String set;
			Long test;
			long lote;
			set =MinTalentField.getText();
			// Empty, non-numeric, zero or negative input leaves the stored value as it was; for
			// example "5" is stored, but "0", "-3" or "abc" are ignored.
			try{
				test = new Long(set);
				lote = test.longValue();
			}catch(NumberFormatException nfe){
				lote = 0; // not a number: keep the setting
			}
			if (lote > 0){
				Settings.MinMilTalent = lote;
			}
			set =MinPersonenField.getText();
			try{
				test = new Long(set);
				lote = test.longValue();
			}catch(NumberFormatException nfe){
				lote = 0; // not a number: keep the setting
			}
			if (lote > 0){
				Settings.MinMilPersonen = lote;
			}
			
			// Paths are copied exactly as typed, including the "no directory selected" text when
			// that was put into the field.
			Settings.FactionExchangeReportPath = FERP.getText();
			Settings.ScriptedOrdersPath = SOP.getText();
			this.dispose();
		}
		if (cmd.equals("newFERP")){
			final JFileChooser fc = new JFileChooser();
			fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			int returnVal = fc.showOpenDialog(this);
			// Cancelling the chooser leaves the field unchanged; the isDirectory check also turns
			// a path that does not exist into the message text.
			if (returnVal == JFileChooser.APPROVE_OPTION){
				File file = fc.getSelectedFile();
				String FileName = file.getAbsolutePath();
				if (file.isDirectory()){ 
					FERP.setText(FileName);
				}
				else
					FERP.setText("no directory selected");
			}

		}
		if (cmd.equals("newSOP")){
			final JFileChooser fc = new JFileChooser();
			fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			int returnVal = fc.showOpenDialog(this);
			if (returnVal == JFileChooser.APPROVE_OPTION){
				File file = fc.getSelectedFile();
				String FileName = file.getAbsolutePath();
				if (file.isDirectory()){
					SOP.setText(FileName);
				}
				else
					SOP.setText("no directory selected");
			}
			
		}
		if (cmd.equalsIgnoreCase("trankorder")){
			// Opening the potion order window disposes of this one without saving, so unaccepted
			// edits in the fields are lost.
			new TrankOrderSettings();
			this.dispose();		
		}
		
	}


}
