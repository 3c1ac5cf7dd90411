/*
 * Evaluates the Minnaert law for local directions, with +z as the normal.
 */
package wannabe.realistic.brdf;

import wannabe.realistic.math.Vector3D;

/**
 * Minnaert (1941): f = kd (cos theta_in cos theta_out)^(k - 1).
 */
public class Minnaert_BRDF extends BRDF {
	public float k;

	public Minnaert_BRDF(float k, float kd) {
		this.k = k;
		this.kd = kd;
	}

	protected float evalLocal(Vector3D in, Vector3D out) {
		// With k = 1 this is the constant kd; with k below 1 it grows toward the horizon.
		return (float) (kd * Math.pow(in.z() * out.z(), k - 1));
	}

	public String getName() {
		return join("minnaert", k, kd);
	}
}
