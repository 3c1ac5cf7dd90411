package wannabe.statistic.distributions;

/**
 * Distribución Gamma de forma k y escala b: f(x) = x^(k-1) e^(-x/b) / (Γ(k) b^k), x > 0
 */
public class Gamma extends Distribucion {
	private float shape, scale;

	public Gamma() {
		this(1, 1, 100);
	}

	/**
	 * @param inc
	 *            número de intervalos por unidad, el paso es 1/inc
	 */
	public Gamma(float shape, float scale, int inc) {
		setParameters(shape, scale, 1f / inc);
	}

	/**
	 * Define forma, escala y paso. El dominio va de 0 a la media más cinco desviaciones; con
	 * forma menor que 1 la densidad no está acotada en 0, y el dominio empieza medio paso después.
	 */
	public void setParameters(float shape, float scale, float step) {
		this.shape = shape;
		this.scale = scale;
		float lower = (shape < 1) ? step / 2 : 0;
		setDominio(lower, getMean() + 5 * getSD(), step, CONTINUA);
	}

	@Override
	public float getDensity(float x) {
		if (x <= 0)
			return (shape == 1) ? 1 / scale : 0;
		return (float) Math.exp((shape - 1) * Math.log(x) - x / scale
				- Distribucion.lnGamma(shape) - shape * Math.log(scale));
	}

	/** en la moda (k-1)b, o en el comienzo del dominio si k < 1 */
	@Override
	public float getMaxDensity() {
		if (shape < 1)
			return getDensity(getDominio().getLowerBound());
		return getDensity((shape - 1) * scale);
	}

	@Override
	public float getMean() {
		return shape * scale;
	}

	@Override
	public float getVariance() {
		return shape * scale * scale;
	}
}
