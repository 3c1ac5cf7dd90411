package wannabe.newgui;

import javax.swing.JRadioButtonMenuItem;

/**
 * <p>Radio button menu item that remembers a position.
 *
 */

class RBMI extends JRadioButtonMenuItem  {
	/**
	 * Index fixed at construction so a listener can tell which entry was chosen.
	 */
	int pos;

	RBMI(int i,String str) {
		super(str);
		pos=i;
	}
}
