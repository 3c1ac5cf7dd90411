/*
 * Provides one shared, read-only text field used as a status line and driven through static
 * methods that set its text and colours. The constructor must run before any static method, since
 * they all use the field it creates. tmpSet saves the current text and colours so unset can
 * restore them; only one level is kept, so a second tmpSet before unset overwrites the saved
 * values.
 */
package wannabe.newgui;

import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

import wannabe.Amazing;
import wannabe.newgui.i18n.event.LocaleChangeEvent;
import wannabe.newgui.i18n.event.LocaleChangeListener;

public class Status extends JPanel implements Props, LocaleChangeListener {

  static JTextField status;

  static String oldmsg;
  static StringBuffer sb;

  static Color fore, back;

  public Status()
  {
    super(false);
    Amazing.appLocaleChooser.addLocaleChangeListener( this );
    setBorder(new BevelBorder(BevelBorder.LOWERED));
    sb = new StringBuffer(26);
    setLayout(new GridLayout(1,1));
    // Reporting the field as not focus-traversable makes keyboard focus movement skip it.
    status = new JTextField() { 
      public boolean isFocusTraversable() { return false; }};
    status.setEditable(false); 
    status.setBackground(Color.white);
    status.setFont(APLib.MSG_FONT);
    status.setColumns(26);
    setOrig();
    add(status);
  }

  public static void set(String msg, Color f, Color b) 
  { 
    status.setForeground(f); status.setBackground(b);
    // A leading space is added to each message here and in the other setters except setOrig and
    // unset.
    status.setText(" " + msg); 
  }

  public static void set(String msg) { status.setText(" " + msg); }

  public static void setComponent(CompType c)  {
    status.setForeground(Color.black);
    status.setBackground(Color.yellow);
    // The component's property 22 supplies the name shown, followed by a localized ending.
    status.setText(" " + c.getProp(22) + Amazing.mainBundle.getString("Status_end"));
  }

  public static void setOrig() {
    status.setBackground(Color.white);
    status.setForeground(Color.black);
    status.setText(Amazing.mainBundle.getString("Status_error"));
  }

  public static void tmpSet(String msg, Color f, Color b) 
  { 
    fore = status.getForeground(); 
    back = status.getBackground();
    status.setBackground(b); status.setForeground(f);
    oldmsg = status.getText();
    status.setText(" " + msg); 
  }

  public static void unset() { 
    status.setBackground(back); status.setForeground(fore);
    status.setText(oldmsg);
  }

  public void localeChanged( LocaleChangeEvent evt ) {}
}
