package wannabe.newgui;

/**
 * Adjuster for rotation angle between 0 and PI.
 * 
 */
class AngleAdjust implements Adjuster {
  String txt; // strng display name
  StringBuffer sb;
  int current, prop;
  Settable calling; // calling Settable
  /**
   * PI as a float, used for both degree conversions.
   */
  float PI = (float) 3.141593;

  /**
   * Constructor for angle Adjuster without a Settable: it adjusts Grid's current object.
   */
  AngleAdjust(int n, String s) {
    this(n, s, Grid.getCurrent());
  }

  /**
   * Constructor for angle Adjuster, where
   * PressPanel is invoked putting AngleAdjust on top, and correspondent menu text is displayed.
   * 
   * @param n key to currently selected property
   * @param s menu text to be displayed on PressPanel
   * @param caller Settable owning the property to be adjusted
   */
  AngleAdjust(int n, String s, Settable caller) {
    prop = n;
    txt = s;
    calling = caller;
    // Converts the stored radians to whole degrees with truncation, so PI/2 gives 90.
    float angle = ((Float) caller.getProp(n)).floatValue();
    angle = angle * 180.0f / PI;
    current = (int) angle;
    sb = new StringBuffer(30); // initially empty
    PressPanel.panelOn(this); // sets to panel and precedes it
    PressPanel.setText(getLine()); // display name of current angle
  }

  /**
   * The delta is added directly. A result outside 0-180 is ignored, so 178 plus 5 stays 178.
   */
  public String alterValue(int n) {
    int temp = current + n;
    if (temp >= 0 && temp < 181)
      current = temp; // updates it
    return (getLine());
  }

  String getLine() {
    sb.setLength(0);
    sb.append(" ");
    sb.append(txt);
    sb.append("  ");
    sb.append(current);
    sb.append(" dgrs");
    return (sb.toString());
  }

  public void setValue() {
    float cur = current; // radian = degree * PI / 180;
    // Converts degrees back to radians. The clamp keeps float rounding at 180 degrees from passing
    // PI.
    cur = cur * PI / 180.0f;
    if (cur > PI)
      cur = PI;
    calling.setProp(prop, new Float(cur));
  }
}
