package wannabe.j3d.loaders.vrml97;

import javax.media.j3d.Group;

import wannabe.j3d.geometry.Cone;
import wannabe.newgui.ConeBox;

/**
 * This is the Java3D cone built from a VRMLCone geometry.
 *
 */

public class J3DCone extends J3DShape {

  /**
   * -1 only marks an unread value; the constructor always overwrites it.
   */
  float radius = -1.0f;
  float height = -1.0f;

  Cone cone = null;
  ConeBox wbCone;

  public J3DCone(VRMLShape shape) {
    super(shape);

    VRMLCone vrmlCone = (VRMLCone)geometry;

    // A radius or height at or below zero leaves cone null, so getShape returns null.
    radius = vrmlCone.getRadius().getValue();
    height = vrmlCone.getHeight().getValue();
    side = vrmlCone.getSide().getValue();
    bottom = vrmlCone.getBottom().getValue();


    // Set geometry of this cone
    if (radius <= 0.0f || height <= 0.0f)
      this.cone = null;
    else {
      wbCone = new ConeBox(radius, height, 1, 15, 1);
      if (side) {
	if (bottom) {
	  
	}
      }

      // app comes from the J3DShape constructor run through super.
      cone = (Cone)wbCone.getNode(app);
    }
  }

  /**
   * The side field specifies whether the cone's side should be
   * geometrically generated.
   */

  boolean side = true;

  /**
   * The bottom field specifies whether the cone's bottom cap should
   * be geometrically generated.
   */

  boolean bottom = true;

  public Group getShape() {
    return cone;
  }
}
