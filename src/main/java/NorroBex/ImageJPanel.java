/*
 * Panel that loads an image from the "Data/" resource folder beside its class, waits for it to
 * finish loading, and draws it at offset 1,1; the no-argument constructor never sets hasURL, so it
 * draws nothing.
 */
package NorroBex;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.net.URL;

import javax.swing.JPanel;

public class ImageJPanel extends JPanel {
 	private Image img;
 	public boolean hasURL = false;
 	public ImageJPanel(){
 		super();
	}
 	public ImageJPanel(String Name){
		URL url = ImageJPanel.class.getResource("Data/" + Name);
		img = Toolkit.getDefaultToolkit().getImage(url);
		MediaTracker MT = new MediaTracker(this);
		MT.addImage(img,0);
		try{
			MT.waitForAll();
			hasURL = true;
			}
		catch (java.lang.InterruptedException e){
			// Keeps the interrupt flag set; hasURL stays false, so paint skips the image.
			Thread.currentThread().interrupt();
			}
		}
 	public void paint(Graphics g) {
		if (hasURL){
			g.drawImage(img,1,1,this);
			}
		}   
	}
