/*
 * Orders BallFrequency objects by their overdue value from highest to lowest, by subtracting the
 * first from the second; other types throw ClassCastException.
 */
package app.lottery;

import app.lottery.data.BallFrequency;

import java.util.Comparator;

public class DescendingNumberComparator implements Comparator {
    public DescendingNumberComparator() {}


    @Override
    public int compare (Object obj1, Object obj2){
      BallFrequency ballCounter1 =  (BallFrequency) obj1;
      BallFrequency ballCounter2 =  (BallFrequency) obj2;

        int freq = ballCounter2.overdue - ballCounter1.overdue;

        return freq;

    }

}
