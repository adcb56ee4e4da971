package edu.evvovex.excen.marketchart;

import java.util.ArrayList;

import org.jfree.data.xy.AbstractXYDataset;

/**
 * The steps of the selected schedules: one series for each selected ValueList,
 * in list order. Unit k + 1 spans volume k to k + 1 at its price, so a
 * schedule of n prices has the points x = 0 ... n, the last price repeated at
 * x = n.
 */
public class ChartDataSet extends AbstractXYDataset {
	private ArrayList series;

	public ChartDataSet(ArrayList list) {
		// Selection is read only once, here, so a change of selection needs a new dataset.
		// createPlot builds one each time.
		series = new ArrayList();
		for (int i = 0; i < list.size(); i++) {
			ValueList vl = (ValueList) list.get(i);
			if (vl.isSelected()) {
				series.add(vl);
			}
		}
	}

	public int getSeriesCount() {
		return series.size();
	}

	public String getSeriesName(int series) {
		return ((ValueList) this.series.get(series)).getName();
	}

	public int getItemCount(int series) {
		return ((ValueList) this.series.get(series)).size() + 1;
	}

	public Number getX(int series, int item) {
		// Volume equals the item index. For example, prices 5, 4 give the points (0, 5), (1, 4),
		// (2, 4).
		return new Integer(item);
	}

	public Number getY(int series, int item) {
		ValueList vl = (ValueList) this.series.get(series);
		// Needs at least one price; the Data tab refuses to store an empty schedule.
		return (Number) vl.get(Math.min(item, vl.size() - 1));
	}
}
