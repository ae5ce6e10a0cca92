/*
 * Stores a named map area as an AWT Polygon, with helpers that read its vertices, find its
 * top-left bounding corner and build side panels. infoPane gives an editing panel whose buttons
 * send action commands to the shared BigMapMenuActionListener and are disabled unless
 * Settings.FFversion is true. RealinfoPane, for a non-empty container, sets
 * MapSettings.actAreaInfo to this area's name before asking the map frame's info panel for its
 * component, so area-filtered faction counts refer to this polygon. Areas sort by Name.
 */
package DataTypes;

import Parser.MapSettings;
import Parser.Settings;

import Visual.BigMapMenuActionListener;
import Visual.MapFrame;

import java.awt.Component;
import java.awt.Point;
import java.awt.Polygon;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;

public class myAreaPolygon implements Comparable {
	public String Name = "no name";	
	public Polygon myP = new Polygon();
	public BigMapMenuActionListener AL;
	public MapFrame actMF;

	public myAreaPolygon(BigMapMenuActionListener actionListener, MapFrame mapFrame){
		this.AL = actionListener;
		this.actMF = mapFrame;
	}
	
	/**
	 * Only the first npoints entries of the vertex arrays are read, since the arrays can be longer
	 * than the point count.
	 */
	public Vector getPointVector(){
		Vector erg = new Vector();
		if (this.myP.npoints > 0){
			for (int i= 0; i<this.myP.npoints; i++){
				int x = this.myP.xpoints[i];
				int y = this.myP.ypoints[i];
				
				erg.addElement(new Point(x,y));
			}
	
			return erg;
		}else return erg;
	}
	
	/**
	 * Minimum x and y are taken separately, so the result is the bounding box corner, not always a
	 * vertex; vertices (5,9) and (3,12) give (3,9). With no points it returns (0,0) instead of the
	 * MAX_VALUE starts.
	 */
	public Point upLeft(){
		Point erg = new Point();
		erg.x = 0;
		erg.y = 0;
		int miny = Integer.MAX_VALUE;
		int minx = Integer.MAX_VALUE;
		
		Enumeration el = this.getPointVector().elements();
		while (el.hasMoreElements()){
			Point kuck = (Point) el.nextElement();
			if (kuck.x < minx){
				minx = kuck.x;
			}
			if (kuck.y < miny){
				miny = kuck.y;
			}
		}
		if (this.myP.npoints > 0) erg = new Point(minx, miny);
		return erg;
	}
	
	public Component infoPane(){
		JEditorPane erg = new JEditorPane();
		String set = "Area: "+this.Name+"\n";
		set = set + "Points: "+this.myP.npoints+"\n";
		erg.setText(set);
		
		JPanel erg2 = new JPanel();
		JButton b1 = new JButton("Delete");
		b1.setActionCommand("deleteArea");
		if (!Settings.FFversion) b1.setEnabled(false);
		b1.addActionListener(this.AL);
		
		erg2.add(b1);
		b1 = new JButton("Save Area");
		b1.setActionCommand("saveArea");
		if (!Settings.FFversion) b1.setEnabled(false);
		b1.addActionListener(this.AL);
		erg2.add(b1);
		
		b1 = new JButton("New Area");
		b1.setActionCommand("new");
		if (!Settings.FFversion) b1.setEnabled(false);
		b1.addActionListener(this.AL);
		
		erg2.add(b1);

		JSplitPane erg3 = new JSplitPane(JSplitPane.VERTICAL_SPLIT, erg, erg2);
		return erg3;
	}

	
	public JComponent RealinfoPane(exchContainer EC){
		JEditorPane erg = new JEditorPane();

		if (EC.isEmpty()){
			String set = "Area: "+this.Name+"\n";
			erg.setText(set);
			return erg;
		}else{
			// Must be set before getJComponent so the panel is built for this area.
			MapSettings.actAreaInfo = this.Name;
		
			return this.actMF.MapIP.getJComponent();
		}
	}
	
	public int compareTo(Object o){
		myAreaPolygon vergl = (myAreaPolygon)o;
		return this.Name.compareTo(vergl.Name);
	}

}
