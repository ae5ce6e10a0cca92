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

public class PathFinderW2
	{
	Report actReport;
	JEditorPane JEP;
	public String ergStr = "";
	public double ergReitRunden=0;
	public String ergPath = "";
	public String nextReitCommand = "";
	public String nextCommand = "";
	public long points=0;
	public long allpoints = 50;
	public long KapNummer=0;
	/**
	 * Candidate regions for the current run, limited to those whose targetDist is within maxDist.
	 */
	private Vector workV;
	private boolean TargetFound = false;
	public Vector realV;
	/**
	 * Multiplies the direct distance into maxDist, so a direct distance of 4 allows regions up to
	 * 20 cells from the target.
	 */
	public double cutOffFactor = 5;
	public double directDist=0;
	public double actMinDist=100000;
	public double minDistCutOffFactor = 30;
	public double maxDist;
	boolean hasJEP = false;
	
	/**
	 * With a pane, addStr and addPoint write into it; the other constructor leaves hasJEP false,
	 * so both do nothing.
	 */
	public PathFinderW2 (long KapNummer, Report report, JEditorPane jep)
		{
		actReport = report;
		JEP = jep;
		hasJEP = true;
		this.KapNummer = KapNummer;
		if (Settings.myDebug)
			addStr("PathFinder Init");
		}

	public PathFinderW2 (long KapNummer, Report report)
	{
		actReport = report;
		this.KapNummer = KapNummer;
		hasJEP = false;
	}

	/**
	 * Rewrites the whole pane text to append one line, so the cost grows with the text already
	 * shown.
	 */
	public void addStr (String line)
		{
		if (!hasJEP) return;
		
		String setStr = JEP.getText();

		setStr += line+"\n";
		JEP.setText(setStr);
		}

	private void addPoint (String wat)
		{
		if (!hasJEP) return;
		 
		String setStr = "";
		
		setStr = JEP.getText();
		setStr += wat;
		JEP.setText(setStr);

		}
	
	/**
	 * Returns true only when a path reaches nach, and then fills ergPath, ergStr, ergReitRunden
	 * and nextReitCommand; equal points return false with an empty ergStr.
	 */
	public boolean run (myPoint von, myPoint nach)
		{
		boolean erg=false;
		boolean toDo = false;
		
		if (Settings.myDebug)
			addStr("searching path from "+von.X+","+von.Y+" to "+nach.X+","+nach.Y);
		
		ergStr = "X";
		if (!actReport.isInPathRegions(von))
			{
			addStr("von point not in Pathregions");
			return false;
			}
		if (!actReport.isInPathRegions(nach))
			{
			addStr("nach point not in Pathregions");
			return false;
			}
		if (von.equals(nach)){
			ergStr = "";
			addStr("target reached");
			return false;
			}
	
		// The nearLand flags are stored on the report's regions, so they are computed once per
		// report.
		if (!actReport.nearLandCalculated)
			makeNearLand(nach);
		
		directDist = calcDist(von,nach);
		maxDist = directDist*cutOffFactor;
		
		workV = new Vector();
		workV.addAll(actReport.PathRegions);
		realV = new Vector();
		
		
		
		// Enumerates a copy so that removing regions from workV does not disturb the loop.
		Enumeration el = new Vector(workV).elements();
		while (el.hasMoreElements())
			{
			PathRegion w = (PathRegion)el.nextElement();
			// The region objects are shared with the report, so each run must reset their values
			// and paths left over from an earlier search.
			w.pathValue=100000;
			w.path="";
			w.readyPath = true;
			w.targetDist = calcDist(w.getPos(),nach); 
			if (w.targetDist>maxDist)
				{
				workV.remove(w);
				}
			}
			
		//von Region eintragen
		PathRegion w;					
		w= getPathRegion(workV,von);

		// The start gets 90000, below the 100000 that marks regions not yet reached.
		w.pathValue=90000;
		w.toDo=true;
		realV.addElement(w);
		toDo=true;
		TargetFound = false;
		
		while (toDo)
			{

			toDo = false;
			Collections.sort(realV);
			boolean didIt=false;

						
			Enumeration el2 = realV.elements();
			while (el2.hasMoreElements() && !TargetFound && !didIt)
				{
				w = (PathRegion)el2.nextElement();
				if (w.toDo)
					{
					expandPathRegion (w, von, nach);
          w.toDo = false;
					didIt = true;
					toDo = true;
					}
				}
			if (TargetFound) toDo = false;
			}
		if (!TargetFound)
			{
			ergStr = "W2: no path found from "+von.toString()+" to "+nach.toString();
			ergPath = "";
			return erg;
			}
		w = getPathRegion(realV,nach);
		ergReitRunden = calcReitRunden2(workV, von, w.path);
		ergStr = w.path+": horse: "+ergReitRunden+" with Command:"+nextReitCommand;
		ergPath = w.path;
		erg=true;
			
				
		return erg;
		}

	/**
	 * For each of the six directions, uses the neighbour already in realV if there is one,
	 * otherwise takes it from workV and marks it as new.
	 */
	private void expandPathRegion(PathRegion w, myPoint von, myPoint nach)
		{
		
		myPoint actP = new myPoint();
		actP = w.getPos();
		String newGoLine = "";
		PathRegion toPR = new PathRegion();
		addPoint();
		boolean getPROK = false;
		for (int i=0;i<6;i++)
			{
			boolean newReal = false;
			getPROK = false;
			
			myPoint toP = changePointDir(actP,i);
			if(isInPathRegions(realV,toP))
				{
				toPR = getPathRegion(realV,toP);
				getPROK =true; 
			  }
			if(isInPathRegions(workV,toP))
				{
					if (!getPROK)
						{
						toPR = getPathRegion(workV,toP);
						getPROK = true;
					  newReal = true;
					}
			  }

			// Since && binds before ||, a move is allowed water to water, land to water if
			// ablegenOK accepts the direction for the captain's coast, or water to land only onto
			// the target.
			if (getPROK)
				if (w.Terrain.equalsIgnoreCase("W") && toPR.Terrain.equalsIgnoreCase("W")
					||w.Terrain.equalsIgnoreCase("L") && toPR.Terrain.equalsIgnoreCase("W") && 
					ablegenOK(actReport.getKüsteKapitaen(KapNummer),i)
					||w.Terrain.equalsIgnoreCase("W") && toPR.Terrain.equalsIgnoreCase("L") &&
					toP.equals(nach))
					{
					// A newly met region joins realV as soon as the move is allowed, even when its
					// value is not improved.
					if (newReal) realV.addElement(toPR);
					newGoLine = w.path+" "+getDirString(i);
					double newPathValue = calcPathValue(realV, von,toP,nach,newGoLine);
					// Only a cheaper value replaces the old one and re-marks the region; the first
					// such update at the target ends the search.
					if (newPathValue < toPR.pathValue && toPR.targetDist<=maxDist)
						{
						toPR.pathValue = newPathValue;
						toPR.path = newGoLine;
						toPR.toDo = true;
						if (toP.equals(nach)) TargetFound = true;
						}
				}
			}
		}

	/**
	 * Writes one comma to the pane on every 51st call.
	 */
	private void addPoint()
		{
		
		points++;
		if (points > allpoints)
			{
			points = 0;
			addPoint(",");			
			}
		}

	private double calcPathValue(Vector PathRegions, myPoint von, myPoint actPoint, myPoint nach, String goLine)
		{
		double erg=0;
		
		// Example: the route "o o" with no region near land, ending 3 cells from the target,
		// scores 2 + 3 = 5.
		erg = calcRunden (PathRegions, von, goLine)+calcDist(actPoint, nach);
		return erg;
		}

	/**
	 * Each label is one step; a step into a region flagged nearLand costs 0.001 less, so three
	 * steps with two near land give 2.998.
	 */
	private double calcRunden(Vector PathRegions,myPoint von, String goLine)
		{
		double erg=0;
		myPoint nextP;
			
		StringTokenizer st = new StringTokenizer (goLine);
		int dir = -1;
		PathRegion actPR = getPathRegion(PathRegions,von);
		nextCommand = "";
		while (st.hasMoreTokens())
			{
			String ww = st.nextToken();
			dir = getI(ww);
			nextP = changePointDir(actPR.getPos(),dir);
			PathRegion nextPR = getPathRegion(PathRegions,nextP);
			erg++;
			if (nextPR.nearLand)
				erg -=0.001;
			actPR = nextPR;
			}
		
		return erg;
		}
	

	/**
	 * Counts a round after three steps if any of them left the road, or else after four; a
	 * non-empty route starts at 1, and labels are appended to nextReitCommand until the first
	 * round closes.
	 */
	private double calcReitRunden(Vector PathRegions,myPoint von, String goLine)
		{
		double erg=0;
		myPoint nextP;
			
		StringTokenizer st = new StringTokenizer (goLine);
		int dir = -1;
		String ww;
		boolean commandRdy = false;
		boolean addErg = false;
		long cntStr=0,cntLand=0,cntReg=0;
		PathRegion actPR = getPathRegion(PathRegions,von);
		if (goLine.length() > 0)
			erg = 1;
		System.out.println("ReitCalc Goline: "+goLine);
		while (st.hasMoreTokens())
			{
			ww = st.nextToken();
			dir = getI(ww);
			nextP = changePointDir(actPR.getPos(),dir);
			PathRegion nextPR = getPathRegion(workV,nextP);
			
			Settings.myDebug = true;
			if (actPR.hasStrasseRichtung(dir) && nextPR.hasStrasseRichtung(getOppositeDir(dir)))
				cntStr++;
			else
				cntLand++;
			cntReg++;
			System.out.println("ReitCalc: "+ww+" cntLand="+cntLand+" cntStr="+cntStr+" cntReg="+cntReg+" nextReitCmd="+nextReitCommand);
			Settings.myDebug = false;
			if (cntReg == 3 && cntLand>0 || cntReg==4)
				{
				System.out.println("new Reitround: cntLand="+cntLand+" cntStr="+cntStr);
				addErg = true;
				erg++;
				cntLand = 0;
				cntStr = 0;
				cntReg = 0;
				commandRdy = true;
				}
			if (!commandRdy) nextReitCommand+=ww+" ";
			
			System.out.println("actPR Status: erg="+erg+" loc: "+actPR.getPos().toString());
			actPR = nextPR;
			}
		ergReitRunden = erg;
		return erg;
		}

	/**
	 * Consumes the route greedily, three labels per round when each of those steps follows a road,
	 * otherwise two. Example: "o o o sw" with the first three on roads gives 2 rounds and the
	 * command "o o o ".
	 */
	private double calcReitRunden2(Vector PathRegions,myPoint von, String goLine)
		{
		double erg=0;
		myPoint nextP;
		String work = goLine;
		myPoint r2P = new myPoint();
		myPoint r3P = new myPoint();
			
		StringTokenizer st;
		int dir = -1;
		int i=0;
		String ww;
		boolean cmdReady = false;
		PathRegion actPR;
		nextReitCommand = "";
		myPoint actVonP;
		actVonP = von;
		PathRegion nextPR;
		boolean strassenOK;
		// minusDir leaves a trailing space, so the loop also stops on a lone space.
		while (work.length() > 0 && !work.equalsIgnoreCase(" "))
			{
			// Two characters or fewer is a single label, which counts as one round.
			if (work.length() <= 2)
				{
				erg++;
				if (!cmdReady)
					{
					nextReitCommand = work;
					cmdReady=true;
					}
				return erg;
				}

			st = new StringTokenizer (work);
			i=0;
			strassenOK = true;
			actPR = getPathRegion(PathRegions,actVonP);
			while (st.hasMoreTokens()&&i<3)
				{
				ww = st.nextToken();
				i++;
				dir = getI(ww);
				nextP = changePointDir(actPR.getPos(),dir);
				if (i==2) r2P = nextP; 
				if (i==3) r3P = nextP;
				nextPR = getPathRegion(workV,nextP);
			
				// A step counts as road only if the current region has a road toward dir and the
				// next has one toward the opposite direction.
				if (!(actPR.hasStrasseRichtung(dir) && nextPR.hasStrasseRichtung(getOppositeDir(dir))))
					{
					strassenOK = false;
					}
			
				actPR = nextPR;
			
				}
			erg++;
			
			if (strassenOK)
				{
				if (!cmdReady)
					{
					nextReitCommand = firstDir(work,3);
					cmdReady = true;
					}
				actVonP = r3P;
				work = minusDir(work,3);
				}
			else
				{
				if (!cmdReady)
					{
					nextReitCommand = firstDir(work,2);
					cmdReady = true;
					}
				actVonP = r2P;
				work = minusDir(work,2);
				}
			
			}
		
		return erg;
		}

	/**
	 * Drops the first Anzahl labels; "o o sw nw" with 2 gives "sw nw ".
	 */
	private String minusDir(String goLine, int Anzahl)
		{
		String erg = "";
		int i=0;
		
		StringTokenizer st = new StringTokenizer (goLine);
		while (st.hasMoreTokens())
			{
			String ww = st.nextToken();
			if (++i>Anzahl)
				erg+=ww+" ";
			}
		return erg;
		
		}

	/**
	 * Keeps the first Anzahl labels; "o o sw nw" with 2 gives "o o ".
	 */
	private String firstDir(String goLine, int Anzahl)
		{
		String erg = "";
		int i=0;
		
		StringTokenizer st = new StringTokenizer (goLine);
		while (st.hasMoreTokens())
			{
			String ww = st.nextToken();
			if (++i<=Anzahl)
				erg+=ww+" ";
			}
		return erg;
		
		}

	// distance on the hex grid
	private double calcDist(myPoint von, myPoint nach)
		{
		// After flipping signs so that dy is not negative, a dx with the same sign adds to dy,
		// otherwise the larger size wins: (2,-1) to (0,0) gives dx=2, dy=-1, flipped to dx=-2,
		// dy=1, so the result is 2.
		int x1=(int) von.X,y1=(int) von.Y;
		int x2=(int) nach.X,y2=(int) nach.Y;
		int dx,dy; 
		
	    dx=x1-x2;
	    dy=y1-y2;
	    if (dy<0) {
	      dy=-dy;
	      dx=-dx;
	    	}
	    if (dx>=0) 
	    	return dx+dy;
	    else
		if (-dx>=dy) return -dx;
		else return dy;
		}

	private boolean isTerrain (PathRegion PR, String Terrain)
		{
		boolean erg = false;
		
		
		if (PR.Terrain.equalsIgnoreCase(Terrain))return true;
		
		
		return erg;
		}
	
	/**
	 * Maps direction 0 to 5 onto coordinate offsets; any other value returns an unchanged copy of
	 * the point.
	 */
	private myPoint changePointDir (myPoint act, int dir)
		{
		myPoint ne = new myPoint();
		ne.X = act.X;
		ne.Y = act.Y;
		switch (dir)
			{
			case 0:
				ne.X--;
				ne.Y++;
				break;
			case 1:
				ne.Y++;
				break;
			case 2:
				ne.X++;
				break;
			case 3:
				ne.X++;
				ne.Y--;
				break;
			case 4:
				ne.Y--;
				break;
			case 5:
				ne.X--;
				break;
			}
		return ne;
		}

	/**
	 * Gives the label used in route strings for each direction; any value outside 0 to 5 yields
	 * "".
	 */
	private String getDirString (int dir)
		{
		String erg="";
		
		switch (dir)
			{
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
	 * The opposite of dir is (dir+3) mod 6; values outside 0 to 5 yield -1.
	 */
	private int getOppositeDir (int dir)
		{
		int erg=-1;
		
		switch (dir)
			{
			case 0:
				erg =3;
				break;
			case 1:
				erg =4;
				break;
			case 2:
				erg =5;
				break;
			case 3:
				erg =0;
				break;
			case 4:
				erg =1;
				break;
			case 5:
				erg =2;
				break;
		
			}
		return erg;
		}
		

	public boolean isInPathRegions (Vector PathRegions, myPoint wo)
		{
		boolean erg = false;
		PathRegion actPR;
		Enumeration el = PathRegions.elements();
		while (el.hasMoreElements())
			{
			actPR = (PathRegion)el.nextElement();
			if (actPR.X == wo.X && actPR.Y == wo.Y)return true;
			}
		return erg;
		}
	
	/**
	 * Returns the stored object, so changes to it reach the shared region; a miss returns a new
	 * empty PathRegion rather than null.
	 */
	public PathRegion getPathRegion (Vector PathRegions, myPoint wo)
		{
		PathRegion actPR;
		
		if (isInPathRegions(PathRegions,wo))
			{
			Enumeration el = PathRegions.elements();
			while (el.hasMoreElements())
				{
				actPR = (PathRegion)el.nextElement();
				if (actPR.X == wo.X && actPR.Y == wo.Y)return actPR;
				}
			}
			
		return new PathRegion();	
		}
	
	/**
	 * Returns 6 when no label matches, because the loop has run to its end.
	 */
	private int getI (String dirStr)
		{
		int i=-1;
		for (i=0;i<6;i++)
			if (getDirString(i).equalsIgnoreCase(dirStr))
				return i;
		return i;
		}

	/**
	 * Flags every region that has at least one land neighbour, writing a colon to the pane every
	 * 51 regions.
	 */
	private void makeNearLand (	myPoint nach)
		{
		long points=0;
		long allpoints=50;
		
		addPoint("X");
		Enumeration el = actReport.PathRegions.elements();
		while (el.hasMoreElements())
			{
			PathRegion actPR = (PathRegion)el.nextElement();
			points++;
			if (points>allpoints)
			  {
			  points = 0;
			  addPoint(":");
			  }
			for (int i=0;i<6;i++)
				{
				myPoint toP = changePointDir (actPR.getPos(),i);
				if (isInPathRegions(actReport.PathRegions,toP))
					{
					PathRegion checkPR = getPathRegion(actReport.PathRegions,toP);
					if (checkPR.Terrain.equalsIgnoreCase("L"))
						actPR.nearLand=true;
					}
				}
				
			}
		actReport.nearLandCalculated = true;
		}

	/**
	 * A negative coast value allows every direction; otherwise the coast direction and its two
	 * neighbours are allowed, so coast 2 accepts 1, 2 and 3.
	 */
	private boolean ablegenOK(long Kueste, int dir)
		{
		boolean erg = false;
		if (Kueste <0)return true;
		if (Kueste==dir)return true;
		switch ((int)Kueste)
			{
			case 0:
				if (dir == 5 || dir == 1) erg = true;
				break;
			case 1:
				if (dir == 0|| dir == 2) erg = true;
				break;
			case 2:
				if (dir == 1 || dir == 3) erg = true;
				break;
			case 3:
				if (dir == 2 || dir == 4) erg = true;
				break;
			case 4:
				if (dir == 3 || dir == 5) erg = true;
				break;
			case 5:
				if (dir == 4 || dir == 0) erg = true;
				break;
			}
		
		return erg;
		}
	
	}
