package wannabe.statistic.distributions;

/**
 * Distribución LogNormal: ln X es N(mu, sigma²). Dominio de 0 a e^(mu + 3 sigma).
 */
public class LogNormal extends Distribucion {
	private float mu, sigma;

	/**
	 * @param inc
	 *            número de intervalos del dominio
	 */
	public LogNormal(float mu, float sigma, int inc) {
		this.mu = mu;
		this.sigma = sigma;
		float upper = (float) Math.exp(mu + 3 * sigma);
		setDominio(0, upper, upper / inc, CONTINUA);
	}

	@Override
	public float getDensity(float x) {
		if (x <= 0)
			return 0;
		double z = (Math.log(x) - mu) / sigma;
		return (float) (Math.exp(-z * z / 2) / (x * sigma * Math.sqrt(2 * Math.PI)));
	}

	/** en la moda e^(mu - sigma²) */
	@Override
	public float getMaxDensity() {
		return getDensity((float) Math.exp(mu - sigma * sigma));
	}

	@Override
	public float getMean() {
		return (float) Math.exp(mu + sigma * sigma / 2);
	}

	@Override
	public float getVariance() {
		return (float) ((Math.exp(sigma * sigma) - 1) * Math.exp(2 * mu + sigma * sigma));
	}
}
