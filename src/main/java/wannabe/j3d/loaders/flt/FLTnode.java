package wannabe.j3d.loaders.flt;

/**
 * A node of an OpenFlight scene that keeps its record's name (ASCII ID) and comment.
 */
public interface FLTnode
{
	public String getName();
	public void setName(String n);
	public String getComment();
	public void setComment(String n);
}
