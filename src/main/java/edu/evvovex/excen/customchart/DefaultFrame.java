/*
 * Provides a Swing window with three tabs for managing datasets, managing resultsets and charting
 * the resultsets, and saves them to and loads them from XML files. The lists `datasets` and
 * `resultsets` hold the model: the add dialogs receive them, and the frame's list views, tables,
 * chart checkboxes and chart are all rebuilt from them. Each dialog the frame opens is watched
 * through this frame's own `WindowListener` methods, so closing it triggers `refreshDataset` or
 * `refreshResultset`. `refreshResultset` ends by calling `updateChart`, which rebuilds the chart
 * from the resultsets marked shown and the selected radio buttons. Open replaces both lists from a
 * file, and Save writes them in the same order, datasets first.
 */
package edu.evvovex.excen.customchart;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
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
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * 
 * This frame is the user interface of CustomChart
 * 
 *
 */

public class DefaultFrame
  extends JFrame implements WindowListener {
  private JMenuBar menuBar = new JMenuBar();
  private JMenu menuFile = new JMenu();
  private JMenuItem menuFileExit = new JMenuItem();
  private JMenu menuHelp = new JMenu();
  private JMenuItem menuHelpAbout = new JMenuItem();
  /**
   * Holds the Dataset, Resultset and Chart tabs, added in that order at the end of `jbInit` and
   * placed in the centre of the content pane.
   */
  private JTabbedPane jTabbedPane1 = new JTabbedPane();
  private BorderLayout borderLayout1 = new BorderLayout();
  private JPanel datasetPanel = new JPanel();
  private JPanel resultsetPanel = new JPanel();
  private JPanel chartPanel = new JPanel();
  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  private JPanel dataSelPanel = new JPanel();
  private JScrollPane datasetTableScrollPane = new JScrollPane();
  private GridBagLayout gridBagLayout2 = new GridBagLayout();
  private JScrollPane datasetSelScrollPane = new JScrollPane();
  private JPanel datasetButtonPanel = new JPanel();
  private GridBagLayout gridBagLayout3 = new GridBagLayout();
  private JButton addDatasetButton = new JButton();
  private JButton removeDatasetButton = new JButton();
  private JPanel resultSelPanel = new JPanel();
  private JScrollPane resultTableScrollPane = new JScrollPane();
  private GridBagLayout gridBagLayout4 = new GridBagLayout();
  private JList datasetList = new JList();
  private JScrollPane resultSelScrollPane = new JScrollPane();
  private JPanel resultButtonPanel = new JPanel();
  private GridBagLayout gridBagLayout5 = new GridBagLayout();
  private JList resultList = new JList();
  private JButton addResultButton = new JButton();
  private JButton removeResultButton = new JButton();
  private GridBagLayout gridBagLayout6 = new GridBagLayout();
  private JTable resultTable = new JTable();
  private JTable dataTable = new JTable();
  private JPanel chartSelPanel = new JPanel();
  /**
   * Scroll pane whose view is swapped for a new JFreeChart `ChartPanel`, or for nothing, on each
   * `updateChart` call.
   */
  private JScrollPane jfreechartPanel = new JScrollPane();
  private GridBagLayout gridBagLayout7 = new GridBagLayout();
  private GridBagLayout gridBagLayout8 = new GridBagLayout();
  private JMenuItem openMenuItem = new JMenuItem();
  private JMenuItem saveMenuItem = new JMenuItem();
  private JMenuItem saveAsMenuItem = new JMenuItem();
  /**
   * Last dialog opened by an add button; it is never reset to null, so it keeps pointing at that
   * dialog after it closes.
   */
  private JDialog curDialog;
  /**
   * File used by Save; null until an Open or a successful save sets it.
   */
  private File curFile;
  /**
   * Datasets in the order shown in `datasetList`, so a list index is also an index here. Open
   * replaces this list with a new one.
   */
  private ArrayList<Dataset> datasets = new ArrayList<Dataset> ();
  /**
   * Resultsets in the order shown in `resultList` and drawn in the chart; indices match the
   * list's, as with `datasets`.
   */
  private ArrayList<Resultset> resultsets = new ArrayList<Resultset> ();

  private JPanel chartTypePanel = new JPanel();
  private JPanel resultTypePanel = new JPanel();
  /**
   * Holds one checkbox per resultset, rebuilt by `refreshResultset`; a checkbox's text is the name
   * used to find its resultset again.
   */
  private JPanel chartCheckBoxPanel = new JPanel();
  private JRadioButton lineRadioButton = new JRadioButton();
  private JRadioButton barRadioButton = new JRadioButton();
  private JRadioButton bothChartRadioButton = new JRadioButton();
  private JRadioButton aggregateRadioButton = new JRadioButton();
  private JRadioButton groupRadioButton = new JRadioButton();
  private JRadioButton bothResultRadioButton = new JRadioButton();
  /**
   * Each group lets only one of its three buttons be selected; `updateChart` reads them to pick
   * the chart type and the series to draw.
   */
  private ButtonGroup chartGroup = new ButtonGroup();
  private ButtonGroup resultGroup = new ButtonGroup();

	private ArrayList checkList = new ArrayList();

	private ArrayList m_mainList = new ArrayList();

  //Construct the frame
  public DefaultFrame() {
    // An exception from `jbInit` is only printed, and the constructor carries on, registering the
    // groups on a frame that may be partly built.
    try {
      jbInit();
      // The panel starts empty; checkboxes are added later, stacked top to bottom, as resultsets
      // appear.
      chartCheckBoxPanel.setLayout(new BoxLayout(chartCheckBoxPanel, BoxLayout.Y_AXIS));
      chartGroup.add(lineRadioButton);
      chartGroup.add(barRadioButton);
      chartGroup.add(bothChartRadioButton);
      resultGroup.add(aggregateRadioButton);
      resultGroup.add(groupRadioButton);
      resultGroup.add(bothResultRadioButton);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  //Component initialization
  private void jbInit() throws Exception {
    this.setJMenuBar(menuBar);
    this.getContentPane().setLayout(borderLayout1);
    this.setSize(new Dimension(1024, 768));
    this.setTitle("Custom Chart");
    // When the frame itself is activated, focus is handed back to the most recently opened dialog.
    this.addWindowListener(new WindowAdapter() {
      public void windowActivated(WindowEvent e) {
        this_windowActivated(e);
      }
    });
    menuFile.setText("File");
    menuFileExit.setText("Exit");
    menuFileExit.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        fileExit_ActionPerformed(ae);
      }
    });
    menuHelp.setText("Help");
    menuHelpAbout.setText("About");
    menuHelpAbout.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent ae) {
        helpAbout_ActionPerformed(ae);
      }
    });
    datasetPanel.setLayout(gridBagLayout1);
    resultsetPanel.setLayout(gridBagLayout4);
    chartPanel.setLayout(gridBagLayout7);
    dataSelPanel.setLayout(gridBagLayout2);
    // The 180-pixel preferred width keeps the selection column at a fixed width, so the table
    // column beside it gets all extra width.
    dataSelPanel.setPreferredSize(new Dimension(180, 0));
    dataSelPanel.setMinimumSize(new Dimension(180, 81));
    datasetButtonPanel.setPreferredSize(new Dimension(10, 60));
    datasetButtonPanel.setMinimumSize(new Dimension(10, 60));
    datasetButtonPanel.setLayout(gridBagLayout3);
    addDatasetButton.setText("Add New Dataset");
    addDatasetButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        addDatasetButton_actionPerformed(e);
      }
    });
    removeDatasetButton.setText("Remove Dataset");
    removeDatasetButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        removeDatasetButton_actionPerformed(e);
      }
    });
    resultSelPanel.setPreferredSize(new Dimension(180, 10));
    resultSelPanel.setMinimumSize(new Dimension(180, 10));
    resultSelPanel.setLayout(gridBagLayout5);
    datasetList.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        datasetList_valueChanged(e);
      }
    });
    resultButtonPanel.setPreferredSize(new Dimension(180, 60));
    resultButtonPanel.setSize(new Dimension(180, 60));
    resultButtonPanel.setMinimumSize(new Dimension(180, 60));
    resultButtonPanel.setLayout(gridBagLayout6);
    resultList.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        resultList_valueChanged(e);
      }
    });
    addResultButton.setText("Add New Resultset");
    addResultButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        addResultButton_actionPerformed(e);
      }
    });
    removeResultButton.setText("Remove Resultset");
    removeResultButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        removeResultButton_actionPerformed(e);
      }
    });
    chartSelPanel.setPreferredSize(new Dimension(180, 10));
    chartSelPanel.setMinimumSize(new Dimension(180, 10));
    chartSelPanel.setLayout(gridBagLayout8);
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
    saveAsMenuItem.setText("Save As..");
    saveAsMenuItem.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        saveAsMenuItem_actionPerformed(e);
      }
    });
    chartTypePanel.setMinimumSize(new Dimension(10, 90));
    chartTypePanel.setPreferredSize(new Dimension(10, 90));
    // With no layout manager, each radio button is placed by its own `setBounds` rectangle; the
    // three rows start at y 15, 35 and 60, inside the panel's 90-pixel height.
    chartTypePanel.setLayout(null);
    chartTypePanel.setBorder(BorderFactory.createTitledBorder("Chart Type"));
    resultTypePanel.setLayout(null);
    resultTypePanel.setSize(new Dimension(180, 60));
    resultTypePanel.setPreferredSize(new Dimension(1, 90));
    resultTypePanel.setMinimumSize(new Dimension(1, 90));
    resultTypePanel.setBorder(BorderFactory.createTitledBorder("Results Type"));
    chartCheckBoxPanel.setBorder(BorderFactory.createLineBorder(Color.gray,1));
    lineRadioButton.setText("Line Chart");
    lineRadioButton.setBounds(new Rectangle(25, 15, 115, 20));
    lineRadioButton.setSelected(true);
    barRadioButton.setText("Bar Chart");
    barRadioButton.setBounds(new Rectangle(25, 35, 115, 25));
    bothChartRadioButton.setText("Both");
    bothChartRadioButton.setBounds(new Rectangle(25, 60, 105, 25));
    aggregateRadioButton.setText("Aggregate");
    aggregateRadioButton.setBounds(new Rectangle(25, 15, 115, 20));
    aggregateRadioButton.setSelected(true);
    groupRadioButton.setText("Group");
    groupRadioButton.setBounds(new Rectangle(25, 35, 115, 25));
    bothResultRadioButton.setText("Both");
    bothResultRadioButton.setBounds(new Rectangle(25, 60, 105, 25));
    // Choosing any of the six chart and result types redraws the chart.
    ActionListener chartTypeListener = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        updateChart();
      }
    };
    lineRadioButton.addActionListener(chartTypeListener);
    barRadioButton.addActionListener(chartTypeListener);
    bothChartRadioButton.addActionListener(chartTypeListener);
    aggregateRadioButton.addActionListener(chartTypeListener);
    groupRadioButton.addActionListener(chartTypeListener);
    bothResultRadioButton.addActionListener(chartTypeListener);
    menuFile.add(openMenuItem);
    menuFile.add(saveMenuItem);
    menuFile.add(saveAsMenuItem);
    menuFile.addSeparator();
    menuFile.add(menuFileExit);
    menuBar.add(menuFile);
    menuHelp.add(menuHelpAbout);
    menuBar.add(menuHelp);
    datasetSelScrollPane.getViewport().add(datasetList, null);
    // The list fills row 0 of the column and takes all spare height (weights 1.0), while the
    // button panel in row 1 only stretches sideways.
    dataSelPanel.add(datasetSelScrollPane, new GridBagConstraints(0, 0, 1, 1, 1.0,
        1.0
        , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(0, 0, 0, 0), 0, 0));
    datasetButtonPanel.add(addDatasetButton, new GridBagConstraints(0, 0, 1, 1, 1.0,
        0.0
        , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(0, 0, 5, 0), 0, 0));
    datasetButtonPanel.add(removeDatasetButton, new GridBagConstraints(0, 1, 1, 1, 1.0,
        0.0
        , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(0, 0, 0, 0), 0, 0));
    dataSelPanel.add(datasetButtonPanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(0, 0, 0, 0), 0, 0));
    // Column 0 gets no extra width (weightx 0.0) but fills the full height; the table in column 1
    // has weightx 1.0 and takes the remaining width.
    datasetPanel.add(dataSelPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0
        , GridBagConstraints.WEST, GridBagConstraints.VERTICAL,
        new Insets(0, 0, 0, 0), 0, 0));
    datasetTableScrollPane.getViewport().add(dataTable, null);
    datasetPanel.add(datasetTableScrollPane, new GridBagConstraints(1, 0, 1, 1, 1.0,
        1.0
        , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(0, 15, 10, 10), 0, 0));
    jTabbedPane1.addTab("Dataset", datasetPanel);
    resultSelScrollPane.getViewport().add(resultList, null);
    // The list takes the rest of its row, where the dataset column's list takes one cell.
    resultSelPanel.add(resultSelScrollPane, new GridBagConstraints(0, 0, GridBagConstraints.REMAINDER, 1, 1.0,
        1.0
        , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(0, 0, 0, 0), 0, 0));
    resultButtonPanel.add(addResultButton, new GridBagConstraints(0, 0, 1, 1, 1.0,
        0.0
        , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(0, 0, 5, 0), 0, 0));
    resultButtonPanel.add(removeResultButton, new GridBagConstraints(0, 1, 1, 1, 1.0,
        0.0
        , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(0, 0, 0, 0), 0, 0));
    resultSelPanel.add(resultButtonPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(0, 0, 0, 0), 0, 0));
    resultsetPanel.add(resultSelPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0
        , GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
        new Insets(0, 0, 0, 0), 0, 0));
    resultTableScrollPane.getViewport().add(resultTable, null);
    resultsetPanel.add(resultTableScrollPane, new GridBagConstraints(1, 0, 1, 1, 1.0,
        1.0
        , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(0, 15, 10, 10), 0, 0));
    jTabbedPane1.addTab("Resultset", resultsetPanel);
    chartTypePanel.add(bothChartRadioButton, null);
    chartTypePanel.add(barRadioButton, null);
    chartTypePanel.add(lineRadioButton, null);
    chartSelPanel.add(chartTypePanel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(0, 0, 0, 0), 0, 0));
    resultTypePanel.add(bothResultRadioButton, null);
    resultTypePanel.add(groupRadioButton, null);
    resultTypePanel.add(aggregateRadioButton, null);
    chartSelPanel.add(resultTypePanel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
        , GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(0, 0, 0, 0), 0, 0));
    // The checkbox panel in row 0 takes all spare height, pushing the two type panels in rows 1
    // and 2 to the bottom of the column.
    chartSelPanel.add(chartCheckBoxPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
        , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(0, 0, 0, 0), 0, 0));
    chartPanel.add(chartSelPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0
        , GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
        new Insets(0, 0, 0, 0), 0, 0));
    // The 15-pixel left inset separates the chart from the selection column; the same insets are
    // used on the dataset and resultset tabs.
    chartPanel.add(jfreechartPanel, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
        , GridBagConstraints.CENTER, GridBagConstraints.BOTH,
        new Insets(0, 15, 10, 10), 0, 0));
    jTabbedPane1.addTab("Chart", chartPanel);
    this.getContentPane().add(jTabbedPane1, BorderLayout.CENTER);
  }

  //File | Exit action performed
  void fileExit_ActionPerformed(ActionEvent e) {
    // Ends the program straight away; lists changed since the last save are not written.
    System.exit(0);
  }

  //Help | About action performed
  void helpAbout_ActionPerformed(ActionEvent e) {
    JOptionPane.showMessageDialog(this, new AboutPanel(), "About",JOptionPane.PLAIN_MESSAGE);
  }

  private void addDatasetButton_actionPerformed(ActionEvent e) {
    // The dialog receives the frame's own `datasets` list. Its close is caught by `windowClosed`,
    // which rebuilds the dataset list view from that list.
    curDialog = new NewDatasetDialog(datasets);
      curDialog.addWindowListener(this);
      curDialog.setLocationRelativeTo(this);
      curDialog.setVisible(true);
  }

  /**
   * Does nothing until the first add dialog has been opened.
   */
  private void this_windowActivated(WindowEvent e) {
    if(curDialog != null)
      curDialog.requestFocus();
  }

  public void windowOpened(WindowEvent e) {}

  public void windowClosing(WindowEvent e) {}

  /**
   * Fires for each dialog this frame registered itself on. The type of the closed window picks
   * which view to rebuild, so that whatever the dialog left in the shared lists is displayed.
   */
  public void windowClosed(WindowEvent e) {
    if(e.getWindow() instanceof NewDatasetDialog)
      refreshDataset();
    else if(e.getWindow()  instanceof NewResultsetDialog)
      refreshResultset();

  }

  public void windowIconified(WindowEvent e) {}

  public void windowDeiconified(WindowEvent e) {}

  public void windowActivated(WindowEvent e) {}

  public void windowDeactivated(WindowEvent e) {}

  private void refreshDataset ()
  {
    // Names are added in list order, so row n of `datasetList` stands for `datasets.get(n)`; the
    // selection and remove handlers rely on this.
    DefaultListModel model = new DefaultListModel();
    Iterator itr = datasets.iterator();
    while(itr.hasNext())
    {
      model.addElement( ((Dataset)itr.next()).getName());
    }

    // A new model replaces the old one and leaves no row selected.
    datasetList.setModel(model);
    // Passing null is allowed because the handler ignores its event; with no selection left, it
    // gives the table an empty model.
    datasetList_valueChanged(null);
  }

  private void refreshResultset ()
  {
    DefaultListModel model = new DefaultListModel();
    // All old checkboxes are dropped first, so a resultset that was removed loses its checkbox and
    // none are duplicated.
    chartCheckBoxPanel.removeAll();
    JCheckBox ck = null;
    Resultset rSet = null;
    Iterator itr = resultsets.iterator();
    int i = 0;
    while(itr.hasNext())
    {
      rSet = (Resultset)itr.next();
      model.addElement( rSet.getName() );

      // Each checkbox starts out checked or unchecked according to the resultset's `isShow` flag,
      // so a reopened file keeps its chart choices.
      ck = new JCheckBox();
      ck.setText(rSet.getName());
      ck.setBounds(new Rectangle(5, 5+ ++i *25, 110, 20));
      ck.addActionListener(new java.awt.event.ActionListener() {
        public void actionPerformed(ActionEvent e) {
          jCheckBox_actionPerformed(e);
        }
      });
      if(rSet.isShow())
        ck.setSelected(true);
      chartCheckBoxPanel.add(ck, null);
    }

    // List rows follow `resultsets` order, so row n is `resultsets.get(n)`.
    resultList.setModel(model);
    chartCheckBoxPanel.repaint();
    resultList_valueChanged(null);
    // Redrawn here because the set of resultsets, and so the chart data, may have changed.
    updateChart();
  }

  /**
   * Draws the shown resultsets, in list order, with the result number as the category: one
   * aggregate series per resultset, one series per group, or both, as lines, bars or both.
   */
  private void updateChart() {
    DefaultCategoryDataset data = new DefaultCategoryDataset();
    Iterator itr = resultsets.iterator();
    while(itr.hasNext())
    {
      Resultset rSet = (Resultset)itr.next();
      if(!rSet.isShow())
        continue;
      // Categories are 1-based result numbers: result index 0 becomes category 1, index 2 becomes
      // category 3.
      for(int i = 0; i < rSet.getResultCount(); i++)
      {
        Result result = rSet.getResultByIndex(i);
        Integer resultNo = Integer.valueOf(i + 1);
        // Aggregate series are added for Aggregate and Both, group series for Group and Both. For
        // a resultset "A" with two groups and Both selected, each result adds to rows "A", "A
        // Group 1" and "A Group 2".
        if(!groupRadioButton.isSelected())
          data.addValue(result.getAllCalculation(), rSet.getName(), resultNo);
        // Group numbers in the row key run from 1, while `getGroupByIndex` is 0-based, hence `g -
        // 1`.
        if(!aggregateRadioButton.isSelected())
          for(int g = 1; g <= result.getGroupSize(); g++)
            data.addValue(result.getGroupByIndex(g - 1), rSet.getName() + " Group " + g, resultNo);
      }
    }
    ChartPanel chart = null;
    // With no shown resultset, or none with results, the view is set to null and the chart area is
    // left empty.
    if(data.getRowCount() > 0)
    {
      JFreeChart jfreechart;
      // Line is the base chart for both Line and Both; only Bar selects a bar chart. The title and
      // value-axis label are null, and the legend is on.
      if(barRadioButton.isSelected())
        jfreechart = ChartFactory.createBarChart(null, "Result No", null, data,
                                                 PlotOrientation.VERTICAL, true, false, false);
      else
        jfreechart = ChartFactory.createLineChart(null, "Result No", null, data,
                                                  PlotOrientation.VERTICAL, true, false, false);
      // For Both, the same data is added again as a second dataset drawn as bars, so each series
      // appears as both line and bar.
      if(bothChartRadioButton.isSelected())
      {
        // The plot draws its second dataset first, so the bars stay under the lines.
        jfreechart.getCategoryPlot().setDataset(1, data);
        jfreechart.getCategoryPlot().setRenderer(1, new BarRenderer());
      }
      chart = new ChartPanel(jfreechart);
    }
    // The scroll pane gets a new view each time, so it is revalidated and repainted to show it.
    jfreechartPanel.setViewportView(chart);
    jfreechartPanel.validate();
    jfreechartPanel.repaint();
  }

  private void jCheckBox_actionPerformed(ActionEvent e) {
    // The resultset is found by matching its name to the checkbox text; with duplicate names, only
    // the first match in the list is updated.
    JCheckBox ck = (JCheckBox)e.getSource();
    Iterator itr = resultsets.iterator();
    Resultset rSet = null;
    while(itr.hasNext())
    {
      rSet = (Resultset)itr.next();
      if(rSet.getName().equals(ck.getText()))
      {
        rSet.setShow(ck.isSelected());
        break;
      }
    }
    // Redrawn even when no name matched, which leaves the chart unchanged.
    updateChart();
  }

  private void openMenuItem_actionPerformed(ActionEvent e) {
    JFileChooser fc = new JFileChooser();
    if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
      File file = fc.getSelectedFile();
      try {
        // The decoder is given the four model classes that a saved file holds inside its two
        // lists.
        XMLDecoder dec = new SafeXMLDecoder(new FileInputStream(file), Dataset.class,
                                            Subject.class, Resultset.class, Result.class);
        // Both lists are read before either replaces the frame's, so a bad file changes nothing.
        ArrayList<Dataset> openDatasets = (ArrayList<Dataset>)dec.readObject();
        resultsets = (ArrayList<Resultset>)dec.readObject();
        datasets = openDatasets;
        dec.close();
      }
      catch (Exception ex) {
        JOptionPane.showMessageDialog(this, "Invalid data file",
                                      "Invalid File", JOptionPane.ERROR_MESSAGE);
        return;
      }
      // Reached only after both lists were read; on a failed read the method returned early,
      // keeping the old current file and title.
      curFile = file;
      this.setTitle("Custom Chart - " + file.getName());
      refreshDataset();
      // Both views are rebuilt from the new lists, which also redraws the chart.
      refreshResultset();
    }
  }

  private void saveMenuItem_actionPerformed(ActionEvent e) {
    // With no current file yet, Save behaves as Save As.
    if (curFile == null)
      saveAsMenuItem_actionPerformed(e);
    else
      writeDataFile(curFile);
  }

  private void saveAsMenuItem_actionPerformed(ActionEvent e) {
    JFileChooser fc = new JFileChooser();
    // Cancelling the chooser writes nothing and leaves the current file as it was.
    if (fc.showSaveDialog(this) == JFileChooser.APPROVE_OPTION)
      writeDataFile(fc.getSelectedFile());
  }

  /**
   * Writes the datasets, then the resultsets, to the file, which becomes the current one.
   */
  private void writeDataFile(File file) {
    try {
      // Creating the output stream empties an existing file; failing to open it goes to the error
      // dialog.
      XMLEncoder enc = new XMLEncoder(new BufferedOutputStream(new FileOutputStream(file)));
      // Written in the order Open reads them back: datasets, then resultsets.
      enc.writeObject(datasets);
      enc.writeObject(resultsets);
      enc.close();
      // Set only after the encoder is closed without an exception, so a failed write keeps the
      // previous current file and title.
      curFile = file;
      this.setTitle("Custom Chart - " + file.getName());
    }
    catch (Exception ex) {
      JOptionPane.showMessageDialog(this, "Error occurs while writing this data file",
                                    "I/O Error", JOptionPane.ERROR_MESSAGE);
    }
  }

  private void datasetList_valueChanged(ListSelectionEvent e) {
    // The bounds check covers no selection (index -1) and any index the list holds beyond
    // `datasets`, in which case the table gets an empty model.
    if (datasetList.getSelectedIndex() >= 0 &&
        datasetList.getSelectedIndex() < datasets.size()) {
      DatasetTableModel model = new DatasetTableModel(datasets.get(datasetList.
          getSelectedIndex()));
      dataTable.setModel(model);
    }
    else
      dataTable.setModel(new DefaultTableModel());
  }

  private void removeDatasetButton_actionPerformed(ActionEvent e) {
    // With nothing selected the button does nothing.
    if (datasetList.getSelectedIndex() >= 0 &&
        datasetList.getSelectedIndex() < datasets.size()) {
      // Removes by list index, which matches `datasets` order; the refresh then clears the
      // selection and the table.
      datasets.remove(datasetList.getSelectedIndex());
      refreshDataset();
    }
  }

  private void addResultButton_actionPerformed(ActionEvent e) {
    // Unlike the dataset dialog, this one receives the frame, a title, true, and both lists.
    curDialog = new NewResultsetDialog(this, "Add new Resultset", true,
                                       datasets, resultsets);
    curDialog.addWindowListener(this);
    curDialog.setLocationRelativeTo(this);
    curDialog.setVisible(true);
  }

  private void removeResultButton_actionPerformed(ActionEvent e) {
    if (resultList.getSelectedIndex() >= 0 &&
        resultList.getSelectedIndex() < resultsets.size()) {
      // Removing a resultset and refreshing also drops its checkbox and its series from the chart.
      resultsets.remove(resultList.getSelectedIndex());
      refreshResultset();
    }
  }

  private void resultList_valueChanged(ListSelectionEvent e) {
    // Same bounds rule as the dataset table: an out-of-range selection shows an empty table.
    if (resultList.getSelectedIndex() >= 0 &&
        resultList.getSelectedIndex() < resultsets.size()) {
      ResultSetTableModel model = new ResultSetTableModel(resultsets.get(resultList.
          getSelectedIndex()));
      resultTable.setModel(model);
    }
    else
      resultTable.setModel(new DefaultTableModel());
  }

}
