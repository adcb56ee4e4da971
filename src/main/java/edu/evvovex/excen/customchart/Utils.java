package edu.evvovex.excen.customchart;

import java.util.ArrayList;
import java.util.Iterator;

public class Utils {

	/**
     * Gets the average of the Group Data
     * @return The average group data
     */
    public static Double average(ArrayList group) {
        // Only the first data value of each subject counts, here and in sum, min and max.
        Subject subject = null;
        Iterator itr = null;
        double grp = 0;
        int count = 0;
        Double sub = null;

        itr = group.iterator();
        while (itr.hasNext()) {
           subject = (Subject) itr.next();
           if (subject.getDataSize() > 0) {
              sub = subject.getDataByIndex(0);
              if (sub != null) {
                 grp += sub.doubleValue();
                 count++;
              }
           }
        }

        // Divides by the subjects that have a first value, so a group of 3 with values 2 and 4
        // gives 3.0. A group with no values gives NaN.
        return new Double(grp / count);
     }
    
    /**
     * Gets the sum of the Group Data
     * @return The sum group data
     */
    public static Double sum(ArrayList group) {
        Subject subject = null;
        Iterator itr = null;
        double grp = 0;
        Double sub = null;

        itr = group.iterator();
        while (itr.hasNext()) {
           subject = (Subject) itr.next();
           if (subject.getDataSize() > 0) {
              sub = subject.getDataByIndex(0);
              if (sub != null) {
                 grp += sub.doubleValue();
              }
           }
        }

        // An empty group, or one with no first values, gives 0.0.
        return new Double(grp);
     }
    
    /**
     * Gets the min of the Group Data
     * @return The min group data
     */
    public static Double min(ArrayList group) {
        Subject subject = null;
        Iterator itr = null;
        // Starts at the largest double, so a group with no first values returns Double.MAX_VALUE.
        double minGrp = Double.MAX_VALUE;
        Double sub = null;

        itr = group.iterator();
        while (itr.hasNext()) {
           subject = (Subject) itr.next();
           if (subject.getDataSize() > 0) {
              sub = subject.getDataByIndex(0);
              if (sub != null) {
            	  if (minGrp > sub.doubleValue()) {
            		  minGrp = sub.doubleValue();
            	  }
              }
           }
        }

        return new Double(minGrp);
     }
    
    /**
     * Gets the max of the Group Data
     * @return The max group data
     */
    public static Double max(ArrayList group) {
        Subject subject = null;
        Iterator itr = null;
        // Most negative double, so negative values are also found
        double maxGrp = -Double.MAX_VALUE;
        Double sub = null;

        itr = group.iterator();
        while (itr.hasNext()) {
           subject = (Subject) itr.next();
           if (subject.getDataSize() > 0) {
              sub = subject.getDataByIndex(0);
              if (sub != null) {
            	  if (maxGrp < sub.doubleValue()) {
            		  maxGrp = sub.doubleValue();
            	  }
              }
           }
        }

        // A group with no first values returns -Double.MAX_VALUE.
        return new Double(maxGrp);
     }
}
