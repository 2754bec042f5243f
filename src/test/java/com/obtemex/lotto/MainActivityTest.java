/*
 * Robolectric tests for the home screen and the message, lock and update flows around it. Each
 * test starts the local API server through TestEnv, snapshots its settings and writes them back
 * afterwards. A test then either places state in the app directly (draws in the database, a saved
 * dialog config, the update flag) or lets the splash screen fetch it from the server. The home
 * activity is then built, and the tests check the game cards, the pop-ups and their buttons, the
 * activities started and, through a temporary security manager, calls to System.exit.
 */
package com.obtemex.lotto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.obtemex.lotto.activities.GameActivity;
import com.obtemex.lotto.activities.MainActivity;
import com.obtemex.lotto.activities.NotificationsActivity;
import com.obtemex.lotto.activities.SplashActivity;

import java.security.Permission;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import api.ApiServer;
import app.lottery.LotteryGames;
import app.lottery.data.GameDao;
import app.lottery.data.NextDraw;
import config.DialogConfig;
import util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Weekday names indexed by Calendar.DAY_OF_WEEK minus one, since that field runs from 1 for
     * Sunday to 7 for Saturday.
     */
    private static final String[] DAYS = {"Domingo", "Segunda", "Terça", "Quarta", "Quinta", "Sexta", "Sábado"};

    private final Application app = RuntimeEnvironment.getApplication();
    private ApiServer api;
    private Properties saved;

    @Before
    public void setUp() throws Exception {
        api = TestEnv.server();
        // Copies the server settings so a test can change them freely; tearDown puts the saved
        // values back with putAll.
        saved = (Properties) api.settings.clone();
    }

    @After
    public void tearDown() {
        api.settings.putAll(saved);
        // The fake update availability is static and would otherwise carry into the next test.
        AppUpdateManagerFactory.setUpdateAvailable(false);
    }

    @Test
    public void cardsShowNextDrawDayAndPrizeAndOpenTheGame() throws Exception {
        // Draws dated today, tomorrow and three days on, plus a fourth on that same later day
        // whose date text is then replaced by free text.
        Calendar day = Calendar.getInstance();
        NextDraw today = draw("Mega-Sena", day, "12.000.000,00");
        day.add(Calendar.DAY_OF_MONTH, 1);
        NextDraw tomorrow = draw("Lotofácil", day, "1.700.000,00");
        day.add(Calendar.DAY_OF_MONTH, 2);
        NextDraw later = draw("Quina", day, "700.000,00");
        NextDraw unknown = draw("Timemania", day, "3.000.000,00");
        unknown.drawDate = "a definir";
        GameDao dao = LotteryGames.initDatabase(app).getGameDao();
        // The insert runs off the main thread and completes before the activity is built, so the
        // adapter can load all four draws.
        TestEnv.offMain(() -> { dao.insertNextDraws(today, tomorrow, later, unknown); return null; });

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Cards load their draws in the background, so the test waits for the adapter to hold all
        // four.
        TestEnv.waitFor(() -> main.gameCardsAdapter.draws.size() == 4);
        RecyclerView cards = layOut(main);
        // All seven games get a card in a fixed order, whether or not they have a draw. Draws are
        // matched by game name, so Timemania's free-text date lands on card 4 and Lotomania's card
        // 3 has none.
        assertEquals(7, cards.getChildCount());
        String[] names = {"M.SENA", "L.FÁCIL", "Q.NA", "L.MANIA", "T.MANIA", "D.SENA", "D.SORTE"};
        for (int i = 0; i < 7; i++) assertEquals(names[i], text(cards.getChildAt(i), R.id.gameNameTxt));
        // Today and tomorrow get relative labels, and the jackpot 12.000.000,00 is shown as R$ 12
        // milhões. Three days ahead shows the weekday name taken from DAYS.
        assertEquals("Hoje", text(cards.getChildAt(0), R.id.nextDrawDayTextView));
        assertEquals("R$ 12 milhões", text(cards.getChildAt(0), R.id.nextDrawJackpotTextView));
        assertEquals("Amanhã", text(cards.getChildAt(1), R.id.nextDrawDayTextView));
        assertEquals(DAYS[day.get(Calendar.DAY_OF_WEEK) - 1], text(cards.getChildAt(2), R.id.nextDrawDayTextView));
        // A date string that is not a dd/MM/yyyy date is shown unchanged.
        assertEquals("a definir", text(cards.getChildAt(4), R.id.nextDrawDayTextView));
        // each card colours its own background, not the drawable state the cards share
        LayerDrawable background = (LayerDrawable) cards.getChildAt(0).findViewById(R.id.cardConstrain).getBackground();
        assertEquals(ContextCompat.getColor(main, R.color.megasenaBg1),
                ((GradientDrawable) background.findDrawableByLayerId(R.id.cardBackground1)).getColor().getDefaultColor());

        // Clicking a card starts the game screen with that card's game name as the gameName extra.
        cards.getChildAt(1).findViewById(R.id.cardConstrain).performClick();
        Intent game = shadowOf(main).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertEquals("Lotofácil", game.getStringExtra("gameName"));
    }

    @Test
    public void quietHomeWithoutDrawsActiveMessageLockOrUpdateFlag() throws Exception {
        // A saved message that is disabled, and an update reported as available while no update
        // flag is stored, should leave the home screen with no pop-up and no update flow.
        DialogConfig off = message("info", "", false);
        off.enabled = false;
        AppUtils.saveConfig(app, off);
        AppUpdateManagerFactory.setUpdateAvailable(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        // Mega-Sena has no stored draw in this test, so its day and jackpot lines are hidden
        // rather than shown empty.
        View card = layOut(main).getChildAt(0);
        assertEquals(View.GONE, card.findViewById(R.id.nextDrawDayTextView).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.nextDrawJackpotTextView).getVisibility());
    }

    @Test
    public void serverMessagePopupOpensItsLinkAndIsNotShownAgain() throws Exception {
        // Server-side message settings that the splash copies into the saved dialog config.
        api.settings.setProperty("active", "true");
        api.settings.setProperty("title", "Novidades");
        api.settings.setProperty("body", "Veja os resultados no site.");
        api.settings.setProperty("type", "link");
        api.settings.setProperty("payload", "https://www.example.com/news");
        api.settings.setProperty("closeApp", "false");
        // Blocks until the splash has stored the message as enabled, so the home screen built next
        // has it to show.
        runSplashUntil(() -> AppUtils.getDialogConfig(app).enabled);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertEquals("Novidades", text(popup.getWindow().getDecorView(), R.id.insideMsgTitleTextView));
        assertEquals("Veja os resultados no site.", text(popup.getWindow().getDecorView(), R.id.insideMsgBodyTextView));
        // For the link type, the action button starts an activity whose data is the payload URI
        // and whose package is unset, so any app may handle it. It also closes the pop-up.
        popup.findViewById(R.id.obteMexMsgActionButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(Uri.parse("https://www.example.com/news"), link.getData());
        assertNull(link.getPackage());
        assertFalse(popup.isShowing());

        // Building a second home screen adds no dialog, so the latest one is still the first
        // pop-up: the message is not shown again.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertSame(popup, ShadowDialog.getLatestDialog());
    }

    @Test
    public void messageButtonsByTypeAndCloseButton() throws Exception {
        // An info message's action button only dismisses the pop-up and ignores the URL.
        AppUtils.saveConfig(app, message("info", "https://www.example.com/", false));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.obteMexMsgActionButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(popup.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());

        // A link into the store is sent to the store app by setting its package on the intent.
        AppUtils.saveConfig(app, message("link", "https://play.google.com/store/apps/details?id=org.example", false));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog storePopup = ShadowDialog.getLatestDialog();
        storePopup.findViewById(R.id.obteMexMsgActionButton).performClick();
        assertEquals("com.android.vending", shadowOf(main).getNextStartedActivity().getPackage());

        // The close button dismisses without opening anything and also turns the saved message
        // off.
        AppUtils.saveConfig(app, message("link", "https://www.example.com/", false));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog closed = ShadowDialog.getLatestDialog();
        closed.findViewById(R.id.obteMexMsgCloseImageButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(closed.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(AppUtils.getDialogConfig(app).enabled);
    }

    @Test
    public void messageWithExitAppClosesTheApp() throws Exception {
        // With exitApp set, closing the message finishes the activity and calls System.exit.
        AppUtils.saveConfig(app, message("link", "https://www.example.com/", true));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View close = ShadowDialog.getLatestDialog().findViewById(R.id.obteMexMsgCloseImageButton);
        assertExits(close::performClick);
        assertTrue(main.isFinishing());
    }

    @Test
    public void lockedAppShowsServerMessageAndExitsOnClose() throws Exception {
        // The splash reads state and msg from the server and stores the lock together with its
        // text.
        api.settings.setProperty("state", "notOk");
        api.settings.setProperty("msg", "Aplicativo em manutenção");
        runSplashUntil(() -> AppUtils.isLocked(app));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog locked = ShadowDialog.getLatestDialog();
        assertTrue(locked.isShowing());
        assertEquals("Aplicativo em manutenção", text(locked.getWindow().getDecorView(), R.id.msgBodyTextView));
        // Dismissing the lock dialog finishes the activity and calls System.exit.
        assertExits(locked::dismiss);
        assertTrue(main.isFinishing());
    }

    @Test
    public void updateFlagStartsImmediateFlowAndResultOkClearsIt() {
        // The flow starts only when the stored update flag and an available update are both
        // present; the quiet-home test has the second without the first.
        AppUtils.setAppUpdateState(app, true);
        AppUpdateManagerFactory.setUpdateAvailable(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult flow = shadowOf(main).getNextStartedActivityForResult();
        // The immediate flow is started for a result with this request code, and feeding RESULT_OK
        // back clears the stored flag.
        assertEquals(123597, flow.requestCode);
        shadowOf(main).receiveResult(flow.intent, Activity.RESULT_OK, null);
        // The default of true means a missing key also fails the check; only a stored false
        // passes.
        assertFalse(app.getSharedPreferences("APP_UPDATE_STATE", 0).getBoolean("APP_UPDATE_STATE", true));
    }

    @Test
    public void bottomNavigationOpensNotifications() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The notifications item in the bottom navigation starts NotificationsActivity once the
        // looper runs.
        main.findViewById(R.id.notificationsMenuItem).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NotificationsActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Builds a draw with its date written as dd/MM/yyyy in a fixed locale, so the text does not
     * depend on the machine's default locale.
     */
    private static NextDraw draw(String game, Calendar day, String jackpot) {
        NextDraw d = new NextDraw();
        d.gameName = game;
        d.drawNumber = 100;
        d.drawDate = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH).format(day.getTime());
        d.drawJackpot = jackpot;
        return d;
    }

    /**
     * A message with both enabled and shown set; type and url decide what the action button does,
     * and exitApp decides whether closing ends the app.
     */
    private static DialogConfig message(String type, String url, boolean exitApp) {
        DialogConfig c = new DialogConfig();
        c.enabled = c.shown = true;
        c.exitApp = exitApp;
        c.title = "Aviso";
        c.message = "Mensagem";
        c.type = type;
        c.url = url;
        return c;
    }

    /** Lays out every card (the screen shows only a few). */
    private static RecyclerView layOut(MainActivity main) {
        RecyclerView cards = main.findViewById(R.id.homeGameCardsRecyclerView);
        // An exact 20000-pixel height leaves room for every card, so getChildAt reaches all seven
        // instead of only the visible ones.
        cards.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        cards.layout(0, 0, 1080, 20000);
        return cards;
    }

    private static String text(View parent, int id) {
        // Throws if the id is missing from parent or is not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Runs the splash against the server until cond holds and the splash is done. */
    private void runSplashUntil(BooleanSupplier cond) throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash finishes after starting its next screen, so waiting for both means the
        // fetched state is stored and the splash is done with it.
        TestEnv.waitFor(() -> cond.getAsBoolean() && splash.isFinishing());
        // Drains the application's queue of started activities so the splash's launches do not
        // linger there for later checks.
        while (shadowOf(app).getNextStartedActivity() != null) { }
    }

    /**
     * A private type, so that only the refusal thrown from checkExit is caught and any other
     * SecurityException still fails the test.
     */
    private static final class ExitCalled extends SecurityException { }

    /** Expects action to lead (on the main looper) to System.exit, which is refused. */
    private static void assertExits(Runnable action) {
        SecurityManager old = System.getSecurityManager();
        // Allows every permission, including putting the old manager back, but refuses any exit by
        // throwing ExitCalled.
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkExit(int status) { throw new ExitCalled(); }
        });
        try {
            action.run();
            // The exit may be posted rather than called at once, so the main looper is run before
            // the test declares failure.
            shadowOf(Looper.getMainLooper()).idle();
            fail("System.exit not called");
        } catch (ExitCalled expected) {
        } finally {
            // Always put back, even when fail throws, so later tests run without the refusing
            // manager.
            System.setSecurityManager(old);
        }
    }
}
