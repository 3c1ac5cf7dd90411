/*
 * Saves, opens and adds scene files, keeping the current AppSpec and model name in static state
 * shared with the rest of the GUI. doSave writes a header and all geometry to a temporary file,
 * then moves it over the target. openModel first saves the present scene to a temporary copy and
 * marks it for inclusion, so the next doSave moves that copy beside the saved file. saveAll takes
 * the target from the AppSpec or from a chooser.
 */
package wannabe.newgui;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

import wannabe.Amazing;

public class LayoutFile {
    
	private static boolean debug = false;
     
    private static File importFile; 
  
    private static File modelFile ; 
  
    private static File tempFile ; 
  
    /**
     * Returns false only when writing the temporary file throws an IOException; otherwise it
     * returns true.
     */
    static boolean doSave(File fil) {
	if(currappspec!=null) {
	    currappspec.dim = Grid.canvas.getSize();
             
	}
	today=new Date();
	SimpleDateFormat formatter = new SimpleDateFormat("MMM dd, yyyy, hh:mm");
	header = new StringBuffer(256);
	header.append("//"+ESUtils.PRODUCT);
	header.append(" ");
	header.append(formatter.format(today));
	// creamos un fichero temporal 
	
	tempFile = new File(SysProps.TMP_DIR, "temp_model.grf");
	try {	
	    OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(tempFile));
	    //rellenamos el modelo con las geometrias que contransformaciones 
	    osw.write(header.toString());
	    DataUtils.placeAll(osw);
	    // fixPaths is given the target's folder and name before placeSubObj writes the
	    // sub-objects, after the geometry.
	    GRFCreator.fixPaths(fil.getParent(), fil.getName());
	    GRFCreator.placeSubObj(osw);
	    osw.close();
	}
	catch (IOException err) { 
	    System.out.println(err);
	    new ESZap("Error '"+err.getMessage()+"'"+
		      "escribiendo en el fichero de escena.");
	    return false;
	}
	Vector v = DataUtils.externFiles;
	if(debug) System.out.println("vector es "+v);
	for(int i =0,n=v.size(); i<n;i++) {
	    File file = (File)v.elementAt(i);
	    if(debug) System.out.println("elementos de vector"+v .elementAt(i));
	}
	/* guardamos la geometria almacenada */
	if(debug) System.out.println(" doImport "+GRFCreator.doInclude);
	// When openModel has saved a copy, it is moved next to the target as modelname.grf, replacing
	// any file of that name, and the flag is cleared so the move happens once.
	if (GRFCreator.doInclude) {
	    File fichero_guardar = new File(fil.getParent(),modelname+".grf");
	    if(debug)  System.out.println("file "+ (fil.getParent())+(modelname));
	    if(fichero_guardar.exists())
	    {
		fichero_guardar.delete(); 
	    } 
   	    importFile.renameTo(fichero_guardar);  
	    if(debug) System.out.println("file "+ importFile.getPath()+importFile.getName()+ " have been renamed ");
	    GRFCreator.doInclude = false;
	}
	 
	if(debug) System.out.println("modelfile "+ fil.getName());
      
	// An existing target is deleted first so the temporary file can be renamed onto it.
	if(fil.exists()) {
	    fil.delete();
	} 
	   
	tempFile.renameTo(fil);  
	if(debug) System.out.println("temfile "+ tempFile.getName()+ " have been renamed");
	// The copy saved before an Add is not a file of the user's.
	if(fil != importFile) RecentFiles.addFile(fil);
	return true;
    }
     
    
    static void newModel() {
	File fil = FileManager.getChooserFile("Seleccione escena a abrir");
	if (fil == null)  return; 
	AppSpec act = new AppSpec(fil);
	if(act != null) {
	    currappspec = act;
	    Bar.setHeader(currappspec);
	}
	Grid.modelProperties.clearTransform(); // a scene file holds its own transform
	Amazing.fileOpenAction(fil);
    }
    
    static void openModel() {
	File fil = FileManager.getChooserFile("Seleccione escena a a\u00f1adir");
	if (fil == null)  return; 
	/* antes de añadir el nuevo objeto salvamos el modelo actual*/
	if((DataUtils.nComponent > 0)||(GRFCreator.nModels >0 ))
	{
	    if(currappspec==null) modelname ="SinTitulo";
	    else
	    { 
		modelname = currappspec.name;
		System.out.println(" Si existe geometria almacenada en el archivo "+currappspec.name );
	    }
	    importFile= new File(SysProps.TMP_DIR,modelname + ".grf");
	    // Here doSave gets importFile itself, so this copy is kept out of the recent files list.
	    doSave(importFile);
	    GRFCreator.include(modelname); 
	}

	AppSpec act = new AppSpec(fil);
	if(act != null) {
	    currappspec = act;
	    Bar.setHeader(currappspec);
	}    
	Amazing.load(fil.getPath());
	RecentFiles.addFile(act.file);
    }
    
    
    static void saveAll (boolean askName) {
	File  fil  =null;
	if(askName ||(currappspec==null)) {
	    fil = FileManager.getSaveModel(SAVE_MSG);  
	    if(fil == null)
		return;
	    else {
		AppSpec old = currappspec;
		setCurrappspec(new AppSpec(fil));
		if(debug) System.out.println(String.valueOf(askName)+"save as ...");
		// If the save fails, the previous AppSpec is restored, so the header shows the old scene
		// again.
		if(doSave(fil) == false) setCurrappspec(old); 
	    }
	}
	else {
	    // A plain save writes to name.grf in the folder of the AppSpec's file.
	    fil = new File(currappspec.file.getParent(),currappspec.name+".grf"); 
	    if(debug) System.out.println("save ..."+currappspec.file.getPath());
	    doSave(fil);

	}

    }


    public static void setCurrappspec(AppSpec app) {
	if(debug) System.out.println("setCurrApp "+app);
	currappspec = app;
	Bar.setHeader(app);
    }


    static String SAVE_MSG = "Guardando el modelo actual.";
    static String SAVE_AS_MSG = "Especifique el fichero GRF en el que grabar.";
    
    public static AppSpec  currappspec;
    static String[] classlib = {};		 
    public static String modelname="";
    static Date today;
    static byte []buf=new byte[512];
    static StringBuffer header;
}
