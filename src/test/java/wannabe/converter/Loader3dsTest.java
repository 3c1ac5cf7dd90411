package wannabe.converter;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class Loader3dsTest {
	@Rule
	public TemporaryFolder dir = new TemporaryFolder();

	/** java wannabe.converter.Loader3ds model.3ds writes model.grf beside it */
	@Test
	public void convertsMeshesColoursAndTextures() throws Exception {
		File in = dir.newFile("model.3ds");
		Files.write(in.toPath(), Model3ds.twoMeshes());
		Loader3ds.main(new String[] {in.getPath()});
		String grf = new String(Files.readAllBytes(new File(dir.getRoot(), "model.grf").toPath()));
		assertTrue(grf, grf.startsWith("// Wannabe 3ds "));
		assertTrue(grf, grf.contains("def\n    wbREDMAT = texture \"brick.jpg\"\nbegin\n"));
		assertTrue(grf, grf.contains("// tri : nvertexs=3 nfaces=1\n\nbegin mesh\n\n   begin vertexs"));
		assertTrue(grf, grf.contains("(0.5,0.0,0.0)"));
		assertTrue(grf, grf.contains("rgb(0.0, 0.0, 1.0)\n       (0,1,2)\n"));
		assertTrue(grf, grf.contains("// box : nvertexs=4 nfaces=2\n\n   begin mesh\n   texture wbREDMAT\n"));
		assertTrue(grf, grf.contains("rgb(1.0, 0.0, 0.0)\n          (0,1,2)\n          (0,2,3)\n"));
		assertTrue(grf, grf.endsWith("end mesh\nend \n"));
	}
}
