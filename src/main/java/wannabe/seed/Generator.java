/*
 * Interactive Swing window that builds a sampling tree over one of several loaded images and draws
 * the tree's leaf regions and sample points on a canvas covering the square from -1 to 1 on both
 * axes. The constructor loads each image, builds the controls in createContents, then calls
 * setQuadtree. Each parameter control stores its setting, in a field or in the static node
 * settings, and then calls setQuadtree again. setQuadtree builds either a SampleQuadtree
 * (top-down) or a VarianceTree (bottom-up) and refills the points, regions, maxpoints and values
 * lists, and paint draws from those lists alone. exportSamples writes the current points to a file
 * as pixel coordinates of the image last chosen with the update button.
 */
package wannabe.seed;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.HeadlessException;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import wannabe.newgui.ESUtils;
import wannabe.realistic.math.Vector2D;
import wannabe.realistic.math.Vector4D;
import wannabe.zeus.base.NormalizedVector;
import wannabe.newgui.ColumnLayout;


/**
 *
 * Sample Generator Interface
 */
public class Generator extends Canvas implements  KeyListener, ActionListener
{

  /**
   * Image files loaded in the constructor, one TabularTarget and one tab each, in this order; an
   * index into this array also indexes imageData and the tabs.
   */
  private static String[] data = {"emotico.jpg", "lena.jpg", "peppers.jpg","teapot.jpg", "woodman.jpg", "degradado.jpg", "single.jpg"};
  /**
   * Index of the image the tree is built from; it starts at the sixth entry and changes only when
   * the update button is pressed, not when a tab is clicked.
   */
  private int defaultId = 5;

  /**
   * Static, so it is shared by every instance; in single mode setQuadtree overwrites it with the
   * leaf sample count, and that count stays in force after switching back.
   */
  public static int nSamples = 10;

  private static final long serialVersionUID = 1L;

  /**
   * Set to the most recent instance at the end of its constructor, after the first tree is built.
   */
  public static Generator handler=null;

  /**
   * After setQuadtree, the tree that matches theDescent is the one assigned; the other is left
   * null.
   */
  protected SampleQuadtree adaptive;
  protected VarianceTree selective;

  /**
   * Top-down nMax setting, shown on a slider as ten times its value, so 1.5 sits at slider
   * position 15.
   */
  private float avgnMax = 1.5f;
  /**
   * Split tolerance used by both trees, shown on a slider as a hundredth step, so 0.05 sits at
   * position 5.
   */
  private float epsilon = 0.05f;

  /**
   * Canvas centre, recomputed on every paint.
   */
  private Point base = new Point( 0, 0 );
  
  private JRadioButton depthOption[];
  public JFrame frame;
  private Point graphsize = new Point( 0, 0 );

  private JSlider guiNSamples;
  private JSlider guiEps;
  private TabularTarget imageData[]=new TabularTarget[data.length];
  private JRadioButton limitSamples;
  private JSlider guiNMax;
  private JLabel maxText = new JLabel();
  
  protected NormalizedVector normal;
  protected NormalizedVector observer;
  
  /**
   * Sample positions in world coordinates, drawn in red and written by exportSamples.
   */
  private Vector<Vector2D> points;
  private Vector<Vector2D> maxpoints;
  private int pointSize = 2;
  
  private int leftMargin,  rightMargin,  topMargin,  bottomMargin;
  /**
   * Leaf rectangles as upper-left x and y, then width and height; values holds one grey level per
   * region in the same order.
   */
  private Vector<Vector4D> regions;
  private JRadioButton sampleLeafs;
  private JLabel samplesText, nodesText, epsText;
  protected boolean showAllRegions = true;
  protected boolean showMax = false;
  protected boolean samplesAreLimited = false;
  private JCheckBox showMaxPoints, showImage, showRedSamples, showRegions, fillRegions;

  private JRadioButton what0, what1, how0, how1;
  private ButtonGroup whatgroup, howgroup, samplesgroup;
    /**
     * World bounds mapped onto the canvas by getXGraph and getYGraph; both axes run from -1 to 1.
     */
    private float xMin,  xMax,  yMin,  yMax;
    private JButton updateButton, exportButton;
  protected boolean showSamples = true;
  private boolean standalone = false;

  private JTabbedPane tab;
  
  /**
   * Split criterion passed to SampleQuadtree; only the top-down tree takes it.
   */
  private int theCriteria;
  private int theDescent;

  /**
   * The two values theDescent is compared with to pick which tree setQuadtree builds.
   */
  public static int TOP_DOWN=0;
  public static int BOTTOM_UP=1;

  private Vector<Float> values;
  
  /**
   * Loads the images, builds the window and the initial tree
   */
  public Generator() throws HeadlessException
  {
    // The lists must exist before createContents, because it finishes by showing the frame, which
    // can trigger paint.
    super();

    points = new Vector<Vector2D>();
    regions = new Vector<Vector4D>();
    maxpoints = new Vector<Vector2D>();
    values = new Vector<Float>();
    
    bottomMargin = 2;
    topMargin = 2;
    rightMargin = 2;
    leftMargin = 2;
    yMin = -1.0f;
    xMin = -1.0f;
    yMax =1.0f;
    xMax = 1.0f;

    // Matches the bottom-up radio button that createContents selects.
    theDescent = BOTTOM_UP;
    // Images are loaded before createContents because it adds each one as a tab.
    for (int i=0;i<data.length;i++)
    {
      imageData[i]=new TabularTarget( data[i] );
    }
    // setQuadtree reads the check boxes and labels made here, so this call must come first.
    createContents();
    setQuadtree();
    handler=this;
  }

    // <editor-fold defaultstate="collapsed" desc="actionPerformed()">
  /**
   * Handles the criteria and approach radio buttons
   * @param e the action event
   */
  @Override
  public void actionPerformed(ActionEvent e)
  {
    // The criterion is recorded in both modes but is only used when the approach is top-down.
    if (what0.isSelected())
      theCriteria=SampleQuadtree.INTENSITY;
    else
      theCriteria=SampleQuadtree.VARIANCE;
    
    // The criteria buttons and the nMax slider are enabled only in top-down mode, since the
    // bottom-up tree ignores them.
    boolean sel=how0.isSelected();
    if (sel)
      theDescent=TOP_DOWN;
    else
      theDescent=BOTTOM_UP;
    
    what0.setEnabled(sel);
    what1.setEnabled(sel);

    guiNMax.setEnabled( sel );

    setQuadtree();
    repaint();
  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="centerDialog()">
  /**
   * Places the frame around the middle of the screen and shows it.
   */
  protected void centerDialog()
  {
    int x, y;
    // The canvas size is used here, not the frame's: with a 1920 by 1080 screen and a 500 by 375
    // canvas, x = 960 - 250 = 710 and y = 540 - 187 = 353, the window's top-left corner.
    Dimension screenSize = this.getToolkit().getScreenSize();
    Dimension size = this.getSize();
    screenSize.height /= 2;
    screenSize.width /= 2;
    size.height /= 2;
    size.width /= 2;
    y =   ( screenSize.height - size.height );
    x =  (  screenSize.width -  size.width  );
    frame.setLocation(  x,  y  );
    frame.setVisible(true);

  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="changeImage()">
  /** Handles change image from graphic interface
   * 
   */
  protected void changeImage()
  {
    // The image in use becomes the selected tab's; clicking a tab alone changes only what the
    // right panel shows.
    defaultId=tab.getSelectedIndex();
    setQuadtree();
    repaint();    
  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="changeMaxPoints()">
  /**
   * Handles the request to view max points
   *
   */
  protected void changeMaxPoints()
  {
    this.showMax = showMaxPoints.isSelected();
    this.repaint();
  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="changePoints()">
  /**
   * Handles the request to view random points
   *
   */
  protected void changePoints()
  {
    this.showSamples = showRedSamples.isSelected();
    this.repaint();
  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="changeRegions()">
  /**
   * Handles the change in the regions
   * 
   */
  protected void changeRegions()
  {
    this.showAllRegions = showRegions.isSelected();
    this.repaint();
  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="createContents()">
  /**
   *  Builds the main Window
   */
  protected void createContents()
  {
    // Initial canvas size, which centerDialog reads when it places the frame.
    setSize( 500, 375 );
    frame = new JFrame( "Wannabe Seed Generator" );
    frame.addWindowListener( new WindowAdapter()
    {

      @Override
      public void windowClosing( WindowEvent winEvent )
      {
        // standalone is set by main only after the constructor returns, so only a window started
        // from main ends the program; otherwise closing just hides it.
        if ( standalone ) {
          System.exit(  0  );
        } else
        frame.setVisible( false );
      }
    }  );

    this.addKeyListener(this);

    JPanel lines=new JPanel();
    lines.setLayout(new ColumnLayout());

    JPanel p_one=new JPanel();
    p_one.add(new JLabel("Samples "));
    // Sample count from 1 to 2000; the minimum of 1 keeps the sample array built in setQuadtree
    // from being empty.
    guiNSamples = new JSlider( JSlider.HORIZONTAL, 1, 2000, nSamples );
    Rectangle dim=guiNSamples.getBounds();
    guiNSamples.setBounds( dim.x, dim.y, (int)( dim.width *0.5f), dim.height );
    guiNSamples.setPaintLabels(true);
    guiNSamples.setPaintTicks(true);
    guiNSamples.setEnabled(!samplesAreLimited);

    guiNSamples.addChangeListener( new ChangeListener()
    {
        @Override
        public void stateChanged( ChangeEvent e )
        {
          // In single mode the slider only shows the tree's count (setNSamplesSlider, called from
          // setQuadtree), so nothing is rebuilt here.
          if (samplesAreLimited) return;
          nSamples = guiNSamples.getValue();
          samplesText.setText( Integer.toString(nSamples)  );
          setQuadtree();
          repaint();
        }
      }  );
    
    p_one.add(guiNSamples);
    samplesText = new JLabel();
    samplesText.setText( Integer.toString(nSamples)  );
    p_one.add(samplesText);
    lines.add(p_one);
    
    JPanel p_two=new JPanel();
    p_two.add(new JLabel("Depth "));
    ButtonGroup depthGroup = new ButtonGroup();
    depthOption=new JRadioButton[5];
    ActionListener seleccionador=new ActionListener()
    {
        @Override
        public void actionPerformed(ActionEvent actionevent)
        {
           // The buttons share a group, so only one is selected, and the tree is rebuilt once with
           // depth equal to that button's label.
           for (int i=0;i<5;i++)
           {
              if (depthOption[i].isSelected())
              {
                // Both tree node classes hold the depth limit as a static value, so both are set
                // whichever tree is built next.
                SampleQuadtreeNode.maxLevelOfDepth=i+1;
                VarianceTreeNode.maxLevelOfDepth=i+1;

                setQuadtree();
                repaint();
              }
           }
        }


    };

    depthOption[0]=new JRadioButton("1");
    depthOption[0].setSelected(false);
    depthGroup.add(depthOption[0]);
    depthOption[0].addActionListener(seleccionador);
    p_two.add(depthOption[0]);

    depthOption[1]=new JRadioButton("2");
    depthOption[1].setSelected(false);
    depthGroup.add(depthOption[1]);
    depthOption[1].addActionListener(seleccionador);
    p_two.add(depthOption[1]);

    depthOption[2]=new JRadioButton("3");
    depthOption[2].setSelected(true);
    depthGroup.add(depthOption[2]);
    depthOption[2].addActionListener(seleccionador);
    p_two.add(depthOption[2]);

    depthOption[3]=new JRadioButton("4");
    // ButtonGroup.add clears a selected button when the group already has a selection, so "3" is
    // the one that starts selected.
    depthOption[3].setSelected(true);
    depthGroup.add(depthOption[3]);
    depthOption[3].addActionListener(seleccionador);
    p_two.add(depthOption[3]);

    depthOption[4]=new JRadioButton("5");
    depthOption[4].setSelected(true);
    depthGroup.add(depthOption[4]);
    depthOption[4].addActionListener(seleccionador);
    p_two.add(depthOption[4]);

    // The depth in force starts as the one shown selected
    for (int i=0;i<5;i++) if (depthOption[i].isSelected()) SampleQuadtreeNode.maxLevelOfDepth=VarianceTreeNode.maxLevelOfDepth=i+1;
    nodesText = new JLabel();
    p_two.add(nodesText);
    lines.add(p_two);

    JPanel p_three=new JPanel();
    p_three.add(new JLabel("nMax "));
    // Slider positions 1 to 100 map to nMax 0.1 to 10.0 by dividing by 10.
    guiNMax = new JSlider( JSlider.HORIZONTAL, 1, 100, (int) (avgnMax  * 10f) );
    Rectangle dim2=guiNMax.getBounds();
    guiNMax.setBounds( dim2.x, dim2.y, (int)( dim2.width*0.5f ), dim2.height);
    guiNMax.setPaintLabels(true);
    guiNMax.setPaintTicks(true);
    guiNMax.setEnabled( theDescent==TOP_DOWN);

    guiNMax.addChangeListener(new ChangeListener()
    {
        @Override
        public void stateChanged( ChangeEvent e )
        {
          // Float division, so position 15 gives 1.5.
          avgnMax = (float) guiNMax.getValue()/10f;
          maxText.setText( Float.toString(avgnMax) );
          setQuadtree();
          repaint();
        }
      }  );

    p_three.add(guiNMax);
    p_three.add(maxText);
    lines.add(p_three);

    JPanel p_four=new JPanel();
    p_four.add(new JLabel("EPS "));
    int eps= (int) (epsilon * 100f);
    // Positions 1 to 10 map to epsilon 0.01 to 0.10.
    guiEps = new JSlider( JSlider.HORIZONTAL, 1, 10, eps );
    Rectangle dim3=guiEps.getBounds();
    guiEps.setBounds( dim3.x, dim3.y, (int)( dim3.width*0.5f ), dim3.height);
    guiEps.setPaintLabels(true);
    guiEps.setPaintTicks(true);
    // Enabled only when the tool opens in bottom-up mode; actionPerformed does not change it
    // later.
    guiEps.setEnabled( theDescent==BOTTOM_UP);

    guiEps.addChangeListener(new ChangeListener()
    {
        @Override
        public void stateChanged( ChangeEvent e )
        {
          // Epsilon applies to both trees: setQuadtree copies it into the node class of whichever
          // tree it builds.
          epsilon = (float) guiEps.getValue()/100f;
          epsText.setText( Float.toString(epsilon)  );

          setQuadtree();
          repaint();
        }
      }  );

    p_four.add(guiEps);
    epsText = new JLabel();
    epsText.setText( Float.toString(epsilon)  );
    p_four.add(epsText);
    lines.add(p_four);
    
    // Add a separate panel for selecting algorithm and options
    whatgroup=new ButtonGroup();
    howgroup=new ButtonGroup();

    JPanel whatpane = new JPanel(new ColumnLayout());
    JPanel howpane = new JPanel(new ColumnLayout());

    JPanel radiopane = new JPanel();

    whatpane.setBorder(BorderFactory.createTitledBorder(
            BorderFactory.createEtchedBorder(), "Criteria"));

    what0 = new JRadioButton("intensity");
    // All four criteria and approach buttons share actionPerformed, which reads the state of both
    // groups, so one handler covers any click.
    what0.addActionListener(this);
    whatgroup.add(what0);
    whatpane.add(what0);
    what0.setSelected(false);

    what1 = new JRadioButton("variance");
    what1.addActionListener(this);
    what1.setSelected(true);
    whatgroup.add(what1);
    whatpane.add(what1);

    radiopane.add(whatpane);

    howpane.setBorder(BorderFactory.createTitledBorder(
            BorderFactory.createEtchedBorder(), "Approach"));

    how0 = new JRadioButton("top-down");
    how0.addActionListener(this);
    howgroup.add(how0);
    howpane.add(how0);
    how0.setSelected(false);

    how1 = new JRadioButton("botton-up");
    how1.addActionListener(this);
    how1.setSelected(true);
    howgroup.add(how1);
    howpane.add(how1);

    radiopane.add(howpane);
    
    JPanel restrictpane=new JPanel(new ColumnLayout());
    restrictpane.setBorder(BorderFactory.createTitledBorder(
            BorderFactory.createEtchedBorder(), "Samples"));

    samplesgroup = new ButtonGroup();

    sampleLeafs = new JRadioButton();
    sampleLeafs.setText( "At Leafs" );
    sampleLeafs.setSelected( true );
    sampleLeafs.setToolTipText( "sample at leaf nodes" );
    sampleLeafs.addActionListener( new ActionListener()
    {

      @Override
      public void actionPerformed( ActionEvent evt )
      {
        // Both sample-mode buttons set the same flag, so they agree in either order; leaf mode
        // enables the count slider again.
        samplesAreLimited =  !sampleLeafs.isSelected();
        guiNSamples.setEnabled(!samplesAreLimited);
        setQuadtree();
        repaint();
      }
    }  );
    restrictpane.add( sampleLeafs );

    limitSamples = new JRadioButton();
    limitSamples.setText( "Single" );
    limitSamples.setSelected( false );
    limitSamples.setToolTipText( "single sample per node" );
    limitSamples.addActionListener( new ActionListener()
    {

      @Override
      public void actionPerformed( ActionEvent evt )
      {
        limitTheSamples();
      }
    }  );
    restrictpane.add( limitSamples );

    samplesgroup.add(sampleLeafs);
    samplesgroup.add(limitSamples);
    
    lines.setBorder(new TitledBorder("Quadtree parameters"));
    
    
    radiopane.add(restrictpane);
    lines.add(radiopane);
    
    JPanel showpane=new JPanel();
    showpane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createEtchedBorder(), "Show"));
    showRegions = new JCheckBox();
    showRegions.setText( "Regions"  );
    // Starts from the field so that the check box and the flag agree before the first paint.
    showRegions.setSelected( showAllRegions );
    showRegions.setToolTipText( "on/off all regions" );
    showRegions.addActionListener( new ActionListener()
    {

      @Override
      public void actionPerformed( ActionEvent evt )
      {
        changeRegions();
      }
    }  );
    showpane.add( showRegions );

    fillRegions = new JCheckBox();
    fillRegions.setText( "Fill"  );
    fillRegions.setSelected( false );
    fillRegions.setToolTipText( "fill color of regions" );
    // Fill has no handler of its own: paint reads this check box directly, and changeRegions only
    // triggers a repaint.
    fillRegions.addActionListener( new ActionListener()
    {

      @Override
      public void actionPerformed( ActionEvent evt )
      {
        changeRegions();
      }
    }  );
    showpane.add( fillRegions );

    showRedSamples = new JCheckBox();
    showRedSamples.setToolTipText( "on/off show random samples" );
    showRedSamples.setSelected( this.showSamples );
    showRedSamples.setText( "Samples"  );

    showRedSamples.addActionListener( new ActionListener()
    {
        @Override
      public void actionPerformed( ActionEvent evt )
      {
        changePoints();
      }
    }  );
    showpane.add( showRedSamples );

    showMaxPoints = new JCheckBox();
    showMaxPoints.setToolTipText( "on/off max points on leafs"  );
    showMaxPoints.setSelected( this.showMax );
    showMaxPoints.setText("MP"  );

    showMaxPoints.addActionListener( new ActionListener()
    {

      @Override
      public void actionPerformed( ActionEvent evt )
      {
        changeMaxPoints();
      }
    }  );
    showpane.add(showMaxPoints);
    
    showImage=new JCheckBox();
    showImage.setToolTipText("on/off view jpg image");
    showImage.setSelected(true);
    showImage.setText("Image");
    showImage.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent evt)
      {
        changeVisibility();
      }
    });
    showpane.add(showImage);

    tab=new JTabbedPane();
    // The tab index equals the data index, which changeImage and changeVisibility rely on.
    for (int j=0; j<data.length; j++)
    {
      tab.addTab(data[j],null,imageData[j]);
      imageData[j].setEnabled(true);
    }
    // The tab shown at start is the image used for the first tree.
    tab.setSelectedIndex(defaultId);
    tab.setTabPlacement(JTabbedPane.BOTTOM );

    JPanel container = new JPanel();
    container.setLayout(new BorderLayout());


    JPanel p_last=new JPanel();
    updateButton=new JButton("Update with the image");
    updateButton.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent evt)
      {
        changeImage();
      }
    });
    p_last.add(updateButton);

    exportButton=new JButton("Export");
    exportButton.addActionListener(new ActionListener()
    {
      @Override
      public void actionPerformed(ActionEvent evt)
      {
        exportSamples();
      }
    });

    p_last.add(exportButton);

    JPanel viewer=new JPanel();
    viewer.setLayout(new ColumnLayout());

    // The canvas comes first in the left column, above the parameter, display and button panels;
    // the image tabs go on the right.
    viewer.add(this);
    viewer.add(lines);
    viewer.add(showpane);
    viewer.add(p_last);
    
    frame.setPreferredSize(new Dimension(880,700));
    
    
    viewer.setMinimumSize(new Dimension(356,256));
    this.setPreferredSize(new Dimension(256,256));
    tab.setPreferredSize(new Dimension(512,512));
    container.add(viewer,BorderLayout.CENTER);
    container.add(tab,BorderLayout.EAST);

    frame.getContentPane().add(container);

    // pack sizes the frame from the preferred sizes set above before centerDialog places it and
    // makes it visible.
    frame.pack();
    centerDialog();
  }

  protected void changeVisibility()
  {
    // Hides or shows the selected tab's image, which need not be the one the tree was built from.
    imageData[tab.getSelectedIndex()].setVisible(showImage.isSelected());
  }
  
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="limitTheSamples()">

  /**
   * Limit the sampler to only sample at non-leaf or leaf nodes
   */
  protected void limitTheSamples()
  {
    // Single mode takes its sample count from the tree's leaves, so the count slider is disabled
    // here.
    samplesAreLimited = limitSamples.isSelected();
    guiNSamples.setEnabled(!samplesAreLimited);

    setQuadtree();
    repaint();
  }
  // </editor-fold>

  protected void exportSamples() {
    File fichero=null;
    JFileChooser fc = new JFileChooser( System.getProperty("user.dir") );
    int returnVal = fc.showSaveDialog(this);

    // A cancelled dialog leaves fichero null, and the method returns without writing.
    if (returnVal == JFileChooser.APPROVE_OPTION) {
        fichero = fc.getSelectedFile();
        System.out.println( "Saving in "+fichero.getName()+"." );
    } else {
        System.out.println("Save command cancelled by user."  );
    }

    if (fichero==null)
            return;

    // Half the image size in pixels; the height half is negative so that the y axis flips between
    // the world and the image.
    int widthMed= imageData[defaultId].getImgWidth()/2;
    int heighMed= -imageData[defaultId].getImgHeight()/2;

    StringBuffer dat = new StringBuffer();

    // #sizeOfPoints
    System.out.println( "Guardando el fichero de samples en "+fichero.getName());
    // Output format is a line with # and the point count, then one line per point with x and y
    // pixel coordinates.
    dat.append("#"+points.size()+"\n");
    Vector2D p;
    int x, y;
    Enumeration<Vector2D> enumeration=points.elements();
    while (enumeration.hasMoreElements())
    {
      p=enumeration.nextElement();

      // With a 512 by 512 image, widthMed is 256 and heighMed is -256, so the point (0, 0.5)
      // becomes x = 256 and y = (-0.5)(-256) = 128, measured down from the top.
      x=(int)((p.x()+1)*widthMed);
      y=(int)((p.y()-1)*heighMed);

      dat.append(x + " " + y + "\n");
    }

    // The text is built in full before it is written in a single call.
    ESUtils.saveStringAsFile( dat.toString(), fichero);

  }

  
  /**
   * Draws a point
   * @param g Graphics object
   * @param p The point to display
   * @param nomax true for a random sample (red), false for a max point (green)
   */
  public void drawPoint( Graphics g, Vector2D p, boolean nomax  )
  {
    if (nomax)
      g.setColor( Color.red  );
    else
      g.setColor( Color.green  );
    // The square of side pointSize is centred on the point.
    g.fillRect( getXGraph(  p.x()  ) - pointSize / 2, getYGraph( p.y() ) - pointSize / 2,
        pointSize, pointSize );
  }

  /**
   * Draws a region
   * @param g Graphics object
   * @param p Region to display. x, y ->upper left alonside with
   * width z and height w
   */
  public void drawRegion( Graphics g, Vector4D p, Color c )
  {
    // The same half-point offset is taken from every corner, so the width a-x and height b-y are
    // unchanged by it.
    int x = getXGraph(  p.x() ) - pointSize / 2 ;
    int y = getYGraph(  p.y() ) - pointSize / 2 ;
    int a = getXGraph(  p.x()+ p.z()) - pointSize / 2 ;
    // The region extends downward in world y, so its lower edge is p.y() - p.w(); getYGraph flips
    // y, which makes b larger than y and the height positive.
    int b = getYGraph(  p.y() - p.w()) - pointSize / 2 ;
    
    g.setColor( c  );
    g.drawRect(x,  y , a-x,  b-y);
  }

  /**
   * Fills a region
   * @param g Graphics object
   * @param p Region to fill. x, y ->upper left alonside with
   * width z and height w
   */
  public void fillRegion(Graphics g, Vector4D p, Color c)
  {
    // Uses the same corner maths as drawRegion, but fills the rectangle instead of outlining it.
    int x = getXGraph(  p.x() ) - pointSize / 2 ;
    int y = getYGraph(  p.y() ) - pointSize / 2 ;
    int a = getXGraph(  p.x()+ p.z()) - pointSize / 2 ;
    int b = getYGraph(  p.y() - p.w()) - pointSize / 2 ;

    g.setColor( c  );
    g.fillRect(x,  y , a-x,  b-y);
  }


  /**
   * Returns the main Window
   * <code>JFrame</code> object
   */
  public JFrame getFrame(  )
  {
    return frame;
  }
  // </editor-fold>

  /**
   * Converts the x coordinate in real world to graphical coordinates
   *@param x x real world coordinate
   */
  public int getXGraph(  float x  )
  {
    // A world x from -1 to 1 spans the canvas width minus both margins; with width 256 and margins
    // of 2, x = 0 gives 2 + (int)(0.5 × 252) = 128.
    return  leftMargin + (int) ( ( x - xMin ) / ( xMax - xMin ) * ( getSize(  ).width - leftMargin - rightMargin ) );
  }

  /**
   * Converts the y coordinate in real world to graphical coordinates
   *@param y y real world coordinate
   */
  public int getYGraph(  float y  )
  {
    // Screen y grows downward, so the world value is subtracted from the bottom edge; with height
    // 256, y = 1 gives 2 and y = 0 gives 128.
    return  getSize(  ).height - bottomMargin - (  int  )(  (  y - yMin  ) / (  yMax - yMin  ) * (  getSize(  ).height - bottomMargin - topMargin  )  );
  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="keyPressed(), keyReleased(), keyTyped()">
  @Override
  public void keyPressed(KeyEvent keyevent) {
  }

  @Override
  public void keyReleased(KeyEvent keyevent) {
  }

  /**
   * Closes the window when Escape is typed
   * @param keyevent Key event object
   */
  @Override
  public void keyTyped(KeyEvent keyevent) {
    char c = keyevent.getKeyChar(  );
    // The typed character is compared with the escape key code; dispose closes this window without
    // ending the program.
    if(c == KeyEvent.VK_ESCAPE)
      frame.dispose();
  }
  // </editor-fold>

  // <editor-fold defaultstate="collapsed" desc="paint()">
  /**
   * Redraw the window
   * @param _graphics Accessible <code>Graphics</code> object
   */
  @Override
  public void paint( Graphics _graphics )
  {
    // Focus is requested on each repaint so that the Escape handler receives key events.
    requestFocus();
    Graphics graphics = getGraphics();
    Dimension dim = getSize();
    graphsize.x = dim.width;
    graphsize.y = dim.height;

    // Nothing to draw on an empty canvas
    if(graphsize.x < 1 || graphsize.y < 1)
      return;

    base.x =  graphsize.x / 2;
    base.y = graphsize.y / 2;

    // White background, then a two-pixel frame in green, black, light grey and yellow drawn along
    // the edges.
    graphics.setColor(  Color.white  );
    graphics.fillRect(  0, 0, graphsize.x, graphsize.y  );
    graphics.setColor(  Color.green  );
    graphics.drawLine( 0, 0, graphsize.x - 2, 0  );
    graphics.drawLine( 0, 0, 0, graphsize.y - 2 );
    graphics.setColor( Color.black  );
    graphics.drawLine( 1, 1, graphsize.x - 1,1 );
    graphics.drawLine( 1, 1,1,graphsize.y - 1 );
    graphics.setColor( Color.lightGray  );
    graphics.drawLine( graphsize.x - 2, 1, graphsize.x - 2,  graphsize.y - 2 );
    graphics.drawLine( 1,  graphsize.y - 2,  graphsize.x - 2,  graphsize.y - 2 );
    graphics.setColor( Color.yellow  );
    graphics.drawLine( graphsize.x - 1, 0, graphsize.x - 1,  graphsize.y - 1 );
    graphics.drawLine( 0,  graphsize.y - 1,  graphsize.x - 1,  graphsize.y - 1 );

    Color selected=Color.BLACK;
    // Drawing order is regions, then red samples, then green max points, so the later layers sit
    // on top.
    if (showAllRegions)
    {
      if (fillRegions.isSelected())
      {
        // values is walked in step with regions, so each region takes its own grey; every value
        // must lie between 0 and 1 for the float Color constructor, and the list must be at least
        // as long as regions.
        Enumeration<Float> second=values.elements();
        Enumeration<Vector4D> enumeration=regions.elements();
        while (enumeration.hasMoreElements())
        {
          float val=second.nextElement();
          selected=new Color(val,val,val);
          fillRegion(graphics,  enumeration.nextElement(), selected );
        }
      }
      else
      {
        selected=Color.BLACK;
        Enumeration<Vector4D> enumeration=regions.elements();
        while (enumeration.hasMoreElements())
          drawRegion(graphics,  enumeration.nextElement(), selected );
      }
    }

    if (this.showSamples)
    {
      Enumeration<Vector2D> enumeration=points.elements();
      while (enumeration.hasMoreElements())
        drawPoint(graphics,  enumeration.nextElement(), true );
    }

    if (showMax)
    {
      Enumeration<Vector2D> enumeration=maxpoints.elements();
      while (enumeration.hasMoreElements())
        drawPoint(graphics,  enumeration.nextElement(), false );
    }
  }

  // <editor-fold defaultstate="collapsed" desc="setQuadtree()">
  /** Shows the given sample count on the slider and the labels.
   *
   */
  private void setNSamplesSlider(int samples)
  {
    // The label is updated before setValue, so it still shows the new count when the slider value
    // is unchanged and no event fires.
    samplesText.setText( Integer.toString(samples) );
    // setValue fires the slider's change listener whenever the value differs; in single mode,
    // the only one that calls this, the listener leaves the tree as it is.
    guiNSamples.setValue( samples );
    // A placeholder only: setQuadtree overwrites it with the region count once the tree's leaves
    // are collected.
    nodesText.setText( "[" + samples + " nodes]" );
  }

  /** Rebuilds the tree for the selected image and collects its samples and regions.
   *
   */
  private void setQuadtree()
  {
    // The previous tree and all four lists are dropped first, so each build starts empty and paint
    // never mixes results from two trees.
    adaptive=null;
    selective=null;
    
    points.clear();
    regions.clear();
    maxpoints.clear();
    values.clear();
    System.gc();

    // The display flags are read again from the check boxes so that they match the controls after
    // a rebuild.
    showAllRegions = showRegions.isSelected();
    showSamples = showRedSamples.isSelected();
    showMax = showMaxPoints.isSelected();

    if (theDescent==TOP_DOWN)
    {
      // The node classes keep these settings as static values, so they are set before the tree is
      // built.
      SampleQuadtreeNode.nmax=avgnMax;
      SampleQuadtreeNode.epsilon=epsilon;
      adaptive=new SampleQuadtree(imageData[defaultId], theCriteria);

      // Single mode takes one sample per leaf, and the slider and label then show that count
      // rather than the user's.
      if (samplesAreLimited)
      {
        Vector<Sample> nleavesSamples=adaptive.getNLeafSamples();
        nSamples=nleavesSamples.size();
        setNSamplesSlider(nSamples);

        for(int i=0; i<nleavesSamples.size(); i++)
        {
          points.add(nleavesSamples.get(i).getDirection());
        }
      }
      else
      {
        // Allocated to the requested count; getNSamples is expected to fill every slot, since each
        // slot is dereferenced below.
        Sample dirs[]=new Sample[nSamples];
        adaptive.getNSamples(0,nSamples,dirs);
        for (int i=0;i<nSamples;i++)
          points.add(dirs[i].getDirection());
      }

      // Fills regions, maxpoints and values in one pass over the leaves; paint depends on regions
      // and values matching in length and order.
      adaptive.getEncodedLeafs(regions,maxpoints, values);
    }
    else
    {
      // The bottom-up tree takes only epsilon and the image; nMax and the criterion do not apply
      // to it.
      VarianceTreeNode.epsilon=epsilon;
      selective=new VarianceTree(imageData[defaultId]);

      if (samplesAreLimited)
      {
        Vector<Sample> nleavesSamples=selective.getNLeafSamples();
        nSamples=nleavesSamples.size();
        setNSamplesSlider(nSamples);

        for(int i=0; i<nleavesSamples.size(); i++)
        {
          points.add(nleavesSamples.get(i).getDirection());
        }
      }
      else
      {
        Sample dirs[]=new Sample[nSamples];
        selective.getNSamples(nSamples,dirs);
        for (int i=0;i<nSamples;i++)
          points.add(dirs[i].getDirection());
      }
      
      selective.getEncodedLeafs(regions, maxpoints, values);
    }

    // The node count shown is the number of leaf regions, replacing whatever setNSamplesSlider
    // wrote.
    int nleafs=regions.size();

    nodesText.setText("[" + nleafs + " nodes]");
  }
  // </editor-fold>


  public static void main(String[] args) {
    try {
      System.out.println(  "Wannabe LSI Software - Jane Doe (02/12/2008)"  );
      Generator wsg = new Generator(  );
      // Set after construction, so the window is already open; from this point closing it ends the
      // program.
      wsg.standalone = true;
    }
    catch (Exception e) {
          // Any failure while building the window is only printed, and main then returns.
          e.printStackTrace(  );
    }
  }
  

}
