import TorveTro.getFiler;
import TorveTro.insertFrameAL;

import NorroBex.Browser;
import NorroBex.ImageJPanel;
import NorroBex.myChanger;

import Math.Base36;
import Math.myStr;

import Parser.Settings;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Copies a Magellan .cr file and inserts quoted command lines at the end of each COMMANDS block
 * whose unit passes the positive list, negative list and faction filters. Helper listeners report
 * back through changed().
 */
public class insertFrame extends JFrame implements myChanger

{

    JTextField JTF1;
    JTextField JTF2;
    JTextArea toJTA;
    JTextField JTF3;
    JRadioButton allP;
    JRadioButton oneP;
    JTextArea posJTA;
    JTextArea negJTA;
    JTextArea staJTA;
    /**
     * Becomes true once the user picks an output file, so picking an input file no longer
     * overwrites that choice.
     */
    boolean hasSetJTF2=false;
    /**
     * Placeholder text; go() treats a filename field still holding it as not chosen.
     */
    String chooser="choose right";
    boolean allFactions=true;
    String oneNummer="nix";

    public insertFrame()

    {
        super("FFinsertCommand");
        setLocation(100,100);
        setSize(700,600);
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        JPanel JP1= new JPanel();
        JLabel JL1=new JLabel("Magellan file to read:");
        JL1.setPreferredSize(new Dimension(170,2));
        JTF1=new JTextField(chooser);
        JTF1.setPreferredSize(new Dimension(300,20));
        JTF1.setEnabled(false);
        JButton JB1=new JButton("...");
        JB1.setActionCommand("getFiler");
        Vector ext=new Vector();
        ext.addElement("cr");
        // The last argument must match the suffix that changed() compares against.
        JB1.addActionListener( new getFiler(JB1,ext,JTF1,this,"JB1"));
        JP1.setLayout(new BoxLayout(JP1,BoxLayout.X_AXIS));
        JP1.add(JL1,BorderLayout.WEST);
        JP1.add(JTF1,BorderLayout.CENTER);
        JP1.add(JB1,BorderLayout.EAST);
        JP1.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));

        JPanel JP2= new JPanel();
        JLabel JL2=new JLabel("Magellan file to write:");
        JL2.setPreferredSize(new Dimension(170,20));
        JTF2=new JTextField(chooser);
        JTF2.setPreferredSize(new Dimension(300,20));
        JTF2.setEnabled(false);
        JButton JB2=new JButton("...");
        JB2.addActionListener( new getFiler(JB2,ext,JTF2,this,"JB2"));
        JB2.setActionCommand("getFiler");
        JP2.setLayout(new BoxLayout(JP2,BoxLayout.X_AXIS));
        JP2.add(JL2,BorderLayout.WEST); //adden links
        JP2.add(JTF2,BorderLayout.CENTER); //adden mitte
        JP2.add(JB2,BorderLayout.EAST); //adden rechts
        JP2.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));


// now to type of adding

        JPanel JP3= new JPanel();
        allP= new JRadioButton("all factions");
        allP.setSelected(true);
        oneP= new JRadioButton("one faction, number:");
        JTF3=new JTextField("enter");
        JTF3.setPreferredSize(new Dimension(70,20));
        JTF3.setMaximumSize(new Dimension(70,20));
        ButtonGroup grp1=new ButtonGroup();
        grp1.add(allP);
        grp1.add(oneP);
        JP3.setLayout(new BoxLayout(JP3,BoxLayout.X_AXIS));
        JP3.add(allP);
        JP3.add(oneP);
        JP3.add(JTF3);

// now most important the units

        Dimension listenDim=new Dimension(220,110);
        JPanel positivListe = new JPanel();
        positivListe.setLayout(new BoxLayout(positivListe,BoxLayout.Y_AXIS));
        JLabel posJL= new JLabel("Positivliste");
        posJL.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
        // The literal text "empty" means no positive list, so every unit passes that filter.
        posJTA=new JTextArea("empty");
        posJTA.setLineWrap(true);
        posJTA.setWrapStyleWord(true);
        JScrollPane positivJSP=new JScrollPane(posJTA);
        positivJSP.setPreferredSize(listenDim);
        positivJSP.setMaximumSize(listenDim);
        positivJSP.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
        posJL.setAlignmentX(Component.LEFT_ALIGNMENT);
        positivJSP.setAlignmentX(Component.LEFT_ALIGNMENT);
        positivListe.add(posJL);
        positivListe.add(positivJSP);
        positivListe.setBorder(BorderFactory.createRaisedBevelBorder());
        positivListe.setAlignmentY(Component.TOP_ALIGNMENT);

        JPanel negativListe = new JPanel();
        negativListe.setLayout(new BoxLayout(negativListe,BoxLayout.Y_AXIS));
        JLabel negJL= new JLabel("Negativliste");
        negJL.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
        // The default negative list skips units with a command starting with "// noscript",
        // ignoring case.
        negJTA=new JTextArea("// noscript");
        negJTA.setLineWrap(true);
        negJTA.setWrapStyleWord(true);
        JScrollPane negativJSP=new JScrollPane(negJTA);
        negativJSP.setPreferredSize(listenDim);
        negativJSP.setMaximumSize(listenDim);
        negativJSP.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
        negJL.setAlignmentX(Component.LEFT_ALIGNMENT);
        negativJSP.setAlignmentX(Component.LEFT_ALIGNMENT);
        negativListe.add(negJL);
        negativListe.add(negativJSP);
        negativListe.setBorder(BorderFactory.createRaisedBevelBorder());
        negativListe.setAlignmentY(Component.TOP_ALIGNMENT);

        JPanel rightListe = new JPanel();
        rightListe.setLayout(new BorderLayout());
        JButton help1= new JButton("help");
        help1.setActionCommand("help");
        help1.addActionListener(new insertFrameAL(this));
        ImageJPanel im1;
        // Falls back to a blank image panel when loading the portrait throws a
        // NullPointerException.
        try{im1=new ImageJPanel("portrait_k.jpg");}
        catch (java.lang.NullPointerException e){
            im1=new ImageJPanel();
        }
        im1.setPreferredSize(new Dimension(80,105));
        rightListe.add(help1,BorderLayout.NORTH);
        rightListe.add(im1,BorderLayout.SOUTH);
        rightListe.setAlignmentY(Component.TOP_ALIGNMENT);
        rightListe.setBorder(BorderFactory.createRaisedBevelBorder());

        JPanel listenPanel=new JPanel();
        listenPanel.setLayout(new BoxLayout(listenPanel,BoxLayout.X_AXIS));
        listenPanel.add(positivListe);
        listenPanel.add(negativListe);
        listenPanel.add(rightListe);
        listenPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

// and now the rest
     JPanel toAddListe = new JPanel();
        toAddListe.setLayout(new BoxLayout(toAddListe,BoxLayout.Y_AXIS));
        JLabel toJL= new JLabel("toAdd");
        toJL.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
                // Each line of this area is written as one quoted command line.
                toJTA=new JTextArea("TARNEN PARTEI NUMMER toL");
        toJTA.setLineWrap(true);
        toJTA.setWrapStyleWord(true);
        JScrollPane toAddJSP=new JScrollPane(toJTA);
        toAddJSP.setPreferredSize(listenDim);
        toAddJSP.setMaximumSize(listenDim);
        toAddJSP.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
        toJL.setAlignmentX(Component.LEFT_ALIGNMENT);
        toAddJSP.setAlignmentX(Component.LEFT_ALIGNMENT);
        toAddListe.add(toJL);
        toAddListe.add(toAddJSP);
        toAddListe.setBorder(BorderFactory.createRaisedBevelBorder());
        toAddListe.setAlignmentY(Component.TOP_ALIGNMENT);

        JPanel statusListe = new JPanel();
        statusListe.setLayout(new BoxLayout(statusListe,BoxLayout.Y_AXIS));
        JLabel staJL= new JLabel("status");
        staJL.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
                staJTA=new JTextArea("ready\n");
        staJTA.setLineWrap(true);
        staJTA.setWrapStyleWord(true);
        staJTA.setEnabled(false);
                        
        JScrollPane statusJSP=new JScrollPane(staJTA);
        statusJSP.setPreferredSize(listenDim);
        statusJSP.setMaximumSize(listenDim);
        statusJSP.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
        toJL.setAlignmentX(Component.LEFT_ALIGNMENT);
        statusJSP.setAlignmentX(Component.LEFT_ALIGNMENT);
        statusListe.add(staJL);
        statusListe.add(statusJSP);
        statusListe.setBorder(BorderFactory.createRaisedBevelBorder());
        statusListe.setAlignmentY(Component.TOP_ALIGNMENT);

        JPanel farRight = new JPanel();
        farRight.setLayout(new BorderLayout());
        JButton make= new JButton("make it!");
        make.setActionCommand("go");
        make.addActionListener(new insertFrameAL(this));
        farRight.add(make,BorderLayout.SOUTH);
        farRight.setBorder(BorderFactory.createRaisedBevelBorder());
        farRight.setAlignmentY(Component.TOP_ALIGNMENT);

        JPanel lastPanel=new JPanel();
        lastPanel.setLayout(new BoxLayout(lastPanel,BoxLayout.X_AXIS));
        lastPanel.add(toAddListe);
        lastPanel.add(statusListe);
        lastPanel.add(farRight);
        lastPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

//and now put stuff together
        
        JPanel JPF= new JPanel(); //JPFrame, of course:)
        JPF.setLayout(new BoxLayout(JPF,BoxLayout.Y_AXIS));
        JP1.setAlignmentX(Component.LEFT_ALIGNMENT);
        JP2.setAlignmentX(Component.LEFT_ALIGNMENT);
        JP3.setAlignmentX(Component.LEFT_ALIGNMENT);
        JPF.add(JP1);
        JPF.add(JP2);
        JPF.add(JP3);
        JPF.add(listenPanel);
        JPF.add(lastPanel);

        JPF.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));
        setContentPane(JPF);


        pack();
        setVisible(true);


    }

    public void changed(String wert){
        if (wert.equalsIgnoreCase("JTF newtext "+getID()+" JB1") && !hasSetJTF2){
            String w=JTF1.getText();
            // Derives the output name by dropping the last three characters, e.g. "turn.cr"
            // becomes "turn_new.cr". This assumes an input name of at least three characters.
            w=w.substring(0,w.length()-3);
            JTF2.setText(w+"_new.cr");
        }
        if (wert.equalsIgnoreCase("JTF newtext "+getID()+" JB2"))
        {
            hasSetJTF2=true;
        }
        if (wert.equalsIgnoreCase("go")){
            go();
        }
        if (wert.equalsIgnoreCase("help")){
            JFrame JF=new JFrame("FFinsertCommand help pages");
            Browser B=new Browser();
            JF.setContentPane(B);
            JF.pack();
            JF.setVisible(true);
            JF.setLocation(20,10);
            B.showPage("http://help.example/eressea/TOL/FFinsertCommandHelp/index.html");
        }
    }

    /**
     * All checks run before any file is opened; each failure adds a status line and returns.
     */
    public void go(){
        Settings.openLog();
        String readFN=JTF1.getText();
        String writeFN=JTF2.getText();
        String posList=posJTA.getText();
        String negList=negJTA.getText();
        if (oneP.isSelected())
        {
            allFactions=false;
            oneNummer=JTF3.getText();
        }
        else allFactions=true;
        String addList=toJTA.getText();

        if (readFN.equalsIgnoreCase(chooser)){
            addStatus("filename to read not provided");
            return;}
        if (writeFN.equalsIgnoreCase(chooser)){
            addStatus("filename to write not provided");
            return;}

        // "enter" is the field's placeholder, so it counts as no number given.
        if (!allFactions && oneNummer.equalsIgnoreCase("enter")){
            addStatus("when selecting >one< faction, the faction number is required");
            return;}

        if (addList.length()==0 || addList.equalsIgnoreCase("empty")){
            addStatus("nothing to add?");
            return;}

        // Compared ignoring case; opening the FileWriter would empty the input before it is read.
        if (readFN.equalsIgnoreCase(writeFN)){
            addStatus("reading und writing to the same file is not possible.");
            return;}

        BufferedReader f1;
        try{f1=new BufferedReader(new FileReader(readFN));}
        catch (IOException e){
            addStatus("reading file open error");
            return;
        }
        BufferedWriter f2;
        try{f2=new 
            BufferedWriter(new FileWriter(writeFN));}
        catch (IOException e){
            addStatus("writing file open error");
            // The reader is already open, so it is closed before returning.
            try{f1.close();}catch (IOException e2){;}
            return;
        }
        addStatus("files are open");

        Vector posV=new Vector();
        Vector negV=new Vector();
        if (!posList.equalsIgnoreCase("empty")) posV=getVectorFromText(posList);
        if (!negList.equalsIgnoreCase("empty")) negV=getVectorFromText(negList);
        
        Vector toAddV= getVectorFromText(addList);




//work to be done

        Vector actRead=new Vector();
        long counter=0;
        boolean readFactionNumber=false;
        long actFactionNumber=0;
        boolean reachedCommandBlock=false;
        long addCounter=0;
        long addCounter2=0;
        long addCounterFaction=0;
        long addCounterNegativ=0;





        try
        {
            String line;
            // After end of file, the loop runs once more if a command block is still open, so the
            // last unit's block also gets its additions.
            while ((line=f1.readLine())!=null || reachedCommandBlock)
            {
                boolean atEnd=(line==null);
                if (atEnd) line="";
                else counter++;

                // A "value;Partei" line sets the current faction. Non-numeric values are ignored,
                // so the last valid number stays in use for the units that follow.
                int sep=line.indexOf(";");
                if (sep>-1){
                    String wert=line.substring(0,sep);
                    String attr=line.substring(sep+1);
                    if (attr.equalsIgnoreCase("Partei"))
                    {
                        try{
                            Long myL=new Long(wert);
                            actFactionNumber=myL.longValue();
                            readFactionNumber=true;}
                        catch (NumberFormatException e){;}
                    }
                }
                // Starts a new block; commands collected for the previous unit are discarded.
                if (line.equalsIgnoreCase("COMMANDS")){
                    reachedCommandBlock=true;
                    actRead=new Vector();
                }

                if (reachedCommandBlock && ! line.equalsIgnoreCase("COMMANDS"))
                {
                    // Only lines starting with a double quote belong to the block. They are stored
                    // after myStr.snipL_R, which the list filters then match against.
                    if (line.indexOf('\"')==0)
                    {
                        String w=new String();
                        w=myStr.snipL_R(line);
                        actRead.addElement(w);
                    }
                    else 
                    {
                        // The first unquoted line closes the block. Additions are written before
                        // that line, so they end up last in the block.
                        reachedCommandBlock=false;
                        // go adding
                        // first by Positiv_ List
                        boolean toadd=false;
                        if (matchVectors(posV,actRead)) toadd=true;
                        // An empty positive list lets every unit through, since matchVectors
                        // returns false for an empty list.
                        if (posV.size()==0) toadd=true;
                        // The negative list overrides the positive list; only units that would
                        // otherwise be added are counted as rejected.
                        if (matchVectors(negV,actRead) && toadd){toadd=false;addCounterNegativ++;};
                        if (!allFactions && toadd)
                        {
                            // The faction is compared as base-36 text, ignoring case, with the
                            // number typed in the field.
                            String w=Base36.LongTo36(actFactionNumber);
                            if (!w.equalsIgnoreCase(oneNummer)){toadd=false;addCounterFaction++;}
                        }
                        if (toadd)
                        {
                            addCounter++;
                            Enumeration el3=toAddV.elements();
                            while (el3.hasMoreElements())
                            {
                                String w=(String)el3.nextElement();
                                f2.write("\""+w+"\"");
                                f2.newLine();
                                addCounter2++;
                            }
                        }
                    }
                }

                if (atEnd) break;
                f2.write(line);
                f2.newLine();
            }

            f1.close();
            f2.close();
            addStatus("files closed");
        }
        catch (IOException e)
        {
            addStatus("ERROR while reading/writing file...aborting");
            // Whatever was already written stays in the output file.
            try{f1.close();f2.close();}catch (IOException e2){;}
            return;
        }
        addStatus(counter+" lines read.");
        addStatus(addCounter+" units matched.");
        addStatus(addCounter2+" lines added.");
        addStatus(addCounterNegativ+" rejected by negativ list.");
        addStatus(addCounterFaction+" rejected by faction.");
        Settings.closeLog();


    }

    /**
     * Splits on '\n'. Pieces before the last newline are kept only if longer than one character;
     * the final piece is kept if not empty. For example, "a\nbc\nd" gives ["bc","d"].
     */
    private Vector getVectorFromText(String text)
    {
        Vector erg=new Vector();
        int i= text.indexOf('\n');
            while (i>=0)
        {
            String add= new String();
            add=text.substring(0,i);
            if (add.length()>1) erg.addElement(add);
            text=text.substring(i+1);
            i=text.indexOf('\n');          
        }
        String add= new String();
        add=text;
        if (add.length()>0) erg.addElement(add);

        return erg;
    }


private void addStatus(String line){
    staJTA.append(line+"\n");
    staJTA.validate();
    // Scrolls to the bottom so the newest status line is visible.
    staJTA.scrollRectToVisible(new Rectangle(1,staJTA.getHeight()-2,2,staJTA.getHeight()));
}              

    /**
     * Part of the event strings that changed() compares against.
     */
    public String getID(){
        return "insertFrame";
    }

// true if any entry of "in" starts with an entry of "wat", ignoring case
private boolean matchVectors(Vector wat, Vector in)
    {
	// An empty wat never matches, which is why go() checks posV.size() separately.
	boolean erg=false;
	Settings.writeLog("mV "+ "wat_size:"+wat.size()+" in_size:"+in.size());
		Enumeration el1=wat.elements();
		while (el1.hasMoreElements())
		{
			String w1=(String)el1.nextElement();
			Enumeration el2=in.elements();
			while (el2.hasMoreElements())
			{
				String w2=(String)el2.nextElement();
				Settings.writeLog("matchVectors, wat: "+w1+" in: "+w2);
				if (w2.toUpperCase().startsWith(w1.toUpperCase())) 
				{
					Settings.writeLog("true");
					return true;
				}
			}
		}
		return erg;
    }
}
