package edu.evvovex.excen.marketchart;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Shows folders and the ".xml" data files of File | Open and Save As.
 */
public class ConfigFileFilter extends FileFilter {

	public boolean accept(File f) {
		// Folders pass so the user can browse. Names ending in .pg.xml also match.
		return f.isDirectory() || f.getName().endsWith(".xml");
	}

	public String getDescription() {
		return "Supply and Demand data files (*.xml)";
	}
}
