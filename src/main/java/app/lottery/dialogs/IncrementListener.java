/*
 * Raises the shared stubbornTimes by one per click, capped at 10, then rewrites the times label
 * and the draw range from SaveOptions; DecrementListener inherits the fields and showTimes.
 */
package app.lottery.dialogs;

import android.view.View;
import android.widget.TextView;

/**
 * Adds one draw to the stubborn range, up to 10.
 */
public class IncrementListener implements View.OnClickListener {
    public final SaveOptions saveOptions;
    public final TextView timesText, rangeText;

    public IncrementListener(SaveOptions saveOptions, TextView timesText, TextView rangeText) {
        this.saveOptions = saveOptions;
        this.timesText = timesText;
        this.rangeText = rangeText;
    }

    @Override
    public void onClick(View view) {
        if (saveOptions.stubbornTimes < 10) saveOptions.stubbornTimes++;
        showTimes();
    }

    /** Shows the times and the range of draws they cover, as the dialog first does. */
    public void showTimes() {
        timesText.setText(saveOptions.stubbornTimes + "X");
        // Example: nextDrawNumber 2500 with stubbornTimes 3 shows "Concurso 2500 ao 2503", the
        // same inclusive range SaveOptionsClickListener stores.
        rangeText.setText("Concurso " + String.valueOf(saveOptions.nextDrawNumber) + " ao " + String.valueOf(saveOptions.nextDrawNumber + saveOptions.stubbornTimes));
    }
}
