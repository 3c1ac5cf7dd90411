package wannabe.realistic.brdf;

import wannabe.realistic.math.Vector3D;

/**
 * Shirley et al. (1997), a matte substrate under a smooth specular coat: the coupled diffuse term
 * 28 Rm / (23 pi) (1 - R0) (1 - (1 - cos theta_in / 2)^5) (1 - (1 - cos theta_out / 2)^5), plus the
 * Fresnel mirror reflection R0 + (1 - R0)(1 - cos theta_in)^5 in the mirror direction.
 */
public class Coupled_BRDF extends BRDF {
	public float Rm, R0;

	public Coupled_BRDF(float Rm, float R0) {
		this.Rm = Rm;
		this.R0 = R0;
	}

	protected float evalLocal(Vector3D in, Vector3D out) {
		float f = coupledDiffuse(Rm, R0, in, out);
		if (cosMirror(in, out) >= MIRROR_COS)
			f += schlick(R0, in.z());
		return f;
	}

	public String getName() {
		return join("coupled", Rm, R0);
	}
}
