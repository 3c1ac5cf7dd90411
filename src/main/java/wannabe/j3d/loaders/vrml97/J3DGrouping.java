package wannabe.j3d.loaders.vrml97;

import javax.media.j3d.Group;

/**
 * This is the J3DGrouping class.
 *
 */

public class J3DGrouping {


    /**
     * Ctor for J3DGrouping.
     */

    public J3DGrouping() {
    }

    Group group = null;

    /**
     * The getGroup() method returns the Java3D node for this J3DGrouping.
     *
     * @returns Group the Java3D node for this J3DGrouping object.
     */

    public Group getGroup() {
      return group;
    }
	

    /**
     * The result is not returned but read through getGroup. With no children list, group keeps its
     * earlier value, null at first.
     */
    public void produceGrouping(GroupingNode obj) {
      Group newGroup = null;
      MFNode children = obj.getChildren();
      if (children == null) 
	return;

      // Process each child
      newGroup = new Group();
      // group is set before the children are added, so getGroup sees the partly filled Group if a
      // child conversion throws.
      group = newGroup;

      for (int i=0, n=children.getSize(); i < n; i++) {
	Group grp = null;
	VRMLNode node = children.getElement(i);

	if (node instanceof ChildNode) {
	  ChildNode cnode = (ChildNode) node;
	  // A child that yields null is dropped without a message, unlike a failed nested group.
	  if ((grp = cnode.produceChild()) != null)
	    newGroup.addChild(grp);
	} else if (node instanceof GroupingNode) {
	  J3DGroup j3dGroup = new J3DGroup((GroupingNode)node);
	  if ((grp = j3dGroup.getGroup()) != null)
	    newGroup.addChild(grp);
	  else
	    System.out.println("Group: newGroup == null!");
	} else
	  System.out.println("Group: " + node + " not implemented");
      }	
    }
}
