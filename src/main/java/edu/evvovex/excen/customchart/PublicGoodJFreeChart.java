/*
 * A JFreeChart with an XY plot of contribution against period. It is built from a list of
 * datasets, a display type and group numbers, all passed unchanged to GroupXYDataset. The axes,
 * renderer and dataset are set up once in the constructor.
 */
package edu.evvovex.excen.customchart;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;
import java.util.ArrayList;

import javax.swing.UIManager;

import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.AbstractXYItemRenderer;
import org.jfree.chart.renderer.xy.StandardXYItemRenderer;

public class PublicGoodJFreeChart extends JFreeChart {

	private ArrayList<Dataset> data;

	private static final String DOMAIN_NAME = "Period";

	private static final String RANGE_NAME = "Contribution";

	/**
	 * A circle 6 units wide centred on the data point, since its bounding box starts at -3,-3.
	 */
	private static final Shape SHAPE = new Ellipse2D.Double(-3, -3, 6, 6);

	private Integer[] groups;

	private int type;

	private void initFields() {
		// Empty default, replaced by the constructor argument right after.
		groups = new Integer[0];
	}

	/**
	 * 
	 * @param data
	 * @param type
	 * @param groups
	 */
	public PublicGoodJFreeChart(ArrayList<Dataset> data, int type,
			Integer[] groups) {
		super(new XYPlot());
		initFields();
		this.data = data;
		this.groups = groups;
		this.type = type;
		initChartComponents();
	}

	/**
	 * Initialize the chart component and apply default value.
	 */
	private void initChartComponents() {
		// The background matches the panel color of the current Swing look and feel.
		this.setBackgroundPaint(UIManager.getColor("Panel.background"));
		// One period per dataset; the domain axis is sized from this count.
		int numPeriods = data.size();

		// Create range and domain axes
		NumberAxis range = new NumberAxis(RANGE_NAME);
		NumberAxis domain = new NumberAxis(DOMAIN_NAME);
		domain.setStandardTickUnits(NumberAxis
				.createIntegerTickUnits());
		// Half a unit past the last period keeps its point off the edge: 10 datasets give an upper
		// bound of 10.5.
		domain.setUpperBound(numPeriods + 0.5);

		// Create renderer
		AbstractXYItemRenderer renderer = new StandardXYItemRenderer(
				StandardXYItemRenderer.SHAPES_AND_LINES);
		// Only series 0 gets the circle; other series use the renderer's default shapes.
		renderer.setSeriesShape(0, SHAPE);

		// Create dataset.
		XYPlot plot = this.getXYPlot();
		plot.setDataset(new GroupXYDataset(data, type, groups));

		// Apply default settings.
		plot.setDomainAxis(domain);
		plot.setRangeAxis(range);
		plot.setRenderer(renderer);
	}
}
