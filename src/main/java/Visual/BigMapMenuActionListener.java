/*
 * Dispatches the map menu's commands. Most commands cast actComponent to MapFrame and call one of
 * its area or data methods. "Settings", "Help", "Info" and "Debug" open new windows, and "Exit"
 * saves both settings stores before ending the process.
 */
package Visual;

import Help.HelpFrame;

import Parser.MapSettings;
import Parser.Settings;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JFrame;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * listener for BigMapMenu
 */
public class BigMapMenuActionListener implements ActionListener {
	/**
	 * Must be a MapFrame for any area or data command, since those branches cast it without a
	 * check.
	 */
	public Component actComponent;
	
	DefaultMutableTreeNode tree;
	/**
	 * for creation, give a Component, that the new Frames are part of
	 *
	 *@param  givC the MapFrame
	 */
	public BigMapMenuActionListener(Component givC) {
		actComponent = givC;
	}
	/**
	 * handle the menu commands
	 *
	 *@param  event: ActionEvent
	 */
	public void actionPerformed(ActionEvent event) {
		// The checks below are independent ifs, not else-if, so a command matching several
		// prefixes would run each matching branch; Exit ends the process before the later checks.
		String cmd = event.getActionCommand(); //get the command
		if (cmd.equals("Open"))
			System.out.println("Report -> Open");
		if (cmd.equals("Exit")) {
			Settings.saveSettings();
			MapSettings.saveSettings();
			System.exit(0);
		} //exit the program
		if (cmd.startsWith("Load:")) {
			// Drops the five-character "Load:" prefix, so "Load:North" selects the area "North".
			String FileName = cmd.substring(5);
			MapFrame MF = (MapFrame)actComponent;
			MF.AreaMenuSelect(FileName);
		}
		if ( cmd.startsWith("none") ) {
			MapFrame MF = (MapFrame)actComponent;
			MF.AreaMenuDeselect();
		}
		if ( cmd.equals("new") ) {
			MapFrame MF = (MapFrame)actComponent;
			MF.AreaNew();
		}
		if ( cmd.startsWith("deleteArea") ) {
			MapFrame MF = (MapFrame)actComponent;
			MF.AreaDelete();
		}
		if ( cmd.startsWith("saveArea") ) {
			MapFrame MF = (MapFrame)actComponent;
			MF.AreaSave();
		}
		if ( cmd.startsWith("show all") ) {
			MapFrame MF = (MapFrame)actComponent;
			MF.changeShowAllPolygon();
		}
		// Passes the whole event rather than only the command, so the handler has access to the
		// event's source.
		if ( cmd.startsWith("newAreaName") ) {
			MapFrame MF = (MapFrame)actComponent;
			MF.NewAreaName(event);
		}
		if (cmd.equals("Settings")) {
			JFrame SF = new SettingsFrame();
			SF.setVisible(true);
		}
		if (cmd.equals("read Data")) {
			MapFrame MF = (MapFrame)actComponent;
			MF.loadData();
		}
		if (cmd.equals("Debug"))
			new DebugFrame();
		if (cmd.equals("Help"))
			new HelpFrame();
		if (cmd.equals("Info"))
			new InfoFrame();
	}

	
}
