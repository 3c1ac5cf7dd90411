/*
 * Loads the image named by basePath plus the url field into a mipmapped Java 3D texture. readImage
 * fetches the image through the AWT toolkit inside a privileged action and polls until loading
 * ends. It then copies the pixels into an ARGB buffered image, and scaleAndLoad turns that image
 * into texture2D. getTexture2D returns null until readImage has completed. This object is also the
 * image observer handed to the toolkit.
 */
package wannabe.j3d.loaders.vrml97;

import com.sun.j3d.utils.image.TextureLoader;

import java.awt.Image;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.awt.image.ImageObserver;
import java.awt.image.PixelGrabber;
import java.security.AccessController;
import java.security.PrivilegedAction;

import javax.media.j3d.Texture2D;

import wannabe.j3d.loaders.ModelLoader;

public class VRMLTexture extends VRMLNode implements ImageObserver
{
  public MFString _url;
  SFBool _repeatS;
  SFBool _repeatT;
  Texture2D texture2D;
  public String grf;
	/**
	 * The value is copied from ModelLoader.basePath when the object is built, so a later change
	 * there does not reach an existing texture.
	 */
	public String basePath = ModelLoader.basePath;

  public VRMLTexture() 
  {
    _url = null;
    _repeatS = new SFBool(true);
    _repeatT = new SFBool(true);
  }
    
  public void readImage() 
  { 
    Image im[] = new Image[1];
    Toolkit tk = Toolkit.getDefaultToolkit();
    final String fn = new String( basePath+_url );
    AccessController.doPrivileged(new PrivilegedAction(){ public Object run() { im[0] = tk.getImage(fn); return(null); } } );

    // Passing -1 for width and height starts loading at the image's own size.
    tk.prepareImage(im[0],-1,-1,this);

    /* Poll until the image is fully loaded, aborted or failed */
    boolean flag = false;
    int status = 0;
    try{
      while(true){
        status = tk.checkImage(im[0],-1, -1 , this);
        // The loop stops once completion, abort or error is reported, after sleeping 10 ms on each
        // pass, including the last one.
        flag = (status & (ALLBITS | ABORT | ERROR)) != 0;
        Thread.sleep(10);
        if( flag ) break;
      }
    } catch(InterruptedException e) { System.out.println(e);}

    int w  = im[0].getWidth(this);
    int h  = im[0].getHeight(this);
    BufferedImage bImage = new BufferedImage(w,h,BufferedImage.TYPE_INT_ARGB);
    // This array is the raster's own backing store, so PixelGrabber writes straight into bImage,
    // using a row stride of w.
    int pixels[] = ((DataBufferInt) bImage.getRaster().getDataBuffer()).getData();
    PixelGrabber pg = new PixelGrabber( im[0], 0, 0, w, h, pixels, 0, w   );

    // scaleAndLoad runs only if grabbing the pixels was not interrupted; otherwise texture2D keeps
    // its previous value.
    try{ pg.grabPixels(); scaleAndLoad( bImage ); }
    catch( InterruptedException e ) { System.out.println("Problema: "+e); }
  }

  private void scaleAndLoad( BufferedImage bImage )
  {
    final TextureLoader tLoader;
    // GENERATE_MIPMAP builds the mip levels that the MULTI_LEVEL_LINEAR minification filter set
    // below samples from.
    tLoader = new TextureLoader(bImage, "RGB", TextureLoader.GENERATE_MIPMAP);

    texture2D = (Texture2D )tLoader.getTexture(); 
    texture2D.setMinFilter(Texture2D.MULTI_LEVEL_LINEAR);
  }

  public boolean imageUpdate(Image img, int infoflags, 
                             int x, int y, int w, int h) 
  {
    boolean loadedFlag = false;
    if( (infoflags & ABORT) != 0){
      loadedFlag = true;
    }else{
      if( (infoflags & (ALLBITS)) != 0 ){
         loadedFlag = true;
      }
    }
    // Returns false once the image has been aborted or fully loaded, which tells AWT to stop
    // sending updates; an ERROR flag alone still returns true.
    return( ! loadedFlag );
  }

  public Texture2D getTexture2D()
  {
    return(texture2D);
  }
}
