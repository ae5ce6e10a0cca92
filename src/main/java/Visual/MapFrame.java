/*
 * Builds the main map window: the map image sits on the left, with an info pane above a detail
 * pane on the right, and area menu actions are routed through it. Clicks on the map either show
 * info for the clicked spot or add a corner to the area being drawn, depending on the current
 * mode. The selected area name, the mode and the loaded data container are shared by all the
 * handlers. Selecting, deselecting, creating, deleting and loading each reset these fields and
 * swap the view shown in the upper right pane.
 */
package Visual;

import DataTypes.exchContainer;
import DataTypes.myAreaPolygon;

import Parser.MapSettings;
import Parser.Settings;

import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JViewport;

public class MapFrame 
	extends JFrame{
	public BigMapMenu BM;
	public BigMapMenuActionListener BMAL;
	public JScrollPane JSP1;
	public JScrollPane JSP2;
	public JScrollPane JSP3;
	public JSplitPane JP;
	public JSplitPane JP2;
	public MapPane MapP;
	public MapInfoPane MapIP;
	public String actAPName = "none";
	public exchContainer actExchContainer;
	/**
	 * 0 means a click shows info for the clicked point; 1 means a click appends a corner to the
	 * area named by actAPName. Only a successful NewAreaName sets 1, and selecting, deselecting,
	 * saving or loading sets it back to 0.
	 */
	public long mode = 0;
	
	public MapFrame(){
		super("FFTools: mapstats");
		BMAL = new BigMapMenuActionListener(this);
		// Both settings loads run before MapPane is built, because the map pane and the menu read
		// MapSettings when they paint and build their items.
		Settings.loadSettings();
		MapSettings.loadSettings(BMAL ,this);
		actExchContainer = new exchContainer();
		MapP = new MapPane(this);
		JSP1 = new JScrollPane(MapP);
		JSP3 = new JScrollPane();
		// The info pane gets JSP3 so that selecting a tree node can put that node's details into
		// the lower right pane.
		MapIP = new MapInfoPane(actExchContainer, JSP3);
		JSP2 = new JScrollPane(MapIP.getJComponent());
		JP2 = new JSplitPane(JSplitPane.VERTICAL_SPLIT, JSP2, JSP3);
		JP2.setDividerLocation(300);
		JP= new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, JSP1, JP2);
		JP.setDividerLocation(600);
		JP.revalidate();
		setContentPane(JP);
		this.pack();
			
		BM = new BigMapMenu(BMAL);
		this.setJMenuBar(BM);
		this.setVisible(true);
	}
 
	
	public void mouseclickJSP1(MouseEvent e){
		if (mode == 0){
			JSP2.setViewportView(MapSettings.getRealInfoPane(e.getX(), e.getY()));
			JSP2.repaint();	
		}
		if (mode == 1){
			// In drawing mode each click adds the mouse position as one more polygon corner and
			// refreshes the area's info so the new point shows at once.
			myAreaPolygon actAP = MapSettings.GETmyAreaPolygon(actAPName);
			actAP.myP.addPoint(e.getX(), e.getY());
			MapP.repaint();
			JSP2.setViewportView(actAP.infoPane());
			JSP2.repaint();
		}

	}
	
	public void AreaMenuSelect(String Name){
		MapP.mapAP = MapSettings.GETmyAreaPolygon(Name);
		MapP.showPolygon = true;
		MapP.repaint();
		Point tp;
		JViewport test = JSP1.getViewport();
		// Scrolls so the area's upper-left corner sits 40 pixels in from the view's corner; for
		// example, an upper-left corner at (100,60) gives a view position of (60,20).
		tp=MapP.mapAP.upLeft();
		tp.x = tp.x-40;
		tp.y = tp.y-40;
		test.setViewPosition(tp);
		JSP1.setViewport(test);
		actAPName = Name;	
		JSP2.setViewportView(MapSettings.GETmyAreaPolygon(Name).infoPane());
		JSP2.repaint();
		mode = 0;
	}

	public void AreaMenuDeselect(){
		MapP.showPolygon = false;
		MapP.repaint();
		actAPName = "none";
		mode = 0;
		// A fresh MapInfoPane over the same container rebuilds the data tree from whatever is
		// loaded now, and it also resets the lower pane to "no info".
		JSP2.setViewportView(new MapInfoPane(actExchContainer, JSP3).getJComponent());
		JSP2.repaint();
	}
	
	public void AreaDelete(){
		MapSettings.deletePolygon(actAPName);
		BM.newMenu();
		this.AreaMenuDeselect();
	}

	public void changeShowAllPolygon(){
		if ( MapSettings.showAllPolygon)
			MapSettings.showAllPolygon = false;
		else
			MapSettings.showAllPolygon = true;
		BM.newMenu();
		MapP.repaint();
	}
	
	public void AreaNew(){
		this.AreaMenuDeselect();
		// Deselecting first clears any active area, so drawing mode cannot keep adding points to
		// the old polygon while a name is being typed.
		JSP2.setViewportView(new InputAreaName(BMAL));
		JSP2.repaint();
	}
		
	public void NewAreaName(ActionEvent e){
		JTextField src = (JTextField)e.getSource();
		String newName = src.getText();
		// Drawing mode starts only when the new name is accepted; if it is refused, the name input
		// stays visible and nothing else changes.
		if (MapSettings.newAreaPolygon(newName)){
			mode=1;
			actAPName = newName;
			MapP.mapAP = MapSettings.GETmyAreaPolygon(newName);
			MapP.showPolygon = true;
			MapP.repaint();
			JSP2.setViewportView(MapSettings.GETmyAreaPolygon(newName).infoPane());
			JSP2.repaint();
			BM.newMenu();
		}

	}
	
	public void AreaSave(){
		mode=0;
	}
	
	public void loadData(){
		mode = 0;
		// The load pane starts its own loader thread, and mode 0 keeps later map clicks from
		// editing a polygon while loading runs.
		JSP2.setViewportView(new exchLoadPane(this));
		JSP2.repaint();
	}
}
