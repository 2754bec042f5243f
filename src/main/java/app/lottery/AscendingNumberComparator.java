/*
 * Orders BallFrequency objects by their overdue value from lowest to highest, by subtracting the
 * second from the first; other types throw ClassCastException.
 */
package app.lottery;

import app.lottery.data.BallFrequency;

import java.util.Comparator;

public class AscendingNumberComparator implements Comparator {
    public AscendingNumberComparator() {}

    @Override
    public int compare (Object obj1, Object obj2){
        BallFrequency ballCounter1 =  (BallFrequency) obj1;
        BallFrequency ballCounter2 =  (BallFrequency) obj2;
        int freq = ballCounter1.overdue - ballCounter2.overdue;

        return freq;
    }


}
