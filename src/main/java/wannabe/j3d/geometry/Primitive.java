package wannabe.j3d.geometry;

import java.util.Hashtable;

import javax.media.j3d.Appearance;
import javax.media.j3d.BoundingBox;
import javax.media.j3d.Bounds;
import javax.media.j3d.Group;
import javax.media.j3d.Material;
import javax.media.j3d.QuadArray;
import javax.media.j3d.Shape3D;
import javax.vecmath.Point3f;
import javax.vecmath.TexCoord2f;
import javax.vecmath.Vector3f;

import wannabe.j3d.SceneTransform;
import wannabe.j3d.UserData;

/**
 * Base of the editor's primitives: a group holding the shapes, their vertex count, bounds, and
 * their mesh as GRF text (vertBuf: "normal(x, y, z)" and "(x, y, z)" lines; faceBuf: one
 * "(i,j,k,l)" line a face, indices from 0) with the info comment that heads it. The flags bits
 * used: 2 texture coordinates, 4 normals inward, 8 geometry not shared through the cache.
 */
public abstract class Primitive extends Group {

  protected int flags, numVerts, numTris, nvert;
  public StringBuffer vertBuf = new StringBuffer(), faceBuf = new StringBuffer();
  protected Hashtable hash = new Hashtable();
  protected Bounds bounds;
  public BoundingBox bBox;
  public String info;

  /** Vertex buffers shared between primitives of the same kind, sizes and flags; each builds its own geometry. */
  static Hashtable<String, GeomBuffer> cache = new Hashtable<String, GeomBuffer>();

  static String key(int kind, float a, float b, float c, int i, int j, int flags) {
    return kind + " " + a + " " + b + " " + c + " " + i + " " + j + " " + flags;
  }

  protected GeomBuffer getCachedGeometry(int kind, float a, float b, float c, int i, int j, int flags) {
    return cache.get(key(kind, a, b, c, i, j, flags));
  }

  protected void cacheGeometry(int kind, float a, float b, float c, int i, int j, int flags, GeomBuffer g) {
    cache.put(key(kind, a, b, c, i, j, flags), g);
  }

  public abstract Shape3D getShape();

  public abstract void setAppearance(Appearance ap);

  /** A plain white material. */
  public void setAppearance() {
    Appearance ap = new Appearance();
    ap.setMaterial(new Material());
    setAppearance(ap);
  }

  public Appearance getAppearance() {
    return getShape().getAppearance();
  }

  public int getNumTris() { return numTris; }

  public int getNumVerts() { return numVerts; }

  /** Hangs the shape, named for the scene tree, under the transform. */
  protected void addChilds(SceneTransform st, Shape3D shape, String name) {
    shape.setUserData(new UserData(name));
    st.addChild(shape);
  }

  /**
   * Builds a QuadArray from indexed vertices and adds them to vertBuf and faceBuf, after the
   * vertices written before. quads holds four indices a face; tex may be null.
   */
  protected QuadArray quads(Point3f[] coords, Vector3f[] normals, TexCoord2f[] tex, int[] quads) {
    QuadArray qa = new QuadArray(quads.length, QuadArray.COORDINATES | QuadArray.NORMALS
        | (tex != null ? QuadArray.TEXTURE_COORDINATE_2 : 0));
    qa.setCapability(QuadArray.ALLOW_COORDINATE_READ);
    qa.setCapability(QuadArray.ALLOW_NORMAL_READ);
    qa.setCapability(QuadArray.ALLOW_COUNT_READ);
    qa.setCapability(QuadArray.ALLOW_FORMAT_READ);
    for (int i = 0; i < quads.length; i++) {
      qa.setCoordinate(i, coords[quads[i]]);
      qa.setNormal(i, normals[quads[i]]);
      if (tex != null)
        qa.setTextureCoordinate(0, i, tex[quads[i]]);
    }
    for (int i = 0; i < coords.length; i++)
      vertBuf.append("      normal" + normals[i] + "\n      " + coords[i] + "\n");
    for (int i = 0; i < quads.length; i += 4)
      faceBuf.append("      (" + (nvert + quads[i]) + "," + (nvert + quads[i + 1]) + ","
          + (nvert + quads[i + 2]) + "," + (nvert + quads[i + 3]) + ")\n");
    nvert += coords.length;
    numVerts += quads.length;
    numTris += quads.length / 2;
    return qa;
  }

  /** The bounds of what the group holds, and the info comment's bounding box lines. */
  protected String bounds() {
    bounds = getBounds();
    bBox = new BoundingBox(bounds);
    javax.vecmath.Point3d low = new javax.vecmath.Point3d(), up = new javax.vecmath.Point3d();
    bBox.getLower(low);
    bBox.getUpper(up);
    return "// Bounding Box : Lower=" + low + "\n//                Upper=" + up + "\n";
  }
}
