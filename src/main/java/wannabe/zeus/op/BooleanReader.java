/*
 * A left-aligned panel holding one checkbox labelled with the given text; getData reports whether
 * it is currently ticked.
 */
package wannabe.zeus.op;

import java.awt.FlowLayout;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * A labelled yes/no field.
 */
public class BooleanReader extends JPanel {

    private JCheckBox box;

    public BooleanReader(String label, boolean initial) {
        super(new FlowLayout(FlowLayout.LEFT));
        add(box = new JCheckBox(label, initial));
    }

    public boolean getData() {
        return box.isSelected();
    }
}
