/*
 * Called with a LocaleChangeEvent each time LocaleChooser switches the locale.
 */
package wannabe.newgui.i18n.event;

import java.util.EventListener;

public interface LocaleChangeListener extends EventListener {

    public abstract void localeChanged(final LocaleChangeEvent localeChangeEvent);
}
