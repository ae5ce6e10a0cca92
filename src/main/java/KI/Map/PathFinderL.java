/*
 * Finds a route over land between two hex positions of a Report and rates it in horse rounds. run
 * keeps only the report's path regions within a cut-off distance of the target, then repeatedly
 * re-sorts the regions reached so far and expands one pending region, scoring each land neighbour
 * by its road-aware step cost plus the hex distance left. Routes are stored as space-separated
 * direction words (nw, no, o, so, sw, w) in the PathRegion objects themselves, so each run
 * overwrites search fields on the report's shared regions. Results are left in public fields
 * (ergStr, ergPath, ergReitRunden, nextReitCommand), and progress text goes to the optional editor
 * pane.
 */
package KI.Map;

import DataTypes.PathFinding.PathRegion;
import DataTypes.Report;
import DataTypes.myPoint;

import Parser.Settings;

import java.util.Collections;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JEditorPane;

public class PathFinderL {
	Report actReport;
	JEditorPane JEP;
	public String ergStr = "";
	public double ergReitRunden = 0.0;
	public String ergPath = "";
	public String nextReitCommand = "";
	public String nextCommand = "";
	public long points = 0;
	public long allpoints = 50;
	public long KapNummer = 0;
	/**
	 * Regions no farther than maxDist from the target, reset by run; neighbour lookups and step
	 * costs read from here.
	 */
	private Vector workV;
	private boolean TargetFound = false;
	public Vector realV;
	/**
	 * maxDist is directDist times cutOffFactor, so a target 4 steps away admits regions up to 20
	 * steps from it.
	 */
	public double cutOffFactor = 5.0, directDist = 0.0, actMinDist = 100000.0, minDistCutOffFactor = 30.0, maxDist;
	boolean hasJEP = false;
	
	
	public PathFinderL(Report giv, JEditorPane giv2) {
		actReport = giv;
		JEP = giv2;
		hasJEP = true;
		if (Settings.myDebug) 
			addStr("PathFinderL Init");
		
	}
	
	/**
	 * Without an editor pane, addStr and addPoint return at once, so all messages are dropped.
	 */
	public PathFinderL(Report giv) {
		actReport = giv;
		hasJEP = false;
	}
	public void addStr(String line) {
		if (!hasJEP) return;
		String setStr = JEP.getText();
		
		setStr += line+"\n";
		JEP.setText(setStr);
	}
	private void addPoint(String wat) {
		if (!hasJEP) return;
		String setStr = "";
		
		setStr = JEP.getText();
		setStr += wat;
		JEP.setText(setStr);
	}
	public boolean run(myPoint von, myPoint nach) {
		boolean erg = false, toDo = false;
		if (Settings.myDebug) {
				addStr("searching path from "+von.X+","+von.Y+" to "+nach.X+","+nach.Y);
		
		}
		// ergStr keeps this "X" when an endpoint lies outside the report's regions, since those
		// two returns do not overwrite it.
		ergStr = "X";
		if (!actReport.isInPathRegions(von)) {
					addStr("von point not in Pathregions");
				return false;
		}
		if (!actReport.isInPathRegions(nach)) {
			addStr("nach point not in Pathregions");
			return false;
		}
		// Equal endpoints return false like a failure but leave ergStr empty, which tells the two
		// outcomes apart.
		if (von.equals(nach)) {
			ergStr="";
			addStr("target reached");
			return false;
		}
		directDist = calcDist(von, nach);
		maxDist = directDist * cutOffFactor;
		workV = new Vector();
		// The reset writes straight into the report's PathRegion objects, so values from an
		// earlier run never leak into this one.
		Enumeration el = actReport.PathRegions.elements();
		while (el.hasMoreElements()) {
			PathRegion w = new PathRegion();
			w = (PathRegion) el.nextElement();
			w.pathValue = 100000.0;
			w.path = "";
			w.readyPath = true;
			w.targetDist = calcDist(w.getPos(),nach);
			if (!(w.targetDist > maxDist)) workV.addElement(w);
		}
		realV = new Vector();
		PathRegion w = getPathRegion(workV, von);
		w.pathValue = 90000.0;
		w.toDo = true;
		realV.addElement(w);
		toDo = true;
		TargetFound = false;
		while (toDo) {
			toDo = false;
			// Only one pending region is expanded per pass (didIt), then realV is sorted again so
			// the next pick uses the updated values; the loop ends once the target is reached or
			// nothing is pending.
			Collections.sort(realV);
			boolean didIt = false;
			Enumeration el1 = realV.elements();
			while (el1.hasMoreElements() && (!TargetFound)&&(!didIt)) {
				w =(PathRegion)el1.nextElement();
				
				if (w.toDo) {
//					expand PathRegions
					expandPathRegion(w, von, nach);
					w.toDo = false;
					//nur einmal impro Aufruf
					didIt = true;
					toDo = true;
					
				}
			}
			if (TargetFound) toDo = false;
		}
		if (!TargetFound) {
			ergStr = "W2: no path found from "+von.toString()+" to "+nach.toString();
			ergPath = "";
			return false;
		}    
		
		// Once TargetFound is set the target is in realV; its path begins with a space because
		// every step is appended as " " plus a direction.
		w = getPathRegion(realV, nach);
		ergReitRunden = calcReitRunden2(workV, von, w.path);
		ergStr =   w.path+": horse: "+ergReitRunden+" with Command:"+nextReitCommand;
		ergPath = w.path;
		erg = true;
		return erg;
	}
	private void expandPathRegion( PathRegion w, myPoint von, myPoint nach) {
		myPoint actP = new myPoint();
		actP = w.getPos();
		String newGoLine = "";
		PathRegion toPR = new PathRegion();
		addPoint();
		boolean getPROK = false;
		for (int i=0;i<6;i++) {
			boolean newReal = false;
			getPROK = false;
			myPoint toP = changePointDir(actP, i);
			//wenn hier Terrain L
			toPR = new PathRegion();
			// realV is searched first, so a region already reached keeps its stored values; a
			// region found only in workV is added to realV (newReal) if it is land.
			if (isInPathRegions(realV, toP)) {
				toPR = getPathRegion(realV, toP);
				getPROK = true;
			}
			if ((isInPathRegions(workV, toP))&&(!getPROK)) {
				toPR = getPathRegion(workV, toP);
				getPROK = true;
				newReal = true;
			}
			// Only neighbours with terrain "L" are entered; points outside workV are ignored.
			if ((getPROK))
			if (toPR.Terrain.equalsIgnoreCase("L")) {
//		Hier die toPR in realV anlegen falls neu
				if (newReal) realV.addElement(toPR);
//			Hier probieren Pathregion zu erweitern
				newGoLine = w.path+" "+getDirString(i);
				double newPathValue = calcPathValue(realV, von, toP, nach, newGoLine);
				// A neighbour is updated only on a strictly lower value and only inside maxDist;
				// reaching the target with such an update ends the search.
				if (newPathValue < toPR.pathValue) {
					if (toPR.targetDist <= maxDist) {
						toPR.pathValue = newPathValue;
						toPR.path = newGoLine;
						toPR.toDo = true;
						if (toP.equals(nach)) 
							TargetFound = true;
					}
				}
			}
			
		}
		
	}
	/**
	 * Progress tick: points runs 1 to 51, so a comma is written on every 51st expansion.
	 */
	private void addPoint() {
		points++;
		if (points>allpoints) {
			points = 0;
			addPoint(",");
		}
		
		
	}
	private double calcPathValue(Vector PathRegions,myPoint von, myPoint actPoint, myPoint nach, String goLine) {
		double erg = 0.0;
		// Cost so far plus steps left, e.g. 1.5 along the route plus 3 hex steps to go gives 4.5.
		erg = calcRunden(PathRegions, von, goLine)+calcDist(actPoint, nach);
		return erg;
	}
	/**
	 * Walks the route from von; a step costs 0.5 when both regions have a road toward each other,
	 * otherwise 1. Example "no o sw" with roads on the first two steps: 0.5, 1.0, 2.0, and
	 * nextCommand becomes "no o " because tokens are collected until the sum reaches 1. Each call
	 * overwrites nextCommand, so after a search it holds the last candidate's value.
	 */
	private double calcRunden(Vector PathRegions, myPoint von, String goLine) {
		double erg = 0.0;

		boolean commandRdy = false;
		
		StringTokenizer st = new StringTokenizer(goLine);
		int dir = -1;
		PathRegion actPR = getPathRegion(PathRegions, von), nextPR;
		nextCommand = "";
		while (st.hasMoreTokens()) {
			String ww = st.nextToken();
			dir = getI(ww);
			
			
			myPoint nextP = changePointDir(actPR.getPos(), dir);
			nextPR = getPathRegion(workV, nextP);
			
			//Runde zusammenrechnen
			if (actPR.hasStrasseRichtung(dir) && nextPR.hasStrasseRichtung(getOppositeDir(dir))) {
				//mit Strasse
				erg = erg + 0.5;
			} else {
				erg = erg + 1;
			}
			if (!commandRdy) {
				nextCommand = nextCommand+ww+" ";
				if (erg >= 1.0) commandRdy = true;
			}
			
			
			actPR = nextPR;
		}
		return erg;
	}
	private double calcReitRunden(Vector PathRegions, myPoint von, String goLine) {
		double erg = 0.0;
		StringTokenizer st = new StringTokenizer(goLine);
		boolean commandRdy = false, addErg = false;
		long cntStr = 0, cntLand = 0, cntReg = 0;
		int dir = -1;
		
		PathRegion actPR = getPathRegion(PathRegions, von), nextPR;
		if (goLine.length() > 0) erg = 1.0;
		System.out.println("ReitCalc Goline: "+goLine);
		while (st.hasMoreTokens()) {
			
			String ww = st.nextToken();
			dir = getI(ww);
			
			
			myPoint nextP = changePointDir(actPR.getPos(), dir);
			nextPR = getPathRegion(workV, nextP);
			//Runde zusammenrechnen
			Settings.myDebug = true;
			if (actPR.hasStrasseRichtung(dir) && nextPR.hasStrasseRichtung(getOppositeDir(dir))) {
				//mit Strasse
				cntStr++;
			} else {
				cntLand++;
				
			}
			cntReg ++;
			System.out.println("ReitCalc: "+ww+" cntLand="+cntLand+" cntStr="+cntStr+" cntReg="+cntReg+" nextReitCmd="+nextReitCommand);
			Settings.myDebug = false;
			if (((cntReg == 3)&&(cntLand>0))||((cntReg == 4))) {
				//neue Runde erstellen
				System.out.println("new Reitround: cntLand="+cntLand+" cntStr="+cntStr+"");
				addErg = true;
				erg++;
				cntLand = 0;
				cntStr = 0;
				cntReg = 0;
				commandRdy = true;
			}

			if (!commandRdy) {
				nextReitCommand = nextReitCommand+ww+" ";
			}	
			
			System.out.println("actPR Status: erg="+erg+" loc: "+actPR.getPos().toString());
			actPR = nextPR;
		}
		ergReitRunden = erg;
		return erg;
	}
	
	/**
	 * Splits the route into rides of three steps when all three follow roads, otherwise two,
	 * counting 1 per ride. Example " nw no o sw" without roads: "nw no" makes 1 and
	 * nextReitCommand "nw no ", then "o sw" makes 2.
	 */
	private double calcReitRunden2(Vector PathRegions, myPoint von, String goLine) {
		double erg = 0.0;
		String work = goLine;
		myPoint nextP, r2P = new myPoint(), r3P=new myPoint();
		int i = 0, dir = -1;
		boolean cmdReady = false;
		nextReitCommand = "";
		myPoint actVonP = von;
		while ((work.length() > 0 )&&(!work.equalsIgnoreCase(" "))) {
			// Two characters or fewer means a single short word such as " o" or "o ", which needs
			// one more round.
			if (work.length() <= 2) {
				erg = erg + 1.0;
				if (!cmdReady) {
					nextReitCommand = work;
					cmdReady = true;
				}
				return erg;
			}
			StringTokenizer st = new StringTokenizer(work);
			
			i = 0;
			boolean strassenOK = true;
			PathRegion actPR, nextPR;
			actPR = getPathRegion(PathRegions, actVonP);
			while (st.hasMoreTokens() && (i<3)) {
				String ww = st.nextToken();
				i++;
				dir = getI(ww);
				nextP = changePointDir(actPR.getPos(), dir);
				if (i==2) r2P = nextP;
				if (i==3) r3P = nextP;
				nextPR = getPathRegion(workV, nextP);
				//Runde zusammenrechnen
				if (actPR.hasStrasseRichtung(dir) && nextPR.hasStrasseRichtung(getOppositeDir(dir))) {
					//mit Strasse
				} else {
					// nodirect
					strassenOK = false;
				}
				actPR = nextPR;
			}
			erg = erg +1.0;
			// The next ride starts from the region after the consumed steps, taken from r3P or
			// r2P.
			if (strassenOK) {
				if (!cmdReady) {
					nextReitCommand = firstDir(work, 3);
					cmdReady = true;
				}
				actVonP = r3P;
				work = minusDir(work, 3);
			} else {
				if (!cmdReady) {
					nextReitCommand = firstDir(work, 2);
					cmdReady = true;
				}
				actVonP = r2P;
				work = minusDir(work, 2);
			}
			
			
		}
		return erg;
	}
	/**
	 * Drops the first Anzahl words, e.g. ("nw no o", 2) gives "o ", with a trailing space.
	 */
	private String minusDir(String goLine, int Anzahl) {
		String erg="";
		
		int i = 0;
		StringTokenizer st = new StringTokenizer(goLine);
		while (st.hasMoreTokens()) {
			String ww = st.nextToken();
			i++;
			if (i > Anzahl)
				erg = erg+ww+" ";
		}
		return erg;
	}
	/**
	 * Keeps the first Anzahl words, e.g. ("nw no o", 2) gives "nw no ".
	 */
	private String firstDir(String goLine, int Anzahl) {
		String erg="";
		
		int i = 0;
		StringTokenizer st = new StringTokenizer(goLine);
		while (st.hasMoreTokens()) {
			String ww = st.nextToken();
			i++;
			if (i <= Anzahl)
				erg = erg+ww+" ";
		}
		return erg;
	}
	/**
	 * Hex step count for the six moves of changePointDir. Coordinates are cut to int and the pair
	 * is flipped so dy is not negative; e.g. (0,0) to (2,-1) gives dx=-2, dy=1, so the larger of 2
	 * and 1, that is 2 (east, then southeast).
	 */
	private double calcDist(myPoint von, myPoint nach) {
		int x1 = (int)von.X;
		int y1 = (int)von.Y;
		int x2 = (int)nach.X;
		int y2 = (int)nach.Y;
		int dx = x1-x2;
		int dy = y1-y2;
		
		if (dy < 0) { dy = -dy; dx = -dx; }
		return (dx >= 0 ? 
				dx + dy
			:	(-dx >= dy) ? -dx : dy);
	}
	
	
	private boolean isTerrain(PathRegion PR, String Terrain) {
		boolean erg = false;
		if (PR.Terrain.equalsIgnoreCase(Terrain)) return true;
		return erg;
	}
	/**
	 * Returns a new point; an unknown direction such as -1 or 6 leaves the coordinates unchanged.
	 */
	private myPoint changePointDir(myPoint act, int dir) {
		myPoint ne = new myPoint();
		ne.X = act.X;
		ne.Y = act.Y;
		switch (dir) {
			case 0: 
				//nw
			ne.X--;
			ne.Y++;
			break;
			case 1: 
				//no
				ne.Y++;
				break;
			case 2: 
				//o
				ne.X++;
				break;
			case 3: 
				//so
				ne.X++;
				ne.Y--;
				break;
			case 4: 
				//sw
				ne.Y--;
				break;
			case 5: 
				//w
				ne.X--;
				break;
			
		}
		return ne;
	}
	private String getDirString(int dir) {
		String erg="";
		switch (dir) {
			case 0: 
				erg = "nw";
				break;
			case 1:
				erg = "no";
				break;
			case 2:
				erg = "o";
				break;
			case 3: 
				erg = "so";
				break;
			case 4: 
				erg = "sw";
				break;
			case 5:
				erg = "w";
				break;
		}
		return erg;
	}
	/**
	 * The opposite is the direction three places further round, e.g. 0 (nw) to 3 (so); unknown
	 * input gives -1.
	 */
	private int getOppositeDir(int dir) {
		int erg = -1;
		switch (dir) {
			case 0: 
				//so
				erg = 3;
				break;
			case 1:
				//sw
				erg = 4;
				break;
			case 2:
				//w
				erg = 5;
				break;
			case 3: 
				//nw
				erg = 0;
				break;
			case 4: 
				//no
				erg = 1;
				break;
			case 5:
				//o
				erg = 2;
				break;
		}
		return erg;
	}
	public boolean isInPathRegions(Vector PathRegions, myPoint wo) {
		boolean erg = false;
		Enumeration el = PathRegions.elements();
		while (el.hasMoreElements()) {
			PathRegion actPR = (PathRegion) el.nextElement();
			if ((actPR.X == wo.X)&&(actPR.Y == wo.Y)) return true;
		}
		return erg;
	}
	/**
	 * Returns the stored object, so changes to it reach the list; when no region matches, a fresh
	 * PathRegion with default fields comes back.
	 */
	public PathRegion getPathRegion(Vector PathRegions, myPoint wo) {
		
		if ( isInPathRegions( PathRegions, wo)) {
			Enumeration el = PathRegions.elements();
			while (el.hasMoreElements()) {
				PathRegion actPR = (PathRegion) el.nextElement();
				if ((actPR.X == wo.X)&&(actPR.Y == wo.Y)) return actPR;
			}
		}
		return new PathRegion();
	}
	/**
	 * A word that is not a direction leaves the loop at 6, which changePointDir treats as no move.
	 */
	private int getI (String dirStr) {
		int i = -1;
		for (i = 0; i<6 ; i++) {
			if (getDirString(i).equalsIgnoreCase(dirStr)) return i;
		}
		return i;
	}

/**
 * Marks each report region that has a neighbour of terrain "L" as nearLand (never clearing it),
 * then flags the report; ":" is written every 51 regions.
 */
private void makeNearLand(myPoint nach) {
		long points = 0;
		long allpoints = 50;
		addPoint("X");
		Enumeration el = actReport.PathRegions.elements();
		while (el.hasMoreElements()) {
			PathRegion actPR = (PathRegion) el.nextElement();
			points++;
			if (points>allpoints) {
				points = 0;
				addPoint(":");
			}
			for (int i=0; i<6;i++) {
				//wenn anliegende Region land dann land auf region
				myPoint toP = changePointDir(actPR.getPos(), i);
				if (isInPathRegions(actReport.PathRegions, toP)) {
					PathRegion checkPR = getPathRegion(actReport.PathRegions, toP);
					if (checkPR.Terrain.equalsIgnoreCase("L"))
						actPR.nearLand = true;
				}
			}
		}
		actReport.nearLandCalculated = true;
	}
	
	/**
	 * True when Kueste is negative, equals dir, or is next to dir on the six-direction ring, e.g.
	 * Kueste 0 accepts 0, 5 and 1.
	 */
	private boolean ablegenOK(long Kueste, int dir) {
	boolean erg = false;
	if (Kueste < 0) return true;
	if (Kueste == dir) return true;
	switch ((int)Kueste) {
		case 0:
			if ((dir == 5)||(dir==1)) erg = true;
			break;
		case 1:
			if ((dir == 0)||(dir ==2)) erg = true;
			break;
		case 2:
			if ((dir == 1)||(dir == 3)) erg = true;
			break;
		case 3:
			if ((dir == 2)||(dir == 4)) erg = true;
			break;
		case 4:
			if ((dir == 3)||(dir == 5)) erg = true;
			break;
		case 5:
			if ((dir == 4)||(dir == 0)) erg = true;
			break;
	}
	return erg;
		
	}
}
