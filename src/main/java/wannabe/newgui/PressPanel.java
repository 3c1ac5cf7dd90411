package wannabe.newgui;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

/**
 * <p>Esta clase <code>PressPanel</code> muestra unos botones para incrementar, decrementar y establecer el valor de alguna variable
 * gráfica como puede ser el color el grosor, etc.
 * Según que características se están modificando desde íconos o desde menús el comportamiento de los botones es diferente.
 *
 */

class PressPanel extends  JPanel implements ActionListener {
	
	static final String DUMMY="                                ";

	static JTextField label;
	static FlashButton plus,minus,set;
	static Menu adjustmenu;

	static Adjuster adj;
	static MenuItem adjustfont;
	static MenuItem adjustsize;
	static MenuItem adjud;
	static MenuItem adjrl;
	static PressPanel handle;

	/**
	 * <p>El constructor dibuja el cuadro de texto donde se muestra el valor de la opción a modificar (color, gruesor, ...) y los botones.
	 *
	 */

	PressPanel() {
		// Passing false turns double buffering off for this panel.
		super(false);
		// The static fields always refer to the widgets of the most recently built panel.
		handle=this;
		setLayout(new VerticalLayout(0,3));
		// The value field is display only, so it is kept out of focus traversal.
		label=new JTextField() {
			public boolean isFocusTraversable() {
				return false;
			}
		};
		label.setColumns(12);
		label.setEditable(false);
		label.setForeground(Color.cyan);
		label.setBackground(Color.lightGray);
		label.setOpaque(true);
		label.setFont(APLib.MSG_FONT);
		label.setBorder(new BevelBorder(BevelBorder.LOWERED));
		add(label);
		JPanel panel=new JPanel();
		panel.setBorder(BorderFactory.createEtchedBorder());
		panel.setLayout(new FlowLayout(FlowLayout.CENTER,5,3));
		panel.add(new Dummy(new Dimension(1,1),true));
		panel.add(minus=ESUtils.getButton("minus.gif", this));
		panel.add(plus=ESUtils.getButton("plus.gif", this));
		panel.add(set=ESUtils.getButton("ok.jpg", this));
		set.setRepeat(false);
		set.setPreferredSize(new Dimension(35,32));
		set.setEnabled(false);
		panel.add(new Dummy(new Dimension(5,5),false));
		add(panel);
	}

	/**
	 * <p>Método <code>actionPerformed</code> llamado cuando se pulsa uno de los botones.
	 * Si se pulsa + se incrementa el valor en 1, si se pulsa - se decrementa en 1 y en otro caso se establece el valor.
	 *
	 */

	public void actionPerformed(ActionEvent e) {
		// alterValue returns the text to show. The set button only commits and leaves the label
		// alone. adj must have been given by panelOn first.
		Object source=e.getSource();
		if (source==plus)
			label.setText(adj.alterValue(1));
		else if (source==minus)
			label.setText(adj.alterValue(-1));
		else
			adj.setValue();
	}

	/**
	 * Grey with empty text marks no active adjuster; labelOn darkens it and the text arrives
	 * later.
	 */
	static void labelOff() {
		label.setBackground(Color.lightGray);
		label.setText("");
	}

	static void labelOn() {
		label.setBackground(Color.darkGray);
	}

	/**
	 * <p>Método <code>off</code> desactiva el panel incluidos los botones y borra la etiqueta de valor.
	 *
	 */

	static void off() {
		panelOff();
		ArrowPanel.panelOff();
		labelOff();
	}

	static void panelOff() {
		// A disabled plus button marks the panel as already off, so nothing more is reset.
		if (!plus.isEnabled())
			return;
		plus.setEnabled(false);
		minus.setEnabled(false);
		set.setEnabled(false);
		adj=null;
	}

	/**
	 * <p>Método <code>panelOn</code> activa el panel y la etiqueta de valor para el ajustador dado.
	 *
	 */

	static void panelOn(Adjuster adjr) {
		// ArrowPanel is switched off first so only one adjuster panel is live at a time.
		ArrowPanel.panelOff();
		adj=adjr;
		labelOn();
		plus.setEnabled(true);
		minus.setEnabled(true);
		set.setEnabled(true);
	}

	static void setText(String s) {
		label.setText(s);
	}
}
