package wannabe.newgui;

/**
 * Obtains a float value through a panel of PlusMinus buttons
*/
class FloatChange implements Adjuster
{
	int prop;
	String txt;
	Settable calling;
  StringBuffer sb;
  float current;
  
  /**
   * Initializes a new instance of the <code>FloatChange</code> class.
   * @param prop
   * @param calling
   * @param txt
   */
  FloatChange(int prop,Settable calling,String txt)
  {
    this.prop = prop;
    this.txt = txt;
    this.calling = calling;
    // calling must not be null and the property must be a Float. Constructing this also opens the
    // press panel.
    current = ((Float)calling.getProp(prop)).floatValue();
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
    int t = Math.round(current * 10);
    if(val < 0)
      t--;
    else
      t++;
    // The floor is 0.0 here, unlike FloatAdjust, whose floor is 0.1.
    if(t >= 0)
    {
      current = t;
      current = current / 10;
    }
    return getLine();
  }
  
  String getLine()
  {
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
    calling.setProp(prop,new Float(current));
  }
}
