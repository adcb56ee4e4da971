package edu.evvovex.excen.customchart;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

/**
 * Data Summary of one period: a row for each group and a column for each
 * statistic of the Results tab, read from that tab's ResultDataTableModel.
 */
public class SummaryTableModel extends AbstractTableModel {

	private static final String[] COLUMNS = { " ", "Aggregate", "Average",
			"Highest", "Lowest" };

	private int groupsize;

	// one model a statistic, in the order 0 aggregate, 1 average, 2 highest, 3 lowest
	private ResultDataTableModel[] results;

	public SummaryTableModel(Dataset dataset) {
		ArrayList<Dataset> data = new ArrayList<Dataset>();
		data.add(dataset);
		// There is one row per group, taken from the length of the dataset's group array.
		groupsize = dataset.getGroups().length;
		// There are four models, each at the index equal to the type code that
		// ResultDataTableModel takes.
		results = new ResultDataTableModel[COLUMNS.length - 1];
		for (int type = 0; type < results.length; type++) {
			results[type] = new ResultDataTableModel(data, groupsize, type);
		}
	}

	public int getColumnCount() {
		return COLUMNS.length;
	}

	public String getColumnName(int columnIndex) {
		return COLUMNS[columnIndex];
	}

	public int getRowCount() {
		return groupsize;
	}

	public Object getValueAt(int rowIndex, int columnIndex) {
		if (columnIndex == 0)
			return "Group " + (rowIndex + 1);
		// The table is transposed: the backing model has the single dataset as row 0 and group r
		// at column r + 1.
		return results[columnIndex - 1].getValueAt(0, rowIndex + 1);
	}
}
