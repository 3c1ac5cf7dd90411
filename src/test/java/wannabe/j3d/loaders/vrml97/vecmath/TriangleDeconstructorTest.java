/*
 * Runs TriangleDeconstructor.main with its output captured and checks that it prints the two
 * triangles of its built-in quad between a line of stars and a line of dashes. It checks that
 * "help" prints no such block. It also calls destruct on a quad whose first edge lies along x, and
 * checks the triangle count and that the quad's points are left as they were.
 */
package wannabe.j3d.loaders.vrml97.vecmath;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import javax.vecmath.Point3d;
import org.junit.Test;

public class TriangleDeconstructorTest {

  private String run(String... args) {
    PrintStream old = System.out;
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    // main prints to System.out, so the stream is swapped and then restored in the finally block.
    System.setOut(new PrintStream(out));
    try {
      TriangleDeconstructor.main(args);
      }
    finally {
      System.setOut(old);
      }
    return out.toString();
    }

  @Test
  public void mainPrintsTheTrianglesOfItsTestPolygon() {
    String text = run("triangles");
    // the built-in quad (1,1,0) (0,2,0) (2,2,0) (2,0,0) splits into two triangles
    assertTrue(text, text.contains("***************"));
    assertTrue(text, text.contains("---------------"));
    // Cuts the text from the first star line to the first dash line, so the triangle checks apply
    // only to that block.
    String between = text.substring(text.indexOf("***************"), text.indexOf("---------------"));
    assertTrue(between, between.contains("We have 2 triangles"));
    assertTrue(between, between.contains("(1.0, 1.0, 0.0)") && between.contains("(2.0, 0.0, 0.0)"));
    }

  @Test
  public void aFaceWhoseFirstEdgeRunsAlongXKeepsItsPoints() {
    Point3d[] quad = {new Point3d(0, 0, 0), new Point3d(2, 0, 0), new Point3d(2, 1, 0), new Point3d(0, 1, 0)};
    assertEquals(2, TriangleDeconstructor.destruct(quad).length);
    // destruct must leave the input array's third and fourth points unchanged, within 1e-9.
    assertTrue(quad[2].toString(), quad[2].epsilonEquals(new Point3d(2, 1, 0), 1e-9) && quad[3].epsilonEquals(new Point3d(0, 1, 0), 1e-9));
    }

  @Test
  public void helpStopsBeforeAnyOutput() {
    // "help" must end before the star separator is printed.
    assertTrue(run("help").indexOf("***") < 0);
    }
  }
