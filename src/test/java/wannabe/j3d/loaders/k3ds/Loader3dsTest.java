/*
 * Writes the model from Model3ds.twoMeshes into a temporary folder and loads it through
 * ModelLoader. The first test checks each mesh's material colours, texture and grf text. The
 * second leaves out the texture image and expects the box to load without a texture.
 */
package wannabe.j3d.loaders.k3ds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.media.j3d.Group;
import javax.media.j3d.Material;
import javax.media.j3d.Shape3D;
import javax.vecmath.Color3f;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import wannabe.converter.Model3ds;
import wannabe.j3d.ConjuntoMallas;
import wannabe.j3d.UserData;
import wannabe.j3d.control.MultiShape;
import wannabe.j3d.loaders.ModelLoader;

public class Loader3dsTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/** two meshes with two materials, one of them with a texture map, loaded through ModelLoader */
	@Test
	public void loadsMeshesWithTheirMaterials() throws Exception {
		// A blank 2x2 JPEG is written beside the model; the second test skips this write and finds
		// no texture, so the box's texture depends on this file.
		ImageIO.write(new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB), "jpg", dir.newFile("brick.jpg"));
		File file = dir.newFile("model.3ds");
		Files.write(file.toPath(), Model3ds.twoMeshes());

		ConjuntoMallas scene = (ConjuntoMallas) new ModelLoader().load(file.getPath()).getSceneGroup();
		Group mallas = scene.turn.getMallas();
		assertEquals(2, mallas.numChildren());
		// Child 0 is the triangle mesh and child 1 is the box.
		Shape3D tri = ((MultiShape) mallas.getChild(0)).getShape();
		Shape3D box = ((MultiShape) mallas.getChild(1)).getShape();
		Color3f c = new Color3f();
		tri.getAppearance().getMaterial().getDiffuseColor(c);
		assertEquals(new Color3f(0, 0, 1), c);
		assertNull(tri.getAppearance().getTexture());
		Material red = box.getAppearance().getMaterial();
		red.getDiffuseColor(c);
		assertEquals(new Color3f(1, 0, 0), c);
		red.getAmbientColor(c);
		// Only the red component of the ambient colour is checked, within 1e-6.
		assertEquals(0.2f, c.x, 1e-6);
		assertNotNull(box.getAppearance().getTexture());

		String grf = ((UserData) box.getUserData()).getGrf();
		assertTrue(grf, grf.contains(": box : nvertexs=4 nfaces=2\n"));
		assertTrue(grf, grf.contains("texture wbREDMAT\n"));
		// uv(1.0,1.0) is paired with the box corner (2.0, 2.0, 0.0).
		assertTrue(grf, grf.contains("uv(1.0,1.0)\n      (2.0, 2.0, 0.0)\n"));
		// The two faces (0,1,2) and (0,2,3) split the four-vertex box along its 0–2 diagonal, and
		// both carry the material's red.
		assertTrue(grf, grf.contains("rgb(1.0, 0.0, 0.0)\n      (0,1,2)\n      (0,2,3)\n"));
	}

	/** a texture map whose file is missing leaves the mesh untextured, the model still loads */
	@Test
	public void loadsWithoutItsTextureFile() throws Exception {
		File file = dir.newFile("model.3ds");
		Files.write(file.toPath(), Model3ds.twoMeshes());
		Group mallas = ((ConjuntoMallas) new ModelLoader().load(file.getPath()).getSceneGroup()).turn.getMallas();
		assertNull(((MultiShape) mallas.getChild(1)).getShape().getAppearance().getTexture());
	}
}
