/*
 * Menu item that opens a colour chooser on property 5 of the current element and stores the chosen
 * colour back.
 */
package wannabe.newgui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JColorChooser;
import javax.swing.JMenuItem;

import wannabe.Amazing;

/**
 * Colour of the current 2D text (property 5), from a colour chooser.
 */
class ColorAdjust extends JMenuItem implements ActionListener {

  ColorAdjust() {
    super(Amazing.mainBundle.getString("ColorAdjust_title"));
    addActionListener(this);
  }

  public void actionPerformed(ActionEvent e) {
    // The chooser starts from the current value, so property 5 must hold a Color or null. When
    // nothing is selected, getCurrent gives the scene's properties.
    Color c = JColorChooser.showDialog(Grid.handle, getText(), (Color) Grid.getCurrent().getProp(5));
    // A cancelled dialog returns null, and the property is left unchanged.
    if (c != null)
      Grid.getCurrent().setProp(5, c);
  }
}
