/*
 * Tests the path tracer Walk and its parts. It renders the example scene in a separate JVM for
 * each pdf type and drives the WalkViewer window's brightness slider and render button. It also
 * renders small hand-written GRF and VRML scenes whose mean brightness is known, and checks the
 * direction samplers, the Java 3D preview mode and the camera's field of view. Options reach Walk
 * as a text file read by OptionsParser, written into a temporary folder that the rule removes
 * after each test. Most checks read the viewer's image or colour buffer once the Walk constructor
 * has returned.
 */
package wannabe.path;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.media.j3d.Canvas3D;
import javax.swing.JButton;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.sun.j3d.utils.applet.MainFrame;

import wannabe.realistic.brdf.Phong_BRDF;
import wannabe.zeus.base.NormalizedVector;
import wannabe.zeus.op.OptionsParser;

public class WalkTest {

  /**
   * Absolute, so the path stays valid when the child process runs in the temporary folder.
   */
  private static final String SCENE = new File("examples/scene.grf").getAbsolutePath();

  @Rule
  public TemporaryFolder dir = new TemporaryFolder();

  /**
   * Writes the option lines to a fresh temporary file and parses it, the way Walk reads options
   * from the command line.
   */
  private OptionsParser options(String text) throws Exception {
    File f = dir.newFile();
    Files.write(f.toPath(), text.getBytes());
    return new OptionsParser(f.getPath());
    }

  /** Pixels of the image brighter than a dark grey. */
  private static int lit(BufferedImage img) {
    int n = 0;
    for (int y = 0; y < img.getHeight(); y++)
      for (int x = 0; x < img.getWidth(); x++) {
        int rgb = img.getRGB(x, y);
        // A pixel counts as lit when its three channels sum above 120; for example (50, 40, 40)
        // sums to 130 and counts, while (40, 40, 40) sums to 120 and does not.
        n += ((rgb >> 16) & 255) + ((rgb >> 8) & 255) + (rgb & 255) > 120 ? 1 : 0;
        }
    return n;
    }

  private static <T> T find(Container c, Class<T> type) {
    for (Component child : c.getComponents()) {
      if (type.isInstance(child)) return type.cast(child);
      if (child instanceof Container) {
        T t = find((Container) child, type);
        if (t != null) return t;
        }
      }
    return null;
    }

  @Test
  public void rendersTheExampleSceneToAJpegWithEachPdfType() throws Exception {
    // Each pdftype from 0 to 2 renders in its own process and writes outN.jpg relative to the
    // working directory, which is the temporary folder.
    for (int pdf = 0; pdf < 3; pdf++) {
      File opts = dir.newFile();
      Files.write(opts.toPath(), ("width 24\nheight 24\nsamples 4\ndepth 3\nautofinish true\npdftype " + pdf
          + "\nfileOut out" + pdf + ".jpg\n").getBytes());
      List<String> cmd = new ArrayList<String>();
      cmd.add(System.getProperty("java.home") + "/bin/java");
      // Only the --add options the test JVM received are passed on, and each classpath entry is
      // made absolute, because the child's working directory differs.
      for (String arg : ManagementFactory.getRuntimeMXBean().getInputArguments())
        if (arg.startsWith("--add")) cmd.add(arg);
      cmd.add("-cp");
      String cp = "";
      for (String entry : System.getProperty("java.class.path").split(File.pathSeparator))
        cp += new File(entry).getAbsolutePath() + File.pathSeparator;
      cmd.add(cp);
      cmd.add("wannabe.path.Walk");
      cmd.add(opts.getPath());
      cmd.add(SCENE);
      File log = new File(dir.getRoot(), "log" + pdf);
      // Output and errors are merged into a log, whose text becomes the failure message if the
      // exit status is not 0.
      Process p = new ProcessBuilder(cmd).directory(dir.getRoot()).redirectErrorStream(true).redirectOutput(log).start();
      int status = p.waitFor();
      assertEquals(new String(Files.readAllBytes(log.toPath())), 0, status);
      BufferedImage img = ImageIO.read(new File(dir.getRoot(), "out" + pdf + ".jpg"));
      assertEquals(24, img.getWidth());
      // the lamp is out of sight: what is lit, is lit by paths that bounce
      assertTrue("pdftype " + pdf + ": " + lit(img), lit(img) > 5);
      }
    }

  @Test
  public void theViewerBrightensAndRendersAgain() throws Exception {
    new Walk(options("width 24\nheight 24\nsamples 4\ndepth 3\npdftype 0\nshowrender true\n"), SCENE);
    WalkViewer viewer = null;
    for (Frame f : Frame.getFrames())
      if (f instanceof WalkViewer && f.isVisible()) viewer = (WalkViewer) f;
    int before = lit(viewer.bimg);
    // Setting the slider to 6 must brighten the shown image without rendering again; the button
    // whose text starts with "Reder" then renders anew.
    find(viewer.getContentPane(), JSlider.class).setValue(6);
    assertTrue(lit(viewer.bimg) > before);
    for (Component c : viewer.getContentPane().getComponents())
      if (c instanceof JButton && ((JButton) c).getText().startsWith("Reder")) ((JButton) c).doClick();
    assertTrue(lit(viewer.bimg) > 0);
    viewer.dispose();
    }

  /** A square at height y, 400 wide, facing up or down: the mesh text of a GRF scene */
  private static String square(float y, boolean up, String head, float rgb) {
    String v = "";
    for (int i = 0; i < 4; i++)
      v += "(" + ((i == 1 || i == 2) == up ? 200 : -200) + "," + y + "," + (i < 2 ? 200 : -200) + ")\n";
    return "begin mesh\n" + head + "\nbegin vertexs\n" + v + "end vertexs\nbegin faces\nrgb(" + rgb + "," + rgb + ","
        + rgb + ")\n(0,1,2,3)\nend faces\nend mesh\n";
    }

  /** Mean red of the image Walk renders, built on the event thread as the viewer paints there */
  private double mean(File grf, String opts) throws Exception {
    OptionsParser op = options(opts);
    // Walk is built inside invokeAndWait because the viewer paints on the event thread. The red
    // channel x is then averaged over the whole cbuffer of each visible viewer, and each viewer is
    // disposed. With no viewer open, n stays 0 and the result is NaN.
    SwingUtilities.invokeAndWait(() -> new Walk(op, grf.getPath()));
    double sum = 0, n = 0;
    for (Frame f : Frame.getFrames())
      if (f instanceof WalkViewer && f.isVisible()) {
        for (Spectrum[] column : ((WalkViewer) f).cbuffer)
          for (Spectrum s : column) {
            sum += s.x;
            n++;
            }
        f.dispose();
        }
    return sum / n;
    }

  @Test
  public void aFloorUnderALitCeilingGetsHalfItsLightWithEachPdfType() throws Exception {
    // bounces leave the floor they start on; the ceiling lamp fills the floor's sky, so every
    // first bounce brings 0.5 back and the grey floor shows 0.5 * 0.5
    File scene = dir.newFile("floor.grf");
    // A lamp of 0.5 at y = 1 faces down, and a grey floor of 0.5 at y = -1 faces up and uses the
    // Phong BRDF declared as shiny.
    Files.write(scene.toPath(), ("def shiny = brdf phong 200 0.1 0.9\n" + square(1, false, "light", 0.5f)
        + square(-1, true, "brdf shiny", 0.5f)).getBytes());
    // Depth 1 with the eye at height 0.5 between the two squares; pdftype is appended per call.
    String opts = "width 16\nheight 16\nsamples 4\ndepth 1\nviewfrom 1\nviewer (0,0.5,0)\npdftype ";
    assertEquals(0.25, mean(scene, opts + 0), 0.005);
    // the floor's BRDF weighs each bounce with in, normal and out in one frame
    assertEquals(0.25, mean(scene, opts + 2), 0.02);
    // a scene without BRDFs renders pdftype 2 as diffuse
    Files.write(scene.toPath(), (square(1, false, "light", 0.5f) + square(-1, true, "", 0.5f)).getBytes());
    assertEquals(0.25, mean(scene, opts + 2), 0.005);
    }

  @Test
  public void aLampBrighterThanTenRendersAgainAtTheSliderBrightness() throws Exception {
    // Spectrum.rgb clamps and scales each channel: red 2 becomes 0xFF, green 0.5 becomes 0x80,
    // blue 0 becomes 0x00, with full alpha.
    assertEquals(0xFFFF8000, new Spectrum(2, 0.5f, 0).rgb());
    File scene = dir.newFile("lamp.grf");
    Files.write(scene.toPath(), square(-1, true, "light", 20).getBytes());
    new Walk(options("width 8\nheight 8\nsamples 1\ndepth 1\nviewfrom 1\nviewer (0,0.5,0)\nshowrender true\n"),
        scene.getPath());
    WalkViewer viewer = null;
    for (Frame f : Frame.getFrames())
      if (f instanceof WalkViewer && f.isVisible()) viewer = (WalkViewer) f;
    // At -6 the lamp of 20 shows at 20/64 = 0.3125, which times 255 is 79.7; the pixel reads 79.
    find(viewer.getContentPane(), JSlider.class).setValue(-6);
    for (Component c : viewer.getContentPane().getComponents())
      if (c instanceof JButton && ((JButton) c).getText().startsWith("Reder")) ((JButton) c).doClick();
    // 20 / 64 of full red
    assertEquals(79, (viewer.bimg.getRGB(4, 4) >> 16) & 255);
    viewer.dispose();
    }

  @Test
  public void aVrmlMeshRendersAsALampOfItsDiffuseColour() throws Exception {
    File scene = dir.newFile("floor.wrl");
    // A grey floor with diffuse colour 0.5 and no lamp, one sample per pixel, must average exactly
    // 0.5.
    Files.write(scene.toPath(), ("#VRML V2.0 utf8\nShape { appearance Appearance { material Material { diffuseColor 0.5 0.5 0.5 } }\n"
        + "geometry IndexedFaceSet { coord Coordinate { point [ -200 -1 200, 200 -1 200, 200 -1 -200, -200 -1 -200 ] }\n"
        + "coordIndex [ 0 1 2 3 -1 ] } }\n").getBytes());
    assertEquals(0.5, mean(scene, "width 8\nheight 8\nsamples 1\ndepth 1\nviewfrom 1\nviewer (0,0.5,0)\npdftype 0"), 0.001);
    }

  @Test
  public void samplersKeepTheirDirectionsUnitAndSpread() throws Exception {
    // n is unit length because 0.6² + 0.8² = 1.
    Vector3f n = new Vector3f(0, 0.6f, 0.8f), d = new Vector3f(), sphere = new Vector3f();
    float cos = 0;
    for (int i = 0; i < 2000; i++) {
      float p = new DiffuseMaterial().nextDirection(d, n, null);
      // The returned density is the cosine to the normal over pi, and the sampled direction must
      // be of unit length.
      assertEquals(n.dot(d) / (float) Math.PI, p, 1e-5);
      assertEquals(1, d.length(), 1e-4);
      cos += n.dot(d) / 2000;
      sphere.add(Vec.randPointOnSphere());
      }
    // cosine-weighted: the mean cosine is 2/3; the sphere's points average to its centre
    assertEquals(2 / 3.0, cos, 0.03);
    assertEquals(0, sphere.length() / 2000, 0.05);
    ReflectancePDF pdf = new ReflectancePDF();
    pdf.setBrdf(new wannabe.zeus.aspect.BRDF(new Phong_BRDF(20, 0.5f, 0.3f)));
    NormalizedVector out = new NormalizedVector(1, 1, 1);
    // The initial value of out, (1,1,1) normalised, has x = 1/√3, so a different x proves that
    // reflect wrote a new direction.
    assertTrue(pdf.reflect(new NormalizedVector(0, 1, 1), new Spectrum(1), new NormalizedVector(0, 0, 1), out, new Spectrum()));
    assertTrue(out.toString(), Math.abs(out.x() - 1 / Math.sqrt(3)) > 1e-6);
    }

  @Test
  public void methodFalseShowsTheSceneInTheJava3DWindow() throws Exception {
    // With method false, Walk shows the scene in a Java 3D frame; the test expects that Walk
    // inside the frame with its canvas showing.
    Walk walk = new Walk(options("method false\n"), SCENE);
    MainFrame frame = null;
    for (Frame f : Frame.getFrames())
      if (f instanceof MainFrame && f.isVisible()) frame = (MainFrame) f;
    assertTrue(find(frame, Walk.class) == walk && find(walk, Canvas3D.class).isShowing());
    frame.dispose();
    }

  @Test
  public void theCameraSpansItsWholeFieldOfView() {
    // A field of view of 90 degrees over a 200 by 200 image; column 0 at row 100 is the middle of
    // the left edge.
    Camera cam = new Camera("c", new Point3f(), new Vector3f(0, 0, -1), new Vector3f(0, 1, 0),
        (float) Math.PI / 2, 200, 200, 0);
    // the first column looks half the field of view (45 degrees) to the side
    Vector3f edge = cam.getRay(0, 100).dir;
    assertEquals(45, Math.toDegrees(Math.acos(-edge.z)), 1);
    }
  }
