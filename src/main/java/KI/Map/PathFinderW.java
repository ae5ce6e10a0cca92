/*
 * Finds a route across a hex grid of path regions from a start point to a target point and reports
 * it as a space-separated list of direction names. run is the entry point: it checks both points,
 * marks regions next to land once per report, copies the report's regions into workV while
 * dropping those too far from the target, and then repeats sorted passes in which expandPathRegion
 * relaxes each reached region's six neighbours until a pass improves nothing or the target is
 * reached. The fields workV, TargetFound, directDist and actMinDist are shared between run and the
 * helpers and are only valid during and after a run call. Once the target is found,
 * calcReitRunden2 splits the path into rounds of two or three steps depending on roads and records
 * the first round's directions in nextReitCommand. Progress text goes to an optional editor pane.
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

public class PathFinderW {
  /**
   * Source of the path regions, the near-land flag and the captain's coast used for casting off.
   */
  Report    actReport;
  JEditorPane JEP;
  /**
   * Result text: a failure message, or the path followed by the round count and the next ride
   * command.
   */
  public String      ergStr    = "";
  public double      ergReitRunden = 0d;  // Number of passes
  /**
   * Direction string of the found path, or empty when no path was found.
   */
  public String      ergPath   = "";
  /**
   * Directions covered by the first round of the found path, set by calcReitRunden2.
   */
  public String      nextReitCommand = "";
  public String      nextCommand = "";

  /**
   * Counts calls of the progress ticker; allpoints is the threshold at which a comma is written.
   */
  public long points = 0;
  public long allpoints = 50;
  /**
   * Captain number passed to the report when looking up the coast for casting off.
   */
  public long KapNummer = 0;
  /**
   * Regions still taking part in the current search; entries are removed from it while run
   * iterates.
   */
  private Vector workV;
  private boolean TargetFound = false;
  /**
   * Regions farther from the target than directDist times this factor are left out, e.g. a direct
   * distance of 5 allows up to 50.
   */
  public double  cutOffFactor = 10.0d;
  public double  directDist = 0.0d;
  /**
   * Smallest target distance reached so far; regions farther than this times minDistCutOffFactor
   * are dropped, e.g. 2 * 30 = 60.
   */
  public double  actMinDist = 100000;
  public double  minDistCutOffFactor = 30.0d;
  public double maxDist;
  
  
  boolean     hasJEP  = false;

  public PathFinderW(final long KapNummer, final Report actReport, final JEditorPane actJEP) {
    this.actReport = actReport;
    this.JEP      = actJEP;
    hasJEP      = true;
    this.KapNummer = KapNummer;
    if (Settings.myDebug)
      addStr("PathFinder Init");
  }

  public PathFinderW(final long KapNummer, final Report actReport) {
    this.actReport = actReport;
    this.KapNummer = KapNummer;
    hasJEP      = false;
  }

  /**
   * Appends the text and a newline to the editor pane; it does nothing when the finder was built
   * without a pane.
   */
  public void addStr(final String wat){
    if (!hasJEP)
      return;

    String setStr = "";
    setStr = JEP.getText();
    setStr = setStr + wat +"\n";
    JEP.setText(setStr);
  }

  /**
   * Same as addStr but without a newline, used for the compact progress marks.
   */
  private void addPoint(final String wat){
    if (!hasJEP)
      return;

    String setStr = "";
    setStr = JEP.getText();
    setStr = setStr + wat;
    JEP.setText(setStr);
  }


  /**
   * Returns true only when a path to the target was found; on every false return ergStr holds
   * either "X", an empty string for identical points, or a failure message.
   */
  public boolean run(final myPoint von, final myPoint nach) {
    boolean erg               = false;
    boolean toDo              = false;

    if (Settings.myDebug)
      addStr("searching path from "+von.X+","+von.Y+" to "+nach.X+","+nach.Y);

    // init path
    ergStr = "X";

    // check if von Point and nach Point in PathRegionData
    if (!actReport.isInPathRegions(von)){
      addStr("von point not in Pathregions");
      return false;
    }

    if (!actReport.isInPathRegions(nach)){
      addStr("nach point not in Pathregions");
      return false;
    }

    // A start equal to the target yields an empty path but still counts as a failure.
    if (von.equals(nach)){
      ergStr = "";
      addStr("target reached");
      return false;
    }

    // calc nearLand for all Pathregions if not done before
    if (!actReport.nearLandCalculated){
      // Flags regions next to land once per report, so later searches reuse the flags.
      makeNearLand(nach);
    }

    // Calc directDist
    directDist = calcDist(von, nach);
    maxDist = directDist * cutOffFactor;
    actMinDist = 100000;

    // now add all PathRegions to work Vector (cutting regions too far from target)
    workV = new Vector();
    workV.addAll(actReport.PathRegions);

    PathRegion w;
    // Iterates over a copy so that removing far regions from workV does not disturb the
    // enumeration.
    Enumeration el = new Vector(workV).elements();
    while (el.hasMoreElements()) {
        w = (PathRegion)el.nextElement();
        // 100000 marks a region as not reached yet; the expansion loop skips regions at this
        // value.
        w.pathValue = 100000;
        w.path                = "";
        w.readyPath = true;
        w.targetDist = calcDist(w.getPos(), nach);
        if (w.targetDist > maxDist){
          workV.remove(w);
        }
    }

    // init first step
    w = getPathRegion(workV, von);
    // The start gets a value below the not-reached mark so that the first pass expands it.
    w.pathValue       = 90000;
    toDo = true;

    //do all possible solutions
    TargetFound = false;
    while (toDo){
      toDo = false;
      // Sorting by PathRegion's natural order sets the order in which regions are expanded within
      // a pass.
      Collections.sort(workV);
      Enumeration el1 = new Vector(workV).elements();
      while (el1.hasMoreElements() && !TargetFound) {
          w = (PathRegion)el1.nextElement();
          // mark not ready if greater than cutoff
          if (w.targetDist > (actMinDist * minDistCutOffFactor))
            w.readyPath = false;

          // go on while a pass still finds a shorter path
          if ( (w.pathValue < 100000) && w.readyPath && expandPathRegion(w, von, nach))
            toDo = true;

          // Regions marked not ready, here or by expandPathRegion, leave the search for good.
          if (w.readyPath == false)
            workV.remove(w);
      }

      // Stops the outer loop at once, even when the pass that found the target also improved other
      // regions.
      if (TargetFound)
        toDo = false;
    }

    //pathTo target Region if possible
    if (workV.isEmpty())
      System.out.println("*+ workv empty+++++");

    if (!TargetFound){
      ergStr = "W: no path found from "+von.toString()+" to "+nach.toString();
      ergPath = "";
      return erg;
    }

    //get Target Region
    w = getPathRegion(workV, nach);

    // calc reitRunden beim ablegen
    ergReitRunden = calcReitRunden2(workV, von, w.path);
    ergStr = w.path+": horse: "+ergReitRunden+" with Command:"+nextReitCommand;
    ergPath = w.path;
    erg = true;

    if (Settings.myDebug)
      addStr("success: "+erg+" :"+ergStr);

    if (Settings.myDebug)
      System.out.println(ergStr);

    return erg;
  }


  /**
   * Relaxes all six neighbours of w that are still in workV and returns true if any of them got a
   * lower value. Water to water is always allowed, land to water only in a direction ablegenOK
   * permits for the captain's coast, and water to land only when that land region is the target.
   * An improved neighbour takes over w's path plus the new direction, may be marked not ready when
   * too far away, lowers actMinDist and sets TargetFound when it is the target.
   */
  private boolean expandPathRegion(final PathRegion w, final myPoint von, final myPoint nach) {
    boolean erg = false;
    myPoint actP;
    PathRegion toPR;
    String newGoLine;
    double newPathValue,actDist;


    newGoLine = "";
    actP = new myPoint();
    actP = w.getPos();
    actDist = 0.0;

    addPoint();

    for (int i=0; i<6;i++){
      // changePoint
      myPoint toP = changePointDir(actP,i);

      if (isInPathRegions(workV, toP)){
        if (isInPathRegions(workV, toP)){
          toPR = getPathRegion(workV, toP);
          if ((w.Terrain.equalsIgnoreCase("W") && toPR.Terrain.equalsIgnoreCase("W")) ||
           (w.Terrain.equalsIgnoreCase("L") && toPR.Terrain.equalsIgnoreCase("W") && ablegenOK(actReport.getKüsteKapitaen(KapNummer), i)) ||
           (w.Terrain.equalsIgnoreCase("W") && toPR.Terrain.equalsIgnoreCase("L") && toP.equals(nach))){
            // calc newGoLine
            newGoLine  = w.path + " " + getDirString(i);
            // The new value is the step count of the whole new path plus the remaining hex
            // distance, so shorter paths ending closer to the target win.
            newPathValue = calcPathValue(workV, von, toP,nach, newGoLine);
            
            if (newPathValue < toPR.pathValue){
              //update target pathRegion
              toPR.pathValue = newPathValue;
              toPR.path = newGoLine;
              erg = true;
              
              // check if point too far 
              actDist = calcDist(toP, nach);
              if ( actDist > (directDist * cutOffFactor) )
                  toPR.readyPath = false;
            
              if ( actDist < actMinDist )
                actMinDist = actDist;
              
              // check if target reached
              if (toP.equals(nach))
                 TargetFound = true;
              
            }
          }
        }
      }
    }

    return erg;

  }

  /**
   * Progress ticker: points runs from 1 to 51, and on the 51st call it resets and writes one
   * comma, so one comma appears per 51 expansions.
   */
  private void addPoint(){
    points++;
    if (points > allpoints){
      points = 0;
      addPoint(",");
    }
  }

  /**
   * Scores a candidate path as its rounds (calcRunden) plus the hex distance from its end point to
   * the target.
   */
  private double calcPathValue(final Vector PathRegions, final myPoint von, final myPoint actPoint, final myPoint nach, final String goLine) {
    double erg = 0d;
    // rounds so far plus remaining distance to target
    erg = calcRunden(PathRegions, von, goLine)+ calcDist(actPoint, nach);
    return erg;
  }

  //calculate rounds : long goLine
  private double calcRunden(final Vector PathRegions, final myPoint von, final String goLine) {
    double erg        = 0d;
    int    dir        = -1;
    nextCommand      ="";

    StringTokenizer st = new StringTokenizer(goLine);

    //walk along path, regions near land are slightly cheaper
    PathRegion actPR = getPathRegion(PathRegions, von);
    while (st.hasMoreTokens()){
       String ww = st.nextToken();
       dir       = getI(ww);

       myPoint nextP = changePointDir(actPR.getPos(),dir);
       PathRegion nextPR = getPathRegion(workV, nextP);

       // count rounds
       erg = erg + 1;
       if (nextPR.nearLand)
         erg = erg -0.001d;

       // next to actPR
       actPR = nextPR;
     }

    return erg;
  }

//calculate rounds with ride commands
    private double calcReitRunden(final Vector PathRegions, final myPoint von, final String goLine) {
        double erg        = 0d;
        int    dir        = -1;
        long cntLand, cntStr, cntReg;
        boolean commandRdy =false;
        boolean addErg =false;

        StringTokenizer st = new StringTokenizer(goLine);

        //walk along path and check PathRegions for street
        cntStr = 0;
        cntLand = 0;
        cntReg = 0;
        PathRegion actPR = getPathRegion(PathRegions, von);
        if (goLine.length() > 0)
            erg = 1;

        System.out.println("ReitCalc Goline: "+goLine);

        while (st.hasMoreTokens()){
           String ww = st.nextToken();
           dir       = getI(ww);

           myPoint nextP = changePointDir(actPR.getPos(),dir);

           PathRegion nextPR = getPathRegion(workV, nextP);
            Settings.myDebug = true;
           
           // check strassen
           if (actPR.hasStrasseRichtung(dir) && nextPR.hasStrasseRichtung(getOppositeDir(dir)))
               cntStr++;
           else
               cntLand++;

           cntReg  = cntReg +1;

           System.out.println("ReitCalc: "+ww+" cntLand="+cntLand+" cntStr="+cntStr+
                              " cntReg="+cntReg+" nextReitCmd="+nextReitCommand);
           Settings.myDebug = false;
           
           if (cntReg == 3 && (cntLand > 0) || (cntReg == 4)){
               System.out.println("new Reitround: cntLand="+cntLand+" cntStr="+cntStr);
               addErg = true;
               erg = erg + 1;
               cntLand = 0;
               cntStr = 0;
               cntReg = 0;
               commandRdy = true;
           }

           // get Ridecommand
           if (! commandRdy)
               nextReitCommand = nextReitCommand+ww+" ";
           
           // count rounds
           System.out.println("actPR Status: erg="+erg+" loc: "+actPR.getPos().toString());

           // next to actPR
           actPR = nextPR;
         }
        ergReitRunden = erg;
        return erg;
    }

    
  // calculate rounds with ride command   NEW RIDE
      private double calcReitRunden2(final Vector PathRegions, final myPoint von, final String goLine) {
          double erg        = 0d;
          int    dir        = -1;
          String work = goLine;
          
          PathRegion actPR;
          myPoint r2P = new myPoint();
          myPoint r3P = new myPoint();
          myPoint actVonP = von;
          boolean cmdRdy = false;
          boolean strassenOK = false;
          int i = 0;
          nextReitCommand ="";

          // minusDir leaves a trailing space, so a lone space also counts as finished.
          while ((work.length() > 0) &&( !work.equalsIgnoreCase(" ")))
          {
              strassenOK = true;
              if (work.length() <= 2)
              {
                erg = erg + 1;
                if (cmdRdy == false)
                  {nextReitCommand = work;
                   cmdRdy = true;}
                  
                return erg;
              }
              else
              {
                  // walk along path, 2 and 3 in one direction
                StringTokenizer st = new StringTokenizer(work);
                
                i = 0;
                
                
                // Each chunk starts from the region reached by the previous chunk, stored in
                // actVonP.
                actPR = getPathRegion(PathRegions, actVonP);
                while (st.hasMoreTokens() && (i < 3))
                { 
                  String ww = st.nextToken();
                  i++;
                  dir       = getI(ww);
                  
                  myPoint nextP = changePointDir(actPR.getPos(),dir);
                  if (i == 2)
                    r2P = nextP;
                  
                  if (i == 3)
                    r3P = nextP;
                  
                  PathRegion nextPR = getPathRegion(workV, nextP);
                  
                  // check strassen
                  if (! (actPR.hasStrasseRichtung(dir) && nextPR.hasStrasseRichtung(getOppositeDir(dir))))
                      strassenOK = false;
                  
                  actPR = nextPR;
                }
                
                // one round for this step
                erg = erg +1;
     
                if (strassenOK)
                {
                  //nextReitCommand
                  if (cmdRdy == false)
                  {
                    nextReitCommand = firstDir(work, 3);
                    cmdRdy = true;
                  }
                  // take away 3 sides from work
                  actVonP = r3P;
                  work = minusDir(work, 3);
                }
                else
                {
                  // get only first two sides of work for nextcommand
                  if (cmdRdy == false)
                  {
                    nextReitCommand = firstDir(work, 2);
                    cmdRdy = true;
                  }
                  // take away 2 sides
                  actVonP = r2P;
                  work = minusDir(work, 2);
                }
                  
              }
          }

          return erg;
  }

  /**
   * Drops the first Anzahl direction tokens and returns the rest, each followed by a space, e.g.
   * "o no w" with 2 gives "w ".
   */
  private String minusDir(final String goLine, final int Anzahl){
      String erg = "";
      String ww = "";
      int i = 0;
      
      StringTokenizer st = new StringTokenizer(goLine);
      while (st.hasMoreTokens())
      { 
       ww = st.nextToken();
       i++;
       if (i > Anzahl)
           erg = erg + ww+" ";
      }
      return erg;
  }
  
  /**
   * Keeps the first Anzahl direction tokens, each followed by a space, e.g. "o no w" with 2 gives
   * "o no ".
   */
  private String firstDir(final String goLine, final int Anzahl){
      String erg = "";
      String ww = "";
      int i = 0;
      
      StringTokenizer st = new StringTokenizer(goLine);
      while (st.hasMoreTokens())
      { 
       ww = st.nextToken();
       i++;
       if (i <= Anzahl)
           erg = erg + ww+" ";
      }
      return erg;
  }


  /**
   * Hex distance between two points in the axial coordinates used by changePointDir, where
   * (X+1,Y-1) and (X-1,Y+1) are neighbours. Swapping signs so that dy is not negative leaves two
   * cases: with dx and dy of the same sign the distance is dx+dy, otherwise it is the larger
   * magnitude. For example (0,0) to (2,-1) gives dx=-2, dy=1, so the result is 2 (o then so).
   */
  private double calcDist(final myPoint von, final myPoint nach){
      int x1=0,y1=0,x2=0,y2=0,dx=0,dy=0;

      x1 = (int)von.X;
      y1 = (int)von.Y;
      x2 = (int)nach.X;
      y2 = (int)nach.Y;

      dx = x1-x2;
      dy = y1-y2;

      if (dy < 0) {
        dy = -dy;
        dx = -dx;
      }

      if (dx >= 0)
        return dx+dy;

      if (-dx >= dy)
        return -dx;
      else
        return dy;
  }

  private boolean isTerrain(final PathRegion PR, final String Terrain) {
     boolean erg = false;

     if (PR.Terrain.equalsIgnoreCase(Terrain))
       return true;

     return erg;
  }


/**
 * Returns a new point one hex step away in the given direction, 0 to 5 clockwise from nw; any
 * other value returns an unchanged copy.
 */
private myPoint changePointDir(final myPoint act, final int dir) {
  myPoint ne = new myPoint();

  ne.X = act.X;
  ne.Y = act.Y;

  switch (dir){
    case 0: // nw
      ne.X--;
      ne.Y++;
      break;
    case 1: //no
      ne.Y++;
      break;
    case 2: // o
      ne.X++;
      break;
    case 3: // so
      ne.X++;
      ne.Y--;
      break;
    case 4: //sw
      ne.Y--;
      break;
    case 5: //w
      ne.X--;
      break;
  }

  return ne;
}

/**
 * Maps a direction index to the name used in path strings; unknown indexes give an empty string.
 */
private String getDirString(final int dir) {
  String erg = "";
  switch (dir){
    case 0: // nw
      erg = "nw";
      break;
    case 1: //no
      erg = "no";
      break;
    case 2: // o
      erg ="o";
      break;
    case 3: // so
      erg = "so";
      break;
    case 4: //sw
      erg = "sw";
      break;
    case 5: //w
      erg = "w";
      break;
  }

  return erg;
}


/**
 * The opposite of direction d is (d+3) mod 6; indexes outside 0 to 5 give -1.
 */
private int getOppositeDir(final int dir) {
  int erg = -1;
  switch (dir){
    case 0: // nw
      erg = 3;  // so
      break;
    case 1: //no
      erg = 4;  // sw
      break;
    case 2: // o
      erg = 5;  // w
      break;
    case 3: // so
      erg = 0;  // nw
      break;
    case 4: //sw
      erg = 1;  // no
      break;
    case 5: //w
      erg = 2;  // o
      break;
  }

  return erg;
}

/**
 * Linear scan comparing only X and Y, so any region object at the same coordinates matches.
 */
public boolean isInPathRegions(final Vector PathRegions, final myPoint wo){
    boolean erg;

    erg = false;
    PathRegion actPR;
    Enumeration el = PathRegions.elements();
    while (el.hasMoreElements()) {
      actPR = (PathRegion)el.nextElement();
      if (actPR.X == wo.X && actPR.Y == wo.Y)
        return true;
    }

    return erg;
  }

/**
 * Returns the first region at the point's coordinates, or a new empty PathRegion when none is
 * there, so callers never get null.
 */
public PathRegion getPathRegion(final Vector PathRegions, final myPoint wo){
    if (isInPathRegions(PathRegions,wo))
    {
      PathRegion actPR;
      Enumeration el = PathRegions.elements();
      while (el.hasMoreElements()) {
          actPR = (PathRegion)el.nextElement();
          if (actPR.X == wo.X && actPR.Y == wo.Y)
            return actPR;
      }
    }

    return new PathRegion();
  }

/**
 * Looks up a direction name regardless of case; when no name matches, the loop leaves i at 6,
 * which changePointDir treats as no move.
 */
private int getI(final String dirStr) {
    int i = -1;

    for (i=0; i<6; i++){
      if (getDirString(i).equalsIgnoreCase(dirStr))
        return i;
    }

    return i;
  }


/**
 * Sets nearLand on every region that has at least one land ("L") neighbour among the report's
 * regions; the flag is never cleared here.
 */
private void makeNearLand(final myPoint nach) {
    Enumeration el;

    addPoint("X");
    el = actReport.PathRegions.elements();
    while (el.hasMoreElements()){
      PathRegion actPR = (PathRegion)el.nextElement();

      for (int i=0; i<6;i++){
        // Pathregion abchecken
        myPoint toP = changePointDir(actPR.getPos(),i);
        if (isInPathRegions(actReport.PathRegions, toP)){
          PathRegion checkPR = getPathRegion(actReport.PathRegions, toP);
          if (checkPR.Terrain.equalsIgnoreCase("L"))
            actPR.nearLand = true;
        }
      }

    }

    actReport.nearLandCalculated = true;
}

/**
 * Tells whether a ship may cast off from land in direction dir. A negative coast value allows
 * every direction; coast k allows only the two directions next to it, k-1 and k+1 mod 6, e.g.
 * coast 0 (nw) allows w and no. Coast values above 5 allow none.
 */
private boolean ablegenOK(final long Kueste, final int dir){
    boolean erg = false;
    if (Kueste < 0)
      return true;
    
    switch ((int)Kueste){
        case 0: // nw
          if (dir == 5 || dir == 1) // w, no
          erg = true;
          break;
        case 1: //no
          if (dir == 0 || dir == 2) // nw, o
          erg = true;
          break;
        case 2: // o
          if (dir == 1 || dir == 3) // no, so
          erg = true;
          break;
        case 3: // so
          if (dir == 2 || dir == 4) // o, sw
          erg = true;
          break;
        case 4: //sw
          if (dir == 3 || dir == 5) // so, w
          erg = true;
          break;
        case 5: //w
          if (dir == 4 || dir == 0) // sw, nw
          erg = true;
          break;
    }
    
   return erg;
}


}
