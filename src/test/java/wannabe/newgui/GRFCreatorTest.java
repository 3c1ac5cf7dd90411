/*
 * Checks that GRFCreator.placeSubObj writes a GRF scene in this order: the include line, a def
 * block naming the textures in use, then each saved mesh with its texture, vertices and faces, and
 * closing end lines. Before writing, the test sets static state that GRFCreator shares (texture
 * catalogue, model counter, open blocks, output path), so the order of the calls matters. A second
 * write, after the include is set to the output's own name, checks that the meshes are then left
 * out.
 */
package wannabe.newgui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.OutputStreamWriter;
import javax.media.j3d.Appearance;
import javax.media.j3d.Material;
import javax.vecmath.Color3f;
import org.junit.Test;
import wannabe.Amazing;
import wannabe.converter.TextureCatalog;
import wannabe.j3d.UserData;

public class GRFCreatorTest {

  /**
   * Runs placeSubObj into an in-memory writer and returns the text. The flush is needed because
   * OutputStreamWriter buffers, so without it the string could come back empty or cut short.
   */
  private static String save() throws Exception {
    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    OutputStreamWriter w = new OutputStreamWriter(bytes);
    GRFCreator.placeSubObj(w);
    w.flush();
    return bytes.toString();
  }

  @Test
  public void placeSubObjWritesIncludesTexturesMeshesAndClosingEnds() throws Exception {
    Amazing.texCollection = new TextureCatalog(false);
    GRFCreator.include("before");
    UserData mesh = new UserData("m");
    Appearance ap = new Appearance();
    ap.setMaterial(new Material());
    mesh.setAppearanceData(ap);
    // The model counter is static and other tests can move it, so it is read just before putBox;
    // the check below then proves that this one call added exactly one model.
    int models = GRFCreator.nModels;
    GRFCreator.putBox("\n//m\n");
    mesh.setGeometryData("\n//m\n", new StringBuffer("      (0,1,2)\n"),
        new StringBuffer("      (0.0,0.0,0.0)\n"), "");
    Amazing.texCollection.addTexture("my_wood", "wood.jpg");
    mesh.useTexture("my_wood");
    // Two open blocks are set, and the first expected text closes with two bare end lines after
    // the scene's own end line.
    GRFCreator.openBlocks = 2;
    // The second write relies on "scene" matching the file name given here.
    GRFCreator.fixPaths("/tmp", "scene.grf");
    String grf = save();
    assertEquals(models + 1, GRFCreator.nModels);
    // The texture is declared under the identifier wbmywood, not under the catalogue name my_wood,
    // and the mesh refers to it by that identifier. The face colour is white, the diffuse colour
    // of a default Material.
    assertEquals("\ninclude \"before.grf\"\ndef\n    wbmywood = texture \"wood.jpg\"\nbegin\n"
        + "\n//m\n// m\nbegin mesh\n   texture wbmywood\n   begin vertexs\n      (0.0,0.0,0.0)\n   end vertexs\n"
        + "   begin faces\n      rgb" + new Color3f(1, 1, 1) + "\n      (0,1,2)\n   end faces\nend mesh\n"
        + "end \nend\nend\n", grf);
    // the meshes saved so far go into the include, which the file being written does not include
    GRFCreator.include("scene");
    grf = save();
    // On the second write the include and def block remain, but no mesh is written and the text
    // ends with an empty begin/end.
    assertTrue(grf, grf.startsWith("\ninclude \"before.grf\"\ndef\n") && !grf.contains("mesh")
        && grf.endsWith("begin\nend \n"));
  }
}
