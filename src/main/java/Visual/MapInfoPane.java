/*
 * Turns the loaded data container into a clickable tree for the upper right pane. Selecting a node
 * puts that node's detail view into the separate lower scroll pane it was given, and the lower
 * pane is reset to "no info" each time the tree is rebuilt.
 */
package Visual;

import DataTypes.NodeObject;
import DataTypes.exchContainer;

import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

public class MapInfoPane{
	public exchContainer myEC;
	public JScrollPane  infoScrollPane;
	
	public MapInfoPane(exchContainer giv, JScrollPane mInfo){
		myEC = giv;
		infoScrollPane  = mInfo;
	}
	

	public JComponent getJComponent(){
		JEditorPane EP = new JEditorPane();
		// The detail pane is cleared before either branch, so stale details never stay next to a
		// freshly built tree or the placeholder.
		mapEmptyMoreInfo();
		if (myEC.isEmpty()){
			EP.setText("no data loaded");
			EP.setPreferredSize(new Dimension(500,500));
			return EP;
		}
		else
			return mapData();
	
	}
	
	private JComponent mapData(){
		// The root node holds the container itself, and addToNode hangs the container's entries
		// beneath it.
		final DefaultMutableTreeNode top = new DefaultMutableTreeNode(myEC);
		myEC.addToNode(top);
		final JTree tree = new JTree(top);
		tree.addTreeSelectionListener(new TreeSelectionListener(){
			public void valueChanged(TreeSelectionEvent e){
				DefaultMutableTreeNode node = (DefaultMutableTreeNode)
															 tree.getLastSelectedPathComponent();
				/** Do nothing if nothing is selected. */
				if (node == null) return;
				Object nodeInfo = node.getUserObject();
				// This cast does no check, so every user object placed in the tree, including the
				// root's, has to be a NodeObject.
				NodeObject NO = (NodeObject) nodeInfo;
                        infoScrollPane.setViewportView(NO.moreInfo());
			}		
		});
		return tree;
	}
     
	public void mapEmptyMoreInfo(){
		JEditorPane JP = new JEditorPane();
		String erstSet = "no info";
		JP.setText(erstSet);
		infoScrollPane.setViewportView(JP);

	}
	
	
}
