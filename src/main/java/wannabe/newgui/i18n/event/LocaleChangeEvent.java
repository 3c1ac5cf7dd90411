package wannabe.newgui.i18n.event;

import java.util.EventObject;
import java.util.Locale;

/**
 * Sent by LocaleChooser to its listeners when the user picks another language.
 */
public class LocaleChangeEvent extends EventObject {

    private static final long serialVersionUID = 1L;

    private Locale locale;

    public LocaleChangeEvent(Object source, Locale locale) {
	super(source);
	this.locale = locale;
    }

    public Locale getLocale() {
	return locale;
    }
}
