/*
 * Renders an image by Monte Carlo path tracing. render visits every pixel row by row, and sample
 * averages nSample jittered camera rays. Each ray goes through radianceEstimator, which finds the
 * nearest surface with intersect, takes its emitted luminance and recursively adds one sampled
 * bounce, weighted by reflectance over sampling probability and by the material's reflectivity.
 * world holds object Vectors that contain SurfaceElements, and objectNum caches world.size() when
 * setCamera runs. setCamera must therefore follow scene loading and come before render, which also
 * needs the viewScene that setCamera builds. Pixel values go both into viewScene.buffer and into
 * the viewer's DataBuffer.
 */
package wannabe.path;

import java.awt.image.DataBuffer;
import java.util.Vector;

import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

import wannabe.realistic.math.AlmostCeroException;

/**
 * basic path-tracer without any strategy
 */
public class BasicPathTracer {
    /**
     * Two-level scene list: each element is a Vector of SurfaceElement primitives, and intersect
     * and primitiveNum cast both levels that way.
     */
    public Vector world;
    /**
     * Snapshot of world.size() taken in setCamera; objects added afterwards are skipped by
     * intersect and primitiveNum until setCamera runs again.
     */
    public int objectNum;
    public Camera camera;
    public Vector lightsources; //a list of luminaries
    public Spectrum La;         //ambient light
    public WalkViewer viewScene;

    public BasicPathTracer() {
        world = new Vector();
        camera = null;
        lightsources = new Vector();
        //TODO: improve this rough definition
        La = new Spectrum(0.0f);
    }

    public void setCamera(Camera cam) {
        camera = cam;
        // The viewer is built from this camera and the static model string; render and sample
        // write through it, so render can only run after this call.
        viewScene = new WalkViewer(camera, this.model);
        objectNum = world.size();
    }

    /**
     * Returns the surface with the smallest t past EPSILON (a nearer hit is the surface a bounce
     * ray starts on) and writes its hit point into x. On no hit it returns null and leaves x
     * untouched.
     */
    private SurfaceElement intersect(Ray r, Point3f x) {
        float t = -1;
        SurfaceElement surf = null;
        for (int i = 0; i < objectNum; i++) {
            Vector object = (Vector) world.elementAt(i);
            int size = object.size();
            for (int j = 0; j < size; j++) {
                SurfaceElement p = (SurfaceElement) object.elementAt(j);
                float tnew = p.intersect(r);
                if (tnew > EPSILON)
                    if (tnew < t || t < 0) {
                        t = tnew;
                        surf = p;
                    }
            }
        }
        // t stays -1 unless some hit passed the EPSILON test, so t > 0 exactly marks a hit.
        if (t > 0) x.set(r.pointAtParameter(t));
        return surf;
    }


    /**
     * On a hit, energy is overwritten (set, not added) with the surface's emission, then one
     * bounce estimate may be added; on a miss energy is left as the caller passed it.
     */
    private void radianceEstimator(Ray r, Spectrum energy, int d) {
        Point3f x = new Point3f();
        SurfaceElement obj = intersect(r, x);
        if (obj == null) {
            if (Walk.debug) System.out.println(" return cause: NO INTERSECT ");
            return;
        }
        // Preview mode: reports the material's reflectivity as the result, skipping emission,
        // orientation and recursion.
        if (Walk.planeColor) {
            energy.set(obj.material.getReflectivity());
            return;
        }
        //I calculate Lo,e = the emitted radiance at x in the direction -V=out
        //TODO: I need to add here a generic function Le(out,point)
        energy.set(obj.getLuminance());
        if (debug)
            System.out.println(" local frame in " + x + " when ray " + r);
        Vector3f dirOut = new Vector3f(r.dir);
        dirOut.negate();
        Vector3f normal = obj.normalAt(x);
        // The normal faces away from the incoming viewer direction, so only the emitted part is
        // kept.
        if (normal.dot(dirOut) < 0)
            return;
        // d starts at 0 and each bounce adds 1; with maxDepth 5 a camera ray reaches at most six
        // surfaces (depths 0 to 5).
        if (d >= maxDepth) {
            if (Walk.debug) System.out.println(" return cause: DEPTH ");
            return;
        }

        PDF matProperty = obj.getAspect();
        Vector3f reflDir = matProperty.nextDirection(dirOut, normal);
        float prob = matProperty.getProbability(dirOut, normal, reflDir);
        float refl = matProperty.getReflectance(dirOut, normal, reflDir);
        if (debug)
            System.out.println(obj.matType + "// dirOut " + dirOut + " normal " + normal + " gives " + reflDir);
        float cosine = reflDir.dot(normal);
        // A sampled direction at or below the surface plane contributes nothing.
        if (cosine > 0.000001f) {
            Spectrum secEnergy = new Spectrum();
            Ray secRay = new Ray(x, reflDir);
            radianceEstimator(secRay, secEnergy, d + 1);
            // Importance-sampling weight. DiffuseMaterial returns Kd·cos/π for both values and
            // Luminary returns 1 for both, so for either of them the weight is 1.
            float weight = refl / prob;
            // A zero probability with nonzero reflectance gives infinity, which stops the whole
            // render with AlmostCeroException.
            if (Float.isInfinite(weight)) {
                System.out.println(refl + "***" + prob + " ********* " + dirOut + " ** " + normal + " ** " + reflDir);
                throw new AlmostCeroException("weight");
            }
            if (debug) System.out.println("\t" + d + "= sec radiance  = " + secEnergy + " * " + weight);
            secEnergy.timesEq(weight);
            if (debug) System.out.println("\t = sec radiance  = " + secEnergy + " then * color");
            secEnergy.timesEq(matProperty.getReflectivity());
            if (debug) System.out.println("\t = sec radiance  = " + secEnergy);
            if (secEnergy.isValid()) {
                energy.add(secEnergy);
            } else {
                if (Walk.debug) System.out.println(" return without add cause ENERGY NOT VALID ");
            }
        } else {
            if (Walk.debug) System.out.println(" return cause: NEGATIVE COSINE ");
        }
    }

    /**
     * Pixel index i*x+j is row-major, so sample receives the column first and the row second; the
     * progress bar advances once per row.
     */
    public void render() {
        int x = Walk.width;
        int y = Walk.height;
        float invWidth = 1.0f / x, invHeight = 1.0f / y;
        viewScene.progress.setValue(0);

        DataBuffer db = viewScene.getDataBuffer();
        for (int i = 0; i < y; ++i) {
            for (int j = 0; j < x; ++j) {
                viewScene.buffer[i * x + j] = sample(j, i, invWidth, invHeight, viewScene);
                db.setElem(i * x + j, viewScene.buffer[i * x + j]);
            }
            viewScene.progress.setValue(i);
            System.gc();
            if (Walk.debug) System.out.println("row[" + i + "]...");
        }
        viewScene.render();
        viewScene.paint(viewScene.getGraphics());
    }

    /**
     * i is the column and j the row, as passed by render; the cbuffer cell is zeroed, then summed
     * over nSample estimates and averaged, e.g. with nSample 5 the sum is scaled by 0.2 before
     * rgb() packs it.
     */
    public int sample(int i, int j, float invWidth,
                      float invHeight, WalkViewer viewsurf) {
        viewsurf.cbuffer[i][j].x = 0;
        viewsurf.cbuffer[i][j].y = 0;
        viewsurf.cbuffer[i][j].z = 0;
        Spectrum sampleEnergy = new Spectrum();
        // sampleEnergy is one object shared by all samples of this pixel, not a fresh one per
        // sample.
        for (int currentsample = 0; currentsample < nSample; ++currentsample) {
            Ray r = camera.getRay(i, j);
            radianceEstimator(r, sampleEnergy, 0);
            viewsurf.cbuffer[i][j].add(sampleEnergy);
        }//for samples
        viewsurf.cbuffer[i][j].scale(1.0f / nSample);
        return viewsurf.cbuffer[i][j].rgb();
    }

    public int primitiveNum() {
        int count = 0;
        for (int i = 0; i < objectNum; i++) {
            count += ((Vector) world.elementAt(i)).size();
        }
        return count;

    }

    /**
     * Static, so shared by every tracer and readable by the UI.
     */
    public static int nSample = 5;
    public static int maxDepth = 5;

    public static String capture;
    public static String model;

    private boolean debug = false;
    /**
     * Hits nearer than this are ignored, so a bounce ray does not re-hit the surface it starts on.
     */
    public static final float EPSILON = 1e-4f;
}
