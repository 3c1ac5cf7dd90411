/*
 * Font menu whose items all report to actionPerformed by their label. A label that matches a
 * translated style name sets property 17 to the matching Font constant. Any other label is taken
 * as a font name for property 16. The size goes through an IntAdjust bound to property 18.
 */
package wannabe.newgui;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;

import wannabe.Amazing;

/**
 * Font of the current 2D text: name (property 16), style (17) and size (18, through the value
 * panel).
 */
class FontMenu extends JMenu implements ActionListener {

  static final String[] NAMES = { "Helvetica", "Serif", "SansSerif", "Monospaced", "Dialog" };
  static final String[] STYLES = { "FontMenu_plain", "FontMenu_bold", "FontMenu_italic" };
  /**
   * Matches STYLES index by index: STYLES[1], "FontMenu_bold", maps to Font.BOLD.
   */
  static final int[] STYLE = { Font.PLAIN, Font.BOLD, Font.ITALIC };

  JMenu names, styles;

  FontMenu() {
    super(Amazing.mainBundle.getString("FontMenu_title"));
    add(names = new JMenu(Amazing.mainBundle.getString("FontMenu_name")));
    for (String n : NAMES)
      names.add(ESUtils.getMI(n, this));
    add(styles = new JMenu(Amazing.mainBundle.getString("FontMenu_style")));
    for (String s : STYLES)
      styles.add(ESUtils.getMI(Amazing.mainBundle.getString(s), this));
    // Property 18 takes the font size, with 10 and 1000 passed to IntAdjust as its limits.
    add(new IntAdjust(18, Amazing.mainBundle.getString("FontMenu_size"), 10, 1000));
  }

  public void actionPerformed(ActionEvent e) {
    String com = e.getActionCommand();
    for (int i = 0; i < STYLES.length; i++)
      if (com.equals(Amazing.mainBundle.getString(STYLES[i]))) {
        Grid.getCurrent().setProp(17, new Integer(STYLE[i]));
        return;
      }
    // Reached only when no style label matched, so every other command is stored as a font name.
    Grid.getCurrent().setProp(16, com);
  }
}
