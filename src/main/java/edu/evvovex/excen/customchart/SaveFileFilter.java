package edu.evvovex.excen.customchart;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Shows folders and the ".pg.xml" session files of File | Open and Save As.
 */
public class SaveFileFilter extends FileFilter {

	public boolean accept(File f) {
		// Folders pass so the user can browse. The suffix match is case-sensitive.
		return f.isDirectory() || f.getName().endsWith(".pg.xml");
	}

	public String getDescription() {
		return "Public Good sessions (*.pg.xml)";
	}
}
