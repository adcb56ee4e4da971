/*
 * Builds a dialog where the user picks one of four functions, a dataset and one of its data
 * columns. Each click of Add Result computes that function for every group and over all subjects,
 * appends the result to a working Resultset and redisplays the whole set in the table. The
 * constructor runs initFields before jbInit, because the layout code wires the components those
 * fields create. It then fills the dataset list and calls the dataset handler once, so the data
 * list matches the first dataset. The dataComboBox selection index is shared by all four
 * calculators as the subject data index. Save names the working Resultset, appends it to the list
 * the caller passed in and closes the dialog.
 */
package edu.evvovex.excen.customchart;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

public class NewResultsetDialog extends JDialog {

    /**
     * The position of each entry is the case number in addButton_actionPerformed, so reordering
     * this array changes which calculation runs for a given label.
     */
    private String[] FUNCTIONS;

    private GridBagLayout gridBagLayout1;
    private JPanel jPanel1;
    private JScrollPane jScrollPane1;
    private JButton saveButton;


    /**
     * One working set per dialog, created in initFields and grown by each Add Result; this same
     * object is appended to resultsets on Save and returned by getResultset.
     */
    private Resultset resultset ;

    private JTable resultTable;
    private JTextField nameTextField;
    private JPanel jPanel2;
    private JLabel jLabel6;
    private JLabel jLabel5;
    private JLabel jLabel4;
    private JLabel jLabel3;
    private JLabel jLabel2;
    private JLabel jLabel1;
    private GridBagLayout gridBagLayout3;
    private GridBagLayout gridBagLayout2;
    private JComboBox functionComboBox;
    private JComboBox datasetComboBox;
    private JComboBox dataComboBox;
    private JButton addButton;

    /**
     * Index-aligned with datasetComboBox, whose model is built from this list in order, so the
     * selected combo index can be used directly with get.
     */
    private ArrayList<Dataset> datasets;
    /**
     * The caller's list; Save appends to this same list object, so the caller sees the new set
     * after the dialog closes.
     */
    private ArrayList<Resultset> resultsets ;


    /**
     * Creates every component and layout before jbInit places them.
     */
    private void initFields(){
        FUNCTIONS = new String[]{"Sum", "Average", "Highest value", "Lowest value"};
        gridBagLayout1 = new GridBagLayout();
        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        saveButton = new JButton();
        resultset = new Resultset() ;

        resultTable = new JTable();
        nameTextField = new JTextField();
        jPanel2 = new JPanel();
        jLabel6 = new JLabel();
        jLabel5 = new JLabel();
        jLabel4 = new JLabel();
        jLabel3 = new JLabel();
        jLabel2 = new JLabel();
        jLabel1 = new JLabel();
        gridBagLayout3 = new GridBagLayout();
        gridBagLayout2 = new GridBagLayout();
        functionComboBox = new JComboBox();
        datasetComboBox = new JComboBox();
        dataComboBox = new JComboBox();
        addButton = new JButton();
    }
    /**
     * Delegates with no parent frame, an empty title and a non-modal dialog.
     */
    public NewResultsetDialog(ArrayList<Dataset> datasets,ArrayList<Resultset> resultsets) {
        this(null, "", false,datasets,resultsets);

    }

    public NewResultsetDialog(Frame parent, String title, boolean modal,ArrayList<Dataset> datasets,ArrayList<Resultset> resultsets) {
        super(parent, title, modal);
        this.initFields();
        this.datasets = datasets;
        this.resultsets = resultsets ;

        try {
            //Initialize components and layouts
            jbInit();

            // Populate the type of function selection
            functionComboBox.setModel(new DefaultComboBoxModel(FUNCTIONS));

            // Names are taken in list order, so combo index i is datasets.get(i); an empty list
            // gives an empty combo with selected index -1, and the handler then leaves the data
            // list unfilled.
            String[] ds = new String[datasets.size()];
            for(int i = 0 ; i<ds.length;i++){
                ds[i] = datasets.get(i).getName();
            }
            datasetComboBox.setModel(new DefaultComboBoxModel(ds));
            // The handler ignores its event argument, so null is accepted; this fills the data
            // list for the initially selected dataset.
            datasetComboBox_itemStateChanged(null);




        } catch (Exception e) {
            // Setup errors are printed and not rethrown, so construction still completes.
            e.printStackTrace();
        }
    }


    private void addButton_actionPerformed(ActionEvent e) {
        // A click with any selection missing, or a dataset index past the list, does nothing.
        if (functionComboBox.getSelectedIndex() >= 0 &&
                datasetComboBox.getSelectedIndex() >= 0 &&
                datasets.size() > datasetComboBox.getSelectedIndex() &&
                dataComboBox.getSelectedIndex() >= 0) {
            Dataset dataset = datasets.get(datasetComboBox.getSelectedIndex());
            Result result = null;


            // Cases follow the order of FUNCTIONS: 0 Sum, 1 Average, 2 Highest value, 3 Lowest
            // value.
            switch (functionComboBox.getSelectedIndex()) {

                case 0:
                    result = sum(dataset);
                    break;
                case 1:
                    result = average(dataset);
                    break;
                case 2:
                    result = max(dataset);
                    break;
                case 3:
                    result = min(dataset);
            }
            resultset.addResult(result);
            // A fresh table model is built from the whole resultset, so the table shows every
            // result added so far.
            resultTable.setModel(new ResultSetTableModel(resultset));

        }
    }


    /**
     * Per-group and overall mean of the selected data column, with a divisor that counts in a
     * particular way. A null value is skipped entirely. A subject too short for the index adds
     * nothing but is still counted. Example group: 4, null, 6 and one short subject gives grp = 10
     * and groupCount = 3, so the result is 3.33. An empty group divides 0 by 0 and reports NaN.
     */
    private Result average(Dataset dataset) {
        Result result = new Result();
        ArrayList[] groups = dataset.getGroups();

        Subject subject = null;
        Iterator itr = null;
        double all = 0d;
        double grp = 0d;
        int allCount = 0 ;
        int groupCount = 0 ;
        Double sub = null;

        // The data combo index is used directly as the subject data index.
        int index = dataComboBox.getSelectedIndex() ;
        for (int i = 0; i < groups.length; i++) {
            // Only the group totals reset here; all and allCount keep accumulating across groups
            // for the overall figure.
            grp = 0d;
            groupCount = 0 ;
            itr = groups[i].iterator();
            while (itr.hasNext()) {
                subject = (Subject) itr.next();

                if(subject.getDataSize()>index){
                    sub = subject.getDataByIndex(index);
                    if(sub!=null){
                        grp += sub.doubleValue();
                        groupCount++ ;
                        all += sub.doubleValue();
                        allCount++ ;
                    }
                } else {
                    groupCount++;
                    allCount++;
                }

            }
            // One entry per group, in the order of getGroups.
            result.addGroup(new Double(grp / groupCount));


        }

        // The overall value pools every counted subject rather than averaging the group means.
        // Example: group A sums to 10 over 2 counts and group B to 4 over 1, giving 14 / 3 = 4.67,
        // not the mean of 5 and 4.
        result.setAllCalculation(new Double(all / allCount));

        return result;

    }

    /**
     * Rebuilds the data column list from the selected dataset's headers; it reads only the combo
     * state, not the event.
     */
    private void datasetComboBox_itemStateChanged(ItemEvent e) {

        if (datasetComboBox.getSelectedIndex() >= 0 &&
                datasets.size() > datasetComboBox.getSelectedIndex()) {
            Dataset dataset = datasets.get(datasetComboBox.getSelectedIndex());
            String[] headers = dataset.getHeaders();
            // Header 0 is dropped, so data index i is labelled with headers[i + 1].
            String[] datas = new String[headers.length - 1];
            for (int i = 1; i < headers.length; i++) {
                datas[i-1] = headers[i];
            }
            dataComboBox.setModel(new DefaultComboBoxModel(datas));
        }


    }

    /**
     * The content pane has three rows. Row 0 holds the name and control panel, row 1 holds the
     * table scroll pane with full weight so it takes the spare space, and row 2 holds Save aligned
     * to the east.
     */
    private void jbInit() throws Exception {
        this.setSize(new Dimension(634, 417));
        this.getContentPane().setLayout(gridBagLayout1);
        jPanel1.setMinimumSize(new Dimension(10, 60));
        jPanel1.setPreferredSize(new Dimension(10, 60));
        jPanel1.setLayout(gridBagLayout2);
        saveButton.setText("Save");
        saveButton.setPreferredSize(new Dimension(80, 22));
        saveButton.setMinimumSize(new Dimension(80, 22));
        saveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                saveButton_actionPerformed(e);
            }
        });
        jLabel1.setText("Name");
        nameTextField.setMinimumSize(new Dimension(120, 20));
        nameTextField.setPreferredSize(new Dimension(120, 20));
        jPanel2.setMinimumSize(new Dimension(10, 40));
        jPanel2.setPreferredSize(new Dimension(10, 40));
        jPanel2.setLayout(gridBagLayout3);
        jLabel3.setText("Function");
        jLabel4.setText("Dataset");
        datasetComboBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                datasetComboBox_itemStateChanged(e);
            }
        });
        jLabel5.setText("Data");
        jLabel6.setToolTipText("null");



        addButton.setText("Add Result");
        addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                addButton_actionPerformed(e);
            }
        });

        jPanel1.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        jPanel1.add(nameTextField, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        jPanel1.add(jLabel2, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        jPanel2.add(jLabel3, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        jPanel2.add(functionComboBox, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        jPanel2.add(jLabel4, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 10, 0, 5), 0, 0));
        jPanel2.add(datasetComboBox, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        jPanel2.add(jLabel5, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 10, 0, 5), 0, 0));
        jPanel2.add(dataComboBox, new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // jLabel6 in column 7 has weightx 1 and horizontal fill, so it absorbs the spare width and
        // keeps the controls at the left. The Add button sits in column 6 even though it is added
        // afterwards, because gridx, not add order, sets the column.
        jPanel2.add(jLabel6, new GridBagConstraints(7, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        jPanel2.add(addButton, new GridBagConstraints(6, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
        // The control row spans all three columns of row 1, beneath the name row.
        jPanel1.add(jPanel2, new GridBagConstraints(0, 1, 3, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        this.getContentPane().add(jPanel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        jScrollPane1.getViewport().add(resultTable, null);
        this.getContentPane().add(jScrollPane1, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        this.getContentPane().add(saveButton, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 5, 5), 0, 0));
    }

    /**
     * Per-group and overall maximum. Null values and short subjects are skipped. A group with no
     * usable value reports -Double.MAX_VALUE, so negative values are also found.
     */
    private Result max(Dataset dataset) {
        Result result = new Result();
        ArrayList[] groups = dataset.getGroups();
        Subject subject = null;
        Iterator itr = null;
        // Overall maximum across every group; if no group has a usable value, it too stays
        // -Double.MAX_VALUE.
        double maxAll = -Double.MAX_VALUE;
        double maxGrp = -Double.MAX_VALUE;
        Double sub = null;

        int index = dataComboBox.getSelectedIndex() ;
        for (int i = 0; i < groups.length; i++) {
            maxGrp = -Double.MAX_VALUE;
            itr = groups[i].iterator();
            while (itr.hasNext()) {
                subject = (Subject) itr.next();

                if(subject.getDataSize()>index){
                    sub = subject.getDataByIndex(index);
                    if(sub!=null){
                        if (maxGrp < sub.doubleValue()) {
                            maxGrp = sub.doubleValue();
                        }
                        if (maxAll < sub.doubleValue()) {
                            maxAll = sub.doubleValue();
                        }
                    }
                }
            }
            result.addGroup(new Double(maxGrp));
        }

        result.setAllCalculation(new Double(maxAll));
        return result;
    }

    /**
     * Mirror of max. Null values and subjects too short for the index are skipped and not counted.
     * A group with no usable value reports Double.MAX_VALUE, and so does the overall figure if no
     * group has one. Example: 5, null, 2 gives 2.
     */
    private Result min(Dataset dataset) {
        Result result = new Result();
        ArrayList[] groups = dataset.getGroups();
        Subject subject = null;
        Iterator itr = null;
        double minAll = Double.MAX_VALUE;
        double minGrp = Double.MAX_VALUE;
        Double sub = null;

        int index = dataComboBox.getSelectedIndex() ;
        for (int i = 0; i < groups.length; i++) {
            minGrp = Double.MAX_VALUE;
            itr = groups[i].iterator();
            while (itr.hasNext()) {
                subject = (Subject) itr.next();

                if(subject.getDataSize()>index){
                    sub = subject.getDataByIndex(index);
                    if(sub!=null){
                        if (minGrp > sub.doubleValue()) {
                            minGrp = sub.doubleValue();
                        }
                        if (minAll > sub.doubleValue()) {
                            minAll = sub.doubleValue();
                        }
                    }
                }
            }
            result.addGroup(new Double(minGrp));
        }

        result.setAllCalculation(new Double(minAll));
        return result;

    }

    /**
     * An empty name keeps the dialog open with a prompt; otherwise the named set is saved and the
     * dialog is disposed.
     */
    private void saveButton_actionPerformed(ActionEvent e) {
        if(nameTextField.getText().length()==0){
            JOptionPane.showMessageDialog(this,"Please enter name.");
        } else {
            resultset.setName(nameTextField.getText());
            // The working resultset itself is appended, not a copy.
            resultsets.add(resultset);
            dispose();
        }
    }

    /**
     * Null values and subjects too short for the index add nothing, so an empty group reports 0.
     * Example: 1.5, null, 2.5 gives 4.0. The overall value is the total over all groups.
     */
    private Result sum(Dataset dataset) {
        Result result = new Result();
        ArrayList[] groups = dataset.getGroups();
        Subject subject = null;
        Iterator itr = null;
        double all = 0d;
        double grp = 0d;
        Double sub = null;

        int index = dataComboBox.getSelectedIndex() ;
        for (int i = 0; i < groups.length; i++) {
            grp = 0d;
            itr = groups[i].iterator();
            while (itr.hasNext()) {
                subject = (Subject) itr.next();

                if(subject.getDataSize()>index){
                    sub = subject.getDataByIndex(index);
                    if(sub!=null){
                        grp += sub.doubleValue();
                        all += sub.doubleValue();
                    }
                }
            }
            result.addGroup(new Double(grp));


        }

        result.setAllCalculation(new Double(all));

        return result;
    }

    /**
     * Returns the working set even before Save; its name is set only by Save.
     */
    public Resultset getResultset() {
        return resultset;
    }
}
