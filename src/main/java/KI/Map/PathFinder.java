/*
 * Finds a route between two hex positions over the report's path regions and turns it into horse
 * rounds and a first command. run first gathers a reachable region set (workV) by flooding outward
 * under a terrain rule. It then repeatedly expands regions whose cost changed, each scored by
 * rounds travelled plus hex distance to the target. The target's stored direction string is
 * chunked into horse rounds and published through the public erg fields and a PathSaved entry on
 * the report. The search writes path, pathValue and readyPath on the shared PathRegion objects,
 * and it sets nextCommand and nextReitCommand as side effects.
 */
package KI.Map;

import DataTypes.PathFinding.PathRegion;
import DataTypes.PathFinding.PathSaved;
import DataTypes.Report;
import DataTypes.myPoint;

import Parser.Settings;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JEditorPane;

public class PathFinder {

Report actReport;
JEditorPane JEP;
public String ergStr = ""; //X : error, R : no path found, empty : target reached, otherwise the found path
/**
 * Horse rounds that calcReitRunden2 computed for the last found path.
 */
public double ergReitRunden = 0;
public String ergPath = "";
/**
 * The first chunk of the last found path that fits into one horse round; it is reset at the start
 * of calcReitRunden2.
 */
public String nextReitCommand = "";
/**
 * Rewritten by every calcRunden call: the leading steps of the scored path, up to a cost of one
 * round.
 */
public String nextCommand = "";
boolean hasJEP = false;

/**
 * Regions the search runs over; createWorkV rebuilds it on each run unless setWorkV supplied it,
 * and it is stored by reference in each PathSaved entry.
 */
public Vector workV;
private boolean givenWorkV = false;

public PathFinder(Report giv,JEditorPane giv2){
actReport = giv;
JEP = giv2;
hasJEP = true;
givenWorkV = false;
if (Settings.myDebug){addStr("PathFinder Init");}
}

public PathFinder(Report giv){
actReport = giv;
hasJEP = false;
givenWorkV = false;
}

/**
 * Once this is called, run skips building and resetting the region set. The relaxation loop then
 * never starts, and the result is read from the path already stored on the target region.
 */
public void setWorkV(Vector giv){
workV = giv;
givenWorkV = true;
}


/**
 * Both output helpers return at once when there is no editor pane, so the one-argument constructor
 * suppresses all text output.
 */
public void addStr(String line){  //add a line to JEP
 if (hasJEP == false){return;}
 String setStr = JEP.getText();
 setStr +=  line + "\n" ;
 JEP.setText(setStr);
}

public void addChar(String line){  //add a String to JEP
 if (hasJEP == false){return;}
 String setStr = JEP.getText();
 setStr +=  line ;
 JEP.setText(setStr);
}




/**
 * Returns true only when a path is computed. Each early exit returns false and leaves ergStr as X
 * (start or target outside the report's regions), empty (already at the target) or R (target not
 * reachable under the terrain rule).
 */
public boolean run(myPoint von,myPoint nach,String Terrain){
  boolean erg = false;
  boolean toDo = false;
  if (Settings.myDebug){addStr("searching path from " + von.X + "," + von.Y + " to " + nach.X + "," + nach.Y + " Terrain=" + Terrain);}

  ergStr = "X";

  if (actReport.isInPathRegions(von) == false){addStr("von point not in Pathregions");return false;}
  if (actReport.isInPathRegions(nach) == false){addStr("nach point not in Pathregions");return false;}
  if (von.equals(nach)){ergStr = "";addStr("target reached");return false;}


  if (givenWorkV == false){
  addChar("workV");
  createWorkV(von,Terrain);

  if (workV.contains(actReport.getPathRegion(nach)) == false){ergStr = "R";addStr("no path found");return false;} //do nothing if cannot find a path



// init PathRegions
  Enumeration el = workV.elements();
  // Every region starts as ready with cost 100000 and an empty path. Only the start is then marked
  // not ready, and that seeds the expansion.
  while (el.hasMoreElements()){
    PathRegion w = (PathRegion) el.nextElement();
    w.readyPath = true;
    w.pathValue = 100000;
    w.path = "";
    }

  //init von PointPathRegion
  PathRegion w = getPathRegion(workV,von);
  w.readyPath = false;
  toDo = true;

  }

  // Makes full passes over workV until a pass finds no region marked not ready. Expanding a region
  // re-marks any neighbour whose cost dropped, which forces another pass.
  while (toDo == true){
  toDo = false;
  Enumeration el = workV.elements();
  while (el.hasMoreElements()){
    PathRegion w = (PathRegion) el.nextElement();

    if (w.readyPath == false){
    //check expand Region
    toDo = true;
    expandPathRegion(w,von,nach);
    w.readyPath = true;
    }
  }

}

     if (workV.isEmpty()){System.out.println("*+ workv empty+++++");}
        // The target's path is a list of direction tokens with a leading blank, because each step
        // is appended after a space, e.g. " o o nw".
        PathRegion w = getPathRegion(workV,nach);

        ergReitRunden = calcReitRunden2(workV,von,w.path);
        ergStr = w.path + ": horse: " + ergReitRunden + " with Command:" + nextReitCommand;
        ergPath = w.path;
        erg = true;
        
        //save in Vector
        PathSaved PS = new PathSaved();
        PS.ergPath = ergPath;
        PS.ergReitRunden = ergReitRunden;
        PS.von = von;
        PS.nach = nach;
        PS.nextReitCommand = nextReitCommand;
        PS.workV = this.workV;
        // Each successful run appends a new entry; the entry shares this workV and its mutated
        // regions.
        actReport.FoundPaths.addElement(PS);
        
  

  return erg;
}

/**
 * Scores each of the six neighbours inside workV by the candidate path through w. A neighbour
 * adopts the candidate only on a strictly lower score, and it is then marked not ready so the next
 * pass expands it.
 */
private void expandPathRegion(PathRegion w,myPoint von,myPoint nach){
myPoint actP = new myPoint();
actP = w.getPos();

String newGoLine = "";

//for all directons
for (int i=0;i<6;i++){
myPoint toP = changePointDir(actP,i);
if (isInPathRegions(workV,toP)){
PathRegion toPR = getPathRegion(workV,toP);
double newPathValue = 0;
newGoLine = w.path + " " + getDirString(i);
newPathValue = calcPathValue(workV,von,toP,nach,newGoLine);
if (newPathValue < toPR.pathValue){
     //set to value
     toPR.pathValue = newPathValue;
     toPR.path = newGoLine;
     toPR.readyPath = false;
}
}
}

}

/**
 * Example: goLine " o o" with no roads costs 2.0 rounds; with a distance of 3 left to nach, the
 * score is 5.0.
 */
private double calcPathValue(Vector PathRegions,myPoint von,myPoint actPoint,myPoint nach,String goLine){
double erg = 0;
erg = calcRunden(PathRegions,von,goLine) + calcDist(actPoint,nach);
return erg;
}

/**
 * Each step costs 0.5 on a road and 1.0 otherwise. nextCommand collects tokens until the total
 * reaches 1.0; e.g. " o o nw" with roads on both o steps gives 0.5 + 0.5 + 1.0 = 2.0 and
 * nextCommand "o o ".
 */
private double calcRunden(Vector PathRegions,myPoint von,String goLine){
double erg = 0;
boolean commandRdy = false;
StringTokenizer st = new StringTokenizer(goLine);
String ww = "";
int dir = -1;
PathRegion actPR = getPathRegion(PathRegions,von);
nextCommand = "";
while (st.hasMoreTokens()){
ww = st.nextToken();
dir = getI(ww);
myPoint nextP = changePointDir(actPR.getPos(),dir);
PathRegion nextPR = getPathRegion(workV,nextP);

// A step counts as road only when the current region has a road in that direction and the next
// region has one pointing back.
if (actPR.hasStrasseRichtung(dir) && nextPR.hasStrasseRichtung(getOppositeDir(dir)) ){
erg += 0.5;
}else{
erg += 1.0;
}

if (commandRdy == false){
    nextCommand += ww + " ";
    if (erg >= 1.0){commandRdy = true;}
}

actPR = nextPR;
}
return erg;
}

/**
 * Counts rounds step by step. A round closes after three steps if any was off-road, or after four
 * road steps. The count starts at 1 for a non-empty path, and the total is stored in
 * ergReitRunden.
 */
private double calcReitRunden(Vector PathRegions,myPoint von,String goLine){
double erg = 0;
StringTokenizer st = new StringTokenizer(goLine);
String ww = "";
boolean commandRdy = false;
boolean addErg = false;
long cntStr = 0;
long cntLand = 0;
long cntReg = 0;
int dir = -1;
PathRegion actPR = getPathRegion(PathRegions,von);

if (goLine.length() > 0){erg = 1;}

System.out.println("ReitCalc Goline: " + goLine);

while (st.hasMoreTokens()){
ww = st.nextToken();
dir = getI(ww);
myPoint nextP = changePointDir(actPR.getPos(),dir);
PathRegion nextPR = getPathRegion(workV,nextP);

Settings.myDebug = true;

if (actPR.hasStrasseRichtung(dir) && nextPR.hasStrasseRichtung(getOppositeDir(dir)) ){
cntStr++;
}else{
cntLand++;
}
cntReg++;

                    System.out.println("ReitCalc: " + ww + " cntLand=" + cntLand + " cntStr=" + cntStr + " cntReg=" + cntReg + " nextReitCmd=" + nextReitCommand);
Settings.myDebug = false;
if (((cntReg == 3) && (cntLand > 0)) || (cntReg == 4)){

             System.out.println("new Reitround: cntLand=" + cntLand + " cntStr=" + cntStr );


             addErg = true;
             erg += 1.0;
             cntLand = 0;cntStr = 0;cntReg = 0;
             commandRdy = true;
}


if (commandRdy == false){
    nextReitCommand += ww + " ";
}


System.out.println("actPR Status: erg=" + erg + " loc: " + actPR.getPos().toString());

actPR = nextPR;
}
ergReitRunden = erg;
return erg;
}

/**
 * Consumes the path in chunks, and each chunk costs one round. If the next three steps are all on
 * roads, the chunk takes three steps; otherwise it takes two. Example: " o o o w" with roads
 * throughout consumes "o o o" (round 1, command "o o o "), then the rest "w " costs round 2.
 */
private double calcReitRunden2(Vector PathRegions,myPoint von,String goLine){

    double erg = 0.0;
    String work = goLine;
    myPoint actVonP = von;
    myPoint r2P = new myPoint();
    myPoint r3P = new myPoint();
    int dir = -1;
    boolean cmdReady = false;
    nextReitCommand = "";


    while ((work.length() > 0) && (work.equalsIgnoreCase(" ") == false)){
        // A remainder of at most two characters is one short final token such as "o" or "w " and
        // costs one last round.
        if (work.length() <= 2){
            erg += 1.0;
            if (cmdReady == false){
               nextReitCommand = work; cmdReady = true;
            }
            return erg;
        }else{
        StringTokenizer st = new StringTokenizer(work);
        int i = 0;
        boolean strassenOK = true;
        PathRegion actPR = getPathRegion(PathRegions,actVonP);
        while ((st.hasMoreTokens()) && (i < 3)){
            String ww = st.nextToken();
            i++;
            dir = getI(ww);
            myPoint nextP = changePointDir(actPR.getPos(),dir);
            if (i == 2) r2P = nextP;
            if (i == 3) r3P = nextP;
            PathRegion nextPR = getPathRegion(workV,nextP);
            if (actPR.hasStrasseRichtung(dir) && nextPR.hasStrasseRichtung(getOppositeDir(dir)) ){
            }else{
                strassenOK = false;
            }
            actPR = nextPR;
        }
        erg += 1.0;
        // The next chunk starts from the region reached after the consumed steps: r3P after three
        // steps, r2P after two.
        if (strassenOK){
        if (cmdReady == false){
            nextReitCommand = firstDir(work,3);
            cmdReady = true;
        }
        actVonP = r3P;
        work = minusDir(work,3);
        }else{
            if (cmdReady == false){
            nextReitCommand = firstDir(work,2);
            cmdReady = true;
            }
            actVonP = r2P;
            work = minusDir(work,2);
        }

        }
    }

    return erg;
}

/**
 * Drops the first Anzahl tokens and returns the rest, each followed by a space; e.g. " o o nw w"
 * with 2 gives "nw w ".
 */
private String minusDir(String goLine,int Anzahl){
String erg = "";
String ww = "";
int i = 0;
StringTokenizer st = new StringTokenizer(goLine);
while (st.hasMoreTokens()){
ww = st.nextToken();
i++;
if (i > Anzahl){erg += ww + " ";}
}
return erg;
}

/**
 * Keeps the first Anzahl tokens, each followed by a space; e.g. "o nw w" with 2 gives "o nw ".
 */
private String firstDir(String goLine,int Anzahl){
String erg = "";
String ww = "";
int i = 0;
StringTokenizer st = new StringTokenizer(goLine);
while (st.hasMoreTokens()){
ww = st.nextToken();
i++;
if (i <= Anzahl){erg += ww + " ";}
}
return erg;
}

/**
 * Hex step distance for the axial offsets used by changePointDir. Example: from (1,2) to (0,0),
 * x=1 and y=2, which gives 3; from (0,0) to (2,-1), y is flipped positive, x=-2, and -x >= y gives
 * 2.
 */
private double calcDist(myPoint von,myPoint nach){
int x1 = (int)von.X;
int x2 = (int)nach.X;
int y1 = (int)von.Y;
int y2 = (int)nach.Y;
int x = x1 - x2;
int y = y1 - y2;
int t;
// If DeltaY < 0, negate DeltaX and DeltaY
if ( y < 0 )  {
y = -y;
x = -x;
}
// If DeltaX >= 0
if ( x >= 0 ) {
t= x + y ;
} else {
// if abs(DeltaX) >= DeltaY
if ( -x >= y ){
t = -x;
} else {
t = y;
}
}
return t;
}


/**
 * Breadth-wise flood from von: each pass scans all current regions' six neighbours in the report
 * and adds the allowed ones. Passes continue until a pass adds nothing.
 */
private void createWorkV(myPoint von,String Terrain){
workV = new Vector();
boolean runAgain = true;

PathRegion w = actReport.getPathRegion(von);
    
//check that the start-point is correct Landscape
if ((isTerrain(w,Terrain) == false) && (Terrain.equalsIgnoreCase("L"))){
return;
}
workV.addElement(w);
Vector toAdd = new Vector();
while (runAgain == true){
runAgain = false;
toAdd.removeAllElements();
// Growth stops once the set exceeds 5000 regions; the set gathered so far is kept.
if (workV.size() > 5000){
    System.out.println(" work vector >5000 in createWorkV, PathFinder");
    return;
}

Enumeration el = workV.elements();
while (el.hasMoreElements()){
    w = (PathRegion) el.nextElement();

for (int i=0;i<6;i++){
    myPoint nextP = changePointDir(w.getPos(),i);
    if (actReport.isInPathRegions(nextP)){
        PathRegion w2 = actReport.getPathRegion(nextP);
        // For land travel, only land neighbours are added.
        if (Terrain.equalsIgnoreCase("L")){
            if (isTerrain(w2,Terrain)){

        if (workV.contains(w2) == false){
                toAdd.addElement(w2);
                runAgain = true;
        }
        }
        }else{
     // For any other Terrain value, a water region adds every neighbour and a land region adds
     // only water neighbours, so a route can leave a coast but not move across land.
     if ((w.Terrain.equalsIgnoreCase("W")) || ( (w.Terrain.equalsIgnoreCase("L")) && (w2.Terrain.equalsIgnoreCase("W")))){
        if (workV.contains(w2) == false){
                toAdd.addElement(w2);
                runAgain = true;
        }
        }
        } // else
    }
}
}


// New regions are buffered in toAdd and appended after the scan, so each pass extends the set by
// one ring.
if (toAdd.size() > 0){
Enumeration el2 = toAdd.elements();
while(el2.hasMoreElements()){
   w = (PathRegion) el2.nextElement();
   if (workV.contains(w) == false){
       workV.addElement(w);
   }
}
}

}

}

private boolean isTerrain(PathRegion PR,String Terrain){
    boolean erg = false;
    
            if (PR.Terrain.equalsIgnoreCase(Terrain)){
            erg = true;
            }
    return erg;
}

/**
 * Any other dir, including 6 from getI on an unknown token, returns an unchanged copy of act.
 */
private myPoint changePointDir(myPoint act,int dir){
myPoint ne = new myPoint();
ne.X =act.X;
ne.Y =act.Y;
switch (dir) {
    case 0:
        //NW
        ne.X--;ne.Y++;
        break;
    case 1:
        //NO
        ne.Y++;
        break;
    case 2:
        //O
        ne.X++;
        break;
    case 3:
        //SO
        ne.X++;ne.Y--;
        break;
    case 4:
        //SW
        ne.Y--;
        break;
    case 5:
        //W
        ne.X--;
        break;
    default:
        break;
}
return ne;
}


private String getDirString(int dir){
String erg = "";
switch (dir) {
    case 0:
        //NW
        erg = "nw";
        break;
    case 1:
        //NO
        erg = "no";
        break;
    case 2:
        //O
        erg = "o";
        break;
    case 3:
        //SO
        erg = "so";
        break;
    case 4:
        //SW
        erg = "sw";
        break;
    case 5:
        //W
        erg = "w";
        break;
    default:
        break;
}
return erg;
}

/**
 * The opposite of dir is (dir + 3) mod 6; values outside 0..5 give -1.
 */
private int getOppositeDir(int dir){
int erg = -1;
switch (dir) {
    case 0:
        erg = 3;
        break;
    case 1:
        erg = 4;
        break;
    case 2:
        erg = 5;
        break;
    case 3:
        erg = 0;
        break;
    case 4:
        erg = 1;
        break;
    case 5:
        erg = 2;
        break;
}
return erg;
}

public boolean isInPathRegions(Vector PathRegions,myPoint wo){
  boolean erg = false;
  Enumeration el = PathRegions.elements();
  while (el.hasMoreElements()){
  PathRegion actPR = (PathRegion) el.nextElement();
  if ((actPR.X == wo.X) && (actPR.Y == wo.Y)){erg = true;return erg;}
  }
  return erg;
}

/**
 * Returns a new empty PathRegion when no region matches wo's coordinates, so callers never receive
 * null.
 */
public PathRegion getPathRegion(Vector PathRegions,myPoint wo){
  if (isInPathRegions(PathRegions,wo)){
  Enumeration el = PathRegions.elements();
  while (el.hasMoreElements()){
  PathRegion actPR = (PathRegion) el.nextElement();
  if ((actPR.X == wo.X) && (actPR.Y == wo.Y)){return actPR;}
  }
  return new PathRegion();
  }else{
  return new PathRegion();
  }
}

/**
 * Matches the token case-insensitively against getDirString. An unknown token yields 6, because
 * the loop counter ends there.
 */
private int getI(String dirStr){
int i = -1;
for (i=0;i<6;i++){
if (getDirString(i).equalsIgnoreCase(dirStr)){
return i;
}
}
return i;
}

}
