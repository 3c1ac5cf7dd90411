/*
 * Builds a DXF text file holding a header, a layer table, a block and one entity of each kind the
 * loader handles, then loads it through ModelLoader. It checks the mesh group that results: how
 * many shapes it holds, the endpoints of the 51-vertex curve, and fragments of the grf text the
 * shapes export. Two smaller tests check that PointList counts only distinct points and bounds
 * them, and that DXFLoader.main prints its parse progress. That output is captured by swapping
 * System.out.
 */
package wannabe.j3d.loaders.dxf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import javax.media.j3d.GeometryArray;
import javax.media.j3d.Group;
import javax.media.j3d.Link;
import javax.media.j3d.Shape3D;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;
import org.junit.Test;
import wannabe.j3d.ConjuntoMallas;
import wannabe.j3d.SceneTransform;
import wannabe.j3d.UserData;
import wannabe.j3d.control.MultiShape;
import wannabe.j3d.loaders.ModelLoader;

public class DXFLoaderTest {

  /** group code / value pairs, one per line */
  private static String rec(Object... p) {
    StringBuilder b = new StringBuilder();
    // Each argument becomes its own line, so the arguments alternate between group code and value;
    // rec(0, "LINE") gives "0\nLINE\n".
    for (Object o : p) b.append(o).append('\n');
    return b.toString();
  }

  /**
   * Writes a fresh temporary file on each call, deleted when the JVM exits; both the loading test
   * and the main test use it.
   */
  static File write() throws Exception {
    String face = rec(0, "3DFACE", 8, "L1", 10, 0, 20, 0, 30, 0, 11, 1, 21, 0, 31, 0, 12, 1, 22, 1,
        32, 0, 13, 0, 23, 1, 33, 0);
    String polyface = rec(0, "POLYLINE", 5, "2F", 8, "L2", 66, 1, 70, 64);
    for (int i = 0; i < 4; i++) {
      // i % 3 == 0 gives x 0 for i = 0 and 3, and 2 otherwise; i < 2 gives y 0 for the first two,
      // so the corners are (0,0), (2,0), (2,2) and (0,2).
      polyface += rec(0, "VERTEX", 8, "L2", 10, i % 3 == 0 ? 0 : 2, 20, i < 2 ? 0 : 2, 30, 0, 70, 192);
    }
    // The last VERTEX has no coordinates, only the indices 1 to 4 that point back at the four
    // corners; SEQEND closes the polyline.
    polyface += rec(0, "VERTEX", 8, "L2", 70, 128, 71, 1, 72, 2, 73, 3, 74, 4, 0, "SEQEND");
    // The sections are HEADER, TABLES (layer L2), BLOCKS (block B1 holding one LINE) and ENTITIES,
    // whose ENDSEC and the EOF come only after the INSERT at the end.
    String text = rec(0, "SECTION", 2, "HEADER", 9, "$ANGDIR", 70, 1, 0, "ENDSEC")
        + rec(0, "SECTION", 2, "TABLES", 0, "TABLE", 2, "LAYER", 70, 1,
            0, "LAYER", 2, "L2", 70, 0, 62, 1, 6, "CONTINUOUS", 0, "ENDTAB", 0, "ENDSEC")
        + rec(0, "SECTION", 2, "BLOCKS", 0, "BLOCK", 8, 0, 2, "B1", 70, 0, 10, 0, 20, 0, 30, 0,
            0, "LINE", 8, 0, 10, 0, 20, 0, 30, 0, 11, 1, 21, 1, 31, 0, 0, "ENDBLK", 0, "ENDSEC")
        + rec(0, "SECTION", 2, "ENTITIES", 0, "TEXT", 8, "L0", 10, 0, 20, 0, 30, 0, 40, 2.5, 1, "Hola")
        + rec(0, "LINE", 8, "L0", 39, 1, 10, 0, 20, 0, 30, 0, 11, 2, 21, 0, 31, 0)
        + face
        + rec(0, "SOLID", 8, "L1", 10, 0, 20, 0, 30, 0, 11, 1, 21, 0, 31, 0, 12, 0, 22, 1, 32, 0)
        + rec(0, "CIRCLE", 8, "L1", 62, 5, 10, 0, 20, 0, 30, 0, 40, 1)
        + rec(0, "ARC", 8, "L1", 10, 0, 20, 0, 30, 0, 40, 1, 50, 0, 51, 90)
        + rec(0, "ELLIPSE", 8, "L1", 10, 0, 20, 0, 30, 0, 11, 2, 21, 0, 31, 0, 40, 0.5, 41, 0, 42, 6.283185)
        + polyface
        + rec(0, "INSERT", 8, "L1", 2, "B1", 10, 5, 20, 0, 30, 0, 0, "ENDSEC", 0, "EOF");
    File f = File.createTempFile("model", ".dxf");
    f.deleteOnExit();
    Files.write(f.toPath(), text.getBytes());
    return f;
  }

  /**
   * If parsing never ends, the test fails after 60 seconds instead of hanging the build.
   */
  @Test(timeout = 60000)
  public void loadsEveryEntityThroughModelLoader() throws Exception {
    ConjuntoMallas model = (ConjuntoMallas) new ModelLoader().load(write().getPath()).getSceneGroup();
    Group mallas = model.turn.getMallas();
    int shapes = 0;
    String grf = "";
    Point3f first = new Point3f(), last = new Point3f();
    for (int i = 0; i < mallas.numChildren(); i++) {
      // The INSERT shows up as a SceneTransform whose first child is a Link; its shared group must
      // hold exactly one child, for the one LINE in block B1.
      if (mallas.getChild(i) instanceof SceneTransform) {
        Link link = (Link) ((SceneTransform) mallas.getChild(i)).getChild(0);
        assertTrue(link.getSharedGroup().numChildren() == 1);
        // Inserts are skipped, so they do not count toward the seven shapes.
        continue;
      }
      Shape3D s = ((MultiShape) mallas.getChild(i)).getShape();
      shapes++;
      // The grf text of every shape is joined into one string, so the checks below pass whichever
      // shape contains each fragment.
      grf += ((UserData) s.getUserData()).getGrf();
      GeometryArray g = (GeometryArray) s.getGeometry();
      assertTrue(g != null);
      // Only a 51-vertex geometry sets first and last; if several shapes match, the last one in
      // child order overwrites the earlier ones.
      if (g.getVertexCount() == 51) {
        g.getCoordinate(0, first);
        g.getCoordinate(50, last);
      }
    }
    // line, solid, circle, arc, ellipse, polyface and the 3DFACEs
    assertEquals(7, shapes);
    // the last curve read is the full ellipse, not a 6 degree arc
    assertTrue(first + " " + last, first.epsilonEquals(new Point3f(2, 0, 0), 1e-4f)
        && last.epsilonEquals(first, 1e-3f));
    // Besides the colour, the text must hold the zero-based index list (0,1,2,3) of a four-vertex
    // face.
    assertTrue(grf, grf.contains("(0,1,2,3)") && grf.contains("rgb(0.7, 0.0, 0.0)"));
    assertTrue(grf, grf.contains("uv(1.0, 0.0)") && grf.contains(": L1 : nvertexs=4 nfaces=1"));
  }

  @Test
  public void pointListCountsEachNewPointAndBoundsIt() {
    // The third point repeats the first, so only two count as new.
    PointList pl = new PointList();
    for (Point3f p : new Point3f[] {new Point3f(1, 0, 0), new Point3f(0, 2, 0), new Point3f(1, 0, 0)})
      pl.addPoint(p, new Vector3f(0, 0, 1));
    assertEquals(2, PointList.nNode);
    Point3d up = new Point3d();
    pl.bBox.getUpper(up);
    // The upper corner takes the largest value on each axis: x 1 from (1,0,0), y 2 from (0,2,0), z
    // 0.
    assertEquals(new Point3d(1, 2, 0), up);
  }

  @Test
  public void mainPrintsItsProgress() throws Exception {
    PrintStream old = System.out;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // main prints to System.out, so the stream is swapped and then restored in the finally block,
    // even if main throws.
    System.setOut(new PrintStream(out));
    try {
      DXFLoader.main(new String[] {write().getPath()});
    } finally {
      System.setOut(old);
    }
    String text = out.toString();
    assertTrue(text, text.contains("{ENTITIES") && text.contains("Load Insert") && text.contains(":layer"));
  }
}
