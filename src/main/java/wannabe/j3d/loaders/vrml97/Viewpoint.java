/*
 * Turns a VRMLViewpoint into a scene transform. It copies the description and field of view, then
 * builds a Transform3D from the position and orientation.
 */
package wannabe.j3d.loaders.vrml97;

import javax.media.j3d.Transform3D;

import wannabe.j3d.SceneTransform;

public class Viewpoint extends SceneTransform
{
  String description = null;
  double fieldOfView = 0;

  public Viewpoint(VRMLViewpoint vpoint)
  {
    super();
    description = vpoint.getDescription();
    SFRotation r = vpoint.getOrientation();
    SFVec3f p    = vpoint.getPosition();
    fieldOfView  = vpoint.getFieldOfView();

    /* Create a transform and assign it the correct translation and rotation */
    Transform3D transform = new Transform3D();
    transform.setTranslation( p.getVector3f() );
    // setRotation replaces only the rotation part, so the translation set on the line above is
    // kept in the same transform.
    transform.setRotation( r.getAxisAngle4f() );
    setTransform(transform);
  }

  public String getDescription() { return description; }
  public double getFieldOfView() { return fieldOfView; }
}
