/*
 * Builds a Swing tree from a Report, with the report as root. Under the root come islands, if the
 * report has any, or else the regions directly. Each region node holds its factions with their
 * units, followed by its castles and ships. Only islands and regions that contain units get nodes.
 */
package Parser;

import DataTypes.Burg;
import DataTypes.Einheit;
import DataTypes.Insel;
import DataTypes.Partei;
import DataTypes.Region;
import DataTypes.Report;
import DataTypes.Schiff;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

public class treeMaker {
    public static DefaultMutableTreeNode run(Report actReport) {

        DefaultMutableTreeNode erg=new DefaultMutableTreeNode(actReport);
        Enumeration el;
        Insel actInsel;
        DefaultMutableTreeNode set;
        List l=new ArrayList();

        // Sorts the report's own region list in place, so the Report passed in is reordered.
        Collections.sort(actReport.Regionen);


       // When any islands exist, only island nodes go under the root, each with the regions
       // getRegionenIsland returns for its number. Islands without units are left out, and the
       // rest are sorted.
       if (actReport.Inseln.size()!=0){
            el=actReport.Inseln.elements();
            while (el.hasMoreElements()) {
                actInsel=(Insel) el.nextElement();
                if (actReport.cntEinheitenIsland(actInsel.Nummer)>0){
                     l.add(actInsel);
                }
            }
            Collections.sort(l);
            Iterator it=l.iterator();
            while (it.hasNext()) {
                actInsel=(Insel) it.next();
                set=new DefaultMutableTreeNode(actInsel);
                set=addRegions(actReport,set, actReport.getRegionenIsland(actInsel.Nummer));
                erg.add(set);
            }


            return erg;
       }
       else {
            // Without islands, regions go directly under the root.
            erg=addRegions(actReport,erg, actReport.Regionen);
       }

       return erg;
    }

    /**
     * Adds one node for each region with units to top and returns that same node. Under each
     * region come a node for each faction from getParteien, holding its units from getEinheiten,
     * and then every castle and ship as direct children of the region.
     */
    private static DefaultMutableTreeNode addRegions(Report actReport, DefaultMutableTreeNode top, Vector Regions) {

        Enumeration el=Regions.elements();
        Enumeration el2;
        Enumeration el3;

        DefaultMutableTreeNode set,set2,set3;

            Region actRegion;
            Partei actPartei;
            Einheit actEinheit;
            Burg actBurg;
            Schiff actSchiff;

            while (el.hasMoreElements()) {
                actRegion=(Region) el.nextElement();
                if (actRegion.cntEinheiten()>0){
                    set=new DefaultMutableTreeNode(actRegion);
                    top.add(set);
                    el2=actRegion.getParteien(actReport.Parteien).elements();
                    while (el2.hasMoreElements()) {
                        actPartei=(Partei) el2.nextElement();
                        set2=new DefaultMutableTreeNode(actPartei);
                        set.add(set2);
                        el3=actRegion.getEinheiten(actPartei.ParteiLong).elements();
                        while (el3.hasMoreElements()) {
                            actEinheit=(Einheit) el3.nextElement();
                            set3=new DefaultMutableTreeNode(actEinheit);
                            set2.add(set3);
                        }
                    }
                    el2=actRegion.Burgen.elements();
                    while (el2.hasMoreElements()) {
                        actBurg=(Burg) el2.nextElement();
                        set2=new DefaultMutableTreeNode(actBurg);
                        set.add(set2);
                    }
                    el2=actRegion.Schiffe.elements();
                    while (el2.hasMoreElements()) {
                        actSchiff=(Schiff) el2.nextElement();
                        set2=new DefaultMutableTreeNode(actSchiff);
                        set.add(set2);
                    }
                }
            }
            return top;
    }

}//class
