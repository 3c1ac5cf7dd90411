/*
 * One-item help menu. Choosing the item turns the toolbar off and opens an AboutBox on PAGE.
 */
package wannabe.newgui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;

import wannabe.Amazing;
import wannabe.newgui.i18n.event.LocaleChangeEvent;
import wannabe.newgui.i18n.event.LocaleChangeListener;

/**
 * Help menu: the about page, a resource beside these classes.
 */
class HelpMenu extends JMenu implements ActionListener, LocaleChangeListener {

  static final String PAGE = "help/about.html";

  HelpMenu() {
    super(Amazing.mainBundle.getString("HelpMenu_title"));
    Amazing.appLocaleChooser.addLocaleChangeListener(this);
    add(ESUtils.getMI(Amazing.mainBundle.getString("HelpMenu_about"), this));
  }

  public void actionPerformed(ActionEvent e) {
    ToolBar.setOff();
    new AboutBox(PAGE);
  }

  /**
   * Only the menu title is re-read on a locale change; the item keeps the label it was built with.
   */
  public void localeChanged(LocaleChangeEvent evt) {
    setText(Amazing.mainBundle.getString("HelpMenu_title"));
  }
}
