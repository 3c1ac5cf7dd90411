package wannabe.realistic.brdf;

import wannabe.realistic.math.Vector3D;

/**
 * Phong (1975): f = kd / pi + ks cos^n(alpha), alpha the angle between out and the mirror
 * direction of in.
 */
public class Phong_BRDF extends BRDF {
	public int n;

	public Phong_BRDF(int n, float ks, float kd) {
		this.n = n;
		this.ks = ks;
		this.kd = kd;
	}

	protected float evalLocal(Vector3D in, Vector3D out) {
		return (float) (kd / Math.PI + ks * Math.pow(cosMirror(in, out), n));
	}

	public String getName() {
		return join("phong", n, ks, kd);
	}
}
