/*
 * Finds faction report files ending in .fft in the directory set in Settings and builds one
 * exchFaction per faction number, keeping only the newest round. It then loads .ffa files as named
 * areas made of region points, and tags each faction's objects with the name of the area that
 * holds their coordinates. run drives these steps in order and logs progress to the load pane.
 * loadFFT passes each line to explore, which sends bracketed headers to block and all other lines
 * to value. block sets the shared mode field, and value uses it with the current actEinheit,
 * actSchiff or actSpec to decide which record a key line fills.
 */
package Parser;

import DataTypes.crArea;
import DataTypes.exchContainer;
import DataTypes.exchFaction;
import DataTypes.exchObject;
import DataTypes.exchShip;
import DataTypes.exchSpec;
import DataTypes.exchUnit;

import Visual.exchLoadPane;

import java.awt.Point;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Enumeration;
import java.util.StringTokenizer;

/**
 * Implements Runnable so the whole load can run on its own thread; parse state is kept in fields
 * shared by all methods, so two runs on the same instance at once would mix their state.
 */
public class getALL_FFT implements Runnable
{
	// Textausgabe, die Liste, aus der geholt wird....

	public exchLoadPane myEP;
	/**
	 * Receives the loaded factions and areas; run reads them back to tag objects with area names.
	 */
	public exchContainer myEC;

	/**
	 * The most recent unit, ship and spec created by a "Type:" line; later key lines in the same
	 * section write into these.
	 */
	exchUnit actEinheit;
	exchShip actSchiff;
	exchSpec actSpec;
	/**
	 * Area being filled by loadFFA.
	 */
	crArea actArea;

	/**
	 * Faction being filled by loadFFT; run reuses the same field as its loop variable when tagging
	 * objects.
	 */
	public exchFaction actPartei;

	/**
	 * Reader for the open file, shared by the load methods and block, which reads the line after a
	 * header straight from it.
	 */
	BufferedReader f;

	// Mode for explorer
	public int mode = 0;

	/**
	 * Only stores the pane and container; nothing is read until run is called.
	 */
	public getALL_FFT(exchLoadPane loader,exchContainer container)
	{
		myEP = loader;
		myEC = container;
	}

	public void run()
	{
		// Einst.mitteilung
		myEP.addLine("loader thread running");

		// Pfad aus Setting holen
		String path = Settings.FactionExchangeReportPath;
		myEP.addLine("searching for FFTs in " + path);

		int i;

		// test auf FiletYPE anwenden....
		myFilenameFilter mFF = new myFilenameFilter(".fft");

		File dir;
		dir = new File(path);

		// If the path is not a directory, nothing is loaded and only a log line is written.
		if(dir.isDirectory())
		{
				// Verzeichnis exsistiert, OK
  				myEP.addLine("directory OK");

				// zuerst alle vorhandenen FFTs dort suchen, danach nach FFAs
				String erg[] = dir.list(mFF);
					// The .ffa search and the area tagging happen only when at least one .fft
					// exists, so with no factions no areas are loaded either.
					if(erg.length > 0)
					{

						myEP.addLine("found " + erg.length + " files");

						// jeden übergeben
						String sep = System.getProperties().getProperty("file.separator");
						// Files are loaded in the order dir.list returns them; because loadFFT
						// compares rounds, the newest round per faction wins whatever the order.
						for(i=0;i<erg.length;i++)
						{
							String cmplFileName = path + sep + erg[i];
							// dem Loader übergeben
							loadFFT(cmplFileName,erg[i]);
						}

						//////////////////////////////////////////////////////////
						// FFT fertig , jetzt FFAs suchen laden und anhängen
						//////////////////////////////////////////////////////////

						myEP.addLine("**************");
						myEP.addLine("searching for FFAs");

						// test auf FiletYPE anwenden....
						mFF = new myFilenameFilter(".ffa");
						erg =dir.list(mFF);
						// Tagging runs only when at least one .ffa was found; otherwise objects
						// keep whatever AreaName they already had.
						if(erg.length > 0)
						{
							myEP.addLine("found " + erg.length + " files");

							// jeden übergeben
							for(i=0;i<erg.length;i++)
							{
								String cmplFileName = path + sep + erg[i];

								// dem Loader übergeben
								loadFFA(cmplFileName,erg[i]);
							}

	  						/////////////////////////////////////////////////
							// alle dateien geladen bzw exsistent vorhanden
							/////////////////////////////////////////////////

	  						/////////////////////////////////////////////////
							// jedes exchObject testen ob innerhalb der Regionen
							// liegt
							/////////////////////////////////////////////////

							// für alle parteien:
							Enumeration factions = myEC.Factions.elements();
							while(factions.hasMoreElements())
							{
								actPartei = (exchFaction) factions.nextElement();

								// aus dieser Partei alle Objecte holen
								int cntOK = 0;
								int cntW = 0;

								Enumeration objects = actPartei.getALLexchObjects().elements();
								while(objects.hasMoreElements())
								{
									exchObject eO = (exchObject) objects.nextElement();

									// testen ob dieses Objekt in einer Area liegt...
									String regName = myEC.getAreaName(new Point(eO.X,eO.Y));

									// "none": in keiner bekannten Area, nur zählen
									if(regName.equals("none"))
									{
										cntW++;
									} else
									{
										// Only matched objects are written, so an object outside
										// every area keeps its earlier AreaName.
										eO.AreaName = regName;
										cntOK++;
									}
								}
								myEP.addLine(actPartei.Name + ": " + cntOK + " units within known areas, " + cntW + " not.");
							}

	  						/////////////////////////////////////////////////
							myEP.addLine("loader thread finishing");
						}
						else
						{
							// keine lesbaren FFAs
							myEP.addLine("found nothing");
						}
					}
					else
					{
						// keine lesbaren FFTs
						myEP.addLine("found nothing");
					}
		}
		else
		{
				// Verzeichnis nicht gefunden
  				myEP.addLine("directory not OK");
		}
	}




	// ffa lesen, Regionen in Area einlesen; Area-Name ist der Dateiname ohne Suffix
	private void loadFFA(String Filename,String shortName)
	{
		myEP.addLine("processing: " + Filename);

		// The area is added to the container before the file is opened, so if opening fails an
		// area with this name and no regions stays in the list.
		actArea = new crArea();

		// The suffix is cut at the last dot, e.g. "north.ffa" gives the area name "north".
		String Name = shortName.substring(0,shortName.lastIndexOf("."));
		actArea.Name = Name;

		// In Liste einfügen
		myEC.crAreas.addElement(actArea);

		try
		{
			this.f = new BufferedReader(new FileReader(Filename));
		}
		catch (IOException e)
		{
			System.out.println(Filename + " : ERROR");
			return;
		}

		// Parsing
		try{
			String tk;
			int i=0;                         //Zählvariable für Pos. in der Zeile
			int X;                           //x-Koordinate der Region
			int Y;                           //y-Koordinate

			while ((tk= this.f.readLine()) != null)
			{
				if(tk.startsWith("REGION"))
				{
					// Region gefunden
					StringTokenizer st = new StringTokenizer(tk);                           //zeilenweise tokenizen

					// 10000 markiert eine nicht gelesene Koordinate
					X=10000;
					Y=10000;

					while(st.hasMoreTokens())
					{
						// i counts tokens on the line: token 1 is the REGION keyword, token 2 is
						// X, token 3 is Y, and any further tokens are ignored; "REGION 3 -4" gives
						// X=3, Y=-4.
						i++;
	            		tk = st.nextToken();
						switch (i)
						{
							// A token that is not an integer throws NumberFormatException, which
							// the IOException handler below does not catch.
							case 2: X=new Integer(tk);			// x-Koordinate
									break;
							case 3: Y=new Integer(tk);			// y-Koordinate
									break;
						}
					}
					// i is declared outside the loop, so it must be reset here; otherwise the next
					// REGION line would keep counting past 3 and never read its coordinates.
					i = 0;
					// nur vollständige Koordinaten übernehmen
					if ((!(X>=10000))&& (!(Y>=10000)))
					{
						actArea.Regions.addElement(new Point(X,Y));
					}
				}
			}   //tk=f.readLine()
			this.f.close();
		}  //try
		catch (IOException e)
		{
			// On a read error the area keeps the regions read so far, and no "loaded" line is
			// logged.
			System.out.println("File Read Error *FFA");
			return;
		}

		myEP.addLine("loaded " + actArea.Name + " with " + actArea.Regions.size() + " regions");


	}






	// lädt ein einzelnes FFT
	private void loadFFT(String Filename,String shortName)
	{
		myEP.addLine("processing: " + Filename);

		// untersuchen ob wir die Datei überhaupt brauchen

		// Verarbeiten ShortName -> Parteinummer und Runde
		// 51d7_44
		String Name = shortName.substring(0,shortName.lastIndexOf("."));

		// PartienNamen extrahieren
		String ParteiNummer = Name.substring(0,Name.lastIndexOf("_"));

		// und Rundennummer....
		String RundeStr = Name.substring(Name.lastIndexOf("_")+1);
		// A name without an underscore or with a non-numeric round throws here, before any faction
		// is touched.
		Integer round = new Integer(RundeStr);

		// holen ob diese Partei überhaupt schon exsistiert
		Enumeration factions = myEC.Factions.elements();
		// An existing faction with a higher round makes this file be skipped; an equal or lower
		// round is removed and replaced, e.g. a stored round 44 is kept against file round 43 but
		// replaced by 44 or 45.
		while (factions.hasMoreElements())
		{
	  		actPartei = (exchFaction) factions.nextElement();
			if (actPartei.Nummer.equals(ParteiNummer))
			{
				// Partei schon vorhanden, bei neuem Datum löschen
				if (actPartei.Runde > round.intValue())
				{
					// erhaltene FFT ist *aelter*, überspringen
					return;
				}
				// aktuelle Datei ist nicht älter: alte Partei löschen
				myEC.Factions.removeElement(actPartei);
			}
		}

		// The new faction is registered before the file is opened, so a file that fails to open
		// leaves a faction with only its number and round.
		actPartei = new exchFaction();
    	myEC.Factions.addElement(actPartei);

		actPartei.Nummer = ParteiNummer;
		actPartei.Runde = round;

		// jetzt einlesen
		try
		{
			f = new BufferedReader(new FileReader(Filename));
		}
		catch (IOException e)
		{
			System.out.println(Filename + " : ERROR");
			return;
		}

		// Resets the section state so the last section of the previous file does not carry over
		// into this one.
		mode=0;

		// Einlesen
		String line;
		try
		{
			while((line=f.readLine())!=null)
			{
				// linesRead also counts the value lines that block reads itself, so the total
				// matches the physical line count.
				actPartei.linesRead++;
				explore(line);
			}
			f.close();
		} catch (IOException e)
		{
			System.out.println("File Read Error *");
		}

		myEP.addLine(
			"ready: " +
			actPartei.linesRead + " lines, " +
			actPartei.Units.size() + " units, " +
			actPartei.Ships.size() + " ships, " +
			actPartei.Specs.size() + " specs");
	}



	// Explorer
	private void explore(String line)
	{
		// A header must both start with "[" and end with "]"; "[Units]" is a header, "[Units] x"
		// goes to value.
		if( (line.startsWith("[")) && (line.endsWith("]")) )
		{
			block(line);
		} else
		{
			value(line);
		}
	}


	// Block im File
	private void block(String line)
	{
		// Global auf Standard
		mode=0;

		// translate Table
		if(line.equals("[version]"))
		{
			try
			{
				// The next line is read directly, bypassing explore, so header text is never taken
				// as a header; at end of file readLine returns null and the field is set to null.
				actPartei.CreationVersion= f.readLine();
				actPartei.linesRead++;
			} catch(IOException e){System.out.println("File Read Error *1");}
		}
		if(line.equals("[creation date]"))
		{
			try
			{
				actPartei.CreationTime= f.readLine();
				actPartei.linesRead++;
			} catch(IOException e){System.out.println("File Read Error *2");}
		}
		if(line.equals("[faction name]"))
		{
			try
			{
				actPartei.Name = f.readLine();
				actPartei.linesRead++;
			} catch(IOException e){System.out.println("File Read Error *3");}
		}

		// Units einlesen
		if(line.equals("[Units]"))                                      		{ mode=1;}

		// Schiffe einlesen
		if(line.equals("[Ships]"))                                     			{ mode=2;}

		// Specs einlesen
		if(line.equals("[Specs]"))                                 				{ mode=3;}
	}


	private void value(String line)
  	{
		// Each line matches at most one key prefix, so the chain of ifs fills at most one field
		// per line.
		switch (mode)
		{
			// state : normal
			case 0:
				return;
			// state : 1 = units
			case 1:
		    	// "Type:" opens a new unit; the following key lines fill it until the next
		    	// "Type:", so each section must start with a Type line for the others to have a
		    	// target.
		    	if (line.startsWith("Type:"))
				{
					// The value is everything after the colon, leading spaces included.
					String set = line.substring(5);

		     		actEinheit = new exchUnit();
					actEinheit.Type = set;
					actPartei.Units.addElement(actEinheit);
		    	}
    	    	if (line.startsWith("ID:"))
				{
					String set = line.substring(3);
					actEinheit.Nummer = set;
				}

		    	if (line.startsWith("eval1:"))
				{
					String set = line.substring(6);
					actEinheit.eval1 = set;
		      	}

		    	if (line.startsWith("eval2:"))
				{
					String set = line.substring(6);
					actEinheit.eval2 = set;
		      	}

		    	if (line.startsWith("Location:"))
				{
					// Format: X,Y
		      	    String set = line.substring(9);

      	      	    // "Location:12,-3" gives X=12 and Y=-3; with no comma both become 0 and value
      	      	    // returns, which skips nothing since no other key matches this line.
      	      	    int i= set.indexOf(",");

   	      	      	if (i < 0) {
						actEinheit.X = 0;
						actEinheit.Y = 0;
					    return;
   	      	      	}

      	      	    String setS = set.substring(0,i);
					Integer setI = new Integer(setS);
					actEinheit.X = setI;
      	      	    setS = set.substring(i+1);
					setI = new Integer(setS);
					actEinheit.Y = setI;
		      	}

		    	if (line.startsWith("RegionName:"))
				{
					String set = line.substring(11);
					actEinheit.RegionName = set;
		      	}

		    	if (line.startsWith("UnitName:"))
				{
					String set = line.substring(9);
					actEinheit.UnitName = set;
		      	}

		    	// strength must be a plain integer or new Integer throws.
		    	if (line.startsWith("strength:"))
				{
					String set = line.substring(9);
					Integer setI = new Integer(set);
					actEinheit.strength = setI;
      	    	}
				break;



			// state : 2 = schiffe
			case 2:
		    	// Ship sections read no eval or strength keys, so such lines are ignored here.
		    	if (line.startsWith("Type:"))
				{
					String set = line.substring(5);

		     		actSchiff = new exchShip();
					actSchiff.Type = set;
					actPartei.Ships.addElement(actSchiff);
		    	}
    	    	if (line.startsWith("ID:"))
				{
					String set = line.substring(3);
					actSchiff.Nummer = set;
				}


		    	if (line.startsWith("Location:"))
				{
					// Format: X,Y
		      	    String set = line.substring(9);

      	      	    int i= set.indexOf(",");

   	      	      	if (i < 0) {
						actSchiff.X = 0;
						actSchiff.Y = 0;
					    return;
   	      	      	}

      	      	    String setS = set.substring(0,i);
					Integer setI = new Integer(setS);
					actSchiff.X = setI;
      	      	    setS = set.substring(i+1);
					setI = new Integer(setS);
					actSchiff.Y = setI;
		      	}

		    	if (line.startsWith("RegionName:"))
				{
					String set = line.substring(11);
					actSchiff.RegionName = set;
		      	}

		    	if (line.startsWith("UnitName:"))
				{
					String set = line.substring(9);
					actSchiff.UnitName = set;
		      	}
				break;



			// state : 3 = specs
			case 3:
		    	if (line.startsWith("Type:"))
				{
					String set = line.substring(5);

		     		actSpec = new exchSpec();
					// The spec is added to the list before Type is set; the list holds the same
					// object, so the order makes no difference.
					actPartei.Specs.addElement(actSpec);

					actSpec.Type = set;
		    	}
    	    	if (line.startsWith("ID:"))
				{
					String set = line.substring(3);
					actSpec.Nummer = set;
				}
		    	if (line.startsWith("Level:"))
				{
					// Level is parsed like strength and must be a plain integer.
					String set = line.substring(6);
					Integer setI = new Integer(set);
					actSpec.Level = setI;
		      	}

		    	if (line.startsWith("Location:"))
				{
					// Format: X,Y
		      	    String set = line.substring(9);

      	      	    int i= set.indexOf(",");

   	      	      	if (i < 0) {
						actSpec.X = 0;
						actSpec.Y = 0;
					    return;
   	      	      	}

      	      	    String setS = set.substring(0,i);
					Integer setI = new Integer(setS);
					actSpec.X = setI;
      	      	    setS = set.substring(i+1);
					setI = new Integer(setS);
					actSpec.Y = setI;
		      	}

		    	if (line.startsWith("RegionName:"))
				{
					String set = line.substring(11);
					actSpec.RegionName = set;
		      	}

		    	if (line.startsWith("UnitName:"))
				{
					String set = line.substring(9);
					actSpec.UnitName = set;
		      	}

		    	if (line.startsWith("strength:"))
				{
					String set = line.substring(9);
					Integer setI = new Integer(set);
					actSpec.strength = setI;
      	    	}

				break;
			// state : n
			default: return;

		}	// switch
   	}


}
