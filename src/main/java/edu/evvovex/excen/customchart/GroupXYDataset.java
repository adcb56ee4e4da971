package edu.evvovex.excen.customchart;

import java.util.ArrayList;

import org.jfree.data.xy.AbstractXYDataset;

/**
 * Chart data of the Results tab: one series for each chosen group number,
 * with the statistic of that group in period i + 1 as its item i.
 */
public class GroupXYDataset extends AbstractXYDataset {

	private ArrayList<Dataset> data;

	// type: 0 sum, 1 average, 2 max, 3 min
	private int type;

	// group numbers, starting from 1
	private Integer[] groups;

	public GroupXYDataset(ArrayList<Dataset> data, int type, Integer[] groups) {
		this.data = data;
		this.type = type;
		this.groups = groups;
	}

	public int getSeriesCount() {
		return groups.length;
	}

	public String getSeriesName(int series) {
		return "Group " + groups[series];
	}

	public int getItemCount(int series) {
		// Every series has one item per dataset, so x runs from 1 to data.size().
		return data.size();
	}

	public Number getX(int series, int item) {
		return new Integer(item + 1);
	}

	public Number getY(int series, int item) {
		// Group numbers start at 1, so Group 3 reads index 2. Every dataset must have at least
		// that many groups.
		ArrayList group = data.get(item).getGroups()[groups[series].intValue() - 1];
		switch (type) {
		case (1):
			return Utils.average(group);
		case (2):
			return Utils.max(group);
		case (3):
			return Utils.min(group);
		// Type 0 and any value outside 1 to 3 give the sum.
		default:
			return Utils.sum(group);
		}
	}
}
