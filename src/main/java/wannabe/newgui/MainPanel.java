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

  /**
   * Sizes the canvas: the 3D window packs to it, with the scene tree beside it taking half its
   * width.
   */
  public void setSize(int w, int h) {
    super.setSize(w, h);
    setPreferredSize(new Dimension(w, h));
    Grid.fancyPanel.setBetterSize(new Dimension(w * 3 / 2, h));
    Grid.handle.pack();
    Grid.fancyPanel.resetToPreferredSizes();
  }
}
