package wannabe.statistic.distributions;

/**
 * Distribucion es la base de las distribuciones del experimento: un dominio dividido en celdas,
 * una densidad y sus momentos. Los momentos y la función de distribución por defecto se calculan
 * numéricamente sobre las celdas del dominio, normalizando por el área de la densidad.
 */
public abstract class Distribucion {
	public static final int DISCRETA = 0;
	public static final int CONTINUA = 1;

	private Dominio dominio;
	private int type = CONTINUA;

	/**
	 * Define el dominio [lower, upper] en celdas de anchura width, y el tipo de distribución
	 */
	public void setDominio(float lower, float upper, float width, int type) {
		dominio = new Dominio(lower, upper, width);
		this.type = type;
	}

	public Dominio getDominio() {
		return dominio;
	}

	public int getType() {
		return type;
	}

	public abstract float getDensity(float x);

	public abstract float getMaxDensity();

	public float getMean() {
		return momento(1);
	}

	public float getVariance() {
		float m = momento(1);
		return momento(2) - m * m;
	}

	public float getSD() {
		return (float) Math.sqrt(getVariance());
	}

	public float getMoment(int n) {
		return momento(n);
	}

	/**
	 * Integral de la densidad desde el límite inferior del dominio hasta x
	 */
	public float getCDF(float x) {
		double s = 0, total = 0;
		for (int i = 0; i < dominio.getSize(); i++) {
			double f = getDensity(dominio.getValue(i)) * dominio.getWidth();
			total += f;
			if (dominio.getValue(i) <= x)
				s += f;
		}
		return (float) (s / total);
	}

	/**
	 * Momento n-ésimo de la densidad normalizada, por el punto medio de cada celda
	 */
	private float momento(int n) {
		double s = 0, total = 0;
		for (int i = 0; i < dominio.getSize(); i++) {
			float x = dominio.getValue(i);
			double f = getDensity(x);
			total += f;
			s += Math.pow(x, n) * f;
		}
		return (float) (s / total);
	}

	/**
	 * Genera un valor de la distribución por rechazo sobre todo el dominio
	 */
	public float simulate() {
		RandomCoord p = new RandomCoord();
		do
			simulate(dominio.getLowerBound(), dominio.getUpperBound(), p);
		while ((float) Math.random() * getMaxDensity() > p.y);
		return p.x;
	}

	/**
	 * Genera una coordenada de muestreo: x uniforme en [left, right) y su densidad
	 */
	public void simulate(float left, float right, RandomCoord p) {
		p.x = (float) Math.random() * (right - left) + left;
		p.y = getDensity(p.x);
	}

	/**
	 * Logaritmo de la función gamma (aproximación de Lanczos)
	 */
	public static double lnGamma(double x) {
		if (x < 0.5)
			return Math.log(Math.PI / Math.abs(Math.sin(Math.PI * x))) - lnGamma(1 - x);
		double[] c = { 676.5203681218851, -1259.1392167224028, 771.32342877765313,
				-176.61502916214059, 12.507343278686905, -0.13857109526572012,
				9.9843695780195716e-6, 1.5056327351493116e-7 };
		x -= 1;
		double a = 0.99999999999980993, t = x + 7.5;
		for (int i = 0; i < c.length; i++)
			a += c[i] / (x + i + 1);
		return 0.5 * Math.log(2 * Math.PI) + (x + 0.5) * Math.log(t) - t + Math.log(a);
	}

	/**
	 * Función beta B(a, b)
	 */
	public static float beta(float a, float b) {
		return (float) Math.exp(lnGamma(a) + lnGamma(b) - lnGamma(a + b));
	}

	/**
	 * Función beta incompleta regularizada I_x(a, b), la CDF de la distribución Beta
	 */
	public static float betaCDF(float x, float a, float b) {
		if (x <= 0)
			return 0;
		if (x >= 1)
			return 1;
		if (x > (a + 1) / (a + b + 2))
			return 1 - betaCDF(1 - x, b, a);
		double front = Math.exp(a * Math.log(x) + b * Math.log(1 - x)
				- Math.log(a) - Math.log(beta(a, b)));
		// Fracción continua de Lentz
		double f = 1, c = 1, d = 0;
		for (int i = 0; i <= 200; i++) {
			int m = i / 2;
			double num;
			if (i == 0)
				num = 1;
			else if (i % 2 == 0)
				num = (m * (b - m) * x) / ((a + 2 * m - 1) * (a + 2 * m));
			else
				num = -((a + m) * (a + b + m) * x) / ((a + 2 * m) * (a + 2 * m + 1));
			d = 1 + num * d;
			d = 1 / (Math.abs(d) < 1e-30 ? 1e-30 : d);
			c = 1 + num / c;
			c = Math.abs(c) < 1e-30 ? 1e-30 : c;
			f *= c * d;
			if (Math.abs(1 - c * d) < 1e-8)
				break;
		}
		return (float) (front * (f - 1));
	}
}
