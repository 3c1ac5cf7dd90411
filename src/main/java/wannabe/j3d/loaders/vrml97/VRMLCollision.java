package wannabe.j3d.loaders.vrml97;

import javax.media.j3d.Group;

/**
 * Collision is built as a plain group of its children; collide and proxy are only parsed.
 */
public class VRMLCollision extends VRMLNode implements GroupingNode, ChildNode {
  MFNode _children = null;
  SFBool _collide = new SFBool(true);
  SFVec3f _bboxCenter = new SFVec3f(0.0f, 0.0f, 0.0f);
  SFVec3f _bboxSize = new SFVec3f(-1.0f, -1.0f, -1.0f);
  ChildNode _proxy = null;

  public MFNode getChildren() {
    return _children;
  }

  public Group produceChild() {
    return produceGroup();
  }

  /**
   * Null when the node has no children.
   */
  public Group produceGroup() {
    return new J3DCollision(this).getGroup();
  }
}
