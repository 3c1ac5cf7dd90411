package wannabe.seed;

import java.util.Vector;

import wannabe.realistic.math.Vector2D;

/**
 * A square region of the image's [-1,1]x[-1,1], split into four while its values are not even
 * enough for the tree's criterion.
 * @see SampleQuadtree
 */
public class SampleQuadtreeNode {
	/** Deepest level: leaves are at least 2/2^maxLevelOfDepth wide */
	public static int maxLevelOfDepth = 2;
	/** Intensity criterion: a region is split while its peak is above nmax times its mean */
	public static float nmax = 1.5f;
	/** Variance criterion: a region is split while its deviation is above epsilon */
	public static float epsilon = 0.05f;
	/** Grid points per side where a region is read */
	public static int resolution = 8;

	public float u, v, size; // lower left corner and side
	public float mean, sigma, max, uM, vM;
	private SampleQuadtreeNode[] children;
	private TabularTarget target;

	public SampleQuadtreeNode(float _u, float _v, float _size, int level, TabularTarget _target, int criteria) {
		u = _u; v = _v; size = _size;
		target = _target;
		read();
		boolean uneven = (criteria == SampleQuadtree.INTENSITY) ? max > nmax * mean : sigma > epsilon;
		if (level < maxLevelOfDepth && uneven) {
			float half = size / 2;
			children = new SampleQuadtreeNode[4];
			for (int k = 0; k < 4; k++) {
				children[k] = new SampleQuadtreeNode(u + half * (k % 2), v + half * (k / 2), half, level + 1, target, criteria);
			}
		}
	}

	/** Mean, deviation and peak of the values on a grid of the region */
	private void read() {
		float d = size / resolution, sum = 0, sum2 = 0, fr;
		for (int i = 0; i < resolution; i++) {
			for (int j = 0; j < resolution; j++) {
				fr = target.getValue(u + (i + 0.5f) * d, v + (j + 0.5f) * d);
				sum += fr;
				sum2 += fr * fr;
				if (fr >= max) { max = fr; uM = u + (i + 0.5f) * d; vM = v + (j + 0.5f) * d; }
			}
		}
		int n = resolution * resolution;
		mean = sum / n;
		sigma = (float) Math.sqrt(Math.max(sum2 / n - mean * mean, 0));
	}

	/** Collects the leaves under this node */
	protected void getLeafs(Vector<SampleQuadtreeNode> leafs) {
		if (children == null) {
			leafs.add(this);
		} else {
			for (SampleQuadtreeNode c : children) {
				c.getLeafs(leafs);
			}
		}
	}

	/** A point of the region drawn in proportion to the values, by rejection under the peak */
	protected Vector2D doSampling() {
		Vector2D p;
		do {
			p = new Vector2D(u + size * SampleQuadtree.rand.nextFloat(), v + size * SampleQuadtree.rand.nextFloat());
		} while (target.getValue(p.x(), p.y()) < max * SampleQuadtree.rand.nextFloat());
		return p;
	}
}
