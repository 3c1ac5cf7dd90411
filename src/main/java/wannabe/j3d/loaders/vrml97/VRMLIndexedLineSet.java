/*
 * Holds the data of an indexed line set: coordinate and color child nodes, their index lists and
 * the colorPerVertex flag. The getters return these as stored, null when absent. produceShape
 * hands the enclosing shape to the toolkit's produceIndexedLineSet.
 */
package wannabe.j3d.loaders.vrml97;

import wannabe.j3d.loaders.vrml97.util.ToolkitShape;

public class VRMLIndexedLineSet extends VRMLNode implements VRMLGeometry

{
    VRMLColor          _color = null;	
    VRMLCoordinate     _coord = null;	
    MFInt32	     _colorIndex = null;
    SFBool         _colorPerVertex = new SFBool(true);
    MFInt32         _coordIndex = null;
    
    public VRMLColor getColor() {
	return _color;
    }

    public MFInt32 getColorIndex() {
	return _colorIndex;
    }

    public boolean getColorPerVertex() {
	return _colorPerVertex.getValue();
    }

    public MFInt32 getCoordIndex() {
	return _coordIndex;
    }

    public VRMLCoordinate getCoordinate() {
	return _coord;
    }

   public ToolkitShape produceShape(VRMLShape vshape) {
	return impl.produceIndexedLineSet(vshape);
   }

  
};
