package wannabe.statistic.distributions;

/**
 * Distribución de ejemplo para el muestreo por rechazo: la densidad bimodal f(x) = 3 (2x-1)² en
 * [0, 1], nula en el centro y máxima (3) en los extremos
 */
public class EjemploDistribucion extends Distribucion {

	/**
	 * @param inc
	 *            número de intervalos del dominio
	 */
	public EjemploDistribucion(int inc) {
		setDominio(0, 1, 1f / inc, CONTINUA);
	}

	@Override
	public float getDensity(float x) {
		if (x < 0 || x > 1)
			return 0;
		return 3 * (2 * x - 1) * (2 * x - 1);
	}

	@Override
	public float getMaxDensity() {
		return 3;
	}

	@Override
	public float getMean() {
		return 0.5f;
	}

	/** E[(x - 1/2)²] = 12 ∫ u⁴ du en [-1/2, 1/2] = 3/20 */
	@Override
	public float getVariance() {
		return 0.15f;
	}
}
