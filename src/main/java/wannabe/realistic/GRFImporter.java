package wannabe.realistic;

import java.io.File;
import java.util.Vector;

import wannabe.Amazing;
import wannabe.j3d.loaders.Loader_GRF;
import wannabe.newgui.ESZap;
import wannabe.newgui.FileManager;

/**
 * The GRF menu's Import: reads the BRDF definitions of a chosen GRF file and adds each to the
 * editor's catalogue, as a new entry of its model with the file's parameters, then shows the
 * catalogue.
 */
public class GRFImporter {

    public GRFImporter() {
	File f = FileManager.getModelFile(Amazing.mainBundle.getString("GRFImporter_title"));
	if (f == null)
	    return;
	try {
	    Loader_GRF loader = new Loader_GRF();
	    loader.toSave = false; // its meshes are not in the scene
	    loader.load(f.getPath());
	    if (importAll(loader.grfreader, f.getPath()) == 0)
		new ESZap(Amazing.mainBundle.getString("GRFImporter_none"));
	    else
		Amazing.editor.showCatalog();
	} catch (Exception e) {
	    new ESZap(Amazing.mainBundle.getString("GRFImporter_error") + " " + e.getMessage());
	}
    }

    /**
     * Adds each BRDF (zeus.aspect.BRDF) whose model the catalogue knows, under the file's name for
     * it; gives how many were added.
     */
    static int importAll(Loader_GRF.GrfReader grf, String file) {
	BrdfFlavour fm = Amazing.editor.frManager;
	Vector brdfs = grf.getAspectBrdfModel();
	int added = 0, keep = fm.getIndexUsed();
	for (int k = 0; k < brdfs.size(); k++) {
	    wannabe.realistic.brdf.BRDF b = ((wannabe.zeus.aspect.BRDF) brdfs.get(k)).instance;
	    String name = grf.getBrdfNames().get(k);
	    for (int i = 0; i < BrdfFlavour.nMODELS; i++)
		if (fm.theBRDF[i].getClass() == b.getClass()) {
		    // frName is "short: long name"
		    String shortName = fm.frName[i].substring(0, fm.frName[i].indexOf(": "));
		    String longName = fm.dataBRDF[i].getLong();
		    int n = BrdfFlavour.nMODELS;
		    fm.newBrdfInstance(n, longName, shortName);
		    fm.frName[n] = name + ": " + longName;
		    fm.theBRDF[n] = b;
		    fm.setModelUsed(n);
		    fm.dataBRDF[n].set(name, file, fm.dataBRDF[i].getType(), longName);
		    added++;
		    break;
		}
	}
	fm.setModelUsed(keep);
	return added;
    }
}
