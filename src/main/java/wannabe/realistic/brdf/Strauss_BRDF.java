package wannabe.realistic.brdf;

import wannabe.realistic.math.Vector3D;

/**
 * Strauss (1990), with smoothness s and metalness m (no transparency), as a BRDF with diffuse
 * colour kd and specular colour ks: f = kd (1 - m s)(1 - s^3) + rs Cs / cos theta_in, where rs =
 * cos(mirror angle)^(3 / (1 - s)) rj, rj = min(1, rn + (rn + 0.1) F(theta_in) G(theta_in)
 * G(theta_out)), rn = 1 - (1 - s^3) and Cs = 1 + m (1 - F(theta_in)) (ks - 1), with Strauss's
 * Fresnel F and shadow G approximations.
 */
public class Strauss_BRDF extends BRDF {
	public float s, m;

	public Strauss_BRDF(float s, float m, float ks, float kd) {
		this.s = s;
		this.m = m;
		this.ks = ks;
		this.kd = kd;
	}

	private static double fresnel(double x) {
		double kf = 1.12;
		return (1 / ((x - kf) * (x - kf)) - 1 / (kf * kf)) / (1 / ((1 - kf) * (1 - kf)) - 1 / (kf * kf));
	}

	private static double shadow(double x) {
		double kg = 1.01;
		return (1 / ((1 - kg) * (1 - kg)) - 1 / ((x - kg) * (x - kg))) / (1 / ((1 - kg) * (1 - kg)) - 1 / (kg * kg));
	}

	protected float evalLocal(Vector3D in, Vector3D out) {
		double xi = Math.acos(in.z()) / (Math.PI / 2), xo = Math.acos(out.z()) / (Math.PI / 2);
		double rd = 1 - s * s * s;
		double rn = 1 - rd;
		double rj = Math.min(1, rn + (rn + 0.1) * fresnel(xi) * shadow(xi) * shadow(xo));
		double rs = Math.pow(cosMirror(in, out), 3 / (1 - s)) * rj;
		double cs = 1 + m * (1 - fresnel(xi)) * (ks - 1);
		return (float) (kd * (1 - m * s) * rd + rs * cs / in.z());
	}

	public String getName() {
		return join("strauss", s, m, ks, kd);
	}
}
