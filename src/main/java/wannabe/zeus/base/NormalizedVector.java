package wannabe.zeus.base;

import wannabe.realistic.math.Vector3D;

/**
 * A unit vector: the components are divided by the length on construction.
 */
public class NormalizedVector extends Vector3D {

	public NormalizedVector(float x, float y, float z) {
		float len = (float) Math.sqrt(x * x + y * y + z * z);
		this.x = x / len;
		this.y = y / len;
		this.z = z / len;
	}

	public NormalizedVector(NormalizedVector v) {
		this(v.x(), v.y(), v.z());
	}

	public NormalizedVector(Vector3D v) {
		this(v.x(), v.y(), v.z());
	}
}
