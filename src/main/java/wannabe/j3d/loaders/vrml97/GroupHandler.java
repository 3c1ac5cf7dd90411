package wannabe.j3d.loaders.vrml97;

import javax.media.j3d.Group;

/**
 * If clients want to construct only Java3D code based on the VRMLNode
 * data structure, they can do so by obtaining a handle to the
 * J3DToolkitImpl and invoking it's produce<node-type> method.
 * Alternatively, they can use a factory such as GroupHandler which
 * constructs the appropriate toolkit objects without the client being
 * concerned with J3D classes.
 *
 */

public class GroupHandler {

    /**
     * Ctor for the GroupHandler class.
     */

    public GroupHandler() {
    }

    Group group = null;

    /**
     * The produceGrouping method builds a Java3D Group holding the
     * children of the given grouping node.
     *
     * @param obj the grouping node to convert.
     * @returns Group the new Group, or null if the node has no children.
     */

    public Group produceGrouping(GroupingNode obj) {
      Group newGroup = null;
      MFNode children = obj.getChildren();
      if (children == null) 
	return null;

      // Process each child
      newGroup = new Group();
      newGroup.setCapability(Group.ALLOW_CHILDREN_READ);
      // Each call replaces the group field with the newest Group.
      group = newGroup;

      for (int i=0, n=children.getSize(); i < n; i++) {
	Group grp = null;
	VRMLNode node = children.getElement(i);

	// ChildNode is tested first, so a node that is both kinds is converted as a child.
	if (node instanceof ChildNode) {
	  ChildNode cnode = (ChildNode) node;
	  if ((grp = cnode.produceChild()) != null)
	    newGroup.addChild(grp);
	  else
	    System.out.println("grp == null; node = " + node);
	} else if (node instanceof GroupingNode) {
	  J3DGroup j3dGroup = new J3DGroup((GroupingNode)node);
	  if ((grp = j3dGroup.getGroup()) != null) {
	    newGroup.addChild(grp);
	  } else
	    System.out.println("Group: newGroup == null!");
	} else
	  System.out.println("Group: " + node + " not implemented");
      }	
      return newGroup;
    }
}
