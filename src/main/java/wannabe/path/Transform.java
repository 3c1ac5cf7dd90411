/*
 * Wraps a 4x4 vecmath matrix whose first three rows come from v1, v2 and v3 and whose bottom row
 * holds v4 with 1 in the corner. The default constructor leaves the matrix all zeros.
 */
package wannabe.path;

import javax.vecmath.Matrix4f;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

public class Transform {

	public Transform() {
		m = new Matrix4f();
	}

	public Transform(Point3f v1, Point3f v2, Point3f v3, Point3f v4) {
		m = new Matrix4f();
		m.m00 = v1.x;
		m.m01 = v1.y;
		m.m02 = v1.z;
		m.m03 = 0.0f;

		m.m10 = v2.x;
		m.m11 = v2.y;
		m.m12 = v2.z;
		m.m03 = 0.0f;

		m.m20 = v3.x;
		m.m21 = v3.y;
		m.m22 = v3.z;
		m.m23 = 0.0f;

		m.m30 = v4.x;
		m.m31 = v4.y;
		m.m32 = v4.z;
		m.m33 = 1.0f;
	}

	public Transform(Vector3f v1, Vector3f v2, Vector3f v3, Vector3f v4) {
		m = new Matrix4f();
		m.m00 = v1.x;
		m.m01 = v1.y;
		m.m02 = v1.z;
		m.m03 = 0.0f;

		m.m10 = v2.x;
		m.m11 = v2.y;
		m.m12 = v2.z;
		m.m03 = 0.0f;

		m.m20 = v3.x;
		m.m21 = v3.y;
		m.m22 = v3.z;
		m.m23 = 0.0f;

		m.m30 = v4.x;
		m.m31 = v4.y;
		m.m32 = v4.z;
		m.m33 = 1.0f;
	}

	public Point3f transform(Point3f p) {
		Point3f out = new Point3f();
		m.transform(p, out);
		return out;
	}

	/**
	 * Matrix4f.transform on a vector ignores the fourth column, so each output component is the
	 * dot product of a row with p.
	 */
	public Vector3f transform(Vector3f p) {
		Vector3f out = new Vector3f();		
		m.transform(p, out);
		return out;
	}

	private Matrix4f m;

}
