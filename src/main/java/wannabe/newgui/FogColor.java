package wannabe.newgui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.ExponentialFog;
import javax.swing.JColorChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.vecmath.Color3f;

import wannabe.Amazing;
import wannabe.newgui.i18n.event.LocaleChangeEvent;
import wannabe.newgui.i18n.event.LocaleChangeListener;

/**
 * Allows the user to pick a Fog Color
*/
public class FogColor extends JMenu implements ActionListener,Settable,Props,
  LocaleChangeListener
{
	String CUSTOM;
	String REMOVE;
	
	/**
	 * The only created instance of this object
	*/
	static FogColor handle;
	static Color fog = Color.black;
  static BranchGroup bg;
  static PercentAdjust pa;
  static ExponentialFog ef;
  static int density = 100;
  static JMenuItem rem;
  
  /**
   * Initializes a new instance of the <code>FogColor</code> class.
   * <i>Package private, this is a singleton</i>
   */
  FogColor()
  {
  	super(Amazing.mainBundle.getString("FogColor_title"));
    Amazing.appLocaleChooser.addLocaleChangeListener(this);
  	CUSTOM = Amazing.mainBundle.getString("FogColor_custom");
  	REMOVE = Amazing.mainBundle.getString("FogColor_remove");
  	// The static addFog and removeIt use pa and rem, so this constructor must run before either is
  	// called.
  	handle = this;
 		
 		add(ESUtils.getMI(CUSTOM,this));
  	add(pa = new PercentAdjust(19,Amazing.mainBundle.getString("FogColor_den"),this));
    // The density adjuster and the remove item are enabled only while fog is in the scene.
    pa.setEnabled(false);
  	add(rem = ESUtils.getMI(REMOVE,this));
  	rem.setEnabled(false);
  }
  
  // Listens for selection events from the user
  //
	public void actionPerformed(ActionEvent e)
	{
    Color c = null;
		String act = e.getActionCommand();
		if(act == REMOVE)
	  	removeIt();
		else if(act == CUSTOM)
		{
			// Cancel returns null, which leaves the current fog as it is.
			c = JColorChooser.showDialog(Grid.handle,CUSTOM,fog);
			Bar.handle.repaint();
			if(c == null)
				return;
			addFog(c);
		}
	}
  
  // Adds the fog
  //
  static void addFog(Color c)
  {
  	rem.setEnabled(true);
  	fog = c;
  	Color3f cf = APLib.getColor(c);
  	// Only one fog branch is kept, so picking a new colour replaces the old fog rather than
  	// stacking another.
  	if(bg != null)
	    bg.detach();
		ef = new ExponentialFog(cf);
		ef.setCapability(ExponentialFog.ALLOW_DENSITY_WRITE);
		ef.setInfluencingBounds(DataUtils.bnds);
  	bg = new BranchGroup();   	
    // Detach must be allowed, because addFog and removeIt detach this branch while it is live.
    bg.setCapability(BranchGroup.ALLOW_DETACH); 
    bg.setCapability(BranchGroup.ALLOW_CHILDREN_READ); 
    bg.addChild(ef);
    Grid.objRoot.addChild(bg);
    pa.setEnabled(true);
	}
  
  /**
   * Gets a property from this instance
   * @param prop
   * @return the desired property
  */
  public Object getProp(int prop)
  {
  	switch(prop)
  	{
  		case 19:
  			return new Integer(density);
  		default:
  			return null;
  	}
  }
  
  //
  // Removes the fog effect from scene rendering
  //
  static void removeIt()
  {
  	if(bg != null)
  	{
  		bg.detach();
  		bg = null;
  		ef = null;
  	}
  	pa.setEnabled(false);
  	rem.setEnabled(false);
  }
  
  /**
   * Sets a property to this instance
   * @param prop
   * @param o
  */
  public void setProp(int prop,Object o)
  {
  	switch(prop)
  	{
  		case 19:
  			density = ((Integer)o).intValue();
  			// density is a percentage: 100 maps to 1.0 and 25 to 0.25. ef must already exist,
  			// which holds while pa is enabled.
  			if(density == 0)
  				ef.setDensity(0);
  			else
    			ef.setDensity((float)density / 100);
  			break;
  	}
  }
  
  // Called to save the fog into a file
  //
  static void writeFog(DataOutputStream dos) throws IOException
  {
  	// 0 means no fog. Otherwise the RGB value and then the density are written. An opaque colour
  	// carries alpha 0xFF, so black writes 0xFF000000 and is never 0.
  	if(bg == null)
  		dos.writeInt(0);
  	else
  	{
  		dos.writeInt(fog.getRGB());
  		dos.writeInt(density);
  	}
  }

  /**
   * Called when the locale changes, enables proper translation
   * @param evt
   */
  public void localeChanged(LocaleChangeEvent evt)
  {
    // Reloads the title and action strings for the new locale.
    setText(Amazing.mainBundle.getString("FogColor_title"));
    CUSTOM = Amazing.mainBundle.getString("FogColor_custom");
    REMOVE = Amazing.mainBundle.getString("FogColor_remove");
  }
}
