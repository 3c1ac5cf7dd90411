package wannabe.realistic.model;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;

import javax.swing.JPanel;

import wannabe.realistic.BrdfFlavour;
import wannabe.realistic.brdf.BRDF;

/**
 * 2D plot of the BRDF in the plane of incidence: f(theta_i, 0, theta, 0) for theta from -pi/2 to
 * pi/2 in steps of c_dTheta, for the incident angle c_theta (radians). Negative angles are the
 * mirrored side of the plane, so the mirror direction of c_theta is -c_theta. The selected
 * density of the manager is drawn over it. In polar form the radius is the value; in cartesian
 * form the value is drawn over the angle. A click moves the origin of the plot.
 */
public class Draw2D extends JPanel {

    private static final long serialVersionUID = 1L;

    /** Pixels per unit of f at zoom 1. */
    static final float SCALE = 4.0f;

    /** 0 starts in polar form, any other value in cartesian form (see SetOptions). */
    public int option_active;

    public boolean paintPolar = true;

    /** incident angle and angular step, in radians */
    public float c_theta = (float) (Math.PI / 4.0);
    public float c_dTheta = (float) Math.toRadians(1.0);

    /** origin of each form, as fractions of the width and height of the plot */
    public Point2D.Float centerInCart = new Point2D.Float(0.5f, 0.85f);
    public Point2D.Float centerInPolar = new Point2D.Float(0.5f, 0.85f);

    private Point2D.Float center = centerInPolar;
    private int zoom = 70;
    private BrdfFlavour manager;
    private Details details;

    public Draw2D(Dimension size, BrdfFlavour manager) {
	this.manager = manager;
	setPreferredSize(size);
	setBackground(Color.white);
	addMouseListener(new MouseAdapter() {
	    public void mouseClicked(MouseEvent e) {
		center.setLocation((float) e.getX() / getWidth(), (float) e.getY() / getHeight());
		repaint();
	    }
	});
    }

    /** Starts the plot in the form chosen by option_active. */
    public void SetOptions() {
	paintPolar = option_active == 0;
	SetCenter(paintPolar ? centerInPolar : centerInCart);
    }

    public void makeDetails(Details d) {
	details = d;
    }

    public int GetZoom() {
	return zoom;
    }

    public void SetZoom(int z) {
	zoom = Math.max(1, z);
	repaint();
    }

    public void SetCenter(Point2D.Float c) {
	center = c;
	repaint();
    }

    /** Screen point of the value v at the angle theta. */
    int[] toScreen(float theta, float v) {
	float cx = center.x * getWidth(), cy = center.y * getHeight();
	float k = SCALE * zoom;
	if (paintPolar)
	    return new int[] { Math.round(cx - (float) Math.sin(theta) * v * k),
		    Math.round(cy - (float) Math.cos(theta) * v * k) };
	return new int[] { Math.round(cx - theta / (float) Math.PI * (getWidth() - 20)),
		Math.round(cy - v * k) };
    }

    /** Largest value of the BRDF over the sweep, or -1 without a model. */
    float curve(Graphics g, boolean density) {
	BRDF f = manager.getBrdfUsed();
	if (f == null || (density && !manager.hasDensity())) return -1;
	float max = 0;
	int[] last = null;
	float half = (float) (Math.PI / 2.0);
	for (float t = -half; t <= half; t += c_dTheta) {
	    float v = density ? manager.pdf(c_theta, t) : f.eval(c_theta, 0.0f, t, 0.0f);
	    if (Float.isNaN(v) || Float.isInfinite(v)) continue;
	    max = Math.max(max, v);
	    int[] p = toScreen(t, v);
	    if (last != null) g.drawLine(last[0], last[1], p[0], p[1]);
	    last = p;
	}
	return max;
    }

    public void paintComponent(Graphics g) {
	super.paintComponent(g);
	if (c_dTheta <= 0) return;
	int[] o = toScreen(0, 0);
	g.setColor(Color.lightGray);
	g.drawLine(0, o[1], getWidth(), o[1]);
	g.drawLine(o[0], 0, o[0], o[1]);
	if (paintPolar) {
	    g.setColor(Color.red);
	    int[] in = toScreen(c_theta, getHeight() / (SCALE * zoom));
	    g.drawLine(o[0], o[1], in[0], in[1]);
	}
	g.setColor(Color.green.darker());
	curve(g, true);
	g.setColor(Color.blue);
	float max = curve(g, false);
	if (details != null && max >= 0) details.paint(g, manager, c_theta, max);
    }
}
