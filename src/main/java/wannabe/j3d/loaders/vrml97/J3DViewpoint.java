package wannabe.j3d.loaders.vrml97;

import javax.vecmath.Vector3d;

/**  Class J3DViewpoint creates a viewpoint object from a VRML Viewpoint node.
 *   It is the point of view of the .wrl file.
 *
 *  Note: It has no connection to the Java3D Viewplatform.
 *
 */
public class J3DViewpoint{
  /**
   * Stays null when built with the no-argument constructor.
   */
  Vector3d position = null;

  /**
   * Ctor for J3DViewpoint.
   */
  public J3DViewpoint(){

  }

  public J3DViewpoint(VRMLViewpoint node){
    SFVec3f pos = node.getPosition();
    // The float components are widened to double.
    position = new Vector3d(pos.getX(), pos.getY(), pos.getZ());
  }


  public Vector3d getPosition(){
    return position;
  }
}
