/*
 * Icon of SIZE by SIZE pixels that paints a square in its colour with a one-pixel black border.
 */
package wannabe.newgui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * A small square filled with a colour, framed in black.
 */
class IconSquare implements Icon {

  static final int SIZE = 12;
  Color color;

  IconSquare(Color color) { this.color = color; }

  public void paintIcon(Component c, Graphics g, int x, int y) {
    g.setColor(color);
    g.fillRect(x, y, SIZE, SIZE);
    g.setColor(Color.black);
    // SIZE - 1 keeps the outline inside the 12x12 area, because drawRect covers width + 1 pixels.
    g.drawRect(x, y, SIZE - 1, SIZE - 1);
  }

  public int getIconWidth() { return SIZE; }

  public int getIconHeight() { return SIZE; }
}
