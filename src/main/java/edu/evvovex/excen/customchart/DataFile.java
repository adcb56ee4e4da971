package edu.evvovex.excen.customchart;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * This class will hold a list of all datasets
 * @see Dataset
 */
public class DataFile implements Serializable{
    
    private ArrayList<Dataset> datasets;//list of all data sets
    /**
     * One list of subjects per group, in group order, as loaded for the default dataset.
     */
    private ArrayList[] DefaultGroup;//groups as loaded for the default dataset
    /**
     * inializes class
     */
    public DataFile() {
    }
    
    /**
     * Both references are stored as given, so later changes to the lists show here.
     */
    public DataFile(ArrayList<Dataset> datasets, ArrayList[] DefaultGroup){
        this.datasets = datasets;
        this.DefaultGroup = DefaultGroup;
    }
    
    public ArrayList<Dataset> getDatasets() {
        return datasets;
    }
    
    public void setDatasets(ArrayList<Dataset> datasets) {
        this.datasets = datasets;
    }
    
    public ArrayList[] getDefaultGroup() {
        return DefaultGroup;
    }
    
    public void setDefaultGroup(ArrayList[] DefaultGroup) {
        this.DefaultGroup = DefaultGroup;
    }
}
