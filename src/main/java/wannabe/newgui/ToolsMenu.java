/*
 * Menu of tool windows whose items are matched by their localized label. Each choice first ends
 * any pending press-panel change. It then opens a new QTree, GeoOpticsViewer or Generator, or
 * calls showPlausible on the editor's frPanel. The title is re-read from the bundle on a locale
 * change.
 */
package wannabe.newgui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;

import wannabe.Amazing;
import wannabe.newgui.i18n.event.LocaleChangeEvent;
import wannabe.newgui.i18n.event.LocaleChangeListener;
import wannabe.seed.Generator;
import wannabe.zeus.GeoOpticsViewer;
import wannabe.zeus.QTree;

/**
 * Tools menu: the project's tool windows that start without arguments.
 */
class ToolsMenu extends JMenu implements ActionListener, LocaleChangeListener {

  static final String[] KEYS = { "ToolsMenu_qtree", "ToolsMenu_geooptics", "ToolsMenu_generator", "ToolsMenu_plausible" };

  ToolsMenu() {
    super(Amazing.mainBundle.getString("ToolsMenu_title"));
    Amazing.appLocaleChooser.addLocaleChangeListener(this);
    for (String k : KEYS)
      add(ESUtils.getMI(Amazing.mainBundle.getString(k), this));
  }

  public void actionPerformed(ActionEvent e) {
    // This comes before the switch, so a change under way in the press panel ends before another
    // window takes over.
    ToolBar.setOff();
    String com = e.getActionCommand();
    // The branches follow KEYS order. A command matching no label does nothing.
    if (com.equals(Amazing.mainBundle.getString(KEYS[0])))
      new QTree();
    else if (com.equals(Amazing.mainBundle.getString(KEYS[1])))
      new GeoOpticsViewer();
    else if (com.equals(Amazing.mainBundle.getString(KEYS[2])))
      new Generator();
    else if (com.equals(Amazing.mainBundle.getString(KEYS[3])))
      Amazing.editor.frPanel.showPlausible();
  }

  public void localeChanged(LocaleChangeEvent evt) {
    setText(Amazing.mainBundle.getString("ToolsMenu_title"));
  }
}
