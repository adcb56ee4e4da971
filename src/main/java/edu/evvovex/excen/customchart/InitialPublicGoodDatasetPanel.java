/*
 * Shows a parsed Dataset in a table and collects the settings the wizard's Save step reads: a
 * dataset name that defaults to Period 1, a group size, and which non-ID column holds
 * contributions. The constructor sets a DatasetTableModel on the table before layout, then fills
 * the combo box with every header except the first. The getters read the text fields and combo box
 * at call time, and getGroupSize turns bad input into -1. A separate group-assignment handler can
 * regroup the shown dataset in place and refresh the table.
 */
package edu.evvovex.excen.customchart;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class InitialPublicGoodDatasetPanel extends JPanel
{
    private Dataset data;
    private GridBagLayout gridBagLayout1;
    private JScrollPane jScrollPane1;
    private JPanel jPanel1;
    private JTextField nameTextField;
    private JLabel jLabel1;
    private GridBagLayout gridBagLayout2;
    private JTable DatasetTable;
    /**
     * The caller's list, passed on to GroupAssignmentSelectionPanel.
     */
    private ArrayList datasets;
    /**
     * Wraps data; the assignment handler fires a structure change on it after regrouping.
     */
    private DatasetTableModel model;
    private JLabel jLabel2;
    private JTextField groupSizeTextField;
    private JLabel jLabel4;
    private JComboBox headersComboBox;
    private JLabel jLabel3;

    private void initFields()
    {
        data = null;
        gridBagLayout1 = new GridBagLayout();
        jScrollPane1 = new JScrollPane();
        jPanel1 = new JPanel();
        nameTextField = new JTextField();
        jLabel1 = new JLabel();
        gridBagLayout2 = new GridBagLayout();
        DatasetTable = new JTable();
        jLabel2 = new JLabel();
        groupSizeTextField = new JTextField();
        jLabel4 = new JLabel();
        headersComboBox = new JComboBox();
        jLabel3 = new JLabel();
    }

    public InitialPublicGoodDatasetPanel(ArrayList datasets, Dataset data)
    {
        initFields();
        this.datasets = datasets;
        this.data = data;
        // The model is set on the table before jbInit places the table in the scroll pane.
        model = new DatasetTableModel(data);
        DatasetTable.setModel(model);
        try
        {
            jbInit();
            // Header 0 is the ID column and is left out, so combo index i - 1 shows header i.
            // Datasets from importData have at least two headers, so this list is never empty for
            // them.
            String[] list = new String[data.getHeaders().length - 1];
            String[] headers = data.getHeaders();
            for (int i = 1; i < headers.length; i++)
            {
                list[i - 1] = headers[i];
            }
            // DefaultComboBoxModel selects the first entry of a non-empty array, so a contribution
            // column is chosen by default.
            headersComboBox.setModel(new javax.swing.DefaultComboBoxModel(list));
        } catch (Exception e)
        {
            //Catch the exceptions thrown during initialize the fields
            e.printStackTrace();
        }
    }

    /**
     * Lets the user pick a grouping method in an OK/Cancel dialog and applies it to data in place.
     * Type 0 calls RandomAssignGroup and type 1 calls AssignGroupinOrder, both only for a positive
     * group size. Type 2 passes the chosen target dataset to AssignGroupBasedOnDataset.
     */
    private void assignButton_actionPerformed(ActionEvent e)
    {
        //Create a new dialog that assigns group
        GroupAssignmentSelectionPanel panel = new GroupAssignmentSelectionPanel(datasets);
        int answer = JOptionPane.showConfirmDialog(this, panel,
                                                   "Group Assignment",
                                                   JOptionPane.OK_CANCEL_OPTION,
                                                   JOptionPane.PLAIN_MESSAGE);
        //Checks to see which group to assign to  
        if (answer == JOptionPane.YES_OPTION)
        {
            // OK returns 0, the same value as YES_OPTION, so this runs only on OK; Cancel or
            // closing the dialog changes nothing.
            switch (panel.getType())
            {
            case 0:
                if (panel.getGroupSize() > 0)
                {
                    data.RandomAssignGroup(panel.getGroupSize());
                }
                else
                {
                    // An invalid size only warns, and the table is still refreshed below.
                    JOptionPane.showMessageDialog(
                            this, "Please enter group size.");
                }
                break;
            case 1:
                if (panel.getGroupSize() > 0)
                {
                    data.AssignGroupinOrder(panel.getGroupSize()); //assign members input group order
                }
                else
                {
                    JOptionPane.showMessageDialog(
                            this, "Please enter group size.");
                }
                break;
            case 2:
                data.AssignGroupBasedOnDataset(panel.getTargetDataset());
                break;
            }
            // Runs after any branch, even when nothing was reassigned, so the table reflects the
            // current grouping.
            model.fireTableStructureChanged();
        }
    }

    /**
     * Puts the settings strip in row 0, filling the width, and the scrolled table in row 1, taking
     * all spare space. Inside the strip, the name and group-size fields stack in columns 0 and 1,
     * the contribution label and combo sit in columns 2 and 3, and the blank jLabel3 in column 4
     * shares the extra width.
     */
    private void jbInit() throws Exception
    {
        //Form setup
        this.setLayout(gridBagLayout1);
        this.setSize(new Dimension(564, 357));
        jPanel1.setPreferredSize(new Dimension(10, 60));
        jPanel1.setMinimumSize(new Dimension(10, 60));
        jPanel1.setLayout(gridBagLayout2);
        jLabel1.setText("Name");
        jLabel2.setText("Group Size");
        groupSizeTextField.setPreferredSize(new Dimension(120, 20));
        groupSizeTextField.setMinimumSize(new Dimension(120, 20));
        jLabel4.setText("Contribution Data");
        jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
        headersComboBox.setMinimumSize(new Dimension(120, 20));
        headersComboBox.setPreferredSize(new Dimension(120, 20));
        nameTextField.setMinimumSize(new Dimension(120, 20));
        nameTextField.setPreferredSize(new Dimension(120, 20));
        nameTextField.setSize(new Dimension(120, 20));
        // The default name lets the name check on Save pass unless the user clears the field.
        nameTextField.setText("Period 1");

        jScrollPane1.getViewport().add(DatasetTable, null);
        this.add(jScrollPane1, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                                                      GridBagConstraints
                                                      .CENTER, GridBagConstraints
                                                      .BOTH, new Insets(0, 5, 0, 5), 0, 0));
        jPanel1.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                                    GridBagConstraints
                                                    .WEST, GridBagConstraints
                                                    .NONE, new Insets(5, 5, 0, 5), 0, 0));
        jPanel1.add(nameTextField, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                                          GridBagConstraints
                                                          .WEST, GridBagConstraints
                                                          .NONE, new Insets(5, 0, 0, 0), 0, 0));
        jPanel1.add(jLabel2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                                    GridBagConstraints.CENTER,
                                                    GridBagConstraints.NONE,
                                                    new Insets(5, 5, 0, 5), 0, 0));
        jPanel1.add(groupSizeTextField, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0,
                                                               GridBagConstraints
                                                               .WEST, GridBagConstraints
                                                               .NONE, new Insets(5, 0, 0, 0), 0, 0));
        jPanel1.add(jLabel4, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                                                    GridBagConstraints.CENTER,
                                                    GridBagConstraints.NONE,
                                                    new Insets(5, 30, 0, 5), 0, 0));
        jPanel1.add(headersComboBox, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0,
                                                            GridBagConstraints
                                                            .WEST, GridBagConstraints
                                                            .NONE, new Insets(5, 0, 0, 5), 0, 0));
        jPanel1.add(jLabel3, new GridBagConstraints(4, 0, 1, 1, 1.0, 0.0,
                                                    GridBagConstraints.CENTER,
                                                    GridBagConstraints.HORIZONTAL,
                                                    new Insets(0, 0, 0, 0), 0, 0));
        this.add(jPanel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                                                 GridBagConstraints.CENTER,
                                                 GridBagConstraints.HORIZONTAL,
                                                 new Insets(0, 0, 0, 0), 0, 0));
    }

    //Getters    
    public Dataset getDataset()
    {
        // The same Dataset object the panel was built with, including any regrouping done here.
        return data;
    }

    public String getDatasetName()
    {
        // Untrimmed text; an empty string is what the Save step rejects.
        return nameTextField.getText();
    }

    public int getGroupSize()
    {
        // Returns -1 for empty or non-integer text. parseInt does not trim, so " 4" also gives -1,
        // while 0 or -2 come back as they are, and callers must check for a positive value.
        if (groupSizeTextField.getText().length() == 0)
        {
            return -1;
        }
        try
        {
            return Integer.parseInt(groupSizeTextField.getText());
        } catch (Exception ex)
        {
            return -1;
        }
    }

    public int getContributionIndex()
    {
        // Index among the headers after the ID, which matches the subject data index; -1 when
        // nothing is selected.
        return headersComboBox.getSelectedIndex();
    }
}
