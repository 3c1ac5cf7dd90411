package wannabe.j3d.plot;

import javax.media.j3d.Appearance;
import javax.media.j3d.QuadArray;
import javax.media.j3d.Shape3D;
import javax.vecmath.Point3f;

/**
 * The rectangle from (-x, -y) to (x, y) at height z, parallel to the z = 0 plane.
 */
public class Plane extends Shape3D {

	public Plane(float x, float y, float z, Appearance ap) {
		QuadArray quad = new QuadArray(4, QuadArray.COORDINATES);
		quad.setCoordinates(0, new Point3f[] { new Point3f(-x, -y, z), new Point3f(x, -y, z), new Point3f(x, y, z),
				new Point3f(-x, y, z) });
		setGeometry(quad);
		setAppearance(ap);
	}
}
