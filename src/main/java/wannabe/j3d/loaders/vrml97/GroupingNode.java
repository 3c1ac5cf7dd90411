package wannabe.j3d.loaders.vrml97;

import javax.media.j3d.Group;

/**
 * A node that holds children (Group, Transform, Collision).
 */
public interface GroupingNode {
  public MFNode getChildren();

  public Group produceGroup();
}
