package wannabe.j3d.loaders.vrml97;

import javax.media.j3d.Group;

import wannabe.j3d.loaders.vrml97.util.ToolkitGroup;

/**
 * This is the J3DCollision object, the Java3D group for a
 * VRMLCollision node.
 *
 */


public class J3DCollision implements ToolkitGroup {

  public J3DCollision() {
    group = new Group();
    group.setCapability(Group.ALLOW_CHILDREN_READ);
  }
  
  /**
   * Unlike the no-argument constructor, this leaves group null when the node has no children list.
   */
  public J3DCollision(VRMLCollision newNode) {
    produceCollision(newNode);
  }


  Group group = null;

  /**
   * The getGroup() method returns the Java3D node for this J3DCollision.
   *
   * @returns Group the Java3D node for this J3DCollision object.
   */

  public Group getGroup() {
    return group;
  }


  /**
   * The produceCollision method builds the Java3D group for the
   * children of the collision node.
   *
   * @param obj the collision node to convert.
   */
	
  public void produceCollision(VRMLCollision obj) {

    GroupHandler handler = new GroupHandler();
    // Replaces any existing group, possibly with null.
    group = handler.produceGrouping(obj);
  }
}
