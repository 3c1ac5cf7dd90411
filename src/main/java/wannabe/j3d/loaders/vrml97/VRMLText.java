/*
 * Holds text fields and hands shape building to impl.produceText with the enclosing shape.
 * getString returns null until a string list is assigned.
 */
package wannabe.j3d.loaders.vrml97;

import wannabe.j3d.loaders.vrml97.util.ToolkitShape;

public class VRMLText  extends VRMLNode implements VRMLGeometry
{
  MFString 	   _string 		= null;
  VRMLFontStyle  _fontStyle 	 	= null;
  MFFloat 	   _length 		= null;
  SFFloat 	   _maxExtent 	= new SFFloat(0.0); 

  public VRMLText() {}

	public MFString getString() { return _string; } 

	public ToolkitShape produceShape(VRMLShape shape)
	{
		return impl.produceText(shape);
	}
}
