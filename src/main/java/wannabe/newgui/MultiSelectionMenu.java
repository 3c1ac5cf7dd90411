/*
 * A menu of radio items in one ButtonGroup that reports user selections to a MultiSelector with
 * the item's position, while swallowing the item event raised by its own programmatic selections.
 */
package wannabe.newgui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.ButtonGroup;
import javax.swing.JMenu;

class MultiSelectionMenu extends JMenu  implements ItemListener {
  RBMI[] items;
  ButtonGroup bg;
  RBMI selected;
  MultiSelector selector;
  int previous;
  boolean ignore;

  MultiSelectionMenu(String title, String[] labels, MultiSelector ms) {
      super (title);
      bg = new ButtonGroup();
      selector = ms;
      int len = labels.length;
      items = new RBMI[len];
      RBMI aux;
      for (int k =0; k<len; k++) {
          add (aux = new RBMI(k, labels[k]));
          aux.addItemListener(this);
          bg.add(aux);
          items[k] = aux;
      }
      // labels must not be empty; ignore is raised so the event from selecting item 0 here never
      // reaches the selector.
      selected = items[0];
      ignore = true;
      selected.setSelected(true);
  }

  void setMultiSelector(MultiSelector ms) {
      selector = ms;
  }

  public void itemStateChanged(ItemEvent ie) {
    RBMI rb = (RBMI) ie.getSource();
    // Deselection events are dropped; only the newly selected item matters.
    if (!rb.isSelected())
        return;

    if (ignore) {
        ignore = false;
        return;
    }

    // previous keeps the position held before the user's change: moving from 0 to 2 leaves
    // previous at 0, which reset() returns to without a callback.
    if (rb != selected) {
        previous = selected.pos;
        selected = rb;
        if (selector != null)
            selector.multiCallBack(this, selected.pos);
    }
  }

  void reset() {
    if (selected.pos == previous)
        return;
    setState(previous);
  }


  void setState(int state) {
    if (selected != null) {
        ignore = true;
        selected.setSelected(false);
    }
    selected = items[state];
    // An item already selected raises no event, so nothing is left to swallow.
    ignore = !selected.isSelected();
    selected.setSelected(true);
  }

  int getState() { return selected.pos; }
}
