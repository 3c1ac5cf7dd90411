/*
 * Shows an undecorated, centred square window in which four translucent gradient squares slide in,
 * followed by a product name typed one character at a time. The constructors call init, which
 * sizes and shows the window, draws the square image and starts a thread on run. run moves the
 * offsets and sets the flags that paint reads, calling repaint after each step. Sizes are static
 * fields, so the sized constructor overwrites them for every later instance.
 */
package wannabe.newgui;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;

public class Splash extends Window implements Runnable {

  // default: window to be DIMxDIM

  static int DIM = 250;  
  /**
   * Default sizes as fractions of DIM; the sized constructor recomputes them from its argument,
   * and there WID5 becomes 1.23 times the argument rather than a fixed 330.
   */
  static int WID1 = DIM * 76/100; 
  static int WID2 = DIM * 48/100; 
  static int WID3 = DIM * 44/100; 
  static int WID4 = DIM * 12/100; 
  static int WID5 = 330; 

  Thread runner;
  Image offscreenImage;
  BufferedImage shapeImage;
  int offset, offset2;
  boolean shapes, text, showText;
  String shownText;
  Font titleFont;
  Font smallFont;

  public Splash(int x, boolean showText)
  {
    super( new Frame()); 
    // A float copy keeps the fractions in floating point; for example x = 730 gives WID1 = 554,
    // WID2 = 350, WID3 = 321, WID4 = 87 and WID5 = 897.
    float len = x;
    DIM = x;  
    WID1 = (int) (len * 0.76); 
    WID2 = (int) (len * 0.48); 
    WID3 = (int) (len * 0.44); 
    WID4 = (int) (len * 0.12); 
    WID5 = (int) (len * 1.23); 
    this.showText = showText;
    // init resets this flag to false; run sets it again once the thread starts.
    shapes = true;
    init();
  }

  public Splash(boolean showText)
  {
    // Keeps the current static sizes: 250 by default, or whatever an earlier sized constructor
    // left.
    super( new Frame()); 
    this.showText = showText;
    init();
  }

  private void init() { 
    text = false; 
    shapes = false;
    titleFont = new Font("sansserif.bold",Font.BOLD,24);
    smallFont = new Font("sansserif.bold",Font.BOLD,12);
    Dimension screenDim = Toolkit.getDefaultToolkit().getScreenSize();
    setSize(DIM,DIM);
    // Centres the window; on a 1920 by 1080 screen with DIM 250 it sits at (835, 415).
    setLocation((screenDim.width - DIM)/2,(screenDim.height - DIM)/2); 
    setVisible(true);

    // One square image of side WID2 is drawn once here and reused for all four squares in paint;
    // the gradient runs between fixed points 120 apart whatever WID2 is.
    shapeImage = new BufferedImage(WID2, WID2, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g2 = shapeImage.createGraphics();
    setHints(g2);
    GradientPaint gradient = new GradientPaint(0, 120, Color.red, 120, 0,Color.blue);
    g2.setPaint(gradient);
    g2.fillRect(0, 0, WID2, WID2);
    g2.setColor(Color.blue);
    g2.drawRect(0,0, WID2-1, WID2-1);
    g2.drawRect(1,1, WID2-3, WID2-3);

    // The thread starts only after the window is visible and shapeImage exists, because paint
    // draws that image as soon as run sets shapes.
    Thread thread = new Thread(this);
    thread.setPriority(Thread.MAX_PRIORITY);
    thread.start();
    }

  public void update(Graphics g)
  {
    // Skips the default background clear; paint covers the whole window from the offscreen image,
    // which avoids flicker.
    paint(g);
  }

  public void paint(Graphics g) 
  {
    // The offscreen buffer is created once at DIM by DIM and reused; each paint clears it to black
    // and draws the border, squares and text before copying it to the screen.
    if (offscreenImage == null) offscreenImage = this.createImage(DIM, DIM);
    Graphics offscreenGC = offscreenImage.getGraphics();
    Graphics2D g2 = (Graphics2D) offscreenGC;
    setHints(g2);
    g2.setColor(Color.black);
    g2.fillRect(0, 0, DIM, DIM);
    g2.setColor(Color.blue);
    g2.drawRect(0,0, DIM-1, DIM-1);
    g2.drawRect(1,1, DIM-3, DIM-3);
    if (shapes) {
	g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.7f));
	// Two squares use offset, moving down from above, and two use offset2, moving up from below,
	// at x positions WID4 and WID3, so the pairs pass each other.
	g2.drawImage(shapeImage, WID4, offset, null);
	g2.drawImage(shapeImage, WID3, offset2, null);
	g2.drawImage(shapeImage, WID3, offset, null);
	g2.drawImage(shapeImage, WID4, offset2, null);
    } 
    Ellipse2D.Float ellipse = new Ellipse2D.Float();
    g2.draw(ellipse);
    g2.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1f));
    g2.setColor(Color.white);
    if (text && shownText != null) {
	g2.setFont(titleFont);
	g2.drawString(shownText, 1, 57);
      }
    g2.setFont(smallFont);
    if (showText) g2.drawString("By Alex Sample", 10, DIM - 8);
    g.drawImage(offscreenImage, 0, 0, null);
    
    offscreenGC.dispose();
    }

  void setHints(Graphics2D g) {
    g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, 
			RenderingHints.VALUE_ANTIALIAS_ON);
    g.setRenderingHint(RenderingHints.KEY_RENDERING,
			RenderingHints.VALUE_RENDER_QUALITY);
    
  }

  /**
   * main run thread, slides the shapes in and types out the product name
   */

  public void run() 
  { 
    // Starting offsets put the squares outside the window: offset above the top edge and offset2
    // below the bottom.
    offset = - WID1;
    offset2 =  WID5;
    shapes = true;
    String show = ESUtils.PRODUCT;
    int len = 0;
    if (showText) len = show.length();
    try {
      // Every 25 ms offset moves down 5 until it reaches 30, while offset2 moves up 5 only while
      // above 65; with DIM 250 offset goes from -190 to 30 in 44 steps, and offset2 goes from 330
      // to 110.
      while (offset < 30) {
	Thread.sleep(25);
	offset += 5;
	if (offset2 > 65) offset2 -= 5;
	repaint();
      }
      text = true;
      // The loop runs len + 1 times so the last step shows the whole string; when showText is
      // false len stays 0 and only the empty prefix is set.
      for (int j = 0; j <= len; j++) {
	Thread.sleep(35);
	shownText = show.substring(0,j);
	repaint();
      }
    }
    catch (InterruptedException ex) { }
  }

  /**
   * main method
   */
  public static void main(String[] args) {
    new Splash(730, false);
  } 

}
