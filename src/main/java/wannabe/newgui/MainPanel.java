package wannabe.newgui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JPanel;

/**
 * The panel holding the 3D canvas; its size is the canvas size that CustomSize changes and the
 * settings keep.
 */
public class MainPanel extends JPanel {

  static Component handle;
  static Dimension prefdim = new Dimension(500, 400);

  MainPanel(Component canvas) {
    super(new BorderLayout());
    handle = this;
    add(canvas, BorderLayout.CENTER);
    setPreferredSize(prefdim);
  }

  /** Keeps the preferred size, so that the window's pack follows setSize. */
  public void setSize(int w, int h) {
    super.setSize(w, h);
    setPreferredSize(new Dimension(w, h));
  }
}
