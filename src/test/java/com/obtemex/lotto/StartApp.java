/*
 * A runnable walk-through that prints and saves screens and makes no assertions. It builds the
 * splash, waits for the intent that the splash starts, and builds MainActivity from that intent,
 * since Robolectric does not launch started activities by itself. It then waits until the home
 * list has draws and has finished layout before showing it. show() prints the visible text of the
 * window through the recursive print() and draws the decor view into a PNG; the NATIVE graphics
 * mode lets that drawing produce real pixels.
 */
package com.obtemex.lotto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtemex.lotto.activities.MainActivity;
import com.obtemex.lotto.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as a user does (README): the launcher activity against the web API stand-in, on to the
 * home screen, printing what each screen shows and saving a PNG of each under target/.
 * Run with: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("Web API stand-in at " + TestEnv.server().baseUrl());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show("Splash", splash);
        Intent[] next = new Intent[1];
        TestEnv.waitFor(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        RecyclerView cards = home.findViewById(R.id.homeGameCardsRecyclerView);
        // isLayoutRequested turns false once the pending layout pass is done, so the card views
        // exist and have their sizes before the screenshot.
        TestEnv.waitFor(() -> !home.gameCardsAdapter.draws.isEmpty() && !cards.isLayoutRequested());
        show("Home (" + cards.getAdapter().getItemCount() + " game cards)", home);
    }

    private static void show(String title, Activity activity) {
        System.out.println("== " + title + " ==");
        View root = activity.getWindow().getDecorView();
        print(root);
        File png = new File("target/" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // createBitmap throws when the width or height is 0; the catch below turns that into a
            // printed note.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            System.out.println("(screenshot: " + png + ")");
        } catch (Exception | LinkageError e) {
            System.out.println("(no screenshot: " + e + ")");
        }
    }

    private static void print(View view) {
        // Any view that is not VISIBLE is skipped together with its whole subtree, so invisible
        // views are left out as well as gone ones.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
        }
    }
}
