package DataTypes.PathFinding;

import DataTypes.myPoint;

import java.util.Vector;

/** a path found from von to nach */
public class PathSaved {
    public myPoint von, nach;
    public String ergStr = "", ergPath = "", nextReitCommand = "";
    public double ergReitRunden = 0;
    /**
     * Stays false unless a search succeeds. ergStr holds the finder's message either way.
     */
    public boolean pathFound = false;
    public Vector workV;
}
