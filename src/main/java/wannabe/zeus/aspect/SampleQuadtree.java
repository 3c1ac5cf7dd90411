package wannabe.zeus.aspect;

import java.util.Vector;

import wannabe.realistic.math.Vector2D;
import wannabe.realistic.math.Vector3D;
import wannabe.realistic.math.Vector4D;
import wannabe.realistic.pdf.Sample;
import wannabe.zeus.base.NormalizedVector;

/**
 * Adaptive quadtree over the projected hemisphere of directions for one viewer, normal and
 * BRDF. A leaf is picked in proportion to its integral of the BRDF, then a direction inside it
 * in proportion to the BRDF, so the density of a direction is the BRDF over the whole integral.
 * Directions are local: the normal is +z and the viewer lies in the y-z plane.
 */
public class SampleQuadtree {

	private Hemisphere coder;
	private BRDF brdf;
	private SampleQuadtreeNode root;
	private Vector leaves = new Vector();
	private float total;

	public SampleQuadtree(NormalizedVector in, NormalizedVector normal, BRDF brdf, Hemisphere coder) {
		this.coder = coder;
		this.brdf = brdf;
		coder.setViewer(in);
		coder.setNormal(normal);
		root = new SampleQuadtreeNode(-1.0f, -1.0f, 2.0f, 0, coder, brdf);
		root.build(leaves);
		for (int i = 0; i < leaves.size(); i++)
			total += ((SampleQuadtreeNode) leaves.elementAt(i)).getIntegral();
	}

	/** A leaf drawn in proportion to its integral; null when the BRDF is zero everywhere. */
	public SampleQuadtreeNode getRegion() {
		if (total <= 0.0f) return null;
		float r = (float) Math.random() * total;
		SampleQuadtreeNode leaf = null;
		for (int i = 0; i < leaves.size() && r >= 0.0f; i++) {
			SampleQuadtreeNode node = (SampleQuadtreeNode) leaves.elementAt(i);
			if (node.getIntegral() > 0.0f) leaf = node;
			r -= node.getIntegral();
		}
		return leaf;
	}

	/** Density of the local direction dir over the projected hemisphere. */
	public float getPdf(NormalizedVector dir) {
		if (dir == null || total <= 0.0f) return 0.0f;
		return coder.eval(brdf, dir.x(), dir.y()) / total;
	}

	/** Fills out[0..n-1] with local directions drawn from the tree (phi is not needed). */
	public void getNSamples(float phi, int n, Sample[] out) {
		for (int i = 0; i < n; i++) {
			SampleQuadtreeNode region = getRegion();
			NormalizedVector d = (region != null ? region : root).doSampling();
			out[i] = new Sample(new Vector3D(d.x(), d.y(), d.z()));
		}
	}

	/**
	 * Leaves as (u, top v, width, height): regions gets the empty ones, corners the ones that
	 * can be sampled, with the point of their largest value (Vector2D) in maxpoints and the box
	 * of their non-zero grid points in bounding.
	 */
	public void getEncodedLeafs(Vector regions, Vector corners, Vector maxpoints, Vector bounding) {
		for (int i = 0; i < leaves.size(); i++) {
			SampleQuadtreeNode c = (SampleQuadtreeNode) leaves.elementAt(i);
			Vector4D box = new Vector4D(c.u, c.v + c.size, c.size, c.size);
			if (c.getIntegral() > 0.0f) {
				corners.addElement(box);
				maxpoints.addElement(new Vector2D(c.maxU, c.maxV));
				bounding.addElement(new Vector4D(c.boxU0, c.boxV1, c.boxU1 - c.boxU0, c.boxV1 - c.boxV0));
			} else {
				regions.addElement(box);
			}
		}
	}
}
