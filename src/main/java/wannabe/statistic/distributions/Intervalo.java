package wannabe.statistic.distributions;

/**
 * Datos de una variable aleatoria sobre su dominio: el último valor obtenido y el número de
 * valores registrados
 */
public class Intervalo {
	private Dominio dominio;
	private String name;
	private float value;
	private int size;

	public Intervalo(Dominio d, String name) {
		this.name = name;
		setDominio(d);
	}

	/** cambia el dominio y vacía los datos */
	public void setDominio(Dominio d) {
		dominio = d;
		size = 0;
	}

	public void setValue(float x) {
		value = x;
		size++;
	}

	public float getValue() {
		return value;
	}

	public int getSize() {
		return size;
	}

	public void setName(String name) {
		this.name = name;
	}
}
