package wannabe.realistic.brdf;

import wannabe.realistic.math.Vector3D;

/**
 * Oren-Nayar (1994): f = r / pi (A + B max(0, cos(phi_in - phi_out)) sin(alpha) tan(beta)), with
 * s the roughness (radians), alpha the larger and beta the smaller of the two polar angles.
 */
public class ON_BRDF extends BRDF {
	public float s, r;

	public ON_BRDF(float s, float r) {
		this.s = s;
		this.r = r;
	}

	protected float evalLocal(Vector3D in, Vector3D out) {
		float s2 = s * s;
		double a = 1 - 0.5 * s2 / (s2 + 0.33);
		double b = 0.45 * s2 / (s2 + 0.09);
		double ti = Math.acos(in.z()), to = Math.acos(out.z());
		// cos(phi_in - phi_out) from the projections on the tangent plane.
		double pi = Math.hypot(in.x(), in.y()), po = Math.hypot(out.x(), out.y());
		double cosPhi = (pi * po > 1e-6) ? (in.x() * out.x() + in.y() * out.y()) / (pi * po) : 0;
		double c = Math.max(0, cosPhi) * Math.sin(Math.max(ti, to)) * Math.tan(Math.min(ti, to));
		return (float) (r / Math.PI * (a + b * c));
	}

	public String getName() {
		return join("oren", s, r);
	}
}
