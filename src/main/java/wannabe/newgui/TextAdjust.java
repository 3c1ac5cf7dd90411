/*
 * Menu item that asks, in an input dialog prompted by the item's own text, for new text and hands
 * it to the current component as property 4.
 */
package wannabe.newgui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import wannabe.Amazing;

/**
 * Text of the current 2D text (property 4).
 */
class TextAdjust extends JMenuItem implements ActionListener {

  TextAdjust() {
    super(Amazing.mainBundle.getString("TextAdjust_title"));
    addActionListener(this);
  }

  public void actionPerformed(ActionEvent e) {
    String s = JOptionPane.showInputDialog(Grid.handle, getText());
    // Cancel gives null, and an empty answer is ignored too, so this item never blanks the text.
    if (s != null && s.length() > 0)
      Grid.getCurrent().setProp(4, s);
  }
}
