package wannabe.statistic.distributions;

/** punto (x, y) de un muestreo por rechazo */
public class RandomCoord {
	public float x, y;
}
