package wannabe.realistic.brdf;

import wannabe.realistic.math.Vector3D;

/**
 * Torrance-Sparrow microfacet model in the Cook-Torrance (1982) form: f = kd / pi + ks F D G / (pi
 * cos theta_in cos theta_out), with the Beckmann distribution D of slope s, the masking and
 * shadowing term G, and the Fresnel reflectance F of the complex index n at the angle between in
 * and the half vector.
 */
public class TS_BRDF extends BRDF {
	public float s;
	public Complex n;

	public TS_BRDF(float m, float nRe, float nIm, float ks, float kd) {
		s = m;
		n = new Complex(nRe, nIm);
		this.ks = ks;
		this.kd = kd;
	}

	protected float evalLocal(Vector3D in, Vector3D out) {
		Vector3D h = half(in, out);
		float nh = h.z(), nl = in.z(), nv = out.z(), vh = Vector3D.Dot(out, h);
		double tan2 = (1 - nh * nh) / (nh * nh);
		double d = Math.exp(-tan2 / (s * s)) / (s * s * nh * nh * nh * nh);
		double g = Math.min(1, Math.min(2 * nh * nv / vh, 2 * nh * nl / vh));
		return (float) (kd / Math.PI + ks * n.fresnel(Vector3D.Dot(in, h)) * d * g / (Math.PI * nl * nv));
	}

	public String getName() {
		return join("torrance", s, n.re, n.im, ks, kd);
	}
}
