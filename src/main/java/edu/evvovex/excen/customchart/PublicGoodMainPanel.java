/*
 * Builds a two-tab Swing panel: the Data tab lists the loaded datasets (shown as periods) and
 * shows group information, a summary table or the raw data of the selected one, and the Results
 * tab computes a contribution statistic over the checked datasets and shows it as a table or as a
 * JFreeChart chart. Datasets arrive through one of the two start methods, or through dialogs this
 * panel opens and listens to, and each path ends in refreshDataset. That method rebuilds the list
 * and the result checkboxes in list order, so checkbox i stands for datasets.get(i). Every radio
 * button and checkbox leads back to resultCheckBox_actionPerformed, which rereads all controls and
 * redraws the results.
 */
package edu.evvovex.excen.customchart;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.DefaultTableModel;

import org.jfree.chart.ChartPanel;

public class PublicGoodMainPanel extends JPanel implements WindowListener {
	private JTabbedPane jTabbedPane1;
	private JPanel chartPanel;
	private JPanel datasetPanel;
	private JPanel resultsetPanel;
	private GridBagLayout gridBagLayout1;
	private JPanel dataSelPanel;
	private JScrollPane datasetScrollPane;
	private GridBagLayout gridBagLayout2;
	private JScrollPane datasetSelScrollPane;
	private JPanel datasetButtonPanel;
	private GridBagLayout gridBagLayout3;
	private JButton addDatasetButton;
	private JButton removeDatasetButton;
	private JPanel resultSelPanel;
	private JScrollPane resultTableScrollPane;
	private JScrollPane groupScrollPane;
	private GridBagLayout gridBagLayout4;
	private JList datasetList;
	private JScrollPane resultSelScrollPane;
	private GridBagLayout gridBagLayout5;
	private JTable resultTable;
	private JMenuItem openMenuItem;
	private JMenuItem saveMenuItem;
	private JMenuItem saveAsMenuItem;
	private JDialog curDialog;
	/**
	 * Datasets in display order, shared by reference with the dialogs opened from this panel; list
	 * rows and result checkboxes are indexed the same way.
	 */
	private ArrayList<Dataset> datasets;
	private JPanel groupPanel;
	private JPanel statTypePanel;
	private JPanel chartCheckBoxPanel;
	private JRadioButton aggregateRadioButton;
	private JRadioButton averageRadioButton;
	private ButtonGroup resultTypeGroup;
	private ButtonGroup resultGroup;
	private ButtonGroup dataGroup;
	/**
	 * Result checkboxes in the same order as datasets, rebuilt by resetSelectionPanel;
	 * resultCheckBox_actionPerformed relies on this index match.
	 */
	private ArrayList resultcheckList;
	/**
	 * Group checkboxes, with "All" always at index 0 and "Group n" at index n, so a list position
	 * is also the group number passed to the chart.
	 */
	private ArrayList<JCheckBox> groupcheckList;
	private int groupsize = 0;
	private JPanel dataReportTypePanel;
	private JRadioButton dataGroupRadioButton;
	private JRadioButton summaryRadioButton;
	private JRadioButton rawRadioButton;
	/**
	 * Groups shown and charted for every dataset; null until a start call or the initial dialog
	 * supplies them, and resetGroupSize reads its length.
	 */
	private ArrayList[] defaultGroup = null;
	private JRadioButton highestRadioButton;
	private JRadioButton lowestRadioButton;
	private JPanel resultSelectionPanel;
	private GridBagLayout gridBagLayout6;
	private GridBagLayout gridBagLayout10;
	private JTable dataTable;
	private BorderLayout borderLayout2;
	private BorderLayout chartLayout;
	private JPanel resultTypePanel;
	private JRadioButton tableRadioButton;
	private JRadioButton chartRadioButton;

	/**
	 * Creates every component and model before jbInit wires them, so it has to run first in the
	 * constructor; jbInit would otherwise dereference null fields.
	 */
	private void initFields() {
		jTabbedPane1 = new JTabbedPane();
		chartPanel = new JPanel();
		datasetPanel = new JPanel();
		resultsetPanel = new JPanel();
		gridBagLayout1 = new GridBagLayout();
		dataSelPanel = new JPanel();
		datasetScrollPane = new JScrollPane();
		gridBagLayout2 = new GridBagLayout();
		datasetSelScrollPane = new JScrollPane();
		datasetButtonPanel = new JPanel();
		gridBagLayout3 = new GridBagLayout();
		addDatasetButton = new JButton();
		removeDatasetButton = new JButton();
		resultSelPanel = new JPanel();
		resultTableScrollPane = new JScrollPane();
		groupScrollPane = new JScrollPane();
		gridBagLayout4 = new GridBagLayout();
		datasetList = new JList<>();
		resultSelScrollPane = new JScrollPane();
		gridBagLayout5 = new GridBagLayout();
		resultTable = new JTable();
		dataTable = new JTable();
		openMenuItem = new JMenuItem();
		saveMenuItem = new JMenuItem();
		saveAsMenuItem = new JMenuItem();
		datasets = new ArrayList<>();
		groupPanel = new JPanel();
		statTypePanel = new JPanel();
		chartCheckBoxPanel = new JPanel();
		aggregateRadioButton = new JRadioButton();
		averageRadioButton = new JRadioButton();
		resultTypeGroup = new ButtonGroup();
		resultGroup = new ButtonGroup();
		dataGroup = new ButtonGroup();
		resultcheckList = new ArrayList<>();
		groupcheckList = new ArrayList<>();
		groupsize = 0;
		dataReportTypePanel = new JPanel();
		dataGroupRadioButton = new JRadioButton();
		summaryRadioButton = new JRadioButton();
		rawRadioButton = new JRadioButton();
		defaultGroup = null;
		highestRadioButton = new JRadioButton();
		lowestRadioButton = new JRadioButton();
		resultSelectionPanel = new JPanel();
		gridBagLayout6 = new GridBagLayout();
		gridBagLayout10 = new GridBagLayout();
		borderLayout2 = new BorderLayout();
		chartLayout = new BorderLayout();
		resultTypePanel = new JPanel();
		tableRadioButton = new JRadioButton();
		chartRadioButton = new JRadioButton();
	}
	

	/**
	 * Construct the panel
	 */
	public PublicGoodMainPanel(){
		initFields();
		try {
			// If layout setup throws, the trace is printed and construction goes on, leaving a
			// partly built panel.
			jbInit();
			
			//the following change the default layout of dataTable and resultTable
			//modify row height
			dataTable.setRowHeight(40);
			// Only the header height matters here; the width of 0 is stretched to the table width
			// by the scroll pane's column header viewport.
			dataTable.getTableHeader().setPreferredSize(new Dimension(0,40));
			//modify font of header
			dataTable.getTableHeader().setFont(new Font("Tahoma", Font.PLAIN, 24));
			
			//modify row height
			resultTable.setRowHeight(30);
			resultTable.getTableHeader().setPreferredSize(new Dimension(0,30));
			//modify font of header
			resultTable.getTableHeader().setFont(new Font("Tahoma", Font.PLAIN, 16));
			resultTable.setFont(new Font("Tahoma", Font.PLAIN, 16));

			// A vertical BoxLayout on the chart checkbox panel, which is not added to any
			// container in this class.
			chartCheckBoxPanel.setLayout(new BoxLayout(chartCheckBoxPanel, BoxLayout.Y_AXIS));
			//set up radio button groups
			resultTypeGroup.add(tableRadioButton);
			resultTypeGroup.add(chartRadioButton);
			dataGroup.add(dataGroupRadioButton);
			dataGroup.add(summaryRadioButton);
			dataGroup.add(rawRadioButton);
			resultGroup.add(aggregateRadioButton);
			resultGroup.add(averageRadioButton);
			resultGroup.add(highestRadioButton);
			resultGroup.add(lowestRadioButton);
			
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * start the main panel with new datasets
	 * @param datasets
	 */
	public void start(ArrayList<Dataset> datasets){
		// Keeps the caller's list and hands the same object to the dialog; windowClosed reads
		// datasets only after that dialog closes, so whatever the dialog put into the list shows
		// up then.
		this.datasets = datasets;
		curDialog = new InitialPublicGoodDatasetDialog(datasets);
		// Registering this panel as listener is what makes windowClosed run and load groups from
		// the first dataset once the dialog is closed.
		curDialog.addWindowListener(this);
		curDialog.setLocationRelativeTo(this);
		curDialog.setVisible(true);
	}
	
	/**
	 * Skips the initial dialog: the groups are supplied directly, so they must be non-null because
	 * resetGroupSize loops over their length.
	 */
	public void start(ArrayList<Dataset> datasets, ArrayList[] groups) {
		this.datasets = datasets;
		this.defaultGroup = groups;
		resetGroupSize();
		refreshDataset();
	}
	
	/**
	 * set the focus to the existing dialog
	 *
	 */
	public void setFocus(){
		// Only the most recently opened dialog is tracked; with none opened yet nothing happens.
		if(curDialog != null)
			curDialog.requestFocus();
	}
	
	/**
	 * Component initialization
	 *
	 * @throws Exception
	 */
	private void jbInit() throws Exception  {

		// Data tab layout: column 0 holds the report-type radios (row 1), the dataset list (row 2)
		// and the add/remove buttons (row 3); column 1 holds the table or group view. Results tab:
		// column 0 stacks result type, statistic, groups and dataset checkboxes, and column 1
		// spans all four rows.
		this.setLayout(borderLayout2);
		this.setSize(new Dimension(673, 626));
		datasetPanel.setLayout(gridBagLayout1);
		resultsetPanel.setLayout(gridBagLayout4);
		dataSelPanel.setLayout(gridBagLayout2);
		dataSelPanel.setPreferredSize(new Dimension(180, 0));
		dataSelPanel.setMinimumSize(new Dimension(180, 81));
		datasetButtonPanel.setPreferredSize(new Dimension(10, 60));
		datasetButtonPanel.setMinimumSize(new Dimension(10, 60));
		datasetButtonPanel.setLayout(gridBagLayout3);
		addDatasetButton.setText("Add New Period");
		addDatasetButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				addDatasetButton_actionPerformed(e);
			}
		});
		removeDatasetButton.setText("Remove Period");
		removeDatasetButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				removeDatasetButton_actionPerformed(e);
			}
		});
		resultSelPanel.setPreferredSize(new Dimension(180, 10));
		resultSelPanel.setMinimumSize(new Dimension(180, 10));
		resultSelPanel.setLayout(gridBagLayout5);
		chartPanel.setLayout(chartLayout);
		groupScrollPane.setBorder(BorderFactory.createTitledBorder("Group"));
		groupScrollPane.setPreferredSize(new Dimension(185, 133));
		groupScrollPane.setMinimumSize(new Dimension(185, 47));
		// Disabled at start because Table is the preselected result type, and the table view
		// ignores group choices.
		groupScrollPane.setEnabled(false);
		// Single selection, because the show methods display just one dataset, taken from
		// getSelectedIndex.
		datasetList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		datasetList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				datasetList_valueChanged(e);
			}
		});
		
		dataTable.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 24));
		openMenuItem.setText("Open");
		saveMenuItem.setText("Save");
		saveAsMenuItem.setText("Save As..");
		groupPanel.setMinimumSize(new Dimension(10, 90));
		groupPanel.setPreferredSize(new Dimension(10, 90));
		groupPanel.setLayout(gridBagLayout6);
		groupPanel.setBorder(BorderFactory.createEmptyBorder(0,0,0,0));
		// Null layout so that the setBounds calls on the four statistic radios place them directly
		// inside the titled border.
		statTypePanel.setLayout(null);
		statTypePanel.setSize(new Dimension(185, 105));
		statTypePanel.setPreferredSize(new Dimension(185, 105));
		statTypePanel.setMinimumSize(new Dimension(185, 105));
		statTypePanel.setBorder(BorderFactory.createTitledBorder("Statistic"));
		chartCheckBoxPanel.setBorder(BorderFactory.createLineBorder(Color.gray, 1));
		aggregateRadioButton.setText("Aggregate Contribution");
		aggregateRadioButton.setBounds(new Rectangle(15, 15, 145, 20));
		aggregateRadioButton.setSelected(true);
		aggregateRadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				resultRadioButton_actionPerformed(e);
			}
		});
		averageRadioButton.setText("Average Contribution");
		averageRadioButton.setBounds(new Rectangle(15, 35, 145, 25));
		averageRadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				resultRadioButton_actionPerformed(e);
			}
		});
		dataReportTypePanel.setMinimumSize(new Dimension(10, 80));
		dataReportTypePanel.setPreferredSize(new Dimension(10, 80));
		dataReportTypePanel.setBorder(BorderFactory.createLineBorder(Color.gray, 1));
		// Null layout, so the three report radios are placed by their setBounds rectangles 25
		// pixels apart.
		dataReportTypePanel.setLayout(null);
		dataGroupRadioButton.setText("Group Information");
		dataGroupRadioButton.setBounds(new Rectangle(10, 5, 145, 20));
		dataGroupRadioButton.setSelected(true);
		dataGroupRadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dataRadioButton_actionPerformed(e);
			}
		});
		summaryRadioButton.setText("Data Summary");
		summaryRadioButton.setBounds(new Rectangle(10, 30, 145, 20));
		summaryRadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dataRadioButton_actionPerformed(e);
			}
		});
		rawRadioButton.setText("Raw Data");
		rawRadioButton.setBounds(new Rectangle(10, 55, 145, 20));
		rawRadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dataRadioButton_actionPerformed(e);
			}
		});
		highestRadioButton.setText("Highest Contribution");
		highestRadioButton.setBounds(new Rectangle(15, 60, 140, 20));
		highestRadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				resultRadioButton_actionPerformed(e);
			}
		});
		lowestRadioButton.setText("Lowest Contribution");
		lowestRadioButton.setBounds(new Rectangle(15, 80, 140, 20));
		lowestRadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				resultRadioButton_actionPerformed(e);
			}
		});
		resultSelectionPanel.setLayout(gridBagLayout10);
		resultTypePanel.setMinimumSize(new Dimension(185, 60));
		resultTypePanel.setPreferredSize(new Dimension(185, 60));
		resultTypePanel.setBorder(BorderFactory.createTitledBorder("Results Type"));
		// Null layout; the Table and Chart radios are placed by setBounds.
		resultTypePanel.setLayout(null);
		tableRadioButton.setText("Table");
		tableRadioButton.setBounds(new Rectangle(15, 15, 90, 20));
		tableRadioButton.setSelected(true);
		tableRadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				resultTypeRadioButton_actionPerformed(e);
			}
		});
		chartRadioButton.setText("Chart");
		chartRadioButton.setBounds(new Rectangle(15, 35, 86, 18));
		chartRadioButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				resultTypeRadioButton_actionPerformed(e);
			}
		});
		datasetSelScrollPane.getViewport().add(datasetList, null);
		dataSelPanel.add(datasetSelScrollPane, new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		datasetButtonPanel.add(addDatasetButton, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));
		datasetButtonPanel.add(removeDatasetButton, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		dataSelPanel.add(datasetButtonPanel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		dataReportTypePanel.add(rawRadioButton, null);
		dataReportTypePanel.add(summaryRadioButton, null);
		dataReportTypePanel.add(dataGroupRadioButton, null);
		dataSelPanel.add(dataReportTypePanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 0), 0, 0));
		resultTypePanel.add(chartRadioButton, null);
		resultTypePanel.add(tableRadioButton, null);
		resultsetPanel.add(statTypePanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		datasetPanel.add(dataSelPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
		datasetScrollPane.getViewport().add(dataTable, null);
		datasetPanel.add(datasetScrollPane, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 15, 10, 10), 0, 0));
		jTabbedPane1.addTab("Data", datasetPanel);
		resultSelScrollPane.getViewport().add(resultSelectionPanel, null);
		// A gridwidth of GridBagConstraints.REMAINDER lets the scroll pane span to the last column.
		resultSelPanel.add(resultSelScrollPane, new GridBagConstraints(0, 0, GridBagConstraints.REMAINDER, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		resultsetPanel.add(resultTypePanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		resultsetPanel.add(groupScrollPane, new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 5, 0), 0, 0));
		// A weighty of 6.0 against the group pane's 1.0 gives the dataset checkbox area six times
		// as much of the extra vertical space.
		resultsetPanel.add(resultSelPanel, new GridBagConstraints(0, 3, 1, 1, 0.0, 6.0, GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
		resultTableScrollPane.getViewport().add(resultTable, null);
		// The result view spans rows 0 to 3; updateChart later swaps in a new scroll pane with
		// these same constraints.
		resultsetPanel.add(resultTableScrollPane, new GridBagConstraints(1, 0, 1, 4, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 15, 10, 10), 0, 0));
		jTabbedPane1.addTab("Results", resultsetPanel);
		statTypePanel.add(lowestRadioButton, null);
		statTypePanel.add(highestRadioButton, null);
		statTypePanel.add(averageRadioButton, null);
		// The group scroll pane's viewport shows groupPanel, whose checkboxes resetGroupSize fills
		// later.
		groupScrollPane.getViewport().add(groupPanel);
		statTypePanel.add(aggregateRadioButton, null);
		this.add(jTabbedPane1, BorderLayout.CENTER);
	}

	//File | Exit action performed
	void fileExit_ActionPerformed(ActionEvent e) {
		// Ends the whole JVM with status 0, not just this panel.
		System.exit(0);
	}

	//Help | About action performed
	void helpAbout_ActionPerformed(ActionEvent e) {
		// Shows the about panel in a modal plain message dialog centered on this panel.
		JOptionPane.showMessageDialog(this, new PublicGoodAboutPanel(), "About", JOptionPane.PLAIN_MESSAGE);
	}

	private void addDatasetButton_actionPerformed(ActionEvent e) {
		// Gets the same datasets list and current groups; the listener added below refreshes the
		// list when the dialog closes.
		curDialog = new NewPublicGoodDataDialog(datasets, defaultGroup);
		curDialog.addWindowListener(this);
		curDialog.setLocationRelativeTo(this);
		curDialog.setVisible(true);
	}

	private void this_windowActivated(WindowEvent e) {
		// Brings the open dialog back to the front when the window is activated; nothing happens
		// when no dialog has been opened.
		if(curDialog!= null)
			curDialog.requestFocus();
	}

	public void windowOpened(WindowEvent e) {}

	public void windowClosing(WindowEvent e) {}

	/**
	 * Reacts only to dialogs this panel opened and registered on; any other closed window is
	 * ignored.
	 */
	public void windowClosed(WindowEvent e) {
		if(e.getWindow() instanceof InitialPublicGoodDatasetDialog) {
			// Groups come from the first dataset only; with an empty list defaultGroup keeps its
			// old value and the group checkboxes are not rebuilt.
			if(datasets.size() > 0) {
				defaultGroup = datasets.get(0).getGroups();
				groupsize = defaultGroup.length;
				resetGroupSize();
			}
			// Runs even when no dataset was loaded, so the list and result checkboxes always
			// reflect the current datasets.
			refreshDataset();
		} else if(e.getWindow() instanceof NewDatasetDialog) {
			refreshDataset();
		} else if(e.getWindow() instanceof NewPublicGoodDataDialog) {
			refreshDataset();
		}
	}

	public void windowIconified(WindowEvent e) {}

	public void windowDeiconified(WindowEvent e) {}

	public void windowActivated(WindowEvent e) {}

	public void windowDeactivated(WindowEvent e) {}
	
	/**
	 * Builds a new list model from dataset names in list order; setting it drops the old
	 * selection, so raw and summary views fall back to an empty table.
	 */
	private void refreshDataset(){
		DefaultListModel model = new DefaultListModel<>();
		Iterator itr = datasets.iterator();
		while(itr.hasNext()){
			model.addElement(((Dataset)itr.next()).getName());
		}
		datasetList.setModel(model);
		// Called directly so the Data tab view is redrawn for the new model whatever the current
		// selection is.
		datasetList_valueChanged(null);
		// Result checkboxes must be rebuilt after any list change, or
		// resultCheckBox_actionPerformed would pair a checkbox with the wrong dataset or read past
		// the list end.
		resetSelectionPanel();
	}
	
	/**
	 * Adds one unchecked checkbox per dataset in rows 0..n-1, all starting unchecked, so the
	 * results cover no dataset until the user ticks one.
	 */
	private void resetSelectionPanel() {
		resultSelectionPanel.removeAll();
		resultcheckList.clear();
		
		JCheckBox ck = null;
		Dataset data = null;
		Iterator itr = datasets.iterator();
		int count = 0;
		while(itr.hasNext()){
			data = (Dataset)itr.next();
			ck = new JCheckBox();
			ck.setText(data.getName());
			ck.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					resultCheckBox_actionPerformed(e);
				}
			});
			resultSelectionPanel.add(ck, new GridBagConstraints(0, count++, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
			resultcheckList.add(ck);
		}
		// An empty label with weight 1.0 in the last row takes up all remaining space, keeping the
		// checkboxes packed at the top.
		resultSelectionPanel.add(new JLabel(), new GridBagConstraints(0, count, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		resultSelectionPanel.validate();
	}
	
	/**
	 * Rebuilds the group checkboxes from defaultGroup: "All" at row 0, then "Group 1".."Group n"
	 * at rows 1..n, all checked and enabled only when Chart is selected.
	 */
	private void resetGroupSize(){
		groupPanel.removeAll();
		groupcheckList.clear();
		
		JCheckBox ck = new JCheckBox();
		ck.setText("All");
		ck.setSize(160, 20);
		ck.setMinimumSize(new Dimension(160, 20));
		ck.setPreferredSize(new Dimension(160, 20));
		ck.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				groupCheckBox_actionPerformed(e);
			}
		});
		
		ck.setEnabled(!tableRadioButton.isSelected());
		ck.setSelected(true);
		groupcheckList.add(ck);
		groupPanel.add(ck, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
				
		// With three groups this makes checkboxes at list indices 1, 2 and 3 labelled Group 1 to
		// Group 3, so groupcheckList size becomes 4.
		for(int g = 0; g < defaultGroup.length; g++) {
			ck = new JCheckBox();
			ck.setText("Group " + (g+1));
			// groupPanel uses a GridBagLayout, so these bounds are replaced by the grid
			// constraints when the panel is laid out.
			ck.setBounds(new Rectangle(5, 5+(g+1)*25, 110, 20));
			ck.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					groupCheckBox_actionPerformed(e);
				}
			});
			
			ck.setEnabled(!tableRadioButton.isSelected());
			ck.setSelected(true);
			groupcheckList.add(ck);
			groupPanel.add(ck, new GridBagConstraints(0, g+1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		}
		// A filler label in row n+1 absorbs spare height so the checkboxes stay at the top of the
		// scroll pane.
		groupPanel.add(new JLabel(), new GridBagConstraints(0, defaultGroup.length+1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		groupPanel.repaint();
	}
	
	/**
	 * Keeps "All" consistent: checking it checks every group box, and changing any single group
	 * unchecks "All" so updateChart honours the individual boxes.
	 */
	private void groupCheckBox_actionPerformed(ActionEvent e) {
		if(e.getSource() instanceof JCheckBox) {
			JCheckBox ck = (JCheckBox)e.getSource();
			// Unchecking "All" leaves the group boxes as they are; since "All" is then off, the
			// chart uses whichever groups stay checked.
			if(ck.getText().equals("All") && ck.isSelected()) {
				Iterator itr = groupcheckList.iterator();
				while(itr.hasNext()) {
					((JCheckBox)itr.next()).setSelected(true);
				}
			} else if(!ck.getText().equals("All")) {
				groupcheckList.get(0).setSelected(false);
			}
		}
		// Redraws the results after any group change; in Table mode this rebuilds the table, which
		// ignores the group choices.
		resultCheckBox_actionPerformed(null);
	}
	
	/**
	 * Turns the group checkboxes into 1-based group numbers and replaces the result view with a
	 * chart of the given datasets and statistic code.
	 */
	private void updateChart(ArrayList<Dataset> data, int type){
		int size = groupcheckList.size();
		// Before resetGroupSize has run the list is empty and the chart is not drawn.
		if(size > 0) {
			JCheckBox ck = groupcheckList.get(0);
			ArrayList<Integer> selected = new ArrayList<Integer>();
			if(ck.isSelected()) {
				// "All" checked: every group is charted, e.g. size 4 gives [1, 2, 3] whatever the
				// other boxes show.
				for(int i = 1; i < size; i++) {
					selected.add(new Integer(i));
				}
			} else {
				// "All" unchecked: only checked groups are kept, e.g. just Group 2 checked gives
				// [2]; none checked gives an empty array.
				for(int i = 1; i < size; i++) {
					ck = groupcheckList.get(i);
					if(ck.isSelected()) {
						selected.add(new Integer(i));
					}
				}
			}
			// The new ChartPanel is stored in the chartPanel field, replacing the panel created in
			// initFields.
			chartPanel = new ChartPanel(new PublicGoodJFreeChart(data, type, selected.toArray(new Integer[0])));
			// A fresh scroll pane replaces the old one at the same grid cell, so the table, if
			// shown, is dropped from view; resultTypeRadioButton puts it back when Table is chosen
			// again.
			resultsetPanel.remove(resultTableScrollPane);
			resultTableScrollPane = new JScrollPane();
			resultsetPanel.add(resultTableScrollPane, new GridBagConstraints(1, 0, 1, 4, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 15, 10, 10), 0, 0));
			resultTableScrollPane.getViewport().add(chartPanel, null);
			chartPanel.validate();
			chartPanel.repaint();
			resultTableScrollPane.getViewport().validate();
			resultTableScrollPane.getViewport().repaint();
			// The parent is revalidated last so the layout picks up the new scroll pane.
			resultsetPanel.validate();
			resultsetPanel.repaint();
		}	
	}
	
	/**
	 * Recomputes the Results tab from the current controls; the event is ignored, so other
	 * handlers call it with null.
	 */
	private void resultCheckBox_actionPerformed(ActionEvent e) {
		int size = resultcheckList.size();
		ArrayList<Dataset> data = new ArrayList<Dataset>();
		
		JCheckBox ck = null;
		// Index i of resultcheckList matches datasets.get(i) because both were built in one pass
		// over datasets.
		for(int i = 0; i < size; i++) {
			ck = (JCheckBox)resultcheckList.get(i);
			if(ck.isSelected()) {
				data.add(datasets.get(i));
			}
		}
		
		// Statistic code passed on to the table model or chart: 0 aggregate, 1 average, 2 highest,
		// 3 lowest; 0 stays the default if no radio were selected.
		int function = 0;
		if(aggregateRadioButton.isSelected()){
			function = 0;
		}else if(averageRadioButton.isSelected()){
			function = 1;
		}else if(highestRadioButton.isSelected()){
			function = 2;
		}else if(lowestRadioButton.isSelected()){
			function = 3;
		}
		
		if(tableRadioButton.isSelected()){
			// With "Table" selected, group checkboxes are ignored and every group of defaultGroup
			// is passed. Until groups are known from a start call or the initial dialog, there
			// are none.
			resultTable.setModel(new ResultDataTableModel(data, defaultGroup == null ? 0 : defaultGroup.length, function));
			resultTable.validate();
			resultTable.repaint();
			resultTableScrollPane.getViewport().validate();
			resultTableScrollPane.getViewport().repaint();
		} else {
			updateChart(data, function);
		}
	}

	/**
	 * The list event is ignored; the view is chosen by the selected data radio, which is why the
	 * radios and refreshDataset call it with null.
	 */
	private void datasetList_valueChanged(ListSelectionEvent e) {
		if(dataGroupRadioButton.isSelected())
			showGroupInformation();
		else if(rawRadioButton.isSelected())
			showRawTable();
		else if(summaryRadioButton.isSelected())
			showSummaryTable();
	}
	
	private void showRawTable(){
		// Clears whatever the viewport held, such as the group information panel, before putting
		// dataTable back.
		datasetScrollPane.getViewport().removeAll();
		DatasetTableModel model;
		// No selection (-1) or an index past the list end shows an empty DefaultTableModel.
		if(datasetList.getSelectedIndex() >= 0 && datasetList.getSelectedIndex() < datasets.size()){
			model = new DatasetTableModel(datasets.get(datasetList.getSelectedIndex()));
			dataTable.setModel(model);
		} else {
			dataTable.setModel(new DefaultTableModel());
		}
		datasetScrollPane.getViewport().add(dataTable);
		datasetScrollPane.repaint();
	}
	
	/**
	 * Unlike the table views, this replaces the whole scroll pane in the same grid cell instead of
	 * swapping only its view.
	 */
	private void showGroupInformation() {
		JPanel panel = null;
		if(defaultGroup != null)
			panel = new GroupInformationPanel(defaultGroup);
		datasetPanel.remove(datasetScrollPane);
		datasetScrollPane = new JScrollPane();
		datasetPanel.add(datasetScrollPane, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0,15,10,10), 0, 0));
		//no groups are known yet when no dataset has been loaded
		if(panel != null)
			datasetScrollPane.getViewport().add(panel);
		
		// Validate before repaint so the new scroll pane is laid out before it is drawn.
		datasetScrollPane.validate();
		datasetPanel.validate();
		datasetScrollPane.repaint();
		datasetPanel.repaint();
	}
	
	private void showSummaryTable(){
		// Same steps as showRawTable, with a summary model in place of the raw data model.
		datasetScrollPane.getViewport().removeAll();
		SummaryTableModel model;
		if(datasetList.getSelectedIndex() >= 0 && datasetList.getSelectedIndex() < datasets.size()){
			model = new SummaryTableModel(datasets.get(datasetList.getSelectedIndex()));
			dataTable.setModel(model);
		} else {
			dataTable.setModel(new DefaultTableModel());
		}
		datasetScrollPane.getViewport().add(dataTable);
		datasetScrollPane.repaint();
	}

	private void removeDatasetButton_actionPerformed(ActionEvent e) {
		// Removes the dataset at the selected list index; list and datasets share indices because
		// refreshDataset builds the list in list order.
		if(datasetList.getSelectedIndex() >= 0 && datasetList.getSelectedIndex() < datasets.size()){
			datasets.remove(datasetList.getSelectedIndex());
			// Rebuilding afterwards keeps list rows and result checkboxes aligned with the
			// shortened list; the checkbox states are lost.
			refreshDataset();
		}
	}

	private void dataRadioButton_actionPerformed(ActionEvent e) {
		// The selected radio decides the view; the event itself carries nothing needed.
		datasetList_valueChanged(null);
	}
	/**
	 * Recomputes with the new statistic first, then syncs the group controls' enabled state with
	 * the Table/Chart choice.
	 */
	private void resultRadioButton_actionPerformed(ActionEvent e) {
		resultCheckBox_actionPerformed(null);
		groupScrollPane.setEnabled(!tableRadioButton.isSelected());
		groupPanel.setEnabled(!tableRadioButton.isSelected());
		Component[] all = groupPanel.getComponents();
		for(int i = 0; i < all.length; i++) {
			all[i].setEnabled(!tableRadioButton.isSelected());
		}
	}
	
	/**
	 * Syncs the group controls first, then, for Table, puts resultTable back into the viewport
	 * that updateChart may have filled with a chart.
	 */
	private void resultTypeRadioButton_actionPerformed(ActionEvent e) {
		groupScrollPane.setEnabled(!tableRadioButton.isSelected());
		groupPanel.setEnabled(!tableRadioButton.isSelected());
		Component[] all = groupPanel.getComponents();
		for(int i = 0; i < all.length; i++) {
			all[i].setEnabled(!tableRadioButton.isSelected());
		}
		if(tableRadioButton.isSelected()){
			resultTableScrollPane.getViewport().removeAll();
			resultTableScrollPane.getViewport().add(resultTable, null);
			resultTableScrollPane.getViewport().validate();
			resultTableScrollPane.getViewport().repaint();
		}
		// Runs last, so the table model or new chart is built after the view holding it has been
		// restored.
		resultCheckBox_actionPerformed(null);
	}
	
}
