package wannabe.j3d.geometry;

import javax.media.j3d.Appearance;

/**
 * A cone centred on the origin along the y axis, its base capped, its point up: a cylinder whose
 * top radius is 0.
 */
public class Cone extends Cylinder {

  public Cone(float radius, float height, int primflags, int xdiv, int ydiv, Appearance ap) {
    super(radius, 0, height, primflags, xdiv, ydiv, ap, "Cono");
  }
}
