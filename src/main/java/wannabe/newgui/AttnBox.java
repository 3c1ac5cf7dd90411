package wannabe.newgui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.media.j3d.PointLight;
import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.vecmath.Point3f;

import wannabe.Amazing;
import wannabe.newgui.i18n.event.LocaleChangeEvent;
import wannabe.newgui.i18n.event.LocaleChangeListener;

/**
 * The 'Attn' option, holding 3 FloatPMBoxes, associated
 * to PointLight attenuation:
 * constant, linear and quadratic.
 * <p>
 * Listed:
 * <ul>
 * <li>con: the constant component of the attenuation equation
 * <li>x: the linear component of the attenuation equation
 * <li>x2: the quadratic component of the attenuation equation
 * </ul>
 * 
 */
class AttnBox extends ESDialog implements ActionListener, LocaleChangeListener {
	PointLight pl;

	FloatPMBox con; // constant term

	FloatPMBox x; // linear term

	FloatPMBox x2; // quadratic term

	String SET, CANCEL;

	/**
	 * @param l the active lightsource
	 */
	AttnBox(LightBox l) {
		super(Amazing.mainBundle.getString("AttnBox_title"));
		Amazing.appLocaleChooser.addLocaleChangeListener(this);

		SET = Amazing.mainBundle.getString("AttnBox_set");
		CANCEL = Amazing.mainBundle.getString("AttnBox_cancel");

		jp.setLayout(new VerticalLayout(5, 3));
		PressPanel.off();
		pl = (PointLight) l.light;
		Point3f atten = new Point3f();
		// atten holds x = constant, y = linear and z = quadratic. This order matches the con, x
		// and x2 boxes below.
		pl.getAttenuation(atten); // gets attenuation variables

		/* Get 3 FloatPMBoxes, set variable's current value. */
		jp.add(con = new FloatPMBox(Amazing.mainBundle.getString("AttnBox_cte"), atten.x, 0, 100));
		jp.add(x = new FloatPMBox(Amazing.mainBundle.getString("AttnBox_single"), atten.y, 0, 100));
		jp.add(x2 = new FloatPMBox(Amazing.mainBundle.getString("AttnBox_double"), atten.z, 0, 100));

		/* Setup button panel. */
		JPanel p = new JPanel(false);
		p.setBorder(BorderFactory.createEtchedBorder());
		LibButton lib;
		p.add(lib = new LibButton(SET));
		lib.addActionListener(this);
		p.add(lib = new LibButton(CANCEL));
		lib.addActionListener(this);
		jp.add(p);

		/* Finish. */
		finishOff();
	}

	/**
	 * Obtains new values from FloatPMBoxes and gets them
	 * into effect on active PointLight.
	 */
	public void actionPerformed(ActionEvent evt) {
		// The dialog closes on either button. Only a command identical by reference to SET writes
		// the values.
		closeDialog();
		String com = evt.getActionCommand();
		// Point3f order is constant, linear, quadratic, as getAttenuation returned them.
		if (com == SET)
			pl.setAttenuation(new Point3f(con.curr, x.curr, x2.curr));
	}

	/**
	 * Update strings to current locale.
	 */
	public void localeChanged(LocaleChangeEvent evt) {
		setTitle(Amazing.mainBundle.getString("AttnBox_title"));

		SET = Amazing.mainBundle.getString("AttnBox_set");
		CANCEL = Amazing.mainBundle.getString("AttnBox_cancel");

		con.setTitle(Amazing.mainBundle.getString("AttnBox_cte"));
		x.setTitle(Amazing.mainBundle.getString("AttnBox_single"));
		x2.setTitle(Amazing.mainBundle.getString("AttnBox_double"));
	}
}
