package wannabe.statistic.distributions;

/**
 * Distribución Normal N(mu, sigma²), en el dominio mu ± 4 sigma
 */
public class Normal extends Distribucion {
	private float mu, sigma;

	/**
	 * @param inc
	 *            número de intervalos del dominio
	 */
	public Normal(float mu, float sigma, int inc) {
		this.mu = mu;
		this.sigma = sigma;
		setDominio(mu - 4 * sigma, mu + 4 * sigma, 8 * sigma / inc, CONTINUA);
	}

	@Override
	public float getDensity(float x) {
		float z = (x - mu) / sigma;
		return (float) (Math.exp(-z * z / 2) / (sigma * Math.sqrt(2 * Math.PI)));
	}

	@Override
	public float getMaxDensity() {
		return getDensity(mu);
	}

	@Override
	public float getMean() {
		return mu;
	}

	@Override
	public float getVariance() {
		return sigma * sigma;
	}
}
