/*
 * Holds the data of an indexed face set: child nodes for coordinates, colors, normals and texture
 * coordinates, the index lists that pick from them, and flags. The getters return the child nodes
 * and index lists as stored, and unwrap the flags to plain booleans. produceShape hands the
 * enclosing shape to the toolkit, which builds the geometry.
 */
package wannabe.j3d.loaders.vrml97;

import wannabe.j3d.loaders.vrml97.util.ToolkitShape;

public class VRMLIndexedFaceSet extends VRMLNode implements VRMLGeometry

{
    /**
     * The child nodes stay null unless the file gives them, and the getters pass that null on.
     */
    VRMLColor          _color = null;	
    VRMLCoordinate     _coord = null;	
    VRMLNormal	      _normal = null;	
    VRMLTextureCoordinate _texCoord = null;	
    SFBool          _ccw = new SFBool(true);
    /**
     * Index lists start as null, and consume sets only the fields that appear in the file, so
     * callers of the index getters must handle null.
     */
    MFInt32	     _colorIndex = null;
    SFBool         _colorPerVertex = new SFBool(true);
    SFBool          _convex = new SFBool(true);
    MFInt32         _coordIndex = null;
    SFFloat	      _creaseAngle = new SFFloat(0.0);
    MFInt32	     _normalIndex = null;
    SFBool		  _normalPerVertex = new SFBool(true);

    SFBool		  _texPerVertex = new SFBool(true);
    SFBool		  _solid = new SFBool(true);
    MFInt32         _texCoordIndex = null;

    public VRMLColor getColor() {
	return _color;
    }

    public MFInt32 getColorIndex() {
	return _colorIndex;
    }

    /**
     * The boolean getters unwrap their SFBool, so an omitted field reads as its default, true.
     */
    public boolean getColorPerVertex() {
	return _colorPerVertex.getValue();
    }

    public MFInt32 getCoordIndex() {
	return _coordIndex;
    }

    public VRMLCoordinate getCoordinate() {
	return _coord;
    }

    public VRMLNormal getNormal() {
	return _normal;
    }

    public MFInt32 getNormalIndex() {
	return _normalIndex;
    }

    public boolean getNormalPerVertex() {
	return _normalPerVertex.getValue();
    }

    public VRMLTextureCoordinate getTextureCoordinate() {
	return _texCoord;
    }

    public MFInt32 getTexCoordIndex() {
	return _texCoordIndex;
    }

    public boolean getTexPerVertex() {
	return _texPerVertex.getValue();
    };

    public boolean getSolid() {
	return _solid.getValue();
    }

    /**
     * impl comes from setVRMLNodeManager, which must have run first; the enclosing shape is passed
     * on, not this node.
     */
    public ToolkitShape produceShape(VRMLShape vshape) {
	return impl.produceIndexedFaceSet(vshape);
    }

};
