/*
 * Holds the transform fields and builds its Java 3D group by passing itself to J3DTransform, which
 * can read the accessors below. produceChild and produceGroup return the same result.
 */
package wannabe.j3d.loaders.vrml97;

import javax.media.j3d.Group;

public class VRMLTransform extends VRMLNode implements GroupingNode,ChildNode
{
  SFVec3f 	_center 						= new SFVec3f(0.0f, 0.0f, 0.0f);
  MFNode 		_children 					= null;
  SFRotation 	_rotation 			    = new SFRotation(0,0,1,0);
  SFVec3f 	_scale 							= new SFVec3f(1.0f, 1.0f, 1.0f);
  SFRotation 	_scaleOrientation 	= new SFRotation(0,0,1,0);
  SFVec3f 	_translation 				= new SFVec3f(0.0f, 0.0f, 0.0f); 

  SFVec3f 	_bboxCenter = new SFVec3f(0.0f, 0.0f, 0.0f);
  SFVec3f 	_bboxSize 	= new SFVec3f(-1.0f, -1.0f, -1.0f);

	public VRMLTransform() {}

	/**
	 * Returns null until a children list is assigned.
	 */
	public MFNode getChildren()   { return _children; }
	public SFVec3f getScale()     { return _scale; }
	public SFVec3f getTranslation(){ return _translation; }

	public Group produceChild()
	{
	  return produceGroup();
	}

	/**
	 * Builds the Java 3D group through J3DTransform.
	 */
	public Group produceGroup()
	{
		// Each call builds a new group.
		return new J3DTransform(this).getGroup();
	}
}
