package wannabe.seed;

import java.util.Random;
import java.util.Vector;

import wannabe.realistic.math.Vector2D;
import wannabe.realistic.math.Vector4D;

/**
 * Bottom-up subdivision of an image: a grid of 2^depth x 2^depth regions over [-1,1]x[-1,1],
 * whose neighbours of similar deviation are merged into bigger regions.
 * @see VarianceTreeNode
 */
public class VarianceTree {
	/** Volume of the whole image, the normalizer of the pdf */
	public static float vRoot;
	public static Vector<Sample> nleavesSamples = new Vector<Sample>();
	public static Random rand = new Random();
	private VarianceTreeNode root;
	private TabularTarget target;

	public VarianceTree(TabularTarget target) {
		this.target = target;
		root = new VarianceTreeNode(-1, -1, 2, target);
		root.build();
		root.collapseBig();
		root.rebuild();
		vRoot = root.findTotalVolume();
	}

	/** One sample in each leaf */
	public Vector<Sample> getNLeafSamples() {
		nleavesSamples.clear();
		root.deliverOne();
		return nleavesSamples;
	}

	/** n samples spread over the leaves by their volume */
	public void getNSamples(int n, Sample[] out) {
		Vector2D[] dirs = new Vector2D[n];
		root.deliverFrom(n, 0, dirs);
		for (int i = 0; i < n; i++) {
			// The same weight 1/pdf as VarianceTreeNode.deliverOne gives
			float pdf = target.getValue(dirs[i].x(), dirs[i].y()) / vRoot;
			out[i] = new Sample();
			out[i].setValue(dirs[i], (pdf < 0.0001f) ? 0 : 1 / pdf);
		}
	}

	/** Leaf regions (x, top y, width, height), their max points and deviations */
	public void getEncodedLeafs(Vector<Vector4D> regions, Vector<Vector2D> maxpoints, Vector<Float> values) {
		root.getLeafAs(regions, maxpoints, values);
	}
}
