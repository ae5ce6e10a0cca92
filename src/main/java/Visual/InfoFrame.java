/*
 * Small info window that shows Settings.version in a label. Its action method handles three
 * settings commands. Cancel disposes the window, accept copies two numbers and a path into
 * Settings, and newFERP lets the user pick a directory for the path field.
 */
package Visual;

import Parser.Settings;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class InfoFrame extends JFrame{

    public SettingsActionListener SAL;

    /** the Minumum needed Talentpoints for Common units */
    private JTextField MinTalentField;
    /** the Minumum needed personen to transfer to units */
    private JTextField MinPersonenField;
    /** Pfad to the FERP Report files */
    private JTextField FERP;
    
    public InfoFrame(){
        super ( "FFTools: Info" );
          JPanel allPanel = new JPanel();
        allPanel.setLayout(new GridLayout(0,1));
        allPanel.add(new JLabel("Version: "));

        JPanel fieldPanel = new JPanel();
        fieldPanel.setLayout(new GridLayout(0,1));
        // The version number is shown with Double.toString, so a value of 2 appears as "2.0".
        Double dV = new Double (Settings.version);
        fieldPanel.add(new JLabel(dV.toString()));

        fieldPanel.setPreferredSize(new Dimension(150,30));
        allPanel.setPreferredSize(new Dimension(150,30));
        
        JPanel cP = new JPanel();
        cP.setBorder(BorderFactory.createEmptyBorder (20,20,20,20));
        cP.setLayout(new BorderLayout());
        cP.add(allPanel, BorderLayout.CENTER);
        cP.add(fieldPanel, BorderLayout.EAST);
        
        setContentPane(cP);
        pack();

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setVisible(true);
    }

    /**
     * Not registered as a listener in this class; it has to be called from elsewhere with the
     * event.
     */
    public void action(ActionEvent e){
        String cmd = e.getActionCommand();
        if ( cmd.equals("CancelSettings") ) {
            dispose();
        }
        if ( cmd.equals("AcceptSettings")) {
        	String set = MinTalentField.getText();
        	// new Long throws NumberFormatException on non-numeric text, and dispose is then not
        	// reached; zero or negative values leave the old setting unchanged.
        	Long test = new Long(set);
        	long lote = test.longValue();
        	if ( lote > 0 ) Settings.MinMilTalent = lote;
        	set = MinPersonenField.getText();
        	test = new Long(set);
        	lote = test.longValue();
        	if ( lote > 0 ) Settings.MinMilPersonen = lote;
        	Settings.FactionExchangeReportPath = FERP.getText();
        	
            dispose();
        }
        if (cmd.equals("newFERP")){
            JFileChooser fc = new JFileChooser();
            fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
            int returnVal = fc.showOpenDialog(this);
            if (returnVal == JFileChooser.APPROVE_OPTION) {
                File file = fc.getSelectedFile();
                String FileName = file.getAbsolutePath();
                // Only a directory is accepted; otherwise the field shows a notice instead of a
                // path, and that text would be stored on accept.
                if ( file.isDirectory())
                 FERP.setText(FileName);
                 else FERP.setText("no directory selected");
            }    
        }
    }
    
}
