/*
 * Menu with a single item that ends any pending press-panel change and opens an EditPrefs dialog.
 * Its title is re-read from the bundle on each locale change.
 */
package wannabe.newgui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;

import wannabe.Amazing;
import wannabe.newgui.i18n.event.LocaleChangeEvent;
import wannabe.newgui.i18n.event.LocaleChangeListener;

/**
 * View menu: the view preferences (polygon mode, clip distances, textures, show all, view axis).
 */
class ViewMenu extends JMenu implements ActionListener, LocaleChangeListener {

  ViewMenu() {
    super(Amazing.mainBundle.getString("ViewMenu_title"));
    Amazing.appLocaleChooser.addLocaleChangeListener(this);
    add(ESUtils.getMI(Amazing.mainBundle.getString("ViewMenu_prefs"), this));
  }

  public void actionPerformed(ActionEvent e) {
    // As in ToolsMenu, the pending change ends before the new window opens.
    ToolBar.setOff();
    new EditPrefs();
  }

  public void localeChanged(LocaleChangeEvent evt) {
    setText(Amazing.mainBundle.getString("ViewMenu_title"));
  }
}
