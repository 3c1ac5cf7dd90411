package wannabe.realistic.math;

import java.util.Random;

/**
 * Generador de numeros aleatorios.
 */
public class Generador {
	private Random random = new Random();

	/** Uniform value in [lo, hi). */
	public float uniform(float lo, float hi) {
		return lo + (hi - lo) * random.nextFloat();
	}
}
