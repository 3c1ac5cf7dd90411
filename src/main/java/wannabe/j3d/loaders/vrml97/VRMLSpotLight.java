/*
 * Holds the spot light fields, each set to a starting value where it is declared. produceChild
 * returns null, so this node adds no Java 3D group to the scene.
 */
package wannabe.j3d.loaders.vrml97;

import javax.media.j3d.Group;

public class VRMLSpotLight extends VRMLNode implements ChildNode
{
  SFFloat 	_ambientIntensity = new SFFloat(0.0);
  SFVec3f 	_attenuation 		= new SFVec3f(1.0f, 0.0f, 0.0f);
  SFFloat 	_beamWidth 			= new SFFloat(1.570796); 
  SFColor 	_color 					= new SFColor(1.0,1.0,1.0); 
  SFFloat 	_cutOffAngle 		= new SFFloat(0.785398); 
  SFVec3f 	_direction 			= new SFVec3f(0.0f, 0.0f, -1.0f);
  SFFloat 	_intensity			= new SFFloat(1.0); 
  SFVec3f 	_location 			= new SFVec3f(0.0f, 0.0f, 0.0f);
  SFBool 		_on 						= new SFBool(true); 
  SFFloat 	_radius 				= new SFFloat(100.0); 
  
  public VRMLSpotLight() {}

	public Group produceChild()
	{
	  return null;
	}
}
