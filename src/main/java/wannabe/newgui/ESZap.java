/*
 * Red error dialog showing a message with an icon and an OK button. Clicking OK, or pressing Enter
 * while the button has focus, calls `closeDialog`. The one-argument constructor ends with
 * `finishOff`, while the frame-owned one packs and shows itself. The title and button text are
 * read from the bundle once, at construction.
 */
package wannabe.newgui;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;

import wannabe.Amazing;
import wannabe.newgui.i18n.event.LocaleChangeListener;

public class ESZap extends ESDialog implements KeyListener, LocaleChangeListener {

  private static final long serialVersionUID = 1L;

  public ESZap(String text) {
    super(Amazing.mainBundle.getString("ESZap_title"));
    init(text);
    finishOff();
    Amazing.appLocaleChooser.addLocaleChangeListener(this);
    }
    
  /**
   * Same content, owned by `frame`.
   */
  public ESZap(String text, JFrame frame) {
    super(Amazing.mainBundle.getString("ESZap_title"), frame);
    init(text);
    pack();
    setVisible(true);
    Amazing.appLocaleChooser.addLocaleChangeListener(this);
  }  

  /**
   * Runs before `pack` and `finishOff`, so the components exist when the dialog is sized. The
   * message is padded with two spaces on each side.
   */
  private void init(String text) {
    JLabel msgLabel;
    LibButton okButton;
    jp.setBackground(Color.red);
    jp.setLayout(new FlowLayout());
    msgLabel = new JLabel("  "+text+"  ");
    msgLabel.setIcon(new ImageIcon(ESUtils.getESURL("noway.jpg")));
    msgLabel.setFont(ESUtils.MSG_FONT);
    msgLabel.setForeground(Color.black);
    jp.add(msgLabel);
    okButton = new LibButton(Amazing.mainBundle.getString("ESZap_ok"));
    jp.add(okButton);
    okButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        closeDialog();
        }
      } );
    // The listener sits on the button only, so Enter closes the dialog only while the button has
    // focus.
    okButton.addKeyListener(this); 
    okButton.requestFocus();
  }

  public void keyTyped(KeyEvent ke) {
    }

  public void keyReleased(KeyEvent ke) {
    }

  /**
   * Only Enter is handled; every other key is ignored.
   */
  public void keyPressed(KeyEvent ke) {
    if (ke.getKeyCode() == KeyEvent.VK_ENTER) {
      closeDialog();
      }
    }

}
