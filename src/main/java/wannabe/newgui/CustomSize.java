/*
 * Shows a dialog to resize MainPanel.handle, keeping pending width cn and height rn apart from the
 * panel's real size. The two PlusMinus controls call back into adjust, which changes a count and
 * refreshes its read-only field. The radio buttons set the step of both controls to 1 or 10. Apply
 * resizes the panel and packs Grid.handle only when a count differs from the size read at
 * construction.
 */
package wannabe.newgui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import wannabe.Amazing;
import wannabe.newgui.i18n.event.LocaleChangeEvent;
import wannabe.newgui.i18n.event.LocaleChangeListener;

/**
 * Dialog for the canvas size: width and height are stepped with plus/minus buttons by 1 or 10.
 */
public class CustomSize extends ESDialog 
   implements PMAdjuster, ActionListener, LocaleChangeListener {
   
   /**
    * Localized labels that also serve to recognise which button fired, since actionPerformed
    * compares the command to them with ==.
    */
   String CONTINUE;
   String CANCEL;
   
   int inc = 1;

   Dimension dim;
   JTextField cols, rows;
   /**
    * Pending height (rn) and width (cn), both starting from the panel size read in the
    * constructor.
    */
   int rn, cn;
   PlusMinus rp, cp;
   JRadioButton rb1, rb10;

   CustomSize(){
      super(Amazing.mainBundle.getString("CustomSize_title"));
      Amazing.appLocaleChooser.addLocaleChangeListener(this);            
      CONTINUE = Amazing.mainBundle.getString("CustomSize_apply");
      CANCEL = Amazing.mainBundle.getString("CustomSize_cancel");

      jp.setLayout(new BorderLayout());
      dim = MainPanel.handle.getSize();  
      cn = dim.width; rn = dim.height;

      rows = new JTextField(3);
      // Not editable, so the values change only through adjust.
      rows.setEditable(false);  
      rows.setBackground(Color.white);  
      rows.setFont(ESUtils.MSG_FONT);  
      rows.setText(String.valueOf(rn));
            
      cols = new JTextField(3);
      cols.setEditable(false);  
      cols.setBackground(Color.white);  
      cols.setFont(ESUtils.MSG_FONT);  
      cols.setText(String.valueOf(cn));
         
      JPanel panel = new JPanel();  
      panel.add(cols);
      // cp steps the width and rp the height; adjust tells them apart by reference.
      panel.add(cp = new PlusMinus(this));
      panel.setBorder(BorderFactory.createTitledBorder(
         BorderFactory.createEtchedBorder()
         ,Amazing.mainBundle.getString("CustomSize_width")));
      jp.add(panel, "North");
      
      panel = new JPanel(); 
      panel.add(rows);
      panel.add(rp = new PlusMinus(this));

      panel.setBorder(BorderFactory.createTitledBorder(
         BorderFactory.createEtchedBorder()
         ,Amazing.mainBundle.getString("CustomSize_height")));
      jp.add(panel, "Center");
      
      panel = new JPanel();
      panel.setLayout(new BorderLayout());
      JPanel radioPanel = new JPanel();
      ButtonGroup radioGroup = new ButtonGroup();     
      radioPanel.add( rb1 = new JRadioButton(
         Amazing.mainBundle.getString("CustomSize_inc")+"1"));  
      rb1.addActionListener(this);  
      rb1.setSelected(true);
      radioGroup.add(rb1);
      
      radioPanel.add( rb10 = new JRadioButton(
      Amazing.mainBundle.getString("CustomSize_inc")+"10")); 
      rb10.addActionListener(this); 
      radioGroup.add(rb10);
      
      panel.add(radioPanel, "North");
      
      JPanel buttonPanel = new JPanel();
      LibButton button;
      buttonPanel.add(button = new LibButton(CONTINUE));  
      button.addActionListener(this);
      buttonPanel.add(button = new LibButton(CANCEL));  
      button.addActionListener(this);
      panel.add(buttonPanel, "South");
      
      panel.setBorder(BorderFactory.createEtchedBorder());
      jp.add(panel, "South");
      finishOff();
   }    
      
   
   public void actionPerformed(ActionEvent e) {
      // Compared by reference, so it matches only when the command is the same String object as
      // the label.
      if(e.getActionCommand() == (CONTINUE)) {
         // If neither count changed, nothing happens and the dialog stays open; for example, an
         // unchanged 640 by 480 leaves everything as it was.
         if(cn != dim.width || rn != dim.height) {
            // The dialog closes before the panel is resized and Grid is packed.
            closeDialog();
            MainPanel.handle.setSize(cn,rn);
            Grid.handle.pack();
         }      
      }
      else if(e.getActionCommand() == CANCEL) { 
         closeDialog();
      }
      else if(e.getSource() == rb1) {
         // Both controls always get the same step.
         rp.setInc(1);
         cp.setInc(1);
      }
      else if(e.getSource() == rb10) {
         rp.setInc(10);
         cp.setInc(10);
      }
   }   
   

   /**
    * Adds dir to the chosen count. A result below 1 is taken back and the field is not updated;
    * any other value is shown.
    */
   public void adjust(PlusMinus p, int dir) {
      if(p == rp) {  
         // Example: rn is 5 and dir is -10, so rn becomes -5, which fails the test and is put back
         // to 5 while the field still shows 5.
         rn += dir;
         if(rn > 0)  rows.setText(String.valueOf(rn));
         else  rn -= dir;
      }         
      else {  
         cn += dir;
         if(cn > 0)  cols.setText(String.valueOf(cn));
         else  cn -= dir;
      }            
   }  

      
   /**
    * Refreshes the title and the two strings that actionPerformed compares against.
    */
   public void localeChanged(LocaleChangeEvent evt){
      setTitle(Amazing.mainBundle.getString("CustomSize_title"));
      CONTINUE = Amazing.mainBundle.getString("CustomSize_apply");
      CANCEL = Amazing.mainBundle.getString("CustomSize_cancel");
   }   
   
}
