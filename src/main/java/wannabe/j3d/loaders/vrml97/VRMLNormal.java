/*
 * A VRMLNode whose one field, _vector, is an MFVec3f starting null.
 */
package wannabe.j3d.loaders.vrml97;

public class VRMLNormal extends VRMLNode {
  MFVec3f _vector = null;
}
