package wannabe.realistic.brdf;

import wannabe.realistic.math.Vector3D;

/**
 * Poulin-Fournier (1990): parallel cylinders of radius 1 along the tangent x axis, sticking out of
 * the base plane by the height h (0..1, in radii) and set apart by the distance d, the surface
 * of cylinders and floor reflecting with the Phong lobe kd / pi + ks cos^n. The BRDF is the
 * integral over one period P of f (N.in)(N.out) over the points that are both lit and seen
 * (neighbouring cylinders shadow and mask), divided by P cos theta_in cos theta_out.
 */
public class Cyl_BRDF extends BRDF {
	public float d, h;
	public int n;
	private static final int STEPS = 64;

	public Cyl_BRDF(float d, float h, int n, float ks, float kd) {
		this.d = d;
		this.h = h;
		this.n = n;
		this.ks = ks;
		this.kd = kd;
	}

	protected float evalLocal(Vector3D in, Vector3D out) {
		double psiMax = Math.acos(1 - h), half = Math.sin(psiMax), period = 2 * half + d;
		double sum = 0, dpsi = 2 * psiMax / STEPS, dy = d / STEPS;
		for (int i = 0; i < STEPS; i++) {
			double psi = -psiMax + (i + 0.5) * dpsi;
			sum += point(in, out, Math.sin(psi), h - 1 + Math.cos(psi), Math.sin(psi), Math.cos(psi), period) * dpsi;
			sum += point(in, out, half + (i + 0.5) * dy, 0, 0, 1, period) * dy;
		}
		return (float) (sum / (period * in.z() * out.z()));
	}

	/** f (N.in)(N.out) at the profile point (y, z) of normal (0, ny, nz), 0 if shadowed or masked. */
	private double point(Vector3D in, Vector3D out, double y, double z, double ny, double nz, double period) {
		double ci = ny * in.y() + nz * in.z(), co = ny * out.y() + nz * out.z();
		if (ci <= 0 || co <= 0 || blocked(y, z, in, period) || blocked(y, z, out, period))
			return 0;
		double r = 2 * ci * co - Vector3D.Dot(in, out); // cosine between out and the mirror of in
		return (kd / Math.PI + ks * Math.pow(Math.max(0, r), n)) * ci * co;
	}

	/** Whether the ray from (y, z) along the direction's y-z projection hits a cylinder. */
	private boolean blocked(double y, double z, Vector3D dir, double period) {
		double len = Math.hypot(dir.y(), dir.z()), uy = dir.y() / len, uz = dir.z() / len;
		for (int c = -3; c <= 3; c++) {
			double py = y - c * period, pz = z - (h - 1);
			double b = py * uy + pz * uz, disc = b * b - (py * py + pz * pz - 1);
			if (disc > 0 && -b + Math.sqrt(disc) > 1e-4 && -b - Math.sqrt(disc) > 1e-4)
				return true;
		}
		return false;
	}

	public String getName() {
		return join("poulin", d, h, n, ks, kd);
	}
}
