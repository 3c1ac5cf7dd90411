package wannabe.newgui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * Basic plus-minus adjust box for real (float)
*/
class FloatPMBox extends JPanel implements PMAdjuster
{
  /**
   * Initializes a new instance of the <code>FloatPMBox</code> class.
   * @param name a display name for this box
   * @param initialVal the initial float value
   * @param min the minimum
   * @param max the maximum
   */
  FloatPMBox(String name,float initialVal,float min,float max)
  {
    this.min = min;
    this.max = max;
    curr = initialVal;
    setTitle(name);
    tf = new JTextField(4);
    tf.setEditable(true);
    tf.setBackground(Color.white);
    tf.setFont(ESUtils.MSG_FONT);
    tf.setText(String.valueOf(curr));
  	tf.addActionListener(new ActionListener()
  	{
  		public void actionPerformed(ActionEvent evt)
  		{
  			setValue(evt);
  		}
  	});
  	add(tf);
  	PlusMinus pm = new PlusMinus();
  	add(pm);
  	// Presses on the PlusMinus are routed to adjust.
  	pm.setAdjuster(this);
  }
  
  float min;
  float max;
  float curr;
  JTextField tf;
  
  /**
   * Sets the title of this Box
   * @param s
   */
  public void setTitle(String s)
  {
    setBorder(BorderFactory.createTitledBorder(
      BorderFactory.createEtchedBorder(),s));  
  }
  
  public void adjust(PlusMinus pm,int val)
  {
    int t = Math.round(curr * 10);
    if(val < 0)
      t--;
    else
      t++;
    // The value steps in tenths between min and max. A step past either leaves curr and the text
    // unchanged.
    if(t >= min * 10 && t <= max * 10)
    {
      curr = t;
      curr = curr / 10;
      tf.setText(String.valueOf(curr));
    }
  }
  
  /**
   * Gets the value out of the text field when an action event (enter) is fired
   * @param evt
   */
	private void setValue(ActionEvent evt)
	{
		// Typed text replaces curr as is, with no rounding to tenths. Text that is not a number
		// makes parseFloat throw NumberFormatException.
		curr = Float.parseFloat(tf.getText());
	}
}
