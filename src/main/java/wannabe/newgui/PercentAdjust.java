/*
 * A menu item that edits one integer property as a percentage. On click it reads the value from
 * the given Settable, or from Grid.getCurrent() when none was given, and opens PressPanel on
 * itself. alterValue then steps the value, and setValue writes it back.
 */
package wannabe.newgui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

class PercentAdjust extends JMenuItem implements ActionListener, Adjuster {
  StringBuffer sb;
  String txt;
  Settable calling;
  int prop;
  int current;

  PercentAdjust(int prop, String text) {
      this(prop, text, null);
  }

  PercentAdjust(int prop, String text, Settable calling) {
     super(text);
     this.prop = prop;
     txt = text;
     this.calling = calling;
     addActionListener(this);
  }

  public void actionPerformed(ActionEvent ae) {
      Object o = null;
      if (calling != null)
        o = calling.getProp(prop);
      else
        o = Grid.getCurrent().getProp(prop);
      // The property must answer an Integer, or this cast throws.
      current = ((Integer) o).intValue();
      sb = new StringBuffer(30);
      PressPanel.panelOn(this);
      PressPanel.setText(getLine());
  }

  public String alterValue(int a) {
   // Only the sign of a counts, and zero counts as up; the value moves by one and stays within
   // 0..100, so 100 plus one stays 100.
   if (a < 0) {
      if (current > 0) current--;
   } else {
       if (current < 100) current++;
   }
   return getLine();
  }

  /**
   * Example: txt Transparency and current 40 give " Transparency  40%", with one leading space and
   * two before the number.
   */
  String getLine() {
      sb.setLength(0);
      sb.append(" ");
      sb.append(txt);
      sb.append("  ");
      sb.append(current);
      sb.append("%");
      return sb.toString();
  }

  public void setValue() {
      if (calling != null)
        calling.setProp(prop, new Integer(current));
      else
        Grid.getCurrent().setProp(prop, new Integer(current));
  }
}
