/*
 * A Swing panel holding a read-only HTML editor pane inside a 700x500 scroll pane, which acts as a
 * small browser. Activated hyperlinks are loaded into the same pane through showPage. When loading
 * throws an IOException, the view is replaced by a plain-text message naming the URL.
 */
package NorroBex;

import java.awt.Dimension;
import java.io.IOException;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;
import javax.swing.text.html.HTMLEditorKit;

/** a scrollable HTML view that follows clicked links */
public class Browser extends JPanel implements HyperlinkListener {
	public JEditorPane JEP = new JEditorPane();

	public Browser(){
		JEP.setEditable(false);
		// load at once, so that a page that cannot be loaded is seen in showPage
		JEP.setEditorKitForContentType("text/html", new HTMLEditorKit(){
			public Document createDefaultDocument(){
				AbstractDocument doc = (AbstractDocument)super.createDefaultDocument();
				doc.setAsynchronousLoadPriority(-1);
				return doc;
				}
			});
		JEP.setContentType("text/html");
		JEP.addHyperlinkListener(this);
		JScrollPane JSP = new JScrollPane(JEP);
		JSP.setPreferredSize(new Dimension(700,500));
		add(JSP);
		}

	public void showPage(String url){
		try{
			JEP.setPage(url);
			}
		catch (IOException e){
			// The content type is switched to plain text before setText so the message shows
			// literally instead of being parsed as HTML.
			JEP.setContentType("text/plain");
			JEP.setText("page could not be loaded: "+url);
			}
		}

	public void hyperlinkUpdate(HyperlinkEvent e){
		// Only ACTIVATED events navigate; hover enter and exit events are ignored.
		if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) showPage(e.getURL().toString());
		}
	}
