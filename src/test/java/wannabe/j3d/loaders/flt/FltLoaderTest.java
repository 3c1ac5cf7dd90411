/*
 * Writes a 2x2 SGI texture and an OpenFlight file built by FltFile into a JUnit temporary folder,
 * then loads the .flt through ModelLoader. It checks the switch node's name, its children and its
 * mask, and that the shown child is green. It also checks the textured quad's texture and its grf
 * text.
 */
package wannabe.j3d.loaders.flt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.media.j3d.Group;
import javax.media.j3d.Shape3D;
import javax.vecmath.Color3f;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import wannabe.j3d.ConjuntoMallas;
import wannabe.j3d.UserData;
import wannabe.j3d.control.MultiShape;
import wannabe.j3d.loaders.ModelLoader;

public class FltLoaderTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/** a .flt with a switch over two coloured triangles and a face textured from an SGI .rgb */
	@Test
	public void loadsSwitchAndTexturedFace() throws Exception {
		// Three identical planes make an image in which pixel 0 has 255 in every channel and the
		// other three pixels have 0.
		byte[] red = {(byte) 255, 0, 0, 0};
		Files.write(dir.newFile("tex.rgb").toPath(), FltFile.sgi(2, 2, new byte[][] {red, red, red}));
		File flt = dir.newFile("m.flt");
		Files.write(flt.toPath(), FltFile.switchAndTexture("tex.rgb"));

		ConjuntoMallas scene = (ConjuntoMallas) new ModelLoader().load(flt.getPath()).getSceneGroup();
		Group mallas = scene.turn.getMallas();
		FLTswitch sw = (FLTswitch) mallas.getChild(0);
		assertEquals("sw", sw.getName());
		assertEquals(2, sw.numChildren());
		// A BitSet that prints "{1}" has only bit 1 set, so only the second child, object "b", is
		// shown.
		assertEquals("{1}", sw.getChildMask().toString());
		Color3f c = new Color3f();
		((MultiShape) sw.getChild(1)).getShape().getAppearance().getMaterial().getDiffuseColor(c);
		assertEquals(new Color3f(0, 1, 0), c);

		Shape3D quad = ((MultiShape) mallas.getChild(1)).getShape();
		assertNotNull(quad.getAppearance().getTexture());
		String grf = ((UserData) quad.getUserData()).getGrf();
		assertTrue(grf, grf.contains("texture wbtex\n"));
		// FltFile's quad vertex (1,0,1) comes out as (1.0,1.0,-0.0) and its normal (0,-1,0) as
		// (0,0,1): y and z swap places and the new z is negated.
		assertTrue(grf, grf.contains("normal(0.0,0.0,1.0)\n      uv(1.0,1.0)\n      (1.0,1.0,-0.0)\n"));
		assertTrue(grf, grf.contains("(0,1,2,3)\n"));
	}
}
