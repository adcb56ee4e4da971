package edu.evvovex.excen.customchart;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * This class holds a dataset: its headers, subjects and groups
 * @see Subject
 * @see DatasetTableModel
 */
public class Dataset implements Serializable{
    // <editor-fold defaultstate="collapsed" desc="Fields">
    private String[] headers;
    private ArrayList<ArrayList> groups;
    private Map<Integer, Subject> subjects;
    private int maxDataSize;
    private ArrayList<Subject> data;
    private String name;
    // </editor-fold>
    //Initializes fields
    private void initFields(){
        groups = new ArrayList<ArrayList>();
        data = new ArrayList<Subject>();
        maxDataSize = 0;
        subjects = new LinkedHashMap<Integer, Subject>();
    }
    /**
     * Creates a new instance of Dataset
     */
    public Dataset() {
        initFields();
    }
    // Assigns groups matching those of another dataset; leftover subjects form one extra group
    public void AssignGroupBasedOnDataset(Dataset dataset){
        groups.clear();
        ArrayList[] grps = dataset.getGroups();
        ArrayList oGroup = null;
        ArrayList nGroup = null;
        Subject oSub = null;
        Subject nSub = null;
        ArrayList all = new ArrayList();//keep track of all subjects
        for(int g=0; g<grps.length; g++){
            oGroup = grps[g];
            nGroup = new ArrayList();
            Iterator itr = oGroup.iterator();
            while(itr.hasNext()){
                oSub = (Subject)itr.next();
                // Subjects are matched by ID only; the members added are this dataset's own
                // Subject objects.
                nSub = subjects.get(oSub.getID());
                if(nSub!=null){//dataset has the subject
                    nGroup.add(nSub);
                    nSub.setGroupNumber(g+1);//dont put 0
                    all.add(nSub);
                }
            }
            groups.add(nGroup);
        }
        //add remaining subject as one group
        nGroup = new ArrayList();
        //loop thru all subject
        Iterator itr = subjects.values().iterator();
        while(itr.hasNext()){
            oSub = (Subject) itr.next();
            // Only subjects left out of every matched group fall into the extra group.
            if(!all.contains(oSub)){//if not added earlier
                nGroup.add(oSub);
                // The extra group's number is one past the matched groups, e.g. 3 matched groups
                // give number 4.
                oSub.setGroupNumber(groups.size() + 1);
            }
        }
        if(nGroup.size() > 0){//must have at least one subject
        groups.add(nGroup);
        }
    }
    /**
     * Like AssignGroupBasedOnDataset, but subjects not found in any given group get no group and
     * keep their old group number.
     */
    public void AssignGroupBasedOnTheseGroups(ArrayList[] grps){
          groups.clear();
        ArrayList oGroup = null;
        ArrayList nGroup = null;
        Subject oSub = null;
        Subject nSub = null;
        ArrayList all = new ArrayList();//keep track of all subjects
        for(int g=0; g<grps.length; g++){
            oGroup = grps[g];
            nGroup = new ArrayList();
            Iterator itr = oGroup.iterator();
            while(itr.hasNext()){
                oSub = (Subject)itr.next();
                nSub = subjects.get(oSub.getID());
                if(nSub!=null){//dataset has the subject
                    nGroup.add(nSub);
                    nSub.setGroupNumber(g+1);//dont put 0
                    all.add(nSub);
                }
            }
            // A group is added even when none of its subjects exist here, so it can be empty.
            groups.add(nGroup);
        }        
    }
    // <editor-fold defaultstate="collapsed" desc="Assign Group Method">
    /**
     * Assigns all members in a group in order
     * @param groupSize size of groups
     */
    public void AssignGroupinOrder(int groupSize){
        ArrayList<Subject> sortedValues = new ArrayList<Subject>(subjects.values());
        // Order comes from SubjectComparator, so group numbers follow that order.
        Collections.sort(sortedValues, new SubjectComparator());
        groupSubject(sortedValues, groupSize);
    }
    /**
     * Assigns all members in a group randomly
     * @param groupSize size of groups
     */
    public void RandomAssignGroup(int groupSize){
         // Shuffles a new array, so the insertion order of the subject map is left unchanged.
         List<Subject> random = Arrays.asList(subjects.values().toArray(new Subject[0]));
         Collections.shuffle(random);
         groupSubject(random, groupSize);
    }
    // </editor-fold>
    /**
     * Adds a loaded group to the existing groups
     * @param group Group to add
     */
    public void addGroup(ArrayList group) {
        groups.add(group);
    }
    /**
     * Adds a subject the existing subjects
     * @param subject Subject to add
     */
    public void addSubject(Subject subject) {
        // A subject with an ID already present replaces the earlier one in place, keeping its
        // position.
        subjects.put(subject.getID(), subject);
        // maxDataSize only grows; it is not lowered when a subject is replaced by a shorter one.
        if(subject.getDataSize() > maxDataSize) {
            maxDataSize = subject.getDataSize();
        }
    }
    /**
     * This is a private method that distributes data into groups.
     * It is called by AssignGroupinOrder and RandomAssignGroup
     * @param subjects All members who should be in the subject
     * @param groupsize size of groups
     */
    private void groupSubject(Collection<Subject> subjects, int groupsize) {
        // Existing groups are dropped and group numbers restart at 1.
        groups.clear();
        ArrayList<Subject> group = null;
        Iterator itr = subjects.iterator();
        Subject cur = null;
        int groupNumber = 0;
        while(itr.hasNext()) {
            group = new ArrayList<Subject>();
            groupNumber++;
            // The last group takes the remainder, e.g. 7 subjects with size 3 give groups of 3, 3
            // and 1.
            for(int i = 0; i < groupsize && itr.hasNext(); i++) {
                cur = (Subject)itr.next();
                cur.setGroupNumber(groupNumber);
                group.add(cur);
            }
            groups.add(group);
        }
    }
    /**
     * Getters and setters
     */
    public ArrayList[] getGroups() {
        // The array is new, but it holds the same list objects as this dataset.
        return groups.toArray(new ArrayList[0]);
    }
    
    public String[] getHeaders() {
        return headers;
    }
    
    public int getMaxDataSize() {
        return maxDataSize;
    }
    
    public String getName() {
        return name;
    }
    
    public Subject getSubjectByIndex(int index) {
        // Index follows insertion order of the subject map; beyond the count this returns null.
        Subject[] subs = this.subjects.values().toArray(new Subject[0]);
        if(subs.length > index) {
            return subs[index];
        } else {
            return null;
        }
    }
    
    public int getSubjectCount() {
        return subjects.size();
    }
    
    public Subject[] getSubjects() {
        return this.subjects.values().toArray(new Subject[0]);
    }
    
    public boolean hasGroup() {
        if(groups.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Each given list is stored as is; subjects' group numbers are not updated.
     */
    public void setGroups(ArrayList[] groups) {
        this.groups.clear();
        for(int i = 0; i < groups.length; i++) {
            this.groups.add(groups[i]);
        }
    }
    
    public void setHeaders(String[] headers) {
        this.headers = headers;
    }
    
    public void setName(String name) {
        this.name = name;
    }
    
    public void setSubjects(Subject[] subjects) {
        // Subjects already in the map are kept; the given ones are added or replace by ID.
        this.data.clear();
        for(int i = 0; i < subjects.length; i++) {
            this.addSubject(subjects[i]);
        }
    }
    
}
