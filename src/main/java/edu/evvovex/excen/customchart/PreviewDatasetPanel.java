/*
 * Shows one dataset in a table, with a name field, an Assign Group button and a Remove button. The
 * constructor wraps the given dataset in a DatasetTableModel before layout. The assign handler
 * changes that same dataset and then tells the model its structure changed, so the table redraws.
 * The dataset list is used only by the group assignment chooser, and callers read back the dataset
 * and the typed name through the two getters.
 */
package edu.evvovex.excen.customchart;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;

/**
 * Dataset preview panel.
 *
 */
public class PreviewDatasetPanel extends JPanel {

    /**
     * The dataset shown in the table; group assignment changes it in place, and getDataset returns
     * this same object.
     */
    private Dataset data;

    private GridBagLayout gridBagLayout1;
    private JScrollPane jScrollPane1;
    private JPanel jPanel1;
    private JButton assignButton;
    private JButton removeButton;
    private JTextField nameTextField;
    private JLabel jLabel1;
    private GridBagLayout gridBagLayout2;
    private JTable DatasetTable;

    /**
     * Passed as is to GroupAssignmentSelectionPanel, which uses it for the dataset-based
     * assignment choice.
     */
    private ArrayList datasets;
    private DatasetTableModel model;

    private void initFields(){
        data = null;
        gridBagLayout1 = new GridBagLayout();
        jScrollPane1 = new JScrollPane();
        jPanel1 = new JPanel();
        assignButton = new JButton();
        removeButton = new JButton();
        nameTextField = new JTextField();
        jLabel1 = new JLabel();

        gridBagLayout2 = new GridBagLayout();
        DatasetTable = new JTable();

    }
    /**
     * The model is built and set on the table before jbInit adds the table to the scroll pane.
     */
    public PreviewDatasetPanel(ArrayList datasets,Dataset data) {
        initFields();
        this.datasets = datasets;
        this.data = data;

        model = new DatasetTableModel(data);
        DatasetTable.setModel(model);

        try {
            jbInit();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Types 0 and 1 need a positive group size from the chooser; otherwise the user gets a prompt
     * and the dataset is unchanged. Type 2 groups by the target dataset chosen in the panel.
     * Cancel does nothing.
     */
    private void assignButton_actionPerformed(ActionEvent e) {
        GroupAssignmentSelectionPanel panel = new GroupAssignmentSelectionPanel(datasets);
        int answer = JOptionPane.showConfirmDialog(this,panel,"Group Assignment",
                                                    JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
        if(answer == JOptionPane.OK_OPTION){
            switch(panel.getType()){
                case 0 :
                    if(panel.getGroupSize()>0){
                        data.RandomAssignGroup(panel.getGroupSize());
                    } else {
                        JOptionPane.showMessageDialog(this,"Please enter group size.");
                    }

                    break;
                case 1 :
                    if(panel.getGroupSize()>0){
                        data.AssignGroupinOrder(panel.getGroupSize());
                    } else {
                        JOptionPane.showMessageDialog(this,"Please enter group size.");
                    }

                    break;
                case 2 :
                    data.AssignGroupBasedOnDataset(panel.getTargetDataset());
                    break;
            }
            // Runs after any OK, even when the size was rejected, so the table re-reads its
            // columns and rows from the model.
            model.fireTableStructureChanged();
        }
    }

    /**
     * Row 0 holds the control strip, where the name field takes the horizontal slack. Row 1 holds
     * the table, which fills the remaining space with 5-pixel side insets.
     */
    private void jbInit() throws Exception {
        this.setLayout(gridBagLayout1);
        jPanel1.setPreferredSize(new Dimension(10, 30));
        jPanel1.setMinimumSize(new Dimension(10, 30));
        jPanel1.setLayout(gridBagLayout2);
        assignButton.setText("Assign Group");
        assignButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                assignButton_actionPerformed(e);
            }
        });
        removeButton.setText("Remove");
        jLabel1.setText("Name");
        nameTextField.setMinimumSize(new Dimension(80, 20));
        nameTextField.setPreferredSize(new Dimension(80, 20));
        nameTextField.setSize(new Dimension(80, 20));
                    jScrollPane1.getViewport().add(DatasetTable, null);
                    this.add(jScrollPane1, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                            ,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0, 0));
                    jPanel1.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
                    jPanel1.add(nameTextField, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 4, 0), 0, 0));
                    jPanel1.add(assignButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
                    jPanel1.add(removeButton, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
                            ,GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(5, 0, 5, 5), 0, 0));
                    this.add(jPanel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
                            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    }

    public Dataset getDataset(){
        return data;
    }

    public String getDatasetName(){
       
        // Returns the typed text as is, possibly empty; the panel does not check it.
        return nameTextField.getText();
    }
}
