package wannabe.j3d.loaders.vrml97;

/**
 * Both fields stay null when the file leaves them out. An ImageTexture fills the texture field,
 * since that field's class is VRMLTexture.
 */
public class VRMLAppearance extends VRMLNode {
  VRMLMaterial _material = null;
  VRMLTexture _texture = null;

  public VRMLMaterial getMaterial() {
    return _material;
  }

  public VRMLTexture getTexture() {
    return _texture;
  }
}
