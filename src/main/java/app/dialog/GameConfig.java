/*
 * Serializable holder for one game's name, notification switch and threshold. Its toString renders
 * the three values as a JSON object string.
 */
package app.dialog;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class GameConfig implements Serializable{

    //////////////
    // Property //
    //////////////

    public String gameName;
    public boolean notificationActivated;
    public float thresholdValue;

    //////////////////
    // Constructors //
    //////////////////

    public GameConfig(String gameName, boolean notificationActivated, float thresholdValue) {
        this.gameName = gameName;
        this.notificationActivated = notificationActivated;
        this.thresholdValue = thresholdValue;
    }

    ////////////////
    // Override  //
    ////////////////

    @Override
    public String toString() {
        JSONObject jo = new JSONObject();
        try {
            jo.put("gameName", gameName);
            // The JSON key isNotificationActivated differs from the field name, so readers of this
            // string must use that key.
            jo.put("isNotificationActivated", notificationActivated);
            jo.put("thresholdValue", thresholdValue);

        } catch (JSONException e) {
            // put throws for a NaN or infinite thresholdValue. The error is only printed, and the
            // string still holds the keys added before it.
            e.printStackTrace();
        }

        return jo.toString();
    }
}
