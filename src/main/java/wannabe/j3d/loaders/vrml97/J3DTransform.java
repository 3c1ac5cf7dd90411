package wannabe.j3d.loaders.vrml97;

import javax.media.j3d.Group;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Vector3d;

import wannabe.j3d.loaders.vrml97.util.ToolkitGroup;

/**
 * The Java 3D group of a VRML Transform: a TransformGroup over the children's group, with the
 * VRML97 matrix T * C * R * SR * S * -SR * -C (translation, center, rotation, scale orientation,
 * scale).
 */
public class J3DTransform implements ToolkitGroup {
  TransformGroup group = new TransformGroup();
  /** The transforms around the node being built, for the GRF text of its meshes (J3DToolkitImpl). */
  static Transform3D world = new Transform3D();

  public J3DTransform(VRMLTransform node) {
    Transform3D m = move(node._translation, 1);
    m.mul(move(node._center, 1));
    m.mul(turn(node._rotation));
    Transform3D sr = turn(node._scaleOrientation);
    m.mul(sr);
    Transform3D s = new Transform3D();
    SFVec3f sc = node.getScale();
    s.setScale(new Vector3d(sc.x, sc.y, sc.z));
    m.mul(s);
    sr.invert();
    m.mul(sr);
    m.mul(move(node._center, -1));
    group.setTransform(m);
    // children read, transform read and write
    group.setCapability(TransformGroup.ALLOW_CHILDREN_READ);
    group.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
    group.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
    Transform3D outer = world;
    world = new Transform3D(outer);
    world.mul(m);
    try {
      group.addChild(new J3DGroup(node).getGroup());
    } finally {
      world = outer;
    }
  }

  private static Transform3D move(SFVec3f v, int sign) {
    Transform3D t = new Transform3D();
    t.setTranslation(new Vector3d(sign * v.x, sign * v.y, sign * v.z));
    return t;
  }

  private static Transform3D turn(SFRotation r) {
    Transform3D t = new Transform3D();
    t.setRotation(r.getAxisAngle4f());
    return t;
  }

  public Group getGroup() {
    return group;
  }
}
