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
		BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
		for (int x = 32; x < 64; x++)
			for (int y = 0; y < 64; y++)
				img.setRGB(x, y, 0xffffff);
		img.setRGB(40, 0, 0x808080); // top row of the white half
		File f = File.createTempFile("half", ".png");
		f.deleteOnExit();
		ImageIO.write(img, "png", f);
		half = new TabularTarget(f.getPath());
	}

	@Test
	public void valuesFollowTheExportMapping() {
		assertEquals(64, half.getImgWidth());
		assertEquals(0f, half.getValue(-0.5f, 0), 0);
		assertEquals(1f, half.getValue(0.5f, 0), 0);
		assertEquals(0x80 / 255f, half.getValue(40 / 32f - 1, 1), 1e-3);
	}

	static void check(Vector<Vector4D> regions, Vector<Float> values, Sample[] s) {
		float area = 0;
		for (int i = 0; i < regions.size(); i++) {
			Vector4D r = regions.get(i);
			area += r.z() * r.w();
			assertFalse(Float.isNaN(values.get(i)));
		}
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
		assertTrue(regions.size() < 64);
		check(regions, values, s);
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
