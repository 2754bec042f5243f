/*
 * Shows one lottery game picked by the "gameName" intent extra. It loads an interstitial ad, saves
 * the game as the last one opened, colors the status and action bars from the game's config, and
 * sets a custom title. A ViewPager2 fed by GameTypePagerAdapter holds the game's pages, and a
 * TabLayout is kept in step with it both ways. Selecting a tab moves the pager and shows the
 * interstitial whenever one has loaded. The ad callbacks and the tab listener share the
 * interstitialAd field, which stays null until a load succeeds.
 */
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

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.material.tabs.TabLayout;
import com.obtemex.lotto.R;
import com.obtemex.lotto.database.AppDatabase;

import java.util.Objects;

import adapters.GameTypePagerAdapter;
import app.dialog.LockedNotificationDialog;
import app.lottery.LotteryGames;
import util.AppUtils;

public class GameActivity extends AppCompatActivity {

  /**
   * Both fields alias the activity so anonymous classes, where this means the inner object, can
   * still reach it; onTabSelected uses activity to show the ad.
   */
  public Context context = this;
  public Activity activity = this;
  public AppDatabase database;
  public TabLayout tabLayout;
  public ViewPager2 viewPager;
  private Bundle bundle = new Bundle();
  public String gameName;
  private Handler handler = new Handler();

  /**
   * Null until a load succeeds and reset to null when loading fails; onTabSelected checks it, so a
   * tab switch before the ad arrives simply shows nothing.
   */
  public InterstitialAd interstitialAd;


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_game);

    /* Load new interstitial ads */
    AdRequest adRequest = new AdRequest.Builder().build();
    // The load is asynchronous, so onCreate continues at once and the callbacks below fill the
    // field later.
    InterstitialAd.load(context, "ca-app-pub-0000000000000000/0000000000", adRequest, new InterstitialLoadCallback(this) {
      @Override
      public void onAdFailedToLoad(LoadAdError loadAdError) {
        interstitialAd = null;
      }

      @Override
      public void onAdLoaded(InterstitialAd ad) {
        interstitialAd = ad;
        // Inside this anonymous class this is the load callback, not the activity, so
        // InterstitialCallback receives the callback object.
        interstitialAd.setFullScreenContentCallback(new InterstitialCallback(this));
      }
    });

    // Setup continues after the dialog is shown, so the game screen is still built behind it.
    if (AppUtils.isLocked(this))
      LockedNotificationDialog.show(this, true);

    // The chained assignment stores the same name in the field and in the shared static
    // LotteryGames.selectedGame; the intent must carry a non-null extra, because the name is later
    // dereferenced by gameName.equals.
    gameName =
        LotteryGames.selectedGame =
            getIntent().getStringExtra("gameName");

    /* Remember the last opened game */
    Context applicationContext = getApplicationContext();
    String lastGameName = gameName;
    // MainActivity also holds the AppUtils.class lock around its own preferences access; apply()
    // writes the value to disk asynchronously.
    synchronized (AppUtils.class) {
      SharedPreferences.Editor editor = applicationContext.getSharedPreferences("LAST_GAME_NAME", 0).edit();
      editor.putString("LAST_GAME_NAME", lastGameName);
      editor.apply();
    }

    /* Set the status bar color */
    Window window = getWindow();
    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    // The game's config value is cast to int and used as a color resource id, the same one that
    // colors the action bar below, so both bars match the game.
    window.setStatusBarColor(
        ContextCompat.getColor(context, (int) LotteryGames.getConfigValue(gameName,"ballColorSelected")));

    /* action bar customization */
    Objects.requireNonNull(getSupportActionBar()).setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, (int) LotteryGames.getConfigValue(gameName,"ballColorSelected"))));

    ActionBar actionBar = getSupportActionBar();

    /*
     * lock the ActionBar for show a customization title
     * */
    if (actionBar != null) {
      /* show only the custom view instead of the default title element */
      actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
      actionBar.setCustomView(R.layout.action_bar_title);        /* load the title bar */
      /* xml/custom view */
      TextView actionBarTextView = actionBar.getCustomView().findViewById(R.id.action_bar_title);
      actionBarTextView.setText(LotteryGames.getShortName(gameName));                  /* custom title/text */

      actionBar.setDisplayShowCustomEnabled(true);
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setHomeButtonEnabled(true);
    }

    // Opened before the pager adapter is built, because the adapter receives it.
    database = LotteryGames.initDatabase(context);

    // getSupportActionBar() must return an action bar, or requireNonNull throws a NullPointerException.
    Objects.requireNonNull(getSupportActionBar()).setTitle(gameName);

    /* Game container factory */
    tabLayout = (TabLayout) findViewById(R.id.gameTopTabMenu);
    viewPager = (ViewPager2) findViewById(R.id.view2GameContainer);

    /**
     * Game exclusions from tab menu
     */
    if (gameName.equals("Timemania")) {
      // Removing index 0 twice drops the first two tabs, since the remaining tabs shift left after
      // each removal.
      tabLayout.removeTabAt(0);
      tabLayout.removeTabAt(0);

    } else if (gameName.equals("Super Sete")) {
      // With tabs A, B, C, D, removing 0 and 0 leaves C, D, and removing 1 then drops D, so only C
      // of those four is left.
      tabLayout.removeTabAt(0);
      tabLayout.removeTabAt(0);
      tabLayout.removeTabAt(1);
    }

    /**
     * Adapter
     */
    FragmentManager fm =                               //FragmentManager
        getSupportFragmentManager();
    GameTypePagerAdapter gameTypePagerAdapter =                 // Pager Adapter/Factory
        new GameTypePagerAdapter(gameName, database, fm, getLifecycle());
    // The pager's page count comes from the adapter, so it must match the tabs left after the
    // removals above or tab positions will point at the wrong pages.
    viewPager.setAdapter(gameTypePagerAdapter);

    // Only selection matters; reselecting or leaving a tab does nothing.
    TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
      @Override
      public void onTabReselected(TabLayout.Tab tab) {
      }

      @Override
      public void onTabUnselected(TabLayout.Tab tab) {
      }

      /**
       * Tab select event
       */
      @Override
      public void onTabSelected(TabLayout.Tab tab) {
        //Display Segment or Game
        viewPager.setCurrentItem(tab.getPosition());

        /**
         * Show the interstitial ad, if loaded
         */
        if (interstitialAd != null) {
          // Runs on every tab selection while an ad is loaded, including selections triggered by
          // swiping the pager.
          interstitialAd.show(activity);
        }

      }
    };
    // addOnTabSelectedListener keeps this listener from being registered twice.
    tabLayout.addOnTabSelectedListener(tabSelectedListener);

    // Closes the loop with the tab listener: swiping to page n selects tab n, whose listener sets
    // the pager to the page it is already on.
    viewPager.registerOnPageChangeCallback(
        new ViewPager2.OnPageChangeCallback() {
          @Override
          public void onPageSelected(int position) {
            tabLayout.selectTab(
                tabLayout.getTabAt(position));
          }
        });
  }


  /** The interstitial load callback; InterstitialCallback reaches the activity through it. */
  public static abstract class InterstitialLoadCallback extends InterstitialAdLoadCallback {
    /**
     * Set once in the constructor; each anonymous subclass created in onCreate carries its
     * activity here.
     */
    public final GameActivity activity;

    public InterstitialLoadCallback(GameActivity activity) {
      this.activity = activity;
    }
  }
}
