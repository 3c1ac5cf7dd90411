/*
 * Shows a non-modal dialog listing the BRDF models as a read-only table with five columns: index,
 * short name, long name, file and used flag. The two-argument constructor copies these from the
 * owner's dataBRDF array, one row per model. The no-argument constructor fills eight fixed sample
 * rows instead. Both register for locale changes and call init, which builds a table model over
 * the shared data array and sets column widths and renderers. init then adds a close button and
 * packs, and centerDialog places and shows the dialog.
 */
package wannabe.realistic;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import wannabe.Amazing;
import wannabe.newgui.i18n.event.LocaleChangeEvent;
import wannabe.newgui.i18n.event.LocaleChangeListener;

/**
 * Dialogo con el catalogo de modelos BRDF.
 */ 
public class Catalog extends JDialog implements KeyListener, LocaleChangeListener
{
 
  /**
   * Source of the rows; set only by the two-argument constructor, so it stays null in the sample
   * constructor.
   */
  private BrdfFlavour manager;
  /**
   * Column headers, read from the bundle when the instance is built. init also uses them as
   * identifiers to look up each TableColumn, so entry i names column i of data.
   */
  final String[] names = { Amazing.mainBundle.getString("Catalog_op0"),Amazing.mainBundle.getString("Catalog_op1"),Amazing.mainBundle.getString("Catalog_op2"),Amazing.mainBundle.getString("Catalog_op3"),Amazing.mainBundle.getString("Catalog_op4") };
  /**
   * Shared row store read by the anonymous table model; each row holds names.length values in
   * header order.
   */
  Object[][] data;
  /**
   * Choices for the combo-box editor placed on column 2.
   */
  public String frType[] = {
        "Blinn BRDF", "Combinacion BRDFs", "BRDF Difusa", "He-Torrance BRDF",
        "Lafortune BRDF", "Lewis BRDF", "Oren-Nayar BRDF", "Phong BRDF",
        "Poulin-Fournier BRDF", "Schlick BRDF", "Specular BRDF", "Strauss BRDF",
        "Torrance-Sparrow BRDF", "Ward BRDF", "Shirley BRDF", "Minnaert BRDF", 
       "Beard-Maxwell BRDF", "Ashikhmin BRDF"};
  private int nm;
  
  
  public Catalog(){     
    JFrame frame = new JFrame("Table");
    frame.addWindowListener(new WindowAdapter(){
       public void windowClosing(WindowEvent e) {
           System.exit(0);
           }
      });
     // Eight sample rows of five values each, matching the five headers, so no BrdfFlavour is
     // needed.
     data = new Object[][]{
          {new Integer(0), "Lena", "Moss", "Red", new Boolean(true)}, 
          {new Integer(1),"Piet","Rowe", "Blue", new Boolean(false)}, 
          {new Integer(2),"Cora","Vance", "Green", new Boolean(false)}, 
          {new Integer(3), "Dale", "Wren", "Turquois", new Boolean(true)}, 
          {new Integer(4), "Ida", "Frost", "Yellow", new Boolean(false)}, 
          {new Integer(5), "Omar", "Kline", "Green", new Boolean(false)}, 
          {new Integer(6), "Rita", "Pell", "Pink", new Boolean(false)}, 
          {new Integer(7), "Hugo", "Stone", "Red", new Boolean(false)}
       }; 


     Amazing.appLocaleChooser.addLocaleChangeListener(this);
     
     init();  
  }     
   
 
  public Catalog(JFrame frame, BrdfFlavour owner){    
    super(frame, Amazing.mainBundle.getString("Catalog_title"), false);
    manager = owner;
    // One row per model; the loop reads dataBRDF[0] to dataBRDF[nm-1], so the owner's array must
    // hold at least nMODELS entries.
    nm = BrdfFlavour.nMODELS;
    data = new Object[nm][names.length];
    for (int i=0; i < nm; i++) {
      // Autoboxed to Integer, which getColumnClass reports and the number renderer colours.
      data[i][0] = i;
      data[i][1] = manager.dataBRDF[i].getShort();
      data[i][2] = manager.dataBRDF[i].getLong();
      data[i][3] = manager.dataBRDF[i].getFile();
      data[i][4] = manager.dataBRDF[i].used();
    }
    Amazing.appLocaleChooser.addLocaleChangeListener(this);
    init();  
  }
  
  
  private void init(){
    addKeyListener(this);
    JPanel container = new JPanel();
    container.setLayout(new BorderLayout());
    JPanel panel = new JPanel();
    panel.setBorder(new TitledBorder(Amazing.mainBundle.getString("Catalog_title")));
    // The model reads data and names on every call, so it reflects their current contents. No cell
    // is editable, so setValueAt is reached only by direct calls.
    TableModel dataModel = new AbstractTableModel() {
      public int getColumnCount() { 
        return names.length; 
      }
      public int getRowCount() { 
        return data.length;
      }
      public Object getValueAt(int row, int col) { 
        return data[row][col]; 
      }
      public String getColumnName(int column) {
        return names[column]; 
      }
      // A column's type is taken from its value in row 0, for example Integer for column 0; JTable
      // uses it to pick a default renderer where none is set.
      public Class getColumnClass(int c) {
        Object o = getValueAt(0, c);
        if (o!=null) return o.getClass();return getClass();
      }
      public boolean isCellEditable(int row, int col) {
        return false;
      }
      public void setValueAt(Object aValue, int row, int column) {
          data[row][column] = aValue;
      }
    };
    JTable tableView = new JTable(dataModel);
    // With auto-resize off, the preferred widths below are kept, and the scroll pane scrolls
    // sideways when they exceed its width.
    tableView.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    
    JComboBox comboBox = new JComboBox(frType);
    
    
    // getColumn matches the column identifier, which JTable takes from getColumnName, so the
    // header text selects the column; an unknown header throws IllegalArgumentException.
    TableColumn nColumn = tableView.getColumn(names[1]);
    
    nColumn.setPreferredWidth(120);
    TableColumn typeColumn = tableView.getColumn(names[2]);
    typeColumn.setCellEditor(new DefaultCellEditor(comboBox));
    DefaultTableCellRenderer typeColumnRenderer = new DefaultTableCellRenderer();
    typeColumnRenderer.setBackground(Color.pink);
    typeColumnRenderer.setToolTipText("Click!");
    typeColumn.setCellRenderer(typeColumnRenderer);
    typeColumn.setPreferredWidth(120);
    // A column has no header renderer unless one was set on it, and then this tooltip step is
    // skipped.
    TableCellRenderer headerRenderer = typeColumn.getHeaderRenderer();
    if (headerRenderer instanceof DefaultTableCellRenderer){
      ((DefaultTableCellRenderer)headerRenderer).setToolTipText("Perfect!");
    }
    TableColumn uColumn = tableView.getColumn(names[4]);
    uColumn.setPreferredWidth(60);
    TableColumn numbersColumn = tableView.getColumn(names[0]);
    DefaultTableCellRenderer numberColumnRenderer = new DefaultTableCellRenderer() {
      public void setValue(Object value) {
        // Non-numeric values count as 0. Indices up to 11 are drawn red and 12 upward black, so
        // row 11 is red and row 12 is black.
        int cellValue = (value instanceof Number) ? ((Number)value).intValue() : 0;
        setForeground((cellValue > 11) ? Color.black : Color.red);
        setText((value == null) ? "" : value.toString());
      }
    };
    numberColumnRenderer.setHorizontalAlignment(SwingConstants.RIGHT);
    numbersColumn.setCellRenderer(numberColumnRenderer);
    numbersColumn.setPreferredWidth(60);
    JScrollPane scrollpane = new JScrollPane(tableView);
    scrollpane.setBorder(new BevelBorder(BevelBorder.LOWERED));
    scrollpane.setPreferredSize(new Dimension(430,200));
    panel.add(scrollpane);
    JButton cerrar = new JButton(Amazing.mainBundle.getString("Catalog_close"));
    cerrar.addActionListener(new ActionListener(){   
      public void actionPerformed(ActionEvent e){    
        dispose();   
     }  
    }); 
    container.add(panel, BorderLayout.CENTER);
    container.add(cerrar, BorderLayout.SOUTH);
    getContentPane().add(container);
    // pack must come before centerDialog, which centres using the packed size.
    pack();
    centerDialog();  
  }      
    
  
  /**
   * Centres the dialog on the screen, then makes it visible.
   */
  protected void centerDialog(){ 
    Dimension screenSize = this.getToolkit().getScreenSize();   
    Dimension size = this.getSize();   
    // Example: a 1920x1080 screen and a 440x260 dialog give x = 960 - 220 = 740 and y = 540 - 130
    // = 410.
    screenSize.height = screenSize.height/2;   
    screenSize.width = screenSize.width/2;   
    size.height = size.height/2;   
    size.width = size.width/2;   
    int y = screenSize.height - size.height;   
    int x = screenSize.width - size.width;   
    this.setLocation(x,y);   
    // Because the dialog is shown here, constructing a Catalog is enough to display it.
    this.setVisible(true);  
  } 
     
  /** Cierra el dialogo al pulsar Escape. */
  public void keyTyped(KeyEvent keyevent){ 
    // Only typed events are acted on; keyPressed and keyReleased do nothing.
    char c = keyevent.getKeyChar();
    if(c == '\u001B'){ 
      dispose();
    } 
  } 
     
 public void keyPressed(KeyEvent keyevent){}    
      
 public void keyReleased(KeyEvent keyevent){}  
 
 
 /**
  * Relies on Amazing.editor and its frManager already being set up.
  */
 public static void main(String[] args) {   
   // The registered models are those of the editor's catalogue.
   new Catalog(Amazing.editor, Amazing.editor.frManager);   
 } 



 public void localeChanged(LocaleChangeEvent evt) {
 }
 
 
 
}
