package wannabe.realistic.brdf;

import wannabe.realistic.math.Vector3D;

/**
 * Schlick (1994) rational model: f = S(u) [G(v) G(v') Z(t) A(w) / (4 pi v v') + (1 - G(v) G(v')) /
 * pi], with the Fresnel factor S(u) = C + (1 - C)(1 - u)^5, Z(t) = r / (1 + r t^2 - t^2)^2, A(w) =
 * sqrt(p / (p^2 - p^2 w^2 + w^2)) and G(v) = v / (r - r v + v); C is the reflection factor, r the
 * roughness (0 mirror .. 1 Lambertian) and p the isotropy (0 anisotropic .. 1 isotropic, w being
 * measured from the tangent x axis). With isDouble a second layer (_C, _r, _p) lies under the
 * first and takes the light the first does not reflect: f = f1 + (1 - S1(u)) f2.
 */
public class Schlick_BRDF extends BRDF {
	public float C, r, p;
	public boolean isDouble;
	public float _C, _r, _p;

	public Schlick_BRDF(float C, float r, float p) {
		this.C = C;
		this.r = r;
		this.p = p;
	}

	protected float evalLocal(Vector3D in, Vector3D out) {
		Vector3D h = half(in, out);
		float u = Vector3D.Dot(h, in);
		float f = schlick(C, u) * layer(r, p, h, in.z(), out.z());
		if (isDouble)
			f += (1 - schlick(C, u)) * schlick(_C, u) * layer(_r, _p, h, in.z(), out.z());
		return f;
	}

	private static float layer(float r, float p, Vector3D h, float v, float v1) {
		float t = h.z();
		double hxy = Math.hypot(h.x(), h.y());
		double w = hxy > 1e-6 ? h.x() / hxy : 1;
		double z = r / Math.pow(1 + r * t * t - t * t, 2);
		double a = Math.sqrt(p / (p * p - p * p * w * w + w * w));
		double g = v / (r - r * v + v) * v1 / (r - r * v1 + v1);
		return (float) (g * z * a / (4 * Math.PI * v * v1) + (1 - g) / Math.PI);
	}

	public String getName() {
		return isDouble ? join("schlick", C, r, p, _C, _r, _p) : join("schlick", C, r, p);
	}
}
