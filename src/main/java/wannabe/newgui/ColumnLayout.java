/*
 * Lays out a container's visible children top to bottom. The size methods take the widest child
 * and the sum of the heights, then add the insets. layoutContainer gives each child its preferred
 * height and the full inner width, and ignores minimum sizes.
 */
package wannabe.newgui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Stacks the visible components in one column, each at its preferred height and at the full width
 * of the container.
 */
public class ColumnLayout implements LayoutManager {

    /**
     * Constraints are not kept; the children are read from the parent on every call.
     */
    public void addLayoutComponent(String name, Component comp) {
    }

    public void removeLayoutComponent(Component comp) {
    }

    public Dimension preferredLayoutSize(Container parent) {
	return size(parent, true);
    }

    public Dimension minimumLayoutSize(Container parent) {
	return size(parent, false);
    }

    private Dimension size(Container parent, boolean preferred) {
	Insets in = parent.getInsets();
	int w = 0, h = 0;
	for (Component c : parent.getComponents()) {
	    if (!c.isVisible()) continue;
	    Dimension d = preferred ? c.getPreferredSize() : c.getMinimumSize();
	    // Example: visible children of 40x20 and 60x10 with zero insets give 60x30.
	    w = Math.max(w, d.width);
	    h += d.height;
	}
	return new Dimension(w + in.left + in.right, h + in.top + in.bottom);
    }

    public void layoutContainer(Container parent) {
	Insets in = parent.getInsets();
	int w = parent.getWidth() - in.left - in.right;
	int y = in.top;
	for (Component c : parent.getComponents()) {
	    if (!c.isVisible()) continue;
	    // Heights never shrink to fit. If the container is shorter than the total, later children
	    // are placed past its bottom edge.
	    int h = c.getPreferredSize().height;
	    c.setBounds(in.left, y, w, h);
	    y += h;
	}
    }
}
