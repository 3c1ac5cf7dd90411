package wannabe.j3d.tools;

import java.util.ArrayList;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;

import com.sun.j3d.utils.universe.SimpleUniverse;
import com.sun.j3d.utils.universe.Viewer;
import com.sun.j3d.utils.universe.ViewingPlatform;

/**
 * A SimpleUniverse whose scene can be taken out of the live state: setLive(false) detaches the
 * branch graphs added to it and the viewing platform, so that their nodes can be read and changed
 * without capabilities; setLive(true) attaches them again.
 */
public class DevelopmentSimpleUniverse extends SimpleUniverse {
	private ArrayList<BranchGroup> graphs = new ArrayList<BranchGroup>();
	private boolean live = true;

	public DevelopmentSimpleUniverse(Canvas3D canvas) {
		super(detachable(new ViewingPlatform()), new Viewer(canvas));
	}

	private static ViewingPlatform detachable(ViewingPlatform platform) {
		platform.setCapability(BranchGroup.ALLOW_DETACH);
		return platform;
	}

	public void addBranchGraph(BranchGroup graph) {
		if (!graph.isLive())
			graph.setCapability(BranchGroup.ALLOW_DETACH);
		graphs.add(graph);
		if (live)
			super.addBranchGraph(graph);
	}

	public void setLive(boolean b) {
		if (b == live)
			return;
		live = b;
		if (b) {
			getLocale().addBranchGraph(getViewingPlatform());
			for (BranchGroup g : graphs)
				super.addBranchGraph(g);
		} else {
			for (BranchGroup g : graphs)
				g.detach();
			getViewingPlatform().detach();
		}
	}
}
