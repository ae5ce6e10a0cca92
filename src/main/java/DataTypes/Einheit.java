/*
 * Holds one unit's people count, items, commands, scripted commands and talents, filled line by
 * line through the add methods and newTalent. The military checks build on one another:
 * bestWeaponTalentName picks the highest weapon talent per Settings, and getTalentLevel and
 * cntWeaponForTalent then feed isMilUnit, getCntFighter and both eval strings. The GIB scanners
 * read Commands and scriptedCommands together to total what leaves the unit. infoPane builds a
 * tree view with a button whose click comes back to actionPerformed on the same unit.
 */
package DataTypes;

import Math.myStr;

import Parser.Functions;
import Parser.Settings;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

public class Einheit extends NodeObject implements ActionListener
{
	public String Name;
	public long ParteiLong;
	public long Anzahl;
	public long Kampfstatus;
	public long NummerLong;
	public long BurgLong;
	public String Typ;
	public String Nummer;
	public Vector Gegenstaende;
	public Vector Commands;
	public Vector scriptedCommands;
	public Vector Talente;
	public boolean ignore;
	/**
	 * Stays -1 until processEffectLine finds a Gehirnschmalz line; infoPane shows the Effects
	 * section only when it is above -1.
	 */
	public int cntEffectGS=-1;
	
	public Einheit ()
	{
		Name = "new Einheit";
		ParteiLong = -1;
		Anzahl = -1;
		Kampfstatus = -1;
		Nummer = "newE";
		NummerLong=-1;
		Gegenstaende = new Vector();
		Commands = new Vector();
		Talente = new Vector();
		scriptedCommands = new Vector();
		Typ = "new Type";
		ignore = false;
		BurgLong=-1;
	}

	/**
	 * Expects "count;name", split at the first ';', e.g. "5;Schwert" gives Anzahl 5 and Name
	 * "Schwert"; without a ';' only a message is printed and nothing is added.
	 */
	public void addGegenstand (String line)
	{
		Gegenstand erg = new Gegenstand ();
		
		int sep = line.indexOf(";");
		if (sep < 0)
		{
			System.out.println("übergabe an addGegenstand falsch");
			return;
		}
		String wert = line.substring(0,sep);
		sep++;
		String attr = line.substring(sep);
		
		erg.Name=attr;
		// The count is parsed untrimmed, so text such as " 5" or "x" throws NumberFormatException
		// and no item is added.
		erg.Anzahl = (new Long(wert)).longValue();
		Gegenstaende.addElement(erg);
		
	}
	
	public void addCommand (String line)
	{
		// Unlike addScriptCommandDirect, which stores the line as given, this passes the text
		// through myStr.snipL_R first.
		Command erg = new Command (myStr.snipL_R(line));
		Commands.addElement(erg);
		
	}
	public void addScriptCommand (String line)
	{
		Command erg = new Command (myStr.snipL_R(line));
		scriptedCommands.addElement(erg);
		
	}
	public void  addScriptCommandDirect (String line)
	{
		Command erg = new Command (line);
		scriptedCommands.addElement(erg);
		
	}
	/**
	 * Adds the talent before returning it, so the caller fills in its fields on the stored object.
	 */
	public Talent newTalent ()
	{
		Talent erg = new Talent ();
		Talente.addElement(erg);
		return erg;
		
	}
	public String toString()
	{
		String erg = Name+" ("+Nummer+")";
		// Military units get "(!)" appended; this string also labels the root node of the infoPane
		// tree.
		if (this.isMilUnit()) erg += "(!)";
		return erg;
	}
	public String idStr ()
	{
		return "Einheit";
	}
	public JComponent infoPane()
	{
		JEditorPane erg = new JEditorPane();
		String setStr = "Einheit";
		erg.setText(setStr);
		
		// Tree
		DefaultMutableTreeNode top =
			new DefaultMutableTreeNode(this);
		
		JTree tree = new JTree(top);
		tree.getSelectionModel().setSelectionMode
		(TreeSelectionModel.SINGLE_TREE_SELECTION);
		DefaultMutableTreeNode set = new DefaultMutableTreeNode("Statistics");
		top.add(set);
		DefaultMutableTreeNode set2 = new DefaultMutableTreeNode(""+Anzahl+" "+Typ);
		set.add(set2);
		set2 = new DefaultMutableTreeNode("Readiness: "+Kampfstatus+" ("+myStr.getReadiness(Kampfstatus)+")");
		set.add(set2);
		
		set = new DefaultMutableTreeNode("Things");
		top.add(set);
		// Things
		List l = new ArrayList();
		for (Enumeration el = Gegenstaende.elements();
		el.hasMoreElements();)
		{
			Gegenstand actGegenstand =
				(Gegenstand) el.nextElement();
			l.add(actGegenstand.Name+": "+actGegenstand.Anzahl);
	
		}
		// Entries are "name: count" strings, so this orders them alphabetically by item name.
		Collections.sort(l);
		for (Iterator it = l.iterator();
		it.hasNext();)
		{
			set2 = new DefaultMutableTreeNode((String)it.next());
			set.add(set2);
		}
		
		set = new DefaultMutableTreeNode("Commands");
		top.add(set);
		// Commands
		for (Enumeration el = Commands.elements();
		el.hasMoreElements();)
		{
			Command actCommand =
				(Command) el.nextElement();
			set2 = new DefaultMutableTreeNode(actCommand.text);
			set.add(set2);
			
		}
		
		set = new DefaultMutableTreeNode("Abilities");
		top.add(set);
		l = new ArrayList();
		{
			for (Enumeration el = Talente.elements();
			el.hasMoreElements();)
			{
				Talent actTalent =
					(Talent) el.nextElement();
				l.add(actTalent);
				
			}
			// Relies on Talent's natural ordering, so Talent has to be Comparable for this sort.
			Collections.sort(l);
			for (Iterator it=l.iterator();
			it.hasNext();)
			{
				Talent actTalent=(Talent)it.next();
				set2 = new DefaultMutableTreeNode(actTalent.Name+": "+actTalent.Stufe);
				set.add(set2);
			}
		}
		
		
		if (scriptedCommands.size() > 0)
		{
			set = new DefaultMutableTreeNode("ScriptCommands");
			top.add(set);
			
			
			for (Enumeration el = scriptedCommands.elements();
			el.hasMoreElements();)
			{
				Command actCommand =
					(Command) el.nextElement();
				set2 = new DefaultMutableTreeNode(actCommand.text);
				set.add(set2);
				
			}
		}
		
		// effects
		if (this.cntEffectGS > -1)
		{
			set =  new DefaultMutableTreeNode("Effects");
			top.add(set);
			set2 = new DefaultMutableTreeNode("Gehirnschmalz: "+this.cntEffectGS);
			set.add(set2);
			
		}
		
		// getRowCount is read again on every pass because expanding a row adds its children as new
		// rows, so the loop ends with every node expanded.
		for (int lastRow = 0; lastRow < tree.getRowCount(); lastRow++) {
			tree.expandRow(lastRow);
		} 
		
		// Tree on the left and button panel on the right; the button's "CommandCopy" action is
		// handled by this unit's actionPerformed.
		JPanel p = new JPanel();
		p.setLayout(new GridLayout(1,2));
		JButton JB = new JButton ("all commands for copy");
		JB.setActionCommand("CommandCopy");
		JB.addActionListener(this);
		p.add(tree);
		JPanel p2 = new JPanel();
		p2.setOpaque(true);
		p2.setLayout(new BoxLayout(p2, BoxLayout.Y_AXIS));
		p2.add(JB);
		p.add(p2);
		
		return p;
		
	}

	////////////////////////////////////////////////////////////////////////
	public long getTalentLevel(String TalentName)
	{
		long erg = 0;
		for (Enumeration el = Talente.elements();
		el.hasMoreElements();)
		{
			Talent actTalent =
				(Talent) el.nextElement();
			if (actTalent.Name.equalsIgnoreCase(TalentName))
				return actTalent.Stufe;

		}
		
		return erg;
		
	}
	
	/**
	 * Only talents Settings calls weapon talents count, and the strict > keeps the first one on a
	 * tie (Bogen 3 before Schwert 3 keeps Bogen); if none is above 0 the result is "nothing".
	 */
	public String bestWeaponTalentName()
	{
		String erg = "nothing";
		long MaxTalentStufe= 0;
		for (Enumeration el = Talente.elements();
		el.hasMoreElements();)
		{
			Talent actTalent =
				(Talent) el.nextElement();
			String test = actTalent.Name;
			if (Settings.isWeaponTalent(test))
			{
				if (actTalent.Stufe > MaxTalentStufe)
				{
					MaxTalentStufe = actTalent.Stufe; 
					erg = test;
					
				}
				
			}
			
		}
		
		return erg;
		
	}
	
	
	/**
	 * Sums Anzahl over every item whose Settings talent equals TalentName with case-sensitive
	 * equals.
	 */
	public long cntWeaponForTalent(String TalentName)
	{
		long erg = 0;
		for (Enumeration el = Gegenstaende.elements();
		el.hasMoreElements();)
		{
			Gegenstand actGegenstand =
				(Gegenstand) el.nextElement();
			if (actGegenstand.isUsedWithTalent(TalentName))
					erg += actGegenstand.Anzahl;
		}				
		
		return erg;
	}
	
	
	/**
	 * True only when ignore is false, Anzahl reaches MinMilPersonen, the best weapon level reaches
	 * MinMilTalent and the weapon count also reaches MinMilPersonen; e.g. with MinMilPersonen 10,
	 * 12 people holding 8 weapons give false.
	 */
	public boolean isMilUnit()
	{
		// Test if this is a military unit or not
		// configured by Settings.MinMilPersonen + MinMilTalent
		
		boolean erg = false;
		if (ignore) return erg;
		
		// Personen
		if (this.Anzahl < Settings.MinMilPersonen) return erg;
		
		String bestTalent = this.bestWeaponTalentName();
		long bestLevel = this.getTalentLevel(bestTalent);
		
		// Stufe
		if (bestLevel < Settings.MinMilTalent) return erg;
		
		long cntW = this.cntWeaponForTalent(bestTalent);
		// Gegenstände
		if (cntW < Settings.MinMilPersonen) return erg;
		
		erg = true;
		return erg;
		
	}
	
	/**
	 * The smaller of people and matching weapons, e.g. 10 people with 6 swords give 6; ignore is
	 * not checked here.
	 */
	public long getCntFighter()
	{
		long erg = 0;
		
		String bestTalent = this.bestWeaponTalentName();
		long cntW = this.cntWeaponForTalent(bestTalent);
		erg = this.Anzahl;
		if (cntW < erg) erg=cntW;
		return erg;
		
		
	}
	
	/**
	 * The result is whatever Settings.getFNForTalent returns for the best talent, including for
	 * "nothing".
	 */
	public String getRow()
	{
		// calculates row-ID from bestWeaponTalent
		String erg = "X";
		
		String bestTalent=this.bestWeaponTalentName();
		erg = Settings.getFNForTalent(bestTalent);
		
		return erg;
		
	}
	
	/**
	 * Takes the first four letters of the best talent, so every talent name reaching here needs at
	 * least four characters; "nothing" gives "noth", and a result looks like
	 * "Schw:3,Ausd:2,Reit:0,GO:6/10".
	 */
	public String evalString1()
	{
		String erg = "";
		erg = this.bestWeaponTalentName().substring(0,4)+":"+this.getTalentLevel(this.bestWeaponTalentName());
		
		erg+=",Ausd:"+this.getTalentLevel("Ausdauer");
		erg+=",Reit:"+this.getTalentLevel("Reiten");
		erg+=",GO:"+this.getCntFighter()+"/"+this.Anzahl;
		
		return erg;
		
	}
	
	/**
	 * "+" and "-" exclude each other and the two "X" tests depend on one row value, so the result
	 * is "OK" or up to two flags; e.g. 10 people, 6 weapons, row F, Kampfstatus 4 give "-X".
	 */
	public String evalString2()
	{
		// Returns an Error-Indication
		String erg = "OK";
		
		// more weapons than Men
		if (this.cntWeaponForTalent(this.bestWeaponTalentName()) > this.Anzahl)
		{
			if (erg.equals("OK")) erg = "+";
			else erg += "+";
		}
		// more men than weapons
		if (this.cntWeaponForTalent(this.bestWeaponTalentName()) < this.Anzahl)
		{
			if (erg.equals("OK")) erg = "-";
			else erg += "-";
		}
		// wrong front
		String TN = this.bestWeaponTalentName();
		TN = Settings.getFNForTalent(TN);
		if (TN.equals("N") && this.Kampfstatus > 1)
		{
			if (erg.equals("OK")) erg = "X";
			else erg += "X";
		}
		if (TN.equals("F") && (this.Kampfstatus > 3 || this.Kampfstatus < 2))
		{
			if (erg.equals("OK")) erg = "X";
			else erg += "X";
		}

		
		return erg;
		
	}
	
	/**
	 * First item whose name matches ignoring case; 0 when the unit holds none.
	 */
	public long getAnzahlGegenstand(String Name)
	{
		long erg = 0;
		for (Enumeration el = Gegenstaende.elements();
		el.hasMoreElements();)
		{
			Gegenstand actGG =
				(Gegenstand) el.nextElement();
			if (actGG.Name.equalsIgnoreCase(Name))
			{
				erg=actGG.Anzahl;
				return erg;
			}
			
		}
		
		return erg;
		
	}
	/**
	 * Checks only the regular Commands, not scriptedCommands.
	 */
	public boolean isHandel()
	{
		boolean erg = false;
		for (Enumeration el = Commands.elements();
		el.hasMoreElements();)
		{
			Command myC =
				(Command) el.nextElement();
			if (Functions.isScriptorder(myC.text,"Handel"))
				return true;
		}
		
		return erg;
		
	}
	/**
	 * True for a Treiben or Unterhalten script order among the regular Commands.
	 */
	public boolean isSilbermacher()
	{
		boolean erg = false;
		for (Enumeration el = Commands.elements();
		el.hasMoreElements();)
		{
			Command myC =
				(Command) el.nextElement();
			if (Functions.isScriptorder(myC.text,"Treiben"))
				return true;
			if (Functions.isScriptorder(myC.text,"Unterhalten"))
				return true;
		}
		
		return erg;
		
		
	}
	/**
	 * Same as isSilbermacher, with Handel also counted.
	 */
	public boolean isSilberGeber()
	{
		boolean erg = false;
		for (Enumeration el = Commands.elements();
		el.hasMoreElements();)
		{
			Command myC =
				(Command) el.nextElement();
			if (Functions.isScriptorder(myC.text,"Treiben"))
				return true;
			if (Functions.isScriptorder(myC.text,"Unterhalten"))
				return true;
			if (Functions.isScriptorder(myC.text,"Handel"))
				return true;
		}
		
		return erg;
		
		
	}
	
	/**
	 * Uses the first comment named Silberlimit; field 3 is read through Functions.getCommentLong
	 * and negative values become 0, and no such comment also gives 0.
	 */
	public long getSilberLimit()
	{
		long erg = 0;
		// search for // cmt Silberlimit field 3
		for (Enumeration el = Commands.elements();
		el.hasMoreElements();)
		{
			Command myC =
				(Command) el.nextElement();
			if (Functions.isCommentName(myC.text,"Silberlimit"))
			{
				erg = Functions.getCommentLong(myC.text,3);
				if (erg < 0) erg = 0;
				return erg;
			}
		}
		
		return erg;
	}
	
	/**
	 * Removes every command that starts with line, ignoring case; removal goes through the
	 * iterator so the loop can keep going, and an empty line removes all commands.
	 */
	public void delCommand(String line)
	{
		for (Iterator it = Commands.iterator();
		it.hasNext();)
		{
			Command myC =
				(Command) it.next();
			if (myC.text.toUpperCase().startsWith(line.toUpperCase()))
				it.remove();
		}
		
	}
	
	public void clearScriptedCommands()
	{
		scriptedCommands.removeAllElements();
		return;
	}
	
	/**
	 * The duplicate check ignores case; a new line is stored exactly as passed.
	 */
	public void addScriptedIfNotThere(String line)
	{
		for (Enumeration el = scriptedCommands.elements();
		el.hasMoreElements();)
		{
			Command myC =
				(Command) el.nextElement();
			if (myC.text.equalsIgnoreCase(line))
				return;
		}
		scriptedCommands.addElement(new Command(line));
		return;
	}
	
	/**
	 * The prefix test ignores case and looks at regular Commands only.
	 */
	public boolean isTransport()
	{
		boolean erg=false;
		
		for (Enumeration el = Commands.elements();
		el.hasMoreElements();)
		{
			Command myC =
				(Command) el.nextElement();
			if (myC.text.toUpperCase().startsWith("// script Transport".toUpperCase()))
				return true;
		}
		return erg;
	}
	
	/**
	 * Collects regular commands starting with "//" (case-sensitive, no trimming), then all script
	 * commands, one per line; each click opens a new window.
	 */
	public void actionPerformed(ActionEvent e)
	{
		// show all comment and script commands in a window for copying
		if ("CommandCopy".equalsIgnoreCase(e.getActionCommand()))
		{
			JEditorPane eJP = new JEditorPane();
			Vector eV = new Vector();
			for (Enumeration el = Commands.elements();
			el.hasMoreElements();)
			{
				Command myC =
					(Command) el.nextElement();
				if (myC.text.startsWith("//"))
					eV.addElement(myC);
			}
			eV.addAll(scriptedCommands);
			String set;
			set = "";
			for (Enumeration el = eV.elements();
			el.hasMoreElements();)
			{
				Command myC =
					(Command) el.nextElement();
				set = set + myC.text+"\n" ;
			}
			eJP.setText(set);
			JScrollPane eJSP = new JScrollPane(eJP);
			
			JFrame eJF = new JFrame("copy Commands");
			eJF.setContentPane(eJSP);
			eJF.setSize(700,300);
			eJF.setLocation(100,100);
			eJF.setVisible(true);
		}
	}
	
	/**
	 * Returns 0 at once when the unit holds none of the item; otherwise totals every matching GIB
	 * line in both lists, so a line in both counts twice, e.g. "GIB abcd 5 Schwert" adds 5.
	 */
	public long isGivingTo(Einheit recEinheit, String Gegenstand)
	{
		// returns number of units this object is giving to recEinheit
		long erg = 0;

		if (this.getAnzahlGegenstand(Gegenstand) == 0) return 0;
		
		Vector workVec = new Vector();
		workVec.addAll(Commands);
		workVec.addAll(scriptedCommands);
		
		for (Enumeration el = workVec.elements();
		el.hasMoreElements();)
		{
			Command C =
				(Command) el.nextElement();
			
			erg += scanCommandLineGib(C.text,Gegenstand,recEinheit);
		}
		
		return erg;
	}
	
	/**
	 * Same totals as isGivingTo, but a GIB line counts for any recipient.
	 */
	public long isGivingAway(String Gegenstand)
	{
		// returns number of units this object is giving away
		long erg = 0;

		if (this.getAnzahlGegenstand(Gegenstand) == 0) return 0;
		
		Vector workVec = new Vector();
		workVec.addAll(Commands);
		workVec.addAll(scriptedCommands);
		
		for (Enumeration el = workVec.elements();
		el.hasMoreElements();)
		{
			Command C =
				(Command) el.nextElement();
			
			erg += scanCommandLineAway(C.text,Gegenstand);
		}
		
		return erg;
	}
	
	/**
	 * Token 1 must be GIB, token 2 the receiver's Nummer, token 3 an amount or ALLES, and token 4
	 * the item as one token; the result is returned at token 4 and later tokens are ignored.
	 */
	private long scanCommandLineGib(String text, String Gegenstand, Einheit recEinheit)
	{
		long erg = 0;
		String w="";
		int i=0;
		boolean max = false;
		
		StringTokenizer st = new StringTokenizer(text);
		
		while (st.hasMoreTokens())
		{
			w=st.nextToken();
			
			if ((++i) == 1)
				if (!w.equalsIgnoreCase("GIB"))
					return 0;
			
			if (i == 2)
				if (!w.equalsIgnoreCase(recEinheit.Nummer)) return 0;
			
			if (i == 3)
			{
				
				if (w.equalsIgnoreCase("ALLES"))
					max = true;
				else
				{
					max = false;
					try 
					{ 
						// The amount is not checked against stock or sign, so "GIB x 50 Schwert"
						// with 5 held returns 50.
						Long l = new Long(w.trim());
						erg = l.longValue();
					}
					catch (NumberFormatException e)
					{
						return 0;
					} 
					
				}
				
			}
			
			if ((i == 4) && (!w.equalsIgnoreCase(Gegenstand)))
				return 0;
			
			if (i == 4)
			{
				if (max) erg = this.getAnzahlGegenstand(Gegenstand);
				
				return erg;
				
				
			}
			
		}
		
		// no item named: ALLES gives everything, an amount alone nothing
		if (max) return this.getAnzahlGegenstand(Gegenstand);
		return 0;
		
		
	}
	
	/**
	 * Token 2, the receiver, is skipped here; the other token rules match scanCommandLineGib.
	 */
	private long scanCommandLineAway(String text, String Gegenstand)
	{
		long erg = 0;
		String w="";
		int i=0;
		boolean max = false;
		
		StringTokenizer st = new StringTokenizer(text);
		
		while (st.hasMoreTokens())
		{
			w=st.nextToken();
			
			if ((++i) == 1)
				if (!w.equalsIgnoreCase("GIB"))
					return 0;
			
			if (i == 3)
			{
				
				if (w.equalsIgnoreCase("ALLES"))
					max = true;
				else
				{
					max = false;
					try 
					{ 
						Long l = new Long(w.trim());
						erg = l.longValue();
					}
					catch (NumberFormatException e)
					{
						return 0;
					} 
					
				}
				
			}
			
			if ((i == 4) && (!w.equalsIgnoreCase(Gegenstand)))
				return 0;
			
			if (i == 4)
			{
				if (max) erg = this.getAnzahlGegenstand(Gegenstand);
				
				return erg;
				
				
			}
			
		}
		
		// no item named: ALLES gives everything, an amount alone nothing
		if (max) return this.getAnzahlGegenstand(Gegenstand);
		return 0;
		
		
	}
	
	/**
	 * Reads "N Gehirnschmalz" after trimming, e.g. "3 Gehirnschmalz" sets cntEffectGS to 3; only
	 * the second token is tested, and later tokens are ignored.
	 */
	public void processEffectLine(String line)
	{
		// try to find out what this could be
		line = myStr.snipL_R(line);
		StringTokenizer st = new StringTokenizer (line);
		int i = 0;
		String w1="0";
		while (st.hasMoreTokens())
		{
			String ww = st.nextToken();
			if ((++i) == 1) w1 = ww;
			
			if (i == 2)
				if (ww.equalsIgnoreCase("Gehirnschmalz"))
				{
				// Set before parsing, so if a non-numeric first token makes new Integer throw, the
				// value stays 0 and the Effects section still shows.
				cntEffectGS = 0;
				cntEffectGS=(new Integer(w1)).intValue();
				
				}
		}
		
		
		
	}
	
	
}
