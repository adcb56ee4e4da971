/*
 * Second wizard step: previews an imported Dataset in a table and lets the user name it and pick
 * the column that holds contribution data. The enclosing dialog builds this panel from the parsed
 * dataset and, on save, reads back getDataset, getDatasetName and getContributionIndex. The combo
 * lists every header except the first, so a combo index is one less than the header position and
 * equals the subject data position.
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

public class NewPublicGoodDataPanel extends JPanel
{
	/**
	 * The parsed dataset shown in the table; getDataset returns this same reference.
	 */
	private Dataset data;

	private GridBagLayout gridBagLayout1;
	private JScrollPane jScrollPane1;
	private JPanel jPanel1;
	private JTextField nameTextField;
	private JLabel jLabel1;
	private GridBagLayout gridBagLayout2;
	private JTable DatasetTable;

	/**
	 * Earlier datasets; the list's size sets the default name.
	 */
	private ArrayList datasets;

	/**
	 * Adapts data for DatasetTable.
	 */
	private DatasetTableModel model;
	private JLabel jLabel4;
	private JComboBox headersComboBox;
	private JLabel jLabel3;

	private void initFields()
	{
		this.data = null;
		this.gridBagLayout1 = new GridBagLayout();
		this.jScrollPane1 = new JScrollPane();
		this.jPanel1 = new JPanel();
		this.nameTextField = new JTextField();
		this.jLabel1 = new JLabel();
		this.gridBagLayout2 = new GridBagLayout();
		this.DatasetTable = new JTable();
		this.jLabel4 = new JLabel();
		this.headersComboBox = new JComboBox();
		this.jLabel3 = new JLabel();
	}

	public NewPublicGoodDataPanel(ArrayList datasets, Dataset data)
	{
		initFields();
		this.datasets = datasets;
		this.data = data;
		model = new DatasetTableModel(data);
		this.DatasetTable.setModel(model);
		try
		{
			jbInit();
			// Assumes at least two headers, which importData guarantees before this panel is
			// built; header 0 is the ID column and is left out of the list.
			String[] list = new String[data.getHeaders().length - 1];
			String[] headers = data.getHeaders();
			for (int i = 1; i < headers.length; i++)
			{
				list[i - 1] = headers[i];
			}
			// A DefaultComboBoxModel built from a non-empty array selects its first item, so a
			// contribution column is chosen by default.
			this.headersComboBox.setModel(new DefaultComboBoxModel(list));

			// This runs after jbInit, which sets Period 1, so this value wins; with two datasets
			// already present, the default becomes Period 3.
			nameTextField.setText("Period " + (datasets.size() + 1));
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	@SuppressWarnings("unchecked")
	private void assignButton_actionPerformed(ActionEvent e)
	{
		GroupAssignmentSelectionPanel panel = new GroupAssignmentSelectionPanel(datasets);
		int answer = JOptionPane.showConfirmDialog(this, panel, "Group Assignment",
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE);
		if (answer == JOptionPane.OK_OPTION)
		{
			switch (panel.getType())
			{
				case 0:
					if (panel.getGroupSize() > 0)
					{
						data.RandomAssignGroup(panel.getGroupSize());
					}
					else
					{
						JOptionPane.showMessageDialog(this, "Please enter group size.");
					}
					break;
				case 1:
					if (panel.getGroupSize() > 0)
					{
						data.AssignGroupinOrder(panel.getGroupSize());
					}
					else
					{
						JOptionPane.showMessageDialog(this, "Please enter group size.");
					}
					break;
				case 2:
					data.AssignGroupBasedOnDataset(panel.getTargetDataset());
					break;
			}
			model.fireTableStructureChanged();
		}
	}

	private void jbInit() throws Exception
	{
		this.setLayout(gridBagLayout1);
		this.setSize(new Dimension(564, 357));
		// Fixes the height of the top bar that holds the name and column controls.
		jPanel1.setPreferredSize(new Dimension(10, 35));
		jPanel1.setMinimumSize(new Dimension(10, 35));
		jPanel1.setLayout(gridBagLayout2);
		jLabel1.setText("Name");
		jLabel4.setText("Contribution Data");
		jLabel4.setHorizontalAlignment(SwingConstants.RIGHT);
		headersComboBox.setMinimumSize(new Dimension(120, 20));
		headersComboBox.setPreferredSize(new Dimension(120, 20));
		nameTextField.setMinimumSize(new Dimension(120, 20));
		nameTextField.setPreferredSize(new Dimension(120, 20));
		nameTextField.setSize(new Dimension(120, 20));
		nameTextField.setText("Period 1");
		jScrollPane1.getViewport().add(DatasetTable, null);
		this.add(jScrollPane1, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0, 0));
		jPanel1.add(jLabel1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
		jPanel1.add(nameTextField, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		jPanel1.add(jLabel4, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.NONE, new Insets(5, 30, 0, 5), 0, 0));
		jPanel1.add(headersComboBox, new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
				GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
		// This label has no text; its horizontal weight takes spare width so the controls to its
		// left stay packed at the left edge.
		jPanel1.add(jLabel3, new GridBagConstraints(4, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		// The top bar takes row 0 and stretches only horizontally, while the table's scroll pane
		// in row 1 receives all extra height.
		this.add(jPanel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
	}

	public Dataset getDataset()
	{
		return data;
	}

	public String getDatasetName()
	{
		return nameTextField.getText();
	}

	public int getContributionIndex()
	{
		// Returns -1 when nothing is selected; otherwise the position in the header list with the
		// ID column left out.
		return this.headersComboBox.getSelectedIndex();
	}
}
