/*
 * Builds a Swing window for entering price lists, storing them as named supply or demand
 * schedules, and plotting them as a step chart with JFreeChart. On the Data tab, prices go into a
 * working list through Add, the multi-unit text area or Remove. A schedule button then sorts that
 * list and commits it to the main list. On the Chart tab, one checkbox per schedule sets its
 * selected flag, and each change rebuilds the chart from the whole main list, reapplying any axis
 * bounds typed into the four scale fields. The main list, the names in the data list and the
 * checkbox list are kept index-aligned, and File menu actions load or store the main list as XML.
 */
package edu.evvovex.excen.marketchart;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.XMLDecoder;
import java.beans.XMLEncoder;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;

import edu.evvovex.excen.customchart.AboutPanel;
import edu.evvovex.excen.customchart.SafeXMLDecoder;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.StandardLegend;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.CombinedRangeXYPlot;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYStepRenderer;

/**
 * Main frame. All state lives in instance fields and is changed only from Swing event handlers, so
 * every handler runs on the event thread and reads whatever the previous handler left behind.
 */
public class Gui extends JFrame {
	private JTabbedPane mainJTabbedPane;
	private BorderLayout borderLayout1;
	private JPanel dataJPanel;
	private JPanel chartJPanel;
	private JPanel dataSelJPanel;
	private JPanel dataEntryJPanel;
	private JPanel chartHolderJPanel;
	private JPanel sizeJPanel;
	private JPanel jPanel3;
	private JPanel bottomPanel;
	private JButton viewChartJButton;
	private BorderLayout borderLayout5;
	private JMenuBar mainJMenuBar;
	private JMenu fileJMenu;
	private JMenuItem openJMenuItem;
	private JMenuItem saveJMenuItem;
	private JMenu helpJMenu;
	private JMenuItem aboutJMenuItem;
	private JMenuItem exitJMenuItem;
	private BorderLayout borderLayout3;
	/**
	 * Committed schedules, each a ValueList. Position i here matches row i of dataJList and
	 * checkbox i of checkList; opening a file replaces this object outright.
	 */
	private ArrayList m_mainList;
	/**
	 * Schedule being edited on the Data tab. It is replaced by a fresh ValueList after each commit
	 * or Clear, so earlier commits are never touched through it.
	 */
	private ValueList m_workingList;
	/**
	 * Stored schedule that the current working list was opened from with View; used by the commit
	 * step to remove the old entry before adding the edited one.
	 */
	private ValueList m_ori;
	/**
	 * Target of plain Save. It stays null until a file is opened or saved through Save As, and
	 * while null, Save falls through to Save As.
	 */
	private File curFile;
	private BorderLayout borderLayout6;
	private JPanel jPanel1;
	private JLabel jLabel1;
	private JTextField nameJTextField;
	private JPanel jPanel2;
	private JButton createDownJButton;
	private JButton clearJButton;
	private JPanel valueEntryJPanel;
	private JLabel jLabel2;
	private JTextField priceJTextField;
	private JLabel jLabel3;
	private JTextField quanJText;
	private JButton addJButton;
	private JButton createUpJButton;
	private BorderLayout borderLayout2;
	private BorderLayout borderLayout4;
	private JButton viewJButton;
	private JScrollPane jScrollPane3;
	private JList dataJList;
	/**
	 * JCheckBox per schedule, appended by updateList in the same order as m_mainList, so index i
	 * of both lists refers to one schedule.
	 */
	private ArrayList checkList;
	private JScrollPane jScrollPane2;
	private JFreeChart m_chart;
	private ChartPanel m_chartPanel;
	/**
	 * True from View until a commit or Clear, and tells the commit step to replace m_ori instead
	 * of adding a second copy.
	 */
	private boolean m_openexisting;
	private JMenuItem saveAsjMenuItem;
	private JPanel jPanel4;
	private JLabel jLabel4;
	private JLabel totalQuanJLabel;
	private JPanel checkBoxPanel;
	private JTextArea multiText;
	private JButton multiButton;
	private JPanel jPanel5;
	private JScrollPane jScrollPane1;
	private JList valueJList;
	private JButton removeJButton;
	private BorderLayout borderLayout7;
	private JPopupMenu pastePopupMenu;
	private JMenuItem pasteMenuItem;
	private JLabel jLabel5;
	private JScrollPane jScrollPane4;
	private BorderLayout borderLayout8;
	private GridBagLayout gridBagLayout1;
	private JLabel jLabel6;
	private JTextField m_xminTextField;
	private JLabel jLabel7;
	private JTextField m_xmaxTextField;
	private JButton resetButton;
	private JLabel jLabel8;
	private JTextField m_yminTextField;
	private JLabel jLabel9;
	private JTextField m_ymaxTextField;

	// Component initialization
	private void initComponents() {
		mainJTabbedPane = new JTabbedPane();
		borderLayout1 = new BorderLayout();
		dataJPanel = new JPanel();
		chartJPanel = new JPanel();
		dataSelJPanel = new JPanel();
		dataEntryJPanel = new JPanel();
		chartHolderJPanel = new JPanel();
		sizeJPanel = new JPanel();
		jPanel3 = new JPanel();
		bottomPanel = new JPanel();
		viewChartJButton = new JButton();
		borderLayout5 = new BorderLayout();
		mainJMenuBar = new JMenuBar();
		fileJMenu = new JMenu();
		openJMenuItem = new JMenuItem();
		saveJMenuItem = new JMenuItem();
		helpJMenu = new JMenu();
		aboutJMenuItem = new JMenuItem();
		exitJMenuItem = new JMenuItem();
		borderLayout3 = new BorderLayout();
		m_mainList = new ArrayList();
		m_workingList = new ValueList();
		borderLayout6 = new BorderLayout();
		jPanel1 = new JPanel();
		jLabel1 = new JLabel();
		nameJTextField = new JTextField();
		jPanel2 = new JPanel();
		createDownJButton = new JButton();
		clearJButton = new JButton();
		valueEntryJPanel = new JPanel();
		jLabel2 = new JLabel();
		priceJTextField = new JTextField();
		jLabel3 = new JLabel();
		quanJText = new JTextField();
		addJButton = new JButton();
		createUpJButton = new JButton();
		borderLayout2 = new BorderLayout();
		borderLayout4 = new BorderLayout();
		viewJButton = new JButton();
		jScrollPane3 = new JScrollPane();
		dataJList = new JList();
		checkList = new ArrayList();
		jScrollPane2 = new JScrollPane();
		saveAsjMenuItem = new JMenuItem();
		jPanel4 = new JPanel();
		jLabel4 = new JLabel();
		totalQuanJLabel = new JLabel();
		checkBoxPanel = new JPanel();
		multiText = new JTextArea();
		multiButton = new JButton();
		jPanel5 = new JPanel();
		jScrollPane1 = new JScrollPane();
		valueJList = new JList();
		removeJButton = new JButton();
		borderLayout7 = new BorderLayout();
		pastePopupMenu = new JPopupMenu();
		pasteMenuItem = new JMenuItem();
		jLabel5 = new JLabel();
		jScrollPane4 = new JScrollPane();
		borderLayout8 = new BorderLayout();
		gridBagLayout1 = new GridBagLayout();
		jLabel6 = new JLabel();
		// The four scale fields are EditBox instances held in JTextField fields; the chart code
		// casts them back to EditBox to call getValue, so they must stay EditBox.
		m_xminTextField = new EditBox();
		jLabel7 = new JLabel();
		m_xmaxTextField = new EditBox();
		resetButton = new JButton();
		jLabel8 = new JLabel();
		m_yminTextField = new EditBox();
		jLabel9 = new JLabel();
		m_ymaxTextField = new EditBox();
	}

	// Construct the frame
	public Gui() {
		// Objects must exist before jbInit wires listeners and layouts to them.
		initComponents();
		// Look and Feel
		try {
			JFrame.setDefaultLookAndFeelDecorated(true);
			jbInit();
			// BoxLayout stacks the schedule checkboxes vertically, so the bounds that updateList
			// sets on each checkbox are replaced by this layout.
			checkBoxPanel.setLayout(new BoxLayout(checkBoxPanel,
					BoxLayout.Y_AXIS));
			// The Update Chart button is hidden, because checkbox changes and tab switches already
			// rebuild the chart by calling its handler directly.
			viewChartJButton.setVisible(false);
			// Enter triggers Add while the Data tab is shown; the tab handler clears or restores
			// this when the user switches tabs.
			getRootPane().setDefaultButton(addJButton);

		} catch (Exception e) {
			// Setup failures are only printed, so a partly built frame can still come up.
			e.printStackTrace();
		}
	}

	/**
	 * Copies every checkbox state into the selected flag of the schedule at the same index, then
	 * rebuilds the chart so the new selection shows at once. It relies on checkList being no
	 * longer than m_mainList.
	 */
	private void jCheckBox_actionPerformed(ActionEvent e) {
		for (int i = 0; i < checkList.size(); i++) {
			ValueList vl = (ValueList) m_mainList.get(i);
			vl.setSelected(((JCheckBox) checkList.get(i)).isSelected());
		}
		viewChartJButton_actionPerformed(null);
	}

	/**
	 * Refreshes the schedule name list and the checkbox panel from m_mainList. Existing checkboxes
	 * are relabelled in place, and new ones are created only for schedules past the current
	 * checkbox count. For example, with 2 checkboxes and 3 schedules, two are renamed and one is
	 * added.
	 */
	private void updateList() {
		JCheckBox ck = null;
		if (m_mainList == null) {
			return;
		}
		// A fresh model is filled and swapped in, rather than editing the old one, so the list
		// always mirrors m_mainList in order.
		DefaultListModel dataModel = new DefaultListModel();

		for (int i = 0; i < m_mainList.size(); i++) {
			dataModel.addElement(((ValueList) m_mainList.get(i)).getName());
		}
		// Renames by index, which keeps labels correct after a schedule is replaced and re-added
		// at the end of the main list.
		for (int i = 0; i < checkList.size(); i++) {
			((JCheckBox) checkList.get(i)).setText(((ValueList) m_mainList
					.get(i)).getName());
		}
		for (int i = checkList.size(); i < m_mainList.size(); i++) {
			ck = new JCheckBox();
			ck.setText(((ValueList) m_mainList.get(i)).getName());
			// Each new box is placed 25 pixels below the previous one, e.g. the third (i = 2) at y
			// = 55.
			ck.setBounds(new Rectangle(5, 5 + i * 25, 110, 20));
			ck.addActionListener(new ActionListener() {
				// Event listener
				public void actionPerformed(ActionEvent e) {
					jCheckBox_actionPerformed(e);
				}

			});
			checkList.add(ck);
			checkBoxPanel.add(ck, null);
			checkBoxPanel.repaint();
			// Rebuilds the chart once per new checkbox, so a newly committed schedule is plotted
			// without a further user action.
			viewChartJButton_actionPerformed(null);
		}

		dataJList.setModel(dataModel);
		dataJList.validate();

	}

	/**
	 * Shows the working list as prices with exactly two decimals, and sets the total label to the
	 * number of entries. Each unit is its own entry, so the label is a count and not a sum of
	 * prices.
	 */
	private void updateValueList() {
		if (m_workingList == null) {
			return;
		}

		DefaultListModel listModel = new DefaultListModel();

		// The default locale's format is used, so 1234.5 shows as "1,234.50" in a US locale; a
		// price of 3.5 shows as "3.50".
		NumberFormat format = NumberFormat.getInstance();
		format.setMaximumFractionDigits(2);
		format.setMinimumFractionDigits(2);

		for (int i = 0; i < m_workingList.size(); i++) {
			listModel.addElement(format.format(m_workingList.get(i)));
		}
		valueJList.setModel(listModel);
		valueJList.validate();

		totalQuanJLabel.setText(Integer.toString(m_workingList.size()));
	}

	// Main method
	public static void main(String[] args) {
		try {
			UIManager.setLookAndFeel(UIManager
					.getSystemLookAndFeelClassName());
			new Gui();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// MarketChart is constructed outside the try, so it is created even when the frame setup
		// above throws.
		new MarketChart();

	}

	// Component initialization
	private void jbInit() throws Exception {

		this.getContentPane().setLayout(borderLayout1);
		this.setSize(new Dimension(780, 592));
		this.setJMenuBar(mainJMenuBar);
		this.setTitle("Supply and Demand Graphing Tool");
		// Resizing keeps the left-hand panels at a quarter of the frame width.
		this.addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				this_componentResized(e);
			}
		});
		mainJTabbedPane.setFont(new Font("Tahoma", Font.PLAIN, 12));
		mainJTabbedPane.setPreferredSize(new Dimension(667, 425));
		mainJTabbedPane.setMinimumSize(new Dimension(667, 425));
		// Tab switching is handled on mouse release over the tab strip, which rebuilds the chart
		// and swaps the default button.
		mainJTabbedPane.addMouseListener(new MouseAdapter() {
			public void mouseReleased(MouseEvent e) {
				mainJTabbedPane_mouseReleased(e);
			}
		});
		dataJPanel.setLayout(borderLayout2);
		chartJPanel.setLayout(borderLayout5);
		dataSelJPanel.setPreferredSize(new Dimension(150, 10));
		dataSelJPanel.setLayout(borderLayout4);
		dataSelJPanel.setMinimumSize(new Dimension(150, 27));

		dataEntryJPanel.setLayout(borderLayout6);
		dataEntryJPanel.setPreferredSize(new Dimension(490, 102));

		chartHolderJPanel.setLayout(borderLayout8);
		sizeJPanel.setPreferredSize(new Dimension(10, 35));
		sizeJPanel.setMinimumSize(new Dimension(10, 35));

		sizeJPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		sizeJPanel.setLayout(gridBagLayout1);
		jPanel3.setPreferredSize(new Dimension(180, 10));

		jPanel3.setLayout(borderLayout3);

		viewChartJButton.setText(" Update Chart");
		viewChartJButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				viewChartJButton_actionPerformed(e);
			}
		});
		borderLayout5.setHgap(10);
		mainJMenuBar.setFont(new Font("Tahoma", Font.PLAIN, 12));
		fileJMenu.setText("File");
		openJMenuItem.setText("Open");
		openJMenuItem.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				openJMenuItem_actionPerformed(e);
			}
		});
		saveJMenuItem.setText("Save");
		saveJMenuItem.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				saveJMenuItem_actionPerformed(e);
			}
		});
		helpJMenu.setText("Help");
		aboutJMenuItem.setText("About");
		aboutJMenuItem.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				aboutJMenuItem_actionPerformed(e);
			}
		});
		exitJMenuItem.setText("Exit");
		exitJMenuItem.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				exitJMenuItem_actionPerformed(e);
			}
		});
		borderLayout3.setHgap(5);
		borderLayout3.setVgap(5);
		borderLayout6.setHgap(10);
		borderLayout6.setVgap(10);
		jPanel1.setPreferredSize(new Dimension(10, 40));
		// Null layout: the children of this panel are placed only by the bounds set on each of
		// them.
		jPanel1.setLayout(null);
		jPanel1.setSize(new Dimension(492, 40));
		jLabel1.setText("Name");
		jLabel1.setBounds(new Rectangle(10, 5, 50, 25));
		jLabel1.setFont(new Font("Tahoma", Font.BOLD, 14));
		nameJTextField.setBounds(new Rectangle(65, 5, 345, 25));
		nameJTextField.setFont(new Font("Tahoma", Font.PLAIN, 14));
		jPanel2.setPreferredSize(new Dimension(10, 40));
		createDownJButton.setText("Save As Demand Schedule");
		createDownJButton.setPreferredSize(new Dimension(170, 22));
		createDownJButton.setToolTipText("null");
		createDownJButton.setSize(new Dimension(120, 22));
		// Both schedule buttons share one handler, which tells them apart by the action command,
		// i.e. the button text, so that text must stay in step with the check in the handler.
		createDownJButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				createJButton_actionPerformed(e);
			}
		});
		clearJButton.setText("Clear");
		clearJButton.setPreferredSize(new Dimension(80, 22));
		clearJButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				clearJButton_actionPerformed(e);
			}
		});

		valueEntryJPanel.setLayout(null);
		valueEntryJPanel.setPreferredSize(new Dimension(397, 314));
		jLabel2.setText("Price");
		jLabel2.setBounds(new Rectangle(15, 35, 50, 25));
		jLabel2.setToolTipText("null");
		jLabel2.setFont(new Font("Tahoma", Font.BOLD, 14));
		priceJTextField.setBounds(new Rectangle(80, 35, 70, 25));
		priceJTextField.setFont(new Font("Tahoma", Font.PLAIN, 16));
		// Selecting the whole field on focus lets a new price overwrite the old one.
		priceJTextField.addFocusListener(new FocusAdapter() {

			public void focusGained(FocusEvent e) {
				priceJTextField_focusGained(e);
			}
		});
		jLabel3.setText("Quantity");
		jLabel3.setBounds(new Rectangle(15, 65, 80, 25));
		jLabel3.setToolTipText("null");
		jLabel3.setFont(new Font("Tahoma", Font.BOLD, 14));
		quanJText.setBounds(new Rectangle(80, 65, 70, 25));
		// Quantity starts at 1, and Add and Clear reset it to 1, so a single unit is the default.
		quanJText.setText("1");
		quanJText.setFont(new Font("Tahoma", Font.PLAIN, 16));
		quanJText.addFocusListener(new FocusAdapter() {

			public void focusGained(FocusEvent e) {
				quanJText_focusGained(e);
			}
		});
		addJButton.setText("Add");
		addJButton.setBounds(new Rectangle(160, 35, 100, 25));
		addJButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				addJButton_actionPerformed(e);
			}
		});
		createUpJButton.setText("Save As Supply Schedule");
		createUpJButton.setPreferredSize(new Dimension(160, 22));
		createUpJButton.setToolTipText("null");
		createUpJButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				createJButton_actionPerformed(e);
			}
		});
		borderLayout2.setHgap(20);

		borderLayout4.setVgap(5);
		viewJButton.setText("View");
		viewJButton.setMargin(new Insets(1, 14, 1, 15));
		viewJButton.setBounds(new Rectangle(5, 0, 145, 25));
		viewJButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				viewJButton_actionPerformed(e);
			}
		});
		// Single selection, since View opens one schedule at a time.
		dataJList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		dataJList.setFont(new Font("Tahoma", Font.PLAIN, 12));
		jScrollPane2.setPreferredSize(new Dimension(200, 27));
		jScrollPane2.setSize(new Dimension(180, 370));
		saveAsjMenuItem.setText("Save As ");
		saveAsjMenuItem.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				saveAsjMenuItem_actionPerformed(e);
			}
		});
		jPanel4.setLayout(null);
		jPanel4.setPreferredSize(new Dimension(1, 35));
		jLabel4.setText("Total quantity");
		jLabel4.setBounds(new Rectangle(10, 0, 110, 25));
		jLabel4.setFont(new Font("Tahoma", Font.BOLD, 14));
		jLabel4.setToolTipText("null");
		totalQuanJLabel.setBounds(new Rectangle(110, 0, 40, 25));
		totalQuanJLabel.setFont(new Font("Tahoma", Font.PLAIN, 14));
		totalQuanJLabel.setBorder(BorderFactory.createLineBorder(Color.black,
				1));
		totalQuanJLabel.setBackground(Color.white);
		totalQuanJLabel.setOpaque(true);
		totalQuanJLabel.setText("0");
		totalQuanJLabel.setHorizontalAlignment(SwingConstants.CENTER);

		multiText.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				multiText_mouseClicked(e);
			}

			public void mouseReleased(MouseEvent e) {
				multiText_mouseReleased(e);
			}
		});
		multiText.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				multiText_keyReleased(e);
			}
		});
		multiButton.setText("Add Mulitple Units");
		multiButton.setBounds(new Rectangle(20, 375, 135, 30));
		// Disabled until the text area holds non-blank text; enableMultiButton keeps this in step
		// after each key release or paste.
		multiButton.setEnabled(false);
		multiButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				multiButton_actionPerformed(e);
			}
		});
		jPanel5.setLayout(borderLayout7);
		jScrollPane1.setPreferredSize(new Dimension(130, 2));
		jScrollPane1.setSize(new Dimension(130, 250));
		valueJList.setFont(new Font("Tahoma", Font.PLAIN, 12));
		// Remove is enabled only after a click leaves at least one value selected.
		valueJList.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				valueJList_mouseClicked(e);
			}
		});
		removeJButton.setText("Remove");
		// Disabled at start because no value is selected yet.
		removeJButton.setEnabled(false);
		removeJButton.setFont(new Font("Tahoma", Font.PLAIN, 14));
		removeJButton.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				removeJButton_actionPerformed(e);
			}
		});
		pastePopupMenu.setLabel("Paste");
		pasteMenuItem.setText("Paste");
		pasteMenuItem.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				pasteMenuItem_actionPerformed(e);
			}
		});

		jLabel5.setText("<html>Tip: You can enter multi units by seperating them with comma, tab, or new line.  Right click to paste content you copied from other software.</html>");
		jLabel5.setBounds(new Rectangle(20, 140, 375, 40));
		jScrollPane4.setBounds(new Rectangle(20, 185, 410, 180));
		jLabel6.setText("Min Volume:");
		m_xminTextField.setMinimumSize(new Dimension(30, 20));
		m_xminTextField.setPreferredSize(new Dimension(30, 20));
		// Each scale field applies its bound to the current chart when it loses focus; an empty
		// field leaves that bound unchanged.
		m_xminTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				scaleTextField_focusLost(e);
			}
		});
		jLabel7.setText("Max Volume:");
		m_xmaxTextField.setPreferredSize(new Dimension(30, 20));
		m_xmaxTextField.setMinimumSize(new Dimension(30, 20));
		m_xmaxTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				scaleTextField_focusLost(e);
			}
		});
		resetButton.setText("Reset");
		resetButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent e) {
				resetButton_actionPerformed(e);
			}
		});
		jLabel8.setText("  Min Price:");
		m_yminTextField.setMinimumSize(new Dimension(30, 20));
		m_yminTextField.setPreferredSize(new Dimension(30, 20));
		m_yminTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				scaleTextField_focusLost(e);
			}
		});
		jLabel9.setText("  Max Price:");
		m_ymaxTextField.setMinimumSize(new Dimension(30, 20));
		m_ymaxTextField.setPreferredSize(new Dimension(30, 20));
		m_ymaxTextField.addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				scaleTextField_focusLost(e);
			}
		});

		// Assembly starts here; everything above only configured the components.
		jPanel4.add(viewJButton, null);
		dataSelJPanel.add(jPanel4, BorderLayout.SOUTH);
		jScrollPane3.getViewport().add(dataJList, null);
		dataSelJPanel.add(jScrollPane3, BorderLayout.CENTER);
		dataJPanel.add(dataSelJPanel, BorderLayout.WEST);

		jPanel1.add(nameJTextField, null);
		jPanel1.add(jLabel1, null);
		dataEntryJPanel.add(jPanel1, BorderLayout.NORTH);
		jPanel2.add(createDownJButton, null);
		jPanel2.add(createUpJButton, null);
		jPanel2.add(clearJButton, null);
		dataEntryJPanel.add(jPanel2, BorderLayout.SOUTH);
		dataEntryJPanel.add(valueEntryJPanel, BorderLayout.CENTER);
		jScrollPane1.getViewport().add(valueJList, null);
		jPanel5.add(jScrollPane1, BorderLayout.CENTER);
		jPanel5.add(removeJButton, BorderLayout.SOUTH);
		dataEntryJPanel.add(jPanel5, BorderLayout.WEST);
		jScrollPane4.getViewport().add(multiText, null);
		valueEntryJPanel.add(jScrollPane4, null);
		valueEntryJPanel.add(totalQuanJLabel, null);
		valueEntryJPanel.add(jLabel4, null);
		valueEntryJPanel.add(jLabel2, null);
		valueEntryJPanel.add(addJButton, null);

		valueEntryJPanel.add(quanJText, null);
		valueEntryJPanel.add(jLabel3, null);
		valueEntryJPanel.add(priceJTextField, null);
		valueEntryJPanel.add(jLabel5, null);
		valueEntryJPanel.add(multiButton, null);
		dataJPanel.add(dataEntryJPanel, BorderLayout.CENTER);
		mainJTabbedPane.addTab("Data", dataJPanel);
		jPanel3.add(viewChartJButton, BorderLayout.SOUTH);
		jScrollPane2.getViewport().add(checkBoxPanel, null);
		jPanel3.add(jScrollPane2, BorderLayout.CENTER);
		chartJPanel.add(jPanel3, BorderLayout.WEST);
		chartJPanel.add(chartHolderJPanel, BorderLayout.CENTER);
		chartJPanel.add(bottomPanel, BorderLayout.SOUTH);
		// Scale controls form one grid row: min and max volume in columns 0 to 3, Reset in column
		// 4, and min and max price in columns 5 to 8, with right insets spacing the groups apart.
		sizeJPanel.add(jLabel6, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0,
						0, 0, 0), 0, 0));
		sizeJPanel.add(m_xminTextField, new GridBagConstraints(1, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 10), 0, 0));
		sizeJPanel.add(jLabel7, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0,
						0, 0, 0), 0, 0));
		sizeJPanel.add(m_xmaxTextField, new GridBagConstraints(3, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 20), 0, 0));
		sizeJPanel.add(resetButton, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 20), 0, 0));
		sizeJPanel.add(jLabel8, new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0,
						0, 0, 0), 0, 0));
		sizeJPanel.add(m_yminTextField, new GridBagConstraints(6, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 10), 0, 0));
		sizeJPanel.add(jLabel9, new GridBagConstraints(7, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0,
						0, 0, 0), 0, 0));
		sizeJPanel.add(m_ymaxTextField, new GridBagConstraints(8, 0, 1, 1, 0.0,
				0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		// The scale row sits under the chart inside the holder, so the chart panel added later to
		// the centre fills the space above it.
		chartHolderJPanel.add(sizeJPanel, BorderLayout.SOUTH);

		mainJTabbedPane.addTab("Chart", chartJPanel);
		getContentPane().add(mainJTabbedPane, BorderLayout.CENTER);
		fileJMenu.add(openJMenuItem);
		fileJMenu.add(saveJMenuItem);
		fileJMenu.add(saveAsjMenuItem);
		fileJMenu.addSeparator();
		fileJMenu.add(exitJMenuItem);
		mainJMenuBar.add(fileJMenu);
		helpJMenu.add(aboutJMenuItem);
		mainJMenuBar.add(helpJMenu);
		// The popup is built but shown only by the text area's mouse-release handler.
		pastePopupMenu.add(pasteMenuItem);
	}

	// File | Exit action performed
	private void exitJMenuItem_actionPerformed(ActionEvent e) {
		System.exit(0);
	}

	// Help | About action performed
	private void aboutJMenuItem_actionPerformed(ActionEvent e) {
		JOptionPane.showMessageDialog(this, new AboutPanel(), "About",
				JOptionPane.PLAIN_MESSAGE);
	}

	/**
	 * Commits the working list as a schedule. A blank name or an empty list stops with an error
	 * and leaves everything as it was.
	 */
	private void createJButton_actionPerformed(ActionEvent e) {
		if (nameJTextField.getText().trim().length() == 0) {
			JOptionPane.showMessageDialog(this, "Name cannot be blank.",
					"Invalid Name", JOptionPane.ERROR_MESSAGE);

			return;
		}
		if (m_workingList.size() == 0) {
			JOptionPane.showMessageDialog(this,
					"Please add at least one unit.",
					"Invalid number of unit", JOptionPane.ERROR_MESSAGE);
			return;
		}

		// Sorts the prices ascending. For the demand button the sorted list is then reversed, so
		// for example entries 4, 2, 3 become 2, 3, 4 for supply and 4, 3, 2 for demand.
		Collections.sort(m_workingList);
		if (e.getActionCommand() == "Save As Demand Schedule") {
			Collections.reverse(m_workingList);
		}
		// The name is stored untrimmed, although only its trimmed length was checked above.
		m_workingList.setName(nameJTextField.getText());

		// When the list came from View, the stored original is removed first, so the edited
		// schedule replaces it and moves to the end of the main list.
		if (m_openexisting) {
			m_mainList.remove(m_ori);
		}
		m_mainList.add(m_workingList);
		// A new working list is started so further edits cannot alter the schedule just stored.
		m_workingList = new ValueList();

		nameJTextField.setText("");
		updateList();
		updateValueList();
		// Cleared after updateList, whose new checkboxes already rebuilt the chart.
		m_openexisting = false;
	}

	/**
	 * Adds the price from the price field as many times as the quantity field says. For example,
	 * price 3.5 with quantity 4 appends four entries of 3.5; a blank quantity counts as 1.
	 */
	private void addJButton_actionPerformed(ActionEvent e) {
		float price = (float) 0.0;
		int quan;
		try {
			price = Float.parseFloat(priceJTextField.getText());
			quan = 0;
			if (quanJText.getText().trim().length() > 0) {
				// Error check
				try {
					// If this parse fails, quan stays 0 after the error message, so no entries are
					// added; a zero or negative quantity likewise adds nothing.
					quan = Integer.parseInt(quanJText.getText());
				} catch (Exception ex) {
					JOptionPane.showMessageDialog(this,
							"Quantity is not number.", "Invalid Quantity",
							JOptionPane.ERROR_MESSAGE);
				}
			} else {
				quan = 1;
			}

			for (int q = 0; q < quan; q++) {
				m_workingList.add(new Float(price));
			}
			updateValueList();
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(this, "Price is not number.",
					"Invalid Price", JOptionPane.ERROR_MESSAGE);

		}
		// The fields are reset whether or not the add succeeded.
		priceJTextField.setText("");
		quanJText.setText("1");
		totalQuanJLabel.setText(Integer.toString(m_workingList.size()));

	}

	/**
	 * Loads the selected schedule into the entry form for editing. Edits go to the object returned
	 * by clone, while m_ori keeps the stored entry for the commit step to remove.
	 */
	private void viewJButton_actionPerformed(ActionEvent e) {
		if (dataJList.getSelectedIndex() < 0) {
			JOptionPane.showMessageDialog(this,
					"Please select item you want to view", "Invalid Selection",
					JOptionPane.ERROR_MESSAGE);
			return;
		}
		m_openexisting = true;
		m_ori = (ValueList) m_mainList.get(dataJList.getSelectedIndex());
		m_workingList = (ValueList) m_ori.clone();
		nameJTextField.setText(m_workingList.getName());
		updateValueList();
	}

	/**
	 * Drops the working list and resets every entry control; an unsaved edit of an existing
	 * schedule is discarded, and the stored schedule stays as it was.
	 */
	private void clearJButton_actionPerformed(ActionEvent e) {
		m_workingList = new ValueList();
		valueJList.removeAll();
		nameJTextField.setText("");
		quanJText.setText("1");
		priceJTextField.setText("");
		removeJButton.setEnabled(false);
		multiButton.setEnabled(false);
		multiText.setText("");
		updateValueList();
		m_openexisting = false;
		totalQuanJLabel.setText(Integer.toString(m_workingList.size()));
	}

	private void valueJList_mouseClicked(MouseEvent e) {
		int[] count = valueJList.getSelectedIndices();
		removeJButton.setEnabled(count.length > 0);
	}

	/**
	 * Removes the selected values from the highest index down, so earlier removals do not shift
	 * the positions still to be removed. For example, selected [1, 3] removes index 3 and then
	 * index 1.
	 */
	private void removeJButton_actionPerformed(ActionEvent e) {
		int[] indexs = valueJList.getSelectedIndices();
		for (int i = indexs.length - 1; i >= 0; i--) {
			m_workingList.remove(indexs[i]);
		}
		removeJButton.setEnabled(false);
		updateValueList();
	}

	/**
	 * Rebuilds the chart from the whole main list, and does nothing while that list is empty. The
	 * first call creates the chart panel and adds it to the holder; later calls swap a new chart
	 * into the same panel.
	 */
	private void viewChartJButton_actionPerformed(ActionEvent e) {
		if (m_mainList.size() == 0) {
			return;
		}
		if (m_chartPanel == null) {
			m_chart = new JFreeChart(createPlot());
			StandardLegend legend = new StandardLegend(m_chart);
			legend.setDisplaySeriesShapes(true);
			legend.setDisplaySeriesLines(false);
			m_chart.setLegend(legend);
			m_chartPanel = new ChartPanel(m_chart);
			chartHolderJPanel.add(m_chartPanel, BorderLayout.CENTER);
		} else {
			// A new chart starts with automatic axis ranges, so any bounds typed into the scale
			// fields are applied again below.
			m_chart = new JFreeChart(createPlot());
			StandardLegend legend = new StandardLegend(m_chart);
			legend.setDisplaySeriesShapes(true);
			legend.setDisplaySeriesLines(false);
			m_chart.setLegend(legend);
			m_chartPanel.setChart(m_chart);
			// Bounds are applied only to a plain XY plot; a combined-range plot is left with its
			// own ranges.
			if (!(m_chartPanel.getChart().getPlot() instanceof CombinedRangeXYPlot)) {
				XYPlot plot = null;
				plot = m_chartPanel.getChart().getXYPlot();
				if (plot != null) {
					ValueAxis axis;
					if (m_xminTextField.getText().length() > 0) {
						axis = plot.getDomainAxis();
						axis.setLowerBound(((EditBox) m_xminTextField)
								.getValue());
					}
					if (m_xmaxTextField.getText().length() > 0) {
						axis = plot.getDomainAxis();
						axis.setUpperBound(((EditBox) m_xmaxTextField)
								.getValue());
					}
					if (m_yminTextField.getText().length() > 0) {
						axis = plot.getRangeAxis();
						axis.setLowerBound(((EditBox) m_yminTextField)
								.getValue());
					}
					if (m_ymaxTextField.getText().length() > 0) {
						axis = plot.getRangeAxis();
						axis.setUpperBound(((EditBox) m_ymaxTextField)
								.getValue());
					}
				}
			}
		}
		// Repainting and revalidating both panels makes a newly added chart panel lay out and
		// show.
		m_chartPanel.repaint();
		m_chartPanel.validate();
		chartJPanel.repaint();
		chartJPanel.validate();

	}

	/**
	 * Builds a step plot of all schedules: price on the range axis and volume on the domain axis,
	 * with whole-number volume ticks. The dataset is made from the current main list on each call.
	 */
	private XYPlot createPlot() {

		XYPlot plot = new XYPlot();
		NumberAxis range = new NumberAxis("Price");
		NumberAxis domain = new NumberAxis("Volume");
		domain.setStandardTickUnits(NumberAxis.createIntegerTickUnits());
		XYStepRenderer renderer = new XYStepRenderer();

		// Series 0's shape is set as the shape for all series, and a 2-pixel stroke is used for
		// every step line.
		renderer.setShape(renderer.getSeriesShape(0));
		renderer.setStroke(new BasicStroke(2.0f));

		ChartDataSet cd = new ChartDataSet(m_mainList);
		plot.setDataset(cd);
		plot.setDomainAxis(domain);
		plot.setRangeAxis(range);
		plot.setRenderer(renderer);
		return plot;
	}

	/**
	 * Replaces the main list with the list decoded from a chosen XML file. On any failure an error
	 * dialog is shown and the current data, file and title stay unchanged, because they are
	 * assigned only after decoding succeeds.
	 */
	private void openJMenuItem_actionPerformed(ActionEvent e) {
		JFileChooser fc = new JFileChooser();
		fc.setFileFilter(new ConfigFileFilter());
		int returnVal = fc.showOpenDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			File file = fc.getSelectedFile();
			try {
				FileInputStream fis = new FileInputStream(file);
				XMLDecoder dec = new SafeXMLDecoder(fis, ValueList.class);
				ArrayList list = (ArrayList) dec.readObject();
				// Selection flags are cleared because the checkboxes are rebuilt unchecked below;
				// this keeps each flag equal to its box.
				clearSelection(list);
				dec.close();
				m_mainList = list;
				curFile = file;
				setTitle("Supply and Demand Graphing Tool - " + file.getName());
				// Old checkboxes are removed before updateList, so it creates a fresh box for
				// every loaded schedule rather than relabelling old ones.
				checkBoxPanel.removeAll();
				checkList.clear();
				updateList();
				updateValueList();

			} catch (Exception ex) {
				JOptionPane.showMessageDialog(this, "Invalid data file",
						"Invalid File", JOptionPane.ERROR_MESSAGE);
				return;
			}

		}
	}

	/**
	 * Writes the main list to the current file, or falls back to Save As when no file is set yet.
	 * The working list is not written unless it has been committed.
	 */
	private void saveJMenuItem_actionPerformed(ActionEvent e) {
		if (curFile == null) {
			saveAsjMenuItem_actionPerformed(null);
			return;
		}
		try {
			XMLEncoder enc = new XMLEncoder(new BufferedOutputStream(
					new FileOutputStream(curFile)));
			enc.writeObject(m_mainList);
			enc.flush();
			// Closing the encoder finishes the XML document and closes the file stream.
			enc.close();
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(this,
					"Error occurs while writing this data file", "I/O Error",
					JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Unchecks every schedule in a freshly loaded list; each element must be a ValueList or the
	 * cast throws, which the open handler reports as an invalid file.
	 */
	private void clearSelection(ArrayList list) {
		for (int i = 0; i < list.size(); i++) {
			((ValueList) list.get(i)).setSelected(false);
		}
	}

	/**
	 * Asks for a file name, adds an .xml suffix when missing (e.g. "prices" becomes "prices.xml"),
	 * asks before overwriting an existing file, writes the main list and makes that file the
	 * target of later Saves.
	 */
	private void saveAsjMenuItem_actionPerformed(ActionEvent e) {
		JFileChooser fc = new JFileChooser();
		fc.setFileFilter(new ConfigFileFilter());
		int returnVal = fc.showSaveDialog(this);
		if (returnVal == JFileChooser.APPROVE_OPTION) {

			File file = fc.getSelectedFile();

			if (!file.getName().endsWith("." + "xml"))
				file = new File(file.getAbsoluteFile() + "." + "xml");

			if (file.exists()) {
				returnVal = JOptionPane
						.showConfirmDialog(
								this,
								"File already exists.  Are you sure you want to replace it? ",
								"File Exists", JOptionPane.YES_NO_OPTION);
				// Only an explicit No cancels here; any other answer goes on to write the file.
				if (returnVal == JOptionPane.NO_OPTION) {
					return;
				}
			}

			try {
				XMLEncoder enc = new XMLEncoder(new BufferedOutputStream(
						new FileOutputStream(file)));
				enc.writeObject(m_mainList);
				enc.flush();
				enc.close();
				// The current file and title change only after a successful write, so a failed
				// Save As keeps the previous target.
				curFile = file;
				setTitle("Supply and Demand Graphing Tool - " + file.getName());
			} catch (Exception ex) {
				JOptionPane.showMessageDialog(this,
						"Error occurs while writing this data file",
						"I/O Error", JOptionPane.ERROR_MESSAGE);
			}
		}
	}

	private void quanJText_focusGained(FocusEvent e) {
		quanJText.selectAll();
	}

	private void priceJTextField_focusGained(FocusEvent e) {
		priceJTextField.selectAll();

	}

	/**
	 * Sets each left-hand panel's preferred width to a quarter of the frame width, e.g. 195 pixels
	 * for the initial 780-pixel frame.
	 */
	private void this_componentResized(ComponentEvent e) {
		dataSelJPanel
				.setPreferredSize(new Dimension((int) (getWidth() * 0.25), 0));
		jScrollPane3.setPreferredSize(new Dimension((int) (getWidth() * 0.25),
				0));
		jPanel3.setPreferredSize(new Dimension((int) (getWidth() * 0.25), 0));
		jScrollPane2.setPreferredSize(new Dimension((int) (getWidth() * 0.25),
				0));
		repaint();
	}

	/**
	 * Splits the text area on tab, newline, form feed, carriage return or comma, and adds each
	 * piece that parses as a price. Pieces that do not parse, including the empty ones between
	 * consecutive separators, are skipped silently. For example, "2.5,3\n\n4" adds 2.5, 3 and 4.
	 */
	private void multiButton_actionPerformed(ActionEvent e) {

		String text = multiText.getText();
		String[] value = Pattern.compile("[\t\n\f\r,]").split(text);
		float price = (float) 0.0;
		for (int i = 0; i < value.length; i++) {
			try {
				// Float.parseFloat trims surrounding whitespace, so "1, 2" still yields 1 and 2.
				price = Float.parseFloat(value[i]);
				m_workingList.add(new Float(price));
			} catch (Exception ex) {

			}
		}
		updateValueList();
		totalQuanJLabel.setText(Integer.toString(m_workingList.size()));
		// The text area is cleared even if nothing parsed.
		multiText.setText("");

	}

	/**
	 * Returns the system clipboard's text, or an empty string when it holds no text or reading it
	 * fails.
	 */
	private String getClipboardContents() {
		String result = "";
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		// odd: the Object param of getContents is not currently used
		Transferable contents = clipboard.getContents(null);
		boolean hasTransferableText = (contents != null)
				&& contents.isDataFlavorSupported(DataFlavor.stringFlavor);
		if (hasTransferableText) {
			try {
				result = (String) contents
						.getTransferData(DataFlavor.stringFlavor);
			} catch (UnsupportedFlavorException ex) {
				// highly unlikely since we are using a standard DataFlavor
				System.out.println(ex);
				ex.printStackTrace();
			} catch (IOException ex) {
				System.out.println(ex);
				ex.printStackTrace();
			}
		}
		return result;
	}

	private void multiText_mouseClicked(MouseEvent e) {

	}

	/**
	 * The popup is checked only on release; on platforms whose popup trigger fires on press, this
	 * handler does not open the menu.
	 */
	private void multiText_mouseReleased(MouseEvent e) {
		int x = e.getX();
		int y = e.getY();

		if (e.isPopupTrigger()) {
			pastePopupMenu.show(multiText, x, y);
		}
	}

	/**
	 * Inserts the clipboard text at the caret and re-checks the multi-add button, because a paste
	 * through the menu raises no key event.
	 */
	private void pasteMenuItem_actionPerformed(ActionEvent e) {
		multiText.insert(getClipboardContents(), multiText.getCaretPosition());
		enableMultiButton();

	}

	private void multiText_keyReleased(KeyEvent e) {
		enableMultiButton();
	}

	/**
	 * Enables multi-add only when the text area holds something other than whitespace.
	 */
	private void enableMultiButton() {
		if (multiText.getText().trim().length() > 0) {
			multiButton.setEnabled(true);
		} else {
			multiButton.setEnabled(false);
		}
	}

	/**
	 * Index 1 is the Chart tab. There, Enter should not trigger Add, so the default button is
	 * cleared and the chart is rebuilt; any other tab restores Add as the default button.
	 */
	private void mainJTabbedPane_mouseReleased(MouseEvent e) {
		if (mainJTabbedPane.getSelectedIndex() == 1) {
			this.getRootPane().setDefaultButton(null);
			viewChartJButton_actionPerformed(null);
		} else {
			this.getRootPane().setDefaultButton(addJButton);

		}
	}

	/**
	 * Returns both axes to automatic range and empties the scale fields, so the next chart rebuild
	 * does not apply the old bounds again.
	 */
	private void resetButton_actionPerformed(ActionEvent e) {
		XYPlot plot = null;
		if (m_chartPanel != null && m_chartPanel.getChart() != null) {
			plot = m_chartPanel.getChart().getXYPlot();
			if (!(m_chartPanel.getChart().getPlot() instanceof CombinedRangeXYPlot)
					&& plot != null) {

				ValueAxis axis = plot.getDomainAxis();
				axis.setAutoRange(true);
				m_xminTextField.setText("");
				m_xmaxTextField.setText("");
				axis = plot.getRangeAxis();
				axis.setAutoRange(true);
				m_yminTextField.setText("");
				m_ymaxTextField.setText("");

			}
		}
	}

	/**
	 * Applies only the bound of the field that lost focus to the current chart's matching axis; a
	 * blank field leaves that axis bound as it is. Later rebuilds apply all non-blank fields
	 * again.
	 */
	private void scaleTextField_focusLost(FocusEvent e) {
		XYPlot plot = null;
		if (m_chartPanel != null && m_chartPanel.getChart() != null) {
			if (!(m_chartPanel.getChart().getPlot() instanceof CombinedRangeXYPlot)) {
				plot = m_chartPanel.getChart().getXYPlot();
				if (plot != null) {

					ValueAxis axis;
					if (e.getSource() == m_xminTextField) {

						if (m_xminTextField.getText().length() > 0) {
							axis = plot.getDomainAxis();
							axis
									.setLowerBound(((EditBox) m_xminTextField)
											.getValue());
						}
					} else if (e.getSource() == m_xmaxTextField) {
						if (m_xmaxTextField.getText().length() > 0) {
							axis = plot.getDomainAxis();
							axis
									.setUpperBound(((EditBox) m_xmaxTextField)
											.getValue());
						}
					} else if (e.getSource() == m_yminTextField) {
						if (m_yminTextField.getText().length() > 0) {
							axis = plot.getRangeAxis();
							axis
									.setLowerBound(((EditBox) m_yminTextField)
											.getValue());
						}
					} else if (e.getSource() == m_ymaxTextField) {
						if (m_ymaxTextField.getText().length() > 0) {
							axis = plot.getRangeAxis();
							axis
									.setUpperBound(((EditBox) m_ymaxTextField)
											.getValue());
						}
					}
				}
			}
		}
	}

}
