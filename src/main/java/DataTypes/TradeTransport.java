/*
 * Plans one caravan unit's trade orders for the current turn from comment lines in its commands.
 * makeIt first reads "// AutoTrans" settings and "// job" lines through parseSettings. It then
 * works out free carrying weight with calcKapa unless a kapa value was given, and either continues
 * a stored job or asks the region's TradeIsland for a new route. A job moves the unit with NACH
 * orders from findLandPath to the load point, where the region's trader hands over goods or silver
 * givers hand over surplus silver. At the unload point the unit gives everything to the trader
 * along with a sell order, and progress between turns is kept only in the job lines written to and
 * deleted from the scripted commands.
 */
package DataTypes;

import DataTypes.PathFinding.PathSaved;

import Parser.Functions;
import Parser.Settings;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

public class TradeTransport {
	/**
	 * Free carrying weight: a nonzero "kapa=" setting takes priority, otherwise makeIt has
	 * calcKapa fill it; dividing it by Settings.getGewicht gives how many items fit.
	 */
	private double freiKapa = 0;
		public boolean specSilber = false;  // nur Silber
		public boolean maxSilber = false;   // Silber nur bei voller Ladung, sonst T
		/**
		 * Points from "collect=" settings, one per occurrence; in silver mode makeIt orders
		 * nothing while this is empty, and the list is passed to getBestSilverRoute.
		 */
		public Vector collectTo = new Vector();
		/**
		 * Result of the last beladen call; false means nothing could be handed over, and makeIt
		 * then stops with a warning.
		 */
		public boolean beladenOK = false;
	/**
	 * Horses, persons, riding level and wagons are read once in the constructor, and calcKapa
	 * works only from these values.
	 */
	private long Pferd = 0;
		private long ReitenT = 0;
		private long Personen = 0;
		private long Wagen = 0;
	public Region actRegion;
	private Report actReport;
	
	private Vector vonRegions;
	private Vector nachRegions;
	
	private JEditorPane JEP; // zum anhängen an die Nachricht
	private JScrollPane JSP;  
	private boolean JEP_set = false;
	
	private double minKapaProz = 30;
	
	// Auftragszeilen des Transports:
	// // job toLoad x,y            -> geht hin um zu beladen
	// // job toUnLoad x,y          -> geht hin um zu entladen
	// // job toCargo Anzahl Ware   -> Ladung
	
	public Einheit actEinheit;
	
	public boolean hasJob = false;
	/**
	 * Load and unload targets from job lines; makeIt acts on a point only when its isSet flag is
	 * true, so a job with only toUnLoad goes straight to the unload stage.
	 */
	public myPoint jobToP1 = new myPoint();
	public myPoint jobToP2 = new myPoint();
	/**
	 * Amount and good from the toCargo line; beladen uses them as upper limit and good to request,
	 * and unloading gives ALLES of jobWare.
	 */
	public long jobAnzahl = 0;
	public String jobWare = "noName";
	
	public TradeTransport(Einheit actEinheit, Region actRegion, Report actReport) {
		this.actEinheit=actEinheit;
		this.actRegion=actRegion;
		this.actReport=actReport;
		Pferd = actEinheit.getAnzahlGegenstand("Pferd");
		Personen = actEinheit.Anzahl;
		ReitenT = actEinheit.getTalentLevel("Reiten");
		Wagen = actEinheit.getAnzahlGegenstand("Wagen");
	}

	public void setJEP (JEditorPane setJEP) {
		JEP=setJEP;
		JEP_set=true;
		// Expects the pane to sit in a viewport inside a JScrollPane; any other parent chain makes
		// this cast fail.
		JSP = (JScrollPane)JEP.getParent().getParent();
	}
		
	public void parseSettings () {
		// Einstellungen und Auftragszeilen aus den Befehlen lesen
		Command actC;
		Vector allCommands = new Vector(); 
		// Given and scripted commands are both scanned, so job lines written by an earlier run of
		// this class are picked up.
		allCommands.addAll(actEinheit.Commands); 
		allCommands.addAll(actEinheit.scriptedCommands);
		for (Enumeration el = allCommands.elements();el.hasMoreElements();) {
			actC = (Command)el.nextElement();
			if (actC.text.startsWith("// AutoTrans")) {			
				// 12 is the length of "// AutoTrans"; the rest is split on whitespace into
				// key=value tokens, and a remainder of three characters or fewer is ignored.
				String work = actC.text.substring(12);
				if (work.length() > 3) {
					StringTokenizer st = new StringTokenizer(work);				
					while(st.hasMoreTokens()){
						String ww = st.nextToken();
						parseSetting(ww);
					}
				}
			}
			if (actC.text.startsWith("// job")) {
				// 6 is the length of "// job"; any job line sets hasJob, even one whose keyword is
				// not recognised.
				String work = actC.text.substring(6);
				hasJob = true;
				String ww = work.trim();	
				if (ww.startsWith("toLoad")) {
					String ww2 = ww.substring(6);
					jobToP1 = Functions.parsePoint(ww2);
				} 
				if (ww.startsWith("toUnLoad")) {
					String ww2 = ww.substring(8);
					jobToP2 = Functions.parsePoint(ww2);
				} 
				if (ww.startsWith("toCargo")) {
					String work2 = ww.substring(7);
					StringTokenizer st2 = new StringTokenizer(work2);
					// Only the first two tokens count, amount then good: " 120 Salz" gives
					// jobAnzahl 120 and jobWare Salz.
					int i = 0;
					while (st2.hasMoreTokens()){
						String ww2 = st2.nextToken();
						i++;
						if (i == 1) {
							try {
								Long LAnz = new Long(ww2);
								jobAnzahl = LAnz.longValue();
							} catch (NumberFormatException e) {
								addOrderWarning("could not interpret transport amount.");
								jobAnzahl = 0;
							}
						} 
						if (i == 2) {
							jobWare = ww2;
						}
					}
				}			
			}
		}	
	}
	private void parseSetting (String ww) {
		// Tokens without "=", or with "=" first, are skipped; unknown keys pass all tests below
		// without effect.
		int i = ww.indexOf("=");
		if (i <= 0) { return;};
		String w1 = ww.substring(0,i);
		String w2 = ww.substring(i+1);
		// "kapa=300" sets freiKapa to 300, which makeIt then uses instead of calcKapa.
		if (w1.equalsIgnoreCase("kapa")) {try {Double mL = new Double(w2); freiKapa = mL.doubleValue();} catch (NumberFormatException e) {addOrderWarning("could not interpret transport capacity.");}}
		if ((w1.equalsIgnoreCase("spec")) && (w2.equalsIgnoreCase("silber"))) {specSilber = true;}
		// Each valid collect point is appended, so several may be given.
		if (w1.equalsIgnoreCase("collect")) {myPoint mP = Functions.parsePoint(w2); if (!mP.isSet) {addOrderWarning("Silvertransport: not reading collect.");} else {collectTo.addElement(mP);}}
		if ((w1.equalsIgnoreCase("maxsilber")) && (w2.equalsIgnoreCase("on"))) {maxSilber = true;}
	}
	private void calcKapa () {
		// Riding level times persons limits usable wagons (twice that) and horses (twice the
		// wagons); level 1, 5 persons, 3 wagons, 10 horses gives maxWagen 10, maxPferd 20, 6
		// horses pulling, 4 riding and Kapa 3*140+4*20 = 500.
		long TR = ReitenT * Personen;
		long maxWagen = TR * 2;
		long maxPferd = maxWagen * 2;
		long effektivWagen = Wagen;
		long zusatzWagen = 0;
		// Wagons and horses beyond the limits carry nothing and are counted as load below, 40 and
		// 50 each.
		if (maxWagen < effektivWagen) {zusatzWagen = effektivWagen - maxWagen; effektivWagen = maxWagen;}
		long effektivPferde = Pferd;
		long zusatzPferde = 0;
		if (maxPferd < effektivPferde) {zusatzPferde = effektivPferde - maxPferd; effektivPferde = maxPferd;}
		// With fewer than two horses per wagon this goes negative and lowers Kapa by 20 per
		// missing horse.
		long reitenPferde = effektivPferde - effektivWagen * 2;
		long Kapa =  effektivWagen * 140 + reitenPferde * 20;
		long PersGewicht = 10;
		if (actEinheit.Typ.equalsIgnoreCase("Trolle")) {PersGewicht = 20;}
		if (actEinheit.Typ.equalsIgnoreCase("Goblins")) {PersGewicht = 6;}
		// Persons weigh 10, Trolle 20, Goblins 6; every other item except horses and wagons adds
		// its weight, so freiKapa is what remains after the unit's own load.
		double Ladung = actEinheit.Anzahl * PersGewicht;
		for (Enumeration el = actEinheit.Gegenstaende.elements();el.hasMoreElements();) {
			Gegenstand actG = (Gegenstand)el.nextElement();
			if (!actG.Name.equalsIgnoreCase("Pferd") && !actG.Name.equalsIgnoreCase("Wagen")) {
				Ladung = Ladung + actG.gewicht();
			}
		}
		Ladung = Ladung + zusatzPferde * 50;
		Ladung = Ladung + zusatzWagen * 40;
		freiKapa = Kapa - Ladung;
	}

	public void makeIt() {
		parseSettings();
		// In silver mode without a collect point nothing is ordered, not even a status mark.
		if (specSilber && (collectTo.size() == 0)) {return;} // leere settings - kann man nicht arbeiten
		if (freiKapa == 0) {calcKapa();}
		
		if (hasJob) {
			// job abarbeiten... 
			if (jobToP1.isSet) {
				// At the load point the unit takes on cargo, drops the toLoad line and heads for
				// the unload point; elsewhere it only moves toward the load point, and either way
				// this run ends.
				if (actRegion.getPos().equals(jobToP1)) {
					beladen();  
					if (!beladenOK) {addOrderWarning("problem while loading transport "); return; };
					// With the toLoad line gone, a later parse finds only toUnLoad and takes the
					// unload branch.
					actEinheit.delCommand("// job toLoad");
					addPoint("G");
					PathSaved PS = actReport.findLandPath(actRegion.getPos(),jobToP2);
					if (!PS.pathFound) {
						addOrderWarning("jobToP2 Command: no path found: "+PS.ergStr); return;} 
					else {
						actEinheit.scriptedCommands.addElement(new Command("NACH "+PS.ergPath));
					}			
				} else { 
					addPoint("G");
					PathSaved PS = actReport.findLandPath(actRegion.getPos(),jobToP1);
					if (!PS.pathFound) {
						addOrderWarning("jobToP1 Command: no path found: "+PS.ergStr); return;} 
					else {
						actEinheit.scriptedCommands.addElement(new Command("NACH "+PS.ergPath));
					}									
				}
				return;
			} else if (jobToP2.isSet) {
				if (!actRegion.getPos().equals(jobToP2)) { 
					addPoint("G");
					PathSaved PS = actReport.findLandPath(actRegion.getPos(),jobToP2);
					if (!PS.pathFound) {
						addOrderWarning("jobToP2 Command: no path found: "+PS.ergStr); return;} 
					else {
						actEinheit.scriptedCommands.addElement(new Command("NACH "+PS.ergPath));
					}			
					return;
				} else { // entladen - gib zum Händler
					// The trader sells all of the good, the unit gives all of it to the trader and
					// the remaining job lines are removed; clearing hasJob lets this same run pick
					// a new route.
					Einheit Handel = actRegion.getHändler();	
					// A negative count from getHändler means no trader, and the job lines stay for
					// a later run.
					if (Handel.Anzahl < 0) { System.out.println("no trader in region:"+actRegion.Name); return;}
					Handel.addScriptedIfNotThere("VERKAUFEN ALLES "+jobWare);
					actEinheit.addScriptedIfNotThere("GIB "+Handel.Nummer+" ALLES "+jobWare);
					actEinheit.delCommand("// job toUnLoad");
					actEinheit.delCommand("// job toCargo");
					hasJob = false;				
				}
			} 
		}
		if (!hasJob) {
			// The tests below read Anzahl 0 as no route chosen yet.
			TradeRoute TR = new TradeRoute();
			String pointStr = "T";
			if (specSilber) {pointStr = "Si";};
			addPoint(pointStr);
			if (Settings.myDebug) {addStr("Transport found and started, getting new job: "+actEinheit.Name+" ("+actEinheit.Nummer+") in "+actRegion.Name+" Type:"+pointStr);}
			// makeIt goes no further until TI.ready is true.
			TradeIsland TI = actReport.getTradeIsland(actRegion.getPos(),JEP);
			if (Settings.myDebug) {addStr("getTradeIslandRequested...waiting for completion");}
			// warten, bis die Handelsinsel berechnet ist
			while (!TI.ready) {}
			if (Settings.myDebug) {addStr("TradeIsland returned:"+TI.ready+" TReg:"+TI.TradeRegions.size()+" TRout:"+TI.TradeRoutes.size());}
			if (pointStr.equalsIgnoreCase("Si")) {
				if (TR.Anzahl == 0) {
					TR = TI.getBestSilverRoute(collectTo);
					if (TR.Anzahl > 0) { 
						if (maxSilber) {
							// With maxSilber, a silver route that cannot fill the free capacity
							// gives way to a goods route: freiKapa 500 at weight 10 allows 50, so
							// a route of 30 is dropped.
							if (TR.Anzahl < (long)(freiKapa / Settings.getGewicht(TR.Ware))) {
								TR.Anzahl = 0;addPoint("->T");
								pointStr = "T";
							}
						}
						if (Settings.myDebug) {addStr("new Si von "+TR.von.toString()+" nach "+TR.nach.toString()+" mit "+TR.Anzahl+" "+TR.Ware);}; 
					} else {if (Settings.myDebug) {addStr("no best silverroute returned");};}
				}
			}
			if (pointStr.equalsIgnoreCase("T")) {
				if (TR.Anzahl == 0) { 
					// Transport and profit figures are refreshed before getBestRoute so the choice
					// uses current numbers.
					actReport.refreshTradeTransports();
					TI.refreshProfits();
					if (Settings.myDebug) {
						if (Settings.myDebug) {addStr("best routes:");};
					int i = 0;
					String setStr;
					// The debug listing reuses TR as its loop variable; getBestRoute below
					// overwrites it, so the listing does not change the choice.
					for (Enumeration el = TI.TradeRoutes.elements();el.hasMoreElements();) {
						TR=(TradeRoute)el.nextElement();
						i++;
						if (i<15) {
							setStr =TR.Anzahl+" "+TR.Ware+" von "+TR.von.toString()+" nach "+TR.nach.toString()+" Dauer:"+TR.Wegdauer+" Profit:"+TR.Profit+" Verfügbar:"+TR.AnzahlVerf+" at Target:"+TR.nachAnzahlVerf+" ("+TR.nachAnzahlChange+" in transot)";
							addStr(setStr);
						}
					}	
				
					addStr("info about existing transports: ");
					if (Settings.FFversion) {actReport.showTradeTransports(JEP); }
				}		
			 	TR = TI.getBestRoute();
			 	if (Settings.myDebug) {
			 		if (TR.Anzahl > 0) {addStr("new T von "+TR.von.toString()+" nach "+TR.nach.toString()+" mit "+TR.Anzahl+" "+TR.Ware);} else {addStr("no best T Transport returned");};
			 	}
				}
			}
			if (TR.Anzahl == 0) {return;};
				// The amount is capped by what fits: freiKapa 450 at weight 5 allows 90, so a
				// route of 120 becomes 90, and no room at all ends the run.
				long maxTrans = (long)(freiKapa / Settings.getGewicht(TR.Ware));
				if (maxTrans <= 0) {return;};
				if (maxTrans < TR.Anzahl) {TR.Anzahl = maxTrans;}
				// Away from the source, all three job lines are written for later runs and the
				// unit moves there; at the source it loads at once and only the unload lines are
				// written.
				if (!TR.von.equals(actRegion.getPos())) { 
					actEinheit.addScriptedIfNotThere("// job toLoad "+TR.von.X+","+TR.von.Y);
						actEinheit.addScriptedIfNotThere("// job toUnLoad "+TR.nach.X+","+TR.nach.Y);
						actEinheit.addScriptedIfNotThere("// job toCargo "+TR.Anzahl+" "+TR.Ware);				
						PathSaved PS = actReport.findLandPath(actRegion.getPos(),TR.von);
						if (!PS.pathFound) {
							addOrderWarning("GoTo Cmd: no path found: "+PS.ergStr); return;} 
						else {
							actEinheit.scriptedCommands.addElement(new Command("NACH "+PS.ergPath));
						}			
				} else {  // neuen los - befehle
					// sofort los:
					jobAnzahl = TR.Anzahl;
					jobWare = TR.Ware;
					beladen();
					if (!beladenOK) {addOrderWarning("problem while loading transport "); return; };
					PathSaved PS = actReport.findLandPath(actRegion.getPos(),TR.nach);
					if (!PS.pathFound) {
						addOrderWarning("jobToP2 TR.nach : no path found: "+PS.ergStr); return;} 
					else {
						actEinheit.scriptedCommands.addElement(new Command("NACH "+PS.ergPath));
						actEinheit.addScriptedIfNotThere("// job toUnLoad "+TR.nach.X+","+TR.nach.Y);
						actEinheit.addScriptedIfNotThere("// job toCargo "+TR.Anzahl+" "+TR.Ware);
						return;
					}	
				}
			}		
	} 
	
	private void beladen() {
		// The trader gives the smaller of its stock and jobAnzahl (80 in stock, jobAnzahl 90 gives
		// 80); beladenOK turns false with no trader or nothing to give.
		beladenOK = true;
		if (specSilber) { beladenSilber();return;}
		// sonst befehle austauschen 
		Einheit Handel = actRegion.getHändler();
		if (Handel.Anzahl < 0) {System.out.println("no trader in region:"+actRegion.Name); beladenOK = false; return;};
		long transAnzahl = Handel.getAnzahlGegenstand(jobWare);
		if (jobAnzahl < transAnzahl) {transAnzahl = jobAnzahl;};
		if (transAnzahl <= 0) {beladenOK = false; return;};
		Handel.scriptedCommands.addElement(new Command ("GIB "+actEinheit.Nummer+" "+transAnzahl+" "+jobWare));		
	}
	
	private void beladenSilber() {
		// Silver givers are walked in region order, adding their silver minus what they already
		// give away. The one whose running total first exceeds silberLimit gives the excess,
		// capped by capacity and never more than it holds, and later givers fill the remaining
		// room: limit 1000, givers of 600, 700, 400 and room for 500 give 300 from the second and
		// 200 from the third.
		actRegion.calcSilberLimit();
		long limit = actRegion.silberLimit;
		long inRegion=0;
		long beiEinheit = 0;
		long zumTransport = 0;
		long zumTMax = (long)(freiKapa / Settings.getGewicht("Silber"));
		boolean limitOK = false;
		long nochfrei = 0;
		beladenOK = true;
		 Enumeration el = actRegion.Einheiten.elements();
		 Einheit workl;
		 while (el.hasMoreElements()) {
		 	workl = (Einheit)el.nextElement();
		 	if (workl.isSilberGeber()) {
		 		beiEinheit = workl.getAnzahlGegenstand("Silber");
		 		beiEinheit = beiEinheit - workl.isGivingAway("Silber");
		 		inRegion+=beiEinheit;
		 		// Checked before the limit test so the unit that first crosses the limit is not
		 		// asked twice.
		 		if (limitOK && (zumTransport < zumTMax)) {
		 			nochfrei = zumTMax - zumTransport;
		 			if (nochfrei > beiEinheit) {nochfrei = beiEinheit;}
		 			zumTransport+=nochfrei;
		 			workl.addScriptedIfNotThere("GIB "+actEinheit.Nummer+" "+nochfrei+" Silber");
		 		}
		 		if (inRegion > limit) {	 			
		 			if (!limitOK) { // normal einhalten
			 			zumTransport = inRegion - limit;
			 			if (zumTransport > zumTMax) {zumTransport = zumTMax;}
			 			workl.addScriptedIfNotThere("GIB "+actEinheit.Nummer+" "+zumTransport+" Silber");
			 			limitOK = true;
			 		} 
		 		}
		 	}
		 }
		 // Silver within the limit means no load.
		 if (zumTransport == 0) {
		 	beladenOK = false;
		 }
	}

	private void addStr(String erg) {
		// Text lines need an attached pane and the FFversion setting, while addPoint needs only
		// the pane.
		if (!JEP_set) {return ;}
		if (!Settings.FFversion) {return;}
		String s = JEP.getText();
		s+=erg+"\n";
		JEP.setText(s);
		Settings.JEPdown(JEP);
	}	
	private void addPoint(String erg) {
		if (!JEP_set) {return ;}
		String s = JEP.getText();
		s+=erg;
		JEP.setText(s);
		Settings.JEPdown(JEP);
	}	


	public int getPayloadOnHorse() {
		int capacity = 0;
		return capacity;
	}
	public int getPayloadOnFoot() {
		
		int capacity = 0;
		return capacity;
	}	
		public void addOrderWarning(String line) {
			// Each warning is prefixed with this unit and its region.
			actReport.addOrderWarning(actEinheit.toString()+" in "+actRegion.toString()+" "+line);
		}	
}
