/*
 * Builds a GridBagConstraints from explicit grid cell, span, fill, anchor, weights and insets,
 * registers it for the component on the container's layout, then adds the component. The two
 * shorthands fix a one-cell span, centred anchor and horizontal weight 1, and differ only in fill
 * and inset width.
 */
package wannabe.realistic.model;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * GridBag helper: sets a component's constraints on its container's GridBagLayout and adds it.
 */
public class Layout {

    public static void constrain(Container container, Component component,
	    int grid_x, int grid_y, int grid_width, int grid_height,
	    int fill, int anchor, double weight_x, double weight_y,
	    int top, int left, int bottom, int right) {
	// The container's layout must already be a GridBagLayout, or the cast below throws
	// ClassCastException.
	GridBagConstraints c = new GridBagConstraints();
	c.gridx = grid_x;
	c.gridy = grid_y;
	c.gridwidth = grid_width;
	c.gridheight = grid_height;
	c.fill = fill;
	c.anchor = anchor;
	c.weightx = weight_x;
	c.weighty = weight_y;
	c.insets = new Insets(top, left, bottom, right);
	((GridBagLayout) container.getLayout()).setConstraints(component, c);
	container.add(component);
    }

    /** A field that stretches across its cell. */
    public static void constrain_field(Container container, Component component, int grid_x, int grid_y) {
	// Weight 1.0 on x gives the field the row's spare width, which HORIZONTAL fill then stretches
	// it across.
	constrain(container, component, grid_x, grid_y, 1, 1, GridBagConstraints.HORIZONTAL,
		GridBagConstraints.CENTER, 1.0, 0.0, 2, 2, 2, 2);
    }

    /** A button at its own size. */
    public static void constrain_button(Container container, Component component, int grid_x, int grid_y) {
	constrain(container, component, grid_x, grid_y, 1, 1, GridBagConstraints.NONE,
		GridBagConstraints.CENTER, 1.0, 0.0, 4, 4, 4, 4);
    }
}
