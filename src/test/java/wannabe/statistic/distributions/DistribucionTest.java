/*
 * Checks the package's distributions in three ways: exact density and moment values at chosen
 * points; a numeric sum over each Dominio grid, compared with the reported mean and variance; and
 * rejection sampling beneath getMaxDensity. SMOOTH holds the laws whose sums reach these
 * tolerances. SHARP holds laws with poles or heavy tails, for which only the bound and the
 * sampling are checked.
 */
package wannabe.statistic.distributions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class DistribucionTest {

  private static final Distribucion[] SMOOTH = { new Normal(1, 2, 100), new Gamma(2, 1.5f, 50),
      new ChiCuadrado(3, 50), new Student(30, 100), new Beta(2, 3, 100),
      new LogNormal(0, 0.5f, 200), new EjemploDistribucion(100) };
  /** unbounded densities (cut near their poles), heavy tails, and the example */
  private static final Distribucion[] SHARP = { new Gamma(0.5f, 1, 50), new Student(1, 100),
      new Beta(0.5f, 3, 100), new Beta(0.5f, 0.5f, 100), new LogNormal(0, 1, 100),
      new EjemploDistribucion(20) };

  @Test
  public void densitiesMatchTheirFormulas() {
    // Normal(1, 2) at its mean: 1/(2√(2π)) ≈ 0.1995.
    assertEquals(1 / (2 * Math.sqrt(2 * Math.PI)), new Normal(1, 2, 100).getDensity(1), 1e-6);
    // Gamma with shape 2 and scale 1.5 at 3: x e^(-x/θ)/θ² = 3e^(-2)/2.25 ≈ 0.180.
    assertEquals(3 * Math.exp(-2) / 2.25, new Gamma(2, 1.5f, 50).getDensity(3), 1e-6);
    // Beta(2, 3) has 1/B(2, 3) = 12, so the density at 0.3 is 12 * 0.3 * 0.7² ≈ 1.764.
    assertEquals(12 * 0.3 * 0.49, new Beta(2, 3, 100).getDensity(0.3f), 1e-5);
    // Student with 3 degrees of freedom at 0: 2/(π√3), so multiplying by π leaves 2/√3.
    assertEquals(2 / Math.sqrt(3), new Student(3, 100).getDensity(0) * Math.PI, 1e-5);
    // The lognormal mode is at e^(μ-σ²), where the density is exp(σ²/2)/(σ√(2π)).
    assertEquals(Math.exp(1.5 * 1.5 / 2) / Math.sqrt(2 * Math.PI) / 1.5,
        new LogNormal(0, 1.5f, 100).getMaxDensity(), 1e-5);
    // Beta: the closed-form moment and the incomplete beta CDF, I_0.5(2,3) = 11/16
    Beta b = new Beta(2, 3, 100);
    // E[X²] = a(a+1)/((a+b)(a+b+1)) = 6/30 = 0.2, so the mean is 2/5 and the variance is 0.2 -
    // 0.16 = 0.04.
    assertEquals(0.2, b.getMoment(2), 1e-6);
    assertEquals(11 / 16.0, b.getCDF(0.5f), 1e-5);
    assertEquals(0.4, b.getMean(), 1e-6);
    assertEquals(0.04, b.getVariance(), 1e-6);
    // Chi-squared variance is 2k = 6; a Student law with 2 degrees of freedom has infinite
    // variance.
    assertEquals(6, new ChiCuadrado(3, 50).getVariance(), 1e-6);
    assertTrue(Float.isInfinite(new Student(2, 100).getVariance()));
  }

  /** Each density integrates to 1 over its domain, with the mean and variance it reports. */
  @Test
  public void meanAndVarianceAreThoseOfTheDensity() {
    for (Distribucion d : SMOOTH) {
      Dominio dom = d.getDominio();
      double s0 = 0, s1 = 0, s2 = 0;
      for (int i = 0; i < dom.getSize(); i++) {
        // Density times cell width at each grid value approximates the integral piece by piece.
        double x = dom.getValue(i), f = d.getDensity(dom.getValue(i)) * dom.getWidth();
        s0 += f;
        s1 += x * f;
        s2 += (x - d.getMean()) * (x - d.getMean()) * f;
      }
      String name = d.getClass().getSimpleName();
      assertEquals(name, 1, s0, 0.02);
      // The tolerance is relative for means beyond 1 and an absolute 0.02 near zero.
      assertEquals(name, d.getMean(), s1, 0.02 * Math.max(1, Math.abs(d.getMean())));
      assertEquals(name, d.getVariance(), s2, 0.1 * d.getVariance());
    }
  }

  /** The maximum bounds the density; rejection keeps x for accepted points, the height for rejected. */
  @Test
  public void rejectionSamplesStayUnderTheMaximum() {
    for (Distribucion d : SHARP) {
      Dominio dom = d.getDominio();
      float max = d.getMaxDensity();
      // Running to <= getSize visits every cell bound, one more than the number of cells.
      for (int i = 0; i <= dom.getSize(); i++)
        assertTrue(d.getClass().getSimpleName(), d.getDensity(dom.getBound(i)) <= max * 1.0001f);
      RandomVariable rv = new RandomVariable(d, "X");
      int accepted = 0;
      for (int i = 0; i < 400; i++) {
        // The sign of y encodes the outcome: a non-negative y is an accepted height, and a
        // negative one is the rejected height, negated.
        RandomCoord p = rv.simulate(dom.getLowerBound(), dom.getUpperBound(), max);
        float f = d.getDensity(p.x);
        if (p.y >= 0) {
          accepted++;
          assertTrue(p.y <= f);
          assertEquals(p.x, rv.getValue(), 0);
        } else
          assertTrue(-p.y > f && -p.y <= max);
      }
      // Over 400 tries, neither every point nor no point was accepted.
      assertTrue(accepted > 0 && accepted < 400);
      float x = d.simulate();
      assertTrue(x >= dom.getLowerBound() && x <= dom.getUpperBound());
    }
  }
}
