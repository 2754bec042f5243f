package com.obtemex.lotto.activities;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.a0_2;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.obtemex.lotto.R;
import com.obtemex.lotto.database.AppDatabase;

import java.util.Objects;

import adapters.GameTypePagerAdapter;
import app.dialog.LockedNotificationDialog;
import app.lottery.LotteryGames;
import utils.AppUtils;
import v2.d_2;
import v2.i_2;

public class GameActivity extends f.e_2 {

  public Context context = this;
  public Activity activity = this;
  public AppDatabase database;
  public TabLayout tabLayout;
  public ViewPager2 viewPager;
  private Bundle bundle = new Bundle();
  public String gameName;
  private Handler handler = new Handler();

  public d3.a_2 interstitialAd;


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_game);

    /* Load new interstitial ads */
    d_2 adRequest = new d_2(new d_2.a_2());
    // Loads asynchronously. interstitialAd stays null until the load succeeds and is reset to null
    // on failure, so the tab listener shows an ad only after a successful load.
    d3.a_2.a(context, "ca-app-pub-0000000000000000/0000000000", adRequest, new d3.b_2() {
      @Override
      public void a(i_2 loadAdError) {
        interstitialAd = null;
      }

      @Override
      public void b(Object obj) {
        interstitialAd = (d3.a_2) obj;
        interstitialAd.b(new InterstitialCallback(this));
      }
    });

    if (AppUtils.isLocked(this))
      LockedNotificationDialog.show(this, true);

    // The intent must carry "gameName". The value is used below for config lookups and with
    // equals(), which throws on null.
    gameName =
        LotteryGames.selectedGame =
            getIntent().getStringExtra("gameName");

    /* Remember the last opened game */
    Context applicationContext = getApplicationContext();
    String lastGameName = gameName;
    // Uses the same AppUtils.class monitor as the preference read in MainActivity. That keeps this
    // write and that read from interleaving within the process.
    synchronized (AppUtils.class) {
      // Mode 0 is Context.MODE_PRIVATE. The file and the key share one name.
      SharedPreferences.Editor editor = applicationContext.getSharedPreferences("LAST_GAME_NAME", 0).edit();
      editor.putString("LAST_GAME_NAME", lastGameName);
      editor.apply();
    }

    /* Set the status bar color */
    Window window = getWindow();
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    Object colorLock = d0.a_2.a;
    window.setStatusBarColor(
        d0.a_2.c_2.a(context, (int) LotteryGames.getConfigValue(gameName,"ballColorSelected")));

    /* action bar customization */
    Objects.requireNonNull(s()).i(new ColorDrawable(d0.a_2.c_2.a(context, (int) LotteryGames.getConfigValue(gameName,"ballColorSelected"))));

    f.a_2 actionBar = s();

    /*
     * lock the ActionBar for show a customization title
     * */
    if (actionBar != null) {
      /* show only the custom view instead of the default title element */
      actionBar.m(16);
      actionBar.j(R.layout.action_bar_title);        /* load the title bar */
      /* xml/custom view */
      TextView actionBarTextView = actionBar.c().findViewById(R.id.action_bar_title);
      actionBarTextView.setText(LotteryGames.getShortName(gameName));                  /* custom title/text */

      actionBar.o(true);
      actionBar.l(true);
      actionBar.n(true);
    }

    database = LotteryGames.initDatabase(context);

    // s() must return an action bar, or requireNonNull throws a NullPointerException.
    Objects.requireNonNull(s()).q(gameName);

    /* Game container factory */
    tabLayout = (TabLayout) findViewById(R.id.gameTopTabMenu);
    viewPager = (ViewPager2) findViewById(R.id.view2GameContainer);

    /**
     * Game exclusions from tab menu
     */
    if (gameName.equals("Timemania")) {
      tabLayout.j(0);
      tabLayout.j(0);

    } else if (gameName.equals("Super Sete")) {
      tabLayout.j(0);
      tabLayout.j(0);
      tabLayout.j(1);
    }

    /**
     * Adapter
     */
    a0_2 fm =                               //FragmentManager
        o();
    GameTypePagerAdapter gameTypePagerAdapter =                 // Pager Adapter/Factory
        new GameTypePagerAdapter(gameName, database, fm, n);
    viewPager.setAdapter(gameTypePagerAdapter);

    TabLayout.d_2 tabSelectedListener = new TabLayout.d_2() {
      @Override
      public void a(TabLayout.f_2 tab) {
      }

      @Override
      public void b(TabLayout.f_2 tab) {
      }

      /**
       * Tab select event
       */
      @Override
      public void c(TabLayout.f_2 tab) {
        //Display Segment or Game
        viewPager.setCurrentItem(tab.d);

        /**
         * Show the interstitial ad, if loaded
         */
        if (interstitialAd != null) {
          // Runs on every tab selection while an ad is loaded, not only the first.
          interstitialAd.d(activity);
        }

      }
    };
    // The check keeps this listener from being registered twice.
    if (!tabLayout.R.contains(tabSelectedListener)) {
      tabLayout.R.add(tabSelectedListener);
    }

    // Moves the tab selection when the page changes by swipe. Together with the tab listener
    // above, this keeps tabs and pages in step in both directions.
    viewPager.n.a.add(
        new ViewPager2.e_2() {
          @Override
          public void c(int position) {
            tabLayout.l(
                tabLayout.g(position), true);
          }
        });
  }

}
