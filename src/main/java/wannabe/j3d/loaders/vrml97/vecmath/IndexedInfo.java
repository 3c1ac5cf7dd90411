package wannabe.j3d.loaders.vrml97.vecmath;

/**
   Clase contenedora de la información de cada vertice en el poligono.
   Especialmente útil para aplicar una tesselación a un poligono muy feo
   (que puede llegar a ser cóncavo o pasarse por los polos... pese a todo,
   como la realidad te arrolla, posiblemente lo mas fácil sea utilizar
   gluTesselate de OpenGL :-( ) se tienen índices a las coordenadas, normales
   color y texturas.
*/
class IndexedInfo {
    
    /**
     * -1 means the attribute has no index. IndexedPolygon sets color, normal and tex only when
     * that attribute array is present, so the others stay -1.
     */
    int point3d=-1; // indice al punto 3D contenedor de las coordenadas reales
    int color=-1; // indice al color
    int normal=-1; // indice a la normal
    int tex=-1; // indice a la tex coord
    
    public IndexedInfo(int i) {
        point3d=i;
    }
    
    public int getColorIndex() {
        return color;
    }
    
    public int getNormalIndex() {
        return normal;
    }
    
    public int getTexIndex() {
        return tex;
    }
    
    public int getPoint3dIndex() {
        return point3d;
    }

    public void setColorIndex(int i) {
        color=i;
    }
    
    public void setNormalIndex(int i) {
        normal=i;
    }
    
    public void setTexIndex(int i) {
        tex=i;
    }
    
    public String toString() {
        return "("+point3d+","+color+","+normal+", tex "+tex+")";
    }

}
