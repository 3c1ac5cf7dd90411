/*
 * Searches a container's children depth-first for the first component of a class. When text is
 * given, the component must also be a Swing button or an AWT Button whose label equals it; with
 * null text the class alone decides.
 */
package wannabe.realistic;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;

/** Finds a component of a window by class and, for buttons, by text. */
public class UiFind {

  public static <T> T find(Container c, Class<T> k, String text) {
    for (Component x : c.getComponents()) {
      if (k.isInstance(x) && (text == null || (x instanceof AbstractButton && text.equals(((AbstractButton) x).getText()))
          || (x instanceof java.awt.Button && text.equals(((java.awt.Button) x).getLabel()))))
        return k.cast(x);
      if (x instanceof Container) {
        T t = find((Container) x, k, text);
        if (t != null) return t;
        }
      }
    return null;
    }
  }
