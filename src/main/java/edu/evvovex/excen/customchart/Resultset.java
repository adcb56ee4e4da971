/*
 * Named list of Result objects with a show flag. It tracks the largest group count of any result
 * so that table columns can be sized from it.
 */
package edu.evvovex.excen.customchart;

import java.util.ArrayList;

public class Resultset {

	private ArrayList<Result> results;

	/**
	 * addResult only ever raises it, setResults recomputes it from zero, and setMaxGroup may set
	 * any value.
	 */
	private int maxGroup;

	private String name;

	private boolean show;

	private void initFields() {
		results = new ArrayList<Result>();
	}

	public Resultset() {
		initFields();
	}

	public void addResult(Result result) {
		results.add(result);
		if (this.maxGroup < result.getGroupSize()) {
			this.maxGroup = result.getGroupSize();
		}
	}

	public int getMaxGroup() {
		return maxGroup;
	}

	public String getName() {
		return name;
	}

	public Result getResultByIndex(int index) {
		// An index at or past the end gives null.
		if (index < results.size())
			return results.get(index);
		else
			return null;
	}

	public int getResultCount() {
		return results.size();
	}

	public Result[] getResults() {
		return results.toArray(new Result[0]);
	}

	public boolean isShow() {
		return show;
	}

	public void setMaxGroup(int maxGroup) {
		this.maxGroup = maxGroup;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setResults(Result[] results) {
		this.results.clear();
		// Recomputed from the new array: results with 2, 4 and 3 groups give 4.
		this.maxGroup = 0;
		for (int i = 0; i < results.length; i++) {
			this.results.add(results[i]);
			if (maxGroup < results[i].getGroupSize()) {
				this.maxGroup = results[i].getGroupSize();
			}
		}
	}

	public void setShow(boolean show) {
		this.show = show;
	}
}
