package com.obtemex.lotto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.obtemex.lotto.activities.MainActivity;
import com.obtemex.lotto.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

import app.lottery.LotteryGames;
import util.AppUtils;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void splashFetchesDataAndOpensHome() throws Exception {
        TestEnv.server().settings.setProperty("active", "true");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent[] next = new Intent[1];
        TestEnv.waitFor(() -> (next[0] = app.getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(7, (int) TestEnv.offMain(() -> LotteryGames.database.getGameDao().getAllNextDraws().size()));
        TestEnv.waitFor(() -> (Boolean) AppUtils.getDialogConfig(splash).enabled);
    }
}
