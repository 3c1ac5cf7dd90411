package wannabe.newgui.tree;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Tree model that propagates node renames to the owning FancyTree.
 */

public class FancyTreeModel extends DefaultTreeModel {
      protected FancyTree _back;

      public FancyTreeModel(TreeNode root,FancyTree tree) {
          super(root);
          _back = tree;
      }
      /**
     * Sets the new name on the FancyData of the node identified by path,
     * updates the name table of the FancyTree and notifies the change.
     */

      public void valueForPathChanged(TreePath path, Object newValue) {

	  DefaultMutableTreeNode aNode = (DefaultMutableTreeNode)
	  path.getLastPathComponent();

	  FancyData sampleData = (FancyData)aNode.getUserObject();

	  String oldK = sampleData.string();
	  // Fails if the cell editor supplies something other than a String.
	  String newK = (String)newValue;

	  sampleData.setString(newK);
	  // false, because this node's label is already set. true would rename FancyTree's
	  // last-clicked node instead.
	  _back.changeName(oldK,newK,false);

	  nodeChanged(aNode);
      }
}
