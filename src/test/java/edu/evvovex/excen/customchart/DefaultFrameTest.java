/*
 * JUnit tests that drive a DefaultFrame and its dialogs through their Swing components, reached by
 * field name with SwingTestSupport.field. Buttons are pressed with doClick and text fields are set
 * directly. A click that opens a dialog runs on its own thread via inBackground while this thread
 * finds the dialog with waitForWindow and works it, then finish is called on that thread. Option
 * panes shown meanwhile are answered by the Answer given to a SwingTestSupport opened in
 * try-with-resources, whose shown() gives back what was displayed. The tests cover importing and
 * grouping datasets, adding and charting resultsets, and saving and reopening files, where a
 * refused file leaves the frame unchanged.
 */
package edu.evvovex.excen.customchart;

import static edu.evvovex.excen.customchart.SwingTestSupport.chooseFile;
import static edu.evvovex.excen.customchart.SwingTestSupport.chooseFileThenOk;
import static edu.evvovex.excen.customchart.SwingTestSupport.field;
import static edu.evvovex.excen.customchart.SwingTestSupport.finish;
import static edu.evvovex.excen.customchart.SwingTestSupport.importText;
import static edu.evvovex.excen.customchart.SwingTestSupport.inBackground;
import static edu.evvovex.excen.customchart.SwingTestSupport.waitForWindow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableModel;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.data.category.CategoryDataset;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DefaultFrameTest {

	/**
	 * Holds the files saved and opened by the file tests; JUnit deletes it after each test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * JUnit makes a new instance for each test, so each test starts with an empty frame; the save
	 * test replaces it to reopen a file in a fresh frame.
	 */
	private DefaultFrame frame = new DefaultFrame();

	@After
	public void closeWindows() {
		// Disposes the windows a test leaves open so none carry into the next test.
		SwingTestSupport.disposeWindows();
	}

	// Picks a group assignment on the panel that "Assign Group" shows; answers a message with OK.
	private static SwingTestSupport.Answer assign(String radioButton, String size) {
		// Called for each option pane. A String message such as a warning is simply confirmed,
		// while the assignment panel gets the named radio button selected and the size typed
		// before OK.
		return shown -> {
			Object panel = ((JOptionPane) shown).getMessage();
			if (panel instanceof String)
				return JOptionPane.OK_OPTION;
			((JRadioButton) field(panel, radioButton)).setSelected(true);
			((JTextField) field(panel, "groupSizeTextField")).setText(size);
			return JOptionPane.OK_OPTION;
		};
	}

	private void addDataset(boolean header, String text, SwingTestSupport.Answer groups, String name) throws Exception {
		// The Add click runs on its own thread so this thread can fill in the NewDatasetDialog it
		// opens.
		Thread opener = inBackground(((JButton) field(frame, "addDatasetButton"))::doClick);
		NewDatasetDialog dialog = waitForWindow(NewDatasetDialog.class);
		// An empty list from importText means the text was accepted with no error messages.
		assertEquals(Collections.emptyList(), importText(dialog, header, text));
		PreviewDatasetPanel preview = field(dialog, "centerPanel");
		// The answers apply only to the panes raised by this Assign click.
		try (SwingTestSupport dialogs = new SwingTestSupport(groups)) {
			((JButton) field(preview, "assignButton")).doClick();
		}
		((JTextField) field(preview, "nameTextField")).setText(name);
		((JButton) field(dialog, "nextjButton")).doClick();
		// Next closes the dialog, which lets the opener thread end.
		finish(opener);
	}

	/**
	 * Selecting a row makes the frame show that dataset, so the model read afterwards belongs to
	 * the given index.
	 */
	private TableModel showDataset(int index) throws Exception {
		((JList) field(frame, "datasetList")).setSelectedIndex(index);
		return ((JTable) field(frame, "dataTable")).getModel();
	}

	/**
	 * Subjects get IDs 1, 2, ... in row order, with one data value per column. They are then
	 * grouped in order by twos, so three rows give groups {1,2} and {3}.
	 */
	private static Dataset dataset(String name, double[][] rows) {
		Dataset dataset = new Dataset();
		dataset.setName(name);
		dataset.setHeaders(new String[] { "ID", "A", "B" });
		for (int i = 0; i < rows.length; i++) {
			Subject subject = new Subject(i + 1);
			for (double value : rows[i])
				subject.addData(value);
			dataset.addSubject(subject);
		}
		dataset.AssignGroupinOrder(2);
		return dataset;
	}

	// Each row is one result: its aggregate value, then its groups' values.
	private static Resultset resultset(String name, double[]... rows) {
		Resultset resultset = new Resultset();
		resultset.setName(name);
		for (double[] row : rows) {
			Result result = new Result();
			// Each row gives the aggregate first and then one value per group, so {6, 2, 4} makes
			// a result with aggregate 6 and groups 2 and 4.
			result.setAllCalculation(row[0]);
			for (int g = 1; g < row.length; g++)
				result.addGroup(row[g]);
			resultset.addResult(result);
		}
		return resultset;
	}

	private CategoryPlot plot() throws Exception {
		// Reads the chart currently shown in the scroll pane, so it is called again after each
		// change to see the redrawn plot.
		return ((ChartPanel) ((JScrollPane) field(frame, "jfreechartPanel")).getViewport().getView()).getChart().getCategoryPlot();
	}

	/**
	 * doClick fires the button's listeners as a user click does, which setSelected alone would not
	 * do.
	 */
	private void click(String radioButton) throws Exception {
		((JRadioButton) field(frame, radioButton)).doClick();
	}

	@Test
	public void pastedDatasetsGetGroupsAndAreListed() throws Exception {
		// Round1 has a header and a text column, Name, which is dropped, and Group Number is
		// inserted after ID. Groups follow ID order, not file order: subject 3 comes first in the
		// file yet lands in group 2, with score 7.0.
		addDataset(true, "ID,Score,Name,Effort\n3,7,c,1\n1,10,a,2\n2,-4,b,3\n5,3,e,4\n4,-2,d,5",
				assign("orderRadioButton", "2"), "Round1");
		// Round2 is tab-separated with no header, so its data column is named Data1. The dataset
		// choice with an empty size copies Round1's groups: subject 3 (row 2) is in group 2, and
		// subject 6 (row 4), which Round1 lacks, shows group 4.
		addDataset(false, "1\t5\t1\n2\t6\t2\n3\t7\t3\n4\t8\t4\n6\t9\t5", assign("datasetRadioButton", ""), "Round2");

		JList list = field(frame, "datasetList");
		assertEquals(2, list.getModel().getSize());
		assertEquals("Round1", list.getModel().getElementAt(0));
		TableModel round1 = showDataset(0);
		assertEquals(Arrays.asList("ID", "Group Number", "Score", "Effort"),
				Arrays.asList(round1.getColumnName(0), round1.getColumnName(1), round1.getColumnName(2), round1.getColumnName(3)));
		assertEquals(3, round1.getValueAt(0, 0));
		assertEquals(2, round1.getValueAt(0, 1));
		assertEquals(7.0, round1.getValueAt(0, 2));
		TableModel round2 = showDataset(1);
		assertEquals("Data1", round2.getColumnName(2));
		assertEquals(2, round2.getValueAt(2, 1));
		assertEquals(4, round2.getValueAt(4, 1));

		((JButton) field(frame, "removeDatasetButton")).doClick();
		// Remove acts on the selected Round2 and shrinks both the list model and the frame's
		// datasets.
		assertEquals(1, list.getModel().getSize());
		assertEquals(1, ((ArrayList) field(frame, "datasets")).size());
	}

	@Test
	public void importRejectsDuplicateOrInvalidIdsNoDataAndNoName() throws Exception {
		NewDatasetDialog dialog = new NewDatasetDialog(new ArrayList());
		// Each import returns its error messages; a repeated ID is named in brackets.
		assertEquals(Arrays.asList("Data contain duplicate ID. [1]"), importText(dialog, false, "1,2\n1,3"));
		assertEquals(Arrays.asList("Data contain invalid ID."), importText(dialog, false, "1,2\nx,3"));
		// The IDs are valid but no column is numeric, so nothing is left to import.
		assertEquals(Arrays.asList("There is no data to import."), importText(dialog, false, "1,a\n2,b"));
		assertEquals(Collections.emptyList(), importText(dialog, false, "1,2\n2,3"));
		try (SwingTestSupport dialogs = new SwingTestSupport(SwingTestSupport.OK)) {
			((JButton) field(dialog, "nextjButton")).doClick();
			// Valid data alone is not enough: Next with no name is refused with a message.
			assertEquals(Arrays.asList("Please enter dataset name."), dialogs.shown());
		}
	}

	@Test
	public void importKeepsNumericColumnsAndNamesThem() throws Exception {
		NewDatasetDialog dialog = new NewDatasetDialog(new ArrayList());
		// The blank second header becomes Data1, the text column Name is dropped, and an empty
		// cell is kept as null rather than 0.
		importText(dialog, true, "Subject,,Name,Payoff\n1,2.5,ann,\n2,-1,bob,4");
		Dataset data = ((PreviewDatasetPanel) field(dialog, "centerPanel")).getDataset();

		assertEquals(Arrays.asList("Subject", "Data1", "Payoff"), Arrays.asList(data.getHeaders()));
		assertEquals(2, data.getSubjectCount());
		assertEquals(Arrays.asList(2.5, null), Arrays.asList(data.getSubjectByIndex(0).getData()));
		assertEquals(Arrays.asList(-1.0, 4.0), Arrays.asList(data.getSubjectByIndex(1).getData()));

		// a header row whose blank last name is dropped
		dialog = new NewDatasetDialog(new ArrayList());
		importText(dialog, true, "ID,Score,\n1,4,9\n2,5,8");
		data = ((PreviewDatasetPanel) field(dialog, "centerPanel")).getDataset();
		// The blank name takes Data plus its place among the data columns, here 2.
		assertEquals(Arrays.asList("ID", "Score", "Data2"), Arrays.asList(data.getHeaders()));
	}

	@Test
	public void groupAssignmentChoices() throws Exception {
		ArrayList datasets = new ArrayList();
		Dataset data = dataset("R", new double[][] { { 1 }, { 2 }, { 3 }, { 4 }, { 5 } });
		// Clears the groups that dataset() made, so hasGroup starts false and the panel's
		// assignment can be seen.
		data.setGroups(new ArrayList[0]);
		// With an empty dataset list, the assignment panel hides its dataset choice, which is
		// checked below.
		PreviewDatasetPanel preview = new PreviewDatasetPanel(datasets, data);
		JButton assignButton = field(preview, "assignButton");

		try (SwingTestSupport dialogs = new SwingTestSupport(assign("randomRadioButton", "two"))) {
			assignButton.doClick();
			// "two" is not an integer, so getGroupSize gives -1. The warning is the second pane
			// shown, after the panel, and the data stays without groups.
			assertEquals("Please enter group size.", dialogs.shown().get(1));
		}
		assertFalse(data.hasGroup());

		try (SwingTestSupport dialogs = new SwingTestSupport(shown -> {
			JPanel panel = (JPanel) ((JOptionPane) shown).getMessage();
			assertFalse(((JRadioButton) field(panel, "datasetRadioButton")).isVisible());
			return assign("randomRadioButton", "2").answer(shown);
		})) {
			assignButton.doClick();
		}
		ArrayList[] groups = data.getGroups();
		// Random assignment by twos over five subjects gives groups sized 2, 2 and 1. The IDs are
		// compared after sorting because the order is random.
		assertEquals(3, groups.length);
		assertEquals(Arrays.asList(2, 2, 1), Arrays.asList(groups[0].size(), groups[1].size(), groups[2].size()));
		List<Integer> ids = new ArrayList<Integer>();
		for (ArrayList group : groups)
			for (Object subject : group)
				ids.add(((Subject) subject).getID());
		Collections.sort(ids);
		assertEquals(Arrays.asList(1, 2, 3, 4, 5), ids);
	}

	@Test
	public void resultsetsAreAddedListedShownOnTheChartTabAndRemoved() throws Exception {
		ArrayList datasets = field(frame, "datasets");
		datasets.add(dataset("R1", new double[][] { { 1, 5 }, { 2, 6 }, { 3, 7 } }));
		// The first pass leaves the name empty, so Save is refused and the dialog is disposed by
		// hand to let the opener end. Only Sums and Other are added.
		for (String name : new String[] { "", "Sums", "Other" }) {
			Thread opener = inBackground(((JButton) field(frame, "addResultButton"))::doClick);
			NewResultsetDialog dialog = waitForWindow(NewResultsetDialog.class);
			((JButton) field(dialog, "addButton")).doClick();
			((JButton) field(dialog, "addButton")).doClick();
			((JTextField) field(dialog, "nameTextField")).setText(name);
			try (SwingTestSupport dialogs = new SwingTestSupport(SwingTestSupport.OK)) {
				((JButton) field(dialog, "saveButton")).doClick();
				if (name.isEmpty()) {
					assertEquals(Arrays.asList("Please enter name."), dialogs.shown());
					dialog.dispose();
				}
			}
			finish(opener);
		}

		JList resultList = field(frame, "resultList");
		assertEquals(2, resultList.getModel().getSize());
		resultList.setSelectedIndex(0);
		TableModel table = ((JTable) field(frame, "resultTable")).getModel();
		assertEquals(2, table.getRowCount());
		assertEquals("All", table.getColumnName(1));
		// With the default choices, each result sums R1's first data column: All is 1+2+3 = 6, and
		// group 1, holding subjects 1 and 2, is 1+2 = 3.
		assertEquals(6.0, table.getValueAt(0, 1));
		assertEquals(3.0, table.getValueAt(0, 2));

		JPanel checkBoxes = field(frame, "chartCheckBoxPanel");
		// One check box per resultset.
		assertEquals(2, checkBoxes.getComponentCount());
		((JCheckBox) checkBoxes.getComponent(1)).doClick();
		ArrayList<Resultset> resultsets = field(frame, "resultsets");
		// Clicking the second box marks Other as shown; Sums stays unshown.
		assertFalse(resultsets.get(0).isShow());
		assertTrue(resultsets.get(1).isShow());

		// Index 0 is Sums; removing it leaves Other first and takes its check box away too.
		resultList.setSelectedIndex(0);
		((JButton) field(frame, "removeResultButton")).doClick();
		assertEquals(1, resultList.getModel().getSize());
		assertEquals("Other", resultsets.get(0).getName());
		assertEquals(1, checkBoxes.getComponentCount());
	}

	@Test
	public void resultFunctionsReadTheChosenDataColumnOfEachGroup() throws Exception {
		ArrayList<Dataset> datasets = new ArrayList<Dataset>();
		datasets.add(dataset("R1", new double[][] { { 1, 1 } }));
		datasets.add(dataset("R2", new double[][] { { -3, 10 }, { -5, 20 }, { 4, 30 }, { 6, 40 } }));
		NewResultsetDialog dialog = new NewResultsetDialog(datasets, new ArrayList<Resultset>());
		((JComboBox) field(dialog, "datasetComboBox")).setSelectedIndex(1);
		((JComboBox) field(dialog, "dataComboBox")).setSelectedIndex(0);
		// Each function index adds one result to the dialog's resultset, in the order of the
		// expected rows below.
		for (int function = 0; function < 4; function++) {
			((JComboBox) field(dialog, "functionComboBox")).setSelectedIndex(function);
			((JButton) field(dialog, "addButton")).doClick();
		}

		Result[] results = dialog.getResultset().getResults();
		// R2's first column holds -3, -5, 4 and 6 in groups {1,2} and {3,4}. Sum gives 2 overall
		// and -8 and 10 per group; average gives 0.5, -4 and 5; highest gives 6, -3 and 6; lowest
		// gives -5, -5 and 4.
		double[][] expected = { { 2, -8, 10 }, { 0.5, -4, 5 }, { 6, -3, 6 }, { -5, -5, 4 } };
		for (int i = 0; i < expected.length; i++) {
			assertEquals(expected[i][0], results[i].getAllCalculation(), 0.0);
			assertEquals(expected[i][1], results[i].getGroupByIndex(0), 0.0);
			assertEquals(expected[i][2], results[i].getGroupByIndex(1), 0.0);
		}
		// R2 has only two groups, so a third group index gives null.
		assertNull(results[0].getGroupByIndex(2));
	}

	@Test
	public void helpAboutShowsTheAboutBox() throws Exception {
		try (SwingTestSupport dialogs = new SwingTestSupport(SwingTestSupport.OK)) {
			((JMenuItem) field(frame, "menuHelpAbout")).doClick();
			// The about box is shown as an option pane whose message is an AboutPanel.
			assertTrue(dialogs.shown().get(0) instanceof AboutPanel);
		}
	}

	@Test
	public void chartDrawsTheShownResultsetsAsTheChosenTypes() throws Exception {
		ArrayList<Resultset> resultsets = field(frame, "resultsets");
		// Sums has two results, {6; 2, 4} and {9; 9}, while Highs has a single result, {5; 5, 1,
		// 3}.
		resultsets.add(resultset("Sums", new double[] { 6, 2, 4 }, new double[] { 9, 9 }));
		resultsets.add(resultset("Highs", new double[] { 5, 5, 1, 3 }));
		// A windowClosed event from a NewResultsetDialog makes the frame offer check boxes for the
		// resultsets added directly above. None is checked yet, so no chart is set.
		frame.windowClosed(new WindowEvent(new NewResultsetDialog(new ArrayList<Dataset>(), resultsets), WindowEvent.WINDOW_CLOSED));
		JScrollPane pane = field(frame, "jfreechartPanel");
		assertNull(pane.getViewport().getView());
		JPanel checkBoxes = field(frame, "chartCheckBoxPanel");
		((JCheckBox) checkBoxes.getComponent(0)).doClick();
		((JCheckBox) checkBoxes.getComponent(1)).doClick();

		CategoryDataset data = plot().getDataset();
		// In the aggregate view there is a row per shown resultset, and columns are result numbers
		// from 1. Highs has one result, so its value in column 2 is null, and the default type is
		// not drawn as bars.
		assertEquals(Arrays.asList("Sums", "Highs"), data.getRowKeys());
		assertEquals(Arrays.asList(1, 2), data.getColumnKeys());
		assertEquals(9.0, data.getValue("Sums", 2));
		assertNull(data.getValue("Highs", 2));
		assertFalse(plot().getRenderer() instanceof BarRenderer);

		click("groupRadioButton");
		click("bothChartRadioButton");
		data = plot().getDataset();
		// The group view names rows "<resultset> Group n". Sums Group 2 is 4 in result 1 and
		// missing in result 2, which has one group. With both chart types, the same dataset is
		// plotted again as dataset 1 with a BarRenderer.
		assertEquals(Arrays.asList("Sums Group 1", "Sums Group 2", "Highs Group 1", "Highs Group 2", "Highs Group 3"), data.getRowKeys());
		assertEquals(4.0, data.getValue("Sums Group 2", 1));
		assertNull(data.getValue("Sums Group 2", 2));
		assertSame(data, plot().getDataset(1));
		assertTrue(plot().getRenderer(1) instanceof BarRenderer);

		click("bothResultRadioButton");
		click("barRadioButton");
		((JCheckBox) checkBoxes.getComponent(0)).doClick();
		// With both results shown as bars only, unchecking Sums leaves Highs' aggregate row and
		// its three group rows, and no second dataset.
		assertEquals(Arrays.asList("Highs", "Highs Group 1", "Highs Group 2", "Highs Group 3"), plot().getDataset().getRowKeys());
		assertTrue(plot().getRenderer() instanceof BarRenderer);
		assertNull(plot().getDataset(1));

		((JList) field(frame, "resultList")).setSelectedIndex(1);
		((JButton) field(frame, "removeResultButton")).doClick();
		// Sums is unchecked, so removing Highs leaves nothing shown and the chart view is cleared.
		assertNull(pane.getViewport().getView());
	}

	@Test
	public void savedDataOpensAgainAndAnInvalidFileChangesNothing() throws Exception {
		((ArrayList<Dataset>) field(frame, "datasets")).add(dataset("R1", new double[][] { { 1, 5 }, { 2, 6 }, { 3, 7 } }));
		ArrayList<Resultset> resultsets = field(frame, "resultsets");
		resultsets.add(resultset("Sums", new double[] { 6, 3, 3 }));
		resultsets.get(0).setShow(true);
		// The title below shows that the chosen name class.data is kept as typed.
		File file = new File(folder.getRoot(), "class.data");
		try (SwingTestSupport dialogs = new SwingTestSupport(chooseFile(file))) {
			((JMenuItem) field(frame, "saveAsMenuItem")).doClick();
		}
		// Highs is added after Save As, so plain Save must write to the same file for Highs to be
		// read back.
		resultsets.add(resultset("Highs", new double[] { 3, 2, 3 }));
		((JMenuItem) field(frame, "saveMenuItem")).doClick();

		// A new frame shows that the values come from the file.
		frame = new DefaultFrame();
		try (SwingTestSupport dialogs = new SwingTestSupport(chooseFile(file))) {
			((JMenuItem) field(frame, "openMenuItem")).doClick();
		}
		assertEquals("Custom Chart - class.data", frame.getTitle());
		TableModel table = showDataset(0);
		// Row 2 is subject 3, in group 2, with B value 7.0.
		assertEquals(2, table.getValueAt(2, 1));
		assertEquals(7.0, table.getValueAt(2, 3));
		resultsets = field(frame, "resultsets");
		assertEquals("Highs", resultsets.get(1).getName());
		assertEquals(3.0, resultsets.get(1).getResultByIndex(0).getGroupByIndex(1), 0.0);
		// The show flag is saved too, so Sums comes back checked and is alone on the chart.
		assertTrue(((JCheckBox) ((JPanel) field(frame, "chartCheckBoxPanel")).getComponent(0)).isSelected());
		assertEquals(Arrays.asList("Sums"), plot().getDataset().getRowKeys());

		// a file with one list, as the Supply and Demand Graphing Tool writes
		File notes = folder.newFile("market.xml");
		Files.writeString(notes.toPath(), "<java><object class=\"java.util.ArrayList\"/></java>");
		try (SwingTestSupport dialogs = new SwingTestSupport(chooseFileThenOk(notes))) {
			((JMenuItem) field(frame, "openMenuItem")).doClick();
			// The file is well-formed XML but not saved data, so Open shows "Invalid data file"
			// after the chooser.
			assertEquals("Invalid data file", dialogs.shown().get(1));
		}
		// A refused file replaces nothing: the same resultsets list, the one dataset and the old
		// title remain.
		assertSame(resultsets, field(frame, "resultsets"));
		assertEquals(1, ((ArrayList) field(frame, "datasets")).size());
		assertEquals("Custom Chart - class.data", frame.getTitle());
	}
}
