package Visual;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/** hands a click on the map to the MapFrame */
public class MapMouseListener extends MouseAdapter {
	public MapFrame MF;

	public MapMouseListener(MapFrame MF){
		this.MF = MF;
	}

	public void mouseClicked(MouseEvent e){
		// Every click is passed on, whatever the button or click count.
		MF.mouseclickJSP1(e);
	}
}
