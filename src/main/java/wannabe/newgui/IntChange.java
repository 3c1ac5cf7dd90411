/*
 * Steps an integer property of the given Settable one unit at a time within min and max, shows the
 * label and value on the PressPanel, and writes the value back only when setValue is called.
 */
package wannabe.newgui;

class IntChange implements Adjuster {
  String label;
  StringBuffer buffer;
  int min,max,current,prop;
  Settable origin;
  
  IntChange(int prop,Settable source,String label,int min,int max) {
    this.prop = prop;
    this.label = label;
    this.min = min;
    this.max = max;
    origin = source;
    // The property must hold an Integer; the panel opens as soon as the object is built.
    current = ((Integer)source.getProp(prop)).intValue();
    buffer = new StringBuffer(30);
    PressPanel.panelOn(this);
    PressPanel.setText(getLine());
  }
  
  public String alterValue(int dir) {
    if(dir < 0 ) {
      if(current > min) current--;
    }
    else {
      if(current < max) current++;
    }
    return getLine();
  }
  
  String getLine() {
    buffer.setLength(0);
    buffer.append(" ");
    buffer.append(label);
    buffer.append("  ");
    buffer.append(String.valueOf(current));
    return buffer.toString();
  }

  public void setValue() {
    origin.setProp(prop ,  new Integer(current));
  }

}
