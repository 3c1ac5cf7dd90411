package wannabe.statistic.distributions;

/**
 * Distribución t de Student con n grados de libertad, en el dominio [-5, 5]
 */
public class Student extends Distribucion {
	private int n;
	private double c;

	/**
	 * @param inc
	 *            número de intervalos del dominio
	 */
	public Student(int n, int inc) {
		this.n = n;
		c = Math.exp(lnGamma((n + 1) / 2.0) - lnGamma(n / 2.0)) / Math.sqrt(n * Math.PI);
		setDominio(-5, 5, 10f / inc, CONTINUA);
	}

	@Override
	public float getDensity(float x) {
		return (float) (c * Math.pow(1 + x * x / n, -(n + 1) / 2.0));
	}

	@Override
	public float getMaxDensity() {
		return getDensity(0);
	}

	/** 0 para n > 1; no existe para n = 1 */
	@Override
	public float getMean() {
		return (n > 1) ? 0 : Float.NaN;
	}

	/** n/(n-2) para n > 2; infinita para n = 2 y sin definir para n = 1 */
	@Override
	public float getVariance() {
		return (n > 2) ? n / (n - 2f) : (n == 2) ? Float.POSITIVE_INFINITY : Float.NaN;
	}
}
