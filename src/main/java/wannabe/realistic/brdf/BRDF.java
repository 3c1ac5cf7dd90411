package wannabe.realistic.brdf;

import wannabe.realistic.math.Vector3D;
import wannabe.zeus.base.NormalizedVector;

/**
 * Base of the BRDF models. Both directions point away from the surface. In the angle form theta
 * is measured from the normal (+z) and may be negative, which gives the mirrored side of the
 * plane; phi turns around the normal from the tangent x axis.
 */
public abstract class BRDF {
	/** Specular and diffuse coefficients, 0..1. */
	public float ks, kd;

	/** Value of f for two directions in spherical coordinates around the normal. */
	public float eval(float thetaIn, float phiIn, float thetaOut, float phiOut) {
		return above(spherical(thetaIn, phiIn), spherical(thetaOut, phiOut));
	}

	/** Value of f for unit directions in world coordinates around the given normal. */
	public float eval(NormalizedVector in, NormalizedVector normal, NormalizedVector out) {
		// The tangent is the x axis made orthogonal to the normal (the y axis when the normal is
		// close to x), so a normal along +z gives the identity frame of the angle form.
		float tx = 1, ty = 0;
		if (Math.abs(normal.x()) > 0.9f) {
			tx = 0;
			ty = 1;
		}
		float d = tx * normal.x() + ty * normal.y();
		NormalizedVector t = new NormalizedVector(tx - d * normal.x(), ty - d * normal.y(), -d * normal.z());
		Vector3D b = cross(normal, t);
		return above(toLocal(in, t, b, normal), toLocal(out, t, b, normal));
	}

	/** f is defined over the hemisphere: 0 when either direction lies on or below the surface. */
	private float above(Vector3D in, Vector3D out) {
		return in.z() <= 0 || out.z() <= 0 ? 0 : evalLocal(in, out);
	}

	/** Model label: its catalog keyword followed by its constructor parameters. */
	public abstract String getName();

	/** The He-Torrance model takes lambda, sigma, tau and d omega here; other models ignore it. */
	public void setParam(float a, float b, float c, float d) {
	}

	/** f for local directions, the normal being +z. */
	protected abstract float evalLocal(Vector3D in, Vector3D out);

	protected static Vector3D spherical(float theta, float phi) {
		return new Vector3D((float) (Math.sin(theta) * Math.cos(phi)), (float) (Math.sin(theta) * Math.sin(phi)),
				(float) Math.cos(theta));
	}

	private static Vector3D toLocal(Vector3D v, Vector3D t, Vector3D b, Vector3D n) {
		return new Vector3D(Vector3D.Dot(v, t), Vector3D.Dot(v, b), Vector3D.Dot(v, n));
	}

	protected static Vector3D cross(Vector3D a, Vector3D b) {
		return new Vector3D(a.y() * b.z() - a.z() * b.y(), a.z() * b.x() - a.x() * b.z(), a.x() * b.y() - a.y() * b.x());
	}

	/** Mirror direction of in about the normal. */
	protected static Vector3D mirror(Vector3D in) {
		return new Vector3D(-in.x(), -in.y(), in.z());
	}

	/** Unit half vector of in and out. */
	protected static Vector3D half(Vector3D in, Vector3D out) {
		return new NormalizedVector(in.x() + out.x(), in.y() + out.y(), in.z() + out.z());
	}

	/** Cosine of the angle between out and the mirror direction of in, 0 past 90 degrees. */
	protected static float cosMirror(Vector3D in, Vector3D out) {
		return Math.max(0, Vector3D.Dot(mirror(in), out));
	}

	/** Schlick's approximation of the Fresnel reflectance with reflectance r0 at normal incidence. */
	protected static float schlick(float r0, float cos) {
		return r0 + (1 - r0) * (float) Math.pow(1 - cos, 5);
	}

	/** The coupled diffuse term of Shirley et al., shared by the Shirley and Ashikhmin-Shirley models. */
	protected static float coupledDiffuse(float rd, float rs, Vector3D in, Vector3D out) {
		return (float) (28 * rd / (23 * Math.PI) * (1 - rs) * (1 - Math.pow(1 - in.z() / 2, 5))
				* (1 - Math.pow(1 - out.z() / 2, 5)));
	}

	/** Tolerance of the point evaluation of ideal mirrors: out within 2.5 degrees of the mirror. */
	protected static final float MIRROR_COS = (float) Math.cos(Math.toRadians(2.5));

	protected static String join(String name, float... params) {
		StringBuilder s = new StringBuilder(name);
		for (float p : params)
			s.append(' ').append(p);
		return s.toString();
	}
}
