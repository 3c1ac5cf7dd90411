/*
 * Shows a popup menu with two items: delete the current component or delete all of them. Every
 * click first calls ToolBar.setOff and then calls Grid.deleteCurrent or Grid.deleteAll.
 */
package wannabe.newgui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPopupMenu;

import wannabe.Amazing;
import wannabe.newgui.i18n.event.LocaleChangeEvent;
import wannabe.newgui.i18n.event.LocaleChangeListener;

public class DeleteMenu extends JPopupMenu 
   implements ActionListener, LocaleChangeListener {
      
   String DELETE_COMP;
   String DELETE_ALL;
   
   /**
    * Set by the constructor, so it refers to the most recently built menu.
    */
   static DeleteMenu handle;

   DeleteMenu(){
      Amazing.appLocaleChooser.addLocaleChangeListener(this);
      DELETE_COMP = Amazing.mainBundle.getString("DeleteMenu_delete");
      DELETE_ALL = Amazing.mainBundle.getString("DeleteMenu_deleteAll");
      
      handle = this;
      add(ESUtils.getMI(DELETE_COMP, this));
      add(ESUtils.getMI(DELETE_ALL,  this));
   }  
   

   public void actionPerformed(ActionEvent evt) {
      String act = evt.getActionCommand();
      // Runs before the command is matched, even when neither label matches.
      ToolBar.setOff();  
      // Compared by reference against the localized label strings.
      if(act == DELETE_COMP)
         Grid.deleteCurrent();
      else if(act == DELETE_ALL)
         Grid.deleteAll();
   }
   
   
   public void localeChanged(LocaleChangeEvent evt){
      DELETE_COMP = Amazing.mainBundle.getString("DeleteMenu_delete");
      DELETE_ALL = Amazing.mainBundle.getString("DeleteMenu_deleteAll");
   }
   
}
