/*
 * A VRMLNode whose one field, _point, is an MFVec2f starting null.
 */
package wannabe.j3d.loaders.vrml97;

public class VRMLTextureCoordinate extends VRMLNode {
  MFVec2f _point = null;
}
