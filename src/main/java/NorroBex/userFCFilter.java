/*
 * File-chooser filter that shows every directory and each file whose name ends, ignoring case, in
 * a dot plus one of the given extensions; with extension "cr" the file "Report.CR" passes, and
 * getDescription returns the caller's text.
 */
package NorroBex;

import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.filechooser.FileFilter;

/** accepts folders and files ending in one of the extensions */
public class userFCFilter extends FileFilter {
	Vector extensions;
	String description;

	public userFCFilter(Vector extensions, String description){
		this.extensions = extensions;
		this.description = description;
		}

	public boolean accept(File f){
		if (f.isDirectory()) return true;
		for (Enumeration el = extensions.elements(); el.hasMoreElements();){
			if (f.getName().toLowerCase().endsWith("."+((String)el.nextElement()).toLowerCase())) return true;
			}
		return false;
		}

	public String getDescription(){
		return description;
		}
	}
