/*
 * Two buttons step the plot's zoom up by a quarter or down by a fifth of its current value, read
 * fresh on each press.
 */
package wannabe.realistic.model;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

/**
 * Zoom buttons of the 2D plot: each press scales the zoom by a quarter.
 */
public class ZoomPanel extends JPanel implements ActionListener {

    private static final long serialVersionUID = 1L;

    private Draw2D plot;
    private JButton in = new JButton("+");
    private JButton out = new JButton("-");

    public ZoomPanel(Draw2D plot) {
	this.plot = plot;
	add(out);
	add(in);
	in.addActionListener(this);
	out.addActionListener(this);
    }

    public void actionPerformed(ActionEvent e) {
	int z = plot.GetZoom();
	// At zoom 20, "+" gives 25 and "-" then returns 20; max(1, ...) keeps small zooms moving, so 3
	// becomes 4 or 2.
	plot.SetZoom(e.getSource() == in ? z + Math.max(1, z / 4) : z - Math.max(1, z / 5));
    }
}
