/*
 * Draws a toolbar-style button whose image is centred in a fixed size, shifted one pixel while
 * pressed and framed while the mouse is over it. A grey copy of the image, made through one shared
 * static filter, is shown when the button is disabled. Mouse events set the up and entered flags
 * and repaint before JButton sees them. With repeat on, holding the press starts a Timer that
 * clicks the button again and again.
 */
package wannabe.newgui;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.image.FilteredImageSource;
import java.awt.image.RGBImageFilter;

import javax.swing.JButton;
import javax.swing.Timer;

/**
 * Acts like a JButton but follows a slightly different rendering pattern
*/
public class FlashButton extends JButton implements ActionListener
{
  /**
   * Initializes a new instance of the <code>FlashButton</code> class.
   * @param image
   * @param tip
   * @param dim
   */
  public FlashButton(Image image,String tip, Dimension dim,ActionListener al,String command)
  {
  	// The filter is shared by every instance and must exist before getAlternateImage runs two
  	// steps later.
  	if(filter == null)
  		filter = new GOF();
  	enableEvents(AWTEvent.MOUSE_EVENT_MASK);
  	img = image;
  	alt = getAlternateImage(img);
  	prefdim = dim;
  	setPreferredSize(dim);
  	if(tip != null)
  		setToolTipText(tip);
  	addActionListener(al);
  	if(command != null)
  		setActionCommand(command);
    setBorderPainted(false);
  }
  
  void setRepeat(boolean rep)
  {
  	repeat = rep;
  }
  
  static RGBImageFilter filter;
  
  Timer timer;
  Dimension prefdim;
  boolean up;
  boolean entered;
  boolean repeat;
  Image img;
  Image alt;
  boolean loaded;
  int x;
  int y;
  
  /**
   * Implements a <code>RGBImageFilter</code> that turns each pixel into an
   * opaque grey of the same average brightness
  */
  private class GOF extends RGBImageFilter
  {
    public GOF()
    {
    	canFilterIndexColorModel = true;
    }
    
    public int filterRGB(int x, int y, int rgb)
    {
      // For rgb 0x00FF8000: r=255, g=128, b=0, average 383/3=127, giving opaque 0xFF7F7F7F.
      int r = (rgb & 0x00FF0000) >> 16;
      int g = (rgb & 0x0000FF00) >> 8;
      int b = rgb & 0x000000FF;
      r = (r + g + b) / 3;
      return 0xFF000000 + (r << 16) + (r << 8) + r;
    }
  }
  
  Image getAlternateImage(Image source)
  {
    FilteredImageSource fi = new FilteredImageSource(source.getSource(),filter);
    Image ret = createImage(fi);
    prepareImage(ret,this);
    ret = ESUtils.loadImage(ret);
    return ret;
  }
  
  /**
   * Listens for <code>ActionEvent</code>s if it is repeating
  */
  public void actionPerformed(ActionEvent e)
  {
  	// A release sets up, so a pending timer firing after release stops the repeat here.
  	if(up)
  		return;
    doClick();
  	// The first click waits 300 ms, later ones 30 ms; since the timer does not repeat, each firing
  	// restarts it here.
  	if(timer.getInitialDelay() == 300)
  		timer.setInitialDelay(30);
  	timer.start();
  }
  
  /**
   * Renders itself
  */
  public void paintComponent(Graphics g)
  {
  	if(img == null)
  		return;
  	if(!loaded)
  	{
    	// Worked once on first paint, e.g. a 16x16 image in 24x24 gives x=y=4.
    	x = (prefdim.width - img.getWidth(null)) / 2;
    	y = (prefdim.height - img.getHeight(null)) / 2;
    	loaded = true;
  	}
  	g.setColor(getBackground());
  	g.fillRect(0,0,prefdim.width,prefdim.height);
  	if(!isEnabled())
  	{
  		g.drawImage(alt,x,y,null);
  	}
  	else if(up)
  	{
  		g.drawImage(img,x,y,null);
  	}
  	else
  	{
  		g.drawImage(img,x + 1,y + 1,null);
  	}
  	if(entered)
  	{
    	g.setColor(Color.black);
    	g.drawRect(0,0,prefdim.width - 1,prefdim.height - 1);
    	g.setColor(Color.lightGray);
    	g.draw3DRect(1,1,prefdim.width - 3,prefdim.height - 3,up);
  	}  		
  }
  
  /**
   * Processes mouse events
  */
  public void processMouseEvent(MouseEvent e)
  {
  	if(!isEnabled())
  		return;
  	switch(e.getID())
  	{
  		case MouseEvent.MOUSE_PRESSED:
  			up = false;
  			repaint();
  			if(!repeat)
  				break;
  			if(timer == null)
  				timer = new Timer(300,this);
  			else
  				timer.setInitialDelay(300);
  			timer.setRepeats(false);
  			timer.start();
  			break;
  		case MouseEvent.MOUSE_RELEASED:
  			up = true;
  			repaint();
  			// A release inside the bounds goes on to JButton and fires the action; a release
  			// outside it is not passed on.
  			if(contains(e.getX(),e.getY()))
  				break;
  			return;
  		case MouseEvent.MOUSE_ENTERED:
  			up = true;
  			entered = true;
  			repaint();
  			break;
  		case MouseEvent.MOUSE_EXITED:
  			up = true;
  			repaint();
  			entered = false;
  			break;
  	}
  	super.processMouseEvent(e);
  }
}
