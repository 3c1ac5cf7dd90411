/*
 * Menu that opens a VectorAdjuster for each item and serves as that dialog's Settable. The
 * dialog's Vector3f comes back through setProp, which widens it to a Vector3d for the current
 * component. getProp reads from the current component as well.
 */
package wannabe.newgui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.vecmath.Vector3d;
import javax.vecmath.Vector3f;

import wannabe.Amazing;
import wannabe.newgui.i18n.event.LocaleChangeEvent;
import wannabe.newgui.i18n.event.LocaleChangeListener;

/**
 * Rotate (radians), translate and scale of the current object: each item asks for a vector and
 * hands it on as property 27, 28 or 29.
 */
class TransfModel extends JMenu implements ActionListener, Settable, LocaleChangeListener {

  static final String[] KEYS = { "TransfModel_rotate", "TransfModel_translate", "TransfModel_scale" };

  TransfModel() {
    super(Amazing.mainBundle.getString("TransfModel_title"));
    Amazing.appLocaleChooser.addLocaleChangeListener(this);
    for (String k : KEYS)
      add(ESUtils.getMI(Amazing.mainBundle.getString(k), this));
  }

  public void actionPerformed(ActionEvent e) {
    String com = e.getActionCommand();
    // Item i edits property 27 + i: 27 rotate, 28 translate, 29 scale. Scale starts at (1, 1, 1),
    // the others at zero.
    for (int i = 0; i < KEYS.length; i++)
      if (com.equals(Amazing.mainBundle.getString(KEYS[i])))
        new VectorAdjuster(27 + i, i == 2 ? new Vector3f(1, 1, 1) : new Vector3f(), com, this);
  }

  public Object getProp(int prop) { return Grid.getCurrent().getProp(prop); }

  public void setProp(int prop, Object v) {
    // The current component is looked up on each call, so a dialog left open acts on whatever
    // component is current when Apply is pressed.
    Grid.getCurrent().setProp(prop, new Vector3d((Vector3f) v));
  }

  public void localeChanged(LocaleChangeEvent evt) {
    setText(Amazing.mainBundle.getString("TransfModel_title"));
  }
}
