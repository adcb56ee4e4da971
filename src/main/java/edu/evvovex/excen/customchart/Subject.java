package edu.evvovex.excen.customchart;

import java.util.ArrayList;

/**
 * <p>
 * Title: Subject
 * </p>
 * <p>
 * Description: The Subject class stores all the data received by a
 * single member.
 * </p>
 * 
 */
public class Subject {

   /** ArrayList data. */
   private ArrayList<Double> data;

   /** ID of this subjet. */
   private Integer ID;

   /** The group number of this subject. */
   private int groupNumber;

   /** Initialize the instance variables of this class. */
   private void initFields() {
      data = new ArrayList<Double>();
   }

   /** Constructs this subject. */
   public Subject() {
      initFields();
   }

   /**
    * Construcrs this subject with the specified ID.
    * 
    * @param ID The ID of this subject
    */
   public Subject(int ID) {
      initFields();
      // Only this constructor sets ID; with the no-argument constructor it stays null until setID
      // is called.
      this.ID = new Integer(ID);
   }

   /**
    * Add the specified data to this subjects data.
    * 
    * @param data A Double to be added to the subjects data array
    */
   public void addData(Double data) {
      this.data.add(data);
   }

   /**
    * Gets this subjects's data array
    * 
    * @return Double[] The array of subject's data
    */
   public Double[] getData() {
      // Returns a new array each call, so changing it does not change the stored list.
      return data.toArray(new Double[0]);
   }

   /**
    * Get the data stored at the specified index.
    * 
    * @param index The index of the data to get
    * @return The data at the specified index
    */
   public Double getDataByIndex(int index) {
      // A negative index passes this check and reaches get, which throws; only indexes at or past
      // the size give null.
      if (data.size() > index) {
         return data.get(index);
      }
      return null;
   }

   /**
    * Gets the size of the data array.
    * 
    * @return Int, the size of the data array
    */
   public int getDataSize() {
      return data.size();
   }

   /**
    * Get the group number for this subject.
    * 
    * @return The group number
    */
   public int getGroupNumber() {
      return groupNumber;
   }

   /**
    * Gets the ID of this subject
    * 
    * @return Integer, Subject ID
    */
   public Integer getID() {
      return ID;
   }

   /**
    * Replaces the subject data with the given data array.
    * 
    * @param data Double[], the data array
    */
   public void setData(Double[] data) {
      // Clearing first makes this a replacement, not an append; a null array throws after the old
      // data is already gone.
      this.data.clear();
      for (int i = 0; i < data.length; i++)
         this.data.add(data[i]);
   }

   /**
    * Sets this subjects group number.
    * 
    * @param groupNumber The group number
    */
   public void setGroupNumber(int groupNumber) {
      this.groupNumber = groupNumber;
   }

   /**
    * Set the ID of this subject
    * 
    * @param ID The ID
    */
   public void setID(Integer ID) {
      this.ID = ID;
   }


}
