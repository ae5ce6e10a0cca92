/*
 * Helpers for a six-direction hex map and for whitespace-split lines that start with a "//" token.
 * Direction indices 0 to 5 are shared: changePointDir gives each step's offset, getDirString and
 * getDirInteger convert to and from names, getOppositeDir pairs offsets that cancel, and calcDist
 * counts steps over those same offsets.
 */
package Parser;

import DataTypes.PathFinding.PathRegion;
import DataTypes.hasMyPoint;
import DataTypes.myPoint;

import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

public class Functions
  {
    /**
     * Parses the trimmed text on each side of the first comma as longs, so "3, -4" gives X=3, Y=-4
     * with isSet true. Text under three characters, a missing or leading comma, or a non-numeric
     * half returns the point without setting its fields; the empty Y of "3," is one such half.
     */
    public static myPoint parsePoint (String ww)
	{
	  myPoint erg = new myPoint ();
	  if (ww.length () < 3)
	      return erg;
	  int i = ww.indexOf (",");
	  if (i <= 0)
	      return erg;
	  String strX = ww.substring (0, i);
	  String strY = ww.substring (i + 1);
	  Long lX, lY;
	  try
	    {
	      lX = new Long (strX.trim ());
	      lY = new Long (strY.trim ());
	    }
	  catch (NumberFormatException e)
	    {
		System.out.println ("Function parsePoint Cmd NumberFormat Exception, cmd:" + ww);
		System.out.println ("Cmd strX:" + strX);
		System.out.println ("Cmd strY:" + strY);
		return erg;
	    }
	  erg.X = lX.longValue ();
	  erg.Y = lY.longValue ();
	  erg.isSet = true;
	  return erg;
	}

/* Ueberprueft, ob command die Ausfuehrungszeile eines Sriptbefehls war
 * und ob befehl der Befehl war, den das Script elenden sollte.
 */
    public static boolean isScriptorder (String command, String befehl)
      {
	  // Tokens are split on whitespace, so "//script" counts as one token and fails. "script" must
	  // match exactly, while only the third token ignores case; fewer than three tokens returns
	  // false.
	  boolean erg = false;
	  int i = 0;
	  StringTokenizer st = new StringTokenizer (command);
	  String w;
	  while (st.hasMoreTokens ())
	    {
		w = st.nextToken ();
		i++;
		if ((i == 1) && !(w
		    .equalsIgnoreCase ("//")))
		    return false;
		if ((i == 2) && !(w.equals ("script")))
		    return false;
		if ((i == 3) && (w
		    .equalsIgnoreCase (befehl)))
		    return true;
	    }
	  return erg;
      }

/*
 * returns true if command is a comment ("//") whose second token
 * equals befehl (case-insensitive)
 */
    public static boolean isCommentName (String command, String befehl)
	{
	  // A lone "//", or "//name" written as one token, returns false.
	  boolean erg = false;
	  int i = 0;
	  StringTokenizer st = new StringTokenizer (command);
	  String w;
	  while (st.hasMoreTokens ())
	    {
		w = st.nextToken ();
		i++;
		if ((i == 1) && !(w
		    .equalsIgnoreCase ("//")))
		    return false;
		if ((i == 2) && (w
		    .equalsIgnoreCase (befehl)))
		    return true;
	    }
	  return erg;
	}

  /*
   * takes the token at position pos of a comment and tries to convert it
   * to a long, returns -1 otherwise
   */
    public static long getCommentLong (String command, long pos)
	{
	  // Positions count from 1 and include the "//" token, so for "// 5 17" pos 3 yields 17, and
	  // pos 1 always fails to parse. A token that really is -1 cannot be told apart from a
	  // failure.
	  long erg = -1;
	  int i = 0;
	  StringTokenizer st = new StringTokenizer (command);
	  String w;
	  while (st.hasMoreTokens ())
	    {
		w = st.nextToken ();
		i++;
		if ((i == 1) && !(w
		    .equalsIgnoreCase ("//")))
		    return -1;
		if (i == pos)
		    {
			try
			    {
				Long Lo = new Long (w);
				return Lo.longValue ();
			    }
			catch (NumberFormatException e)
			    {
				return -1;
			    }
		    }
	    }
	  return erg;
	}

    /**
     * Every element must implement hasMyPoint or the cast throws; the scan stops at the first
     * equals match.
     */
    public static boolean isMyPointIn (Vector vec, myPoint mp)
      {
	  boolean erg = false;
	  Enumeration el = vec.elements ();
	  hasMyPoint h;
	  while (el.hasMoreElements ())
	    {
		h = (hasMyPoint) el.nextElement ();
		if (h.getMyPoint ().equals (mp))
		    return true;
	    }
	  return erg;
      }

    public static String showPathRegions (Vector v)
      {
	  String erg = "showing PathRegions in Vector:\n";
	  Enumeration el = v.elements ();
	  PathRegion PR;
	  while (el.hasMoreElements ())
	    {
		PR = (PathRegion) el.nextElement ();
		erg += (PR.getPos ().toString () +
			": path:" + PR.path + " value:" + PR.pathValue +
			"\n");
	    }
	  return erg;
      }

    /**
     * Returns a new point and leaves act unchanged. Offsets are 0 (-1,+1), 1 (0,+1), 2 (+1,0), 3
     * (+1,-1), 4 (0,-1) and 5 (-1,0); any other dir copies X and Y unshifted.
     */
    public static myPoint changePointDir (myPoint act, int dir)
      {
	  myPoint ne = new myPoint ();
	  ne.X = act.X;
	  ne.Y = act.Y;

	  switch (dir)
	    {
	    case 0:
		{
		    ne.X -= 1;
		    ne.Y += 1;
		    break;
		}
	    case 1:
		{
		    ne.Y += 1;
		    break;
		}
	    case 2:
		{
		    ne.X += 1;
		    break;
		}
	    case 3:
		{
		    ne.X += 1;
		    ne.Y -= 1;
		    break;
		}

	    case 4:
		{
		    ne.Y -= 1;
		    break;
		}
	    case 5:
		{
		    ne.X -= 1;
		    break;
		}
	    }
	  return ne;
      }

    public static String getDirString (int dir)
      {
	  String erg = "";
	  switch (dir)
	    {
	    case 0:
		{
		    erg = "nw";
		    break;
		}
	    case 1:
		{
		    erg = "no";
		    break;
		}
	    case 2:
		{
		    erg = "o";
		    break;
		}
	    case 3:
		{
		    erg = "so";
		    break;
		}

	    case 4:
		{
		    erg = "sw";
		    break;
		}
	    case 5:
		{
		    erg = "w";
		    break;
		}
	    }
	  return erg;
      }

    /**
     * Gives (dir + 3) mod 6, whose changePointDir offset is the negation of dir's, for example 0
     * (-1,+1) and 3 (+1,-1); out-of-range input gives -1.
     */
    public static int getOppositeDir (int dir)
      {
	  int erg = -1;
	  switch (dir)
	    {
	    case 0:
		{
		    erg = 3;
		    break;
		}
	    case 1:
		{
		    erg = 4;
		    break;
		}
	    case 2:
		{
		    erg = 5;
		    break;
		}
	    case 3:
		{
		    erg = 0;
		    break;
		}
	    case 4:
		{
		    erg = 1;
		    break;
		}
	    case 5:
		{
		    erg = 2;
		    break;
		}
	    }
	  return erg;
      }

      /* returns the element whose myPoint equals wo, otherwise a new Object */
    public static Object getObjectByMyPoint (Vector v, myPoint wo)
      {
	  // When nothing matches, a plain new Object is returned, so callers must check its type
	  // before casting.
	  Object o1 = new Object ();
	  if (isMyPointIn (v, wo))
	    {
		Enumeration el = v.elements ();
		hasMyPoint o;
		while (el.hasMoreElements ())
		    {
			o = (hasMyPoint) el.nextElement ();
			if (o.getMyPoint ().equals (wo))
			    return o;
		    }
	    }
	  return o1;
      }

      /* hex grid distance between two points */
    public static double calcDist (myPoint von, myPoint nach)
      {
	  // Flipping both signs makes dy non-negative without changing the distance. When dx and dy
	  // share a sign, no single step moves both ways, so the cost is dx + dy. With opposite signs
	  // the (-1,+1) step covers both at once, so the cost is the larger magnitude. Example: from
	  // (3,1) to (1,2), dx=2 and dy=-1 flip to -2 and 1, giving 2.
	  int x1 = (int) von.X;
	  int y1 = (int) von.Y;
	  int x2 = (int) nach.X;
	  int y2 = (int) nach.Y;
	  int dx = x1 - x2;
	  int dy = y1 - y2;
	  if (dy < 0)
	    {
		dy = -dy;
		dx = -dx;
	    }
	  if (dx >= 0)
	      return dx + dy;
	  if (-dx >= dy)
	      return -dx;
	  return dy;
      }

    public static int getDirInteger (String dirStr)
      {
	  int i = -1;
	  for (i = 0; i < 6; i++)
	    {
		if (getDirString (i).equalsIgnoreCase (dirStr))
		    return i;
	    }
	  return -1;
      }

  }
