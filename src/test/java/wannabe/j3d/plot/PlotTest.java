/*
 * Tests the BRDF plot package. It reads a sample .fit text into BrdfFitData, including rebuilding
 * catalog models from their names. It opens SurfacePlot and DomainPlot through their file chooser,
 * which the test drives from its own thread, and toggles the universe's live state. It checks that
 * the surface normals point along their vertices, drives the key navigator, and disposes every
 * frame after each test.
 */
package wannabe.j3d.plot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.FileWriter;
import java.util.Arrays;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import javax.media.j3d.GeometryArray;
import javax.media.j3d.Switch;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

import org.junit.After;
import org.junit.Test;

import wannabe.realistic.brdf.BRDF;
import wannabe.realistic.brdf.BRDFTest;
import wannabe.realistic.brdf.Ward_BRDF;
import wannabe.realistic.math.Vector2D;

public class PlotTest {
  /**
   * Relative to the working directory; openWithChooser also requires the chooser to open there.
   */
  private static final File EXAMPLE = new File("example.fit");

  @Test
  public void readsTheSampleTextOfBRDFInfo() throws Exception {
    File f = File.createTempFile("sample", ".fit");
    f.deleteOnExit();
    try (FileWriter w = new FileWriter(f)) {
      // The text holds comments, two samples written as [theta_i,phi_i,theta_s,phi_s] value, a def
      // line naming a Ward model, and DATA.
      w.write("\n// Muestreando con incrementos de 0.5 radianes\n\n[-0.7853982,0,-0.5,0]  0.25\n[-0.7853982,0,0.5,0]  1.5\n"
          + "\ndef w1 = brdf ward 0.2 0.4 0.4 0.6\n\n// vars [theta_i,phi_i,theta_s,phi_s] brdf\n\nDATA\n");
    }
    BrdfFitData fit = new BrdfFitData(f);
    assertTrue(fit.getBrdf() instanceof Ward_BRDF);
    assertEquals(0.4f, ((Ward_BRDF) fit.getBrdf()).sy, 0);
    // theta and phi come from the first sample's incoming angles, -0.7853982 and 0.
    assertEquals(-0.7853982f, fit.getTheta(), 0);
    assertEquals(0, fit.getPhi(), 0);
    assertEquals(2, fit.getData().size());
    FitData second = (FitData) fit.getData().get(1);
    assertEquals(1.5f, second.value, 0);
    assertEquals(Math.sin(0.5), second.dir.x(), 1e-6);
    // For theta_s 0.5 and phi_s 0, the direction has x = sin(0.5) and z = cos(0.5).
    assertEquals(Math.cos(0.5), second.dir.z(), 1e-6);
    // every catalog model is read back from its name
    BRDF[] models = BRDFTest.models();
    // Every model but the last is rebuilt from its name split on spaces, and must give the same
    // value within 1e-4 at the same four angles.
    for (BRDF m : Arrays.copyOf(models, models.length - 1))
      assertEquals(m.getName(), m.eval(0.4f, 0.3f, 0.9f, 2.5f), BrdfFitData.model(m.getName().split(" ")).eval(0.4f, 0.3f, 0.9f, 2.5f), 1e-4);
  }

  @Test
  public void surfacePlotShowsTheChosenFile() throws Exception {
    // null means SurfacePlot.main returned without throwing.
    assertNull(openWithChooser(() -> SurfacePlot.main(new String[0])));
    assertTrue(SurfacePlot.handle.isShowing());
    // The plot's theta, read from the example file, is -π/4.
    assertEquals(-Math.PI / 4, SurfacePlot.handle.getTheta(), 1e-6);
    // the universe takes the scene out of the live state for edits, and back
    SurfacePlot sp = SurfacePlot.handle;
    // Taking the universe out of the live state must also detach the scene and the viewing
    // platform; setTheta after going live again must leave the scene live.
    sp.universe.setLive(false);
    assertFalse(sp.scene.isLive() || sp.universe.getViewingPlatform().isLive());
    sp.universe.setLive(true);
    assertTrue(sp.scene.isLive());
    sp.setTheta(0.3f);
    assertTrue(sp.scene.isLive());
    // the surface's normals are turned with its vertices: each lies along its radial vertex
    GeometryArray g = (GeometryArray) new Surface().getShape().getGeometry();
    Point3f p = new Point3f();
    Vector3f n = new Vector3f(), c = new Vector3f();
    float far = 0;
    for (int i = 0; i < g.getVertexCount(); i++) {
      g.getCoordinate(i, p);
      g.getNormal(i, n);
      c.cross(new Vector3f(p), n);
      // A cross product near zero means the normal lies along the vector from the origin to its
      // vertex.
      assertEquals(0, c.length(), 1e-4);
      far = Math.max(far, p.distance(new Point3f()));
    }
    // Without this, a surface collapsed onto the origin would pass the cross-product check
    // trivially.
    assertTrue(far > 0.1f);
  }

  @Test
  public void keysMoveAndResetThePlot() {
    TransformGroup tg = new TransformGroup();
    tg.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
    tg.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
    // The navigator moves the transform group, which needs both read and write capability for the
    // checks below.
    PlotKeyNavigatorBehavior keys = new PlotKeyNavigatorBehavior(tg, 0.1f, 0.15f);
    Vector3d v = new Vector3d();
    keys.press(KeyEvent.VK_LEFT);
    keys.press(KeyEvent.VK_A);
    keys.press(KeyEvent.VK_A);
    Transform3D t = new Transform3D();
    tg.getTransform(t);
    t.get(v);
    // After the three presses the translation is (-0.1, 0, 0.15).
    assertTrue(v.epsilonEquals(new Vector3d(-0.1, 0, 0.15), 1e-6));
    keys.press(KeyEvent.VK_R);
    tg.getTransform(t);
    t.get(v);
    // R puts the translation back to zero.
    assertEquals(new Vector3d(), v);
  }

  @Test
  public void domainPlotShowsTheSampleDirections() throws Exception {
    assertNull(openWithChooser(() -> DomainPlot.main(new String[0])));
    assertTrue(DomainPlot.handle.isShowing());
    assertEquals(new BrdfFitData(EXAMPLE).getData().size(), DomainPlot.data.size());
    Vector2D p = DomainPlot.data.get(0);
    // The first sample direction's x is -sin(80°).
    assertEquals(-Math.sin(Math.toRadians(80)), p.x(), 1e-5);
    // the direction lines are shown beside the surface
    DomainPlot.handle.universe.setLive(false);
    Switch shown = (Switch) ((Switch) ((Plot3D) DomainPlot.handle).plot).getChild(1);
    // Child 1 of the plot switch is itself a Switch, set to use its mask, with bit 1 on.
    assertTrue(shown.getWhichChild() == Switch.CHILD_MASK && shown.getChildMask().get(1));
    DomainPlot.handle.universe.setLive(true);
  }

  /** Runs a plot's main on the event thread, chooses the example in its file chooser, and returns what main threw. */
  private static Throwable openWithChooser(Runnable main) throws Exception {
    // main runs on the event thread inside a FutureTask, so its end and any exception can be
    // collected with get.
    FutureTask<Void> run = new FutureTask<>(main, null);
    SwingUtilities.invokeLater(run);
    JFileChooser fc = null;
    // Every 100 ms, the loop searches the showing windows until a chooser appears or main ends.
    while (fc == null && !run.isDone()) { // no deadline: main waits for the answer
      Thread.sleep(100);
      for (Window w : Window.getWindows())
        if (w.isShowing() && fc == null)
          fc = find(w);
    }
    assertEquals(new File(System.getProperty("user.dir")).getCanonicalFile(), fc.getCurrentDirectory().getCanonicalFile());
    JFileChooser chooser = fc;
    // Selection and approval run on the event thread through invokeAndWait, and finish before the
    // test waits on main.
    SwingUtilities.invokeAndWait(() -> {
      chooser.setSelectedFile(EXAMPLE.getAbsoluteFile());
      chooser.approveSelection();
    });
    try {
      run.get();
      return null;
    } catch (ExecutionException e) {
      // get wraps whatever main threw in an ExecutionException; the cause is returned for the
      // caller to assert on.
      return e.getCause();
    }
  }

  /**
   * Searches the component tree depth-first and returns the first JFileChooser found, or null.
   */
  private static JFileChooser find(Component c) {
    if (c instanceof JFileChooser)
      return (JFileChooser) c;
    if (c instanceof Container)
      for (Component child : ((Container) c).getComponents()) {
        JFileChooser fc = find(child);
        if (fc != null)
          return fc;
      }
    return null;
  }

  @After
  public void closeWindows() {
    // Disposes every frame, the plots' and the choosers', so windows from one test do not turn up
    // in another test's search.
    for (Frame f : Frame.getFrames())
      f.dispose();
  }
}
