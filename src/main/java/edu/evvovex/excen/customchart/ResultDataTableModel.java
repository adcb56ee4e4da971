/*
 * Table model with one row per dataset and, after a name column, one column per group. Each cell
 * holds a sum, average, max or min of that dataset's group, chosen by type and formatted to at
 * most two decimals.
 */
package edu.evvovex.excen.customchart;

import java.text.NumberFormat;
import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

public class ResultDataTableModel extends AbstractTableModel {

	private ArrayList<Dataset> data;

	private int groupsize;

	private int type;

	NumberFormat format;

	private void initFields() {
		format = NumberFormat.getInstance();
	}

	public ResultDataTableModel(ArrayList<Dataset> data, int groupsize, int type) {
		initFields();
		this.data = data;
		this.groupsize = groupsize;
		this.type = type;
		// At most two fraction digits; the grouping and decimal symbols follow the default locale.
		format.setMaximumFractionDigits(2);
	}

	public int getColumnCount() {
		// The first column holds the dataset name, so a groupsize of 3 gives 4 columns.
		return groupsize + 1;
	}

	public String getColumnName(int columnIndex) {
		switch (columnIndex) {
		case (0):
			return " ";
		default:
			// Group headers are 1-based and match the column index: column 1 is Group 1.
			return "Group " + columnIndex;
		}
	}

	public int getRowCount() {
		return data.size();
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		if (rowIndex >= data.size())
			return "";
		Dataset dataset = data.get(rowIndex);
		String value = "";
		switch (columnIndex) {
		case (0):
			return dataset.getName();
		default:
			// type: 0 sum, 1 average, 2 max, 3 min
			switch (type) {
			case (0):
				// Column c reads the group at c - 1, so column 1 uses getGroups()[0]; a sum of
				// 3.14159 shows as 3.14.
				value = format.format(Utils.sum(dataset.getGroups()[columnIndex - 1]));
				break;
			case (1):
				value = format.format(Utils.average(dataset.getGroups()[columnIndex - 1]));
				break;
			case (2):
				value = format.format(Utils.max(dataset.getGroups()[columnIndex - 1]));
				break;
			case (3):
				value = format.format(Utils.min(dataset.getGroups()[columnIndex - 1]));
				break;
			}
			// A type outside 0 to 3 leaves the cell as an empty string.
			return value;
		}
	}
}
