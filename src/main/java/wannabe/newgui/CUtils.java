package wannabe.newgui;

import com.sun.j3d.utils.image.TextureLoader;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

import javax.media.j3d.Appearance;
import javax.media.j3d.Material;
import javax.media.j3d.TextureAttributes;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TransparencyAttributes;

/**
 * Helpers of the components: their appearance, texture and transparency, and the binary and GRF
 * forms of transforms and colours.
 */
class CUtils {

  /** An appearance with a material, both writable while live. */
  static Appearance initAppearance() {
    Appearance ap = new Appearance();
    ap.setCapability(Appearance.ALLOW_MATERIAL_READ);
    ap.setCapability(Appearance.ALLOW_MATERIAL_WRITE);
    ap.setCapability(Appearance.ALLOW_TEXTURE_READ);
    ap.setCapability(Appearance.ALLOW_TEXTURE_WRITE);
    ap.setCapability(Appearance.ALLOW_TEXTURE_ATTRIBUTES_WRITE);
    ap.setCapability(Appearance.ALLOW_TRANSPARENCY_ATTRIBUTES_READ);
    ap.setCapability(Appearance.ALLOW_TRANSPARENCY_ATTRIBUTES_WRITE);
    Material m = new Material();
    m.setCapability(Material.ALLOW_COMPONENT_READ);
    m.setCapability(Material.ALLOW_COMPONENT_WRITE);
    ap.setMaterial(m);
    return ap;
  }

  static void writeTransform(DataOutputStream out, TransformGroup tg) throws IOException {
    double[] m = new double[16];
    Transform3D t = new Transform3D();
    tg.getTransform(t);
    t.get(m);
    for (double d : m)
      out.writeDouble(d);
  }

  static void readTransform(DataInputStream in, TransformGroup tg) throws IOException {
    double[] m = new double[16];
    for (int i = 0; i < 16; i++)
      m[i] = in.readDouble();
    tg.setTransform(new Transform3D(m));
  }

  /** 0 stands for no colour, any other int is the ARGB value. */
  static void writeColor(DataOutputStream out, Color c) throws IOException {
    out.writeInt(c == null ? 0 : c.getRGB());
  }

  static Color readColor(DataInputStream in) throws IOException {
    int argb = in.readInt();
    return argb == 0 ? null : new Color(argb, true);
  }

  /**
   * Puts the image of tt on ap with the mode of its type and returns tt; null clears the texture.
   * An image that cannot be read changes nothing and gives null.
   */
  static TexType setTexture(TexType tt, Appearance ap) {
    if (tt == null) {
      ap.setTexture(null);
      return null;
    }
    BufferedImage bi = ESUtils.getBufferedImage(tt.path);
    if (bi == null)
      return null;
    TextureAttributes ta = new TextureAttributes();
    ta.setTextureMode(getTextAttr(tt.type));
    ap.setTextureAttributes(ta);
    ap.setTexture(new TextureLoader(bi).getTexture());
    return tt;
  }

  /** val is a transparency percent (Integer 0-100); it is put on ap and returned. */
  static int getTrans(Object val, Appearance ap) {
    int p = ((Integer) val).intValue();
    ap.setTransparencyAttributes(new TransparencyAttributes(
        p > 0 ? TransparencyAttributes.NICEST : TransparencyAttributes.NONE, p / 100f));
    return p;
  }

  /** The TextureAttributes mode of a TexType type: 0 replace, 1 modulate, 2 decal, 3 blend. */
  static int getTextAttr(int type) {
    switch (type) {
    case 0: return TextureAttributes.REPLACE;
    case 2: return TextureAttributes.DECAL;
    case 3: return TextureAttributes.BLEND;
    default: return TextureAttributes.MODULATE;
    }
  }

  /** The GRF colour line of a face block, "rgb(r, g, b)"; nothing for a null colour. */
  static void placeColor(OutputStreamWriter out, Color c, String indent) throws IOException {
    if (c != null)
      out.write(indent + "rgb" + APLib.getColor(c) + "\n");
  }
}
