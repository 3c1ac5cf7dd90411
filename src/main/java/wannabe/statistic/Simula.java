/*
 * Builds a stepwise table over a distribution's domain and picks intervals from it at random. The
 * constructor gives each domain cell a height from its end densities and sums those heights into a
 * total that every cell then receives. build merges neighbouring cells whose weights are close.
 * eligeIntervalo walks the cumulative weights of the current list to choose one interval.
 */
package wannabe.statistic;

import java.util.Vector;

import wannabe.realistic.math.Generador;
import wannabe.statistic.distributions.Distribucion;
import wannabe.statistic.distributions.Dominio;
import wannabe.statistic.distributions.Subintervalo;

public class Simula {
	Generador rd;
	Subintervalo intervalo;
	float m_prob_total;
	public Vector list;
	Vector celdas; // one interval per domain cell, never merged
	int values;
	Distribucion dist;
	float width;
	public float M;
	Dominio domain;
	float epsilon;

	public Simula(Distribucion d) {
		rd = new Generador();
		list = new Vector();
		dist = d;
		M = dist.getMaxDensity();
		domain = dist.getDominio();
		width = domain.getWidth();
		values = domain.getSize();
		epsilon = 0.05f;

		for (int i = 0; i < values; i++) {
			float x1 = domain.getBound(i);
			float x2 = x1 + width;
			set(i, x1, dist.getDensity(x1), x2, dist.getDensity(x2));
		}
		int tama = list.size();

		for (int i = 0; i < tama; i++) {
			Subintervalo s = (Subintervalo) list.elementAt(i);
			s.setIntervalProbability(m_prob_total);
		}
		celdas = list;
	}

	public void build(float detalle) {
		epsilon = detalle;
		// Merges from the unmerged cells, so each call depends on this epsilon alone.
		list = celdas;
		if (list.size() > 0)
			list = seleccion(0, (list.size() - 1));
	}

	public void set(int i, float min, float hmin, float max, float hmax) {
		// Cells take the larger end density, so ends of 0.2 and 0.5 give a height of 0.5.
		float h = (hmin < hmax) ? hmax : hmin;
		intervalo = new Subintervalo(min, max, h);
		intervalo.a = h;
		m_prob_total += h;
		list.add(intervalo);
	}

	private Vector seleccion(int i, int j) {
		Vector result = new Vector();

		// Only the two cells of a leaf are compared, so a fused pair is never merged again.
		// Weights 0.30 and 0.32 with epsilon 0.05 differ by 0.02 and become one interval of weight
		// 0.62.
		if (j - i == 1) {
			Subintervalo izq = (Subintervalo) list.elementAt(i);
			Subintervalo dch = (Subintervalo) list.elementAt(j);

			float max = (izq.a >= dch.a) ? izq.a : dch.a;
			float min = (izq.a < dch.a) ? izq.a : dch.a;
			float diff = max - min;

			if (diff > epsilon) {
				result.addElement(izq);
				result.addElement(dch);
			} else
				result.addElement(funde(izq, dch));

			return result;
		} else {
			// A lone cell comes from splitting a range of odd length and is kept as it is.
			if (i == j) {
				result.addElement(list.get(i));
				return result;
			} else {
				int mid = (i + j) / 2;
				result = seleccion(i, mid);
				Vector dch = seleccion(mid + 1, j);
				result.addAll(dch);
				return result;
			}
		}
	}

	private Subintervalo funde(Subintervalo izq, Subintervalo dch) {
		float min = ((dch.min < izq.min) ? dch.min : izq.min);
		float max = ((izq.max < dch.max) ? dch.max : izq.max);
		float prob = izq.a + dch.a;
		// The fused interval keeps the larger M of its two parts.
		float h = (izq.M < dch.M) ? dch.M : izq.M;
		Subintervalo nuevo = new Subintervalo(min, max, h);
		nuevo.a = prob;
		return nuevo;
	}

	public int getId(Subintervalo s) {
		return list.indexOf(s);
	}

	public Subintervalo eligeIntervalo() {
		float d = rd.uniform(0.0f, 1.0f);

		Subintervalo s1 = null, s2;
		int num = list.size();

		float d1 = 0;

		for (int i = 0; i < num; i++) {
			s2 = (Subintervalo) list.elementAt(i);

			// d picks the interval whose span (d1, d1+a] holds it; if every weight together stays
			// below d, s1 stays null.
			if ((d1 < d) && (d <= (d1 + s2.a)))
				s1 = s2;

			d1 += s2.a;
		}

		return s1;
	}
}
