package wannabe.newgui;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.JFrame;
import javax.swing.JPanel;

import wannabe.Amazing;
import wannabe.newgui.i18n.event.LocaleChangeEvent;
import wannabe.newgui.i18n.event.LocaleChangeListener;

/**
 * Main application frame, holding menu bar, tool bar, status,
 * press panel and arrow panel. Also handles the title text, relative to file status.
 * 
 */
public class Bar extends JFrame implements WindowListener, LocaleChangeListener {
	/**
	 * Read when the class loads and refreshed in localeChanged.
	 */
	static String ES = Amazing.mainBundle.getString("Bar_info"); // string info

	public static Bar handle;

	/**
	 * Construct main frame and set its icon.
	 */
	public Bar() {
		Amazing.appLocaleChooser.addLocaleChangeListener(this);
		// Static handle used by setHeader and setUntitled. A later Bar replaces it.
		handle = this;
		setIconImage(ESUtils.getSystemImage(Amazing.SYS_ICON));
	}

	/**
	 * Sets menu bar and panels, then packs frame.
	 */
	public void initAll() {
		/* Set menu bar and contents. */
		setJMenuBar(new MBar());
		Container con = getContentPane();
		// Left-aligned with a 1 pixel horizontal gap and no vertical gap.
		con.setLayout(new FlowLayout(FlowLayout.LEFT, 1, 0));
		/* Add toolbar and two panels. */
		JPanel p = new JPanel();
		p.setLayout(new BorderLayout());
		p.add(new ToolBar(), BorderLayout.NORTH);

		/* Set up status panel. */
		JPanel status = new JPanel();
		status.setLayout(new FlowLayout(FlowLayout.LEFT, 1, 1));
		status.add(new Status());
		p.add(status, BorderLayout.SOUTH);
		con.add(p);
		// The static buttons of ArrowPanel exist only after this runs, so its static methods need
		// initAll first.
		con.add(new PressPanel());
		con.add(new ArrowPanel());

		/* Set extra vals. */
		addWindowListener(this);
		/* Set up frame as defined. */
		pack();
	}

	/**
	 * For a model named "house" the title is the model label, then "house' - " and the product
	 * name.
	 */
	static void setHeader(AppSpec spec) {
		StringBuffer sb = new StringBuffer(50);
		sb.append(Amazing.mainBundle.getString("Bar_model"));
		sb.append(spec.name);
		sb.append("'");
		sb.append(" - ");
		sb.append(ESUtils.PRODUCT);
		handle.setTitle(sb.toString());
	}

	public static void setUntitled() {
		// Title bar.
		FileManager.currfile = null;
		handle.setTitle(Amazing.mainBundle.getString("Bar_untitle") + ESUtils.PRODUCT + ES);
	}

	/* WindowListener object methods. */
	public void windowActivated(WindowEvent e) {
	}

	public void windowClosed(WindowEvent e) {
	}

	/**
	 * Closes the application on window close request.
	 */
	public void windowClosing(WindowEvent e) {
		// A close request is handed to Amazing.closeIt().
		Amazing.closeIt();
	}

	public void windowDeactivated(WindowEvent e) {
	}

	public void windowDeiconified(WindowEvent e) {
	}

	public void windowIconified(WindowEvent e) {
	}

	public void windowOpened(WindowEvent e) {
	}

	/**
	 * Update strings to current locale.
	 */
	public void localeChanged(LocaleChangeEvent evt) {
		// A locale change always sets the untitled title, even while a model is open.
		ES = Amazing.mainBundle.getString("Bar_info");
		handle.setTitle(Amazing.mainBundle.getString("Bar_untitle") + ESUtils.PRODUCT + ES);
	}
}
