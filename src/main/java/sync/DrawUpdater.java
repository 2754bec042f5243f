package sync;

import android.content.Context;
import android.os.Handler;

import com.obtemex.lotto.database.AppDatabase;

import app.lottery.LotteryGames;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.AppUtils;

/**
 * Starts the web fetches for draws and stores their results. The three-argument constructor sets
 * database and listener. The two-argument one leaves them null and sets activity instead, so each
 * task needs the matching constructor.
 */
public class DrawUpdater {
    public Context context;
    public ActivityHolder activity;
    public AppDatabase database;
    public UpdateListener listener;
    public Handler handler;

    public DrawUpdater(AppDatabase database, Context context, UpdateListener listener) {
        this.database = database;
        this.context = context;
        // The Handler binds to the Looper of the constructing thread, which must have one. Every
        // request is built and enqueued on that thread.
        this.handler = new Handler();
        this.listener = listener;
    }

    public DrawUpdater(Context context, ActivityHolder activity) {
        this.context = context;
        this.activity = activity;
        this.handler = new Handler();
    }

    /**
     * Fetches the draw result for a given game.
     *
     * @param gameName The name of the game whose draw result is to be fetched.
     */
    public void fetchDrawResult(String gameName) {
        new Thread(new DrawResultTask(this, gameName)).start();
    }

    /**
     * Fetches information of next draws in all games.
     */
    public void fetchNextDraws() {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // The database read runs on this new thread; only building and enqueuing the
                // request is posted to the handler.
                double expirationDate = database.getGameDao().getExpirationDate("next_draws", "allGames");
                if (!isNotExpired(DrawUpdater.this, expirationDate))  {
                    // Every path ends with onUpdateDone("next_draws"): not due, parse failure,
                    // request error, or after NextDrawsSaveTask finishes.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onUpdateDone("next_draws");
                        }
                    });
                    return;
                }

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        StringRequest request = new StringRequest(
                                1,
                                "https://draws.example/api/next-draws.php",
                                new Response.Listener<String>() {
                                    @Override
                                    public void onResponse(String response) {
                                        try {
                                            JSONObject jObj = new JSONObject(response);

                                            // Saved before the data is parsed, so a bad data field
                                            // still delays the next fetch until this time.
                                            Double expirationDate = jObj.getDouble("expirationDate");
                                            saveExpiration(DrawUpdater.this, "next_draws", "allGames", expirationDate);

                                            String state = jObj.getString("state");
                                            String msg = jObj.getString("msg");
                                            if (state.equals("notOk")) {
                                                AppUtils.saveAppState(context, true, msg);
                                            }

                                            JSONArray data = new JSONArray(jObj.get("data").toString());
                                            new Thread(new NextDrawsSaveTask(DrawUpdater.this, data)).start();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                            listener.onUpdateDone("next_draws");
                                        }
                                    }
                                },
                                new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        listener.onUpdateDone("next_draws");
                                    }
                                }
                        ) {
                            @Override
                            public Map<String, String> getParams() {
                                Map<String, String> params = new HashMap<>();
                                params.put("source", "app-com.example.app-" + AppUtils.getAppVersion());
                                params.put("userId", AppUtils.getUserId(context));
                                params.put("userToken", AppUtils.getUserToken(context));
                                return params;
                            }
                        };

                        RequestQueues.getInstance(context).addToRequestQueue(request);
                    }
                });
            }

        }).start();
    }

    /**
     * Saves the expiration date on a new thread.
     * If a record for both keys exists and its expiration date is at least 10, the expiration date is updated.
     * Otherwise a new record is inserted into the database.
     *
     * @param updater        The DrawUpdater instance.
     * @param gameName       The first key of the record (the data group).
     * @param drawType       The second key of the record (the game name).
     * @param expirationDate The expiration date to be saved.
     */
    public static void saveExpiration(final DrawUpdater updater, final String gameName, final String drawType, final double expirationDate) {
        new Thread(new ExpirationSaveTask(updater, gameName, drawType, expirationDate)).start();
    }

    /**
     * Returns true if no expiration date is given or the given expiration date
     * is not later than the current time (both as yyMMddHHmm), false otherwise.
     * Callers only fetch new data from the web service when this returns true.
     *
     * @param expirationDate The expiration date.
     * @return Returns true if the data should be fetched again, false otherwise.
     */
    public static boolean isNotExpired(DrawUpdater updater, Double expirationDate) {
        String selectedGame = LotteryGames.selectedGame;
        // Callers in this package pass a primitive double, which boxes to a non-null value.
        if (expirationDate != null)  {
            double expiration = expirationDate;
            // current time as yyMMddHHmm
            int year = Math.abs(Calendar.getInstance().get(Calendar.YEAR)) % 100;
            // Calendar.MONTH is zero-based, hence the +1.
            int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
            int day = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
            int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
            int min = Calendar.getInstance().get(Calendar.MINUTE);
            // Example: yy 7, MM 11, dd 5, HH 9, mm 30 gives 711050930. The stored expirationDate
            // must use the same yyMMddHHmm number for the comparison to hold.
            double now = (year * Math.pow(10, 8)) +
                    (month * Math.pow(10, 6)) +
                    (day * Math.pow(10, 4)) +
                    (hour * Math.pow(10, 2)) + min;

            // Equal values count as due, so data expiring in the current minute is fetched again.
            return (expiration <= now);
        } else {
            return true;
        }
    }

    /**
     * Interface for callback methods after data updated.
     */
    public interface UpdateListener {
        /**
         * dataGroupUpdated is "next_draws" or "draw_result" from those flows, and an empty string
         * from the ball frequency flow.
         */
        void onUpdateDone(String dataGroupUpdated);
    }

    public interface ActivityHolder {}

}
