/*
 * Action listener for the "getFiler" command, compared case-insensitively. It opens a file chooser
 * limited to the given extensions and writes the chosen absolute path into the text component.
 * When a myChanger was given, it then notifies it with "JTF newtext", the changer's ID and, for
 * the five-argument constructor, the extra id.
 */
package TorveTro;

import NorroBex.myChanger;
import NorroBex.userFCFilter;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.text.JTextComponent;

public class getFiler implements ActionListener{
	JTextComponent ergebnis;
	Vector extensions = new Vector();
	JComponent source;
	myChanger C;
	String idStr;
	boolean hasChanger = false;
	boolean hasIdStr = false;
	public getFiler(JComponent s, Vector ext, JTextComponent e, myChanger z, String id){
		C = z;
		hasChanger = true;
		ergebnis = e;
		extensions = ext;
		source = s;
		idStr = id;
		hasIdStr = true;
		}
	public getFiler(JComponent s, Vector ext, JTextComponent e, myChanger z){
		C = z;
		hasChanger = true;
		ergebnis = e;
		extensions = ext;
		source = s;
		}	
	/**
	 * This constructor sets neither flag, so only the text component is updated.
	 */
	public getFiler(JComponent s, Vector ext, JTextComponent e){
		ergebnis = e;
		extensions = ext;
		source = s;
		}	
	public void actionPerformed(ActionEvent e){
		String w;
		w = e.getActionCommand();
		if (w.equalsIgnoreCase("getFiler")){
			JFileChooser fc = new JFileChooser();
			fc.setFileFilter(new userFCFilter(extensions, "CRs"));
			// If the user cancels or an error occurs, the text and the changer are left untouched.
			int returnVal = fc.showOpenDialog(source);
			if(returnVal == JFileChooser.APPROVE_OPTION){
				ergebnis.setText(fc.getSelectedFile().getAbsolutePath());
				if (hasChanger){
					// For example, a changer ID "A" with idStr "x" gives "JTF newtext A x".
					w = "JTF newtext " + C.getID();
					if (hasIdStr) w = w + " " + idStr; 
					C.changed(w);
					}
				}
			}
		}
	}
