package wannabe.j3d.loaders.vrml97;

import javax.media.j3d.Shape3D;

import wannabe.j3d.UserData;
import wannabe.j3d.geometry.Sphere;
import wannabe.newgui.SphereBox;

/**
 * This is the Java3D sphere built from a VRMLSphere geometry.
 *
 */


public class J3DSphere extends J3DShape{


    Sphere sphere;
    SphereBox wbSphere;

    public J3DSphere(VRMLShape shape) {
      super(shape);

      // The cast needs the shape's geometry to be a VRMLSphere.
      VRMLSphere vrmlSphere = (VRMLSphere) geometry;
      wbSphere = new SphereBox(vrmlSphere.getRadius().getValue());
      sphere = (Sphere) wbSphere.getNode(app);

      Shape3D sphereShape = sphere.getShape();

      // The new Shape3D takes the sphere's geometry but uses app, so this shape carries the
      // appearance built in J3DShape.
      shape3D = new Shape3D(sphereShape.getGeometry(), app);

      // The same four capabilities are set on the Text2D node in J3DText.
      shape3D.setCapability(Shape3D.ALLOW_APPEARANCE_OVERRIDE_READ);
      shape3D.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
      shape3D.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
      shape3D.setCapability(Shape3D.ENABLE_PICK_REPORTING);

      /* UserData stores two different types: the Shape3D keeps the
       * DEF name used for routing, the Sphere keeps the VRML node.
       */

      shape3D.setUserData(new UserData(
      					vrmlSphere.getDefName()));

      sphere.setUserData(vrmlSphere);
    }
}
