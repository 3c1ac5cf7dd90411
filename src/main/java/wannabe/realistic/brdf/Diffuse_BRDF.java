package wannabe.realistic.brdf;

import wannabe.realistic.math.Vector3D;

/**
 * Lambert: f = r / pi, r being the reflectance (the same value as kd).
 */
public class Diffuse_BRDF extends BRDF {
	public float r;

	public Diffuse_BRDF(float kd) {
		this.kd = kd;
		r = kd;
	}

	protected float evalLocal(Vector3D in, Vector3D out) {
		return (float) (r / Math.PI);
	}

	public String getName() {
		return join("diffuse", r);
	}
}
