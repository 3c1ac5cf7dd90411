package wannabe.realistic.model;

/**
 * A window that shows the parameters of a BRDF model, by the indices of the shared parameter
 * table (see BrdfFlavour).
 */
public interface WinParam {

    public void setVariables(int uno);

    public void setVariables(int uno, int dos);

    public void setVariables(int uno, int dos, int tres);

    public void setVariables(int uno, int dos, int tres, int cuatro);

    public void setVariables(int uno, int dos, int tres, int cuatro, int cinco);

    public void setParameter(int whichParam, float arg);

    public void updateParams();
}
