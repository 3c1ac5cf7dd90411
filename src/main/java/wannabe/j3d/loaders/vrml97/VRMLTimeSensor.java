/*
 * Holds time sensor fields: a 1.0 cycle interval, enabled, not looping, with start and stop times
 * at 0.0; produceChild returns null.
 */
package wannabe.j3d.loaders.vrml97;

import javax.media.j3d.Group;

public class VRMLTimeSensor extends VRMLNode implements ChildNode
{
  SFTime 	_cycleInterval = new SFTime(1.0); 
  SFBool 	_enabled 			 = new SFBool(true); 
  SFBool 	_loop 				 = new SFBool(false); 
  SFTime 	_startTime 		 = new SFTime(0.0); 
  SFTime 	_stopTime 		 = new SFTime(0.0); 
  
  public VRMLTimeSensor() {}

	public Group produceChild()
	{
	  return null;
	}
}
