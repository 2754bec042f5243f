/*
 * Toggles three containers from the save dialog's radio group so only the chosen option's inputs
 * show: next draw, stubborn range or other draw.
 */
package app.lottery.dialogs;

import android.view.View;
import android.widget.RadioGroup;

import com.obtemex.lotto.R;

/**
 * Shows only the container of the chosen draw option.
 */
public class DrawOptionListener implements RadioGroup.OnCheckedChangeListener {
    public final SaveOptions saveOptions;
    public final View nextGameCont, stubbornCont, otherDrawCont;

    public DrawOptionListener(SaveOptions saveOptions, View nextGameCont, View stubbornCont, View otherDrawCont) {
        this.saveOptions = saveOptions;
        this.nextGameCont = nextGameCont;
        this.stubbornCont = stubbornCont;
        this.otherDrawCont = otherDrawCont;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // All three are set from the same id, so at most one is visible; an id of -1, which
        // RadioGroup reports when the check is cleared, hides them all.
        nextGameCont.setVisibility(checkedId == R.id.nextDrawRadioButton ? View.VISIBLE : View.GONE);
        stubbornCont.setVisibility(checkedId == R.id.stubbornRadioButton ? View.VISIBLE : View.GONE);
        otherDrawCont.setVisibility(checkedId == R.id.otherDrawRadioButton ? View.VISIBLE : View.GONE);
    }
}
