package wannabe.statistic.graphics;

import java.awt.Canvas;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import wannabe.statistic.distributions.Dominio;

/**
 * Lienzo de gráficas: dibuja ejes, cajas, líneas, puntos y etiquetas dadas en coordenadas de los
 * datos, según la escala y los márgenes (en pixels) definidos.
 */
public class Graph extends Canvas {
	/** orientación de un eje */
	public static final int VERTICAL = 0, HORIZONTAL = 1;
	/** posición de una etiqueta respecto a su punto */
	public static final int CENTER = 0, LEFT = 1, RIGHT = 2, ABOVE = 3, BELOW = 4;

	private static final DecimalFormat decimal = new DecimalFormat("0.##",
			DecimalFormatSymbols.getInstance(Locale.ROOT));

	private int left, right, bottom, top;
	private float xMin = 0, xMax = 1, yMin = 0, yMax = 1;

	/** márgenes en pixels: izquierdo, derecho, inferior y superior */
	public void setMargins(int left, int right, int bottom, int top) {
		this.left = left;
		this.right = right;
		this.bottom = bottom;
		this.top = top;
	}

	public void setScale(float xMin, float xMax, float yMin, float yMax) {
		this.xMin = xMin;
		this.xMax = xMax;
		this.yMin = yMin;
		this.yMax = yMax;
	}

	public int xPixel(float x) {
		return left + Math.round((x - xMin) / (xMax - xMin) * (getSize().width - left - right));
	}

	public int yPixel(float y) {
		int h = getSize().height;
		return h - bottom - Math.round((y - yMin) / (yMax - yMin) * (h - bottom - top));
	}

	/**
	 * Eje de low a high con marcas cada step, situado en position (la x de un eje VERTICAL, la
	 * y de uno HORIZONTAL)
	 */
	public void drawAxis(Graphics g, float low, float high, float step, float position, int type) {
		FontMetrics fm = g.getFontMetrics();
		int n = Math.round((high - low) / step);
		if (type == VERTICAL) {
			int x = xPixel(position);
			g.drawLine(x, yPixel(low), x, yPixel(high));
			for (int i = 0; i <= n; i++) {
				int y = yPixel(low + i * step);
				String s = format(low + i * step);
				g.drawLine(x - 3, y, x, y);
				g.drawString(s, x - 5 - fm.stringWidth(s), y + fm.getAscent() / 2);
			}
		} else {
			int y = yPixel(position);
			g.drawLine(xPixel(low), y, xPixel(high), y);
			for (int i = 0; i <= n; i++) {
				int x = xPixel(low + i * step);
				String s = format(low + i * step);
				g.drawLine(x, y, x, y + 3);
				g.drawString(s, x - fm.stringWidth(s) / 2, y + 3 + fm.getAscent());
			}
		}
	}

	/** eje del dominio, con diez marcas */
	public void drawAxis(Graphics g, Dominio d, float position, int type) {
		float low = d.getLowerBound(), high = d.getUpperBound();
		drawAxis(g, low, high, (high - low) / 10, position, type);
	}

	/**
	 * Diagrama de caja horizontal en la fila de pixels y: la media y una caja de media ± sd.
	 * Una media o desviación que no sea finita no se dibuja.
	 */
	public void drawBoxPlot(Graphics g, float mean, float sd, int y) {
		if (Float.isNaN(mean) || Float.isInfinite(mean))
			return;
		int m = xPixel(mean);
		g.drawLine(m, y - 4, m, y + 4);
		if (Float.isNaN(sd) || Float.isInfinite(sd))
			return;
		int x0 = xPixel(mean - sd), x1 = xPixel(mean + sd);
		g.drawRect(x0, y - 2, x1 - x0, 4);
	}

	public void drawBox(Graphics g, float x0, float y0, float x1, float y1) {
		int a = xPixel(Math.min(x0, x1)), b = yPixel(Math.max(y0, y1));
		g.drawRect(a, b, xPixel(Math.max(x0, x1)) - a, yPixel(Math.min(y0, y1)) - b);
	}

	public void drawLine(Graphics g, float x0, float y0, float x1, float y1) {
		g.drawLine(xPixel(x0), yPixel(y0), xPixel(x1), yPixel(y1));
	}

	public void drawPoint(Graphics g, float x, float y) {
		g.fillOval(xPixel(x) - 2, yPixel(y) - 2, 5, 5);
	}

	/** escribe s en (x, y), en la posición pos (CENTER, LEFT, RIGHT, ABOVE o BELOW) */
	public void drawLabel(Graphics g, String s, float x, float y, int pos) {
		FontMetrics fm = g.getFontMetrics();
		int w = fm.stringWidth(s), a = fm.getAscent();
		int px = xPixel(x) - w / 2, py = yPixel(y) + a / 2;
		if (pos == LEFT)
			px = xPixel(x) - w - 3;
		else if (pos == RIGHT)
			px = xPixel(x) + 3;
		else if (pos == ABOVE)
			py = yPixel(y) - 3;
		else if (pos == BELOW)
			py = yPixel(y) + a + 3;
		g.drawString(s, px, py);
	}

	/** número con dos decimales como mucho */
	public static String format(double x) {
		return decimal.format(x);
	}
}
