/*
 * A material's lighting fields, parsed from the file over the defaults set below.
 */
package wannabe.j3d.loaders.vrml97;

/**
 * VRML97 defaults; J3DAppearance reads the fields.
 */
public class VRMLMaterial extends VRMLNode {
  SFFloat _ambientIntensity = new SFFloat(0.2);
  SFColor _diffuseColor = new SFColor(0.8, 0.8, 0.8);
  SFColor _emissiveColor = new SFColor(0.0, 0.0, 0.0);
  SFFloat _shininess = new SFFloat(0.2);
  SFColor _specularColor = new SFColor(0.0, 0.0, 0.0);
  SFFloat _transparency = new SFFloat(0.0);

  /**
   * Hands out the field itself, so a change made through it alters this material.
   */
  public SFColor getDiffuseColor() {
    return _diffuseColor;
  }
}
