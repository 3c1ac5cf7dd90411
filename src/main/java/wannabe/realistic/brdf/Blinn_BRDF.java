/*
 * Evaluates the Blinn lobe for local directions, with +z as the normal.
 */
package wannabe.realistic.brdf;

import wannabe.realistic.math.Vector3D;

/**
 * Blinn (1977), the half-vector lobe: f = kd / pi + ks (N.H)^n.
 */
public class Blinn_BRDF extends BRDF {
	public int n;

	public Blinn_BRDF(int n, float ks, float kd) {
		this.n = n;
		this.ks = ks;
		this.kd = kd;
	}

	protected float evalLocal(Vector3D in, Vector3D out) {
		// Example: in = out at 60 degrees gives N.H = 0.5, so n = 2 adds ks 0.25.
		return (float) (kd / Math.PI + ks * Math.pow(Math.max(0, half(in, out).z()), n));
	}

	public String getName() {
		return join("blinn", n, ks, kd);
	}
}
