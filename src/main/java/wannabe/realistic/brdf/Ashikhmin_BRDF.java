package wannabe.realistic.brdf;

import wannabe.realistic.math.Vector3D;

/**
 * Ashikhmin-Shirley (2000) anisotropic Phong: the specular lobe sqrt((nu + 1)(nv + 1)) / (8 pi)
 * (N.H)^((nu hx^2 + nv hy^2) / (1 - hz^2)) F(H.K) / ((H.K) max(N.L, N.V)) with Schlick's Fresnel of
 * Rs = ks, plus the coupled diffuse term with Rd = kd; nu is the exponent along the tangent x axis.
 */
public class Ashikhmin_BRDF extends BRDF {
	public int nu, nv;

	public Ashikhmin_BRDF(int nu, int nv, float ks, float kd) {
		this.nu = nu;
		this.nv = nv;
		this.ks = ks;
		this.kd = kd;
	}

	protected float evalLocal(Vector3D in, Vector3D out) {
		Vector3D h = half(in, out);
		float hk = Vector3D.Dot(h, in);
		double sin2 = 1 - h.z() * h.z();
		double e = sin2 > 1e-9 ? (nu * h.x() * h.x() + nv * h.y() * h.y()) / sin2 : 0;
		double spec = Math.sqrt((nu + 1.0) * (nv + 1.0)) / (8 * Math.PI) * Math.pow(Math.max(0, h.z()), e)
				* schlick(ks, hk) / (hk * Math.max(in.z(), out.z()));
		return (float) spec + coupledDiffuse(kd, ks, in, out);
	}

	public String getName() {
		return join("ashikhmin", nu, nv, ks, kd);
	}
}
