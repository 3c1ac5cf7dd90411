package wannabe.zeus.aspect;

import java.util.Vector;

import wannabe.zeus.base.NormalizedVector;

/**
 * A node of a SampleQuadtree: a Cell that splits into four while the BRDF varies much inside it
 * (always at the first two levels), down to maxLevelOfDepth.
 */
public class SampleQuadtreeNode extends Cell {

	public static int maxLevelOfDepth = 4;

	private int level;

	SampleQuadtreeNode(float u, float v, float size, int level, Hemisphere coder, BRDF brdf) {
		super(u, v, size, coder, brdf);
		this.level = level;
		init();
	}

	/** Adds the leaves below this node to leaves. */
	void build(Vector leaves) {
		if (level < maxLevelOfDepth && (level < 2 || max - min > 0.2f * max)) {
			float half = size / 2;
			for (int i = 0; i < 2; i++)
				for (int j = 0; j < 2; j++)
					new SampleQuadtreeNode(u + i * half, v + j * half, half, level + 1, coder, brdf).build(leaves);
		} else {
			leaves.addElement(this);
		}
	}

	/**
	 * A local direction (normal +z) inside this node, drawn in proportion to the BRDF by
	 * rejection against the node's largest value; the point of that value if every try fails.
	 */
	public NormalizedVector doSampling() {
		for (int tries = 0; tries < 64 && max > 0.0f; tries++) {
			float pu = u + (float) Math.random() * size, pv = v + (float) Math.random() * size;
			if (Math.random() * max < coder.eval(brdf, pu, pv)) return coder.decode(pu, pv);
		}
		NormalizedVector dir = coder.decode(maxU, maxV);
		return dir != null ? dir : new NormalizedVector(0.0f, 0.0f, 1.0f);
	}
}
