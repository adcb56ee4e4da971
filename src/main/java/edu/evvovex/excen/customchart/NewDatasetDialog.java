/*
 * A modal two-step dialog turns pasted text into a Dataset and adds it to a list supplied by the
 * caller. On the first press of Next, importData splits the entry panel's text into rows and
 * columns. It keeps the ID column plus each column whose non-empty cells all parse as numbers, and
 * it builds one Subject per row. On success, the entry panel is swapped for a preview panel and
 * the button becomes Save. On the second press, a non-empty name is required; the dataset is then
 * named, appended to the shared list and the dialog disposed. The runtime type of centerPanel is
 * the only record of which step is showing.
 */
package edu.evvovex.excen.customchart;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * NewDatasetDialog is a dialog used to add a new dataset to a list of datasets. Data is first entered on an
 * NewPublicGoodDatasetPanel; once it has been parsed, a preview is shown on a PreviewDatasetPanel before the named dataset
 * is added to the list.
 */
public class NewDatasetDialog
    extends JDialog {
  private GridBagLayout gridBagLayout1 = new GridBagLayout();
  private JPanel centerPanel = new NewPublicGoodDatasetPanel();
  private JButton nextjButton = new JButton();
  /**
   * The caller's own list, stored as given; Save appends to it directly, so the caller sees the
   * new dataset once the modal dialog returns.
   */
  private ArrayList datasets;

  public NewDatasetDialog(ArrayList datasets) {
    this.datasets = datasets;
    try {
      jbInit();
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  private Dataset importData(Component panel, boolean hasHeader, String text) {
    // Rows are split on line feeds only. A carriage return left over from CRLF text counts as a
    // field separator below, and split drops trailing empty strings, so "1,2.5\r" yields the two
    // fields "1" and "2.5".
    String[] lines = Pattern.compile("[\n]").split(text);
    System.out.print(lines.length);

    int i = 0;
    String[] headers = new String[0];
    ArrayList<String[]> data = new ArrayList<String[]>();
    String[] curLine;
    int maxlength = 0; //maximum length in lines

    //separate header and data
    if (hasHeader) {
      if (lines.length > 0) {
        headers = Pattern.compile("[\t\f\r,]").split(lines[i++]);
      }
    }
    // Rows with fewer than two fields are skipped, which drops blank lines and ID-only lines, but
    // their field counts still feed maxlength.
    for (; i < lines.length; i++) {
      curLine = Pattern.compile("[\t\f\r,]").split(lines[i]);
      if (curLine.length > 1) {
        data.add(curLine);
      }
      if (maxlength < curLine.length) {
        maxlength = curLine.length;
      }
    }
    //check data
    boolean[] colCheck = new boolean[maxlength];

    Iterator itr = data.iterator();
    ArrayList checkDup = new ArrayList();
    Integer ID = null;
    int d;
    while (itr.hasNext()) {
      curLine = (String[]) itr.next();
      try {
        // The first field must be an integer that is unique across rows, and Integer.parseInt does
        // not trim, so " 7" counts as invalid. The first bad or repeated ID shows a message and
        // aborts the import with null.
        ID = Integer.parseInt(curLine[0]);
        if (checkDup.contains(ID)) {
          JOptionPane.showMessageDialog(panel, "Data contain duplicate ID. [" + ID + "]");
          return null;
        }
        checkDup.add(ID);
        d = 1;
      }
      catch (Exception ex) {
        JOptionPane.showMessageDialog(panel, "Data contain invalid ID.");
        return null;
      }
      // d starts at 1, so the ID column is never flagged; column 0 is therefore always kept, and
      // ok.get(0) is 0 whenever ok is not empty.
      for (; d < curLine.length; d++) {
        if (curLine[d].length() > 0) {
          try {
            Double.parseDouble(curLine[d]);
          }
          catch (Exception ex) {
            colCheck[d] = true;
          }
        }
      }
    }
    ArrayList ok = new ArrayList();
    for (int k = 0; k < colCheck.length; k++) {
      if (!colCheck[k]) {
        ok.add(new Integer(k));
      }
    }
    System.out.print(ok.size());
    itr = ok.iterator();
    while (itr.hasNext()) {
      System.out.print(itr.next());
    }
    Dataset newData = new Dataset();
    String[] newHeader = new String[ok.size()];

    // Example: the rows "1,2.5,x" and "2,3,4" flag column 2, leave ok = [0, 1] and pass this
    // check; if only the ID column survived, a size of 1 would stop the import.
    if (ok.size() <= 1) {
      JOptionPane.showMessageDialog(panel, "There is no data to import.");
      return null;
    }
    if (hasHeader) {
      for (int o = 0; o < ok.size(); o++) {
        // headers is indexed by the original column number. A kept column past the end of the
        // header line counts as an empty header. An empty header gets its output position, for
        // example "Data2".
        int col = ((Integer) ok.get(o)).intValue();
        newHeader[o] = col < headers.length ? headers[col].trim() : "";
        if (newHeader[o].length() == 0) {
          newHeader[o] = "Data" + o;
        }
      }
    }
    else {
      // Without a header line, names follow output positions: ID, Data1, Data2 and so on.
      newHeader[0] = "ID";
      for (int o = 1; o < ok.size(); o++) {
        newHeader[o] = "Data" + o;
      }
    }
    newData.setHeaders(newHeader);
    Subject subject = null;

    for (d = 0; d < data.size(); d++) {

      subject = new Subject();
      curLine = data.get(d);
      // Every row in data passed the ID check above, so this parse succeeds.
      subject.setID(Integer.parseInt(curLine[((Integer) ok.get(0)).intValue()]));
      for (int o = 1; o < ok.size(); o++) {
        Double unit;
        try {
          // A short row missing a kept column throws out of bounds, and an empty cell throws
          // NumberFormatException; both become null, so each Subject gets ok.size() - 1 values in
          // kept-column order.
          unit = Double.parseDouble(curLine[((Integer) ok.get(o)).intValue()]);
        }
        catch (Exception ex) {
          unit = null;
        }
        subject.addData(unit);
      }
      newData.addSubject(subject);
    }
    return newData;
  }

  private void jbInit() throws Exception {
    this.setSize(new Dimension(630, 506));
    // Being modal, the dialog blocks the code that shows it until dispose runs after a successful
    // Save.
    this.setModal(true);
    this.setTitle("Add New Dataset");
    this.getContentPane().setLayout(gridBagLayout1);
    nextjButton.setText("Next >>");
    nextjButton.setMaximumSize(new Dimension(100, 22));
    nextjButton.setMinimumSize(new Dimension(100, 22));
    nextjButton.setPreferredSize(new Dimension(100, 22));
    nextjButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        nextjButton_actionPerformed(e);
      }
    });
    this.getContentPane().add(centerPanel,
                              new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                                     GridBagConstraints.CENTER,
                                                     GridBagConstraints.BOTH,
                                                     new Insets(0, 0, 0, 0), 0, 0));
    this.getContentPane().add(nextjButton,
                              new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                                     GridBagConstraints.EAST,
                                                     GridBagConstraints.NONE,
                                                     new Insets(5, 5, 5, 5), 0, 0));
  }

  private void nextjButton_actionPerformed(ActionEvent e) {

    if (centerPanel instanceof NewPublicGoodDatasetPanel) {
      NewPublicGoodDatasetPanel data = (NewPublicGoodDatasetPanel) centerPanel;
      Dataset dataset = importData(data, data.hasHeader(), data.getText());
      if (dataset != null) {
        // The old panel is removed before the preview goes into the same grid cell; the validate
        // calls below then lay out the new panel inside the dialog, which is already showing.
        this.getContentPane().remove(centerPanel);
        centerPanel = new PreviewDatasetPanel(datasets, dataset);
        this.getContentPane().add(centerPanel,
                                  new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                                         GridBagConstraints.CENTER,
                                                         GridBagConstraints.BOTH,
                                                         new Insets(0, 0, 0, 0), 0, 0));
        nextjButton.setText("Save");
        centerPanel.validate();
        this.validate();
      }
    }
    else if (centerPanel instanceof PreviewDatasetPanel) {
      PreviewDatasetPanel data = (PreviewDatasetPanel) centerPanel;
      // An empty name keeps the dialog open on the preview so the user can type one and press Save
      // again.
      if (data.getDatasetName().length() > 0) {
        data.getDataset().setName(data.getDatasetName());
        datasets.add(data.getDataset());
        dispose();
      }
      else {
        JOptionPane.showMessageDialog(data, "Please enter dataset name.");
      }
    }
  }
}
