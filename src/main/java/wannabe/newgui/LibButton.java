/*
 * A button that follows the language setting, uses the message font and an icon (dot.gif by
 * default), and darkens its background while the mouse is over it and it is enabled.
 */
package wannabe.newgui;

import java.awt.Color;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;

public class  LibButton extends JButton {
   public LibButton(String name) {
       this(name,"dot.gif");
   }
   public LibButton(String name, String iconname) {
       super(name);
       ESUtils.followLanguage(this, name);
       setFont(ESUtils.MSG_FONT);
       setOpaque(true);
       // orig keeps the starting background, which the hover shade is derived from and restored
       // to.
       orig =getBackground();
       if(iconname!=null) setIcon(new ImageIcon(ESUtils.getESURL(iconname)));
       addMouseListener(new MouseAdapter() {
	   public void mouseEntered(MouseEvent e) {
	       if(isEnabled()) {
		   setBackground(orig.darker());
		   repaint();
	       }
	   }
	   public void mouseExited(MouseEvent e) {
	       if(isEnabled()) {
		   setBackground(orig);
		   repaint();
	       }
	   }
       });
       
   }
   public LibButton(String name, ActionListener listen) {
       this(name);
       addActionListener(listen);
   }
   public void setEnabled(boolean state) {
       // Disabling restores orig, because mouseExited skips disabled buttons and the dark shade
       // would stay.
       if(state ==false) setBackground(orig);
       super.setEnabled(state);
   } 
   Color orig;
}
