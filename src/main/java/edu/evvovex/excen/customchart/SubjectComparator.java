package edu.evvovex.excen.customchart;

import java.util.Comparator;

/**
 * <p>
 * Title: Subject Comparator
 * </p>
 * <p>
 * Description: Used to compare subjects by their ID.
 * </p>
 * 
 */
public class SubjectComparator implements Comparator {
   /**
    * Compare two Subjects by their ID's.
    * 
    * @param o1 Subject 1
    * @param o2 Subject 2
    * @return a negative value if o1 < o2, 0 if o1 = o2 or either is not a
    *         Subject, and a positive value if o1 > o2
    */
   @Override
   public int compare(Object o1, Object o2) {
      if (o1 instanceof Subject && o2 instanceof Subject) {
         // Subtraction can overflow for IDs far apart, such as Integer.MIN_VALUE and 1, and flip
         // the sign. A null ID throws.
         return ((Subject) o1).getID().intValue() - (
               (Subject) o2).getID().intValue();
      } else {
         // Mixed or non-Subject pairs compare equal, so sorting leaves their order unchanged.
         return 0;
      }
   }

}
