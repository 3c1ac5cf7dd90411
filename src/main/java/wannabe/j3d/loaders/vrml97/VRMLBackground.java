package wannabe.j3d.loaders.vrml97;

import javax.media.j3d.Background;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.Group;
import javax.vecmath.Point3d;

/**
 * Only the first sky colour reaches Java 3D; the angles, ground colours and images are parsed.
 */
public class VRMLBackground extends VRMLNode implements ChildNode {
  MFColor _skyColor = new MFColor(0.0f, 0.0f, 0.0f);
  MFFloat _skyAngle = null;
  MFColor _groundColor = null;
  MFFloat _groundAngle = null;
  MFString _backUrl = null;
  MFString _bottomUrl = null;
  MFString _frontUrl = null;
  MFString _leftUrl = null;
  MFString _rightUrl = null;
  MFString _topUrl = null;

  /**
   * A background of the first sky colour (black for an empty list), shown everywhere.
   */
  public Background getBackground() {
    Background b = new Background();
    if (_skyColor != null && _skyColor.getSize() > 0) {
      SFColor c = _skyColor.getElement(0);
      b.setColor(c.r, c.g, c.b);
    }
    b.setApplicationBounds(new BoundingSphere(new Point3d(), Double.MAX_VALUE));
    return b;
  }

  public Group produceChild() {
    return null;
  }
}
