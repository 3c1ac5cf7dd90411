package wannabe.newgui;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import wannabe.Amazing;
import wannabe.newgui.i18n.event.LocaleChangeEvent;

/**
 * Base of the application's dialogs: subclasses fill the panel jp and call finishOff. The third
 * constructor shows a text read-only in a rows x cols area with a close button.
 */
public class ESDialog extends JDialog {

  JPanel jp = new JPanel();

  public ESDialog(String title) {
    this(title, Bar.handle);
  }

  public ESDialog(String title, JFrame owner) {
    super(owner, title);
    getContentPane().add(jp, BorderLayout.CENTER);
  }

  public ESDialog(String text, int rows, int cols) {
    this(ESUtils.PRODUCT);
    JTextArea ta = new JTextArea(text, rows, cols);
    ta.setEditable(false);
    ta.setFont(new Font("Monospaced", Font.PLAIN, 12));
    ta.setCaretPosition(0);
    jp.setLayout(new BorderLayout());
    jp.add(new JScrollPane(ta), BorderLayout.CENTER);
    LibButton close = new LibButton(Amazing.mainBundle.getString("ESDialog_close"));
    close.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) { closeDialog(); }
    });
    JPanel p = new JPanel();
    p.add(close);
    jp.add(p, BorderLayout.SOUTH);
    finishOff();
  }

  /** Packs the dialog, centres it on the screen and shows it. */
  void finishOff() {
    pack();
    Dimension s = getToolkit().getScreenSize(), d = getSize();
    setLocation((s.width - d.width) / 2, (s.height - d.height) / 2);
    setVisible(true);
  }

  void closeDialog() {
    setVisible(false);
    dispose();
  }

  public void localeChanged(LocaleChangeEvent evt) {}
}
