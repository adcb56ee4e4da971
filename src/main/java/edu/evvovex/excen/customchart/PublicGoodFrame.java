/*
 * Main window that lets a user build, load and save sets of public good result data and shows them
 * in a PublicGoodMainPanel. start() opens a startup dialog, and the frame listens for it to close;
 * depending on the choice, it then opens the new-dataset dialog or a file chooser. Closing the
 * new-dataset dialog with at least one dataset, or opening a file with datasets, replaces the
 * content pane with a fresh panel fed with the datasets and the default group. The datasets,
 * default group and current file path are shared by the open, save and save-as handlers, and files
 * are written and read as a DataFile through the java.beans XML encoder and decoder.
 */
package edu.evvovex.excen.customchart;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class PublicGoodFrame extends JFrame implements WindowListener {

	private JMenuBar menuBar;

	private JMenu menuFile;

	private JMenuItem menuFileExit;

	private JMenu menuHelp;

	private JMenuItem menuHelpAbout;

	private BorderLayout borderLayout1;

	private JMenuItem openMenuItem;

	private JMenuItem saveMenuItem;

	/**
	 * Datasets being shown and saved; replaced as a whole when a file is opened.
	 */
	private ArrayList<Dataset> datasets;

	private JPanel chartCheckBoxPanel;

	/**
	 * Groups taken from the first dataset or from a loaded file, written to the file next to the
	 * datasets and passed to the main panel; null until one of those happens.
	 */
	private ArrayList[] defaultGroup;

	private JMenuItem newMenuItem;

	private PublicGoodMainPanel panel;

	/**
	 * Dialog that should hold focus while the frame is active; set each time a startup or
	 * new-dataset dialog is shown.
	 */
	private JDialog curDialog;

	/**
	 * Absolute path of the last file opened or saved as; when it is null or empty, Save falls back
	 * to Save as.
	 */
	private String datafileLocation;

	private JMenuItem saveAsMenuItem;

	/**
	 * load initial fields
	 * 
	 */
	private void initFields() {
		menuBar = new JMenuBar();
		menuFile = new JMenu();
		menuFileExit = new JMenuItem();
		menuHelp = new JMenu();
		menuHelpAbout = new JMenuItem();
		borderLayout1 = new BorderLayout();
		openMenuItem = new JMenuItem();
		saveMenuItem = new JMenuItem();
		datasets = new ArrayList<Dataset>();
		chartCheckBoxPanel = new JPanel();
		defaultGroup = null;
		newMenuItem = new JMenuItem();
		saveAsMenuItem = new JMenuItem();
	}

	/**
	 * Construct the frame
	 */
	public PublicGoodFrame() {
		initFields();
		try {
			// An exception here is only printed, and the constructor still completes.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Add a start dialog
	 * 
	 */
	public void start() {
		curDialog = new StartupDialog();
		// The frame listens for this dialog's close so it can act on the choice made in it; see
		// windowClosed.
		curDialog.addWindowListener(this);
		curDialog.setLocationRelativeTo(this);
		curDialog.setVisible(true);
	}

	/**
	 * Component initialization
	 * 
	 * 
	 */
	private void jbInit() throws Exception {
		// Add menu bar and the layout
		setJMenuBar(menuBar);
		getContentPane().setLayout(borderLayout1);
		setSize(new Dimension(1024, 768));
		setTitle("Public Good Results");
		// Each time the frame is activated, focus is handed back to the current dialog.
		this.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowActivated(WindowEvent e) {
				this_windowActivated(e);
			}
		});
		menuFile.setText("File");
		// Set exit menu item 
		menuFileExit.setText("Exit");
		menuFileExit.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				fileExit_ActionPerformed(ae);
			}
		});
		menuHelp.setText("Help");
		// Set help about menu item
		menuHelpAbout.setText("About");
		menuHelpAbout.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent ae) {
				helpAbout_ActionPerformed(ae);
			}
		});
		openMenuItem.setText("Open");
		openMenuItem.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				openMenuItem_actionPerformed(e);
			}

		});
		saveMenuItem.setText("Save");
		saveMenuItem.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				saveMenuItem_actionPerformed(e);
			}

		});
		chartCheckBoxPanel.setBorder(BorderFactory.createLineBorder(Color.gray,
				1));
		newMenuItem.setText("New");
		newMenuItem.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				newMenuItem_actionPerformed(e);
			}

		});
		saveAsMenuItem.setText("Save as ..");
		saveAsMenuItem.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				saveAsMenuItem_actionPerformed(e);
			}

		});
		menuFile.add(newMenuItem);
		menuFile.add(openMenuItem);
		menuFile.add(saveMenuItem);
		menuFile.add(saveAsMenuItem);
		menuFile.addSeparator();
		menuFile.add(menuFileExit);
		menuBar.add(menuFile);
		menuHelp.add(menuHelpAbout);
		menuBar.add(menuHelp);

	}

	/**
	 * Keep the focus on the current dialog
	 * 
	 * @param e
	 */
	private void this_windowActivated(WindowEvent e) {
		if(curDialog != null)
			curDialog.requestFocus();
	}

	/**
	 * Exit action
	 * 
	 * @param e
	 */
	void fileExit_ActionPerformed(ActionEvent e) {
		// Ends the JVM at once with status 0; the datasets are not written first.
		System.exit(0);
	}

	/**
	 * add an about dialog
	 * 
	 * @param e
	 */
	void helpAbout_ActionPerformed(ActionEvent e) {
		JOptionPane.showMessageDialog(this, new PublicGoodAboutPanel(), "About",
				JOptionPane.PLAIN_MESSAGE);
	}

	public void windowOpened(WindowEvent e) {

	}

	public void windowClosing(WindowEvent e) {

	}

	public void windowClosed(WindowEvent e) {
		// A close of the new-dataset dialog rebuilds the content only when the dialog is still
		// marked modal and produced at least one dataset.
		if (e.getSource() instanceof InitialPublicGoodDatasetDialog) {
			InitialPublicGoodDatasetDialog data = (InitialPublicGoodDatasetDialog) e
					.getSource();
			if (data.isModal() && data.getDatasets().size() > 0) {
				// The old panel is removed and a new one is built, so each new set of data starts
				// in a fresh panel.
				getContentPane().removeAll();
				panel = new PublicGoodMainPanel();
				getContentPane().add(panel);
				panel.validate();
				getContentPane().validate();
				// The first dataset's groups become the default group used for display and for
				// later saves.
				defaultGroup = data.getDatasets().get(0).getGroups();
				panel.start(data.getDatasets(), defaultGroup);
				// Clearing the modal flag marks this dialog as handled, so a repeated closed event
				// for it does nothing.
				data.setModal(false);
			}
		} else if (e.getSource() instanceof StartupDialog) {
			StartupDialog dialog = (StartupDialog) e.getSource();
			// A dialog whose modal flag is already cleared has been handled before.
			if (!dialog.isModal())
				return;
			// NEW: create new datasets, ADD: open a data file
			if (dialog.getSelectedType() == StartupDialog.NEW) {
				// The menu handlers are reused with a null event; neither reads its argument.
				newMenuItem_actionPerformed(null);
			} else if (dialog.getSelectedType() == StartupDialog.ADD) {
				openMenuItem_actionPerformed(null);
			}
			dialog.setModal(false);
		}
	}

	public void windowIconified(WindowEvent e) {

	}

	public void windowDeiconified(WindowEvent e) {

	}

	public void windowActivated(WindowEvent e) {

	}

	public void windowDeactivated(WindowEvent e) {

	}

	/**
	 * Create a new dataset
	 * 
	 * @param e
	 */
	private void newMenuItem_actionPerformed(ActionEvent e) {
		// The dialog receives the frame's datasets list; when it closes, windowClosed takes over.
		curDialog = new InitialPublicGoodDatasetDialog(datasets);
		curDialog.addWindowListener(this);
		curDialog.setLocationRelativeTo(this);
		curDialog.setVisible(true);
	}

	/**
	 * Save existing datasets
	 * 
	 * @param e
	 */
	private void saveMenuItem_actionPerformed(ActionEvent e) {
		// Without a known file location, the save turns into a Save as, which asks for a path.
		if (datafileLocation == null || datafileLocation.length() == 0) {
			saveAsMenuItem_actionPerformed(null);
		} else {
			try {
				XMLEncoder enc = new XMLEncoder(new BufferedOutputStream(
						new FileOutputStream(datafileLocation)));
				// The datasets and default group are wrapped in one DataFile, the type
				// openMenuItem_actionPerformed reads back.
				enc.writeObject(new DataFile(datasets, defaultGroup));
				enc.flush();
				enc.close();
			} catch (Exception ex) {
				// Any failure, such as an unwritable path, is reported in a dialog.
				JOptionPane.showMessageDialog(this,
						"Error occurs while writing this data file",
						"I/O Error", JOptionPane.ERROR_MESSAGE);
				return;
			}
		}
	}

	/**
	 * Save datasets to another file
	 * @param e
	 */
	private void saveAsMenuItem_actionPerformed(ActionEvent e) {
		JFileChooser fc = new JFileChooser();
		fc.setFileFilter(new SaveFileFilter());
		int returnVal = fc.showSaveDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File file = fc.getSelectedFile();
			String temLoc = file.getAbsolutePath();
			// The suffix is added when it is missing: choosing results gives results.pg.xml, while
			// results.pg.xml stays as it is.
			if (!temLoc.endsWith("." + "pg.xml"))
				temLoc = temLoc + "." + "pg.xml";
			file = new File(temLoc);
			if (file.exists()) {
				returnVal = JOptionPane.showConfirmDialog(this,
						"File already exists.  "
								+ "Are you sure you want to replace it? ",
						"File Exists", JOptionPane.YES_NO_OPTION);
				// Only a No answer stops the write.
				if (returnVal == JOptionPane.NO_OPTION) {
					return;
				}
			}
			try {
				XMLEncoder enc = new XMLEncoder(new BufferedOutputStream(
						new FileOutputStream(file)));
				enc.writeObject(new DataFile(datasets, defaultGroup));
				enc.flush();
				enc.close();
				// The path and title change only after a successful write, so later Save calls go
				// to this file.
				datafileLocation = temLoc;
				this.setTitle("Public Good Results - "
						+ file.getName());
			} catch (Exception ex) {
				JOptionPane.showMessageDialog(this,
						"Error occurs while writing this data file",
						"I/O Error", JOptionPane.ERROR_MESSAGE);
				return;
			}
		}
	}

	/**
	 * Open a data file, read datasets and display the graph.
	 * @param e
	 */
	private void openMenuItem_actionPerformed(ActionEvent e) {
		JFileChooser fc = new JFileChooser();
		fc.setFileFilter(new SaveFileFilter());
		int returnVal = fc.showOpenDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File file = fc.getSelectedFile();
			try {
				FileInputStream fis = new FileInputStream(file);
				// The decoder receives the stream along with the DataFile, Dataset and Subject
				// classes.
				XMLDecoder dec = new SafeXMLDecoder(fis, DataFile.class,
						Dataset.class, Subject.class);
				DataFile data = (DataFile) dec.readObject();
				dec.close();
				// Frame state changes only after the object has been read and cast, so a file that
				// fails to decode leaves the current data, path and title as they were.
				datafileLocation = file.getAbsolutePath();
				this.setTitle("Public Good Results - " + file.getName());
				defaultGroup = data.getDefaultGroup();
				datasets = data.getDatasets();
				// With no datasets in the file, the path, title and fields are still updated, but
				// the old panel stays on screen.
				if (data.getDatasets().size() > 0) {
					getContentPane().removeAll();
					panel = new PublicGoodMainPanel();
					getContentPane().add(panel);
					panel.validate();
					getContentPane().validate();
					panel.start(datasets, defaultGroup);
				}
			} catch (Exception ex) {
				// Any exception from opening, decoding or casting to DataFile ends here.
				JOptionPane.showMessageDialog(this, "Invalid data file",
						"Invalid File", JOptionPane.ERROR_MESSAGE);
				return;
			}
		}
	}
}
