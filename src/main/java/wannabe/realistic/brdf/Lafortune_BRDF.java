package wannabe.realistic.brdf;

import wannabe.realistic.math.Vector3D;

/**
 * Lafortune et al. (1997), one generalised cosine lobe: f = k (cx ux vx + cy uy vy + cz uz vz)^n,
 * 0 where the sum is negative. cx = cy = -1, cz = 1 is a Phong lobe.
 */
public class Lafortune_BRDF extends BRDF {
	public float cx, cy, cz, n, k;

	public Lafortune_BRDF(float cx, float cy, float cz, float n, float k) {
		this.cx = cx;
		this.cy = cy;
		this.cz = cz;
		this.n = n;
		this.k = k;
	}

	protected float evalLocal(Vector3D in, Vector3D out) {
		float s = cx * in.x() * out.x() + cy * in.y() * out.y() + cz * in.z() * out.z();
		return s > 0 ? (float) (k * Math.pow(s, n)) : 0;
	}

	public String getName() {
		return join("lafortune", cx, cy, cz, n, k);
	}
}
