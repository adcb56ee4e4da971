/*
 * Builds a Swing panel with three radio buttons in one ButtonGroup: random groups, groups in
 * subject order, and the groups of another dataset chosen from a combo box. A group-size field
 * beside the first two choices gives the size. The constructor fills the combo box from the
 * dataset names and hides the dataset choice when the list is empty. After the user answers,
 * callers read the choice back through getType, getGroupSize and getTargetDataset.
 */
package edu.evvovex.excen.customchart;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Group assignment choice: random groups or groups in subject order of the size typed in, or the
 * groups of another dataset.
 */
public class GroupAssignmentSelectionPanel extends JPanel {

    /**
     * Kept in the same order as the combo box entries, so a selected index picks the matching
     * Dataset.
     */
    private ArrayList datasets;

    private GridBagLayout gridBagLayout1;
    private ButtonGroup typeGroup;
    private JRadioButton randomRadioButton;
    private JRadioButton orderRadioButton;
    private JRadioButton datasetRadioButton;
    private JLabel jLabel1;
    private JTextField groupSizeTextField;
    private JComboBox datasetComboBox;

    /**
     * The fields have no initialisers, so this must run first in the constructor, before the model
     * is set or jbInit lays the components out.
     */
    private void initFields(){
        gridBagLayout1 = new GridBagLayout();
        typeGroup = new ButtonGroup();
        randomRadioButton = new JRadioButton();
        orderRadioButton = new JRadioButton();
        datasetRadioButton = new JRadioButton();
        jLabel1 = new JLabel();
        groupSizeTextField = new JTextField();
        datasetComboBox = new JComboBox();
    }

    /**
     * The names of datasets fill the dataset choice, which is not offered when there are none.
     */
    public GroupAssignmentSelectionPanel(ArrayList datasets) {
        initFields();
        this.datasets = datasets;

        String[] names = new String[datasets.size()];
        for(int i = 0; i < names.length; i++){
            // Each element is cast to Dataset, so a list holding anything else throws
            // ClassCastException here.
            names[i] = ((Dataset)datasets.get(i)).getName();
        }
        datasetComboBox.setModel(new DefaultComboBoxModel(names));

        try {
            jbInit();
            // Hidden rather than removed, so the user cannot pick the dataset choice when there is
            // nothing to copy groups from.
            datasetRadioButton.setVisible(names.length > 0);
            datasetComboBox.setVisible(names.length > 0);
        } catch(Exception e) {
            // A failure in jbInit is only printed, and the two visibility lines above are then
            // skipped.
            e.printStackTrace();
        }
    }

    private void jbInit() throws Exception {
        this.setLayout(gridBagLayout1);
        randomRadioButton.setText("Random groups");
        // Random is the default, so getType returns 0 until another button is chosen.
        randomRadioButton.setSelected(true);
        orderRadioButton.setText("Groups in subject order");
        datasetRadioButton.setText("Same groups as dataset");
        jLabel1.setText("Group Size");
        groupSizeTextField.setColumns(5);
        // The one ButtonGroup keeps at most one of the three buttons selected, which getType
        // relies on.
        typeGroup.add(randomRadioButton);
        typeGroup.add(orderRadioButton);
        typeGroup.add(datasetRadioButton);
        this.add(randomRadioButton, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        this.add(orderRadioButton, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
        // The left inset of 30 indents the size label under the two options that use it.
        this.add(jLabel1, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 30, 5, 5), 0, 0));
        this.add(groupSizeTextField, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 5), 0, 0));
        this.add(datasetRadioButton, new GridBagConstraints(0, 3, 2, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
        // HORIZONTAL fill over both columns lets the combo box widen to the panel, indented like
        // the size label.
        this.add(datasetComboBox, new GridBagConstraints(0, 4, 2, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 30, 5, 5), 0, 0));
    }

    /**
     * 0 random groups, 1 groups in subject order, 2 the groups of another dataset.
     */
    public int getType(){
        // The dataset button is checked first; if none is selected, the result falls through to 0.
        if(datasetRadioButton.isSelected()){
            return 2;
        } else if(orderRadioButton.isSelected()){
            return 1;
        }
        return 0;
    }

    /**
     * Returns -1 for empty or non-integer text.
     */
    public int getGroupSize(){
        try {
            // Nothing is trimmed or range-checked. For example, "2" gives 2, " 2" or "two" gives
            // -1, and "0" or "-3" comes back unchanged for the caller to reject.
            return Integer.parseInt(groupSizeTextField.getText());
        } catch(Exception ex) {
            return -1;
        }
    }

    public Dataset getTargetDataset(){
        // With no entries the selected index is -1 and ArrayList.get throws
        // IndexOutOfBoundsException, so callers use this only when getType returns 2.
        return (Dataset)datasets.get(datasetComboBox.getSelectedIndex());
    }
}
