/*
 * Menu of two radio items that switches the application between the en_US and es_ES locales. init
 * builds the items from Amazing.mainBundle and must run before setLocale, which relabels them.
 * Choosing an item loads the bundle for that locale, relabels the menu, replaces
 * Amazing.mainBundle and calls each registered LocaleChangeListener while a wait cursor shows.
 */
package wannabe.newgui.i18n;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JRadioButtonMenuItem;

import wannabe.Amazing;
import wannabe.newgui.i18n.event.LocaleChangeEvent;
import wannabe.newgui.i18n.event.LocaleChangeListener;

public class LocaleChooser extends JMenu {

    private static final long serialVersionUID = 1L;

    /**
     * Indices into localeChoices used by the two item handlers, so a replacement array needs at
     * least two entries.
     */
    private static final int US = 0;

    private static final int ES = 1;

    protected Vector<LocaleChangeListener> localeChangeListeners = new Vector<LocaleChangeListener>();

    protected Locale[] localeChoices = {new Locale("en", "US"),
	    new Locale("es", "ES")};

    JRadioButtonMenuItem lang1;

    JRadioButtonMenuItem lang2;

    /**
     * Records which item was last chosen so that init preselects it.
     */
    private boolean isSpanish;

    ResourceBundle resourceBundle;

    Locale currentLocale = localeChoices[US];

    public LocaleChooser() {
	isSpanish = false;
    }

    public void init() {
	resourceBundle = Amazing.mainBundle;

	setText(resourceBundle.getString("Title"));

	lang1 = new JRadioButtonMenuItem(resourceBundle
		.getString("Language_1"));
	lang1.setSelected(!isSpanish);
	lang1.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		setLocale(localeChoices[US]);
		isSpanish = false;
	    }
	});
	add(lang1);

	lang2 = new JRadioButtonMenuItem(resourceBundle
		.getString("Language_2"));
	lang2.setSelected(isSpanish);
	lang2.addActionListener(new ActionListener() {
	    public void actionPerformed(ActionEvent evt) {
		setLocale(localeChoices[ES]);
		isSpanish = true;
	    }
	});
	add(lang2);

	ButtonGroup group = new ButtonGroup();
	group.add(lang1);
	group.add(lang2);
    }

    /**
     * A null array throws inside clone and the exception is only printed, keeping the old choices;
     * init runs in either case.
     */
    public void setLocaleChoices(Locale[] localeChoices) {
	try {
	    this.localeChoices = localeChoices.clone();
	} catch (Exception e) {
	    e.printStackTrace();
	}

	init();
    }

    public Locale[] getLocaleChoices() {
	Locale[] localeListCopy = null;

	try {
	    // Callers get a copy, so changing it leaves the menu's own choices alone.
	    localeListCopy = localeChoices.clone();
	} catch (Exception e) {
	    e.printStackTrace();
	}

	return localeListCopy;
    }

    /**
     * Overrides Component.setLocale; it needs lang1 and lang2 from init.
     */
    public void setLocale(Locale locale) {
	currentLocale = locale;
	resourceBundle = ResourceBundle
		.getBundle("wannabe.newgui.i18n.i18n", locale);
	setText(resourceBundle.getString("Title"));
	lang1.setText(resourceBundle.getString("Language_1"));
	lang2.setText(resourceBundle.getString("Language_2"));
	notifyLocaleChangeListeners(locale);
    }

    public Locale getLocale() {
	return currentLocale;
    }

    public synchronized void addLocaleChangeListener(
	    LocaleChangeListener listener) {
	localeChangeListeners.addElement(listener);
    }

    public synchronized void removeLocaleChangeListener(
	    LocaleChangeListener listener) {
	localeChangeListeners.removeElement(listener);
    }

    protected void notifyLocaleChangeListeners(Locale locale) {
	LocaleChangeEvent localeChangeEvent = new LocaleChangeEvent(this,
		locale);
	Vector<LocaleChangeListener> listeners;
	Frame frame = null;
	Component component = Amazing.bar;

	// Walks up from Amazing.bar to its enclosing Frame to show the wait cursor; a bar with no
	// Frame above it gets a throwaway Frame so the cursor calls still work.
	while ((component = component.getParent()) != null) {
	    if (component instanceof Frame) {
		frame = (Frame) component;
		break;
	    }
	}
	if (frame == null)
	    frame = new Frame();

	frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	// Listeners are copied under the same lock that add and remove use, so a listener that
	// registers or unregisters during dispatch doesn't change this loop.
	synchronized (this) {
	    listeners = (Vector<LocaleChangeListener>) localeChangeListeners.clone();
	}
	// The global bundle is replaced before dispatch so that listeners such as
	// FancyTree.localeChanged read strings in the new locale.
	Amazing.mainBundle = ResourceBundle.getBundle(
		"wannabe.newgui.i18n.i18n", locale);
	for (int i = 0; i < listeners.size(); i++)
	    listeners.elementAt(i).localeChanged(localeChangeEvent);
	frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
}
