package DataTypes.PathFinding;

import DataTypes.Grenze;
import DataTypes.myPoint;

import java.util.Enumeration;
import java.util.Vector;

/** a region as the path finders see it: position, land or water, borders */
public class PathRegion implements Comparable {
    public long X, Y, Z;
    /** "L" land, "W" water */
    public String Terrain = "unknown";
    public Vector Grenzen;
    public String path = "";
    public double pathValue, targetDist;
    public boolean readyPath, toDo, nearLand;

    /**
     * Creates the border list on first use. hasStrasseRichtung treats a null list as having no
     * roads.
     */
    public void checkGrenzen() {
        if (Grenzen == null) Grenzen = new Vector();
    }

    /**
     * Builds a new point on each call from X and Y only; Z is not part of it.
     */
    public myPoint getPos() {
        return new myPoint(X, Y);
    }

    /** true when a complete road leaves the region in direction dir */
    public boolean hasStrasseRichtung(int dir) {
        if (Grenzen == null) return false;
        for (Enumeration el = Grenzen.elements(); el.hasMoreElements();) {
            if (((Grenze) el.nextElement()).isStrasseRichtung(dir)) return true;
        }
        return false;
    }

    /** smallest pathValue first */
    public int compareTo(Object o) {
        // Orders by pathValue alone, so two different regions with the same pathValue compare as
        // equal.
        return Double.compare(pathValue, ((PathRegion) o).pathValue);
    }
}
