/*
 * Drives the Supply and Demand tool through its private fields: tests set text boxes, click
 * buttons and call listeners by hand, then read back the saved schedules, the JList models and the
 * chart's plot. SwingTestSupport answers any message or file dialog that a click opens and records
 * what was shown, so blocking dialogs run without a user. JUnit builds a new instance, and with it
 * a new Gui, for each test, and closeWindows disposes every window afterward so none carries into
 * the next test.
 */
package edu.evvovex.excen.marketchart;

import static edu.evvovex.excen.customchart.SwingTestSupport.chooseFile;
import static edu.evvovex.excen.customchart.SwingTestSupport.chooseFileThenOk;
import static edu.evvovex.excen.customchart.SwingTestSupport.field;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.axis.ValueAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYDataset;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import edu.evvovex.excen.customchart.AboutPanel;
import edu.evvovex.excen.customchart.SwingTestSupport;

public class GuiTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private Gui gui = new Gui();

	@After
	public void closeWindows() {
		SwingTestSupport.disposeWindows();
	}

	private void type(String fieldName, String text) throws Exception {
		((JTextField) field(gui, fieldName)).setText(text);
	}

	private void click(String buttonName) throws Exception {
		((JButton) field(gui, buttonName)).doClick();
	}

	// Pastes text into the multi-unit box, as typing does, and adds its units.
	private void addMultiple(String text) throws Exception {
		// Setting the text fires no key event, so the key listeners are called with a released V,
		// as a paste would send, before the multi button is pressed.
		JTextArea multiText = field(gui, "multiText");
		multiText.setText(text);
		for (KeyListener l : multiText.getKeyListeners())
			l.keyReleased(new KeyEvent(multiText, KeyEvent.KEY_RELEASED, 0, 0, KeyEvent.VK_V, 'v'));
		click("multiButton");
	}

	private void saveSchedule(String name, String prices, String button) throws Exception {
		type("nameJTextField", name);
		addMultiple(prices);
		click(button);
	}

	private ArrayList schedules() throws Exception {
		return field(gui, "m_mainList");
	}

	/**
	 * Copies the prices into a plain list so that they compare element by element with
	 * prices(float...).
	 */
	private static List<Float> prices(Object schedule) {
		return new ArrayList<Float>((ValueList) schedule);
	}

	private static List<Float> prices(float... values) {
		List<Float> list = new ArrayList<Float>();
		for (float value : values)
			list.add(value);
		return list;
	}

	@Test
	public void dataTabBuildsSupplyAndDemandSchedules() throws Exception {
		type("nameJTextField", "Sellers");
		type("priceJTextField", "5");
		type("quanJText", "3");
		click("addJButton");
		addMultiple("2,7\n4\t8");
		JList valueJList = field(gui, "valueJList");
		// The expected trace: three 5s from the price and quantity fields, then 2, 7, 4 and 8 from
		// the paste, so indices 4 and 6 hold 7 and 8. The remaining 5,5,5,2,4 is asserted below as
		// 2,4,5,5,5 after the upward save, and Buyers' 3,9,6 as 9,6,3 after the downward one.
		valueJList.setSelectedIndices(new int[] { 4, 6 });
		// Selecting the indices alone is not enough, so the mouse listeners get a single click at
		// (5,5).
		for (MouseListener l : valueJList.getMouseListeners())
			l.mouseClicked(new MouseEvent(valueJList, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
		click("removeJButton");
		click("createUpJButton");

		saveSchedule("Buyers", "3\t9,6", "createDownJButton");

		assertEquals(2, schedules().size());
		assertEquals("Sellers", ((ValueList) schedules().get(0)).getName());
		assertEquals(prices(2, 4, 5, 5, 5), prices(schedules().get(0)));
		assertEquals(prices(9, 6, 3), prices(schedules().get(1)));
		JList dataJList = field(gui, "dataJList");
		assertEquals("Buyers", dataJList.getModel().getElementAt(1));

		type("nameJTextField", "Half done");
		type("priceJTextField", "1");
		click("addJButton");
		// A half-built schedule with one unit added; clear is expected to empty both the name box
		// and the unit list.
		click("clearJButton");
		assertEquals("", ((JTextField) field(gui, "nameJTextField")).getText());
		assertEquals(0, valueJList.getModel().getSize());
	}

	@Test
	public void blankNameNoUnitsAndBadPriceSaveNothing() throws Exception {
		// Each refused action opens one message, answered with OK, and the recorded list fixes
		// both the messages and their order: empty name, then no units, then a price that is not a
		// number.
		try (SwingTestSupport dialogs = new SwingTestSupport(SwingTestSupport.OK)) {
			click("createUpJButton");
			type("nameJTextField", "Sellers");
			click("createUpJButton");
			type("priceJTextField", "abc");
			click("addJButton");
			assertEquals(Arrays.asList("Name cannot be blank.", "Please add at least one unit.", "Price is not number."),
					dialogs.shown());
		}
		// None of the three attempts stored a schedule or a unit.
		assertEquals(0, schedules().size());
		assertEquals(0, ((JList) field(gui, "valueJList")).getModel().getSize());
	}

	@Test
	public void viewedScheduleSavedAgainReplacesTheOld() throws Exception {
		saveSchedule("Sellers", "4,2", "createUpJButton");
		((JList) field(gui, "dataJList")).setSelectedIndex(0);
		// Viewing loads the saved schedule into the editor, and saving it again under the same
		// name is expected to replace it rather than add a second schedule, leaving one schedule
		// with 2, 3, 4.
		click("viewJButton");
		assertEquals("Sellers", ((JTextField) field(gui, "nameJTextField")).getText());
		type("priceJTextField", "3");
		click("addJButton");
		click("createUpJButton");

		assertEquals(1, schedules().size());
		assertEquals(prices(2, 3, 4), prices(schedules().get(0)));
	}

	@Test
	public void chartDrawsTickedSchedulesAndScalesItsAxes() throws Exception {
		saveSchedule("Sellers", "2,5,7", "createUpJButton");
		saveSchedule("Buyers", "9,6", "createDownJButton");
		saveSchedule("Other", "1", "createUpJButton");
		// One check box per saved schedule, in save order; ticking the first two leaves Other out,
		// so the dataset has two series.
		ArrayList checkList = field(gui, "checkList");
		assertEquals(3, checkList.size());
		((JCheckBox) checkList.get(0)).doClick();
		((JCheckBox) checkList.get(1)).doClick();

		ChartPanel chartPanel = field(gui, "m_chartPanel");
		XYPlot plot = chartPanel.getChart().getXYPlot();
		XYDataset dataset = plot.getDataset();
		assertEquals(2, dataset.getSeriesCount());
		assertEquals("Buyers", dataset.getSeriesName(1));
		assertNotNull(chartPanel.getChart().getLegend());

		JTextField xmax = field(gui, "m_xmaxTextField");
		JTextField ymin = field(gui, "m_yminTextField");
		xmax.setText("10");
		ymin.setText("1.5");
		// The bounds are applied when a box loses focus, so its focusLost listeners are called
		// directly after the text is set.
		for (JTextField box : new JTextField[] { xmax, ymin })
			for (FocusListener l : box.getFocusListeners())
				l.focusLost(new FocusEvent(box, FocusEvent.FOCUS_LOST));
		ValueAxis domain = plot.getDomainAxis();
		assertEquals(10.0, domain.getUpperBound(), 0.0);
		assertEquals(1.5, plot.getRangeAxis().getLowerBound(), 0.0);

		// Reset is expected to put both axes back on auto range and blank the bound boxes.
		click("resetButton");
		assertTrue(domain.isAutoRange());
		assertTrue(plot.getRangeAxis().isAutoRange());
		assertEquals("", xmax.getText());
	}

	@Test
	public void savedFileOpensAgainAndSaveWritesToIt() throws Exception {
		saveSchedule("Sellers", "2,5", "createUpJButton");
		saveSchedule("Buyers", "9,6", "createDownJButton");
		((JCheckBox) ((ArrayList) field(gui, "checkList")).get(0)).doClick();
		// Chosen without an extension; the saved file is expected as market.xml.
		File chosen = new File(folder.getRoot(), "market");
		try (SwingTestSupport dialogs = new SwingTestSupport(chooseFile(chosen))) {
			((JMenuItem) field(gui, "saveAsjMenuItem")).doClick();
		}
		File saved = new File(folder.getRoot(), "market.xml");
		assertTrue(saved.isFile());

		// A fresh Gui, so the state checked after opening comes only from the file, including
		// Sellers left unselected by the click on its box.
		gui = new Gui();
		try (SwingTestSupport dialogs = new SwingTestSupport(chooseFile(saved))) {
			((JMenuItem) field(gui, "openJMenuItem")).doClick();
		}
		assertEquals("Supply and Demand Graphing Tool - market.xml", gui.getTitle());
		assertEquals(2, schedules().size());
		ValueList sellers = (ValueList) schedules().get(0);
		assertEquals("Sellers", sellers.getName());
		assertEquals(prices(2, 5), prices(sellers));
		assertFalse(sellers.isSelected());
		assertEquals(prices(9, 6), prices(schedules().get(1)));

		// a list of prices and no schedules
		File prices = folder.newFile("prices.xml");
		// An encoded ArrayList of one Float instead of schedules, which the Gui is expected to
		// reject.
		Files.writeString(prices.toPath(), "<java><object class=\"java.util.ArrayList\"><void method=\"add\"><float>2.5</float></void></object></java>");
		try (SwingTestSupport dialogs = new SwingTestSupport(chooseFileThenOk(prices))) {
			((JMenuItem) field(gui, "openJMenuItem")).doClick();
			// Entry 0 is the file chooser and entry 1 the message, since shown() records both in
			// order; after the rejection the title and the two loaded schedules stay as they were.
			assertEquals("Invalid data file", dialogs.shown().get(1));
		}
		assertEquals("Supply and Demand Graphing Tool - market.xml", gui.getTitle());
		assertEquals(2, schedules().size());

		saveSchedule("Other", "1", "createUpJButton");
		((JMenuItem) field(gui, "saveJMenuItem")).doClick();
		gui = new Gui();
		try (SwingTestSupport dialogs = new SwingTestSupport(chooseFile(saved))) {
			((JMenuItem) field(gui, "openJMenuItem")).doClick();
		}
		assertEquals(3, schedules().size());
	}

	@Test
	public void helpAboutShowsTheAboutBox() throws Exception {
		try (SwingTestSupport dialogs = new SwingTestSupport(SwingTestSupport.OK)) {
			((JMenuItem) field(gui, "aboutJMenuItem")).doClick();
			// The about box is a JOptionPane whose message is an AboutPanel, and it is the only
			// dialog opened.
			assertEquals(1, dialogs.shown().size());
			assertTrue(dialogs.shown().get(0) instanceof AboutPanel);
		}
	}
}
