/*
 * Runs a modal two-step wizard that turns pasted text into a contribution dataset and appends it
 * to a list the caller passes in. The Next button drives both steps. While the center panel is a
 * NewPublicGoodDatasetPanel, importData parses its text into a Dataset of numeric columns, and on
 * success the panel is swapped for an InitialPublicGoodDatasetPanel and the button becomes Save.
 * On Save, the chosen contribution column is copied with each subject's ID into a new two-column
 * Dataset, grouped by the entered group size and added to the shared list, and then the dialog
 * closes. The step that runs is decided only by the runtime type of the current center panel.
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

public class InitialPublicGoodDatasetDialog extends JDialog
{
    private GridBagLayout gridBagLayout1;
    private JPanel centerPanel;
    private JButton nextjButton;
    /**
     * The caller's list, stored by reference; the finished dataset is added to it, and getDatasets
     * returns this same list.
     */
    private ArrayList<Dataset> datasets;

    private void initFields()
    {
        gridBagLayout1 = new GridBagLayout();
        // Starts on the text-entry step; nextjButton_actionPerformed tells the two steps apart by
        // this panel's runtime type.
        centerPanel = new NewPublicGoodDatasetPanel();
        nextjButton = new JButton();
    }

    public InitialPublicGoodDatasetDialog(ArrayList<Dataset> datasets)
    {
        // Components must exist before jbInit lays them out, so initFields runs first.
        initFields();
        this.datasets = datasets;
        try
        {
            jbInit();
        } catch (Exception e)
        {
            //Catch the exceptions thrown during initialize the fields
            e.printStackTrace();
        }
    }

    /**
     * Parses rows whose fields are split by tab, comma, CR or form feed into a Dataset. Column 0
     * is kept as integer IDs, and any other column is kept only if every non-empty cell in it
     * parses as a double. It shows a message on panel and returns null when an ID is duplicate or
     * not an integer, when no numeric column besides the ID survives, or when a kept column has no
     * header field. Example with a header: ID,a,b then 1,2,x then 2,3,4 flags column 2 for x and
     * keeps columns 0 and 1, giving headers ID,a, subject 1 holding 2 and subject 2 holding 3.
     */
    private Dataset importData(Component panel, boolean hasHeader, String text)
    {
        String[] lines = Pattern.compile("[\n]").split(text); //Split the lines based on the given deliminators
        System.out.print(lines.length);
        ArrayList<String[]> data;
        String[] headers = new String[0];
        data = new ArrayList<String[]>();
        String[] curLine;
        int i = 0;
        int maxlength = 0;

        if (hasHeader && lines.length > 0)
        {
            // The header row is split with the same separators as the data rows, so header
            // positions match column indexes.
            headers = Pattern.compile("[\t\f\r,]").split(lines[i]); //Split the header
            i++;
        }
        for (; i < lines.length; i++)
        {
            curLine = Pattern.compile("[\t\f\r,]").split(lines[i]); //Split the dataset
            // Lines with a single field, such as blank lines, are left out of data but still count
            // toward maxlength.
            if (curLine.length > 1)
            {
                data.add(curLine);
            }
            if (maxlength < curLine.length)
            {
                maxlength = curLine.length; //Maximum number of elements in one line
            }
        }
        // Every entry starts false, and a column is flagged once any row has a non-empty,
        // non-numeric cell in it.
        boolean[] colCheck = new boolean[maxlength]; //Check the invalid column
        Iterator itr = data.iterator();
        //Validate the IDs and find the non-numeric columns
        int d;
        ArrayList checkDup = new ArrayList();
        Integer curHeader;
        Integer ID = null;
        while (itr.hasNext()) //Itrate the iterator
        {
            curLine = (String[])itr.next();
            try
            {
                // Column 0 must parse as an integer in every kept row. The catch also covers parse
                // failures, so an ID such as a or 1.5 rejects the whole import.
                ID = Integer.parseInt(curLine[0]);
                if (checkDup.contains(ID))
                {
                    JOptionPane.showMessageDialog(
                            panel, "Data contain duplicate ID. [" + ID + "]");
                    return null;
                }
                else
                {
                    checkDup.add(ID);
                }
            } catch (Exception ex)
            {
                JOptionPane.showMessageDialog(panel, "Data contain invalid ID.");
                return null;
            }
            // Starts at 1, so column 0 is never flagged and always ends up first in ok. Empty
            // cells, as in 1,,3, are skipped so that a gap does not mark a column non-numeric.
            for (d = 1; d < curLine.length; d++) //Loop through every current line
            {
                if (curLine[d].length() > 0)
                {
                    try
                    {
                        Double.parseDouble(curLine[d]);
                    } catch (Exception ex)
                    {
                        colCheck[d] = true; //Mark the column as non-numeric
                    }
                }
            }
        }
        ArrayList<Integer> ok = new ArrayList<Integer>();
        for (int k = 0; k < colCheck.length; k++) // Loop through every column
        {
            if (!colCheck[k])
            {
                ok.add(new Integer(k)); // Add k into the list
            }
        }
        itr = ok.iterator();
        Dataset newData = new Dataset();
        Double unit;
        Subject subject = null;
        String[] newHeader = new String[ok.size()];
        // ok always holds column 0, so a size of one means only the ID column is numeric.
        if (ok.size() <= 1)
        { //Check for contribution data
            JOptionPane.showMessageDialog(panel, "There is no data to import.");
            return null;
        }
        curHeader = 0;
        if (hasHeader) //If has header
        {
            for (int o = 0; o < ok.size(); o++)
            {
                curHeader = ok.get(o);
                // A header row shorter than a kept data column cannot name that column, so the
                // import stops.
                if (curHeader >= headers.length)
                {
                    JOptionPane.showMessageDialog(panel, "Missing header");
                    return null;
                }
                // Headers are read by their original column index but stored compactly, so
                // newHeader[o] names the o-th kept column.
                newHeader[o] = headers[ok.get(o)].trim(); //filling the array
                if (newHeader[o].length() == 0)
                {
                    // A blank header field falls back to Data plus the compact index, for example
                    // Data2.
                    newHeader[o] = "Data" + o; //If no header is given
                }
            }
        }
        else //If no header is given
        {
            // Without a header row, names are generated from the compact index, with ID first.
            newHeader[0] = "ID";
            for (int o = 1; o < ok.size(); o++)
            {
                newHeader[o] = "Data" + o;
            }
        }
        newData.setHeaders(newHeader);
        //Reading lines into the module
        for (d = 0; d < data.size(); d++)
        {
            // Reset for each row so that every row starts its own subject.
            subject = null;
            curLine = data.get(d);
            // Cells a line lacks, or that are empty, throw and become null. They are kept as null
            // values, so a subject's values line up with the headers when a row has gaps.
            for (int o = 1; o < ok.size(); o++) //Start from first column
            {
                try
                {
                    unit = Double.parseDouble(curLine[ok.get(o)]);
                } catch (Exception ex)
                {
                    unit = null;
                }
                // A subject is created only at the row's first numeric cell, so a row with no
                // value in any kept column adds no subject.
                if (unit != null)
                {
                    //Create subject object and add the ID for each subject
                    if (subject == null)
                    {
                        subject = new Subject();
                        // ok.get(0) is always column 0, which already passed the integer check
                        // above.
                        subject.setID(Integer.parseInt(curLine[ok.get(0)]));
                        // Pads one null for each earlier kept column. A first value in kept column
                        // 3 gets two nulls, so it lands at data index 2.
                        for (int n = 1; n < o; n++)
                        {
                            subject.addData(null); //Empty cells before the first value
                        }
                    }
                }
                // Once the subject exists, every later cell is added, nulls included.
                if (subject != null)
                {
                    subject.addData(unit);
                }
            }
            if (subject != null)
            {
                //Associating subject to dataset
                newData.addSubject(subject);
            }
        }
        return newData;
    }

    private void jbInit() throws Exception
    {
        //Form setup
        this.setSize(new Dimension(630, 506));
        // Modal, so the code that shows this dialog waits until the dispose on Save closes it.
        this.setModal(true);
        this.setTitle("Add New Dataset");
        getContentPane().setLayout(gridBagLayout1);
        nextjButton.setText("Next >>");
        //Sizing the text button
        nextjButton.setMaximumSize(new Dimension(100, 22));
        nextjButton.setMinimumSize(new Dimension(100, 22));
        nextjButton.setPreferredSize(new Dimension(100, 22));
        nextjButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                nextjButton_actionPerformed(e);
            }
        });

        // The center panel sits in row 0 and stretches both ways; the Next button sits in row 1,
        // anchored right at its fixed 100 by 22 size.
        getContentPane().add(centerPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                                                 GridBagConstraints
                                                                 .CENTER, GridBagConstraints
                                                                 .BOTH, new Insets(0, 0, 0, 0), 0, 0));
        getContentPane().add(nextjButton, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                                                 GridBagConstraints
                                                                 .EAST, GridBagConstraints
                                                                 .NONE, new Insets(5, 5, 5, 5), 0, 0));
    }

    private void nextjButton_actionPerformed(ActionEvent e)
    {
        if (centerPanel instanceof NewPublicGoodDatasetPanel) //First step: import the entered data
        {
            NewPublicGoodDatasetPanel data = (NewPublicGoodDatasetPanel)centerPanel;
            // The panel itself is the parent for any error message. A null result keeps the first
            // step showing so the text can be corrected.
            Dataset dataset = importData(data, data.hasHeader(), data.getText());
            if (dataset != null) //If dataset is not null
            {
                getContentPane().remove(centerPanel);
                // The second step gets the same shared list and the parsed dataset.
                centerPanel = new InitialPublicGoodDatasetPanel(datasets, dataset);
                getContentPane().add(centerPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                                                                         GridBagConstraints
                                                                         .CENTER, GridBagConstraints
                                                                         .BOTH, new Insets(0, 0, 0, 0), 0, 0));
                nextjButton.setText("Save");
                // Lays the components out again after the center component is swapped, so the new
                // panel appears.
                centerPanel.validate();
                this.validate();
            }
        }
        else if (centerPanel instanceof InitialPublicGoodDatasetPanel)
        {
            //Second step: build the contribution dataset
            InitialPublicGoodDatasetPanel data = (InitialPublicGoodDatasetPanel)
                                                 centerPanel;
            // Create new dataset
            Dataset newData = new Dataset();
            Dataset oldData = data.getDataset();
            Subject sub = null;
            Subject oldSub = null;
            String[] headers;
            String[] oldHeaders;
            // The combo index counts from the first non-ID header, so it equals the subject data
            // index and maps to header ind + 1.
            int ind = data.getContributionIndex();
            // getGroupSize gives -1 for empty or non-integer text, so this check rejects those as
            // well as zero and negative sizes. The name is checked only after this passes.
            if (data.getGroupSize() > 0)
            {
                headers = new String[2];
                oldHeaders = oldData.getHeaders();
                headers[0] = oldHeaders[0];
                headers[1] = oldHeaders[ind + 1];
                if (data.getDatasetName().length() > 0)
                {
                    newData.setName(data.getDatasetName());
                    newData.setHeaders(headers);
                    for (int i = 0; i < oldData.getSubjectCount(); i++)
                    { //looping through each subject
                        oldSub = oldData.getSubjectByIndex(i);
                        // Each output subject keeps the old ID and only the chosen contribution
                        // value, which is null when that cell was empty.
                        sub = new Subject(oldSub.getID().intValue());
                        sub.addData(oldSub.getDataByIndex(ind));
                        newData.addSubject(sub);
                    }
                }
                else
                {
                    JOptionPane.showMessageDialog(data,
                                                  "Please enter dataset name.");
                    return;
                }
            }
            else
            {
                JOptionPane.showMessageDialog(data, "Please specify group size.");
                return;
            }
            // Grouping runs on the new dataset only after all subjects have been added.
            newData.AssignGroupinOrder(data.getGroupSize());
            datasets.add(newData);
            // Reached only on success; both validation failures return earlier and leave the
            // dialog open.
            this.dispose();
        }

    }

    //Get the dataset
    public ArrayList<Dataset> getDatasets()
    {
        // The list given to the constructor, including any dataset added on Save.
        return datasets;
    }
}
