package wannabe.statistic.distributions;

/**
 * Distribución Beta en [0, 1]: f(x) = x^(a-1) (1-x)^(b-1) / B(a, b)
 */
public class Beta extends Distribucion {
	private float a, b;

	/**
	 * @param inc
	 *            número de intervalos del dominio. Con a < 1 (o b < 1) la densidad no está
	 *            acotada en 0 (o en 1), y el dominio deja fuera medio intervalo en ese extremo.
	 */
	public Beta(float a, float b, int inc) {
		this.a = a;
		this.b = b;
		float e = 0.5f / inc;
		float lower = (a < 1) ? e : 0, upper = (b < 1) ? 1 - e : 1;
		setDominio(lower, upper, (upper - lower) / inc, CONTINUA);
	}

	@Override
	public float getDensity(float x) {
		if (x < 0 || x > 1)
			return 0;
		return (float) (Math.pow(x, a - 1) * Math.pow(1 - x, b - 1) / beta(a, b));
	}

	/** en la moda (a-1)/(a+b-2), o en un extremo del dominio si a < 1 o b < 1 */
	@Override
	public float getMaxDensity() {
		if (a < 1 || b < 1)
			return Math.max(getDensity(getDominio().getLowerBound()),
					getDensity(getDominio().getUpperBound()));
		return getDensity((a + b == 2) ? 0.5f : (a - 1) / (a + b - 2));
	}

	@Override
	public float getMean() {
		return a / (a + b);
	}

	@Override
	public float getVariance() {
		return (a * b) / ((a + b) * (a + b) * (a + b + 1));
	}

	@Override
	public float getMoment(int n) {
		return beta(a + n, b) / beta(a, b);
	}

	@Override
	public float getCDF(float x) {
		return betaCDF(x, a, b);
	}
}
