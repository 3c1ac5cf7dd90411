package wannabe.zeus.aspect;

/**
 * The square [u,u+size]x[v,v+size] of the projected hemisphere, with the integral of the BRDF
 * over it (the BRDF times the cosine, integrated over solid angle), found on a grid of points
 * that also gives the largest and smallest value, where the largest lies, and the box of the
 * points where the BRDF is not zero.
 */
public class Cell {

	/** Points per side of the integration grid. */
	static final int GRID = 3;

	protected float u, v, size, integral, max, min;
	protected float maxU, maxV, boxU0, boxV0, boxU1, boxV1;
	protected Hemisphere coder;
	protected BRDF brdf;

	public Cell(float u, float v, float size, Hemisphere coder, BRDF brdf) {
		this.u = u;
		this.v = v;
		this.size = size;
		this.coder = coder;
		this.brdf = brdf;
	}

	/** Evaluates the BRDF for the coder's current viewer and normal (midpoint rule). */
	public void init() {
		float step = size / GRID;
		integral = max = 0.0f;
		min = Float.MAX_VALUE;
		maxU = u + size / 2;
		maxV = v + size / 2;
		boxU0 = boxV0 = Float.MAX_VALUE;
		boxU1 = boxV1 = -Float.MAX_VALUE;
		for (int i = 0; i < GRID; i++)
			for (int j = 0; j < GRID; j++) {
				float pu = u + (i + 0.5f) * step, pv = v + (j + 0.5f) * step;
				float fr = coder.eval(brdf, pu, pv);
				integral += fr;
				min = Math.min(min, fr);
				if (fr > max) {
					max = fr;
					maxU = pu;
					maxV = pv;
				}
				if (fr > 0.0f) {
					boxU0 = Math.min(boxU0, pu);
					boxV0 = Math.min(boxV0, pv);
					boxU1 = Math.max(boxU1, pu);
					boxV1 = Math.max(boxV1, pv);
				}
			}
		integral *= step * step;
	}

	public float getIntegral() {
		return integral;
	}
}
