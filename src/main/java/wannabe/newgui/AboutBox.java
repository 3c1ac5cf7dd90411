/*
 * Builds a dialog that loads a page from a classpath resource named by the constructor argument
 * into a read-only editor pane inside a bordered scroll pane, with one button that closes the
 * dialog. It is sized to a third of the screen, centered, and shown at the end of construction. It
 * listens for locale changes so the button label follows the current bundle.
 */
package wannabe.newgui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;

import wannabe.Amazing;
import wannabe.newgui.i18n.event.LocaleChangeEvent;
import wannabe.newgui.i18n.event.LocaleChangeListener;

class AboutBox extends ESDialog implements ActionListener, LocaleChangeListener {

  private static final long serialVersionUID = -4315689548504449215L;

  private LibButton libbutton;

  AboutBox(String str) {
    super(Amazing.mainBundle.getString("AboutBox_title") + ESUtils.PRODUCT);
    Amazing.appLocaleChooser.addLocaleChangeListener(this);

    /* Set info panel. */
    jp.setLayout(new BorderLayout());

    /* Load page. */
    final URL url = getClass().getResource(str);
    JEditorPane ep;

    try {
      // Any failure building the pane from the resource URL shows an error message and returns
      // before the dialog is sized or made visible.
      ep = new JEditorPane(url);
    } catch (Exception e) {
      new ESZap(Amazing.mainBundle.getString("AboutBox_error"));
      return;
    }

    /* Set editor pane properties. */
    ep.setEditable(false);
    final JScrollPane scroll = new JScrollPane();
    scroll.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5),
        BorderFactory.createLoweredBevelBorder()));
    final JViewport vw = scroll.getViewport();

    /* Add it to viewport. */
    vw.add(ep);
    jp.add(scroll, BorderLayout.CENTER);

    /* Set button panel. */
    final JPanel p = new JPanel();
    // The button is the only component registered with this listener, so any action event closes
    // the dialog.
    p.add(libbutton = new LibButton(Amazing.mainBundle.getString("AboutBox_continue")));
    libbutton.addActionListener(this);
    p.setBorder(BorderFactory.createEtchedBorder());
    jp.add(p, BorderLayout.SOUTH);

    /* Finish it up. */
    setSize(Amazing.screendim.width / 3, Amazing.screendim.height / 3);
    final Dimension dim = getSize();
    setLocation((Amazing.screendim.width - dim.width) / 2, (Amazing.screendim.height - dim.height) / 2);
    setVisible(true);
  }

  public void actionPerformed(ActionEvent e) {
    closeDialog();
  }

  /**
   * Update strings to current locale.
   */
  public void localeChanged(LocaleChangeEvent evt) {
    // Only the button label is refreshed; the window title keeps the language it was built with.
    libbutton.setText(Amazing.mainBundle.getString("AboutBox_continue"));
  }
}
