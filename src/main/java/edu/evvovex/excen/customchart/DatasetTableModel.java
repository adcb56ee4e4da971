/*
 * Shows a Dataset as a Swing table with one row per subject, in the dataset's subject order. The
 * first column is the ID. When the dataset has groups, a group-number column follows it. Then come
 * as many data columns as the longest subject's data. Every method reads the dataset live, but
 * listeners are notified only when setDataset swaps the dataset.
 */
package edu.evvovex.excen.customchart;

import javax.swing.table.AbstractTableModel;

/**
 * Table model showing a dataset as a flat table
 */
public class DatasetTableModel extends AbstractTableModel {
    
    private Dataset data;

    public DatasetTableModel(Dataset data) {
        this.data = data;
    }

    /**
     * Example: maxDataSize 5 gives 7 columns with groups (ID, group, 5 data) and 6 without.
     */
    public int getColumnCount() {
        if(data.hasGroup())
        {
            return data.getMaxDataSize() + 2;
        }
        else
        {
            return data.getMaxDataSize() + 1;
        }
    }

    @Override
    public String getColumnName(int columnIndex) {
        // With groups, header 0 names the ID column, column 1 is the inserted group column, and
        // column n≥2 takes header n-1, so column 3 is named by headers[2].
        if (data.hasGroup()) {
            switch(columnIndex) {
                case 0: {
                    // Header 0 is used for the ID column whenever there is one.
                    if(data.getHeaders().length > 0) {
                        return data.getHeaders()[0];
                    } else {
                        // Reached only when the headers array is empty.
                        return "Group Number";
                    }
                }
                case 1: {
                    return "Group Number";
                }
                default: {
                    if(columnIndex - 1 < data.getHeaders().length) {
                        return data.getHeaders()[columnIndex - 1];
                    } else {
                        return null;
                    }
                }
            }
        } else {
            // Without groups, column and header indices match one to one; columns past the headers
            // get a null name.
            if(columnIndex < data.getHeaders().length) {
                return data.getHeaders()[columnIndex];
            } else {
                return null;
            }
        }
    }

    public int getRowCount() {
        return data.getSubjectCount();
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        if(data.getSubjectCount() > rowIndex) {
            // Each lookup copies all subjects into an array, so each cell costs time linear in the
            // subject count.
            Subject subject = data.getSubjectByIndex(rowIndex);
            if (data.hasGroup()) {
                switch(columnIndex) {
                    case 0 :{
                        return subject.getID();
                    }
                    case 1 : {
                        return new Integer(subject.getGroupNumber());
                    }
                    default: {
                        // The data index is the column minus 2. A subject shorter than maxDataSize
                        // shows empty trailing cells: with 3 values, column 5 asks for index 3 and
                        // gets null.
                        if (subject.getDataSize()> columnIndex - 2) {
                            return subject.getDataByIndex(columnIndex - 2);
                        } else {
                            return null;
                        }
                    }
                }
            } else {
                switch(columnIndex) {
                    case 0 :{
                        return subject.getID();
                    }
                    default: {
                        // The same padding rule applies here, with the data offset by 1 because
                        // there is no group column.
                        if (subject.getDataSize() > columnIndex - 1) {
                            return subject.getDataByIndex(columnIndex - 1);
                        } else {
                            return null;
                        }
                    }
                }
            } 
        } else {
            return null;
        }
    }

    public void setDataset(Dataset data) {
        this.data = data;
        // The column count may change with the new dataset; listeners are told the structure changed.
        this.fireTableStructureChanged();
    }
}
