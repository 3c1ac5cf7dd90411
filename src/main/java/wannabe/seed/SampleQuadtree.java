package wannabe.seed;

import java.util.Random;
import java.util.Vector;

import wannabe.realistic.math.Vector2D;
import wannabe.realistic.math.Vector4D;

/**
 * Top-down subdivision of an image taken as a density over [-1,1]x[-1,1]: regions are split
 * while they are uneven by intensity or by variance, and sampled in proportion to their volume.
 * @see SampleQuadtreeNode
 */
public class SampleQuadtree {
	public static int INTENSITY = 0;
	public static int VARIANCE = 1;
	public static Random rand = new Random();

	private TabularTarget target;
	private int criteria;
	private Vector<SampleQuadtreeNode> leafs = new Vector<SampleQuadtreeNode>();
	private float[] accum; // running sum of the leaf volumes

	public SampleQuadtree(TabularTarget _target, int _criteria) {
		target = _target;
		criteria = _criteria;
		new SampleQuadtreeNode(-1, -1, 2, 0, target, criteria).getLeafs(leafs);
		accum = new float[leafs.size()];
		float sum = 0;
		for (int i = 0; i < accum.length; i++) {
			SampleQuadtreeNode l = leafs.get(i);
			sum += l.mean * l.size * l.size;
			accum[i] = sum;
		}
	}

	/** One sample in each leaf */
	public Vector<Sample> getNLeafSamples() {
		Vector<Sample> samples = new Vector<Sample>();
		for (SampleQuadtreeNode l : leafs) {
			samples.add(sample(l));
		}
		return samples;
	}

	/** n samples, each in a leaf picked in proportion to its volume; phi is not used on images */
	public void getNSamples(float phi, int n, Sample[] out) {
		float total = accum[accum.length - 1];
		for (int k = 0; k < n; k++) {
			float r = total * rand.nextFloat();
			int i = 0;
			while (i < accum.length - 1 && r > accum[i]) { i++; }
			out[k] = sample(leafs.get(i));
		}
	}

	/** Leaf regions (x, top y, width, height), their max points and values in [0,1] */
	public void getEncodedLeafs(Vector<Vector4D> regions, Vector<Vector2D> maxpoints, Vector<Float> values) {
		for (SampleQuadtreeNode l : leafs) {
			regions.add(new Vector4D(l.u, l.v + l.size, l.size, l.size));
			maxpoints.add(new Vector2D(l.uM, l.vM));
			values.add((criteria == INTENSITY) ? l.mean : l.sigma);
		}
	}

	/** A sample of the leaf, weighted by 1/pdf as VarianceTreeNode.deliverOne does */
	private Sample sample(SampleQuadtreeNode leaf) {
		Vector2D dir = leaf.doSampling();
		float pdf = target.getValue(dir.x(), dir.y()) / accum[accum.length - 1];
		Sample s = new Sample();
		s.setValue(dir, (pdf < 0.0001f) ? 0 : 1 / pdf);
		return s;
	}
}
