/*
 * Stores value in list and returns index plus step, so one call both fills the list and moves a
 * cursor.
 */
package util;

import java.util.List;

public class ListUtils {

    /**
     * Adds value to list and returns index advanced by step.
     */
    public static int addAndAdvance(Integer value, List<Integer> list, int index, int step) {
        list.add(value);
        return index + step;
    }
}
