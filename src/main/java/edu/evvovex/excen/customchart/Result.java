/*
 * Holds one result: a value per group in insertion order plus a single value for all groups
 * together, read row by row through Resultset and ResultSetTableModel.
 */
package edu.evvovex.excen.customchart;

import java.util.ArrayList;

public class Result {

	private ArrayList<Double> groups;

	private Double allCalculation;

	private void initFields() {
		groups = new ArrayList<Double>();
	}

	public Result() {
		initFields();
	}

	public void addGroup(Double group) {
		groups.add(group);
	}

	public Double getAllCalculation() {
		return allCalculation;
	}

	public Double getGroupByIndex(int index) {
		// An index at or past the end gives null rather than an exception.
		if (index < groups.size())
			return groups.get(index);
		else
			return null;
	}

	public int getGroupSize() {
		return groups.size();
	}

	public Double[] getGroups() {
		return groups.toArray(new Double[0]);
	}

	public void setAllCalculation(Double all) {
		this.allCalculation = all;
	}

	public void setGroups(Double[] groups) {
		// Existing values are dropped, and the array is copied in order.
		this.groups.clear();
		for (int i = 0; i < groups.length; i++) {
			this.groups.add(groups[i]);
		}
	}
}
