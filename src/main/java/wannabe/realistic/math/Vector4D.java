package wannabe.realistic.math;

/**
 * A float 4-tuple; the quadtree viewers keep regions in it as (x, top y, width, height).
 */
public class Vector4D {
	protected float x, y, z, w;

	public Vector4D(float x, float y, float z, float w) {
		this.x = x;
		this.y = y;
		this.z = z;
		this.w = w;
	}

	public float x() {
		return x;
	}

	public float y() {
		return y;
	}

	public float z() {
		return z;
	}

	public float w() {
		return w;
	}
}
