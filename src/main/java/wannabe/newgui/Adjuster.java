package wannabe.newgui;

/**
 * Adjuster interface for dynamic ArrowPanel system.
 * 
 */
interface Adjuster {

  /**
   * Alter interface value by specified delta, then return new value as string.
   * @param delta the amount to adjust numerical value by, either positively or negatively
   *
   */
  public String alterValue(int delta);

  /**
   * Set value for adjusted item (object or property).
   */
  public void setValue();
}
