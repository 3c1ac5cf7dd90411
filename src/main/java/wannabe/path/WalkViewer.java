/*
 * Shows a rendered image in a window and turns a grid of per-pixel Spectrum values into packed RGB
 * pixels. Rendering code fills cbuffer. render() then scales it once by its largest component
 * through normalizeImage. It writes each pixel both to buffer and to the image's raster, which the
 * shared canvas displays. A brightness slider re-colours the already normalized values through
 * updateImg, the render-again button clears the grid and asks the camera to rebuild, and Capture
 * saves through the static save(). The grid size is read from Walk.width and Walk.height when the
 * viewer is built.
 */
package wannabe.path;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.awt.image.DataBuffer;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Ventana que muestra la imagen generada.
 * 
 * @see BasicPathTracer
 */
public class WalkViewer extends JFrame
{

	/**
	 * Image whose raster backs getDataBuffer; updateImg and normalizeImage write pixels straight
	 * into it.
	 */
	public BufferedImage bimg;
	
	//datos de la imagen (RGB empaquetado en un entero por pixel)
	public int[] buffer;
	/**
	 * Indexed [x][y], while buffer and the raster are row-major at x + y*width; normalizeImage
	 * divides these values in place, so later brightness changes start from normalized values.
	 */
	public Spectrum[][] cbuffer;
	
	private GridBagLayout gridBag;
	private GridBagConstraints constraints;
	protected JProgressBar progress;
	/**
	 * Factor applied before scaling to 0..255; the slider sets it to a power of two.
	 */
	private float bright;

	private int ask4samples;
	private int width;
    private int height;
	 
    /**
     * Static so the static save() can reach it; each viewer built replaces it with a canvas
     * wrapping its own image.
     */
    protected static CanvasJpegWriter canvas;
	protected Camera camera;
	private JSlider aSlider;

	/**
	 * constructor.
	 */
	public WalkViewer(Camera mycam)
	{
		super("Walk View ");
		width = Walk.width;
		height = Walk.height;
		this.camera = mycam;
		this.bright = 1.0f;
		init();
	}
	 	
	/**
	 * constructor. El nombre recibido se muestra en el titulo.
	 */
	public WalkViewer(Camera mycam, String filename)
	{
		super("Walk View - "+filename);
		width = Walk.width;
		height = Walk.height;
		this.camera = mycam;
		init();
	}

	/**
	 * Inicializa todas las componentes necesarias.
	 */
	private  final void init()
	{
		if( Walk.debug ) System.out.println("WalkViewer::init");
        //crea la imagen
		bimg = new BufferedImage(width,height,BufferedImage.TYPE_INT_RGB);
		this.canvas = new CanvasJpegWriter(bimg);
		
		//crea una estructura de datos
		buffer = new int [width*height];
        cbuffer = new Spectrum[width][height];
        //inicializo todo con los valores dados
        clear();		
		
		// Closing the window ends the whole program through System.exit.
		this.addWindowListener(new WindowAdapter()
			{
				public void windowClosing(WindowEvent winEvent)
				{
					System.exit(0);
				}
			} );
			
		//crea el layout 
		gridBag = new GridBagLayout();
		// One constraints object is reused for every component: each create method sets the fields
		// it needs, and setConstraints copies them. Fields a method leaves alone, such as the EAST
		// anchor from createSelect, carry over to components added later, so the order of these
		// calls matters.
		constraints = new GridBagConstraints();
	    this.getContentPane().setLayout(gridBag);
		
		//crea la barra de progreso
		createProgressBar();
		
		//crea boton CAPTURE
		createButton();
		
		//el choice box de los ejes, si aparece
		if(Walk.showAxis) createSelect();
				  
		//el slider, si aparece
		if(Walk.showSlider)	createSlider();
		
		//ajustando el layout contenedor ()
		constraints.weightx = 0;
		constraints.weighty = 0;
		// The canvas takes row 0, above the controls in rows 1 to 4: progress 1, slider 2, Capture
		// 3, axis choice 4, with render-again at column 1 of row 2.
		constraints.gridx = 0;
		constraints.gridy = 0;
		constraints.fill = GridBagConstraints.BOTH;
		gridBag.setConstraints(canvas, constraints);
		this.getContentPane().add(canvas);
		
		// pack sizes the frame from getPreferredSize, overridden below.
		this.pack();
		this.setVisible( true );

		// Resets brightness for both constructors; the one taking a filename does not set it
		// before init.
		bright = 1.0f;
	}
    
    private final void createProgressBar()
    {
    	// The range 0 to height-1 matches the row indices, one step per image row.
    	progress = new JProgressBar(0,this.height-1);
		// inRow true with componentFirst false puts the Progress label to the left of the bar.
		JPanel jpanel = labelIt("Progress", progress, true, false);
		
		constraints.gridx = 0; constraints.gridy = 1;
		constraints.weighty = 1; constraints.weightx = 0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		gridBag.setConstraints(jpanel, constraints);
		this.getContentPane().add(jpanel);
	}
	
	private final void createButton()
	{
      JButton saveB;
      saveB = new JButton("Capture");
      saveB.addActionListener(
      	new ActionListener()
		{
			public void actionPerformed(ActionEvent evt) { save(); }
		});
		constraints.gridx = 0; constraints.gridy = 3;
		constraints.weighty = 1; constraints.weightx = 0;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		gridBag.setConstraints(saveB, constraints);
	  	this.getContentPane().add(saveB);
		
		if( Walk.showRender )
		{
	      JButton rebuildB; 
    	  rebuildB = new JButton("Reder Again");
    	  rebuildB.addActionListener(
      		new ActionListener()
				{
				 public void actionPerformed(ActionEvent evt)
				 {
					// clear gives every pixel a new Spectrum and resets maxColorComputed, so the
					// next render normalizes the rebuilt image again.
					clear();
					camera.rebuild();
				 }
				} //anonymous class
			); //addListener

			constraints.gridx = 1; constraints.gridy = 2;
			constraints.weighty = 1; constraints.weightx = 0;
			constraints.fill = GridBagConstraints.HORIZONTAL;
			gridBag.setConstraints(rebuildB, constraints);
		  	this.getContentPane().add(rebuildB);
		}
	}
		
	private final void createSelect()
	{
	  final JComboBox showAllAxisCB;
      showAllAxisCB = new JComboBox<>(
      	new String[] 
				{
				  "view from X",
				  "view from Y",
				  "view from Z",
				  "view from -X",
				  "view from -Y",
				  "view from -Z"
				} 
			);
      // The starting index comes from Walk.showAllAxis and must fall in 0..5, one per list entry.
      showAllAxisCB.setSelectedIndex(Walk.showAllAxis);
      showAllAxisCB.addActionListener(
		  new ActionListener()
				{
				 public void actionPerformed(ActionEvent evt)
				 {
					// Passes 0..5 in list order: X, Y, Z, -X, -Y, -Z.
					camera.viewerChanged( showAllAxisCB.getSelectedIndex() );
				 }
				} //anonymous class
			); //addListener

	  constraints.gridx = 0; constraints.gridy = 4;
	  constraints.anchor = GridBagConstraints.EAST;
	  gridBag.setConstraints(showAllAxisCB, constraints);
  	  this.getContentPane().add(showAllAxisCB);
	}//method
	
	private final void createSlider()
	{
       // The range -10 to 10 starting at 0 makes bright run from 2^-10 to 2^10 and start at 1.
       aSlider = new JSlider(JSlider.HORIZONTAL, -10, 10, 0);
       aSlider.setMajorTickSpacing(10);
       aSlider.setMinorTickSpacing(1);
       aSlider.setPaintTicks(true);
       aSlider.addChangeListener(new ChangeListener()
			{
				public void stateChanged (ChangeEvent event) 
				{
					int value = aSlider.getValue();
					// For example, value 3 gives 8 and value -2 gives 0.25.
					bright = (float)Math.pow(2,value);
					// updateImg re-colours the pixels with the new factor; render then only
					// displays them, because normalization has already run unless the grid was
					// cleared.
					updateImg();
					render();
				}
			});
	 	 JPanel jpanel = labelIt("do brighter", aSlider, false, true);

		constraints.gridx = 0; constraints.gridy = 2;
		constraints.weighty = 0; constraints.weightx = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		gridBag.setConstraints(jpanel, constraints);
	  	this.getContentPane().add(jpanel);
	}
	
	/**
	 * With inRow true, label and component share one row and componentFirst picks which comes
	 * first. With inRow false, they are stacked and componentFirst true puts the component on top.
	 */
	private final JPanel labelIt(String label, JComponent jc, boolean inRow, boolean componentFirst)
	{
		JPanel jpanel = new JPanel();
		GridBagLayout gridBag = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		jpanel.setLayout(gridBag);
		int orien = inRow? GridBagConstraints.HORIZONTAL: GridBagConstraints.VERTICAL;
		// Worked cases: the progress bar (true, false) gives compPos 1 and strPos 0, so the label
		// is in column 0 and the bar in column 1. The slider (false, true) puts the slider in row
		// 0 and its label in row 1.
		int compPos = componentFirst? 0: 1;
		int strPos = componentFirst? 1: 0;
		
		c.fill = orien;
		c.gridx = inRow? compPos: 0;
		c.gridy = inRow? 0: compPos;
		// The component gets weight 1 and the label 0, so any extra space goes to the component.
		c.weightx = 1; c.weighty = 1;
		gridBag.setConstraints(jc, c);
		jpanel.add(jc);

		JLabel jlabel = new JLabel(label);
		c.gridx = inRow? strPos: 0;
		c.gridy = inRow? 0: strPos;
		c.weighty = 0; c.weightx = 0;
		gridBag.setConstraints(jlabel, c);
		jpanel.add(jlabel);
		
		return jpanel;
	}
    
	public Dimension getPreferredSize()
	{
		// The extra 20 by 150 pixels leave room for the controls below the image; the width
		// grows when the controls need more, as the render-again button beside them does.
		return new Dimension(Math.max(width+20, super.getPreferredSize().width), height+150);
	}
  	
  	public DataBuffer getDataBuffer()
  	{
  		// This buffer backs the image itself, so setElem writes show at the next repaint without
  		// copying.
  		return this.bimg.getRaster().getDataBuffer();
  	}
  	
 	public void render()
    {
    	if( Walk.debug ) System.out.println("WalkViewer::render");
    	// Normalizes only once after each clear; later calls just hand buffer to the canvas and
    	// repaint.
    	if( !maxColorComputed )
      	normalizeImage();

      canvas.setImage(buffer);
   	  canvas.repaint();
    }
	
	private void updateImg() {
		DataBuffer db = getDataBuffer();
			
		for( int y=0; y < height; y++ )
		{
			
			for( int x=0; x < width; x++ )
			{
				// For example, a component of 0.5 with bright 2 gives 255; anything at or above
				// 255 is clipped to 255.
				int r = (int)(255 * bright * (cbuffer[x][y]).x);
				int g = (int)(255 * bright * (cbuffer[x][y]).y);
				int b = (int)(255 * bright * (cbuffer[x][y]).z);
				r = (r >= 255)? 255 : r;
				g = (g >= 255)? 255 : g;
				b = (b >= 255)? 255 : b;
				
				// Row-major index shared by buffer and the raster. The packing puts red in bits
				// 16-23, green in 8-15 and blue in 0-7, so r 255, g 128, b 0 gives 0xFF8000.
				int index = x + (y * width);
				
				//rgb es un entero de 32 bits
				buffer[index] = b | g << 8 | r << 16;
				db.setElem(index, buffer[index]);
			}
		}
	}

	private void normalizeImage() {
		// Starting at 1 keeps the divisor at least 1, so images whose values all stay at or below
		// 1 are left unscaled.
		float maxColor = 1.0f;
		
		//calculo el máximo de la imagen (como minimo 1)
		for( int x=0; x < width; x++ )
		{
			for( int y=0; y < height; y++ )
			{	
				if(x==100 && y==100)System.out.println(""+buffer[y*width + x]+" "+cbuffer[x][y]+" i == "+x+" j == "+y);
				if( (cbuffer[x][y]).x > maxColor ) {
					System.out.println("X "+ (cbuffer[x][y]).x +" i == "+x+" j == "+y);
					maxColor = (cbuffer[x][y]).x;
				}
				if( (cbuffer[x][y]).y > maxColor ) {
					System.out.println("Y "+ (cbuffer[x][y]).y);
					maxColor = (cbuffer[x][y]).y;
				}
				if( (cbuffer[x][y]).z > maxColor ) {
					System.out.println("Z "+ (cbuffer[x][y]).z);
					maxColor = (cbuffer[x][y]).z;
				}
			}
		}
		
		// Above 10, nothing is rescaled: the pixels are only clipped, as below 1.
		if( maxColor > 10) maxColor = 1.0f;
		
//renormaliza a un rango de colores lógico y calcula las componentes RGB a la vez
		DataBuffer db = getDataBuffer();
		
		System.out.println("Normalizando la imagen? : MaxColor = "+maxColor);
		for( int y=0; y < height; y++ )
		{
			
			for( int x=0; x < width; x++ )
			{
				// Each component is divided by maxColor; with maxColor 4, a component of 2.0
				// becomes 0.5, which gives 127 at bright 1.
				int index = x + (y * width);
				(cbuffer[x][y]).x /= maxColor; 
				(cbuffer[x][y]).y /= maxColor; 
				(cbuffer[x][y]).z /= maxColor;  

				int r = (int)(255 * bright * (cbuffer[x][y]).x);
				int g = (int)(255 * bright * (cbuffer[x][y]).y);
				int b = (int)(255 * bright * (cbuffer[x][y]).z);
				r = (r >= 255)? 255 : r;
				g = (g >= 255)? 255 : g;
				b = (b >= 255)? 255 : b;
				
				//rgb es un entero de 32 bits
				buffer[index] = b | g << 8 | r << 16;
				db.setElem(index, buffer[index]);
			}
		}
		// Stops later render calls from dividing the values again.
		maxColorComputed = true;
	}

	public void clear()
	{
		for( int x=0; x < width; x++ )
		{
			for( int y=0; y < height; y++ )
			{	
				cbuffer[x][y] = new Spectrum();
			}
		}
		
		maxColorComputed = false;
	}
		 
	/**
	 * Picks the format from the lower-cased extension of BasicPathTracer.capture and writes to the
	 * current directory; names ending in .jpg go through the canvas.
	 */
	public static void save()
	{
		System.out.println("Saving image on file ..."+BasicPathTracer.capture);
		String snap = BasicPathTracer.capture.toLowerCase();
		
		if( snap.endsWith(".jpg") )
			canvas.saveOnFile("./", BasicPathTracer.capture);
		else if( snap.endsWith(".rgb") )
			saveOnRGB("./", BasicPathTracer.capture);
		else
			System.out.println("ERROR: Could not recognized file format");
	}


	public static void saveOnRGB(String path, String filename)
	{
		System.out.println("ERROR: no implemented yet");
	}
    
    
    /**
     * Starts false and is reset by clear(), so the first render after each clear normalizes.
     */
    private boolean maxColorComputed = false;
}
