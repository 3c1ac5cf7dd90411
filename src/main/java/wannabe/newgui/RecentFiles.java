/*
 * Keeps a most-recent-first list of at most six opened file paths, mirrored in recent.wbf and as
 * items near the end of the File menu, followed by a separator and an Exit item. load must run
 * first, because it creates the list, the shared listener handle and the menu tail from the saved
 * file. addFile reorders the list, strips the old tail from the menu, rewrites the file and
 * rebuilds the items. Choosing an item opens that file, and choosing Exit closes the application.
 */
package wannabe.newgui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import wannabe.Amazing;
import wannabe.newgui.i18n.event.LocaleChangeEvent;
import wannabe.newgui.i18n.event.LocaleChangeListener;

public class RecentFiles implements ActionListener, LocaleChangeListener {

	public static final int MAX=6;
	public static File FILE_LIST=new File(SysProps.PROPS_DIR,"recent.wbf");
	public static String EXIT=Amazing.mainBundle.getString("RecentFiles_Salir");
	public static RecentFiles handle;

	public static Vector list;
	public static JMenu file;

	RecentFiles() {
		Amazing.appLocaleChooser.addLocaleChangeListener(this);
		
	}

	public void actionPerformed(ActionEvent e) {
		String name=e.getActionCommand();
		if (name==EXIT)
			Amazing.closeIt();
		else {
		    File ffile=new File(name);
		    LayoutFile.setCurrappspec(new AppSpec(ffile));
		    Amazing.fileOpenAction(ffile);
		}
	}

	public static void addExit() {
	    file.addSeparator();
	    file.add(ESUtils.getMI(EXIT, handle));
	}

	public static void addFile(File ffile) {
		int siz,i,elems=0;
		JMenuItem it;
		String name=ffile.getAbsolutePath();
		it=new JMenuItem(name);
		it.addActionListener(handle);
		siz=list.size();
		elems=siz;
		if (siz>0) {
			String str;
			// Linear search. When the path is not present, i ends equal to siz.
			for (i=0;i< siz;i++) {
				str=(String)list.elementAt(i);
				if (name.equals(str))
					break;
			}
			// A path already in the list moves to the front, and one already at index 0 stays put.
			// The length does not change, so elems stays siz.
			if (i< siz) {
				if (i>0) {
					Object obj= list.elementAt(i);
					list.removeElementAt(i);
					list.insertElementAt(obj,0);
				}// else Do nothing
			}
			else if (siz==MAX) {
				// The list is full, so the oldest entry (index 5) is dropped and the new path goes
				// in front, keeping six entries.
				list.removeElementAt(MAX-1);
				list.insertElementAt(name,0);
			}
			else {
				list.insertElementAt(name,0);
				elems++;
			}
		}
		else {
			list.addElement(name);
			elems++;
		}
		// With siz entries, the menu tail is a separator, siz items, a separator and Exit.
		// Removing siz+2 from the end keeps the leading separator. For example, siz=3 removes
		// Exit, its separator and the three items. With an empty list, only Exit goes, and its
		// separator becomes the leading one.
		int last=file.getItemCount()-1;
		if (siz!=0) {
			siz+=2;
			for (i=0;i<siz;i++)
				file.remove(last--);
		}
		else
			file.remove(last);
		try {
			// The file is rewritten from scratch with elems lines, front entry first, in the same
			// order as the rebuilt menu items.
			BufferedWriter dos=new BufferedWriter(new FileWriter(FILE_LIST));
			for (i=0;i< elems;i++) {
				String str=(String)list.elementAt(i);
				dos.write(str,0,str.length());
				dos.newLine();
				JMenuItem mi=new JMenuItem(str);
				file.add(mi);
				mi.addActionListener(handle);
			}
			dos.close();
			addExit();
		} catch (Exception e) {
		    new ESZap(Amazing.mainBundle.getString("RecentFiles_error1"));
		}
	}

	public static void load() {
		list=new Vector();
		file=MBar.file;
		handle=new RecentFiles();
		// With no saved list, no leading separator is added here. The separator from addExit fills
		// that role once addFile runs.
		if (FILE_LIST.exists()) {
			JMenuItem it;
			file.addSeparator();
			try {
				String str;
				BufferedReader buf=new BufferedReader(new FileReader(FILE_LIST));
				while ((str=buf.readLine())!=null) {
					it=new JMenuItem(str);
					file.add(it);
					it.addActionListener(handle);
					list.addElement(str);
				}
				buf.close();
			} catch (Exception e) {
				new ESZap(Amazing.mainBundle.getString("RecentFiles_error2"));
			}
		}
		addExit();
	}

        // support for i18n
	public void localeChanged(LocaleChangeEvent evt){ 
		// Only the stored Exit text changes. An Exit item already in the menu keeps its old label.
		EXIT=Amazing.mainBundle.getString("RecentFiles_Salir");
	}
	
}
