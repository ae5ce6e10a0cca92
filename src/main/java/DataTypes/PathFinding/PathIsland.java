/*
 * Collects, by a breadth-first flood fill over the six hex neighbours, every land region reachable
 * from a start point, and answers whether a point lies on that island and how two points are
 * joined. Paths are looked up first among the report's FoundPaths. Otherwise a land-only
 * PathFinder search runs, and on success the newest FoundPaths entry is taken as the result.
 */
package DataTypes.PathFinding;

import DataTypes.Report;
import DataTypes.myPoint;

import KI.Map.PathFinder;

import Parser.Functions;

import java.util.Enumeration;
import java.util.Vector;

/** the land regions connected to a starting point and the paths found on them */
public class PathIsland {
    public Report actReport;
    public Vector Regions = new Vector();

    /**
     * When the start region is not land the constructor returns early and Regions stays empty, so
     * hasMyPoint is false for every point.
     */
    public PathIsland(Report actReport, myPoint von) {
        this.actReport = actReport;
        PathRegion w = actReport.getPathRegion(von);
        if (!w.Terrain.equals("L")) return;
        Regions.addElement(w);
        // Regions doubles as the queue: the index walks forward while new neighbours are appended,
        // so the loop ends once no unseen land neighbour is left, and contains() keeps each region
        // in the list once.
        for (int i = 0; i < Regions.size(); i++) {
            w = (PathRegion) Regions.elementAt(i);
            for (int dir = 0; dir < 6; dir++) {
                myPoint nextP = Functions.changePointDir(w.getPos(), dir);
                // Points outside the report's path regions are skipped before getPathRegion is
                // asked for them.
                if (!actReport.isInPathRegions(nextP)) continue;
                PathRegion w2 = actReport.getPathRegion(nextP);
                if (w2.Terrain.equals("L") && !Regions.contains(w2)) Regions.addElement(w2);
            }
        }
    }

    public boolean hasMyPoint(myPoint wo) {
        for (Enumeration el = Regions.elements(); el.hasMoreElements();) {
            if (((PathRegion) el.nextElement()).getPos().equals(wo)) return true;
        }
        return false;
    }

    /**
     * A stored path with equal von and nach is returned as it is; otherwise a new PathSaved is
     * built with pathFound set only on a successful search, and ergStr carries the PathFinder's
     * message in both cases.
     */
    public PathSaved getPath(myPoint von, myPoint nach) {
        for (Enumeration el = actReport.FoundPaths.elements(); el.hasMoreElements();) {
            PathSaved PS = (PathSaved) el.nextElement();
            if (PS.von.equals(von) && PS.nach.equals(nach)) return PS;
        }
        PathFinder PF = new PathFinder(actReport);
        PathSaved PS = new PathSaved();
        if (PF.run(von, nach, "L")) {
            PS = (PathSaved) actReport.FoundPaths.lastElement();
            PS.pathFound = true;
        }
        PS.ergStr = PF.ergStr;
        return PS;
    }
}
