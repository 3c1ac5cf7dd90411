/*
 * Operations each BRDF viewer window offers: a fixed drawing theta, painting and repainting, size
 * and position, status text and its frame.
 */
package wannabe.realistic;

import java.awt.Dimension;
import java.awt.Point;

import javax.swing.JFrame;

/**
 * Interfaz comun de los visores de BRDF.
 */
public interface BRDFViewer
{
	public void setDrawTheta( float theta_fixed );
	public float getDrawDiffTheta();
	public void paintComponent();
	public void repaint();

	public Dimension getSize();
	public Point getLocation();

	public void setStatusText();
	public JFrame getFrame();
}
