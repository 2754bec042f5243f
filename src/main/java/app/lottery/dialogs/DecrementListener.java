package app.lottery.dialogs;

import android.view.View;
import android.widget.TextView;

/**
 * Takes one draw off the stubborn range, down to 2.
 */
public class DecrementListener implements View.OnClickListener {
    public final SaveOptions saveOptions;
    public final TextView timesText, rangeText;

    public DecrementListener(SaveOptions saveOptions, TextView timesText, TextView rangeText) {
        this.saveOptions = saveOptions;
        this.timesText = timesText;
        this.rangeText = rangeText;
    }

    @Override
    public void onClick(View view) {
        if (saveOptions.stubbornTimes > 2) saveOptions.stubbornTimes--;
        timesText.setText(saveOptions.stubbornTimes + "X");
        rangeText.setText("Concurso " + String.valueOf(saveOptions.nextDrawNumber) + " ao " + String.valueOf(saveOptions.nextDrawNumber + saveOptions.stubbornTimes));
    }
}
