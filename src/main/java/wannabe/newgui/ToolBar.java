package wannabe.newgui;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import wannabe.Amazing;

/**
 * The buttons that put a new component in the scene: sphere, cube, cylinder, box, cone and 2D
 * text. The new component becomes the current one.
 */
class ToolBar extends JPanel implements ActionListener {

  static Dimension DIM = new Dimension(20, 20);

  static final String[] KEYS = { "ToolBar_sphere", "ToolBar_cube", "ToolBar_cylinder", "ToolBar_box", "ToolBar_cone", "ToolBar_text" };

  int count;

  ToolBar() {
    super(new FlowLayout(FlowLayout.LEFT, 2, 2));
    for (int i = 0; i < KEYS.length; i++) {
      LibButton b = new LibButton(Amazing.mainBundle.getString(KEYS[i]));
      b.setActionCommand(KEYS[i]);
      b.addActionListener(this);
      add(b);
    }
  }

  public void actionPerformed(ActionEvent e) {
    setOff();
    String key = e.getActionCommand();
    CompType c;
    switch (java.util.Arrays.asList(KEYS).indexOf(key)) {
    case 0: c = new SphereBox(); break;
    case 1: c = new CubeBox(); break;
    case 2: c = new CylinderBox(); break;
    case 3: c = new BoxBox(); break;
    case 4: c = new ConeBox(); break;
    default: c = new Text2DBox();
    }
    c.setProp(22, Amazing.mainBundle.getString(key) + " " + (++count));
    DataUtils.add(c, c instanceof Text2DBox ? Amazing.mainBundle.getString("ToolBar_newtext") : null);
  }

  /** Ends the value and arrow panels' pending change. */
  static void setOff() {
    if (PressPanel.handle != null)
      PressPanel.off();
  }
}
