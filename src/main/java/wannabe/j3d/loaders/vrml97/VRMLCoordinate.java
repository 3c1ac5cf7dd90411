/*
 * Holds a Coordinate node's points; _point stays null when the file omits it.
 */
package wannabe.j3d.loaders.vrml97;

public class VRMLCoordinate extends VRMLNode {
  MFVec3f _point = null;
}
