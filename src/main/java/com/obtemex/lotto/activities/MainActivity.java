/*
 * Home screen: opens the database, loads a banner ad, and may show a configurable popup, a
 * locked-app dialog and an in-app update check before listing the games as cards. The popup's
 * contents and on/off switch come from AppUtils.getDialogConfig. The update check runs only while
 * a stored APP_UPDATE_STATE flag is true, and onActivityResult turns that flag off after a
 * successful result for request 123597. A PreloadTask starts on its own thread while the
 * RecyclerView of game cards is set up, and the activity itself is passed to the card adapter as
 * its GameSelectListener.
 */
package com.obtemex.lotto.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.service.AppUpdateSuccessListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obtemex.lotto.R;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.obtemex.lotto.database.AppDatabase;

import java.util.ArrayList;
import java.util.Objects;

import adapters.GameAdapter;

import app.lottery.ads.AdManager;

import config.DialogConfig;

import util.AppUtils;

import app.lottery.LotteryGames;

import app.dialog.DismissClickListener;
import app.dialog.DismissListener;
import app.dialog.LinkClickListener;
import app.dialog.LockedNotificationDialog;

import preload.PreloadTask;

public class MainActivity extends AppCompatActivity implements GameAdapter.GameSelectListener {

    /*
     * Static variables
     * */
    public static final int DEFAULT_STATE = 0;

    /**
     * Kept so the anonymous navigation listener can start an activity with this activity as
     * context.
     */
    public Context context = this;
    public Handler handler = new Handler();        /* handler of this thread */

    public AppDatabase database;
    public AdView adView;

    public BottomNavigationView bottomNavigation;
    public RecyclerView gameCardsRecyclerView;

    /* GameAdapter object instance responsible for
     * construction and customization of games blocks,
     * (game-cards) on main screen */
    public GameAdapter gameCardsAdapter;

    public String title;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        /*
         * Global database instance
         * */
        database = LotteryGames.initDatabase(this);

        /*
         * Banner Ads
         * */
        adView = findViewById(R.id.gameCardsBannerAdView);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Loads asynchronously; the rest of onCreate does not wait for the banner.
        adView.loadAd(adRequest);

        /* 
         * Show a custom popup 
         * */
        if ((boolean) AppUtils.getDialogConfig(this).enabled) {
            // The config is fetched a second time after the enabled check, and this copy supplies
            // the title, message and listeners.
            DialogConfig dialog = AppUtils.getDialogConfig(this);
            Context appContext = getApplicationContext();

            /* Popup custom modal */
            View msgView = LayoutInflater.from(this).inflate(
                    R.layout.inside_gx_msg,
                    findViewById(R.id.obteMexMsgScrollView)
            );

            AlertDialog.Builder
                    builder = new AlertDialog.Builder(this);
            builder.setView(msgView);

            // The dialog is created before the listeners so they can be given the instance they
            // must dismiss.
            final AlertDialog alertDialog = builder.create();

            final TextView obteMexMsgTitle = (TextView) msgView.findViewById(R.id.insideMsgTitleTextView);
            final TextView obteMexMsgText = (TextView) msgView.findViewById(R.id.insideMsgBodyTextView);
            final Button obteMexMsgActionBtn = (Button) msgView.findViewById(R.id.obteMexMsgActionButton);
            final ImageButton obteMexMsgClose = (ImageButton) msgView.findViewById(R.id.obteMexMsgCloseImageButton);

            // The title and message are read as untyped config values and cast to String, so a
            // non-string value would fail here with a ClassCastException.
            obteMexMsgTitle.setText((String) dialog.title);
            obteMexMsgText.setText((String) dialog.message);
            obteMexMsgActionBtn.setOnClickListener(new LinkClickListener(dialog, this, alertDialog));

            // The close and dismiss listeners are attached after show(); that still works, because
            // clicks and dismissals are delivered later on the UI thread.
            alertDialog.show();

            obteMexMsgClose.setOnClickListener(new DismissClickListener(alertDialog));

            // Runs on any dismissal, whether from the close button, the action button's listener
            // or a tap outside, and receives both the config and the application context.
            alertDialog.setOnDismissListener(new DismissListener(dialog, this, appContext));
        }

        /* Show a locked app modal */
        if (AppUtils.isLocked(this))
            LockedNotificationDialog.show(this, true);

        /*
         * App update
         * */
        boolean appUpdateState;
        // Same lock as GameActivity's preferences write; the flag defaults to false, so no update
        // check runs until something stores true.
        synchronized (AppUtils.class) {
            appUpdateState = getSharedPreferences("APP_UPDATE_STATE", 0).getBoolean("APP_UPDATE_STATE", false);
        }
        if (appUpdateState) {
            Context updateContext = getApplicationContext();
            // Built from the application context; the success listener receives the manager and
            // this activity to act on the update info once it arrives.
            AppUpdateManager manager = AppUpdateManagerFactory.create(updateContext);
            manager.getAppUpdateInfo().addOnSuccessListener(new AppUpdateSuccessListener(manager, this));
        }

        /* ActionBar instance */
        ActionBar actionBar = Objects.requireNonNull(getSupportActionBar());
        // The home screen shows no action bar; requireNonNull throws if the theme provides none.
        actionBar.hide();

        /* The game names to use on cards,
         * buttons, titles, modal windows */
        ArrayList<String> gameNames = LotteryGames.getGameNames();


        /* Components initializing */
        bottomNavigation = (BottomNavigationView) findViewById(R.id.bottomNavigationView);

        /* Disable the bottomBar checked state */
        bottomNavigation.getMenu().setGroupCheckable(0, false, true);

        /*
         * Loading object
         * */
        Thread preloadThread = new Thread(new PreloadTask(this));
        // The preload work runs off the UI thread and may still be running while the card list is
        // being built below.
        preloadThread.start();

        // The activity is passed both as context and as the GameSelectListener that card
        // selections are reported to.
        gameCardsAdapter = new GameAdapter(this, this);
        gameCardsRecyclerView = (RecyclerView) findViewById(R.id.homeGameCardsRecyclerView);

        /* recyclerView
         * elements parameter settings */
        gameCardsRecyclerView.setAdapter(gameCardsAdapter);
        // Vertical, non-reversed list, so cards appear top to bottom in the order of gameNames.
        gameCardsRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)); /* scroll direction */

        /* On load data display */
        gameCardsAdapter.gameNames = gameNames;

        // No reference is kept, so any effect comes from the constructor alone.
        new AdManager(this);

        bottomNavigation.setOnNavigationItemSelectedListener(
            new BottomNavigationView.OnNavigationItemSelectedListener() {
                @Override
                public boolean onNavigationItemSelected(MenuItem item) {
                    // The selected item is not inspected, so every bottom-navigation item opens
                    // the notifications screen; returning true marks the item as handled.
                    startActivity(new Intent(context, NotificationsActivity.class));
                    return true;
                }
            }
        );


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result is acted on only for request code 123597 with RESULT_OK; other codes, or a
        // cancelled result, leave the update flag on, so the check repeats on the next launch.
        super.onActivityResult(requestCode, resultCode, data);

        /*
         * Request code checking and result code
         * the "resultCode == RESULT_OK" is
         * equivalent to "resultCode == -1"
         * */
        if (requestCode == 123597)
            if (resultCode == RESULT_OK)
                /* Disable Flag for check update request */
                AppUtils.setAppUpdateState(this, false);
    }

}
