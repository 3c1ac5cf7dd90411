/*
 * Bundles three IndexedInfo references, stored as given, into one triangle that prints them
 * comma-separated.
 */
package wannabe.j3d.loaders.vrml97.vecmath;

class Triangle {
   
   IndexedInfo first = null;
   IndexedInfo second = null;
   IndexedInfo third = null;
   
   public Triangle(IndexedInfo p1, IndexedInfo p2, IndexedInfo p3) {
      first = p1;
      second = p2;
      third = p3;
   }
   
   public String toString() {
      return first + ", " + second +", " + third;
   }
   
}
