/*
 * Builds a three-tab Swing window, with Dataset, Resultset and Chart tabs, plus a File menu and a
 * Help menu. The constructor turns on decorated frames and then calls jbInit, which sets sizes and
 * layouts, wires listeners and nests the panels from the inside out. Each anonymous listener only
 * forwards to a private handler, so any change in behavior belongs in those handlers. The saved
 * state is m_mainList, which Save writes as XML to curFile; while curFile is null, Save hands off
 * to the Save As handler instead. Exit ends the whole JVM, and About shows an AboutPanel in a
 * modal dialog.
 */
package edu.evvovex.excen.customchart;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.beans.XMLEncoder;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;

public class MainFrame
    extends JFrame {
  /**
   * Holds the Dataset, Resultset and Chart tabs in the order jbInit adds them; the 667x425 minimum
   * and preferred sizes stop the content pane's grid bag from shrinking it below that.
   */
  private JTabbedPane mainJTabbedPane = new JTabbedPane();
  private JPanel dataJPanel = new JPanel();
  private JPanel chartJPanel = new JPanel();
  private JPanel dataSelJPanel = new JPanel();
  private JPanel chartSelPanel = new JPanel();
  private BorderLayout borderLayout5 = new BorderLayout();
  private JMenuBar mainJMenuBar = new JMenuBar();
  private JMenu fileJMenu = new JMenu();
  private JMenuItem openJMenuItem = new JMenuItem();
  private JMenuItem saveJMenuItem = new JMenuItem();
  private JMenu helpJMenu = new JMenu();
  private JMenuItem aboutJMenuItem = new JMenuItem();
  private JMenuItem exitJMenuItem = new JMenuItem();
  private BorderLayout borderLayout3 = new BorderLayout();
  /**
   * Raw list that Save passes to XMLEncoder as a single object; whatever it holds when Save runs
   * is the whole content of the written file.
   */
  private ArrayList m_mainList = new ArrayList();
  /**
   * Target file for Save; null means no file has been chosen yet, and Save then calls the Save As
   * handler instead of writing.
   */
  private File curFile;
  private JScrollPane datasetSelScrollPane = new JScrollPane();
  private JList dataJList = new JList();
  private JMenuItem saveAsjMenuItem = new JMenuItem();
  private JPanel datasetButtonPanel = new JPanel();
  private JButton removeButton = new JButton();
  private JButton addButton = new JButton();
  private JScrollPane datasetTableScrollPane = new JScrollPane();
  /**
   * Table shown to the right of the dataset list on the Dataset tab.
   */
  private JTable datasetTable = new JTable();
  private JPanel resultsetPanel = new JPanel();
  private JPanel chartButtonPanel = new JPanel();
  private JButton viewChartJButton = new JButton();
  private BorderLayout borderLayout7 = new BorderLayout();
  private JScrollPane chartPanel = new JScrollPane();
  private JScrollPane chartSelScrollPane = new JScrollPane();
  private JPanel checkboxPanel = new JPanel();
  private BorderLayout borderLayout6 = new BorderLayout();
  private JPanel resultSelJPanel = new JPanel();
  private BorderLayout borderLayout8 = new BorderLayout();
  private JPanel resultsetButtonPanel = new JPanel();
  private JScrollPane resultsetSelScrollPane = new JScrollPane();
  private JButton addResultButton = new JButton();
  private JButton removeResultButton = new JButton();
  private GridBagLayout gridBagLayout3 = new GridBagLayout();
  private JList resultdataJList = new JList();
  private JScrollPane resultsetTableScrollPane = new JScrollPane();
  /**
   * Table filling the centre of the Resultset tab, to the right of the resultset list.
   */
  private JTable jTable1 = new JTable();
  private GridBagLayout gridBagLayout4 = new GridBagLayout();
  private GridBagLayout gridBagLayout5 = new GridBagLayout();
  private GridBagLayout gridBagLayout6 = new GridBagLayout();
  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  private JTabbedPane jTabbedPane1 = new JTabbedPane();
  private GridBagLayout gridBagLayout2 = new GridBagLayout();

  /**
   * If jbInit throws, the stack trace is printed and the frame keeps only the parts that were set
   * up before the failure.
   */
  public MainFrame() {
    try {
      JFrame.setDefaultLookAndFeelDecorated(true);

      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private void jCheckBox_actionPerformed(ActionEvent e) {

  }

  private void updateList() {

  }

  private void updateValueList() {

  }

  public static void main(String[] args) {
    try {
      // The look and feel is set first. The tool itself is the DefaultFrame, centred on the
      // screen; closing it ends the program.
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());

    }
    catch (Exception e) {
      // A look and feel that cannot be loaded only prints a trace; the frame below still opens
      // with the default look.
      e.printStackTrace();
    }
    DefaultFrame frame = new DefaultFrame();
    frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    frame.setLocationRelativeTo(null);
    frame.setVisible(true);
  }

  /**
   * Builds the component tree in one pass: sizes and layouts first, then listeners, then panels
   * nested from the inside out, and finally the menu contents. Under a layout manager, setSize
   * calls are overwritten at layout time, so the preferred and minimum sizes are what decide the
   * shapes on screen.
   */
  private void jbInit() throws Exception {
    getContentPane().setLayout(gridBagLayout2);
    this.setSize(new Dimension(780, 592));
    this.setJMenuBar(mainJMenuBar);
    this.setTitle("Custom Graphing Tool");
    mainJTabbedPane.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
    mainJTabbedPane.setPreferredSize(new Dimension(667, 425));
    mainJTabbedPane.setMinimumSize(new Dimension(667, 425));
    dataJPanel.setLayout(gridBagLayout1);
    chartJPanel.setLayout(borderLayout5);
    chartJPanel.setSize(new Dimension(0, 514));
    dataSelJPanel.setPreferredSize(new Dimension(178, 514));
    dataSelJPanel.setLayout(gridBagLayout4);
    dataSelJPanel.setMinimumSize(new Dimension(178, 514));
    dataSelJPanel.setSize(new Dimension(178, 514));
    chartSelPanel.setPreferredSize(new Dimension(180, 514));
    chartSelPanel.setLayout(borderLayout3);
    chartSelPanel.setSize(new Dimension(180, 447));
    chartSelPanel.setMinimumSize(new Dimension(0, 0));
    // Leaves a 10-pixel horizontal gap between the chart selection column on the west and the
    // chart area in the centre.
    borderLayout5.setHgap(10);
    mainJMenuBar.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
    fileJMenu.setText("File");
    openJMenuItem.setText("Open");
    openJMenuItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        openJMenuItem_actionPerformed(e);
      }
    });
    saveJMenuItem.setText("Save");
    saveJMenuItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        saveJMenuItem_actionPerformed(e);
      }
    });
    helpJMenu.setText("Help");
    aboutJMenuItem.setText("About");
    aboutJMenuItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        aboutJMenuItem_actionPerformed(e);
      }
    });
    exitJMenuItem.setText("Exit");
    exitJMenuItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        exitJMenuItem_actionPerformed(e);
      }
    });

    //----chartSelectionPane
    borderLayout3.setHgap(5);
    borderLayout3.setVgap(5);

    datasetSelScrollPane.setSize(new Dimension(178, 449));
    datasetSelScrollPane.setPreferredSize(new Dimension(178, 484));
    datasetSelScrollPane.setMinimumSize(new Dimension(178, 447));
    datasetSelScrollPane.setToolTipText("null");

    // With single selection, at most one dataset entry is selected at a time.
    dataJList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    dataJList.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
    dataJList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        dataJList_valueChanged(e);
      }
    });
    saveAsjMenuItem.setText("Save As ");
    saveAsjMenuItem.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        saveAsjMenuItem_actionPerformed(e);
      }
    });
    datasetButtonPanel.setPreferredSize(new Dimension(178, 60));
    datasetButtonPanel.setSize(new Dimension(178, 60));
    datasetButtonPanel.setMinimumSize(new Dimension(178, 60));
    datasetButtonPanel.setLayout(gridBagLayout6);
    removeButton.setText("Remove");
    removeButton.setMinimumSize(new Dimension(178, 25));
    removeButton.setPreferredSize(new Dimension(178, 25));
    removeButton.setSize(new Dimension(150, 25));
    addButton.setText("Add New Dataset");
    addButton.setPreferredSize(new Dimension(178, 25));
    addButton.setMinimumSize(new Dimension(178, 25));
    addButton.setSize(new Dimension(178, 25));
    resultsetPanel.setLayout(borderLayout6);
    chartButtonPanel.setLayout(borderLayout7);
    chartButtonPanel.setSize(new Dimension(0, 30));
    chartButtonPanel.setPreferredSize(new Dimension(100, 25));
    chartButtonPanel.setMinimumSize(new Dimension(100, 30));
    viewChartJButton.setText(" Update Chart");
    resultSelJPanel.setPreferredSize(new Dimension(178, 10));
    resultSelJPanel.setMinimumSize(new Dimension(200, 27));
    resultSelJPanel.setSize(new Dimension(178, 514));
    resultSelJPanel.setLayout(gridBagLayout5);
    resultsetButtonPanel.setLayout(gridBagLayout3);
    resultsetButtonPanel.setPreferredSize(new Dimension(1, 60));
    resultsetButtonPanel.setSize(new Dimension(0, 60));
    resultsetButtonPanel.setMinimumSize(new Dimension(1, 60));
    resultsetSelScrollPane.setSize(new Dimension(180, 484));
    resultsetSelScrollPane.setPreferredSize(new Dimension(180, 484));
    resultsetSelScrollPane.setMinimumSize(new Dimension(0, 447));
    resultsetSelScrollPane.setToolTipText("null");
    addResultButton.setText("Add New Resultset");
    addResultButton.setPreferredSize(new Dimension(0, 25));
    addResultButton.setMinimumSize(new Dimension(0, 25));
    addResultButton.setMaximumSize(new Dimension(0, 25));
    addResultButton.setSize(new Dimension(0, 25));
    removeResultButton.setText("Remove");
    removeResultButton.setMaximumSize(new Dimension(0, 25));
    removeResultButton.setMinimumSize(new Dimension(0, 25));
    removeResultButton.setPreferredSize(new Dimension(0, 25));
    removeResultButton.setSize(new Dimension(150, 25));
    resultdataJList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    resultdataJList.setFont(new java.awt.Font("Tahoma", java.awt.Font.PLAIN, 12));
    // This list sends its selection changes to the same handler as the dataset list, so that
    // handler gets events from both lists and can tell them apart only by the event's source.
    resultdataJList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
      public void valueChanged(ListSelectionEvent e) {
        dataJList_valueChanged(e);
      }
    });
    // Add goes in row 0 and Remove in row 1 of the button panel; the 5-pixel insets space them
    // apart, and fill NONE keeps each button at its 178x25 preferred size.
    datasetButtonPanel.add(addButton, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 5, 0), 0, 0));
    datasetButtonPanel.add(removeButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
        GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
    datasetSelScrollPane.getViewport().add(dataJList, null);
    // The list's scroll pane and the button panel both have weighty 1.0, so extra height is split
    // evenly between rows 0 and 1 of the selection column.
    dataSelJPanel.add(datasetSelScrollPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
        GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    dataSelJPanel.add(datasetButtonPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
        GridBagConstraints.SOUTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    datasetTableScrollPane.getViewport().add(datasetTable, null);
    // The table takes column 1 and the selection panel column 0, so the dataset list sits left of
    // the table; the selection panel fills only vertically, so its width stays at its 178-pixel
    // preferred size.
    dataJPanel.add(datasetTableScrollPane, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    dataJPanel.add(dataSelJPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
        GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
    // Tabs appear in the order they are added: Dataset here, then Resultset and Chart further
    // down.
    mainJTabbedPane.addTab("Dataset", dataJPanel);
    // The Chart tab uses a border layout: the check box column with the Update Chart button below
    // it goes west, and the chart scroll pane fills the centre.
    chartButtonPanel.add(viewChartJButton, BorderLayout.CENTER);
    chartSelPanel.add(chartButtonPanel, BorderLayout.SOUTH);
    chartSelScrollPane.getViewport().add(checkboxPanel, null);
    chartSelPanel.add(chartSelScrollPane, BorderLayout.CENTER);
    chartJPanel.add(chartSelPanel, BorderLayout.WEST);
    chartJPanel.add(chartPanel, BorderLayout.CENTER);
    // A gridwidth of GridBagConstraints.REMAINDER makes each component the last in its row.
    resultsetButtonPanel.add(addResultButton, new GridBagConstraints(0, 0, GridBagConstraints.REMAINDER, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(0, 0, 5, 0), 0, 0));
    resultsetButtonPanel.add(removeResultButton, new GridBagConstraints(0, 1, GridBagConstraints.REMAINDER, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(0, 0, 5, 0), 0, 0));
    resultSelJPanel.add(resultsetButtonPanel, new GridBagConstraints(0, 1, GridBagConstraints.REMAINDER, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(5, 0, 0, 0), 0, 0));
    resultsetSelScrollPane.getViewport().add(resultdataJList, null);
    // The resultset list takes row 0 and stretches both ways, above the button panel in row 1.
    resultSelJPanel.add(resultsetSelScrollPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    resultsetPanel.add(resultSelJPanel, BorderLayout.WEST);
    resultsetTableScrollPane.getViewport().add(jTable1, null);
    resultsetPanel.add(resultsetTableScrollPane, BorderLayout.CENTER);
    mainJTabbedPane.addTab("Resultset", resultsetPanel);
    mainJTabbedPane.addTab("Chart", chartJPanel);
    getContentPane().add(mainJTabbedPane,
                         new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                                GridBagConstraints.CENTER,
                                                GridBagConstraints.BOTH,
                                                new Insets(0, 0, 0, 0), 0, 0));
    getContentPane().add(jTabbedPane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    fileJMenu.add(openJMenuItem);
    fileJMenu.add(saveJMenuItem);
    fileJMenu.add(saveAsjMenuItem);
    fileJMenu.addSeparator();
    fileJMenu.add(exitJMenuItem);
    mainJMenuBar.add(fileJMenu);
    helpJMenu.add(aboutJMenuItem);
    mainJMenuBar.add(helpJMenu);
    // Adding the resultset buttons again replaces their earlier constraints in the resultset
    // button panel; the dataset buttons stay in datasetButtonPanel.
    resultsetButtonPanel.add(addResultButton, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(0, 0, 10, 0), 0, 0));
    resultsetButtonPanel.add(removeResultButton, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
        GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
        new Insets(0, 0, 5, 0), 0, 0));
  }

  /**
   * System.exit stops the JVM at once and closes every window, not only this frame.
   */
  private void exitJMenuItem_actionPerformed(ActionEvent e) {
    System.exit(0);
  }

  /**
   * The AboutPanel is passed as the message object, so the dialog shows that component in place of
   * text; the dialog is modal and is placed relative to this frame.
   */
  private void aboutJMenuItem_actionPerformed(ActionEvent e) {
    JOptionPane.showMessageDialog(this, new AboutPanel(), "About", JOptionPane.PLAIN_MESSAGE);
  }

  private void openJMenuItem_actionPerformed(ActionEvent e) {

  }

  /**
   * Writes the whole of m_mainList to curFile as XMLEncoder output, replacing the file's previous
   * contents.
   */
  private void saveJMenuItem_actionPerformed(ActionEvent e) {

    // Returning right after the Save As handler keeps this method from opening a FileOutputStream
    // on a null file.
    if (curFile == null) {
      saveAsjMenuItem_actionPerformed(null);
      return;
    }
    try {
      XMLEncoder enc = new XMLEncoder(new BufferedOutputStream(new FileOutputStream(curFile)));
      enc.writeObject(m_mainList);
      // flush pushes the pending XML through the BufferedOutputStream; close then writes the
      // closing part of the XML document and releases the file.
      enc.flush();
      enc.close();
    }
    catch (Exception ex) {
      // Any failure, from a missing directory to a write error, ends in this one generic dialog;
      // the exception itself is neither shown nor printed.
      JOptionPane.showMessageDialog(this, "Error occurs while writing this data file",
                                    "I/O Error", JOptionPane.ERROR_MESSAGE);
    }

  }

  private void saveAsjMenuItem_actionPerformed(ActionEvent e) {

  }

  private void dataJList_valueChanged(ListSelectionEvent e) {

  }

}
