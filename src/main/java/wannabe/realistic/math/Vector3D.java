/*
 * Holds a mutable float 3-vector with getters, setters, a dot product and scaling; the BRDF code
 * builds its local frames and half vectors from it.
 */
package wannabe.realistic.math;

/**
 * A float vector in 3D.
 */
public class Vector3D {
	protected float x, y, z;

	/**
	 * All components start at 0, the float default.
	 */
	public Vector3D() {
	}

	public Vector3D(float x, float y, float z) {
		this.x = x;
		this.y = y;
		this.z = z;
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

	public void Setx(float v) {
		x = v;
	}

	public void Sety(float v) {
		y = v;
	}

	public void Setz(float v) {
		z = v;
	}

	public static float Dot(Vector3D a, Vector3D b) {
		return a.x * b.x + a.y * b.y + a.z * b.z;
	}

	/** Returns this vector scaled by k. */
	public Vector3D times(float k) {
		// Builds a new vector, so this one is left unchanged.
		return new Vector3D(x * k, y * k, z * k);
	}

	public String toString() {
		return "(" + x + ", " + y + ", " + z + ")";
	}
}
