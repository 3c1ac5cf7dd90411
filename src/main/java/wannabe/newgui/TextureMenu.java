/*
 * Menu with one item per texture mode and a "none" item. A mode item opens an image chooser titled
 * with its label and sets property 6 of the current component to a TexType built from the file and
 * the mode's position.
 */
package wannabe.newgui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JMenu;

import wannabe.Amazing;
import wannabe.newgui.i18n.event.LocaleChangeEvent;
import wannabe.newgui.i18n.event.LocaleChangeListener;

/**
 * Texture of the current object: an item per texture mode (the TexType type that
 * CUtils.getTextAttr reads) asks for an image; "none" removes the texture.
 */
class TextureMenu extends JMenu implements ActionListener, LocaleChangeListener {

  /**
   * The order matters: a key's index is the mode number handed to TexType.
   */
  static final String[] KEYS = { "TextureMenu_replace", "TextureMenu_modulate", "TextureMenu_decal", "TextureMenu_blend" };

  TextureMenu() {
    super(Amazing.mainBundle.getString("TextureMenu_title"));
    Amazing.appLocaleChooser.addLocaleChangeListener(this);
    for (String k : KEYS)
      add(ESUtils.getMI(Amazing.mainBundle.getString(k), this));
    addSeparator();
    add(ESUtils.getMI(Amazing.mainBundle.getString("TextureMenu_none"), this));
  }

  public void actionPerformed(ActionEvent e) {
    String com = e.getActionCommand();
    // Items are told apart by their visible label, compared against the same bundle strings the
    // constructor used.
    if (com.equals(Amazing.mainBundle.getString("TextureMenu_none"))) {
      Grid.getCurrent().setProp(6, null);
      return;
    }
    // The third item, decal, gives mode 2. Cancelling the chooser returns null and leaves the
    // texture as it was.
    for (int i = 0; i < KEYS.length; i++)
      if (com.equals(Amazing.mainBundle.getString(KEYS[i]))) {
        File f = FileManager.getChooserImage(com);
        if (f != null)
          Grid.getCurrent().setProp(6, new TexType(f, i));
      }
  }

  public void localeChanged(LocaleChangeEvent evt) {
    setText(Amazing.mainBundle.getString("TextureMenu_title"));
  }
}
