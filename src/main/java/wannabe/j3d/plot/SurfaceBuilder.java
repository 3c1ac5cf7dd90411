/*
 * Assembles the BRDF plot content as a Java 3D Switch with three children in a fixed order: the
 * Surface mesh (0), lines toward the sample points (1), and small marks for the same points on the
 * base plane (2). The constructor stores the plot in the static master field, which Surface reads
 * for the incident angles, so a builder must exist before any surface geometry is built.
 * buildContent creates all three children once. After that, updatePlot swaps the mesh geometry in
 * place, updatePlotExtras rebuilds children 1 and 2 from DomainPlot.data, and select picks the
 * visible children through the options table.
 */
package wannabe.j3d.plot;

import java.util.BitSet;
import java.util.Enumeration;

import javax.media.j3d.Appearance;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Geometry;
import javax.media.j3d.Group;
import javax.media.j3d.Material;
import javax.media.j3d.PolygonAttributes;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Switch;
import javax.vecmath.Color3b;
import javax.vecmath.Color3f;

import wannabe.j3d.geometry.AnnotationLine;
import wannabe.realistic.math.Vector2D;

/**
 * Utility class to create BRDF 3D plot
 */
public class SurfaceBuilder extends AbstractPlotBuilder {


  /**
   * Pairs a display label with a Switch child value and a three-bit mask. Bit 0 of m sets BitSet
   * index 0, bit 1 sets index 1 and bit 2 sets index 2, so m = 5 selects children 0 and 2.
   */
  private class NameChildMask {
    public String name;
    public int child;
    public BitSet mask;
    
    public NameChildMask(String n, int c, int m) {
      name = n;
      child = c;
      mask = new BitSet(3);
      if ((m & 1) != 0) mask.set(0);
      if ((m & 2) != 0) mask.set(1);
      if ((m & 4) != 0) mask.set(2);
    }
  }
  
  /**
   * Entry order matches the CHILD_ALL … Children_12 index constants at the end of the class, which
   * select uses to index this array. The Switch consults the mask only when the child value is
   * CHILD_MASK.
   */
  private NameChildMask[] options = {
    new NameChildMask("CHILD_ALL", Switch.CHILD_ALL, 0),
    new NameChildMask("CHILD_NONE", Switch.CHILD_NONE, 0),
    new NameChildMask("Child 0", 0, 0),
    new NameChildMask("Child 1", 1, 0),
    new NameChildMask("Child 2", 2, 0),
    new NameChildMask("Children 0 & 1", Switch.CHILD_MASK, 3),
    new NameChildMask("Children 0 & 2", Switch.CHILD_MASK, 5),
    new NameChildMask("Children 1 & 2", Switch.CHILD_MASK, 6)
  };
  
  private static final Color3b grey     = new Color3b((byte) 50, (byte) 50, (byte) 50);

  private Chrono  Chrono;

  private Shape3D shape;
  private Surface surface;

  private BranchGroup nodeDirs, nodePoints;
  public static Plot3D master;

  private Switch selector;

  /**
   * Creates new instance bound to the given plot and prepares the switch
   * that selects the displayed content.
   */
  public SurfaceBuilder(Plot3D theMasterClass) {
    master = theMasterClass;
    selector = new Switch();
    // These capabilities let children be removed, added and switched on a live graph, which
    // updatePlotExtras and select need.
    selector.setCapability(Switch.ALLOW_CHILDREN_WRITE);
    selector.setCapability(Switch.ALLOW_CHILDREN_READ);
    selector.setCapability(Switch.ALLOW_SWITCH_WRITE);
  }

  /**
   * Creates the content for this plot and returns it as a Group.
   *
   * @return the group containing the plot content
   */
  public Group buildContent() {
    nodeDirs = new BranchGroup();
    nodeDirs.setCapability(BranchGroup.ALLOW_DETACH);

    nodePoints = new BranchGroup();
    nodePoints.setCapability(BranchGroup.ALLOW_DETACH);

    // createShape also sets the surface field, and that Group is the node added to the switch
    // below.
    shape = createShape();

    contentFromPoints();

    // Insertion order fixes child indices 0, 1 and 2, which the options table relies on; child 0
    // alone is shown at start.
    selector.addChild(surface);
    selector.addChild(nodeDirs);
    selector.addChild(nodePoints);
    selector.setWhichChild(0);
    return selector;
  }
  
  private void contentFromPoints() {
    if (DomainPlot.data == null) return ;

    Enumeration enumeration = DomainPlot.data.elements();
    
    while (enumeration.hasMoreElements()) {
      Vector2D v = (Vector2D) enumeration.nextElement();
      AnnotationLine dir = null;
      // Points are read as (x, y) on the unit disk and lifted onto the unit hemisphere. For
      // example, (0.3, 0.4) gives raiz 0.75 and z ≈ 0.866, while a point outside the disk gets z =
      // 0 rather than the square root of a negative number.
      float raiz = 1.0f - v.x()*v.x() - v.y()*v.y();
      float z = (raiz<0) ? 0.0f : (float) Math.sqrt(raiz);
      
      dir = new AnnotationLine(v.x(), v.y(), z);

      dir.setLineColor(0.9f, 0.1f, 0.2f);
      dir.setLineWidth(2.0f);
      nodeDirs.addChild(dir);
      
      // A segment offset by 0.005 on each axis from (x, y, 0) serves as a tiny mark on the base
      // plane.
      dir = new AnnotationLine(v.x(), v.y(), 0.0f, v.x()+0.005f, v.y()+0.005f, 0.005f);
      dir.setLineColor(0.9f, 0.1f, 0.2f);
      dir.setLineWidth(2.0f);
      nodePoints.addChild(dir);
    }
  }
  
  public void updatePlot() {
    // Re-evaluates the mesh with the current model and viewer angles and replaces the existing
    // shape's geometry, relying on the ALLOW_GEOMETRY_WRITE capability set in Surface.getShape.
    shape.setGeometry(buildGeometry());
  }

  public void updatePlotExtras() {
    // Removing children 1 and 2 and then appending fresh groups puts them back at indices 1 and 2,
    // so select still addresses the same content.
    selector.removeChild(nodeDirs);
    selector.removeChild(nodePoints);
    
    nodeDirs = null;
    nodePoints = null;
    System.gc();
    System.out.println(DomainPlot.data.size());
    nodeDirs = new BranchGroup();
    nodeDirs.setCapability(BranchGroup.ALLOW_DETACH);

    nodePoints = new BranchGroup();
    nodePoints.setCapability(BranchGroup.ALLOW_DETACH);
    contentFromPoints();

    selector.addChild(nodeDirs);
    selector.addChild(nodePoints);
  }
  
  private Geometry buildGeometry() {
    return surface.buildGeometry();
  }
  
  /**
   * Creates the BRDF surface, applies a material appearance to it,
   * and returns its shape.
   *
   * @return node for the surface
   */
  Shape3D createShape() {
    surface  = new Surface();
    Shape3D node = surface.getShape();
    
    // getShape must come before setAppearance, because Surface ignores an appearance while its
    // shape is null.
    surface.setAppearance(createMaterialAppearance());

    return node;
  }

  /**
   * Creates the material appearance for the surface.
   *
   * @return node for material appearance
   */
  private Appearance createMaterialAppearance() 
  {
    Appearance materialAppear = new Appearance();
    PolygonAttributes polyAttrib = new PolygonAttributes();
    // With culling off, both faces of the lobe are drawn, so it stays visible from inside or
    // below.
    polyAttrib.setCullFace(PolygonAttributes.CULL_NONE);
    polyAttrib.setPolygonMode(PolygonAttributes.POLYGON_FILL);
    
    materialAppear.setPolygonAttributes(polyAttrib);
    Material material = new Material();
    material.setDiffuseColor(new Color3f(1.0f, 0.0f, 0.0f));
    materialAppear.setMaterial(material);
    return materialAppear;
  }

  /**
   * Sets which of the three branch groups is displayed.
   * Sets the number of the child and the child mask from the
   * selected entry of the options table.
   */
  public void select(int currentSwitch) {
    // currentSwitch must be between 0 and 7. For example, 6 sets CHILD_MASK with bits 0 and 2,
    // which shows the surface and the base-plane marks.
    selector.setWhichChild(options[currentSwitch].child);
    selector.setChildMask(options[currentSwitch].mask);
  }

  /**
   * These are indices into options for select, not Switch constants.
   */
  public final int CHILD_ALL      = 0;
  public final int CHILD_NONE     = 1;
  public final int Child_0        = 2;
  public final int Child_1        = 3;
  public final int Child_2        = 4;
  public final int Children_01    = 5;
  public final int Children_02    = 6;
  public final int Children_12    = 7;
}
