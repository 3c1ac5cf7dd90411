package wannabe.realistic.brdf;

import wannabe.realistic.math.Vector3D;

/**
 * Ideal mirror: f = ks when out lies (within a small tolerance) in the mirror direction of in, 0
 * elsewhere.
 */
public class Specular_BRDF extends BRDF {

	public Specular_BRDF(float ks) {
		this.ks = ks;
	}

	protected float evalLocal(Vector3D in, Vector3D out) {
		return cosMirror(in, out) >= MIRROR_COS ? ks : 0;
	}

	public String getName() {
		return join("specular", ks);
	}
}
