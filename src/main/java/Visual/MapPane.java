/*
 * Draws the background map image with area outlines on top and forwards mouse clicks to the owning
 * frame. The image size sets the panel's preferred and minimum size, so the surrounding scroll
 * pane scrolls over the whole map.
 */
package Visual;

import DataTypes.myAreaPolygon;

import Parser.MapSettings;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.util.Enumeration;

import javax.swing.JPanel;

public class MapPane 
	extends JPanel{
	private Image img;
	public boolean showPolygon = false;
	public myAreaPolygon mapAP;
	
	public MapPane(MapFrame MF){
		// The image path is relative to the working directory; the tracker waits for it to load so
		// that width and height are known before layout asks for them.
		img = getToolkit().getImage("TOL.jpg");
		MediaTracker MT = new MediaTracker(this);
		MT.addImage(img,0);
		try{
			MT.waitForAll();
		} catch (InterruptedException e){
			
		}

		this.addMouseListener(new MapMouseListener(MF));
	}

    public void paint(Graphics g){
        g.drawImage(img, 1, 1, this);
        
		// The selected area is drawn first, then every stored area when the global flag is set, so
		// the selected outline can be drawn twice.
		if (showPolygon)
			areas(g);
		if (MapSettings.showAllPolygon)
			allAreas(g);
            	
    }
   
	public Dimension getPreferredSize(){
		return new Dimension(img.getWidth(this),img.getHeight(this));
	}

	public Dimension getMinimumSize(){
		return new Dimension(img.getWidth(this),img.getHeight(this));
	}
	
	public void areas(Graphics g){
		
		// mapAP must be set whenever showPolygon is true, since it is read here without a null
		// check.
		g.drawPolygon(mapAP.myP);
	}
	

	public void allAreas(Graphics g){
          Enumeration el = MapSettings.myAreas.elements();
          while (el.hasMoreElements())
          {
              myAreaPolygon runArea = (myAreaPolygon) el.nextElement();
              g.drawPolygon(runArea.myP);
          }
	}

	
}
