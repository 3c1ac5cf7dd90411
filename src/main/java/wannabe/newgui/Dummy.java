package wannabe.newgui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;

/**
 * A spacer of a fixed size; with mark set it fills its area in the foreground colour.
 */
class Dummy extends Component {

  Dimension dim;
  boolean mark;

  Dummy(int size) { this(new Dimension(size, size), false); }

  Dummy(Dimension dim, boolean mark) { this.dim = dim; this.mark = mark; }

  public Dimension getPreferredSize() { return dim; }

  public Dimension getMinimumSize() { return dim; }

  public void paint(Graphics g) {
    if (mark) g.fillRect(0, 0, dim.width, dim.height);
  }
}
