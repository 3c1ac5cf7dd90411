/*
 * Test panel for converting directions between world and local coordinates with DirCoder. Three
 * rows of text fields edit the in, out and normal vectors, each with its own button. The in and
 * out buttons first parse and store their vector, then switch role. Later clicks build a DirCoder
 * from the current normal and in, convert in to local or out to world, and show the result in a
 * label. planeRefSystem, shared by the listeners and getters, stays null until a conversion click.
 */
package wannabe.realistic;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import wannabe.newgui.ColumnLayout;
import wannabe.zeus.aspect.DirCoder;
import wannabe.zeus.base.NormalizedVector;

/** Panel de prueba para las direcciones in, out y la normal */
public class DataDialog extends JPanel {
  
  /**
   * in, out and normal are world directions edited in the panel; localIn and worldOut cache
   * conversions and stay null until computed.
   */
  private NormalizedVector in, out, normal, localIn, worldOut;
  private DirCoder planeRefSystem;
  
  
  /** Initializes the dialog. */
  DataDialog(JFrame parent) { 
    in = new NormalizedVector(-0.7f,0.7f,0.0f);
    // Defaults: in and out mirror each other across the y-axis normal (0,1,0).
    out = new NormalizedVector(0.7f,0.7f,0.0f);
    normal = new NormalizedVector(0.0f,1.f,0.0f);
    // The labels init uses are field initializers, which run before this constructor body even
    // though they are declared last, so they already exist here.
    init();
   }
  
  /** Initializes the GUI  */
  private void init(){
    this.setLayout(new ColumnLayout());
    
    inTx = new JTextField(Float.toString(in.x()),5);
    inTy = new JTextField(Float.toString(in.y()),5);
    inTz = new JTextField(Float.toString(in.z()),5);
    
    inB = new JButton("Set");
    
    inB.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        // The button text doubles as its state. The first click, labelled Set, stores the vector
        // and relabels the button, and every later click converts, so field edits are not read
        // again. Float.parseFloat throws NumberFormatException on bad text, leaving in unchanged.
        if (inB.getText().equals("Set")) {
          float x = Float.parseFloat(inTx.getText());
          float y = Float.parseFloat(inTy.getText()); 
          float z = Float.parseFloat(inTz.getText());
         
          in = new NormalizedVector(x,y,z);
          
          inNormLabel.setText(in.toString()); 
          inB.setText("toLocal");
        } else {
          if (in != null && normal != null) {
            // Rebuilt on each click, so a normal changed with nB takes effect here.
            planeRefSystem = new DirCoder(normal, in);
            localIn = planeRefSystem.toLocal(in);
            inLocalLabel.setText(localIn.toString());
          }
        }
      }
    });
    
     inP = new JPanel();
     inP.add(inTx);
     inP.add(inTy);
     inP.add(inTz);
     inP.add(inB);
     
    outTx = new JTextField(Float.toString(out.x()),5);
    outTy = new JTextField(Float.toString(out.y()),5);
    outTz = new JTextField(Float.toString(out.z()),5);
    
    outB = new JButton("Set");
    
    outB.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        if (outB.getText().equals("Set")) {
          float x = Float.parseFloat(outTx.getText());
          float y = Float.parseFloat(outTy.getText()); 
          float z = Float.parseFloat(outTz.getText());
          
          out = new NormalizedVector(x,y,z);
          outNormLabel.setText(out.toString());
          outB.setText("toWorld");
        } else {
          if (in != null && out != null && normal != null) {
            // The frame comes from normal and in, so out is converted in the frame defined by the
            // current in direction.
            planeRefSystem = new DirCoder(normal, in);
            worldOut = planeRefSystem.toWorld(out);
            outLocalLabel.setText(worldOut.toString());
          }
        }
        
      }
    });
    
     
     outP = new JPanel();
     outP.add(outTx);
     outP.add(outTy);
     outP.add(outTz);
     outP.add(outB);
     
     
    nTx = new JTextField(Float.toString(normal.x()),5);
    nTy = new JTextField(Float.toString(normal.y()),5);
    nTz = new JTextField(Float.toString(normal.z()),5);
    
    nB = new JButton("Set");
    
    nB.addActionListener(new ActionListener(){
      public void actionPerformed(ActionEvent e){
        // This button never switches role: each click re-reads the fields. The new normal affects
        // results only when the next DirCoder is built.
        float x = Float.parseFloat(nTx.getText());
        float y = Float.parseFloat(nTy.getText()); 
        float z = Float.parseFloat(nTz.getText()); 
        
        normal = new NormalizedVector(x,y,z);
        nNormLabel.setText(normal.toString());
      }
    });
        
    
     nP = new JPanel();
     nP.add(nTx);
     nP.add(nTy);
     nP.add(nTz);
     nP.add(nB);
     
     // Add order sets the vertical order: in row and its two labels, out row and its two labels,
     // then the normal row and its label.
     this.add(inP);
     this.add(inNormLabel);
     this.add(inLocalLabel);
     this.add(outP);
     this.add(outNormLabel);
     this.add(outLocalLabel);
     this.add(nP);
     this.add(nNormLabel);
     
  }
  
  /** @return      IN direction in world coordenates
    */  
   public NormalizedVector getIn(){
     return in;
   }
   
   /** @return      IN direction in local coordenates
    */  
   public NormalizedVector getLocalIn(){
     // Computed lazily only when a DirCoder exists; otherwise prints a line and returns null.
     if (localIn == null) {
       if (planeRefSystem != null)
         localIn = planeRefSystem.toLocal(in);
       else
         System.out.println("\b");
     }
     
     return localIn;
   }
  
  /** @return      Normal vector, converted to local coordenates
    *              when the reference system exists
    */
  public NormalizedVector getNormal(){
    // Converts on every call instead of caching; without a DirCoder the world normal is returned
    // unchanged.
    if (planeRefSystem != null)      
      return planeRefSystem.toLocal(normal);
    else
     System.out.println("\b");
    return normal;
  }
  
  /** @return      OUT direction in world coordenates
    */
  public NormalizedVector getOut(){
    return out;
  }
  
  
  /** Sets IN direction in world coordenates
    */  
  public void setIn(NormalizedVector value){
    in = new NormalizedVector(value);
  }
  
  
  /** Sets OUT direction in world coordenates
    */
  public void setOut(NormalizedVector value){
    out = new NormalizedVector(value);
    // Unlike setIn, this also shows the new value in the out label.
    outNormLabel.setText(out.toString());   
  }
  
  /** @return      OUT direction in world coordenates
    */
  public NormalizedVector getWorldOut(){
    // planeRefSystem is null until a toLocal or toWorld click has run; until then, as in
    // getLocalIn, the result is null.
    if (worldOut == null && planeRefSystem != null)
      worldOut = planeRefSystem.toWorld(out);
    // Once computed, the result is kept, and later calls return it without converting again.
    return worldOut;
  }
      
 /**
  * The padding spaces give each label a wide preferred size before any vector text is set.
  */
 private JLabel inNormLabel = new JLabel("          In                                           ");
 private JLabel inLocalLabel = new JLabel("                                                        ");
 private JLabel outNormLabel = new JLabel("        Out                                          ");
 private JLabel outLocalLabel = new JLabel("                                                        ");
 private JLabel nNormLabel = new JLabel("           Normal                                  ");
 
 private JButton inB, outB, nB;
 private JPanel inP, outP, nP;
 private JTextField inTx, inTy, inTz;
 private JTextField outTx, outTy, outTz;
 private JTextField nTx, nTy, nTz;
   
}
