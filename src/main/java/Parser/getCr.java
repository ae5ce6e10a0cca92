/*
 * Loads a semicolon-based text report line by line on its own thread into a Report, showing
 * progress in a small status window. run opens the file and passes every line to explore. explore
 * sends lines that contain a semicolon to attribut and all other lines to block. block reads
 * header lines, sets mode, and creates the current faction, region, unit, ship, castle, border or
 * island. attribut then writes "value;key" lines into whichever object mode selects. The act*
 * fields carry that current object from call to call, so lines must arrive in file order. When
 * loading is done, the report is handed to the BigMenuActionListener and refreshed.
 */
package Parser;

import DataTypes.Burg;
import DataTypes.Einheit;
import DataTypes.Grenze;
import DataTypes.Insel;
import DataTypes.Partei;
import DataTypes.PathFinding.PathRegion;
import DataTypes.Preis;
import DataTypes.Region;
import DataTypes.Report;
import DataTypes.Schiff;
import DataTypes.Talent;

import Math.Base36;
import Math.myStr;

import Visual.BigMenuActionListener;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.StringTokenizer;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

public class getCr implements Runnable {
      String fileName;
      public Report actReport;
      Partei actPartei;
      Region actRegion;
      Region addRegion;
      Einheit actEinheit;
      Insel actInsel;
      Schiff actSchiff;
      Burg actBurg;
      Grenze actGrenze;
      PathRegion actPathRegion;
      /**
       * Current block kind as set by block: 1 PARTEI, 2 VERSION, 3 REGION, 4 EINHEIT, 5
       * GEGENSTAENDE, 6 COMMANDS, 7 TALENTE, 8 ISLAND, 9 SCHIFF, 10 BURG, 11 PREISE, 12 GRENZE, 13
       * EFFECTS, and 0 for any other header; attribut has no case for 0, 6 or 13.
       */
      int mode;
      JEditorPane JEP;
      /**
       * Set true as loading begins, and false if the file cannot be opened or a read fails.
       */
      public boolean erg=false;
      /**
       * Value and key of the latest attribute line, split at its first semicolon; ww holds the
       * latest coordinate token of a REGION header.
       */
      String wert,attr,ww;

      /**
       * All status text so far; the pane is always set to the whole of it.
       */
      String setStr="";
      BigMenuActionListener BMAL;
      JFrame JF;
      /**
       * True when the last thing appended was a progress dot, so the next message starts on a
       * fresh line.
       */
      boolean setP=false;

     public getCr(String getActFileName,BigMenuActionListener gib) {
         fileName=getActFileName;
         BMAL=gib;

         JEditorPane JEP=new JEditorPane();
         JScrollPane JSP=new JScrollPane(JEP);
         JF=new JFrame("loader status");
         JF.setContentPane(JSP);
         JF.setSize(750,400);
         JF.setLocation(100,100);
         JF.setVisible(true);
         this.JEP=JEP;
         addStr("start");

     }

     public void run() {
         addStr("loader thread started");
         String memstr=Settings.checkmem("start newcr",true);
         if (memstr.length()>2) {
             addStr(memstr);
         }



         actReport=null;


         memstr=Settings.checkmem("new Report",true);



         actReport=new Report();

         // Placeholder region that the first REGION header either reuses, if it is empty, or
         // stores in the report.
         actRegion=new Region();

         actReport.FileName=fileName;
         erg=true;
       BufferedReader f;
       try {
          f=new BufferedReader(new FileReader(fileName));
          erg=true;
        } catch (IOException e) {
            System.out.println(fileName+" not found");
            addStr("File open error");
            erg=false;
            return;
        }
        addStr("File open");
        // Faction key "0" is registered before any line is read, so it exists next to the factions
        // that PARTEI headers create under base-36 keys.
        actPartei=actReport.newPartei("0");
        actPartei.Parteiname="Parteigetarnte";
        actPartei.ParteiLong=-1L;
        addStr("Parteigetarnten - Partei angelegt");




       rungc();
       String line;
       try {
        while ((line = f.readLine()) != null) {
            actReport.linesRead++;
            // One dot is added for every 500 lines, e.g. 1200 lines give two dots.
            if (actReport.linesRead%500==0)
                addP();

            explore(line);
        }
        f.close();
        } catch (IOException e) {
            System.out.println("File Read Error *");
            erg=false;
            addStr("Error while reading file");
            return;
        }


        // The last region is never followed by another REGION header, so it is stored here if it
        // is not empty.
        if (!actRegion.isEmpty())
            actReport.Regionen.addElement(actRegion);
        actReport.setIgnore();

        addStr("ignore status processed\n\nloader finishing\n");

        BMAL.actReport=actReport;
        BMAL.refreshReport();
        JF.requestFocus();

        addStr("loader finished");




    }

    /**
     * Appends one message line and repaints. After a run of dots a newline goes first, giving e.g.
     * "..\nloader finished\n".
     */
    public void addStr(String line) {

        if (setP)
            setStr+="\n";
        setStr+=line+"\n";
        showStr();
        setP=false;
    }

    /**
     * Appends a dot with no newline and marks that dots are pending.
     */
    public void addP() {
        setStr+=".";
        showStr();
        setP=true;
    }

    // the pane is changed on the event thread only
    private void showStr() {
        // Takes the text now, because setStr keeps growing on the loader thread before the queued
        // update runs.
        final String s=setStr;
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                JEP.setText(s);
            }
        });
    }

    /**
     * The memory check runs on every line, and only a message longer than two characters is shown.
     */
    void explore (String line) {
        String memstr="";
        int i=line.indexOf(";");

        memstr=Settings.checkmem("lines: "+actReport.linesRead+" regs: "+actReport.Regionen.size()+
                    " factions: "+actReport.Parteien.size()+" PathRegs:"+actReport.PathRegions.size(),false);
        if (memstr.length()>2) {
             addStr(memstr);
        }


        if (i>-1)
             attribut(line);
        else
             block(line);
    }

    /**
     * Splits the line at its first semicolon, e.g. "Ozean;Terrain" gives wert "Ozean" and attr
     * "Terrain", then stores the value in the object that mode selects. Most keys are tested with
     * startsWith, so a longer key with the same prefix also matches.
     */
    void attribut(String line) {
        int i=line.indexOf(";");
       if (i<0)
            return;

        wert=line.substring(0,i);
        attr=line.substring(i+1);
        switch (mode) {
           case 1: {
               if (attr.startsWith("Parteiname")) {
                   actPartei.Parteiname=myStr.snipL_R(wert);
               }
               if (attr.startsWith("Typ")) {
                   actPartei.Rasse=myStr.snipL_R(wert);
               }
               if (attr.startsWith("Anzahl Personen")) {
                   actPartei.AnzahlPersonen=(new Long(wert)).longValue();
               }




               break;
           }
           case 2: {
               if (attr.startsWith("Runde")) {
                    actReport.Runde=(new Integer(wert)).intValue();
                }

                if (attr.startsWith("Zeitalter")) {
                    actReport.Zeitalter=(new Integer(wert)).intValue();
                }
                break;
            }
            case 3: {
                if (attr.startsWith("Name")) {
                    actRegion.Name=myStr.snipL_R(wert);
                }

                if (attr.startsWith("herbamount")) {
                    actRegion.KrautAnzahl=myStr.snipL_R(wert);
                }

                if (attr.startsWith("Terrain")) {
                    actRegion.Terrain=myStr.snipL_R(wert);
                    // The path-finding region of this block gets "L", or "W" only for the exact
                    // terrain "Ozean". An ocean is also named "Ozean" and given island number
                    // 10000; a later Name or Insel line in the block overwrites these.
                    actPathRegion.Terrain="L";
                    if (actRegion.Terrain.equals("Ozean")) {
                        actPathRegion.Terrain="W";
                        actRegion.Name="Ozean";
                        actRegion.InselLong=10000L;

                    }

                }


                if (attr.startsWith("Insel")) {
                    actRegion.Insel=myStr.snipL_R(wert);
                    actRegion.InselLong=(new Long(actRegion.Insel)).longValue();
                }
                if (attr.startsWith("Baeume")) {
                   actRegion.Baeume=(new Integer(wert)).intValue();
                }

                if (attr.startsWith("Pferde")) {
                   actRegion.Pferde=(new Integer(wert)).intValue();
                }

                if (attr.startsWith("Schoesslinge")) {
                   actRegion.Schoesslinge=(new Integer(wert)).intValue();
                }

                // Unlike the prefix tests above, this is an exact match, so only the key "Silber"
                // itself counts; the same holds for Bauern and Unterh.
                if (attr.equals("Silber")) {
                   actRegion.Silber=(new Long(wert)).longValue();
                }
                if (attr.equals("Bauern")) {
                   actRegion.Bauern=(new Long(wert)).longValue();
                }
                if (attr.equals("Unterh")) {
                   actRegion.Unterhalt=(new Long(wert)).longValue();
                }

                break;
            }

            case 4: {
                if (attr.startsWith("Name")) {
                    actEinheit.Name=myStr.snipL_R(wert);
                }
                // Exact match, so keys that only begin with "Partei" are not read as the unit's
                // faction.
                if (attr.equals("Partei")) {
                    actEinheit.ParteiLong=(new Long(wert)).longValue();
                }
                if (attr.startsWith("Anzahl")) {
                    actEinheit.Anzahl=(new Long(wert)).longValue();
                }
                if (attr.startsWith("Kampfstatus")) {
                    actEinheit.Kampfstatus=(new Long(wert)).longValue();
                }
                if (attr.startsWith("Burg")) {
                    actEinheit.BurgLong=(new Long(wert)).longValue();
                }
                if (attr.startsWith("Typ")) {
                    actEinheit.Typ=myStr.snipL_R(wert);
                }


                break;
            }

            case 5: {
                actEinheit.addGegenstand(line);
                break;
            }

            case 7: {


                // Each talent line adds a talent to the current unit, named by the key. The value
                // holds space-separated numbers: the first is the days and the second the level,
                // so "90 2" gives Tage 90 and Stufe 2. Any further tokens are parsed but not
                // stored.
                Talent tal=actEinheit.newTalent();
                tal.Name=attr;
                StringTokenizer st;
                st = new StringTokenizer(wert);
	            int i1=0;

	            while (st.hasMoreTokens()) {
                    String ww=st.nextToken();
                    i1++;
    		        long loL=(new Long(ww)).longValue();

                    if (i1==1)
                        tal.Tage=loL;
                    if (i1==2)
                        tal.Stufe=loL;

                }//while

                // falls through into the island name check
            }
            case 8: {
                if (attr.startsWith("name")) {
                    actInsel.Name=myStr.snipL_R(wert);
                }
                break;
            }
            case 9: {
                if (attr.startsWith("Name")) {
                    actSchiff.Name=myStr.snipL_R(wert);
                }
                if (attr.startsWith("Typ")) {
                    actSchiff.Typ=myStr.snipL_R(wert);
                }
                if (attr.startsWith("Groesse")) {
                   actSchiff.Groesse=(new Long(wert)).longValue();
                }
                // startsWith("Ladung") does not match "MaxLadung", so the two values stay apart.
                if (attr.startsWith("Ladung")) {
                   actSchiff.Ladung=(new Long(wert)).longValue();
                }


                if (attr.startsWith("Kueste")) {
                   actSchiff.Kueste=(new Long(wert)).longValue();
                }

                if (attr.startsWith("MaxLadung")) {
                   actSchiff.MaxLadung=(new Long(wert)).longValue();
                }
                if (attr.startsWith("Partei")) {
                   actSchiff.ParteiLong=(new Long(wert)).longValue();
                }
                if (attr.startsWith("Kapitaen")) {
                   actSchiff.Kapitaen=(new Long(wert)).longValue();
                }


                break;
            }
            case 10: {
                if (attr.startsWith("Name")) {
                    actBurg.Name=myStr.snipL_R(wert);
                }
                if (attr.startsWith("Typ")) {
                    actBurg.Typ=myStr.snipL_R(wert);
                }
                if (attr.startsWith("Groesse")) {
                   actBurg.Groesse=(new Long(wert)).longValue();
                }
                if (attr.startsWith("Partei")) {
                   actBurg.ParteiLong=(new Long(wert)).longValue();
                }
                if (attr.startsWith("Besitzer")) {
                   actBurg.BesitzerLong=(new Long(wert)).longValue();
                }




                break;
            }

            case 11: {
                // Every attribute in a price block becomes a price of the current region, named by
                // the key, e.g. "25;X" adds Preis("X", 25).
                long myL=(new Long(wert)).longValue();
                actRegion.Preise.addElement(new Preis(attr,myL));

                break;
            }

            case 12: {

                // Border keys are lowercase and go to the border that the latest GRENZE header
                // added.
                if (attr.startsWith("typ")) {
                    actGrenze.Typ=myStr.snipL_R(wert);
                }
                if (attr.startsWith("richtung")) {
                   actGrenze.Richtung=(new Long(wert)).longValue();
                }
                if (attr.startsWith("prozent")) {
                   actGrenze.Prozent=(new Long(wert)).longValue();
                }


                break;
            }


           default : {}
        }
    }

    /**
     * mode is reset to 0 first, and each header prefix that is recognised sets it again and
     * creates the object that later attribute lines fill. The previous mode is kept so that free
     * lines inside COMMANDS and EFFECTS blocks can be routed below.
     */
    void block(String line) {
       int lastmode=mode;
       mode=0;

       if (line.startsWith("PARTEI")) {
            mode=1;
            // The faction number follows "PARTEI " and is stored both as a number and under its
            // base-36 key.
            long ParteiLong=(new Long(line.substring(7))).longValue();

            String Parteinummer=Base36.LongTo36(ParteiLong);

            actPartei=actReport.newPartei(Parteinummer);
            actPartei.ParteiLong=ParteiLong;
       }

       if (line.startsWith("VERSION")) {
            mode=2;
            String workStr=line.substring(8);
            actReport.Version=(new Integer(workStr)).intValue();
       }

       if (line.startsWith("REGION")) {
            mode=3;
            String workStr=line.substring(7);


            // An empty current region is reused: it is removed from the list in case it had been
            // added, then cleared. A non-empty one is stored and replaced by a fresh Region.
            if (actRegion!=null && actRegion.isEmpty()) {
                actReport.Regionen.removeElement(actRegion);
            }
            else {
                actReport.Regionen.addElement(actRegion);
                actRegion=new Region();
            }
            actRegion.makeEmpty();




            // Every REGION header adds a path-finding region, even when the data region object is
            // reused.
            actPathRegion=new PathRegion();
            actReport.PathRegions.addElement(actPathRegion);

               StringTokenizer st;
               st = new StringTokenizer(workStr);
               int i1=0;

               // Coordinates follow "REGION " as space-separated numbers, e.g. "REGION 3 -2 1"
               // gives X 3, Y -2 and Ebene/Z 1; any extra tokens are parsed but ignored.
               while (st.hasMoreTokens()) {
                   ww=st.nextToken();
                   long lowert = (new Long(ww)).longValue();
                   i1++;

                   switch (i1) {
                       case 1: actRegion.X=lowert;
                        actPathRegion.X=lowert; break;
                       case 2: actRegion.Y=lowert;
                        actPathRegion.Y=lowert; break;
                       case 3: actRegion.Ebene=lowert;
                        actPathRegion.Z=lowert; break;
                        default : {}
                   }

               }//while
       }




       // The trailing space in the test keeps out other headers that start with "EINHEIT"; the
       // number after it is kept both as a number and in base 36.
       if (line.startsWith("EINHEIT ")) {
           mode=4;
           String workStr=line.substring(8);
           actRegion.content();
           actEinheit=actRegion.newEinheit();
           actEinheit.NummerLong=(new Long(workStr)).longValue();
           actEinheit.Nummer=Base36.LongTo36(actEinheit.NummerLong);
       }

        if (line.startsWith("SCHIFF")) {
           mode=9;
           String workStr=line.substring(7);
           actRegion.content();
           actSchiff=actRegion.newSchiff();
           actSchiff.NummerLong=(new Long(workStr)).longValue();
           actSchiff.Nummer=Base36.LongTo36(actSchiff.NummerLong);
       }

       if (line.startsWith("BURG")) {
           mode=10;
           String workStr=line.substring(5);
           actRegion.content();
           actBurg=actRegion.newBurg();
           actBurg.NummerLong=(new Long(workStr)).longValue();
           actBurg.Nummer=Base36.LongTo36(actBurg.NummerLong);
       }

       if (line.startsWith("GEGENSTAENDE")) {
           mode=5;
       }

       if (line.startsWith("COMMANDS")) {
           mode=6;
       }

       if (line.startsWith("EFFECTS")) {
           mode=13;
       }

       if (line.startsWith("TALENTE")) {
           mode=7;
       }

       if (line.startsWith("PREISE")) {
           actRegion.content();
           mode=11;
       }

       // The border is added to the path-finding region of the latest REGION header, after
       // checkGrenzen runs on that region.
       if (line.startsWith("GRENZE")) {
           actGrenze=new Grenze();

           actPathRegion.checkGrenzen();
           actPathRegion.Grenzen.addElement(actGrenze);
           mode=12;
       }

       if (line.startsWith("ISLAND")) {
           mode=8;
           long InselLong=(new Long(line.substring(7))).longValue();


           actInsel=actReport.newInsel(InselLong);
       }

       // A line that matches no header inside a COMMANDS block is an order for the current unit,
       // and the block stays open. EFFECTS works the same way, except the line is skipped when no
       // unit exists yet. Command lines that contain a semicolon go to attribut instead and are
       // not stored.
       if (lastmode==6 & mode==0) {
            mode=6;
            actEinheit.addCommand(line);
       }

       if (lastmode==13 & mode==0) {
            mode=13;
            if (actEinheit!=null) {
                actEinheit.processEffectLine(line);

            }

       }

    }

    /**
     * Null until run has created the report.
     */
    public Report getReport() {
        return actReport;
    }


    /**
     * Asks the JVM for a garbage collection before parsing starts.
     */
    private void rungc(){
        Runtime r=Runtime.getRuntime();
        r.gc();
     }



}//class
