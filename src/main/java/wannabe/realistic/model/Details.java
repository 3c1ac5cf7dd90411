package wannabe.realistic.model;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;

import wannabe.realistic.BrdfFlavour;

/**
 * The details written over the 2D plot: the model, the incident angle, the largest value of f
 * and the zoom.
 */
public class Details {

    private Draw2D plot;
    private Font font;

    public Details(Draw2D plot) {
	this.plot = plot;
    }

    public void init() {
	font = new Font("SansSerif", Font.PLAIN, 11);
    }

    void paint(Graphics g, BrdfFlavour manager, float theta, float max) {
	g.setFont(font);
	g.setColor(Color.black);
	FontMetrics fm = g.getFontMetrics();
	String[] lines = { manager.frName[manager.getIndexUsed()],
		"theta_i = " + Math.round(Math.toDegrees(theta) * 10) / 10f + " deg",
		"max f = " + max, "zoom " + plot.GetZoom() };
	for (int i = 0; i < lines.length; i++)
	    g.drawString(lines[i], 4, (i + 1) * fm.getHeight());
    }
}
