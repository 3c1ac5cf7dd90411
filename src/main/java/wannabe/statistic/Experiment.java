package wannabe.statistic;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Panel;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import wannabe.statistic.graphics.Graph;

/**
 * Panel base de un experimento: los controles arriba, la gráfica en el centro. Las
 * subclases definen la ejecución (doExperiment), la actualización (update), el reinicio
 * (reset) y atienden sus propios controles.
 */
public class Experiment extends Panel implements ItemListener, AdjustmentListener {
	/** Inicializa el panel */
	public void init() {
		setLayout(new BorderLayout());
	}

	/** Realiza una ejecución del experimento; las subclases toman aquí sus muestras */
	public void doExperiment() {
	}

	/** Refleja los resultados; las subclases redibujan sus gráficas */
	public void update() {
		validate();
	}

	/** Vuelve a empezar el experimento; las subclases vacían aquí sus datos */
	public void reset() {
	}

	public void itemStateChanged(ItemEvent event) {
	}

	public void adjustmentValueChanged(AdjustmentEvent event) {
	}

	public void addToolbar(Component toolbar) {
		add(toolbar, BorderLayout.NORTH);
	}

	public void addGraph(Component graph) {
		add(graph, BorderLayout.CENTER);
	}

	public String format(double x) {
		return Graph.format(x);
	}
}
