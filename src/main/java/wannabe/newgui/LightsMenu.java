/*
 * Builds the Lights menu, with submenus for one directional light, a list of point lights and a
 * list of spot lights. actionPerformed routes each click to create, select, adjust or delete a
 * light. Lights are LightBox objects kept in the static Vectors plights and slights, and direct,
 * currs and currp hold the current ones. The On/Off helpers enable only the items that apply to
 * the current light. When more than one light could be chosen, selection takes two steps: action
 * is set to PSELECT or SSELECT and the lights are shown, then selected(LightBox) finishes it.
 * Adjuster dialogs read and write the current spot light through getProp/setProp, keyed by ANGLE,
 * DIREC and CONCEN.
 */
package wannabe.newgui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.DataInputStream;
import java.io.IOException;
import java.util.Vector;

import javax.media.j3d.SpotLight;
import javax.swing.JColorChooser;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.vecmath.Vector3f;

import wannabe.Amazing;
import wannabe.newgui.i18n.event.LocaleChangeEvent;
import wannabe.newgui.i18n.event.LocaleChangeListener;

public class LightsMenu extends JMenu implements ActionListener, Settable,LocaleChangeListener
{
    /**
     * Values of action: NONE means no selection is pending, and PSELECT or SSELECT means the next
     * selected() call picks a point or spot light.
     */
    final static int NONE=0, PSELECT=1, SSELECT=2;
    /**
     * Property keys handed to the adjuster dialogs and switched on in getProp and setProp.
     */
    final static int ANGLE=0, DIREC=1, CONCEN=2;

    /**
     * Localized item labels. actionPerformed compares the action command to these fields with ==,
     * so a command matches only if it is the same String object stored here.
     */
    String SPOT, POINT, DADD, DALTER, DDEL, HIDE, SELECTS,
        DELETES, ALL, SATTN, SDIR, SANGLE, SCONCEN, PATTN, SELECTP,
        DELETEP;

    /**
     * Each LightBox's pos is its index in these lists. Deleting a light nulls its slot instead of
     * removing it, so the other lights keep their indices, and every loop over these lists skips
     * null slots.
     */
    static Vector plights, slights;
    static boolean pdelete, sdelete;
    static JMenuItem dalter, ddel, sselect, sdel, pselect, pdel, sdir, sangle,
                     scon, sattn, pattn;
    /**
     * direct is the single directional light, and currs and currp are the spot and point lights
     * the editing items act on; any of them may be null.
     */
    static LightBox direct, currs, currp;
    /**
     * Pending selection mode, reset to NONE once selected() completes a pick.
     */
    static int action;
    private JMenu dirMenu;
    private JMenu pointMenu;
    private JMenu spotMenu;

    /**
     * The static helpers use the static items assigned here, so this constructor must run before
     * addLight, selected or any On/Off helper is called.
     */
    LightsMenu()
    {
        super(Amazing.mainBundle.getString("LightsMenu_title"));

        Amazing.appLocaleChooser.addLocaleChangeListener(this);

        SPOT = Amazing.mainBundle.getString("LightsMenu_SPOT");
        POINT = Amazing.mainBundle.getString("LightsMenu_POINT");
        DADD = Amazing.mainBundle.getString("LightsMenu_DADD");
        DALTER = Amazing.mainBundle.getString("LightsMenu_DALTER");
        DDEL = Amazing.mainBundle.getString("LightsMenu_DDEL");
        HIDE = Amazing.mainBundle.getString("LightsMenu_HIDE");
        SELECTS = Amazing.mainBundle.getString("LightsMenu_SELECTS");
        DELETES = Amazing.mainBundle.getString("LightsMenu_DELETES");
        ALL = Amazing.mainBundle.getString("LightsMenu_ALL");
        SATTN = Amazing.mainBundle.getString("LightsMenu_SATTN");
        SDIR = Amazing.mainBundle.getString("LightsMenu_SDIR");
        SANGLE = Amazing.mainBundle.getString("LightsMenu_SANGLE");
        SCONCEN = Amazing.mainBundle.getString("LightsMenu_SCONCEN");
        PATTN = Amazing.mainBundle.getString("LightsMenu_PATTN");
        SELECTP =Amazing.mainBundle.getString("LightsMenu_SELECTP");
        DELETEP = Amazing.mainBundle.getString("LightsMenu_DELETEP");

        // Each construction replaces both light lists with empty ones.
        slights = new Vector();
        plights = new Vector();

        dirMenu = new JMenu(Amazing.mainBundle.getString("LightsMenu_dir"));
        add(dirMenu);
        dirMenu.add(ESUtils.getMI(DADD,this));
        dirMenu.add(dalter = ESUtils.getMI(DALTER,this));
        dirMenu.add(ddel = ESUtils.getMI(DDEL,this));
        // Must come after dalter and ddel are assigned, since directOff disables those two items.
        directOff();

        pointMenu = new JMenu(Amazing.mainBundle.getString("LightsMenu_point"));
        add(pointMenu);

        pointMenu.add(ESUtils.getMI(POINT,this));
        pointMenu.add(pselect = ESUtils.getMI(SELECTP,this));
        // Select items stay disabled until a light of that kind is added or loaded.
        pselect.setEnabled(false);
        pointMenu.addSeparator();
        pointMenu.add(pattn=ESUtils.getMI(PATTN,this));
        pointMenu.addSeparator();
        pointMenu.add(pdel = ESUtils.getMI(DELETEP,this));
        spotMenu = new JMenu(Amazing.mainBundle.getString("LightsMenu_spot"));
        add(spotMenu);

        spotMenu.add(ESUtils.getMI(SPOT,this));
        spotMenu.add(sselect = ESUtils.getMI(SELECTS,this));
        sselect.setEnabled(false);
        spotMenu.addSeparator();
        spotMenu.add(sattn=ESUtils.getMI(SATTN,this));
        spotMenu.add(sangle=ESUtils.getMI(SANGLE,this));
        spotMenu.add(sdir=ESUtils.getMI(SDIR,this));
        spotMenu.add(scon=ESUtils.getMI(SCONCEN,this));
        spotMenu.addSeparator();
        spotMenu.add(sdel = ESUtils.getMI(DELETES,this));
        // Disables the spot and point editing items until a light of that kind becomes current.
        spotOff();
        pointOff();
        addSeparator();
        add(ESUtils.getMI(HIDE,this));
        add(ESUtils.getMI(ALL,this));
    }

    /**
     * Commands that need no colour are handled first and each returns. Any other command opens the
     * colour chooser before the DADD, POINT and SPOT branches are reached.
     */
    public void actionPerformed(ActionEvent e)
    {
        String arg = e.getActionCommand();
        Color color;
        LightBox lb;
        if(arg==DALTER)
        {
            if(direct!=null)
                new RotateAdjuster(direct,Amazing.mainBundle.getString("LightsMenu_rot"));
            return;
        }
        if(arg==HIDE)
        {
            setOn(false,slights);
            setOn(false,plights);
            return;
        }
        // Spot lights are hidden first. With exactly one live point light it becomes current at
        // once. Otherwise every point light is shown and the pick waits for selected(). Example:
        // slots [a, null, c] give getPcount()==2, so the PSELECT path is taken.
        if(arg==SELECTP)
        {
            setOn(false,slights);
            if(getPcount()==1)
            {
                currp=getFirstP();
                currp.setOn(true);
                pointOn();
            }
            else
            {
                action=PSELECT;
                Status.tmpSet(Amazing.mainBundle.getString("LightsMenu_select"),
                        Color.black,Color.magenta);
                setOn(true,plights);
            }
            return;
        }
        if(arg==SELECTS)
        {
            setOn(false,plights);
            if(getScount()==1)
            {
                currs=getFirstS();
                currs.setOn(true);
                spotOn();
            }
            else
            {
                action=SSELECT;
                Status.tmpSet(Amazing.mainBundle.getString("LightsMenu_select"),
                          Color.black,Color.magenta);
                setOn(true,slights);
            }
            return;
        }
        if(arg==DDEL)
        {
            removeDirect();
            return;
        }
        if(arg==DELETES)
        {
            // Detaches the light's scene branch and nulls its slot. Example: slots [a, b, c] with
            // b deleted become [a, null, c], so c keeps pos 2 and getScount() returns 2.
            currs.bg.detach();
            slights.setElementAt(null,currs.pos);
            currs=null;
            spotOff();
            // The select item is disabled only when no live spot light is left.
            if(getScount()==0)
                sselect.setEnabled(false);
            return;
        }
        if(arg==DELETEP)
        {
            currp.bg.detach();
            plights.setElementAt(null,currp.pos);
            currp=null;
            pointOff();
            if(getPcount()==0)
                pselect.setEnabled(false);
            return;
        }
        if(arg==SATTN)
        {
            // Opens the attenuation dialog on the current spot light; PATTN below does the same
            // for the current point light.
            new AttnBox(currs);
            return;
        }
        if(arg==PATTN)
        {
            new AttnBox(currp);
            return;
        }
        if(arg==SANGLE)
        {
            // The angle dialog opens only when a spot light is selected.
            if(currs!=null)
                adjustAngle();
            return;
        }
        if(arg==SDIR)
        {
            // The current direction is copied into a fresh vector and handed straight to
            // VectorAdjuster, with this menu as the Settable target. getProp(DIREC) returns null,
            // so it gives no direction.
            Vector3f direction = new Vector3f();
            ((SpotLight)currs.light).getDirection(direction);
            new VectorAdjuster(DIREC,direction,Amazing.mainBundle.getString("LightsMenu_modify"),this);
            return;
        }
        if(arg==SCONCEN)
        {
            new FloatChange(CONCEN,this,Amazing.mainBundle.getString("LightsMenu_con"));
            return;
        }
        if(arg==ALL)
        {
            deleteAll();
            return;
        }
        // Returns null if the dialog is cancelled, and in that case no light is created.
        color=JColorChooser.showDialog(Grid.handle,Amazing.mainBundle.getString("LightsMenu_color"),Color.white);
        Bar.handle.repaint();
        if(color==null)
            return;
        // light types: 0 = directional, 1 = spot, 2 = point
        if(arg==DADD)
        {
            // Only one directional light can exist, so any old one is detached before the new one
            // is made.
            removeDirect();
            direct=new LightBox(0,color);
			directOn();
			direct.addTo(Grid.objScale);
            return;
        }
        if(arg==POINT)
        {
            // All lights are hidden, and the new light is appended with pos equal to the list size
            // before the add. Example: with 2 slots, the new light gets pos 2 and becomes currp.
            allOff();
            lb=new LightBox(2,color);
            if(lb!=null)
            {
                lb.pos=plights.size();
                plights.addElement(lb);
				pointOn();
				lb.addTo(Grid.objScale);
            }
            pselect.setEnabled(true);
            pointOn();
            currp=lb;
            return;
        }
        if(arg==SPOT)
        {
            // Same steps as POINT, but the light goes into slights and becomes currs.
            allOff();
            lb=new LightBox(1,color);
            if(lb!=null)
            {
                lb.pos=slights.size();
                slights.addElement(lb);
				spotOn();
				lb.addTo(Grid.objScale);
            }
            sselect.setEnabled(true);
            spotOn();
            currs=lb;
            return;
        }
    }

    /**
     * Loads one light from a saved stream and adds it to Grid.objScale. A directional light (type
     * 0) replaces any existing one. Spot (1) and point (2) lights are appended hidden, with pos
     * equal to their index, and they enable their select item. No loaded light becomes current.
     */
    static void addLight(DataInputStream stream)throws IOException
    {
        int type = stream.read();
        // The stream holds one type byte and the colour (CUtils.readColor). LightBox reads the
        // rest of the record itself.
        LightBox lbox=new LightBox(type,CUtils.readColor(stream),stream);
        switch(type)
        {
            case 0: // directional
                removeDirect();
                directOn();
                // directOn only enables items, so assigning direct after it is safe.
                direct=lbox;
                break;
            case 1: // spot
                sselect.setEnabled(true);
                lbox.setOn(false);
                lbox.pos=slights.size();
                slights.addElement(lbox);
                break;
            case 2: // point
                pselect.setEnabled(true);
                lbox.setOn(false);
                lbox.pos=plights.size();
                plights.addElement(lbox);
                break;
        }
		lbox.addTo(Grid.objScale);
    }

    void adjustAngle()
    {
        // Passes this menu as the Settable, so the dialog works on the ANGLE property of currs.
        new AngleAdjust(ANGLE,Amazing.mainBundle.getString("LightsMenu_ext"),LightsMenu.this);
    }

    /**
     * Hides every spot and point light; the directional light is not touched.
     */
    static void allOff()
    {

        setOn(false,slights);
        setOn(false,plights);
    }

    /**
     * Detaches every light, empties both lists and disables the directional, point and spot
     * editing items.
     */
    static void deleteAll()
    {

        deleteAllS();
        deleteAllP();
        removeDirect();

        System.gc();

        pointOff();
        spotOff();

    }

    static void deleteAllP()
    {

        // Null slots are skipped. removeAllElements then sets the size to 0, so the next light
        // added gets pos 0.
        int size = plights.size();
        LightBox lb;
        for(int i =0;i<size;i++)
        {
            Object o=plights.elementAt(i);
            if(o!=null)
            {
                lb=(LightBox)o;
                lb.bg.detach();
            }
        }
        plights.removeAllElements();
    }

    static void deleteAllS()
    {

        int size = slights.size();
        LightBox lb;
        for(int i =0;i<size;i++)
        {
            Object o=slights.elementAt(i);
            if(o!=null)
            {
                lb=(LightBox)o;
                lb.bg.detach();
            }
        }
        slights.removeAllElements();
    }

    static void directOff()
    {
        dalter.setEnabled(false);
        ddel.setEnabled(false);
    }

    static void directOn()
    {
        dalter.setEnabled(true);
        ddel.setEnabled(true);
    }

    /**
     * Returns the first live point light, or null if every slot is empty; getFirstS does the same
     * for spot lights.
     */
    static LightBox getFirstP()
    {
        int size = plights.size();
        for(int i =0;i<size;i++)
            if(plights.elementAt(i)!=null)
                return (LightBox)plights.elementAt(i);
        return null;
    }

    static LightBox getFirstS()
    {
        int size = slights.size();
        for(int i =0;i<size;i++)
            if(slights.elementAt(i)!=null)
                return (LightBox)slights.elementAt(i);
        return null;
    }

    /**
     * Counts the non-null slots. For an empty list, the early return gives the same 0 the loop
     * would.
     */
    static int getPcount()
    {
        int size = plights.size(),k=0;
        if(size==0)
            return 0;
        for(int i =0;i<size;i++)
            if(plights.elementAt(i)!=null)
                k++;
        return k;
    }

    /**
     * Reads from currs's SpotLight, so currs must be non-null for ANGLE and CONCEN. Example:
     * getProp(ANGLE) returns the spread angle boxed as a Float.
     */
    public Object getProp(int prop)
    {
        switch(prop)
        {
            case DIREC:
                return null;
            case ANGLE:

                return new Float(((SpotLight)currs.light).getSpreadAngle());
            case CONCEN:

                return new Float(((SpotLight)currs.light).getConcentration());
        }
        return null;
    }

    static int getScount()
    {
        int size = slights.size(),k=0;
        if(size==0)
            return 0;

        for(int i =0;i<size;i++)
            if(slights.elementAt(i)!=null)
                k++;
        return k;
    }

    static void pointOff()
    {
        pdel.setEnabled(false);
        pattn.setEnabled(false);
    }

    /**
     * Calls spotOff first so that only one light kind's editing items are enabled at a time;
     * spotOn mirrors this with pointOff.
     */
    static void pointOn()
    {
        spotOff();
        pdel.setEnabled(true);
        pattn.setEnabled(true);
    }

    /**
     * Does nothing when no directional light exists.
     */
    static void removeDirect()
    {
        if(direct!=null)
        {
			direct.bg.detach();
			direct=null;
			directOff();
		}
    }

    /**
     * Called with a chosen LightBox. Does nothing unless a selection is pending. Example: with
     * action==SSELECT, lbox becomes currs, currp is cleared, spot items are enabled and point
     * items disabled, then every light is hidden and only lbox is shown.
     */
    static void selected(LightBox lbox)
    {
        switch(action)
        {
            case PSELECT:
                currp=lbox;
                currs=null;
                pointOn();
                break;
            case SSELECT:
                currs=lbox;
                currp=null;
                spotOn();
                break;
            default:
                return;
        }
        action=NONE;
        Status.unset();
        allOff();
        lbox.setOn(true);
    }

    /**
     * Turns every live light in the given list on or off, skipping null slots.
     */
    static void setOn(boolean on, Vector lights)
    {
        int size = lights.size();
        LightBox lb;
        for(int i =0;i<size;i++)
        {
            Object o=lights.elementAt(i);
            if(o!=null)
            {
                lb=(LightBox)o;
                lb.setOn(on);
            }
        }
    }

    /**
     * Writes to currs's SpotLight. The value must be a Vector3f for DIREC and a Float for ANGLE
     * and CONCEN. For CONCEN the Float is cut to an int first, so 12.7 is stored as 12.0.
     */
    public void setProp(int prop,Object value)
    {
        float val;
        switch(prop)
        {
            case DIREC:
                ((SpotLight)currs.light).setDirection((Vector3f)value);
                break;
            case ANGLE:
                val=((Float)value).floatValue();
                ((SpotLight)currs.light).setSpreadAngle(val);
                break;
            case CONCEN:
                val=((Float)value).intValue();
                ((SpotLight)currs.light).setConcentration(val);
                break;
        }
    }

    static void spotOff()
    {
        sdel.setEnabled(false);
        sdir.setEnabled(false);
        sangle.setEnabled(false);
        scon.setEnabled(false);
        sattn.setEnabled(false);
    }

    static void spotOn()
    {
        pointOff();
        sdel.setEnabled(true);
        sdir.setEnabled(true);
        sangle.setEnabled(true);
        scon.setEnabled(true);
        sattn.setEnabled(true);
    }

    /**
     * Resets the menu titles and reloads the label fields from the current bundle. invalidate
     * marks the menu so its layout is recomputed.
     */
    public void localeChanged(LocaleChangeEvent evt) {
        this.setText(Amazing.mainBundle.getString("LightsMenu_title"));
        dirMenu.setText(Amazing.mainBundle.getString("LightsMenu_dir"));
        pointMenu.setText(Amazing.mainBundle.getString("LightsMenu_point"));
        spotMenu.setText(Amazing.mainBundle.getString("LightsMenu_spot"));

        SPOT = Amazing.mainBundle.getString("LightsMenu_SPOT");
        POINT = Amazing.mainBundle.getString("LightsMenu_POINT");
        DADD = Amazing.mainBundle.getString("LightsMenu_DADD");
        DALTER = Amazing.mainBundle.getString("LightsMenu_DALTER");
        DDEL = Amazing.mainBundle.getString("LightsMenu_DDEL");
        HIDE = Amazing.mainBundle.getString("LightsMenu_HIDE");
        SELECTS = Amazing.mainBundle.getString("LightsMenu_SELECTS");
        DELETES = Amazing.mainBundle.getString("LightsMenu_DELETES");
        ALL = Amazing.mainBundle.getString("LightsMenu_ALL");
        SATTN = Amazing.mainBundle.getString("LightsMenu_SATTN");
        SDIR = Amazing.mainBundle.getString("LightsMenu_SDIR");
        SANGLE = Amazing.mainBundle.getString("LightsMenu_SANGLE");
        SCONCEN = Amazing.mainBundle.getString("LightsMenu_SCONCEN");
        PATTN = Amazing.mainBundle.getString("LightsMenu_PATTN");
        SELECTP = Amazing.mainBundle.getString("LightsMenu_SELECTP");
        DELETEP = Amazing.mainBundle.getString("LightsMenu_DELETEP");
        this.invalidate();
    }
}
