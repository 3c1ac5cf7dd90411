/*
 * Builds a two-level colour menu. The no-argument constructor makes the top menu, with prop -1,
 * and one submenu per KEYS entry; each submenu uses its index as the property number. Each item
 * sends either the custom label or a colour name to actionPerformed, which sets that property on
 * the current element. Every instance registers for locale changes so that its title follows the
 * language.
 */
package wannabe.newgui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JColorChooser;
import javax.swing.JMenu;

import wannabe.Amazing;
import wannabe.newgui.i18n.event.LocaleChangeEvent;
import wannabe.newgui.i18n.event.LocaleChangeListener;

/**
 * Colour menu of the current object: one submenu per channel (diffuse, specular, emissive,
 * ambient = properties 0-3), each with a custom colour and the named colours.
 */
class CompColor extends JMenu implements ActionListener, LocaleChangeListener {

  static final String[] KEYS = { "CompColor_diffuse", "CompColor_specular", "CompColor_emissive", "CompColor_ambient" };

  /**
   * -1 marks the top menu, which sets no property; localeChanged uses this value to pick the title
   * key.
   */
  int prop = -1;

  CompColor() {
    super(Amazing.mainBundle.getString("CompColor_title"));
    Amazing.appLocaleChooser.addLocaleChangeListener(this);
    for (int i = 0; i < KEYS.length; i++)
      add(new CompColor(i));
  }

  /** The submenu of one channel. */
  CompColor(int prop) {
    super(Amazing.mainBundle.getString(KEYS[prop]));
    Amazing.appLocaleChooser.addLocaleChangeListener(this);
    this.prop = prop;
    add(ESUtils.getMI(Amazing.mainBundle.getString("CompColor_custom"), this));
    addSeparator();
    MBar.addColors(this);
  }

  public void actionPerformed(ActionEvent e) {
    String com = e.getActionCommand();
    // The custom item is recognised by its translated label, looked up in the current bundle; any
    // other command is read as a colour name. The chooser starts at white, not at the element's
    // current colour.
    Color c = com.equals(Amazing.mainBundle.getString("CompColor_custom"))
        ? JColorChooser.showDialog(Grid.handle, getText(), Color.white) : MBar.getColor(com);
    // A cancelled chooser gives null, and nothing is set.
    if (c != null)
      Grid.getCurrent().setProp(prop, c);
  }

  public void localeChanged(LocaleChangeEvent evt) {
    setText(Amazing.mainBundle.getString(prop < 0 ? "CompColor_title" : KEYS[prop]));
  }
}
