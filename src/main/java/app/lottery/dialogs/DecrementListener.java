/*
 * Reuses IncrementListener's fields and showTimes, overriding only the click, so the count drops
 * by one but stays at 2 or more, the value SaveOptions starts with.
 */
package app.lottery.dialogs;

import android.view.View;
import android.widget.TextView;

/**
 * Takes one draw off the stubborn range, down to 2.
 */
public class DecrementListener extends IncrementListener {

    public DecrementListener(SaveOptions saveOptions, TextView timesText, TextView rangeText) {
        super(saveOptions, timesText, rangeText);
    }

    @Override
    public void onClick(View view) {
        if (saveOptions.stubbornTimes > 2) saveOptions.stubbornTimes--;
        showTimes();
    }
}
