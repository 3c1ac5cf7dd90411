package wannabe.realistic.brdf;

import wannabe.realistic.math.Vector3D;

/**
 * He-Torrance-Sillion-Greenberg (1991) physical model for unpolarised light: the specular term
 * F(theta_in) exp(-g) S / (cos theta_in dOmega) inside the solid angle dOmega around the mirror
 * direction, plus the directional diffuse term F(beta) G S D / (pi cos theta_in cos theta_out),
 * with g = (2 pi sigma / lambda (cos theta_in + cos theta_out))^2, the effective roughness sigma of
 * sigma0, the shadowing S of sigma0 and tau, G = (v.v / vz)^2 for v = in + out, and D the series
 * pi^2 tau^2 / (4 lambda^2) sum_m g^m exp(-g) / (m! m) exp(-vxy^2 tau^2 / (4 m)) summed over k
 * terms. Lengths are in micrometres; lambda is given in nm.
 */
public class He_BRDF extends BRDF {
	/** rms roughness, autocorrelation length and wavelength, in micrometres. */
	public float sigma0 = 0.4f, tau = 1.77f, lambda0;
	/** Solid angle of the specular term, in steradians. */
	public float dOmega = 0.1f;
	/** Complex index of refraction. */
	public Complex n;
	/** Number of terms of the series of D. */
	public int k;

	public He_BRDF(float lambda, int k, float nRe, float nIm) {
		lambda0 = lambda / 1000;
		this.k = k;
		n = new Complex(nRe, nIm);
	}

	/** Sets the wavelength (nm), the rms roughness and autocorrelation length (um) and dOmega. */
	public void setParam(float lambda, float sigma, float tau, float omega) {
		lambda0 = lambda / 1000;
		sigma0 = sigma;
		this.tau = tau;
		dOmega = omega;
	}

	/** Complementary error function (Abramowitz-Stegun 7.1.26), for x >= 0. */
	private static double erfc(double x) {
		double t = 1 / (1 + 0.3275911 * x);
		return t * (0.254829592 + t * (-0.284496736 + t * (1.421413741 + t * (-1.453152027 + t * 1.061405429))))
				* Math.exp(-x * x);
	}

	/** Shadowing function of a direction of polar cosine c. */
	private double shadow(double c) {
		double a = tau * c / (2 * sigma0 * Math.sqrt(1 - c * c));
		double l = (Math.exp(-a * a) / (Math.sqrt(Math.PI) * a) - erfc(a)) / 2;
		return (1 - erfc(a) / 2) / (l + 1);
	}

	/** Effective roughness: sigma0 / sqrt(1 + (z0 / sigma0)^2), z0 solved by bisection. */
	private double sigma(double ci, double cr) {
		double kk = kTerm(ci) + kTerm(cr);
		double lo = 0, hi = sigma0 * kk / 4 / Math.sqrt(Math.PI / 2);
		for (int i = 0; i < 40; i++) {
			double z = (lo + hi) / 2;
			if (Math.sqrt(Math.PI / 2) * z < sigma0 / 4 * kk * Math.exp(-z * z / (2 * sigma0 * sigma0)))
				lo = z;
			else
				hi = z;
		}
		return sigma0 / Math.sqrt(1 + lo * lo / (sigma0 * sigma0));
	}

	private double kTerm(double c) {
		double tan = Math.sqrt(1 - c * c) / c;
		return tan * erfc(tau / (2 * sigma0 * tan));
	}

	protected float evalLocal(Vector3D in, Vector3D out) {
		double ci = in.z(), cr = out.z();
		double wave = 2 * Math.PI / lambda0;
		double g = Math.pow(wave * sigma(ci, cr) * (ci + cr), 2);
		double s = shadow(ci) * shadow(cr);
		double vx = in.x() + out.x(), vy = in.y() + out.y(), vz = in.z() + out.z();
		double vxy2 = (vx * vx + vy * vy) * wave * wave;
		double sum = 0, term = Math.exp(-g);
		for (int m = 1; m <= k; m++) {
			term *= g / m;
			sum += term / m * Math.exp(-vxy2 * tau * tau / (4 * m));
		}
		double d = Math.PI * Math.PI * tau * tau / (4 * lambda0 * lambda0) * sum;
		double geom = Math.pow((vx * vx + vy * vy + vz * vz) / vz, 2);
		double f = n.fresnel(Vector3D.Dot(in, half(in, out))) * geom * s * d / (Math.PI * ci * cr);
		if (cosMirror(in, out) >= 1 - dOmega / (2 * Math.PI))
			f += n.fresnel((float) ci) * Math.exp(-g) * s / (ci * dOmega);
		return (float) f;
	}

	public String getName() {
		return join("he", lambda0 * 1000, k, n.re, n.im, sigma0, tau, dOmega);
	}
}
