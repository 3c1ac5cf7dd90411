/*
 * Checks every reflectance model of one list. The angle form eval(theta, phi, theta, phi) must be
 * non-negative, not NaN, and agree with the vector form built around the normal +y. Nothing may
 * reflect at or below the horizon. The tests also compare closed-form values at chosen directions
 * and check that changed parameters take effect.
 */
package wannabe.realistic.brdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import wannabe.realistic.Material;
import wannabe.zeus.base.NormalizedVector;

public class BRDFTest {
  private static final float PI = (float) Math.PI;

  /**
   * Eighteen models, with two-layer Schlick turned on through its fields and He set to 550 nm.
   * Public and static, so the list can be shared.
   */
  public static BRDF[] models() {
    Schlick_BRDF twoLayers = new Schlick_BRDF(0.5f, 0.3f, 0.6f);
    twoLayers.isDouble = true;
    twoLayers._C = 0.2f; twoLayers._r = 0.8f; twoLayers._p = 1f;
    He_BRDF he = new He_BRDF(Material.LAMBDA_ALUMINIUM, 32, Material.IOR_ALUMINIUM, Material.IOE_ALUMINIUM);
    he.setParam(550, 0.1f, 1.77f, 0.1f);
    return new BRDF[] { new Diffuse_BRDF(0.4f), he, new Lafortune_BRDF(-1, -1, 0.95f, 20, 0.7f),
        new Lewis_BRDF(), new Blinn_BRDF(20, 0.4f, 0.6f), new ON_BRDF(0.3f, 0.9f), new Phong_BRDF(20, 0.4f, 0.6f),
        new Cyl_BRDF(0.2f, 0.5f, 10, 0.4f, 0.2f), twoLayers, new Strauss_BRDF(0.5f, 0.5f, 0.6f, 0.4f),
        new Specular_BRDF(0.3f), new TS_BRDF(0.3f, 1.6f, -0.2f, 0.4f, 0.6f), new Ward_BRDF(0.2f, 0.4f, 0.4f, 0.6f),
        new Coupled_BRDF(0.8f, 0.1f), new Minnaert_BRDF(0.8f, 0.5f), new BeardMaxwell_BRDF(0.2f, 0.2f, 0.2f, 0.2f, 0.2f),
        new Ashikhmin_BRDF(10, 200, 0.2f, 0.2f), new Combine_BRDF(new Phong_BRDF(20, 0.4f, 0.6f), new Diffuse_BRDF(0.5f), 0) };
  }

  /** The angle form and the vector form around the normal +y (tangent +x, bitangent -z) agree. */
  @Test
  public void angleAndVectorFormsAgree() {
    // Each row is incoming theta and phi, then outgoing theta and phi, in radians.
    float[][] dirs = { { 0.4f, 0.3f, 0.9f, 2.5f }, { 0.7f, 1.0f, 0.2f, 5.0f }, { 0.5f, 0, 0.5f, PI }, { 1.1f, 0.2f, 0.6f, 1.6f } };
    NormalizedVector normal = new NormalizedVector(0, 1, 0);
    for (BRDF f : models())
      for (float[] d : dirs) {
        float a = f.eval(d[0], d[1], d[2], d[3]);
        assertTrue(f.getName() + " " + a, a >= 0 && !Float.isNaN(a));
        // The tolerance is 1e-3 for values up to 1 and relative above that.
        assertEquals(f.getName(), a, f.eval(world(d[0], d[1]), normal, world(d[2], d[3])), 1e-3f * Math.max(1, a));
      }
  }

  /** At the horizon and below it every model gives 0 (the slices of RejectionExperiment reach theta = pi/2). */
  @Test
  public void noReflectionAtOrBelowTheHorizon() {
    for (BRDF f : models()) {
      assertEquals(f.getName(), 0, f.eval(0.3f, 0, PI / 2, 0), 0);
      assertEquals(f.getName(), 0, f.eval(0.3f, 0, 2f, 1f), 0);
    }
  }

  /**
   * Theta is measured from +y and phi from +x towards -z; for example theta = π/2 and phi = π/2
   * give (0, 0, -1).
   */
  private static NormalizedVector world(float theta, float phi) {
    return new NormalizedVector((float) (Math.sin(theta) * Math.cos(phi)), (float) Math.cos(theta),
        (float) (-Math.sin(theta) * Math.sin(phi)));
  }

  @Test
  public void formulasAtKnownDirections() {
    // mirror pairs: (theta, 0) and (-theta, 0)
    assertEquals(0.4f / PI, new Diffuse_BRDF(0.4f).eval(0.3f, 0, 1.2f, 2), 1e-6);
    // At the mirror direction the Phong lobe's cosine is 1, so the specular part equals its
    // coefficient 0.4, added to the diffuse part 0.6/π.
    assertEquals(0.6f / PI + 0.4f, new Phong_BRDF(20, 0.4f, 0.6f).eval(0.5f, 0, -0.5f, 0), 1e-5);
    assertEquals(0.6f / PI + 0.4f * 52 / (2 * PI), new Lewis_BRDF().eval(0.5f, 0, -0.5f, 0), 1e-4);
    assertEquals(0.3f, new Specular_BRDF(0.3f).eval(0.5f, 0, -0.5f, 0), 0);
    assertEquals(0, new Specular_BRDF(0.3f).eval(0.5f, 0, 0.5f, 0), 0);
    // At normal incidence and exit, the Lafortune lobe gives 0.7 · 0.95^20.
    assertEquals(0.7f * Math.pow(0.95, 20), new Lafortune_BRDF(-1, -1, 0.95f, 20, 0.7f).eval(0, 0, 0, 0), 1e-6);
    // At 60 degrees both cosines are 0.5, so their product is 0.25, raised to 0.8 - 1 = -0.2.
    assertEquals(0.5f * Math.pow(0.25, -0.2), new Minnaert_BRDF(0.8f, 0.5f).eval(PI / 3, 0, PI / 3, 1), 1e-5);
    // At the normal the Ward exponent is 0, which leaves 1 / (4π · 0.2 · 0.4) for the specular
    // part.
    assertEquals(0.6f / PI + 0.4f / (4 * PI * 0.2f * 0.4f), new Ward_BRDF(0.2f, 0.4f, 0.4f, 0.6f).eval(0, 0, 0, 0), 1e-4);
    // Oren-Nayar with no roughness and Poulin-Fournier with flat cylinders are Lambert and Phong
    assertEquals(0.9f / PI, new ON_BRDF(0, 0.9f).eval(0.8f, 0, 0.4f, 2), 1e-6);
    assertEquals(0.2f / PI + 0.4f * Math.pow(Math.cos(0.2), 10), new Cyl_BRDF(0.2f, 0, 10, 0.4f, 0.2f).eval(0.5f, 0, -0.3f, 0), 1e-4);
    // Fresnel reflectance at normal incidence: ((n-1)^2 + k^2) / ((n+1)^2 + k^2)
    assertEquals(0.04f, new Complex(1.5f, 0).fresnel(1), 1e-6);
    assertEquals((0.0016f + 6.69f * 6.69f) / (1.96f * 1.96f + 6.69f * 6.69f), new Complex(0.96f, 6.69f).fresnel(1), 1e-5);
  }

  @Test
  public void parametersTakeEffect() {
    He_BRDF he = new He_BRDF(Material.LAMBDA_ALUMINIUM, 32, Material.IOR_ALUMINIUM, Material.IOE_ALUMINIUM);
    he.setParam(450, 0.1f, 1.77f, 0.1f);
    // The wavelength 450 nm is stored in micrometres as 0.45.
    assertEquals(0.45f, he.lambda0, 1e-6);
    float blue = he.eval(0.5f, 0, 0.4f, 0.3f);
    he.setParam(700, 0.1f, 1.77f, 0.1f);
    assertTrue(blue != he.eval(0.5f, 0, 0.4f, 0.3f));
    // a smooth surface reflects mostly in the specular spike, within dOmega of the mirror direction
    he.setParam(700, 0.01f, 1.77f, 0.1f);
    assertTrue(he.eval(0.5f, 0, -0.5f, 0) > 10 * he.eval(0.5f, 0, -0.3f, 0));

    Schlick_BRDF s = new Schlick_BRDF(0.5f, 0.3f, 1f);
    float one = s.eval(0.5f, 0, 0.4f, 2);
    s.isDouble = true;
    s._C = 0.5f; s._r = 0.3f; s._p = 1f;
    assertTrue(s.eval(0.5f, 0, 0.4f, 2) > one);

    // With c.op at 0, 1 and 2 the two Lambert lobes combine as a sum (0.6/π), a difference (0.2/π)
    // and a product (0.08/π²).
    Diffuse_BRDF a = new Diffuse_BRDF(0.4f), b = new Diffuse_BRDF(0.2f);
    Combine_BRDF c = new Combine_BRDF(a, b, 0);
    float[] expected = { 0.6f / PI, 0.2f / PI, 0.08f / (PI * PI) };
    for (int op = 0; op < 3; op++) {
      c.op = op;
      assertEquals(expected[op], c.eval(0.1f, 0, 0.2f, 0), 1e-6);
    }
    assertEquals("phong 20.0 0.4 0.6", new Phong_BRDF(20, 0.4f, 0.6f).getName());
  }
}
