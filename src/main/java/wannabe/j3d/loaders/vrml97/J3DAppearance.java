/*
 * Builds one Java 3D Appearance from a VRML Appearance when constructed, and getAppearance hands
 * it out. The Material and transparency come from the VRML material, and the texture from its
 * image if one loads.
 */
package wannabe.j3d.loaders.vrml97;

import javax.media.j3d.Appearance;
import javax.media.j3d.Material;
import javax.media.j3d.TextureAttributes;
import javax.media.j3d.TransparencyAttributes;
import javax.vecmath.Color3f;

/**
 * The Java 3D Appearance of a VRML Appearance: its Material, transparency and image texture.
 */
public class J3DAppearance {
  Appearance app = new Appearance();

  public J3DAppearance(VRMLAppearance va) {
    // material and polygon attributes read and write, as the editor changes them
    app.setCapability(Appearance.ALLOW_MATERIAL_READ);
    app.setCapability(Appearance.ALLOW_MATERIAL_WRITE);
    app.setCapability(Appearance.ALLOW_POLYGON_ATTRIBUTES_READ);
    app.setCapability(Appearance.ALLOW_POLYGON_ATTRIBUTES_WRITE);
    VRMLMaterial m = va.getMaterial();
    if (m != null) {
      Color3f diffuse = color(m._diffuseColor);
      Color3f ambient = new Color3f(diffuse);
      // Ambient is the diffuse colour scaled by ambientIntensity.
      ambient.scale(m._ambientIntensity.getValue());
      Material mat = new Material(ambient, color(m._emissiveColor), diffuse, color(m._specularColor),
          Math.max(1.0f, m._shininess.getValue() * 128.0f));
      mat.setCapability(Material.ALLOW_COMPONENT_READ);
      mat.setCapability(Material.ALLOW_COMPONENT_WRITE);
      app.setMaterial(mat);
      // Transparency attributes are set only when transparency is above 0.
      if (m._transparency.getValue() > 0.0f)
        app.setTransparencyAttributes(new TransparencyAttributes(TransparencyAttributes.NICEST, m._transparency.getValue()));
    }
    VRMLTexture t = va.getTexture();
    if (t != null && t._url != null) {
      try {
        // The image must be read before getTexture2D; if loading fails, the message is printed and
        // the appearance stays untextured.
        t.readImage();
        app.setTexture(t.getTexture2D());
        TextureAttributes ta = new TextureAttributes();
        // the image is lit by the material
        ta.setTextureMode(TextureAttributes.MODULATE);
        app.setTextureAttributes(ta);
      } catch (Exception e) {
        System.out.println("J3DAppearance: texture " + t.basePath + t._url + " not loaded: " + e);
      }
    }
  }

  private static Color3f color(SFColor c) {
    return new Color3f(c.r, c.g, c.b);
  }

  public Appearance getAppearance() {
    return app;
  }
}
