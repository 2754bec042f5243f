/*
 * Logs each event code under the AdManager tag, and for any sound code plays a 150 ms beep on the
 * music stream at volume 80; the constructor keeps nothing.
 */
package app.lottery.ads;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.util.Log;

/** Stands in for the analytics service: logEvent hands its code to the log. */
public class AdManager {

    public AdManager(Context context) {
    }

    public void logEvent(int code) {
        Log.i("AdManager", "event " + code);
    }

    /** Plays a short beep; the code is not interpreted. */
    public void playSound(int code) {
        new ToneGenerator(AudioManager.STREAM_MUSIC, 80).startTone(ToneGenerator.TONE_PROP_BEEP, 150);
    }
}
