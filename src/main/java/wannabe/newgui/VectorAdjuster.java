/*
 * Four-row dialog: a label x, y or z beside a field filled from initial, then Apply and Close.
 * Apply parses the three fields into a Vector3f for target, and Close only closes the dialog.
 */
package wannabe.newgui;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.vecmath.Vector3f;

import wannabe.Amazing;

/**
 * Dialog with the three components of a vector; Apply hands the vector to target as property
 * prop, and the dialog stays open for further changes.
 */
class VectorAdjuster extends ESDialog implements ActionListener {

  int prop;
  Settable target;
  JTextField[] tf = new JTextField[3];

  VectorAdjuster(int prop, Vector3f initial, String title, Settable target) {
    super(title);
    this.prop = prop;
    this.target = target;
    float[] v = new float[3];
    // The components are copied out so each field starts with its value as text, e.g. 1.0 in every
    // field for (1, 1, 1).
    initial.get(v);
    jp.setLayout(new GridLayout(4, 2, 5, 3));
    for (int i = 0; i < 3; i++) {
      jp.add(new JLabel("xyz".substring(i, i + 1)));
      jp.add(tf[i] = new JTextField(String.valueOf(v[i]), 6));
    }
    LibButton apply = new LibButton(Amazing.mainBundle.getString("VectorAdjuster_apply"));
    LibButton close = new LibButton(Amazing.mainBundle.getString("VectorAdjuster_close"));
    apply.addActionListener(this);
    // Close has its own listener, so this class's actionPerformed serves Apply alone.
    close.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) { closeDialog(); }
    });
    jp.add(apply);
    jp.add(close);
    finishOff();
  }

  public void actionPerformed(ActionEvent e) {
    // All three fields are parsed before setProp, so one bad entry such as "1,5" shows the error,
    // sends nothing and leaves the fields as typed.
    try {
      target.setProp(prop, new Vector3f(Float.parseFloat(tf[0].getText()),
          Float.parseFloat(tf[1].getText()), Float.parseFloat(tf[2].getText())));
    } catch (NumberFormatException ex) {
      new ESZap(Amazing.mainBundle.getString("VectorAdjuster_error"));
    }
  }
}
