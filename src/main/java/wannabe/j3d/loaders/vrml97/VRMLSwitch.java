/*
 * Holds a choice list, null until assigned, and a choice index starting at -1; it builds no group.
 */
package wannabe.j3d.loaders.vrml97;

import javax.media.j3d.Group;

public class VRMLSwitch extends VRMLNode implements ChildNode
{
  MFNode 	_choice 	= null;
  SFInt32 _whichChoice = new SFInt32(-1); 

  public VRMLSwitch() {}

	public Group produceChild()
	{
	  return null;
	}
}
