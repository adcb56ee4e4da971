/*
 * Checks that ChartDataSet builds one series from each selected ValueList, skips unselected ones,
 * keeps their list order, and turns the prices into step points.
 */
package edu.evvovex.excen.marketchart;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;

import org.junit.Test;

public class ChartDataSetTest {

	private static ValueList schedule(String name, boolean selected, float... prices) {
		ValueList list = new ValueList();
		list.setName(name);
		list.setSelected(selected);
		for (float price : prices)
			list.add(new Float(price));
		return list;
	}

	@Test
	public void eachSelectedScheduleIsOneStepSeriesInListOrder() {
		ArrayList all = new ArrayList();
		all.add(schedule("Hidden", false, 1));
		all.add(schedule("Sellers", true, 2, 4, 7));
		all.add(schedule("Buyers", true, 9, 3));
		ChartDataSet data = new ChartDataSet(all);

		assertEquals(2, data.getSeriesCount());
		assertEquals("Sellers", data.getSeriesName(0));
		assertEquals("Buyers", data.getSeriesName(1));
		assertEquals(4, data.getItemCount(0));
		// Three prices give four points: x runs from 0 to 3 and y is the price at each index, with
		// the last price, 7, repeated at x = 3; Buyers' 9 and 3 likewise give three items ending
		// at y = 3.
		double[][] sellers = { { 0, 2 }, { 1, 4 }, { 2, 7 }, { 3, 7 } };
		for (int i = 0; i < sellers.length; i++) {
			assertEquals(sellers[i][0], data.getX(0, i).doubleValue(), 0.0);
			assertEquals(sellers[i][1], data.getY(0, i).doubleValue(), 0.0);
		}
		assertEquals(3, data.getItemCount(1));
		assertEquals(3.0, data.getY(1, 2).doubleValue(), 0.0);
	}
}
