/*
 * Static helpers for the GUI: building menu items and buttons, loading images and text from the
 * classpath or from files, saving text, copying files, searching arrays and sorting strings. Three
 * static fields are shared: `cls` is the class whose resources are searched, `tracker` waits for
 * images to load, and `handle` holds the last constructed instance. `getSystemImage` resolves a
 * name through `getESURL` and then blocks in `loadImage` until the image is loaded or fails. I/O
 * failures either return null or open an `ESZap` error dialog.
 */
package wannabe.newgui;

import com.sun.image.codec.jpeg.JPEGCodec;
import com.sun.image.codec.jpeg.JPEGImageDecoder;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.StringTokenizer;

import javax.swing.JLabel;
import javax.swing.JMenuItem;

import wannabe.Amazing;
import wannabe.newgui.i18n.event.LocaleChangeEvent;
import wannabe.newgui.i18n.event.LocaleChangeListener;

public class ESUtils implements LocaleChangeListener {
  /**
   * Size given to every button built by `getButton`.
   */
  static Dimension DIM = new Dimension(30, 30);
  public  static Font MSG_FONT = new Font("dialog", Font.BOLD, 12);
  static String PRODUCT = " Wannabe Amazing ";
  /**
   * Created on the first `loadImage` call and reused afterwards; every image is registered under
   * id 0.
   */
  static MediaTracker tracker;
  /**
   * Set lazily from `Bar.handle`'s class by `getSystemFileAsString` and `getESURL`, but
   * `getOutURL` overwrites it with the class of `handle`.
   */
  public static Class cls;
  public static ESUtils handle;

  /**
   * Records itself as `handle`, which `getOutURL` needs to be non-null. It registers for locale
   * changes, but `localeChanged` is empty.
   */
  public ESUtils() {
    handle = this;
    Amazing.appLocaleChooser.addLocaleChangeListener(this);
    }

  /**
   * Only a label taken from the bundle gets retranslated; any other label stays fixed.
   */
  public static JMenuItem getMI(String label, ActionListener al) {
    JMenuItem ji = new JMenuItem(label);
    ji.addActionListener(al);
    followLanguage(ji, label);
    return ji;
    }

  /**
   * A label taken from the bundle follows the language; the button's text, its command, is then
   * the very string its listener reloads for the comparison.
   */
  static void followLanguage(final javax.swing.AbstractButton b, String label) {
    // Stops at the first key whose value is the same String object as `label`. With no match, no
    // listener is added.
    for (final String key : Amazing.mainBundle.keySet())
      if (Amazing.mainBundle.getString(key) == label) {
        // The lambda captures `key`, so each locale change re-reads that key from the bundle.
        Amazing.appLocaleChooser.addLocaleChangeListener(e -> b.setText(Amazing.mainBundle.getString(key)));
        return;
      }
    }

  /**
   * The image comes from the `images/` resources and is null if loading fails. The button starts
   * disabled, so the caller must enable it.
   */
  static FlashButton getButton(String fname, ActionListener al) {
    FlashButton fb = new FlashButton(getSystemImage(fname), null, DIM, al, null);
    fb.setRepeat(true);
    fb.setEnabled(false);
    return fb;
    }

  /**
   * Linear search returning the first index whose element equals `s`, or -1: {"a","b"} with "b"
   * gives 1. A null `s` throws NullPointerException.
   */
  static int getArrayPos(String[] sa, String s) {
    int i, j = sa.length;
    for (i = 0; i < j && !s.equals(sa[i]); i++)
      {}
    if (i == j) {
      return -1;
      }
    else {
      return i;
      }
    }

  /**
   * `i` is unboxed for each `!=` comparison, so a null `i` throws NullPointerException. For
   * example, {3,7} with 7 gives 1, and with 5 gives -1.
   */
  static int getArrayPos(int[] ia, Integer i) {
    int j, k = ia.length;
    for (j = 0; j < k && i != ia[j]; j++)
      {}
    if (j == k) {
      return -1;
      }
    else {
      return j;
      }
    }

  public static boolean checkVersion() {
    String j = System.getProperty("java.version");
    // The comparison is lexicographic: "1.1.8" sorts before "1.2", so it shows a message frame and
    // returns false. Closing that frame exits the VM.
    if (j.compareTo("1.2") < 0) {
      Frame f = new Frame(Amazing.mainBundle.getString("ESUtils_frame"));
      JLabel jl = new JLabel();
      jl.setFont(MSG_FONT);
      jl.setText(Amazing.mainBundle.getString("ESUtils_versionCheck"));
      f.setLayout(new FlowLayout());
      f.add(jl);
      f.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent we) {
          System.exit(0);
          }
        } );
      f.pack();
      f.setVisible(true);
      return false;
      }
    else {
      return true;
      }
    }

  /**
   * `StringTokenizer` skips runs of CR/LF, so blank lines are dropped and each line, including the
   * last, ends in CRLF. For example, "a\n\nb" becomes "a\r\nb\r\n". On an IOException it shows
   * `ESZap` and returns false.
   */
  public static boolean saveStringAsFile(String s, File fich) {
    BufferedWriter bw;
    StringTokenizer st = new StringTokenizer(s, "\r\n");
    String t;
    if (fich.exists()) {
      fich.delete();
      }
    try {
      bw = new BufferedWriter(new FileWriter(fich));
      while (st.hasMoreTokens()) {
        t = st.nextToken();
        bw.write(t, 0, t.length());
        bw.write("\r\n", 0, 2);
        }
      bw.close();
      return true;
      }
    catch (IOException e) {
      new ESZap(Amazing.mainBundle.getString("ESUtils_fileError")+fich.getName());
      return false;
      }
    }
 
  /**
   * Reads a resource relative to `cls`. It returns null if the resource is missing or reading
   * fails. The bytes are decoded with the platform default charset, and `resLen` is only the
   * buffer's starting capacity.
   */
  public static String getSystemFileAsString(String s) {
    if (cls == null) {
      cls = Bar.handle.getClass();
      }
    int resLen=256;
    // A one-byte buffer, so the loop below sees each byte alone.
    byte[] ba = new byte[1];
    byte CR = 13;
    ByteArrayOutputStream baos = new ByteArrayOutputStream(resLen);
    InputStream ls;
    String f = null; 
    try {
      ls = cls.getResourceAsStream(s);
      if (ls != null) {
        // copy byte by byte, dropping carriage returns
        while (ls.read(ba, 0, 1) > -1) {
          if (ba[0] != CR) {
            baos.write(ba, 0, 1);
            }
          }
        ls.close();
        f = baos.toString();
        }
      }
    catch (IOException ie) {
      f = null;
      }
    return f;
    }

  /**
   * The array is sized from the file length. The text is decoded with the default charset. It
   * returns null if the file is missing or an IOException occurs.
   */
  public static String getFileAsString(File s) {
    if (!s.exists()) return null;
    int i = (int)s.length();
    byte[] ba = new byte[i];
    BufferedInputStream bis;
    try {
      bis = new BufferedInputStream(new FileInputStream(s));
      bis.read(ba, 0, i);
      bis.close();
      }
    catch (IOException e) {
      return null;
      }
    return new String(ba, 0, i);
    }

  public static URL getESURL(String f) {
    if (cls == null) {
      cls = Bar.handle.getClass();
      }
    // The path is relative to `cls`'s package, and the result is null if no such image exists.
    return cls.getResource("images/"+f);
    }

  public URL getOutURL(String f) {
    // Assigning `cls` here also changes where later `getESURL` and `getSystemFileAsString` calls
    // look.
    cls = handle.getClass();
    return cls.getResource("images/"+f);
    }

  static Image getSystemImage(String s) {
    return loadImage(Toolkit.getDefaultToolkit().getImage(getESURL(s)));
    }

  public static BufferedImage getBufferedImage(File f) {
    BufferedImage bi = null;
    Image i;
    Graphics2D g2;
    if (!f.exists()) {
      return null;
      }
    String name = f.getName();
    // JPEGs are decoded by the `com.sun` codec, and a failure shows `ESZap` and returns null.
    // Other formats are loaded through `Toolkit` and drawn into a TYPE_INT_RGB buffer, which drops
    // alpha.
    if (name.endsWith(".jpg") || name.endsWith(".JPG")) {
      FileInputStream fis = null;
      try {
        fis = new FileInputStream(f);
        JPEGImageDecoder decoder = JPEGCodec.createJPEGDecoder(fis);
        bi = decoder.decodeAsBufferedImage();
        fis.close();
        }
      catch (Exception e) {
        new ESZap(Amazing.mainBundle.getString("ESUtils_imageError"));
        return null;
        }
      }
    else {
      i = ESUtils.getImage(f);
      if (i != null) {
        // The size is known here because `loadImage` has already waited for the image.
        bi = new BufferedImage(i.getWidth(null), i.getHeight(null), BufferedImage.TYPE_INT_RGB);
        g2 = bi.createGraphics();
        g2.drawImage(i, 0, 0, null);
        }
      }
    return bi;
    }

  public static Image getImage(File f) {
    return loadImage(Toolkit.getDefaultToolkit().getImage(f.getAbsolutePath()));
    }

  /**
   * Needs `Bar.handle` as the tracker's component on the first call. It returns null if waiting
   * throws or the width is at most 0, meaning the load failed.
   */
  static Image loadImage(Image i) {
    try {
      if (tracker == null) {
        tracker = new MediaTracker(Bar.handle);
        }
      tracker.addImage(i, 0);
      // Every image shares id 0, so this also waits for any earlier images still pending under it.
      tracker.waitForID(0);
      }
    catch (Exception ie) {
      return null;
      }
    int j = i.getWidth(null);
    if (j <= 0) {
      return null;
      }
    else {
      return i;
      }
    }

  /**
   * Copies through the shared `LayoutFile.buf` until `read` returns no more bytes. A failure shows
   * `ESZap` with the exception message.
   */
  static void copyFile(File s, File d) {
    byte[] ba = LayoutFile.buf;
    int l;
    FileInputStream fis;
    FileOutputStream fos;
    try {
      fis = new FileInputStream(s);
      fos = new FileOutputStream(d);
      while ((l = fis.read(ba)) > 0) {
        fos.write(ba, 0, l);
        }
      fis.close();
      fos.close();
      }
    catch (IOException e) {
      new ESZap("Error "+e.getMessage()+Amazing.mainBundle.getString("ESUtils_copyError"));
      }
    }

  /**
   * Sorts the first `length` entries in ascending order. Each pass moves the largest remaining
   * entry to the end, so `limit` shrinks, and a pass without swaps ends the loop. For example,
   * {"c","a","b"} becomes {"a","b","c"} in the first pass, and the second pass confirms it.
   */
  static void textBubbleSort(String[] strings, int length) {
    String t;
    int limit = length - 1;
    boolean sorted = false ;
    while (!sorted) {
      sorted = true;
      for (int i=0;i<limit;i++) {
        if (strings[i].compareTo(strings[i+1]) > 0) {
          t = strings[i+1];
          strings[i+1] = strings[i];
          strings[i] = t;
          sorted = false;
          }
        }
      limit--;
      }
    }

  /**
   * Does nothing, so registering the constructor's listener has no effect.
   */
  public void localeChanged(LocaleChangeEvent lce) {
  }
  }
