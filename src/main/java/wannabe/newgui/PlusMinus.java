/*
 * A pair of repeating minus and plus FlashButtons that pass a signed step to one PMAdjuster. Plus
 * sends +inc and minus sends -inc, where inc is 1 unless setInc changes it.
 */
package wannabe.newgui;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;

class PlusMinus extends JPanel implements ActionListener {
    PMAdjuster adj;
    FlashButton plus;
    FlashButton minus;
    int inc;
    static Dimension DIM = new Dimension(32,32);

    PlusMinus(PMAdjuster ap) {
        this();
        adj = ap;
    }

    PlusMinus() {
        super();
        setLayout(new FlowLayout(FlowLayout.CENTER,5,3));
        Image i = ESUtils.getSystemImage("minus.gif");
        // Buttons are sized by ToolBar.DIM, not by this class's DIM.
        add(minus = new FlashButton(i, null, ToolBar.DIM, this, null));
        minus.setRepeat(true);
        i = ESUtils.getSystemImage("plus.gif");
        add(plus = new FlashButton(i, null, ToolBar.DIM, this, null));
        plus.setRepeat(true);
        inc = 1;
    }

    void setRepeat(boolean f) {
        plus.setRepeat(f);
        minus.setRepeat(f);
    }

    void setInc(int i) {
        inc = i;
    }

    void setAdjuster(PMAdjuster adj) {
        this.adj = adj;
    }

    void off() {
        // This class enables and disables both buttons together, so plus's state stands for both.
        if (plus.isEnabled()) {
            plus.setEnabled(false);
            minus.setEnabled(false);
        }
    }

    void on () {
        if (!plus.isEnabled()) {
            plus.setEnabled(true);
            minus.setEnabled(true);
        }
    }

    /**
     * adj must be set, by the constructor or by setAdjuster, before any press; any source other
     * than plus counts as minus.
     */
    public void actionPerformed(ActionEvent ae) {
        FlashButton fb = (FlashButton) ae.getSource();
        if (fb == plus) {
            adj.adjust(this, inc);
        } else {
            adj.adjust(this, -inc);
        }
    }
}
