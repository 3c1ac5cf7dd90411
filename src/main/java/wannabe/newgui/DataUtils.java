package wannabe.newgui;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Vector;

import javax.media.j3d.BoundingSphere;
import javax.media.j3d.Bounds;
import javax.vecmath.Point3d;

/**
 * The components of the scene (made with the toolbar), their rebuilding after a change and the
 * scene's GRF text.
 */
class DataUtils {

  /** Bounds of the background, ambient light and fog. */
  static Bounds bnds = new BoundingSphere(new Point3d(), 10000);

  /** Outside files (textures) that the last saved scene uses. */
  static Vector externFiles = new Vector();

  static Vector<CompType> comps = new Vector<CompType>();

  static int nComponent;

  /** Names a new component, builds it and hangs it in the scene as the current one. */
  static void add(CompType c, Object init) {
    c.setProp(7, new Integer(comps.size()));
    c.finalInit(init);
    comps.addElement(c);
    nComponent = comps.size();
    Grid.attach(c);
  }

  static void remove(CompType c) {
    c.detachIt();
    comps.removeElement(c);
    nComponent = comps.size();
    for (int i = 0; i < comps.size(); i++)
      comps.elementAt(i).setProp(7, new Integer(i));
  }

  /**
   * Builds the node of c again after a change of its geometry, keeping its transform, colours,
   * transparency, shininess and texture.
   */
  static void replaceCurrent(CompType c) {
    c.detachIt();
    if (c instanceof ShellBox) {
      ShellBox s = (ShellBox) c;
      s.removeAllChildren();
      s.finalInit(null);
      java.awt.Color[] col = { s.diffuse, s.specular, s.emissive, s.ambient };
      for (int i = 0; i < 4; i++)
        if (col[i] != null)
          s.setProp(i, col[i]);
      if (s.transparency >= 0)
        s.setProp(10, new Integer(s.transparency));
      if (s.shininess >= 0)
        s.setProp(25, new Integer(s.shininess));
      if (s.texture != null)
        s.setProp(6, s.texture);
    } else if (c instanceof Text2DBox) {
      Text2DBox t = (Text2DBox) c;
      t.removeAllChildren();
      t.finalInit(t.text);
    }
    Grid.attach(c);
  }

  /** Writes the background, the scene's properties and every component as GRF text. */
  static void placeAll(OutputStreamWriter out) throws IOException {
    ScreenColor.placeBackground(out);
    externFiles.removeAllElements();
    for (CompType c : comps) {
      c.setProp(26, externFiles);
      c.placeObj(out);
    }
    // last: its transform block holds the loaded models (GRFCreator.placeSubObj), not the components
    CompType mp = Grid.modelProperties;
    if (mp != null) {
      mp.setProp(26, externFiles);
      mp.placeObj(out);
    }
  }
}
