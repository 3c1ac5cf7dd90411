/*
 * Holds a Color node's colours; _color stays null when the file omits it.
 */
package wannabe.j3d.loaders.vrml97;

public class VRMLColor extends VRMLNode {
  MFColor _color = null;
}
