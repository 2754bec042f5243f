package com.obtemex.lotto.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import b1.f_2;

import app.service.w_2;

import com.google.android.gms.ads.AdView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.obtemex.lotto.R;
import com.obtemex.lotto.database.AppDatabase;

import e.j_2;

import java.util.ArrayList;
import java.util.Objects;

import q2.l_2;

import v2.d_2;

import adapters.GameAdapter;

import w5.i_2;

import ads.AdManager;

import config.DialogConfig;

import utils.AppUtils;

import app.lottery.LotteryGames;

import app.dialog.DismissClickListener;
import app.dialog.DismissListener;
import app.dialog.LinkClickListener;
import app.dialog.LockedNotificationDialog;

import preload.PreloadTask;

/**
 * Home screen: it lists one card per game, shows banner ads and optional popups, and starts the
 * update check when the stored flag is set.
 */
public class MainActivity extends f.e_2 implements GameAdapter.GameSelectListener {

    /*
     * Static variables
     * */
    public static final int DEFAULT_STATE = 0;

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
        d_2 adRequest = new d_2(new d_2.a_2());
        adView.a(adRequest);

        /* 
         * Show a custom popup 
         * */
        if ((boolean) AppUtils.getDialogConfig(this).enabled) {
            DialogConfig dialog = AppUtils.getDialogConfig(this);
            Context appContext = getApplicationContext();

            /* Popup custom modal */
            View msgView = LayoutInflater.from(this).inflate(
                    R.layout.inside_gx_msg,
                    findViewById(R.id.obteMexMsgScrollView)
            );

            // The dialog is built around the inflated view. Its listeners are attached only after
            // show(), so events before that point get no handler.
            androidx.appcompat.app.b_2.a_2
                    builder = new androidx.appcompat.app.b_2.a_2(this);
            builder.b(msgView);

            final androidx.appcompat.app.b_2 alertDialog = builder.a();

            final TextView obteMexMsgTitle = (TextView) msgView.findViewById(R.id.insideMsgTitleTextView);
            final TextView obteMexMsgText = (TextView) msgView.findViewById(R.id.insideMsgBodyTextView);
            final Button obteMexMsgActionBtn = (Button) msgView.findViewById(R.id.obteMexMsgActionButton);
            final ImageButton obteMexMsgClose = (ImageButton) msgView.findViewById(R.id.obteMexMsgCloseImageButton);

            obteMexMsgTitle.setText((String) dialog.title);
            obteMexMsgText.setText((String) dialog.message);
            obteMexMsgActionBtn.setOnClickListener(new LinkClickListener(dialog, this, alertDialog));

            alertDialog.show();

            obteMexMsgClose.setOnClickListener(new DismissClickListener(alertDialog));

            // The dismiss listener fires however the dialog closes, whether by the close button,
            // the action or going back.
            alertDialog.setOnDismissListener(new DismissListener(dialog, this, appContext));
        }

        /* Show a locked app modal */
        if (AppUtils.isLocked(this))
            LockedNotificationDialog.show(this, true);

        /*
         * App update
         * */
        boolean appUpdateState;
        // Same AppUtils.class monitor as the preference write in GameActivity. When the key is
        // missing, this defaults to false, so the update check is skipped.
        synchronized (AppUtils.class) {
            appUpdateState = getSharedPreferences("APP_UPDATE_STATE", 0).getBoolean("APP_UPDATE_STATE", false);
        }
        if (appUpdateState) {
            Context updateContext = getApplicationContext();
            l_2 updateComponent;
            /* Lazily create the shared update component */
            synchronized (w5.d_2.class) {
                if (w5.d_2.a == null) {
                    Context baseAppContext = updateContext.getApplicationContext();
                    // Prefers the application context and falls back to the given context when it
                    // is null.
                    i_2 updateModule = new i_2(baseAppContext != null ? baseAppContext : updateContext, 0);
                    j_2.e(updateModule, i_2.class);
                    w5.d_2.a = new l_2(updateModule);
                }
                updateComponent = w5.d_2.a;
            }
            w5.b_2 manager = (w5.b_2) ((w_2) updateComponent.r).zza();
            h6.l_2 packageUpdate = manager.b();
            packageUpdate.a(h6.e_2.a, new f_2(manager, this));
        }

        /* ActionBar instance */
        f.a_2 actionBar = Objects.requireNonNull(s());
        actionBar.f();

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
        preloadThread.start();

        gameCardsAdapter = new GameAdapter(this, this);
        gameCardsRecyclerView = (RecyclerView) findViewById(R.id.homeGameCardsRecyclerView);

        /* recyclerView
         * elements parameter settings */
        gameCardsRecyclerView.setAdapter(gameCardsAdapter);
        gameCardsRecyclerView.setLayoutManager(new LinearLayoutManager(LinearLayoutManager.VERTICAL, false)); /* scroll direction */

        /* On load data display */
        gameCardsAdapter.gameNames = gameNames;

        new AdManager(this);

        bottomNavigation.setOnNavigationItemSelectedListener(
            new BottomNavigationView.b_2() {
            }
        );


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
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
