/*
 * Drives RejectionExperiment windows through their AWT controls (Choice, ParameterScrollbar and
 * Checkbox). Because programmatic changes do not notify listeners, the tests call the listener
 * methods themselves. To check what was drawn, they paint the RandomVariableGraph into an
 * off-screen image and count the pixels of one colour. The file also checks how Simula's interval
 * list follows eps and what moments DBrdf reports. Each test disposes of the frame it opened.
 */
package wannabe.statistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Checkbox;
import java.awt.Choice;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.AdjustmentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import wannabe.realistic.brdf.Diffuse_BRDF;
import wannabe.statistic.distributions.DBrdf;
import wannabe.statistic.distributions.Normal;
import wannabe.statistic.graphics.ParameterScrollbar;
import wannabe.statistic.graphics.RandomVariableGraph;

public class RejectionExperimentTest {

  /**
   * Depth-first search that collects every component of the type, including nested ones, in add
   * order; callers pick by index, so the order of controls in the window matters.
   */
  private static <T> List<T> find(Container c, Class<T> type, List<T> found) {
    for (Component k : c.getComponents()) {
      if (type.isInstance(k))
        found.add(type.cast(k));
      if (k instanceof Container)
        find((Container) k, type, found);
      }
    return found;
    }

  /**
   * Takes the first RandomVariableGraph in component order.
   */
  private static RandomVariableGraph graph(RejectionExperiment e) {
    return find(e, RandomVariableGraph.class, new ArrayList<>()).get(0);
    }

  /** Paints the graph off screen and counts the pixels of one colour. */
  private static int pixels(RandomVariableGraph g, Color c) {
    // setSize matches the image so the graph lays itself out at the size it is painted into.
    BufferedImage img = new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB);
    g.setSize(400, 300);
    g.paint(img.getGraphics());
    int n = 0;
    for (int x = 0; x < 400; x++)
      for (int y = 0; y < 300; y++)
        if (img.getRGB(x, y) == c.getRGB())
          n++;
    return n;
    }

  private static void move(RejectionExperiment e, ParameterScrollbar s, int value) {
    // Scrollbar.setValue fires no AdjustmentEvent, so the event is built here and passed to the
    // experiment directly.
    s.setValue(value);
    e.adjustmentValueChanged(new AdjustmentEvent(s, AdjustmentEvent.ADJUSTMENT_VALUE_CHANGED, AdjustmentEvent.TRACK, value));
    }

  @Test
  public void everyEntryOpensWithItsCurveAndClosingDisposesTheWindow() {
    // Entries -7..16 are 24 in all, and entry d sits at Choice index d + 7, so -7 is index 0.
    for (int d = -7; d <= 16; d++) {
      RejectionExperiment e = new RejectionExperiment(d, null, false);
      // The experiment sits directly in its Frame, so getParent is that window.
      Frame f = (Frame) e.getParent();
      assertTrue(f.isShowing());
      assertEquals(d + 7, find(e, Choice.class, new ArrayList<>()).get(0).getSelectedIndex());
      assertTrue("entry " + d, pixels(graph(e), Color.blue) > 0);
      // WINDOW_CLOSING runs the frame's window listener; if the frame is no longer displayable
      // afterwards, it was disposed.
      f.dispatchEvent(new WindowEvent(f, WindowEvent.WINDOW_CLOSING));
      assertFalse(f.isDisplayable());
      }
    }

  @Test
  public void aParameterBarRedrawsAndTheBoxesShowSamplesAndIntervals() {
    RejectionExperiment e = new RejectionExperiment(-7, null, false);
    RandomVariableGraph g = graph(e);
    // Entry -7 opens a standard normal, whose peak is 1/sqrt(2π) ≈ 0.399.
    assertEquals(1 / Math.sqrt(2 * Math.PI), g.getRandomVariable().getDistribucion().getMaxDensity(), 1e-5);
    // Index 1 is the second bar, and value 3 sets sigma to 2, which halves the peak to ≈ 0.199.
    move(e, find(e, ParameterScrollbar.class, new ArrayList<>()).get(1), 3); // sigma = 2
    assertEquals(1 / (2 * Math.sqrt(2 * Math.PI)), g.getRandomVariable().getDistribucion().getMaxDensity(), 1e-5);
    // With every checkbox off, neither samples nor intervals are drawn yet.
    assertEquals(0, pixels(g, Color.green) + pixels(g, Color.red));
    for (Checkbox c : find(e, Checkbox.class, new ArrayList<>())) {
      // setState fires no ItemEvent, so each registered listener is called by hand.
      c.setState(true);
      for (ItemListener l : c.getItemListeners())
        l.itemStateChanged(new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, c, ItemEvent.SELECTED));
      }
    assertTrue(pixels(g, Color.green) > 0);
    assertTrue(pixels(g, Color.red) > 0);
    ((Frame) e.getParent()).dispose();
    }

  @Test
  public void phongChosenAfterAnotherModelFollowsItsBars() {
    RejectionExperiment e = new RejectionExperiment(0, null, false);
    Choice c = find(e, Choice.class, new ArrayList<>()).get(0);
    c.select("Phong");
    // Choice.select does not notify listeners either, so the experiment's handler is called
    // explicitly.
    e.itemStateChanged(new ItemEvent(c, ItemEvent.ITEM_STATE_CHANGED, "Phong", ItemEvent.SELECTED));
    move(e, find(e, ParameterScrollbar.class, new ArrayList<>()).get(1), 50); // ks = 0.5
    // incidence 1/50 rad, out along the normal: ks cos^20 of the angle to the mirror direction
    assertEquals(0.5 * Math.pow(Math.cos(0.02), 20), graph(e).getRandomVariable().getDistribucion().getDensity(0), 1e-3);
    ((Frame) e.getParent()).dispose();
    }

  @Test
  public void intervalsFollowEpsBothWays() {
    Simula s = new Simula(new Normal(0, 1, 100));
    // A smaller eps gives more intervals; getting the same count back at 0.001 shows that build
    // replaces the list rather than appending to it.
    s.build(0.001f);
    int fine = s.list.size();
    s.build(0.1f);
    assertTrue(s.list.size() < fine);
    s.build(0.001f);
    assertEquals(fine, s.list.size());
    }

  /** A diffuse slice is uniform on [-1, 1]: the box plot gets mean 0 and variance 1/3. */
  @Test
  public void brdfSliceHasTheMomentsOfItsCurve() {
    DBrdf d = new DBrdf(new Diffuse_BRDF(0.2f), 50);
    assertEquals(0, d.getMean(), 1e-4);
    // A uniform law on [-1, 1] has variance (1 - (-1))² / 12 = 4/12 = 1/3.
    assertEquals(1 / 3.0, d.getVariance(), 1e-3);
    }
  }
