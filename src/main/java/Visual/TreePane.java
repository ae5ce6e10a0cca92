/*
 * A split pane that can be embedded: it shows a single-selection tree on the left and the info
 * pane of the selected node on the right, much like TreeFrame but without its own window.
 */
package Visual;

import DataTypes.NodeObject;

import javax.swing.JEditorPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

public class TreePane 
	extends JSplitPane{
	private JScrollPane RightPane;

	public TreePane(DefaultMutableTreeNode top){
		super();
		final JTree tree = new JTree(top);
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);  
		tree.addTreeSelectionListener(new TreeSelectionListener(){
			public void valueChanged(TreeSelectionEvent e){
				DefaultMutableTreeNode node = (DefaultMutableTreeNode)
																														 tree.getLastSelectedPathComponent();
				/** Do nothing if nothing is selected. */
				if (node == null) return;
				Object nodeInfo = node.getUserObject();
				// The root and all child user objects must be NodeObject instances for this
				// unchecked cast to succeed.
				NodeObject NO = (NodeObject) nodeInfo;
				RightPane.setViewportView(NO.infoPane());
			}		
		});
		JScrollPane treeView = new JScrollPane(tree);
		JEditorPane edPane=new JEditorPane();
		edPane.setEditable(false);
		RightPane = new JScrollPane(edPane);
		
		this.setLeftComponent(treeView);
	    this.setRightComponent(RightPane);
		// The divider is set as a fraction of the width, here one tenth, which leaves most of the
		// space for the detail side.
		this.setDividerLocation(0.1);
	}
}
