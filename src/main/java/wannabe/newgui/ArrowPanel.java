package wannabe.newgui;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

/**
 * Panel of arrow buttons forwarding presses to the active Adjuster.
 * 
 */
@SuppressWarnings("serial")
class ArrowPanel extends JPanel implements ActionListener {
	static final int ALL = 0;

	static final int ANGLE = 1;

	static final int VERTICAL = 2;

	/**
	 * These codes are what alterValue receives as its delta.
	 */
	static final int LEFT = 0; /* Codes passed to the adjuster for each button. */

	static final int UP = 1;

	static final int DOWN = 2;

	static final int RIGHT = 3;

	static final int SEGMENT = 4;

	static final int QUARTER = 5;

	static FlashButton left;

	static FlashButton right;

	static FlashButton up;

	static FlashButton down;

	static FlashButton quarter;

	static FlashButton segment;

	static Adjuster adj; // active adjuster or NULL

	/**
	 * Construct main ArrowPanel.
	 */
	ArrowPanel() {
		setBorder(BorderFactory.createEtchedBorder());
		setLayout(new GridLayout(2, 3));

		segment = ESUtils.getButton("dummy.jpg", this);
		add(segment);

		up = ESUtils.getButton("up.gif", this);
		add(up);

		quarter = ESUtils.getButton("dummy.jpg", this);
		add(quarter);

		left = ESUtils.getButton("left.gif", this);
		add(left);

		down = ESUtils.getButton("down.gif", this);
		add(down);

		right = ESUtils.getButton("right.gif", this);
		add(right);
	}

	/**
	 * Responds to arrow button press by passing the button's code
	 * to the active Adjuster.
	 */
	public void actionPerformed(ActionEvent evt) {
		// panelOff clears adj and also disables every button.
		Object cs = evt.getSource();
		if (cs == left) {
			// The text returned by alterValue is discarded here.
			adj.alterValue(LEFT);
		} else if (cs == right) {
			adj.alterValue(RIGHT);
		} else if (cs == up) {
			adj.alterValue(UP);
		} else if (cs == down) {
			adj.alterValue(DOWN);
		} else if (cs == quarter) {
			adj.alterValue(QUARTER);
		} else if (cs == segment) {
			adj.alterValue(SEGMENT);
		}
	}

	/**
	 * Enable segment and quarter buttons.
	 */
	static void angle() {
		segment.setEnabled(true);
		quarter.setEnabled(true);
	}

	/**
	 * Enable the four arrow buttons.
	 */
	static void arrows() {
		left.setEnabled(true);
		right.setEnabled(true);
		down.setEnabled(true);
		up.setEnabled(true);
	}

	/**
	 * Disable all buttons and drop the active adjuster.
	 */
	static void panelOff() {
		left.setEnabled(false);
		right.setEnabled(false);
		up.setEnabled(false);
		down.setEnabled(false);
		segment.setEnabled(false);
		quarter.setEnabled(false);
		adj = null;
	}

	/**
	 * Set appropriate buttons enabled, according to kind specified:
	 * call PressPanel to set its label.
	 * 
	 * @param ad adjuster associated
	 * @param banner label kind
	 */
	static void panelOn(Adjuster ad, int banner) {
		PressPanel.panelOff();
		adj = ad;
		PressPanel.labelOn();
		// ANGLE and ALL enable only the four arrows, and segment and quarter need angle(). Buttons
		// are never disabled first here, so any already enabled stay on. Any other banner still
		// sets adj but enables nothing.
		switch (banner) {
		case (ANGLE):
			arrows();
			break;
		case (VERTICAL):
			vertical();
			break;
		case (ALL):
			arrows();
		}
	}

	/**
	 * Enable up and down buttons.
	 */
	static void vertical() {
		down.setEnabled(true);
		up.setEnabled(true);
	}
}
