/*
 * A titled panel of mutually exclusive radio buttons, one per label, that remembers the index of
 * the selected one and tells an optional MultiOptionListener after each user click.
 */
package wannabe.newgui;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

class MultiOption extends JPanel implements ActionListener {

  JRadioButton[] jrb;		
  MultiOptionListener mol;
  int curr; 
  int last; 

  MultiOption(String title, String[] labels) {
       this(title, labels, null);
  }

  MultiOption(String title, String[] labels, MultiOptionListener ml) {
       this(title, labels, ml, 0);
  }


  // Constructor
  MultiOption(String title, String[] labels, MultiOptionListener ml, int deflt) {         
     setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(),title));    
     mol = ml;
     setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
     ButtonGroup bg = new ButtonGroup();

     // last is the highest index, labels.length minus one; deflt must lie in 0..last, or the array
     // access below throws.
     last = labels.length ;
     jrb = new JRadioButton[last];
     last--;

     for (int k = 0; k <=last; k++) {
        JRadioButton jb = new JRadioButton(labels[k]);
        jrb[k] = jb;
        jb.addActionListener(this);
        bg.add(jb);
        add(jb);
     }

     jrb[deflt].setSelected(true);
     curr = deflt;
  }

  // Action handler
  public void actionPerformed(ActionEvent ae) {
     // The group keeps one button selected, so the scan finds the clicked one; the listener is
     // told even when the same button is clicked again.
     for (int k = 0; k <= last; k++)
        if (jrb[k].isSelected()) {
           curr = k;
           break;
        }
    if (mol != null) {
        mol.changedOption(this);
    }
  }

  // Read state
  int getOption() {  return curr;  }


  // Set the state
  public void setOption(int x) {
     // Indexes above last are ignored; setSelected fires no action event, so the listener is not
     // called for changes made here.
     if (x > last)  return;
     if (curr != x) {
        curr = x;
        jrb[curr].setSelected(true);
     }
  }
}
