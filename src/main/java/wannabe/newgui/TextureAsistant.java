/*
 * Dialog with a name field and a file field laid out in a four-row grid. Browse fills in the file,
 * and also the name when that is empty. Add checks both fields, registers the pair in the texture
 * collection, reports it on the status line and clears the fields. Any other button closes the
 * dialog.
 */
package wannabe.newgui;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JLabel;
import javax.swing.JTextField;

import wannabe.Amazing;

/**
 * Adds a texture to the texture catalogue: a name and an image file.
 */
class TextureAsistant extends ESDialog implements ActionListener {

  JTextField name = new JTextField(20), file = new JTextField(20);
  LibButton browse, add, close;

  TextureAsistant() {
    super(Amazing.mainBundle.getString("TextureAsistant_title"));
    jp.setLayout(new GridLayout(4, 2, 5, 3));
    jp.add(new JLabel(Amazing.mainBundle.getString("TextureAsistant_name")));
    jp.add(name);
    jp.add(new JLabel(Amazing.mainBundle.getString("TextureAsistant_file")));
    jp.add(file);
    jp.add(new JLabel());
    jp.add(browse = new LibButton(Amazing.mainBundle.getString("TextureAsistant_browse")));
    jp.add(add = new LibButton(Amazing.mainBundle.getString("TextureAsistant_add")));
    jp.add(close = new LibButton(Amazing.mainBundle.getString("TextureAsistant_close")));
    browse.addActionListener(this);
    add.addActionListener(this);
    close.addActionListener(this);
    finishOff();
  }

  public void actionPerformed(ActionEvent e) {
    Object src = e.getSource();
    if (src == browse) {
      File f = FileManager.getChooserImage(getTitle());
      if (f != null) {
        file.setText(f.getPath());
        // Only an empty name is filled in, so a typed one is never overwritten. The regex drops
        // the last extension, so "wood.old.png" gives "wood.old".
        if (name.getText().length() == 0)
          name.setText(f.getName().replaceFirst("\\.[^.]*$", ""));
      }
    } else if (src == add) {
      // An empty name, or a path that is not an existing regular file, shows an error and adds
      // nothing, and both fields keep their text.
      if (name.getText().length() == 0 || !new File(file.getText()).isFile()) {
        new ESZap(Amazing.mainBundle.getString("TextureAsistant_error"));
        return;
      }
      Amazing.texCollection.addTexture(name.getText(), file.getText());
      Status.set(Amazing.mainBundle.getString("TextureAsistant_added") + " " + name.getText());
      // Both fields are emptied only after a successful add, ready for the next texture.
      name.setText("");
      file.setText("");
    } else
      closeDialog();
  }
}
