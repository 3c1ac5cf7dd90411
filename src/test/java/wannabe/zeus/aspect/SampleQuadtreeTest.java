/*
 * Builds a SampleQuadtree over a Hemisphere for a diffuse and a glossy Phong BRDF, seen from a
 * viewer 45° off the normal. It checks pdf values, that samples are unit vectors above the
 * surface, how the leaf outputs line up, that glossy samples cluster around the mirror direction,
 * and that toWorld maps the local mirror direction back.
 */
package wannabe.zeus.aspect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Test;

import wannabe.realistic.brdf.Diffuse_BRDF;
import wannabe.realistic.brdf.Phong_BRDF;
import wannabe.realistic.math.Vector3D;
import wannabe.realistic.pdf.Sample;
import wannabe.zeus.base.NormalizedVector;

public class SampleQuadtreeTest {

  /**
   * The surface normal is +z, so local and world z coincide.
   */
  private static final NormalizedVector NORMAL = new NormalizedVector(0, 0, 1);
  // 45 degrees from the normal
  private static final NormalizedVector VIEWER = new NormalizedVector(0, 1, 1);

  @Test
  public void aDiffuseTreeHasTheCosineDensityAndTilesTheSquare() {
    SampleQuadtree qt = new SampleQuadtree(VIEWER, NORMAL, new BRDF(new Diffuse_BRDF(0.8f)), new Hemisphere());
    // density over the projected hemisphere: (kd/pi) / kd
    assertEquals(1 / Math.PI, qt.getPdf(new NormalizedVector(0.3f, -0.2f, 0.8f)), 0.03);
    // A null direction has density 0.
    assertEquals(0, qt.getPdf(null), 0);
    Sample[] s = new Sample[50];
    qt.getNSamples(0, s.length, s);
    for (Sample one : s) {
      Vector3D d = one.getDirection();
      // Each sample lies strictly above the surface and has unit length within 1e-4.
      assertTrue(d.toString(), d.z() > 0 && Math.abs(d.x() * d.x() + d.y() * d.y() + d.z() * d.z() - 1) < 1e-4);
      }
    Vector regions = new Vector(), corners = new Vector(), max = new Vector(), bounds = new Vector();
    qt.getEncodedLeafs(regions, corners, max, bounds);
    // corners, max and bounds each receive one entry per leaf.
    assertEquals(corners.size(), max.size());
    assertEquals(corners.size(), bounds.size());
    assertTrue(regions.size() > 0 && corners.size() >= 16);
    }

  @Test
  public void aGlossyTreeSamplesAroundTheMirrorDirection() {
    Hemisphere h = new Hemisphere();
    SampleQuadtree qt = new SampleQuadtree(VIEWER, NORMAL, new BRDF(new Phong_BRDF(50, 1, 0)), h);
    // local frame: y follows the viewer, so the mirror direction is (0, -0.707, 0.707)
    NormalizedVector mirror = new NormalizedVector(0, -1, 1);
    float near = 0;
    for (int i = 0; i < 200; i++) {
      NormalizedVector d = qt.getRegion().doSampling();
      // A dot product above 0.9 counts as near, which means within about 26° of the mirror
      // direction.
      near += d.x() * mirror.x() + d.y() * mirror.y() + d.z() * mirror.z() > 0.9f ? 1 : 0;
      }
    // At least three quarters of the 200 draws must fall near the mirror.
    assertTrue("" + near, near > 150);
    // The density at the mirror direction must exceed 20 times the density toward the viewer.
    assertTrue(qt.getPdf(mirror) > 20 * qt.getPdf(new NormalizedVector(0, 1, 1)));
    NormalizedVector world = h.toWorld(mirror);
    // Local (0, -0.707, 0.707) must come back as the same world direction within 1e-3.
    assertTrue(world.toString(), Math.abs(world.y() + 0.707f) < 1e-3 && Math.abs(world.z() - 0.707f) < 1e-3);
    }
  }
