package wannabe.newgui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

class IntAdjust extends JMenuItem
    implements ActionListener, Adjuster
{
    String label;
    StringBuffer buffer;
    int min,max,current,prop;

    IntAdjust(int prop, String label, int min,int max) {
	super(label);
	this.prop = prop;
	this.label = label;
	this.min = min;
	this.max = max;
	addActionListener(this);
    }


    /**
     * Reloads current from the current component on every selection, so unconfirmed steps are dropped.
     * The property must hold an Integer.
     */
    public void actionPerformed(ActionEvent evt) {
	current = ((Integer)Grid.getCurrent().getProp(prop)).intValue();
	buffer = new StringBuffer(30);
	PressPanel.panelOn(this);
	PressPanel.setText(getLine());
    }
    
    /**
     * Steps by one, clamped to [min, max]. Any dir of zero or more increments.
     */
    public String alterValue(int dir) {
	if(dir < 0 ) {
	    if(current > min) current--;
	}
	else {
	    if(current < max) current++;
	}
	return getLine();
    }
    
    String getLine() {
	buffer.setLength(0);
	buffer.append("  ");
	buffer.append(label);
	buffer.append("  ");
	buffer.append(String.valueOf(current));
	return buffer.toString();
    }


    /**
     * The component changes only here, not while stepping.
     */
    public void setValue() {
	Grid.getCurrent().setProp(prop ,  new Integer(current));
    }

}
