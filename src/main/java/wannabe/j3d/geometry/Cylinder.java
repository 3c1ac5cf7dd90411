/*
 * Builds a capped cylinder or frustum as one mesh. The constructor fills parallel point, normal
 * and texture arrays and lists four indices per face. It hands them to Primitive.quads, which
 * builds the QuadArray and appends the GRF text. The shape goes under a SceneTransform in this
 * group before bounds and info are computed.
 */
package wannabe.j3d.geometry;

import javax.media.j3d.Appearance;
import javax.media.j3d.Shape3D;
import javax.vecmath.Point3f;
import javax.vecmath.TexCoord2f;
import javax.vecmath.Vector3f;

import wannabe.j3d.SceneTransform;

/**
 * A cylinder centred on the origin along the y axis, capped at both ends: xdiv sections around,
 * ydiv along its height, one Shape3D of quads (a cap's quads close on its centre).
 */
public class Cylinder extends Primitive {

  protected Shape3D shape;

  public Cylinder(float radius, float height, int primflags, int xdiv, int ydiv, Appearance ap) {
    this(radius, radius, height, primflags, xdiv, ydiv, ap, "Cilindro");
  }

  /** A frustum from radius bottom at -height/2 to radius top at height/2; no cap of radius 0. */
  protected Cylinder(float bottom, float top, float height, int primflags, int xdiv, int ydiv,
      Appearance ap, String name) {
    flags = primflags;
    float sign = (flags & 4) != 0 ? -1 : 1;
    // Each ring repeats its first vertex at angle 2π so the texture u can reach 1; for example
    // xdiv=4 and ydiv=1 give ring=5 and side=10.
    int ring = xdiv + 1, side = ring * (ydiv + 1);
    int caps = (bottom > 0 ? 1 : 0) + (top > 0 ? 1 : 0);
    // A cap adds a centre plus a ring, so with both caps that example has 10 + 2*6 = 22 vertices
    // and 4*(4 + 8) = 48 indices, which is 12 faces.
    Point3f[] c = new Point3f[side + caps * (ring + 1)];
    Vector3f[] n = new Vector3f[c.length];
    TexCoord2f[] t = new TexCoord2f[c.length];
    int[] q = new int[4 * (xdiv * ydiv + caps * xdiv)];
    int k = 0, f = 0;
    for (int j = 0; j <= ydiv; j++) {
      float s = (float) j / ydiv, r = bottom + (top - bottom) * s, y = height * (s - 0.5f);
      for (int i = 0; i <= xdiv; i++, k++) {
        double a = 2 * Math.PI * i / xdiv;
        float cos = (float) Math.cos(a), sin = (float) -Math.sin(a);
        c[k] = new Point3f(r * cos, y, r * sin);
        // Outward normal of the slanted side, with radial part height and vertical part bottom -
        // top: a cone's normals tilt up and a cylinder's stay level.
        n[k] = new Vector3f(height * cos, bottom - top, height * sin);
        n[k].normalize();
        n[k].scale(sign);
        t[k] = new TexCoord2f((float) i / xdiv, s);
      }
    }
    for (int j = 0; j < ydiv; j++)
      for (int i = 0; i < xdiv; i++) {
        int a = j * ring + i;
        q[f++] = a; q[f++] = a + 1; q[f++] = a + ring + 1; q[f++] = a + ring;
      }
    for (int e = 0; e < 2; e++) {
      float r = e == 0 ? bottom : top, y = height * (e - 0.5f), ny = (e == 0 ? -1 : 1) * sign;
      // An end of zero radius gets no cap, and caps already left it out of the array sizes.
      if (r <= 0)
        continue;
      int centre = k;
      c[k] = new Point3f(0, y, 0);
      n[k] = new Vector3f(0, ny, 0);
      t[k++] = new TexCoord2f(0.5f, 0.5f);
      for (int i = 0; i <= xdiv; i++, k++) {
        double a = 2 * Math.PI * i / xdiv;
        c[k] = new Point3f(r * (float) Math.cos(a), y, -r * (float) Math.sin(a));
        n[k] = new Vector3f(0, ny, 0);
        t[k] = new TexCoord2f(0.5f + 0.5f * (float) Math.cos(a), 0.5f + 0.5f * (float) Math.sin(a));
      }
      for (int i = 0; i < xdiv; i++) {
        int a = centre + 1 + i;
        // Each cap face is a triangle written as a quad with the centre twice; the two caps take
        // their rim vertices in opposite orders, matching their opposite normals.
        q[f++] = centre;
        q[f++] = e == 0 ? a + 1 : a;
        q[f++] = e == 0 ? a : a + 1;
        q[f++] = centre;
      }
    }
    shape = new Shape3D(quads(c, n, (flags & 2) != 0 ? t : null, q));
    shape.setCapability(Shape3D.ALLOW_APPEARANCE_READ);
    shape.setCapability(Shape3D.ALLOW_APPEARANCE_WRITE);
    shape.setCapability(Shape3D.ALLOW_GEOMETRY_READ);
    if (ap == null) setAppearance(); else setAppearance(ap);
    SceneTransform st = new SceneTransform();
    addChilds(st, shape, name);
    // bounds() reads this group's bounds, so the transform must be attached before info is built.
    addChild(st);
    info = "\n// " + getClass().getSimpleName() + " : radius=" + bottom + " height=" + height
        + " xdiv=" + xdiv + " ydiv=" + ydiv + "\n// nvertexs=" + nvert + " nfaces=" + q.length / 4 + "\n" + bounds();
  }

  public Shape3D getShape() { return shape; }

  public void setAppearance(Appearance ap) { shape.setAppearance(ap); }
}
