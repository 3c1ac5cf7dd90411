/*
 * Builds a Java3D cylinder from the VRML cylinder geometry once J3DShape's constructor has
 * prepared the appearance and geometry. A nonpositive radius or height leaves no node, so getShape
 * then returns null.
 */
package wannabe.j3d.loaders.vrml97;

import javax.media.j3d.BoundingBox;
import javax.media.j3d.Group;
import javax.vecmath.Point3d;

import wannabe.j3d.geometry.Cylinder;
import wannabe.newgui.CylinderBox;

/**
 * This is the Java3D cylinder built from a VRMLCylinder geometry.
 *
 */

public class J3DCylinder extends J3DShape {

  private boolean debug = false;

  float radius = -1.0f;
  float height = -1.0f;

  Cylinder cylinder = null;
  CylinderBox wbCylinder;
  BoundingBox bBox;

  public J3DCylinder(VRMLShape shape) {
    super(shape);

    VRMLCylinder vrmlCylinder = (VRMLCylinder)geometry;

    radius = vrmlCylinder.getRadius().getValue();
    height = vrmlCylinder.getHeight().getValue();


    // Set geometry of this cylinder
    if (radius <= 0.0f || height <= 0.0f)
      this.cylinder = null;
    else { 
      // CylinderBox receives the height before the radius.
      wbCylinder = new CylinderBox(height, radius, 1, 15, 1);
      cylinder = (Cylinder) wbCylinder.getNode(app);
      // The box runs from the origin to the diameter in x and y and the height in z, so radius 1
      // and height 2 give a far corner of (2,2,2).
      bBox = new BoundingBox(new Point3d(0.0,0.0,0.0), new Point3d((2*radius),(2*radius), height));
      if (debug)
	System.out.println(" *** bounds of cylinder *** " + bBox.toString());
      cylinder.setBounds(bBox);
    }
  }

  public Group getShape() {
    return cylinder;
  }
}
