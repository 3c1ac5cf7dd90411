/*
 * Writes GRF text to a temporary folder and loads it through ModelLoader and Loader_GRF, checking
 * meshes, a transform, colours, textures, BRDF definitions and an include; a second test checks
 * that unreadable input fails with the line where reading stopped.
 */
package wannabe.j3d.loaders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.StringReader;
import java.nio.file.Files;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.IndexedTriangleArray;
import javax.media.j3d.Material;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.TriangleArray;
import javax.vecmath.Color3f;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.j3d.loaders.ParsingErrorException;

import wannabe.j3d.UserData;
import wannabe.realistic.brdf.Phong_BRDF;
import wannabe.zeus.aspect.BRDF;

public class Loader_GRFTest {

  @Rule
  public TemporaryFolder dir = new TemporaryFolder();

  private File write(String name, String text) throws Exception {
    File f = new File(dir.getRoot(), name);
    Files.write(f.toPath(), text.getBytes("ISO-8859-1"));
    return f;
    }

  /** A mesh as the loaders' UserData writes it on Save. */
  private String savedMesh(boolean light, float rgb) {
    UserData ud = new UserData("saved");
    Appearance app = new Appearance();
    app.setMaterial(new Material());
    app.getMaterial().setDiffuseColor(rgb / 2, rgb / 4, rgb);
    ud.setAppearanceData(app);
    ud.setMeshLight(light);
    // A one-triangle mesh in the z = 0.5 plane, each vertex with normal (0,0,1).
    ud.setGeometryData("\n\n//object#0: saved : nvertexs=3 nfaces=1\n", new StringBuffer("      (0,1,2)\n"),
        new StringBuffer("      normal(0.0, 0.0, 1.0)\n      (0.0,0.0,0.5)\n      normal(0.0, 0.0, 1.0)\n"
            + "      (1.0,0.0,0.5)\n      normal(0.0, 0.0, 1.0)\n      (0.0,1.0,0.5)\n"), "");
    return ud.getGrf();
    }

  @Test
  public void loadsMeshesTransformsColoursAndBrdfsThroughModelLoader() throws Exception {
    BufferedImage red = new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB);
    ImageIO.write(red, "png", new File(dir.getRoot(), "red.png"));
    // With light on and rgb 8 the diffuse colour is (4,2,8), which the test expects back as the
    // lamp's emissive colour.
    write("lamp.grf", savedMesh(true, 8));
    // The box's vertex lines mix spellings and values (irad and irrad, uv with and without
    // parentheses, NaN, 1.5E-1), and the face (0, 1, 2, -1, 3) uses -1 inside the index list; the
    // load must still succeed.
    File scene = write("scene.grf", "// Wannabe 3ds  Dec 17, 2026, 09:10\n"
        + "def\n    wbREDMAT = texture \"red.png\"\nbegin\n"
        + "def matte = brdf diffuse 0.8\n"
        + "def shiny = brdf " + new Phong_BRDF(20, 0.5f, 0.3f).getName() + "\n"
        + savedMesh(false, 1)
        + "transform scale (2.0, 2.0, 2.0) translation (1.0, 0.0, 0.0) rotation (0.0, 0.0, 1.5707964)\nbegin\n"
        + "   // box : nvertexs=4 nfaces=1\n   begin mesh\n   texture wbREDMAT\n   brdf shiny\n"
        + "      begin vertexs\n       normal (0.0, 0.0, 1.0)\n       irad(-12,5,3)\n       uv1.0,0.0\n"
        + "       (0.0,0.0,0.0)\n       irrad(0.1, 0.2, 0.3)\n       uv(NaN, 0.5)\n       (1.0,0.0,0.0)\n"
        + "       (1.0,1.0,0.0)\n       (0.0,1.0,1.5E-1)\n      end vertexs\n"
        + "      begin faces\n       (0, 1, 2, -1, 3)\n      end faces\n   end mesh\nend\n"
        + "end \ninclude \"lamp.grf\"\n");

    BranchGroup root = new ModelLoader().load(scene.getPath()).getSceneGroup();
    // ModelLoader.basicloader is read to reach the reader of the GRF loader just used, whose list
    // holds matte then shiny.
    Vector brdfs = ((Loader_GRF) ModelLoader.basicloader).grfreader.getAspectBrdfModel();
    assertEquals(2, brdfs.size());
    assertEquals("phong 20.0 0.5 0.3", ((BRDF) brdfs.elementAt(1)).getName());
    // Three children: the saved mesh, the transform group and the included lamp.
    assertEquals(3, root.numChildren());

    Shape3D saved = (Shape3D) root.getChild(0);
    assertEquals("saved", ((UserData) saved.getUserData()).getName());
    assertEquals(0, ((UserData) saved.getUserData()).getModel());
    assertTrue(saved.getGeometry() instanceof TriangleArray);
    Color3f c = new Color3f();
    saved.getAppearance().getMaterial().getDiffuseColor(c);
    // rgb 1 gives diffuse (0.5, 0.25, 1.0), read back unchanged.
    assertEquals(new Color3f(0.5f, 0.25f, 1.0f), c);

    TransformGroup tg = (TransformGroup) root.getChild(1);
    Transform3D t = new Transform3D();
    tg.getTransform(t);
    Point3f p = new Point3f(1, 0, 0);
    t.transform(p);
    // Scale and rotation act before translation: (1,0,0) scales to (2,0,0), turns by pi/2 about z
    // to (0,2,0) and moves to (1,2,0).
    assertTrue(p.toString(), p.epsilonEquals(new Point3f(1, 2, 0), 1e-5f));
    Shape3D box = (Shape3D) tg.getChild(0);
    assertEquals("box", ((UserData) box.getUserData()).getName());
    // 1 matches the position of shiny, the BRDF the box names, in the list read above.
    assertEquals(1, ((UserData) box.getUserData()).getModel());
    assertNotNull(box.getAppearance().getTexture());
    GeometryArray quad = (GeometryArray) box.getGeometry();
    assertEquals(6, quad.getVertexCount()); // the -1 index is skipped: two triangles
    Vector3f n = new Vector3f();
    quad.getNormal(4, n); // vertex 2 has no normal: it takes the face's, that of (0,2,3)
    // Position 4 of the two triangles 0,1,2,0,2,3 is vertex 2 of (0,2,3), whose edges (1,1,0) and
    // (0,1,0.15) give (0.15,-0.15,1), about 0.147 in x once normalised.
    assertTrue(n.toString(), Math.abs(n.length() - 1) < 1e-5 && n.x > 0.1f);
    // the viewer's Save writes the box in the file's frame, and it reads back in place
    String grf = ((UserData) box.getUserData()).getGrf();
    assertTrue(grf, grf.contains("(0,1,2,-1,3)"));
    // The saved text is read back with a texture defined under wbwbREDMAT ahead of it, and its
    // vertex 1 must sit at the transformed (1,2,0), not at (1,0,0).
    Shape3D back = (Shape3D) new Loader_GRF().load(new StringReader("def wbwbREDMAT = texture \"red.png\"\n" + grf)).getSceneGroup().getChild(0);
    ((GeometryArray) back.getGeometry()).getCoordinate(1, p);
    assertTrue(p.toString(), p.epsilonEquals(new Point3f(1, 2, 0), 1e-5f));

    Shape3D lamp = (Shape3D) root.getChild(2);
    // The light mesh loads as an indexed array, unlike the plain TriangleArray of the other saved
    // mesh.
    assertTrue(lamp.getGeometry() instanceof IndexedTriangleArray);
    lamp.getAppearance().getMaterial().getEmissiveColor(c);
    assertEquals(new Color3f(4, 2, 8), c);
    }

  @Test
  public void reportsTheLineOfWhatItCannotRead() throws Exception {
    String[] bad = {"begin mesh\nbrdf nothing\nend mesh\n", "def x = brdf phong 20 0.5 0.3\nbegin mesh\n"
        + "begin vertexs\n(0,0,zero)\nend vertexs\nend mesh\n", "transform\nspin (1,2,3)\nbegin\nend\n"};
    for (String text : bad) {
      try {
        new Loader_GRF().load(new StringReader(text));
        fail(text);
        }
      catch (ParsingErrorException e) {
        assertTrue(e.getMessage(), e.getMessage().startsWith("GRF line " + (text.startsWith("def") ? 4 : 2)));
        }
      }
    }
  }
