/*
 * Runs a modal two-step wizard that turns pasted, delimited text into a new dataset and appends it
 * to a list the caller shares. The first step shows a NewPublicGoodDatasetPanel. Pressing the
 * button parses that panel's text with importData. If parsing succeeds, the dialog swaps in a
 * NewPublicGoodDataPanel that previews the result, and the button becomes Save. The second press
 * copies the subject IDs and the one column picked in that panel into a fresh two-column Dataset,
 * assigns groups from the groups passed in, adds it to datasets and closes. The runtime type of
 * centerPanel alone decides which step a press performs.
 */
package edu.evvovex.excen.customchart;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class NewPublicGoodDataDialog extends JDialog
{
	private GridBagLayout gridBagLayout1;
	private JPanel centerPanel;
	private JButton nextjButton;

	/**
	 * Owned by the caller: a saved dataset is appended here, and the list is handed on to the
	 * second-step panel.
	 */
	private ArrayList datasets;
	/**
	 * Handed unchanged to AssignGroupBasedOnTheseGroups when a dataset is saved.
	 */
	private ArrayList[] groups;

	private void initFields()
	{
		this.gridBagLayout1 = new GridBagLayout();
		// Starts on the text-entry panel; the button handler replaces this reference, and that is
		// how the current step is tracked.
		this.centerPanel = new NewPublicGoodDatasetPanel();
		this.nextjButton = new JButton();
	}

	public NewPublicGoodDataDialog(ArrayList datasets, ArrayList[] groups)
	{
		// The components must exist before jbInit lays them out; an exception inside jbInit is
		// only printed, which leaves a partly built dialog.
		initFields();
		this.datasets = datasets;
		this.groups = groups;
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Splits the text into lines on newline and into fields on tab, form feed, carriage return or
	 * comma, and returns null after showing a message when no dataset can be built. Column 0 must
	 * hold an integer ID that is unique per row; any other column is kept only if every non-empty
	 * cell parses as a double. For "1,5,a\n2,6,b" column 2 is dropped, and subjects 1 and 2 get
	 * the values 5.0 and 6.0.
	 */
	private Dataset importData(Component panel, boolean hasHeader, String text)
	{
		String[] lines = Pattern.compile("[\n]").split(text);
		System.out.print(lines.length);

		String[] headers = new String[0];
		ArrayList data = new ArrayList();
		int maxlength = 0;
		int i = 0;
		if ((hasHeader) && (lines.length > 0))
		{
			// Carriage return counts as a field separator, so a Windows line ending becomes a
			// trailing empty field, which split discards.
			headers = Pattern.compile("[\t\f\r,]").split(lines[i]);
			i++;
		}

		for (; i < lines.length; i++)
		{
			String[] curLine = Pattern.compile("[\t\f\r,]").split(lines[i]);
			// Rows with a single field are skipped, but their width still counts toward maxlength.
			if (curLine.length > 1)
				data.add(curLine);
			if (maxlength < curLine.length)
				maxlength = curLine.length;
		}

		// Columns holding any non-numeric value are marked and left out of the import.
		boolean[] colCheck = new boolean[maxlength];
		Iterator itr = data.iterator();
		ArrayList checkDup = new ArrayList();
		Integer ID = null;

		while (itr.hasNext())
		{
			String[] curLine = (String[])itr.next();
			try
			{
				// A non-integer ID, or an ID already seen on an earlier row, rejects the whole
				// import.
				ID = Integer.parseInt(curLine[0]);

				if (checkDup.contains(ID))
				{
					JOptionPane.showMessageDialog(panel, "Data contain duplicate ID. [" + ID + "]");
					return null;
				}
				else
				{
					checkDup.add(ID);
				}
			}
			catch (Exception ex)
			{
				JOptionPane.showMessageDialog(panel, "Data contain invalid ID.");
				return null;
			}
			for (int j = 1; j < curLine.length; j++)
			{
				// Empty cells do not disqualify a column; they import as null further down.
				if (curLine[j].length() > 0)
				{
					try
					{
						Double.parseDouble(curLine[j]);
					}
					catch (Exception ex)
					{
						colCheck[j] = true;
					}
				}
			}
		}
		ArrayList ok = new ArrayList();
		// Column 0 is never marked, so whenever two or more columns survive, the first kept index
		// is 0, and the ID lookup below relies on that.
		for (int k = 0; k < colCheck.length; k++)
		{
			if (!colCheck[k])
				ok.add(new Integer(k));
		}
		itr = ok.iterator();
		Dataset newData = new Dataset();
		String[] newHeader = new String[ok.size()];
		// Nothing is importable when only the ID column survives or when no row had more than one
		// field.
		if (ok.size() <= 1)
		{
			JOptionPane.showMessageDialog(panel, "There is no data to import.");
			return null;
		}
		// With a header row, the ID column keeps its own header text instead of the name ID.
		if (hasHeader)
		{
			for (int o = 0; o < ok.size(); o++)
			{
				// Header names are taken by original column index; a blank or missing name becomes
				// "Data" plus its position among kept columns, for example "Data2".
				int col = ((Integer)ok.get(o)).intValue();
				newHeader[o] = col < headers.length ? headers[col].trim() : "";
				if (newHeader[o].length() == 0)
					newHeader[o] = "Data" + o;
			}
		}
		else
		{
			// Without a header row the names are generated by position: kept columns 0, 2 and 3
			// get the headers ID, Data1 and Data2.
			newHeader[0] = "ID";
			for (int o = 1; o < ok.size(); o++)
			{
				newHeader[o] = "Data" + o;
			}
		}
		newData.setHeaders(newHeader);

		Subject subject = null;
		for (int d = 0; d < data.size(); d++)
		{
			subject = new Subject();
			String[] curLine = (String[])data.get(d);
			subject.setID(Integer.parseInt(curLine[((Integer)ok.get(0)).intValue()]));
			for (int o = 1; o < ok.size(); o++)
			{
				Double unit = null;
				try
				{
					// A row shorter than the widest row throws an index-out-of-range exception
					// here; that case and an empty cell both leave unit null, so each subject gets
					// one entry per kept column.
					unit = Double.parseDouble(curLine[((Integer)ok.get(o)).intValue()]);
				}
				catch (Exception ex)
				{
				}
				subject.addData(unit);
			}

			newData.addSubject(subject);
		}

		return newData;
	}

	private void jbInit() throws Exception
	{
		this.setSize(new Dimension(630, 506));
		// Because the dialog is modal, the call that shows it blocks until dispose runs on save.
		this.setModal(true);
		this.setTitle("Add New Dataset");
		this.getContentPane().setLayout(gridBagLayout1);
		this.nextjButton.setText("Next >>");
		this.nextjButton.setMaximumSize(new Dimension(100, 22));
		this.nextjButton.setMinimumSize(new Dimension(100, 22));
		this.nextjButton.setPreferredSize(new Dimension(100, 22));
		this.nextjButton.addActionListener(new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				nextjButton_actionPerformed(e);
			}
		});
		this.getContentPane().add(
				centerPanel,
				new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(0, 0, 0, 0), 0, 0));
		this.getContentPane().add(
				nextjButton,
				new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE,
						new Insets(5, 5, 5, 5), 0, 0));
	}

	private void nextjButton_actionPerformed(ActionEvent e)
	{
		if (centerPanel instanceof NewPublicGoodDatasetPanel)
		{
			NewPublicGoodDatasetPanel data = (NewPublicGoodDatasetPanel)centerPanel;
			Dataset dataset = importData(data, data.hasHeader(), data.getText());
			if (dataset != null)
			{
				// The new panel takes the same grid cell with the same constraints, and the
				// validate calls make the layout recompute so the swap becomes visible.
				getContentPane().remove(centerPanel);
				centerPanel = new NewPublicGoodDataPanel(datasets, dataset);
				getContentPane().add(
						centerPanel,
						new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
								GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
				nextjButton.setText("Save");
				centerPanel.validate();
				this.validate();
			}
		}
		else if (centerPanel instanceof NewPublicGoodDataPanel)
		{
			NewPublicGoodDataPanel data = (NewPublicGoodDataPanel)centerPanel;

			if (data.getDatasetName().length() > 0)
			{
				Dataset newData = new Dataset();
				Dataset oldData = data.getDataset();
				Subject sub = null;
				Subject oldSub = null;
				// This indexes the combo list, which leaves out the ID header, so header ind+1 and
				// subject data index ind name the same column; choosing the first listed entry
				// reads header 1 and data 0.
				int ind = data.getContributionIndex();
				String[] headers = new String[2];
				String[] oldHeaders = oldData.getHeaders();
				headers[0] = oldHeaders[0];
				headers[1] = oldHeaders[ind + 1];

				if (data.getDatasetName().length() > 0)
				{
					newData.setName(data.getDatasetName());
					newData.setHeaders(headers);
					for (int i = 0; i < oldData.getSubjectCount(); i++)
					{
						oldSub = oldData.getSubjectByIndex(i);
						// Each copied subject keeps its ID but carries only the single chosen
						// value.
						sub = new Subject(oldSub.getID().intValue());
						sub.addData(oldSub.getDataByIndex(ind));
						newData.addSubject(sub);
					}

					// Groups are assigned only after every subject has been added; then the
					// dataset joins the shared list and the dialog closes.
					newData.AssignGroupBasedOnTheseGroups(groups);
					datasets.add(newData);
					dispose();
				}
			}
			else
			{
				JOptionPane.showMessageDialog(data, "Please enter dataset name.");
			}
		}
	}
}
