/*
 * LayoutManager that takes no constraints. preferredLayoutSize measures the visible children, and
 * layoutContainer places them in the same order using the same gaps.
 */
package wannabe.newgui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;

/**
 * Stacks the visible components top to bottom at their preferred heights and the container's
 * width, vgap pixels apart, with a margin of hgap pixels left and right.
 */
class VerticalLayout implements LayoutManager {

  int vgap, hgap;

  VerticalLayout(int vgap) { this(vgap, 0); }

  VerticalLayout(int vgap, int hgap) { this.vgap = vgap; this.hgap = hgap; }

  /**
   * Both hooks are empty because the children are read from the container on every call.
   */
  public void addLayoutComponent(String name, Component c) {}

  public void removeLayoutComponent(Component c) {}

  public Dimension preferredLayoutSize(Container parent) {
    Insets in = parent.getInsets();
    int w = 0, h = 0, n = 0;
    for (Component c : parent.getComponents())
      if (c.isVisible()) {
        Dimension d = c.getPreferredSize();
        w = Math.max(w, d.width);
        h += d.height;
        n++;
      }
    // Gaps fall only between children. Visible heights 20, 30 and 10 with vgap 5 give 60 + 2 × 5 =
    // 70 plus insets, and with none visible the gap term is 0.
    return new Dimension(w + 2 * hgap + in.left + in.right,
        h + Math.max(0, n - 1) * vgap + in.top + in.bottom);
  }

  /**
   * Minimum equals preferred, so this layout never reports that it fits in less room.
   */
  public Dimension minimumLayoutSize(Container parent) { return preferredLayoutSize(parent); }

  public void layoutContainer(Container parent) {
    Insets in = parent.getInsets();
    // Every child gets the same width, the container's inner width less both margins, whatever its
    // own preferred width.
    int y = in.top, w = parent.getWidth() - in.left - in.right - 2 * hgap;
    for (Component c : parent.getComponents())
      if (c.isVisible()) {
        int h = c.getPreferredSize().height;
        c.setBounds(in.left + hgap, y, w, h);
        y += h + vgap;
      }
  }
}
