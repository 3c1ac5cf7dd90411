package wannabe.statistic.distributions;

/**
 * ChiCuadrado proporciona una aproximación discreta a la distribución
 * chi-cuadrado en grados de libertad
 */
public class ChiCuadrado extends Gamma {
	int degrees;

	/**
	 * Crea una distribución Chi-Cuadrado con grados de libertad defecto=1.
	 **/
	public ChiCuadrado() {
		this(1, 100);
	}

	/**
	 * Crea una distribución Chi-Cuadrado con grados de libertad
	 * parametrizables.
	 * 
	 * @param degrees
	 *            número de grados de libertad
	 * @param sampling
	 *            número de intervalos para el muestreo
	 **/
	public ChiCuadrado(int degrees, int sampling) {
		setDegrees(degrees, sampling);
	}

	/**
	 * Define el número de grados y el muestreo
	 */
	public void setDegrees(int degrees, int sampling) {
		// Degrees of zero or less fall back to 1.
		if (degrees <= 0)
			degrees = 1;
		this.degrees = degrees;
		// Chi-square with k degrees is Gamma with shape k/2 and scale 2. The step is 1/sampling,
		// e.g. 100 gives 0.01.
		super.setParameters(0.5f * this.degrees, 2f, 1f / sampling);
	}

	/**
	 * @return number of degrees of freedom
	 */
	public int getDegrees() {
		return degrees;
	}

	// Genera un valor V que es igual (en distribución) a una variable
	// chi-cuadrado =SUMA(i=1..n_gl) (Zi)^2.
	// La suma de los cuadrados de v.a. independientes Normal(0,1) es
	// una v.a. ChiCuadrado con n_gl grados de libertad
	@Override
	public float simulate() {
		float V = 0, Z;
		float r, theta;
		// Box-Muller transform. Only the cosine value is used, so each pass draws one standard
		// normal.
		for (int i = 1; i <= degrees; i++) {
			// Simulación de valores conjuntos de v.a. estandar normales
			r = (float) Math.sqrt(-2 * Math.log(Math.random()));
			theta = 2 * (float) Math.PI * (float) Math.random();

			Z = r * (float) Math.cos(theta);

			// VALOR Chi-Cuadrado=SUMA(i=1..degrees)(Zi^2)
			V += Z * Z;
		}
		return V;
	}

	/**
	 * Genera una coordenada válida de muestreo
	 */
	@Override
	public void simulate(float left, float right, RandomCoord p) {
		p.x = (float) Math.random() * (right - left) + left;
		// y is an independent chi-square draw, not the density at x.
		p.y = simulate();
	}
}
