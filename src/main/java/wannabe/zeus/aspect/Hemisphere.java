package wannabe.zeus.aspect;

import wannabe.zeus.base.NormalizedVector;

/**
 * The hemisphere of directions above a surface, projected onto the unit disk: the point (u,v)
 * of [-1,1]x[-1,1] stands for the local direction (u, v, sqrt(1-u*u-v*v)). Area on the disk is
 * projected solid angle (cos(theta) d(omega)), so a density over the disk that follows the BRDF
 * samples the BRDF times the cosine.
 */
public class Hemisphere extends DirCoder {

	private static final NormalizedVector Z = new NormalizedVector(0.0f, 0.0f, 1.0f);

	/** Normal +z and viewer +y until setNormal and setViewer. */
	public Hemisphere() {
		super(Z, new NormalizedVector(0.0f, 1.0f, 0.0f));
	}

	public void setViewer(NormalizedVector in) {
		viewer = in;
		reset();
	}

	public void setNormal(NormalizedVector n) {
		normal = n;
		reset();
	}

	/** Local direction of the disk point (u,v), or null outside the disk. */
	public NormalizedVector decode(float u, float v) {
		float z2 = 1.0f - u * u - v * v;
		if (z2 <= 0.0f) return null;
		return new NormalizedVector(u, v, (float) Math.sqrt(z2));
	}

	/**
	 * The BRDF for the current viewer towards the disk point (u,v), evaluated in the surface's own
	 * frame (the point's direction turned to it); 0 outside the disk.
	 */
	public float eval(BRDF brdf, float u, float v) {
		NormalizedVector out = decode(u, v);
		if (out == null) return 0.0f;
		float fr = brdf.instance.eval(viewer, normal, toWorld(out));
		return fr > 0.0f && !Float.isInfinite(fr) ? fr : 0.0f;
	}
}
