package wannabe.realistic.brdf;

import wannabe.realistic.math.Vector3D;

/**
 * Lewis (1994), the energy-normalised Phong: f = kd / pi + ks (n + 2) / (2 pi) cos^n(alpha).
 */
public class Lewis_BRDF extends BRDF {
	public int n;

	/** n = 50, ks = 0.4, kd = 0.6, the parameter window's defaults. */
	public Lewis_BRDF() {
		this(50, 0.4f, 0.6f);
	}

	public Lewis_BRDF(int n, float ks, float kd) {
		this.n = n;
		this.ks = ks;
		this.kd = kd;
	}

	protected float evalLocal(Vector3D in, Vector3D out) {
		return (float) (kd / Math.PI + ks * (n + 2) / (2 * Math.PI) * Math.pow(cosMirror(in, out), n));
	}

	public String getName() {
		return join("lewis", n, ks, kd);
	}
}
