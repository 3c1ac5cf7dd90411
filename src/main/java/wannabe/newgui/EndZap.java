/*
 * Shows a borderless yellow window that says Java3D is required, in Spanish and English, after
 * copying the download address to the system clipboard. The constructor places the window at the
 * center of the given container size and makes it visible at once. Clicking Close, or pressing
 * Enter while the button has focus, ends the JVM through System.exit(0).
 */
package wannabe.newgui;

import java.awt.Button;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Label;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

public class EndZap extends Window implements KeyListener, ClipboardOwner
{
    /**
     * Download address shown in the second label and placed on the clipboard by the constructor.
     */
    String URL = "http://java.sun.com/products/java-media/3D/index.html";

    public EndZap(Dimension containerSize)
    {
        // A Window needs an owner frame, so a new, never-shown Frame is created to serve as the
        // owner.
        super(new Frame());
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        Transferable str = new StringSelection(URL);
        // Passes this window as ClipboardOwner; lostOwnership is empty, so losing the clipboard
        // needs no action.
        clipboard.setContents(str, this);
        setBackground(Color.yellow);
        setLayout(new VerticalLayout(0));
        Font font = new Font("Dialog", Font.BOLD, 14);
        Label label;
        add(label = new Label("Es necesario tener Java3D instalado. // Java3D hasn't been detected."));
        label.setFont(font);
        add(label = new Label("Descarge Java3D gratuitamente en: // Java3D is a free download from:'" + URL + "'"));
        label.setFont(font);
        add(label = new Label(" URL copiada en su portapapeles // This URL has been copied to the clipboard."));
        label.setFont(font);
        add(new Dummy(10));
        Button ok;
        add(ok = new Button("Cerrar // Close"));
        ok.setFont(font);
        ok.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent event)
            {
                finalCall();
            }
        });
        // The key listener sits on the button, so Enter triggers finalCall only while the button
        // has focus.
        ok.addKeyListener(this);
        ok.requestFocus();
        pack();
        Dimension size = getSize();
        // Centers the window, then moves it 15 pixels lower; for example, a container of 800 by
        // 600 and a window of 400 by 100 give a position of (200, 265).
        setLocation((containerSize.width - size.width) / 2, (containerSize.height - size.height) / 2 + 15);
        setVisible(true);
    }

    public void keyTyped(KeyEvent event)
    {
    }

    public void keyReleased(KeyEvent event)
    {
    }

    public void keyPressed(KeyEvent event)
    {
        int keyCode = event.getKeyCode();

        if (keyCode == KeyEvent.VK_ENTER)
            finalCall();
    }

    void finalCall()
    {
        System.exit(0);
    }

    /**
     * AWT's default update clears the background before painting; calling paint directly skips
     * that clear.
     */
    public void update(Graphics g)
    {
        paint(g);
    }

    public void paint(Graphics g)
    {
    Dimension d = getSize();

    // drawRect covers width+1 by height+1 pixels, so subtracting 1 keeps the outline inside the
    // window.
    g.drawRect(0,0,d.width-1,d.height-1);
    }

    public Insets getInsets()
    {
        // One pixel on each side leaves room for the painted outline, and 10 at the bottom keeps
        // the button clear of the lower edge.
        return new Insets(1, 1, 10, 1);
    }

    /**
    * Required for ClipboardOwner interface
    */
    public void lostOwnership(Clipboard clipboard, Transferable contents)
    {
    }
}
