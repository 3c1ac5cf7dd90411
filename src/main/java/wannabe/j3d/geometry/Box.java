package wannabe.j3d.geometry;

import javax.media.j3d.Appearance;
import javax.media.j3d.QuadArray;
import javax.media.j3d.Shape3D;
import javax.vecmath.Point3f;
import javax.vecmath.TexCoord2f;
import javax.vecmath.Vector3f;

import wannabe.j3d.SceneTransform;

/**
 * A box centred on the origin with sides x, y and z, as six faces, each its own Shape3D over a
 * QuadArray (front, back, right, left, top, bottom).
 */
public class Box extends Primitive {

  /** The normal of each face and an axis u across it; v = n x u, so u x v = n. */
  static final int[][] FACES = { { 0, 0, 1, 1, 0, 0 }, { 0, 0, -1, -1, 0, 0 }, { 1, 0, 0, 0, 0, -1 },
      { -1, 0, 0, 0, 0, 1 }, { 0, 1, 0, 1, 0, 0 }, { 0, -1, 0, 1, 0, 0 } };

  private Shape3D[] faces = new Shape3D[6];

  public Box(float x, float y, float z, int primflags, Appearance ap) {
    flags = primflags;
    float sign = (flags & 4) != 0 ? -1 : 1;
    SceneTransform st = new SceneTransform();
    for (int f = 0; f < 6; f++) {
      Vector3f n = new Vector3f(FACES[f][0], FACES[f][1], FACES[f][2]);
      Vector3f u = new Vector3f(FACES[f][3], FACES[f][4], FACES[f][5]), v = new Vector3f();
      v.cross(n, u);
      Point3f[] c = new Point3f[4];
      TexCoord2f[] t = new TexCoord2f[4];
      Vector3f[] nn = new Vector3f[4];
      float[][] corner = { { -1, -1 }, { 1, -1 }, { 1, 1 }, { -1, 1 } };
      for (int k = 0; k < 4; k++) {
        float px = n.x + corner[k][0] * u.x + corner[k][1] * v.x;
        float py = n.y + corner[k][0] * u.y + corner[k][1] * v.y;
        float pz = n.z + corner[k][0] * u.z + corner[k][1] * v.z;
        c[k] = new Point3f(px * x / 2, py * y / 2, pz * z / 2);
        t[k] = new TexCoord2f((corner[k][0] + 1) / 2, (corner[k][1] + 1) / 2);
        nn[k] = new Vector3f(n.x * sign, n.y * sign, n.z * sign);
      }
      QuadArray qa = quads(c, nn, (flags & 2) != 0 ? t : null, new int[] { 0, 1, 2, 3 });
      faces[f] = new Shape3D(qa);
      faces[f].setCapability(Shape3D.ALLOW_APPEARANCE_READ);
      faces[f].setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
      faces[f].setCapability(Shape3D.ALLOW_GEOMETRY_READ);
      addChilds(st, faces[f], "Caja");
    }
    if (ap == null) setAppearance(); else setAppearance(ap);
    addChild(st);
    info = "\n// Box : x=" + x + " y=" + y + " z=" + z + "\n// nvertexs=" + nvert + " nfaces=6\n" + bounds();
  }

  public Shape3D[] getFaces() { return faces; }

  public Shape3D getShape() { return faces[0]; }

  public int getNumVertices() { return nvert; }

  public void setAppearance(Appearance ap) {
    for (Shape3D s : faces)
      s.setAppearance(ap);
  }
}
