package wannabe.newgui;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

import wannabe.Amazing;
import wannabe.newgui.i18n.event.LocaleChangeEvent;
import wannabe.newgui.i18n.event.LocaleChangeListener;

/**
 * The buttons that put a new component in the scene: sphere, cube, cylinder, box, cone and 2D
 * text. The new component becomes the current one.
 */
class ToolBar extends JPanel implements ActionListener, LocaleChangeListener {

  static Dimension DIM = new Dimension(20, 20);

  static final String[] KEYS = { "ToolBar_sphere", "ToolBar_cube", "ToolBar_cylinder", "ToolBar_box", "ToolBar_cone", "ToolBar_text" };

  LibButton[] buttons = new LibButton[KEYS.length];
  int count;

  ToolBar() {
    super(new FlowLayout(FlowLayout.LEFT, 2, 2));
    Amazing.appLocaleChooser.addLocaleChangeListener(this);
    for (int i = 0; i < KEYS.length; i++) {
      add(buttons[i] = new LibButton(Amazing.mainBundle.getString(KEYS[i])));
      buttons[i].setActionCommand(KEYS[i]);
      buttons[i].addActionListener(this);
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

  public void localeChanged(LocaleChangeEvent evt) {
    for (int i = 0; i < KEYS.length; i++)
      buttons[i].setText(Amazing.mainBundle.getString(KEYS[i]));
  }
}
