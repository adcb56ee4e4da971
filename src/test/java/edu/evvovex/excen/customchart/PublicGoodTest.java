/*
 * JUnit tests that run a PublicGoodFrame session as a user would: start shows a StartupDialog,
 * whose New button leads to a first-period import that sets the group size. Later periods are
 * added through NewPublicGoodDataDialog. Windows are worked with the same SwingTestSupport
 * helpers: a click opening a dialog runs on its own thread, the dialog is found by class, and
 * option panes are answered and recorded. The tests check the period list, the group, summary and
 * raw data views, per-group statistics as table and line chart, and saving, refusing an invalid
 * file and reopening a session.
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
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableModel;

import org.jfree.chart.ChartPanel;
import org.jfree.data.xy.XYDataset;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class PublicGoodTest {

	// Subject 3 has no Round and subject 2 no Contribution.
	private static final String PERIOD_1 = "ID,Round,Contribution,Payoff\n3,,5,12\n1,1,10,8\n2,1,,20\n6,1,7,9\n5,1,2,15\n4,1,4,11";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * JUnit makes a new instance for each test, so each test starts from a fresh frame.
	 */
	private PublicGoodFrame frame = new PublicGoodFrame();

	@After
	public void closeWindows() {
		// Disposes the windows a test leaves open so none carry into the next test.
		SwingTestSupport.disposeWindows();
	}

	// Starts the frame as PublicGoodChart does and creates the first period from the startup dialog.
	private PublicGoodMainPanel startSession() throws Exception {
		// start runs on its own thread while this thread works the StartupDialog and the import
		// dialog it leads to.
		Thread opener = inBackground(frame::start);
		StartupDialog startup = waitForWindow(StartupDialog.class);
		((JButton) field(startup, "newButton")).doClick();
		InitialPublicGoodDatasetDialog dialog = waitForWindow(InitialPublicGoodDatasetDialog.class);
		importText(dialog, true, PERIOD_1);
		InitialPublicGoodDatasetPanel panel = field(dialog, "centerPanel");
		((JComboBox) field(panel, "headersComboBox")).setSelectedItem("Contribution");
		JTextField name = field(panel, "nameTextField");
		// The name is filled in as Period 1; it is cleared here to check that an empty name is
		// refused.
		assertEquals("Period 1", name.getText());
		name.setText("");
		try (SwingTestSupport dialogs = new SwingTestSupport(SwingTestSupport.OK)) {
			((JButton) field(dialog, "nextjButton")).doClick();
			((JTextField) field(panel, "groupSizeTextField")).setText("2");
			((JButton) field(dialog, "nextjButton")).doClick();
			// The first Next, with no size, gives the size warning. With size 2 but no name, the
			// name warning follows, and both are recorded in order.
			assertEquals(Arrays.asList("Please specify group size.", "Please enter dataset name."), dialogs.shown());
		}
		name.setText("Period 1");
		((JButton) field(dialog, "nextjButton")).doClick();
		finish(opener);
		// The main panel the frame shows once the session has started.
		return field(frame, "panel");
	}

	private static void addPeriod(PublicGoodMainPanel panel, String text) throws Exception {
		Thread opener = inBackground(((JButton) field(panel, "addDatasetButton"))::doClick);
		NewPublicGoodDataDialog dialog = waitForWindow(NewPublicGoodDataDialog.class);
		importText(dialog, false, text);
		// A headerless period whose proposed name, Period 2, is kept.
		assertEquals("Period 2", ((NewPublicGoodDataPanel) field(dialog, "centerPanel")).getDatasetName());
		((JButton) field(dialog, "nextjButton")).doClick();
		finish(opener);
	}

	private static Object dataView(PublicGoodMainPanel panel) throws Exception {
		// Whichever view is showing for the selected period: group information, summary or raw
		// table.
		return ((JScrollPane) field(panel, "datasetScrollPane")).getViewport().getView();
	}

	/**
	 * Reads one row left to right so a whole row can be compared with a single assertEquals.
	 */
	private static List<Object> row(TableModel model, int row) {
		List<Object> values = new ArrayList<Object>();
		for (int column = 0; column < model.getColumnCount(); column++)
			values.add(model.getValueAt(row, column));
		return values;
	}

	@Test
	public void newSessionListsThePeriodAndItsGroupsInSubjectOrder() throws Exception {
		PublicGoodMainPanel panel = startSession();

		assertEquals("Period 1", ((JList) field(panel, "datasetList")).getModel().getElementAt(0));
		JPanel groups = (JPanel) dataView(panel);
		assertTrue(groups instanceof GroupInformationPanel);
		List<String> labels = new ArrayList<String>();
		for (int i = 0; i < 3; i++)
			labels.add(((JLabel) groups.getComponent(i)).getText());
		// Right after import, the view lists the groups. Size 2 in ID order gives subjects 1-2,
		// 3-4 and 5-6, although the file lists subject 3 first.
		assertEquals(Arrays.asList("Group 1:   1, 2", "Group 2:   3, 4", "Group 3:   5, 6"), labels);
	}

	@Test
	public void dataSummaryAndRawDataShowTheSelectedPeriod() throws Exception {
		PublicGoodMainPanel panel = startSession();
		((JList) field(panel, "datasetList")).setSelectedIndex(0);
		((JRadioButton) field(panel, "summaryRadioButton")).doClick();

		TableModel summary = ((JTable) dataView(panel)).getModel();
		assertEquals(3, summary.getRowCount());
		assertEquals("Highest", summary.getColumnName(3));
		// Contribution is the chosen column. Subject 2's blank value is left out, so group 1 has
		// the single value 10 for every statistic. Group 2 holds 5 and 4, giving 9, 4.5, 5 and 4,
		// and values come back as text.
		assertEquals(Arrays.asList("Group 1", "10", "10", "10", "10"), row(summary, 0));
		assertEquals(Arrays.asList("Group 2", "9", "4.5", "5", "4"), row(summary, 1));

		((JRadioButton) field(panel, "rawRadioButton")).doClick();
		TableModel raw = ((JTable) dataView(panel)).getModel();
		// Raw row 0 is subject 3, with its ID, group 2 and Contribution 5.0; the Round and Payoff
		// columns are not kept.
		assertEquals(Arrays.asList(3, 2, 5.0), row(raw, 0));
	}

	@Test
	public void addedPeriodTakesTheFirstPeriodsGroupsAndIsRemoved() throws Exception {
		PublicGoodMainPanel panel = startSession();
		addPeriod(panel, "1,9\n2,3\n3,6\n4,1\n5,8\n6,2\n7,5");

		ArrayList<Dataset> datasets = field(frame, "datasets");
		assertEquals(2, datasets.size());
		// Period 2 takes the first period's three groups, so group 2 holds subjects 3 and 4 even
		// though Period 2 lists a subject 7.
		ArrayList[] groups = datasets.get(1).getGroups();
		assertEquals(3, groups.length);
		assertEquals(Arrays.asList(3, 4), Arrays.asList(((Subject) groups[1].get(0)).getID(), ((Subject) groups[1].get(1)).getID()));
		JList list = field(panel, "datasetList");
		assertEquals("Period 2", list.getModel().getElementAt(1));

		list.setSelectedIndex(0);
		((JButton) field(panel, "removeDatasetButton")).doClick();
		// Removing Period 1 leaves Period 2 first in both the list and the frame's datasets.
		assertEquals(1, list.getModel().getSize());
		assertEquals("Period 2", datasets.get(0).getName());

		// a header row whose blank last name is dropped
		NewPublicGoodDataDialog dialog = new NewPublicGoodDataDialog(datasets, groups);
		// The same naming rule applies as for other imports: the blank last header becomes Data2.
		importText(dialog, true, "ID,Contribution,\n1,4,9\n2,5,8");
		Dataset data = ((NewPublicGoodDataPanel) field(dialog, "centerPanel")).getDataset();
		assertEquals(Arrays.asList("ID", "Contribution", "Data2"), Arrays.asList(data.getHeaders()));
	}

	@Test
	public void resultsShowTheStatisticPerGroupAsTableAndChart() throws Exception {
		PublicGoodMainPanel panel = startSession();
		addPeriod(panel, "1,9\n2,3\n3,6\n4,1\n5,8\n6,2\n7,5");
		ArrayList periods = field(panel, "resultcheckList");
		((JCheckBox) periods.get(0)).doClick();
		((JCheckBox) periods.get(1)).doClick();

		TableModel table = ((JTable) field(panel, "resultTable")).getModel();
		// Row 1 is Period 2 under the default sum: groups {1,2}, {3,4} and {5,6} hold 9+3, 6+1 and
		// 8+2, giving 12, 7 and 10.
		assertEquals(Arrays.asList("Period 2", "12", "7", "10"), row(table, 1));
		((JRadioButton) field(panel, "highestRadioButton")).doClick();
		table = ((JTable) field(panel, "resultTable")).getModel();
		// Highest in Period 1: group 1 has only 10, group 2 has max(5, 4) = 5, and group 3 has
		// max(2, 7) = 7.
		assertEquals(Arrays.asList("Period 1", "10", "5", "7"), row(table, 0));

		((JRadioButton) field(panel, "chartRadioButton")).doClick();
		((JCheckBox) ((ArrayList) field(panel, "groupcheckList")).get(2)).doClick();
		ChartPanel chart = (ChartPanel) ((JScrollPane) field(panel, "resultTableScrollPane")).getViewport().getView();
		XYDataset lines = chart.getChart().getXYPlot().getDataset();
		// With highest still chosen, the chart has Group 1 as series 0 beside the checked Group 3.
		// x is the period number, so item 1 sits at 2.0. Group 3's highs are 7 then 8, and Group 1
		// reaches 9 in Period 2.
		assertEquals(2, lines.getSeriesCount());
		assertEquals("Group 3", lines.getSeriesName(1));
		assertEquals(2, lines.getItemCount(1));
		assertEquals(2.0, lines.getXValue(1, 1), 0.0);
		assertEquals(7.0, lines.getYValue(1, 0), 0.0);
		assertEquals(8.0, lines.getYValue(1, 1), 0.0);
		assertEquals(9.0, lines.getYValue(0, 1), 0.0);
	}

	@Test
	public void savedSessionOpensAgainAndSaveWritesToIt() throws Exception {
		PublicGoodMainPanel panel = startSession();
		addPeriod(panel, "1,9\n2,3\n3,6\n4,1\n5,8\n6,2\n7,5");
		// Save As is given "session" and writes session.pg.xml, so the extension is added.
		try (SwingTestSupport dialogs = new SwingTestSupport(chooseFile(new File(folder.getRoot(), "session")))) {
			((JMenuItem) field(frame, "saveAsMenuItem")).doClick();
		}
		File saved = new File(folder.getRoot(), "session.pg.xml");
		assertTrue(saved.isFile());
		File notes = folder.newFile("notes.pg.xml");
		Files.writeString(notes.toPath(), "<java><object class=\"java.util.ArrayList\"/></java>");
		try (SwingTestSupport dialogs = new SwingTestSupport(chooseFileThenOk(notes))) {
			((JMenuItem) field(frame, "openMenuItem")).doClick();
			assertEquals("Invalid data file", dialogs.shown().get(1));
		}
		// The refused file keeps the session's title. Period 2 is then removed, and plain Save
		// writes the remaining period back to session.pg.xml.
		assertEquals("Public Good Results - session.pg.xml", frame.getTitle());
		((JList) field(panel, "datasetList")).setSelectedIndex(1);
		((JButton) field(panel, "removeDatasetButton")).doClick();
		((JMenuItem) field(frame, "saveMenuItem")).doClick();

		frame = new PublicGoodFrame();
		// A new frame opens the saved file through the startup dialog's addButton, with the
		// chooser answered by the saved file.
		Thread opener = inBackground(frame::start);
		try (SwingTestSupport dialogs = new SwingTestSupport(chooseFile(saved))) {
			((JButton) field(waitForWindow(StartupDialog.class), "addButton")).doClick();
			finish(opener);
		}
		assertEquals("Public Good Results - session.pg.xml", frame.getTitle());
		ArrayList<Dataset> datasets = field(frame, "datasets");
		// Only Period 1 was saved, with its ID and Contribution headers and the three default
		// groups.
		assertEquals(1, datasets.size());
		assertEquals(Arrays.asList("ID", "Contribution"), Arrays.asList(datasets.get(0).getHeaders()));
		assertEquals(3, ((ArrayList[]) field(frame, "defaultGroup")).length);
		panel = field(frame, "panel");
		((JList) field(panel, "datasetList")).setSelectedIndex(0);
		((JRadioButton) field(panel, "summaryRadioButton")).doClick();
		// Group 3 of Period 1 holds 2 and 7: sum 9, average 4.5, highest 7 and lowest 2.
		assertEquals(Arrays.asList("Group 3", "9", "4.5", "7", "2"), row(((JTable) dataView(panel)).getModel(), 2));
	}

	@Test
	public void helpAboutShowsTheAboutBox() throws Exception {
		try (SwingTestSupport dialogs = new SwingTestSupport(SwingTestSupport.OK)) {
			((JMenuItem) field(frame, "menuHelpAbout")).doClick();
			// The about box is shown as an option pane whose message is a PublicGoodAboutPanel.
			assertTrue(dialogs.shown().get(0) instanceof PublicGoodAboutPanel);
		}
	}
}
