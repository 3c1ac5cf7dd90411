package wannabe.statistic.distributions;

/**
 * Dominio de una distribución: el intervalo [lower, upper] dividido en celdas de anchura width
 */
public class Dominio {
	private float lower, upper, width;
	private int size;

	public Dominio(float lower, float upper, float width) {
		this.lower = lower;
		this.width = width;
		size = Math.max(1, Math.round((upper - lower) / width));
		this.upper = lower + size * width;
	}

	public float getLowerBound() {
		return lower;
	}

	public float getUpperBound() {
		return upper;
	}

	public float getWidth() {
		return width;
	}

	/** número de celdas */
	public int getSize() {
		return size;
	}

	/** comienzo de la celda i */
	public float getBound(int i) {
		return lower + i * width;
	}

	/** valor representativo (punto medio) de la celda i */
	public float getValue(int i) {
		return lower + (i + 0.5f) * width;
	}
}
