/*
 * Notification settings screen: a spinning logo is shown while a NotificationsFetchTask, started
 * on a background thread through a DrawUpdater bound to this activity, loads the list.
 * showNotifications receives the result: an empty list reveals the no-internet layout, whose
 * button starts another fetch, and a non-empty list fills the RecyclerView and stops the spinner.
 * The adapter and its SettingsListener share the same list held in notifications. When the screen
 * closes, finish() hands that list's string form to a SubscriptionUpdateTask on a new thread.
 */
package com.obtemex.lotto.activities;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import sync.DrawUpdater;
import sync.NotificationsFetchTask;
import sync.SubscriptionUpdateTask;

import app.dialog.GameConfig;

import com.obtemex.lotto.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import adapters.NotificationAdapter;

import app.lottery.LotteryGames;

public class NotificationsActivity extends AppCompatActivity implements DrawUpdater.ActivityHolder {

    public DrawUpdater notificationsLoader;
    public NotificationAdapter notificationsAdapter;
    public RecyclerView notificationsRecyclerView;
    public ImageView loadingImageView;
    public Animation rotationAnimation;
    public ConstraintLayout loadingLayout, noInternetLayout;
    public Button fetchButton;
    /**
     * Starts as an empty list and is replaced by the fetched list in showNotifications; finish()
     * always reads whatever this field holds.
     */
    public List<GameConfig> notifications = new ArrayList<>();

    @Override
    public void finish() {

        /* update the subscription rule */
        new Thread(new SubscriptionUpdateTask(notificationsLoader, notifications.toString())).start();

        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);

        loadingLayout = (ConstraintLayout) findViewById(R.id.notificationLoadingConstraintLayout);
        noInternetLayout = (ConstraintLayout) findViewById(R.id.notificationNoInternetConstraintLayout);
        loadingImageView = (ImageView) findViewById(R.id.loadingImageView);
        fetchButton=(Button) findViewById(R.id.fetchNotificationBtn);

        // The loading layout and spinner start visible and are cleared only by a non-empty result
        // in showNotifications.
        loadingLayout.setVisibility(View.VISIBLE);
        setLoading(true);

        /* Get the Window object for change the status bar color */
        Window window =NotificationsActivity.this.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        window.setStatusBarColor(
                ContextCompat.getColor(this, R.color.lotteryPrimaryVariant)
        );

        /* Action bar customization */
        Objects.requireNonNull(getSupportActionBar())
                .setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(this, R.color.lotteryPrimaryVariant)));

        /*
         * Lock the ActionBar for show a customization title */
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            /* Show only the custom view instead of the default title element */
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(R.layout.action_bar_title);        /* load the title bar */
            /* xml/custom view */
            TextView actionBarTextView = (TextView) actionBar.getCustomView()
                    .findViewById(R.id.action_bar_title);
            actionBarTextView.setText(getString(R.string.notifications));                  /* custom title/text */

            actionBar.setDisplayShowCustomEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }


        // The loader receives this activity as its ActivityHolder and is reused by every fetch and
        // by finish().
        notificationsLoader = new DrawUpdater(NotificationsActivity.this, this);
        new Thread(new NotificationsFetchTask(notificationsLoader)).start();


        fetchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap starts a new thread with a new task, so repeated taps can run fetches
                // at the same time.
                new Thread(new NotificationsFetchTask(notificationsLoader)).start();
            }
        });
    }

    public void showNotifications(List<GameConfig> notifications) {
        // An empty list leaves the spinner running and the loading layout visible, with the
        // no-internet layout shown as well, until a later fetch returns entries.
        if (notifications.size() == 0) {
            noInternetLayout.setVisibility(View.VISIBLE);
        } else {
            noInternetLayout.setVisibility(View.GONE);
            // The adapter and the SettingsListener receive this same list, so changes they make to
            // it are what finish() serializes.
            this.notifications = notifications;

            // A new adapter is built on every non-empty result, replacing the previous one.
            notificationsAdapter = new NotificationAdapter(this, notifications, new SettingsListener(notifications));
            notificationsRecyclerView = (RecyclerView) findViewById(R.id.notificationsRecyclerView);

            notificationsRecyclerView.setAdapter(notificationsAdapter);
            notificationsRecyclerView.setLayoutManager(new LinearLayoutManager(
                    this, LinearLayoutManager.VERTICAL, false));

            setLoading(false);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up button goes through finish(), so leaving that way also sends the subscription
        // update; the call still falls through to the superclass.
        if (item.getItemId() == android.R.id.home)
            finish();
        return super.onOptionsItemSelected(item);
    }


    public final void setLoading(boolean state) {
        // The spinner always uses the Mega-Sena logo, whatever games the list holds.
        String gameName = "Mega-Sena";

        int loadingImage = (int) LotteryGames.getConfigValue(gameName,"logo");
        loadingImageView.setImageResource(loadingImage);

        // A fresh animation is loaded on each call; fill-after keeps the last rotation frame when
        // it ends.
        rotationAnimation =
                AnimationUtils.loadAnimation(this, R.anim.rotation);
        rotationAnimation.setFillAfter(true);

        // True attaches the rotation and false clears it; clearAnimation also stops one that is
        // running.
        if (state)
            loadingImageView.setAnimation(rotationAnimation);

        else
            loadingImageView.clearAnimation();
    }

    /** Lets the adapter edit the activity's list, so finish() sends the edits. */
    public static class SettingsListener implements NotificationAdapter.NotificationListener {
        /**
         * Holds the list by reference, the same object stored in the activity's notifications
         * field.
         */
        public final List<GameConfig> settings;

        public SettingsListener(List<GameConfig> settings) {
            this.settings = settings;
        }
    }
}
