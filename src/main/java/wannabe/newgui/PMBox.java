/*
 * A titled panel that shows an integer in a read-only text field, steps it with its own PlusMinus
 * buttons within min..max, and reports it to an optional PMBoxAdjuster.
 */
package wannabe.newgui;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextField;

class PMBox extends JPanel implements PMAdjuster {
  PMBoxAdjuster adj;
  int min, max, curr;
  JTextField tf;

  PMBox(String title, PMBoxAdjuster ap, int f, int min, int max) {
     super();
     adj = ap;
     this.curr = f;
     this.min = min;
     this.max = max;
     setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),title));
     tf = new JTextField(4);
     tf.setEditable(false);
     tf.setBackground(Color.white);
     tf.setFont(ESUtils.MSG_FONT);
     tf.setText(String.valueOf(curr));
     add(tf);
     PlusMinus pm = new PlusMinus();
     add(pm);
     pm.setAdjuster(this);
  }


  public void adjust(PlusMinus pm, int c) {
    int wf = curr+c;
    // A step that would leave min..max is dropped, not clamped: with max 10 and curr 10, +1 does
    // nothing and no callback follows; the starting value f is not checked.
    if (wf < min || wf> max) return;
    curr = wf;
    tf.setText(String.valueOf(curr));
    if (adj!=null)
        adj.adjust(this, curr);
  }
}
