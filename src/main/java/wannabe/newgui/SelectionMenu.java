package wannabe.newgui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;
import javax.swing.JRadioButtonMenuItem;

/**
 * A submenu with two radio items; its state is the index of the chosen one (0 or 1). A choice by
 * the user calls makeCallBack.
 */
class SelectionMenu extends JMenu implements ActionListener {

  JRadioButtonMenuItem[] items = new JRadioButtonMenuItem[2];

  SelectionMenu(String title, String item1, String item2) {
    super(title);
    ButtonGroup group = new ButtonGroup();
    String[] labels = { item1, item2 };
    for (int i = 0; i < 2; i++) {
      items[i] = new JRadioButtonMenuItem(labels[i], i == 0);
      items[i].addActionListener(this);
      group.add(items[i]);
      add(items[i]);
    }
  }

  int getState() { return items[1].isSelected() ? 1 : 0; }

  void setState(int state) { items[state == 1 ? 1 : 0].setSelected(true); }

  void setState(boolean state) { setState(state ? 1 : 0); }

  public void actionPerformed(ActionEvent e) { makeCallBack(); }

  void makeCallBack() {}
}
