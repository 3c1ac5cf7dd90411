/*
 * Converts a generated 3DS file to GRF text with the command-line entry point, checks pieces of
 * that text, then loads the text back as a Java 3D scene; a second test exports a one-triangle
 * IndexedMesh with and without the smooth flag.
 */
package wannabe.converter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Shape3D;
import javax.vecmath.Color3f;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import wannabe.j3d.loaders.ModelLoader;

public class Loader3dsTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/** java wannabe.converter.Loader3ds model.3ds writes model.grf beside it, which loads back */
	@Test
	public void convertsMeshesColoursAndTextures() throws Exception {
		File in = dir.newFile("model.3ds");
		Files.write(in.toPath(), Model3ds.twoMeshes());
		Loader3ds.main(new String[] {in.getPath()});
		// The converter writes its output beside the input, with the extension swapped for .grf.
		File out = new File(dir.getRoot(), "model.grf");
		String grf = new String(Files.readAllBytes(out.toPath()));
		assertTrue(grf, grf.startsWith("// Wannabe 3ds "));
		// RED_MAT's map is stored as Brick.JPG, yet the text must name brick.jpg under the
		// identifier wbREDMAT.
		assertTrue(grf, grf.contains("def\n    wbREDMAT = texture \"brick.jpg\"\nbegin\n"));
		assertTrue(grf, grf.contains("// box : nvertexs=4 nfaces=2\n\n   begin mesh\n   texture wbREDMAT\n"));
		assertTrue(grf, grf.contains("(0.5,0.0,0.0)"));
		assertTrue(grf, grf.endsWith("end mesh\nend \n"));

		// The texture file is created only after conversion, so the conversion does not need it;
		// the load below does, for getTexture to be non-null.
		ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "jpg", dir.newFile("brick.jpg"));
		BranchGroup scene = new ModelLoader().load(out.getPath()).getSceneGroup();
		// Children come back as box then tri, the reverse of their order in the 3DS data.
		assertEquals(2, scene.numChildren());
		Shape3D box = (Shape3D) scene.getChild(0);
		Shape3D tri = (Shape3D) scene.getChild(1);
		Color3f c = new Color3f();
		box.getAppearance().getMaterial().getDiffuseColor(c);
		assertEquals(new Color3f(1, 0, 0), c);
		assertNotNull(box.getAppearance().getTexture());
		tri.getAppearance().getMaterial().getDiffuseColor(c);
		assertEquals(new Color3f(0, 0, 1), c);
	}

	/** a mesh built with the smooth flag keeps its coordinates, with or without normals */
	@Test
	public void aMeshBuiltWithTheSmoothFlagExports() {
		Tuple3[] pts = {new Tuple3(0, 0, 0), new Tuple3(2, 0, 0), new Tuple3(0, 2, 0)};
		short[][] face = {{0, 1, 2}};
		String flat = new IndexedMesh(pts, face, false).export().toString();
		assertTrue(flat, flat.contains("(2.0,0.0,0.0)") && !flat.contains("normal"));
		String smooth = new IndexedMesh(pts, face, true).export().toString();
		// The triangle (0,0,0),(2,0,0),(0,2,0) has edges (2,0,0) and (0,2,0), whose cross product
		// (0,0,4) normalises to (0,0,1); the expected uv is the point's own x and y.
		assertTrue(smooth, smooth.contains("normal(0.0, 0.0, 1.0)\n       uv(2.0,0.0)\n       (2.0,0.0,0.0)"));
	}
}
