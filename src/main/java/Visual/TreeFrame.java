/*
 * Opens a window with a single-selection tree on the left and, on the right, the info pane of the
 * selected node. The caller supplies the tree's root, and the constructor neither packs nor shows
 * the frame.
 */
package Visual;

import DataTypes.NodeObject;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

public class TreeFrame 
	extends JFrame{
	private JScrollPane RightPane;

	public TreeFrame(DefaultMutableTreeNode top){
		super("TreeFrame");
		final JTree tree = new JTree(top);
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);  
		tree.addTreeSelectionListener(new TreeSelectionListener(){
			public void valueChanged(TreeSelectionEvent e){
				DefaultMutableTreeNode node = (DefaultMutableTreeNode)
																														 tree.getLastSelectedPathComponent();
				/** Do nothing if nothing is selected. */
				if (node == null) return;
				Object nodeInfo = node.getUserObject();
				// Each node's user object must be a NodeObject, as the cast is unchecked.
				NodeObject NO = (NodeObject) nodeInfo;
				// RightPane is assigned later in the constructor, but this handler only runs on
				// user selection, by which time the field is set.
				RightPane.setViewportView(NO.infoPane());
			}		
		});
		JScrollPane treeView = new JScrollPane(tree);
		JEditorPane edPane=new JEditorPane();
		edPane.setEditable(false);
		RightPane = new JScrollPane(edPane);
		JSplitPane splitPane = new JSplitPane();
		splitPane.setLeftComponent(treeView);
		splitPane.setRightComponent(RightPane);
		// Both sides share a 300x200 minimum, which limits how far the divider can be dragged
		// either way.
		Dimension minimumSize = new Dimension(300, 200);
		RightPane.setMinimumSize(minimumSize);
		treeView.setMinimumSize(minimumSize);
		splitPane.setPreferredSize(new Dimension(600, 400));
		this.getContentPane().add(splitPane, BorderLayout.CENTER);		
	}
}
