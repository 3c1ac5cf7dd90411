package wannabe.newgui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenuItem;

/**
 * Obtains a float value through a panel of PlusMinus buttons
*/
class FloatAdjust extends JMenuItem implements ActionListener,Adjuster
{
	int prop;
	String txt;
	Settable calling;
  StringBuffer sb;
  float current;
  
  /**
   * Initializes a new instance of the <code>FloatAdjust</code> class.
   * @param prop
   * @param txt
   */
  FloatAdjust(int prop,String txt)
  {
  	this(prop,txt,null);
  }
  
  /**
   * Initializes a new instance of the <code>FloatAdjust</code> class.
   * @param prop
   * @param txt
   * @param calling
   */
  FloatAdjust(int prop,String txt,Settable calling)
  {
  	super(txt);
    this.prop = prop;
    this.txt = txt;
    this.calling = calling;
    addActionListener(this);
  }
  
  public void actionPerformed(ActionEvent e)
  {
  	Object o;
  	if(calling != null)
  		o = calling.getProp(prop);
  	else
    	o = Grid.getCurrent().getProp(prop);
    // The property must hold a Float, or this cast throws.
    current = ((Float)o).floatValue();
    sb = new StringBuffer(30);
    PressPanel.panelOn(this);
    PressPanel.setText(getLine());
  }
  
  /**
   * Alters a specific value
   * @param val
   */
  public String alterValue(int val)
  {
    // The value steps in tenths through a whole count, which avoids float drift: 0.3 becomes 3,
    // then 4, then 0.4. A step below 0.1 leaves current unchanged.
    int t = Math.round(current * 10);
    if(val < 0)
      t--;
    else
      t++;
    if(t >= 1)
    {
      current = t;
      current = current / 10;
    }
    return getLine();
  }
  
  String getLine()
  {
  	// sb is created in actionPerformed, so this is only valid after that has run.
  	sb.setLength(0);
  	sb.append(" ");
  	sb.append(txt);
  	sb.append("  ");
  	sb.append(current);
  	return sb.toString();
  }
  
  /**
   * Sets the value
  */
  public void setValue()
  {
    if(calling == null)
      Grid.getCurrent().setProp(prop,new Float(current));
    else
      calling.setProp(prop,new Float(current));
  }
}
