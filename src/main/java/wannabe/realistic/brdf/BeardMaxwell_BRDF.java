package wannabe.realistic.brdf;

import wannabe.realistic.math.Vector3D;

/**
 * Beard-Maxwell (1973): f = R(beta) / R(0) rs / (4 cos theta_in cos theta_out cos^4 theta_N) SO +
 * rd + 2 rv / (cos theta_in + cos theta_out), theta_N being the polar angle of the half vector,
 * beta the angle between in and the half vector, R the Fresnel reflectance of the index n and SO
 * = (1 + theta_N / omega exp(-2 beta / tau)) / (1 + theta_N / omega) the shadowing and
 * obscuration factor.
 */
public class BeardMaxwell_BRDF extends BRDF {
	public float omega, tau, rs, rd, rv;
	/** The index of refraction, 1.5 (a dielectric) unless set. */
	public Complex n = new Complex(1.5f, 0);

	public BeardMaxwell_BRDF(float omega, float tau, float ks, float kd, float rv) {
		this.omega = omega;
		this.tau = tau;
		this.ks = rs = ks;
		this.kd = rd = kd;
		this.rv = rv;
	}

	protected float evalLocal(Vector3D in, Vector3D out) {
		Vector3D h = half(in, out);
		double tn = Math.acos(h.z());
		float cb = Vector3D.Dot(in, h);
		double beta = Math.acos(Math.min(1, cb));
		double so = (1 + tn / omega * Math.exp(-2 * beta / tau)) / (1 + tn / omega);
		double c4 = Math.pow(h.z(), 4);
		double fs = n.fresnel(cb) / n.fresnel(1) * rs / (4 * in.z() * out.z() * c4) * so;
		return (float) (fs + rd + 2 * rv / (in.z() + out.z()));
	}

	public String getName() {
		return join("beardmaxwell", omega, tau, rs, rd, rv);
	}
}
