/*
 * Holds the named area polygons in one shared static Vector, read from and written to a text file
 * in the working directory. The file holds a header line, then for each area an "Area: name" line
 * followed by its "Point: x,y" lines, then "END". loadSettings must run first, because it creates
 * myAreas and stores the listener and frame that later methods pass to new polygons. The list is
 * kept sorted, so lookups and saves see the areas in their natural order.
 */
package Parser;

import DataTypes.myAreaPolygon;

import Visual.BigMapMenuActionListener;
import Visual.MapFrame;

import java.awt.Point;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JComponent;

public class MapSettings
  {
    public static Vector myAreas;
    static String fileName = "FFTools_Areas.ini";
    static int mode;
    private static BufferedReader f;
    private static myAreaPolygon mAP;
    private static BigMapMenuActionListener mAL;
    private static MapFrame actMF;
    public static boolean showAllPolygon = false;
    public static String actAreaInfo = "all";

    public static void loadSettings (BigMapMenuActionListener AL, MapFrame MF)
      {
	  // The list is replaced even when the file is missing, so later calls see an empty list
	  // rather than null.
	  myAreas = new Vector ();
	  mAL = AL;
	  actMF = MF;
	  String line;
	  boolean erg;
	  try
	    {
		f = new BufferedReader (new FileReader (fileName));
		erg = true;
	      }
		catch (IOException e)
		  {
		      System.out.println (fileName + " not found");
		      erg = false;
		  }
	  if (erg)
	    {
		System.out.println ("reading settings file");
		try
		  {
		      // The header and END lines match neither prefix in explore and are ignored.
		      while ((line = f.readLine ()) != null)
			  explore (line);
		      f.close ();
		    }
		catch (IOException e)
		  {
		      System.out.println ("File Read Error *");
		  }
	    }
		  // Collections.sort needs myAreaPolygon to be Comparable; the order is set once here,
		  // after all areas are read.
		  Collections.sort (myAreas);
      }

    private static void explore (String line)
      {
	  if (line.startsWith ("Area: "))
	    {
		String set = line.substring (6);
		mAP = new myAreaPolygon (mAL, actMF);
		mAP.Name = set;
		myAreas.addElement (mAP);
	    }
	  // Each point attaches to the polygon from the most recent Area line, so a Point line before
	  // any Area line fails on a null mAP. "Point: 12,-5" adds (12,-5). Spaces around the numbers
	  // or non-numeric text throw NumberFormatException, which the IOException handler in
	  // loadSettings does not catch.
	  if (line.startsWith ("Point: "))
	    {
		String set = line.substring (7);
		int i = set.indexOf (",");
		if (i < 0)
		  {
		      System.out.println ("wrong point in setting file");
		      return;
		  }
		String setX = set.substring (0, i);
		String setY = set.substring (i + 1);
		Integer sX = new Integer (setX);
		Integer sY = new Integer (setY);
		int x = sX.intValue ();
		int y = sY.intValue ();
		mAP.myP.addPoint (x, y);
	    }

      }

    /**
     * Overwrites the file in the format explore reads and writes points as "x,y" with no spaces,
     * so they parse back. Write errors are only printed.
     */
    public static void saveSettings ()
      {
	  Writer fileWriter;
	  BufferedWriter writer;
	  myAreaPolygon actAP;
	  Enumeration el, el2;
	  Point actP;
	  try
	    {
		fileWriter = new FileWriter (fileName);
		writer = new BufferedWriter (fileWriter);
		writer.write ("FFTools Setting-File: Areas");
		writer.newLine ();
		el = myAreas.elements ();
		while (el.hasMoreElements ())
		  {
		      actAP = (myAreaPolygon) el.nextElement ();
		      writer.write ("Area: " + actAP.Name);
		      writer.newLine ();
		      el2 = actAP.getPointVector ().elements ();
		      while (el2.hasMoreElements ())
			{
			    actP = (Point) el2.nextElement ();
			    writer.write ("Point: " + actP.x + "," + actP.y);
			    writer.newLine ();
			}
		  }
		writer.write ("END");
		writer.newLine ();
		writer.newLine ();
		writer.close ();
		fileWriter.close ();
		System.out.println ("wrote settings file (areas)");
	      }
    catch (IOException
               e)
        {
          System.out.println ("could not write settings file (areas)");
        }

	  }

    /**
     * Matches Name exactly and case-sensitively. When nothing matches, the new polygon returned is
     * not added to myAreas, so changes to it are never saved.
     */
    public static myAreaPolygon GETmyAreaPolygon (String Name)
	{
	  myAreaPolygon erg = new myAreaPolygon (mAL, actMF);
	  Enumeration el = myAreas.elements ();
	  myAreaPolygon actAP;
	  while (el.hasMoreElements ())
	      {
		  actAP = (myAreaPolygon) el.nextElement ();
		  if (actAP.Name
		      .equals (Name))
		      {
			  erg = actAP;
			  return erg;
		      }
	      }
	  System.out.println ("empty myAP returned");
	  return erg;
	  }

	/**
	 * mAL.actComponent must be a MapFrame. The first polygon in sorted order whose outline
	 * contains (x,y) supplies the pane; otherwise the map's own info pane is returned.
	 */
	public static JComponent getRealInfoPane (int x, int y)
	{
	  MapFrame MF = (MapFrame) mAL.actComponent;
	  actAreaInfo = "all";
	  JComponent erg = MF.MapIP.getJComponent ();
	  Enumeration el = myAreas.elements ();
	  myAreaPolygon actAP;
	  while (el.hasMoreElements ())
	      {
		  actAP = (myAreaPolygon) el.nextElement ();
		  if (actAP.myP.contains (x, y))
		      {
			  return actAP.RealinfoPane (MF.actExchContainer);
		      }
	      }
	  return erg;
	  }

	/**
	 * Returns false and changes nothing when the name already exists. Otherwise it adds an empty
	 * polygon and re-sorts, keeping the order that loadSettings set up.
	 */
	public static boolean newAreaPolygon (String Name)
	{
	  boolean erg = false;
	  Enumeration el = myAreas.elements ();
	  myAreaPolygon actAP;
	  myAreaPolygon actAP1;
	  while (el.hasMoreElements ())
	      {
		  actAP = (myAreaPolygon) el.nextElement ();
		  if (actAP.Name
		      .equals (Name))
		    return erg;
	      }
	  erg = true;
	  actAP1 = new myAreaPolygon (mAL, actMF);
	  actAP1.Name = Name;
	  myAreas.addElement (actAP1);
	  Collections.sort (myAreas);
	  return erg;
	  }

	/**
	 * Names are matched exactly, and each match prints whether removeElement succeeded.
	 */
	public static void deletePolygon (String Name)
	{
	  Enumeration el = myAreas.elements ();
	  myAreaPolygon actAP;

	  while (el.hasMoreElements ())
	      {
		  actAP = (myAreaPolygon) el.nextElement ();
		  if (actAP.Name
		      .equals (Name))
		      {
			  if (myAreas.removeElement (actAP))
			      System.out.println ("Area " + Name + " removed");
			  else
			      System.out.println ("Area " + Name + " not removed");
		      }
	      }

	  }

      }
