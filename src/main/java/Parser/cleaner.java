/*
 * Rewrites a report file chosen by the ID. Within each run of adjacent blocks that open with a
 * "MACHEN TEMP" line and close with an "ENDE" line, repeated blocks keep only their last copy.
 * Lines stream into a second file named with a trailing "2", which then replaces the original
 * through a delete, a copy and a second delete. Each step's outcome is appended to a text pane in
 * a small status window.
 */
package Parser;

import Math.FileUtil;

import java.io.File;

public class cleaner
{
String ID = "";

	public cleaner(String ID)
  {
	  this.ID = ID;
  }

	public void go() {
    // Everything after the first seven characters names the file. An ID shorter than seven
    // characters throws, and an unknown name stops after the window is shown.
    String work = ID.substring(7);
    String FN = "";
    String FN2;
    String setStr = "";
    String sep = System.getProperties().getProperty("file.separator");
    if (work.equalsIgnoreCase("SiedlerMag")) {
      FN = "E:"+sep+"Eressea"+sep+"Sonnensiedler"+sep+"SiedlerMag.cr";
    }
    if (work.equalsIgnoreCase("FuggerMag")) {
      FN = "E:"+sep+"Eressea"+sep+"Fugger"+sep+"FuggerMag.cr";
    }
    javax.swing.JEditorPane JEP = new javax.swing.JEditorPane();
    JEP.setText("cleaner start"+"\n");
    javax.swing.JScrollPane JSP = new javax.swing.JScrollPane(JEP);
    javax.swing.JFrame JF = new javax.swing.JFrame("cleaner status");
    JF.setContentPane(JSP);
    JF.setSize(500,250);
    JF.setLocation(100,100);
    JF.setVisible(true);
    setStr = JEP.getText();

    if (FN.length() == 0) {
      setStr+="unknown Mag"+"\n";
      JEP.setText(setStr);
      return;
    }

    java.io.Reader fileReader;
    java.io.Writer fileWriter;
    java.io.BufferedReader reader;
    java.io.BufferedWriter writer;

    try {
    fileReader = new java.io.FileReader(FN);
    reader = new java.io.BufferedReader(fileReader);
  } catch (java.io.IOException e)
  {setStr+="ERROR while opening reading file"+"\n";
   JEP.setText(setStr);
   return;}
  FN2 = FN+"2";
  try {
   fileWriter = new java.io.FileWriter(FN2);
   writer = new java.io.BufferedWriter(fileWriter);
 } catch (java.io.IOException e)
 {setStr+="ERROR while opening writing file"+"\n";
  JEP.setText(setStr);
  return;}
	setStr+="Files OK"+"\n";
  JEP.setText(setStr);

  String line;
  String actZ;
  String[] merke = new String[100];
  boolean inTemp = false;
  boolean tempEnd = false;
  boolean ll = false;
  int index = 0;
  try {
  // The tempEnd test keeps the loop alive for one more pass after end of file, with line set to
  // "", so a buffered run that ends at the last line is still flushed before the break.
  while ((line = reader.readLine()) != null || tempEnd)
    {
      boolean atEnd = (line == null);
      if (atEnd) { line = ""; inTemp = false; }
      if (line.startsWith("\"MACHEN TEMP")) {
        inTemp = true;
      }
      // merke is 1-based, leaves slot 0 unused and doubles when full. A "MACHEN TEMP" line right
      // after an ENDE keeps the run buffering instead of flushing it.
      if (inTemp) {
        index++;
        if (index == merke.length) merke = java.util.Arrays.copyOf(merke, 2*merke.length);
        merke[index] = line;
      } else {
        if (tempEnd) {
          // blank out every "MACHEN TEMP" block that is repeated later on
          for (int i=1; i<=index; i++) {
          actZ = merke[i];
          if (actZ.length() > 1) {
          // A later identical header blanks this block from its header through its first "ENDE",
          // so only the last copy survives. Example: headers A, B, A leave the first A block empty
          // and write B and the second A.
          if (actZ.startsWith("\"MACHEN TEMP")) {
            for (int j = i+1; j <= index; j++) {
              if (merke[j].equalsIgnoreCase(actZ)) {
                for (int k=i; k<=index; k++) {
                  ll = false;
                  if (merke[k].equalsIgnoreCase("\"ENDE\"")) {
                    ll = true;
                  }
                  merke[k] = "";
                  if (ll) {
                    break;
                  }
                }
              }
            }
          }
          }
        }
          for (int i=1; i<=index;i++) {
            // Lines of length one or less are dropped, which covers blanked lines and any empty
            // lines inside the run.
            if (merke[i].length() > 1) {
            writer.write(merke[i]);
            writer.newLine();
           }
          }
          index = 0;
          tempEnd = false;
          inTemp = false;
        }
        if (atEnd) break;
        writer.write(line);
        writer.newLine();
        index = 0;
      }
      // Any "ENDE" line sets tempEnd, even outside a block; with an empty buffer the next flush
      // writes nothing.
      if (line.equalsIgnoreCase("\"ENDE\"")) {
        inTemp = false;
        tempEnd = true;
      }
    }
	} catch (java.io.IOException e)
  {setStr+="ERROR while reading file"+"\n";
   JEP.setText(setStr);
   return;}

  try {
		reader.close();
		fileReader.close();
    writer.close();
		fileWriter.close();
		setStr+="files closed"+"\n";
    JEP.setText(setStr);
  } catch (java.io.IOException e)
  {setStr+="error closing files"+"\n";
   JEP.setText(setStr);
   return;}

  java.io.File nf = new java.io.File(FN);
	// If the original can't be deleted, no copy is made and the cleaned text exists only in the
	// "2" file.
	if (FileUtil.deleteFile(nf)) {
		setStr+=FN+" deleted"+"\n";
    JEP.setText(setStr);
		File nf2 = new File(FN2);
		try {
			FileUtil.copy(nf2,nf);
			setStr+="files copied"+"\n";
	    JEP.setText(setStr);
		} catch (java.io.IOException e)
		{setStr+="error copying files"+"\n";
		 JEP.setText(setStr);
		 return;
		}
		if (FileUtil.deleteFile(nf2)) {
			setStr+=FN2+" deleted"+"\n";
	    JEP.setText(setStr);
			return;
		}
		else {
			setStr+=FN2+" NOT deleted"+"\n";
			JEP.setText(setStr);
		  return;
		}
	}
	else {
		setStr+=FN+" NOT deleted"+"\n";
		JEP.setText(setStr);
	  return;
	}

	}
}
