/*
 * Builds the main menu bar from its own File and GRF menus and the other menus, appended in a
 * fixed order, and creates a popup menu kept in a static field. actionPerformed turns the tool bar
 * off and then runs the command whose static label string matches. The colour helpers share one
 * 16-entry palette: addColors makes items whose action command is the index as text, and getColor
 * turns that text back into a Color. Locale changes reload the labels and both menu titles.
 */
package wannabe.newgui;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import wannabe.Amazing;
import wannabe.newgui.i18n.event.LocaleChangeEvent;
import wannabe.newgui.i18n.event.LocaleChangeListener;
import wannabe.realistic.GRFImporter;
import wannabe.zeus.QTree;

public class MBar extends JMenuBar implements ActionListener, LocaleChangeListener
{
    /**
     * Labels indexed to match getColor's cases. Example: index 7 is "Dark red" and maps to
     * darkRed, so both must be kept in the same order.
     */
    static String[] colors={"Black","Dark gray","Light Gray","Dark blue","Blue",
                            "Cyan","Magenta","Dark red","Red","Dark green",
                            "Green","Dark yellow","Yellow","Orange","Pink",
                            "White"};

    /**
     * These static fields read the bundle when the class is first loaded, so Amazing.mainBundle
     * must be set before MBar is first used.
     */
    static String OPEN    = Amazing.mainBundle.getString("MBar_OPEN");
    static String ADD     = Amazing.mainBundle.getString("MBar_ADD");
    static String SAVE    = Amazing.mainBundle.getString("MBar_SAVE");
    static String SAVE_AS = Amazing.mainBundle.getString("MBar_SAVE_AS");
    static String DEF     = Amazing.mainBundle.getString("MBar_DEF");
    static String IMP     = Amazing.mainBundle.getString("MBar_IMP");
    static String CAT     = Amazing.mainBundle.getString("MBar_CAT");
    static String QTREE   = Amazing.mainBundle.getString("MBar_QTREE");
    static String TEX     = Amazing.mainBundle.getString("MBar_TEX");
    static String CAT2    = Amazing.mainBundle.getString("MBar_CAT2");

    static JMenu file;
    static JMenu grf;

    static JPopupMenu properties;
    static Color darkRed = new Color(204,0,102), darkGreen = new Color(0,153,51),
                 darkBlue = new Color(51,0,102), lightGray = new Color(204,204,204),
                 darkGray = new Color(102,102,102), darkYellow = new Color(204,153,51),
                 orange = new Color(255,204,102), pink = new Color(255,153,153);
    /**
     * Set true after an open or add; nothing here ever sets it back to false.
     */
    static boolean modelLoaded = false;

    MBar()
    {
        super();        

        Amazing.appLocaleChooser.addLocaleChangeListener(this);

        file = new JMenu(Amazing.mainBundle.getString("MBar_title"));
        file.add(ESUtils.getMI(OPEN,MBar.this));
        file.add(ESUtils.getMI(ADD,MBar.this));
        file.add(ESUtils.getMI(SAVE,MBar.this));
        file.add(ESUtils.getMI(SAVE_AS,MBar.this));
        this.add(file);
        this.add(new BackgroundMenu());
        this.add(new LightsMenu());
        this.add(new ViewMenu());
        grf = new JMenu(Amazing.mainBundle.getString("MBar_grf"));
        grf.add(ESUtils.getMI(DEF,MBar.this));
        grf.add(ESUtils.getMI(IMP,MBar.this));
        grf.add(ESUtils.getMI(CAT,MBar.this));
        grf.add(ESUtils.getMI(QTREE,MBar.this));
        grf.addSeparator();
        grf.add(ESUtils.getMI(TEX,MBar.this));
        grf.add(ESUtils.getMI(CAT2,MBar.this));
        this.add(grf);
        this.add(ModelProperties.handle);
        this.add(new ToolsMenu());
        this.add(new OptionsMenu());
        this.add(Amazing.appLocaleChooser);
        this.add(new HelpMenu());

        properties=new JPopupMenu();
    }

    public void actionPerformed(ActionEvent e){
        String arg = e.getActionCommand();
        // Runs before every command, including ones that match no label.
        ToolBar.setOff();
        if(arg==ADD){
            LayoutFile.openModel();
            modelLoaded = true;
        }
        else if(arg==OPEN){
            LayoutFile.newModel();
            modelLoaded = true;
        }
        else if(arg==SAVE)
            LayoutFile.saveAll(false);
        else if(arg==SAVE_AS)
            LayoutFile.saveAll(true);
        else if(arg==DEF){
            new CreateAsistant();
        }
        else if(arg==CAT)
            Amazing.editor.showCatalog();
        else if(arg==IMP)
            new GRFImporter();
        else if(arg==QTREE)
            new QTree();
        else if(arg==TEX)
            new TextureAsistant();
        else if(arg==CAT2)
            Amazing.texCollection.showCatalog();
    }

    /**
     * b must also implement ActionListener, or the cast throws ClassCastException. Example: for
     * i=7 the item reads "Dark red", has action command "7" and an icon in getColor("7").
     */
    static void addColors(JMenu b)
    {
        int size = colors.length;
        JMenuItem m;
        for(int i=0;i<size;i++)
        {
            m=new JMenuItem(colors[i]);
            m.setHorizontalTextPosition(JMenuItem.RIGHT);
            m.setIcon(new IconSquare(getColor(String.valueOf(i))));
            m.addActionListener((ActionListener)b);
            m.setActionCommand(String.valueOf(i));
            b.add(m);
        }
    }

    /**
     * Throws NumberFormatException on non-numeric text and returns null for numbers outside 0–15.
     */
    static Color getColor(String color)
    {
        switch(Integer.parseInt(color))
        {
            case 0: return Color.black;
            case 1: return darkGray;
            case 2: return lightGray;
            case 3: return darkBlue;
            case 4: return Color.blue;
            case 5: return Color.cyan;
            case 6: return Color.magenta;
            case 7: return darkRed;
            case 8: return Color.red;
            case 9: return darkGreen;
            case 10: return Color.green;
            case 11: return darkYellow;
            case 12: return Color.yellow;
            case 13: return orange;
            case 14: return pink;
            case 15: return Color.white;
        }
        return null;
    }

    /**
     * Updates the static labels that actionPerformed compares against, and the two menu titles
     * built in this class.
     */
    public void localeChanged(LocaleChangeEvent evt) {
        OPEN    = Amazing.mainBundle.getString("MBar_OPEN");
        ADD     = Amazing.mainBundle.getString("MBar_ADD");
        SAVE    = Amazing.mainBundle.getString("MBar_SAVE");
        SAVE_AS = Amazing.mainBundle.getString("MBar_SAVE_AS");
        DEF     = Amazing.mainBundle.getString("MBar_DEF");
        IMP     = Amazing.mainBundle.getString("MBar_IMP");
        CAT     = Amazing.mainBundle.getString("MBar_CAT");
        QTREE     = Amazing.mainBundle.getString("MBar_QTREE");
        TEX     = Amazing.mainBundle.getString("MBar_TEX");
        CAT2    = Amazing.mainBundle.getString("MBar_CAT2");
        file.setText(Amazing.mainBundle.getString("MBar_title"));
        grf.setText(Amazing.mainBundle.getString("MBar_grf"));
    }
}
