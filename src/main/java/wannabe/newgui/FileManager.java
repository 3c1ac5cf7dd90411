/*
 * Static helpers that ask the user for model, scene and image files through FileFinder and
 * remember the last folder used. getModelFile works from modeldir; getChooserFile and
 * getChooserImage start in chooserdir and move it to the folder of each file chosen. The save
 * methods start in modeldir or chooserdir and pass the chosen file through checkExtension. All
 * state is static and shared, and each request replaces the shared fileFinder.
 */
package wannabe.newgui;

import java.io.File;

/**
 * <p><b>Manejar sólo nombres de fichero y determinar formato para cada modelo.</b></p>
 */
public class FileManager
{
    static final int JPEG = 0;
    static final int GIF = 1;
    static final int BMP = 2;

    FileManager()
    {}

    /**
     * Adds ext only when the name has no extension, e.g. "scene" becomes "scene.grf" and "scene."
     * becomes "scene.grf", while "scene.obj" is returned unchanged.
     */
    public static File checkExtension(File file, String ext)
    {
        String fName = file.getName();
        // Only the first dot counts: in "a.b." the first dot is at index 1, the last character is
        // at index 3, so the name counts as having an extension and is returned as is.
        int i = fName.indexOf('.');
        int length = fName.length() - 1;
        if (i == length)
            return new File(file.getParent(), fName + ext);
        else if (i > -1)
            return file;
        else
            return new File(file.getParent(), fName + '.' + ext);
    }

    public static File getModelFile(String title)
    {
        String[] exts =
        { ".grf" };

        fileFinder = new FileFinder(modeldir, title, 0, "Fichero del modelo", exts);
        File file = fileFinder.ask();
        // Only a non-null choice moves modeldir to the chosen file's folder; a null result leaves
        // it as it was.
        if (file != null)
            modeldir = file.getParentFile();
        if (debug)
            System.out.println("getModelFile " + modeldir);
        return file;
    }

    public static File getChooserFile(String title)
    {
        String[] exts =
        { ".dxf", ".obj", ".3ds", ".wrl", ".flt", ".mtl", ".lwo", ".grf" };

        if (debug)
            System.out.println("getChooserFile " + chooserdir);
        fileFinder = new FileFinder(chooserdir, title, 0, "Nombre fichero", exts);
        File file = fileFinder.ask();
        if (file != null)
            chooserdir = file.getParentFile();
        return file;
    }

    public static File getChooserImage(String title)
    {
        String[] exts =
        { ".jpg", ".gif", ".rgb", "rgbe", "tga" };

        // Images share chooserdir with scene files, so picking an image also moves the starting
        // folder of later scene dialogs.
        fileFinder = new FileFinder(chooserdir, title, 1, "Nombre fichero imagen", exts);
        File file = fileFinder.ask();
        if (file != null)
            chooserdir = file.getParentFile();
        return file;
    }

    public static File getSaveModel(String title)
    {
        // Model saves start in modeldir, while the other save methods start in chooserdir.
        return getSaveFile(title, modeldir);
    }

    public static File getSaveFile()
    {
        return getSaveFile("Escoge un nombre para guardar la escena.", chooserdir);
    }

    public static File getSaveFile(String title)
    {
        return getSaveFile(title, chooserdir);
    }

    public static File getSaveFile(String title, File dir)
    {
        String[] exts =
        { ".grf", ".dxf", ".obj", ".3ds", ".wrl", ".flt", ".java" };

        fileFinder = new FileFinder(dir, title, 2, "Nombre del fichero", exts);
        File file = fileFinder.ask();
        // A null choice returns null before checkExtension; otherwise a name without an extension
        // gets ".grf" added.
        if (file == null)
            return null;
        dir = file.getParentFile();
        return checkExtension(file, "grf");
    }

    static int PNG = 2;

    /**
     * <p>Directorio para guardar y leer ficheros.</p>
     */
    public static File chooserdir;

    /**
     * <p>Directorio para guardar y leer modelos .grf.</p>
     */
    public static File modeldir;

    public static File currfile;

    static int filetype;
    static int ANY_NUM = 1657356239;
    /**
     * Gates the println traces in getModelFile and getChooserFile.
     */
    private static boolean debug = false;
    /**
     * Holds the most recent FileFinder; each request builds a new one and replaces it.
     */
    private static FileFinder fileFinder;
}
