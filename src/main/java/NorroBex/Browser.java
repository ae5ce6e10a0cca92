package NorroBex;

import java.awt.Dimension;
import java.io.IOException;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.AbstractDocument;

/** a scrollable HTML view that follows clicked links */
public class Browser extends JPanel implements HyperlinkListener {
	public JEditorPane JEP = new JEditorPane();

	public Browser(){
		JEP.setEditable(false);
		JEP.setContentType("text/html");
		JEP.addHyperlinkListener(this);
		JScrollPane JSP = new JScrollPane(JEP);
		JSP.setPreferredSize(new Dimension(700,500));
		add(JSP);
		}

	public void showPage(String url){
		try{
			// load at once, so that a page that cannot be loaded is seen here
			((AbstractDocument)JEP.getDocument()).setAsynchronousLoadPriority(-1);
			JEP.setPage(url);
			}
		catch (IOException e){
			JEP.setContentType("text/plain");
			JEP.setText("page could not be loaded: "+url);
			}
		}

	public void hyperlinkUpdate(HyperlinkEvent e){
		if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) showPage(e.getURL().toString());
		}
	}
