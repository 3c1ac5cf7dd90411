package wannabe.newgui;

import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * File dialog over a folder: mode 0 opens a file, 1 opens an image, 2 saves. The extensions, with
 * or without their dot, make the filter that nameLabel describes.
 */
class FileFinder {

  JFileChooser chooser;
  int mode;

  FileFinder(File dir, String title, int mode, String nameLabel, String[] exts) {
    this.mode = mode;
    chooser = new JFileChooser(dir);
    chooser.setDialogTitle(title);
    String[] e = new String[exts.length];
    for (int i = 0; i < exts.length; i++)
      e[i] = exts[i].startsWith(".") ? exts[i].substring(1) : exts[i];
    chooser.setFileFilter(new FileNameExtensionFilter(nameLabel + " (" + String.join(", ", e) + ")", e));
  }

  /** The chosen file, or null when the dialog is cancelled. */
  File ask() {
    int r = mode == 2 ? chooser.showSaveDialog(Bar.handle) : chooser.showOpenDialog(Bar.handle);
    return r == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
  }
}
