package wannabe.realistic.math;

/**
 * Float versions of the maths functions used by the BRDF code and the plots.
 */
public class Util {

	public static float sin(float a) {
		return (float) Math.sin(a);
	}

	public static float cos(float a) {
		return (float) Math.cos(a);
	}

	public static float sqrt(float a) {
		return (float) Math.sqrt(a);
	}

	public static float sqr(float a) {
		return a * a;
	}

	public static float abs(float a) {
		return Math.abs(a);
	}

	public static float min(float a, float b) {
		return Math.min(a, b);
	}

	public static float max(float a, float b) {
		return Math.max(a, b);
	}

	/** Clamps v to [lo, hi]. */
	public static float between(float v, float lo, float hi) {
		return Math.max(lo, Math.min(hi, v));
	}

	/** Unit vector for theta measured from +z and phi around it. */
	public static Vector3D sphericalCoordsToVector(float theta, float phi) {
		return new Vector3D(sin(theta) * cos(phi), sin(theta) * sin(phi), cos(theta));
	}
}
