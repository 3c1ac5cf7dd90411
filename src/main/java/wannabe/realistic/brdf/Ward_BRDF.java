package wannabe.realistic.brdf;

import wannabe.realistic.math.Vector3D;

/**
 * Ward (1992), anisotropic Gaussian: f = kd / pi + ks exp(-tan^2(d) (cos^2(p) / sx^2 + sin^2(p) /
 * sy^2)) / (4 pi sx sy sqrt(cos theta_in cos theta_out)), d and p the polar and azimuth angles of
 * the half vector, sx along the tangent x axis.
 */
public class Ward_BRDF extends BRDF {
	public float sx, sy;

	public Ward_BRDF(float sx, float sy, float ks, float kd) {
		this.sx = sx;
		this.sy = sy;
		this.ks = ks;
		this.kd = kd;
	}

	protected float evalLocal(Vector3D in, Vector3D out) {
		Vector3D h = half(in, out);
		double e = (h.x() * h.x() / (sx * sx) + h.y() * h.y() / (sy * sy)) / (h.z() * h.z());
		return (float) (kd / Math.PI + ks * Math.exp(-e) / (4 * Math.PI * sx * sy * Math.sqrt(in.z() * out.z())));
	}

	public String getName() {
		return join("ward", sx, sy, ks, kd);
	}
}
