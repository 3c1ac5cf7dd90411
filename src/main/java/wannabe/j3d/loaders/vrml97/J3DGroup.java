package wannabe.j3d.loaders.vrml97;

import javax.media.j3d.Group;

import wannabe.j3d.loaders.vrml97.util.ToolkitGroup;

/**
 * The Java 3D group of a VRML Group: its children as GroupHandler builds them, or an empty group
 * when there are none.
 */
public class J3DGroup implements ToolkitGroup {
  Group group;

  public J3DGroup(GroupingNode node) {
    group = new GroupHandler().produceGrouping(node);
    if (group == null) {
      group = new Group();
      group.setCapability(Group.ALLOW_CHILDREN_READ);
    }
  }

  /**
   * Never null.
   */
  public Group getGroup() {
    return group;
  }
}
