package wannabe.j3d.loaders.vrml97;

/**
 * Parsed with the VRML97 defaults; J3DText does not use it.
 */
public class VRMLFontStyle extends VRMLNode {
  MFString _family = null;
  SFBool _horizontal = new SFBool(true);
  MFString _justify = null;
  SFString _language = null;
  SFBool _leftToRight = new SFBool(true);
  SFFloat _size = new SFFloat(1.0);
  SFFloat _spacing = new SFFloat(1.0);
  SFString _style = new SFString("PLAIN");
  SFBool _topToBottom = new SFBool(true);
}
