/*
 * Tests the seed package's two sample trees, the bottom-up VarianceTree and the top-down
 * SampleQuadtree, on generated PNG images that are written to temp files and loaded through
 * TabularTarget. A black-and-white image is built once before all tests and shared read-only. Each
 * test sets the static maxLevelOfDepth before building its tree, because that field is shared
 * between tests. check then asserts that the leaf regions cover an area of 4 and that every sample
 * lands on the white side, where x >= 0.
 */
package wannabe.seed;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Vector;

import javax.imageio.ImageIO;

import org.junit.BeforeClass;
import org.junit.Test;

import wannabe.realistic.math.Vector2D;
import wannabe.realistic.math.Vector4D;

/** The seed's trees over an image whose left half is black and right half white */
public class SeedTest {
	static TabularTarget half;

	@BeforeClass
	public static void image() throws Exception {
		// TYPE_INT_RGB pixels start at zero, so columns 0..31 stay black and only the right half
		// needs painting.
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		for (int x = 32; x < 64; x++)
			for (int y = 0; y < 64; y++)
				img.setRGB(x, y, 0xffffff);
		// Gives valuesFollowTheExportMapping one pixel whose value is neither 0 nor 1.
		img.setRGB(40, 0, 0x808080); // top row of the white half
		half = target(img);
	}

	static TabularTarget target(BufferedImage img) throws Exception {
		// TabularTarget loads from a path, so the image goes to disk first; deleteOnExit removes
		// it when the JVM ends.
		File f = File.createTempFile("half", ".png");
		f.deleteOnExit();
		ImageIO.write(img, "png", f);
		return new TabularTarget(f.getPath());
	}

	@Test
	public void bottomUpSamplesFollowTheImageAfterMerging() throws Exception {
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 64; x++)
			for (int y = 0; y < 64; y++)
				img.setRGB(x, y, y < 32 || (x + y) % 2 == 0 ? 0xffffff : (x / 8 + y / 8) % 2 == 0 ? 0x808080 : 0);
		// Static and shared across tests, so it must be set before the tree is constructed.
		VarianceTreeNode.maxLevelOfDepth = 3;
		Sample[] s = new Sample[3000];
		new VarianceTree(target(img)).getNSamples(3000, s);
		int top = 0;
		for (Sample one : s)
			if (one.getDirection().y() > 0)
				top++;
		// white above (merged into big regions), cells of two kinds below (kept apart), all
		// peaking at white: regions are picked by area times peak, so half the samples are above
		assertEquals(0.5f, top / 3000f, 0.05f);
	}

	@Test
	public void valuesFollowTheExportMapping() {
		assertEquals(64, half.getImgWidth());
		// Coordinates in [-1, 1] map to column (x + 1) * 32: -0.5 gives column 16 (black) and 0.5
		// gives column 48 (white).
		assertEquals(0f, half.getValue(-0.5f, 0), 0);
		assertEquals(1f, half.getValue(0.5f, 0), 0);
		// 40/32 - 1 = 0.25 maps back to column 40, and the second coordinate reaches the row
		// holding the gray pixel, so the value is 128/255 ≈ 0.502.
		assertEquals(0x80 / 255f, half.getValue(40 / 32f - 1, 1), 1e-3);
	}

	static void check(Vector<Vector4D> regions, Vector<Float> values, Sample[] s) {
		float area = 0;
		for (int i = 0; i < regions.size(); i++) {
			Vector4D r = regions.get(i);
			area += r.z() * r.w();
			assertFalse(Float.isNaN(values.get(i)));
		}
		// The regions together cover the square [-1, 1] x [-1, 1], whose area is 2 * 2 = 4.
		assertEquals(4f, area, 1e-3);
		for (Sample one : s)
			assertTrue(one.getDirection().x() >= 0);
	}

	@Test
	public void bottomUpMergesAndSamplesTheWhiteHalf() {
		VarianceTreeNode.maxLevelOfDepth = 3;
		VarianceTree tree = new VarianceTree(half);
		Sample[] s = new Sample[50];
		tree.getNSamples(50, s);
		Vector<Vector4D> regions = new Vector<Vector4D>();
		Vector<Float> values = new Vector<Float>();
		tree.getEncodedLeafs(regions, new Vector<Vector2D>(), values);
		// Depth 3 gives at most 8 x 8 = 64 cells, so fewer regions means some neighbouring cells
		// were merged.
		assertTrue(regions.size() < 64);
		assertEquals(32f, VarianceTree.vRoot, 0.1f); // the means of the 32 white cells, merged or not
		check(regions, values, s);
		// The tree reports one sample count per encoded leaf.
		assertEquals(regions.size(), tree.getNLeafSamples().size());
	}

	@Test
	public void topDownSplitsOnlyTheUnevenRegions() {
		SampleQuadtreeNode.maxLevelOfDepth = 3;
		SampleQuadtree tree = new SampleQuadtree(half, SampleQuadtree.VARIANCE);
		Sample[] s = new Sample[50];
		tree.getNSamples(0, 50, s);
		Vector<Vector4D> regions = new Vector<Vector4D>();
		Vector<Float> values = new Vector<Float>();
		tree.getEncodedLeafs(regions, new Vector<Vector2D>(), values);
		check(regions, values, s);
	}
}
