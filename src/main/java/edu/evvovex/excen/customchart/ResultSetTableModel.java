/*
 * Table model that lists a Resultset's results, one per row. Each row has a 1-based result number,
 * the all-groups value, then one column per group up to the widest result.
 */
package edu.evvovex.excen.customchart;

import javax.swing.table.AbstractTableModel;

public class ResultSetTableModel extends AbstractTableModel {

	private Resultset resultset;

	public ResultSetTableModel(Resultset resultset) {
		this.resultset = resultset;
	}

	public int getColumnCount() {
		// Two fixed columns come before the groups: a max group of 3 gives 5 columns, and column 4
		// shows group index 2.
		return resultset.getMaxGroup() + 2;
	}

	public String getColumnName(int columnIndex) {
		if (columnIndex == 0)
			return "Result No";
		else if (columnIndex == 1)
			return "All";
		else
			return "Group " + (columnIndex - 1);
	}

	public int getRowCount() {
		return resultset.getResultCount();
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		if (rowIndex < 0 || rowIndex >= resultset.getResultCount())
			return "";
		if (columnIndex == 0)
			return new Integer(rowIndex + 1);
		else if (columnIndex == 1)
			return resultset.getResultByIndex(rowIndex).getAllCalculation();
		else {
			Result result = resultset.getResultByIndex(rowIndex);
			// Results with fewer groups than the widest one show an empty string in the extra
			// columns.
			if (result.getGroupSize() > columnIndex - 2)
				return result.getGroupByIndex(columnIndex - 2);
			else
				return "";
		}
	}

	public void setResultset(Resultset resultset) {
		this.resultset = resultset;
		// The column count depends on the new resultset's max group, so the whole structure is
		// reported as changed, not only the rows.
		fireTableStructureChanged();
	}

}
