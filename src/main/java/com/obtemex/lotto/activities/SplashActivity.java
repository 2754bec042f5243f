/*
 * Shows the splash screen while draw data starts loading, then opens MainActivity. onCreate starts
 * the ads SDK. If the launch intent says an update is required, it records that state and tries to
 * open the store page. It then builds a DrawUpdater over the game database, with this activity as
 * its listener, runs the message and state tasks on two new threads, and asks for the next draws.
 * A notification carried in the intent extras is shown in a dialog, and dismissing that dialog can
 * run an action link. onUpdateDone is the updater's callback. It waits until that dialog is closed
 * before leaving the splash screen.
 */
package com.obtemex.lotto.activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.obtemex.lotto.R;

import app.dialog.ActionLinkListener;

import app.lottery.LotteryGames;

import sync.AppMessageTask;
import sync.AppStateTask;
import sync.DrawUpdater;

import util.AppUtils;

public class SplashActivity extends AppCompatActivity implements DrawUpdater.UpdateListener {

    /**
     * Set to this activity in onCreate, so onUpdateDone can build the MainActivity intent from it.
     */
    public Context context;
    public DrawUpdater loader;
    /**
     * Stays null unless the intent carried a notification body, so onUpdateDone goes straight to
     * MainActivity in that case.
     */
    public Dialog notificationDialog;
    /**
     * Kept in a field as well as set on the dialog, because onUpdateDone replaces the dialog's
     * dismiss listener and must still call this one.
     */
    public ActionLinkListener actionLink;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        context = this;
        // Mobile Ads SDK initialization
        OnInitializationCompleteListener initListener = new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus status) {}
        };
        MobileAds.initialize(this, initListener);
        Intent it = getIntent();
        // Boolean.parseBoolean returns false for null or any text other than "true" (any case), so
        // a missing extra skips the update branch.
        boolean wasUpdateRequired = Boolean.parseBoolean(it.getStringExtra("isUpdateRequired"));
        if (wasUpdateRequired) {
            AppUtils.setAppUpdateState(this, true);
            // If no app can handle the store intent, the exception is caught and the splash screen
            // carries on loading.
            try {
                AppUtils.openStorePage(this, true);
            } catch (ActivityNotFoundException ex) {}
        }
        // The activity fills both remaining arguments; since it implements
        // DrawUpdater.UpdateListener, onUpdateDone is how the updater reports back.
        loader = new DrawUpdater(LotteryGames.initDatabase(this), this, this);
        // Both tasks share the same loader and each runs on its own thread, while fetchNextDraws
        // is called afterwards on the calling thread.
        new Thread(new AppMessageTask(loader)).start();
        new Thread(new AppStateTask(loader)).start();
        loader.fetchNextDraws();

        ImageView logoImageView = findViewById(R.id.logoSplashImageView);
        ConstraintLayout teste = findViewById(R.id.appNameConstraintLayout);

        Animation firstAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_left_to_right);
        Animation secondAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_right_to_left);

        logoImageView.setAnimation(firstAnim);
        teste.setAnimation(secondAnim);
        String notificationMsg = it.getStringExtra("notificationBodyKey");
        // The action and payload extras are read only when a body exists, so a link without a body
        // shows no dialog.
        if (notificationMsg != null) {
            String notificationActionLink = it.getStringExtra("notificationActionKey");
            String notificationActionPayload = it.getStringExtra("notificationActionPayloadKey");
            getApplicationContext();
            View notificationLayout = LayoutInflater.from(this).inflate(R.layout.inside_gx_notification, findViewById(R.id.notificationScrollView));
            TextView msgTextView = notificationLayout.findViewById(R.id.msgBodyTextView);
            msgTextView.setText(notificationMsg);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(notificationLayout);
            notificationDialog = builder.create();
            notificationDialog.show();
            if (notificationActionLink != null) {
                // A payload may be null here; only a non-null action link installs the listener.
                notificationDialog.setOnDismissListener(actionLink = new ActionLinkListener(notificationActionLink, notificationActionPayload, this));
            }


        }
    }

    public SplashActivity() {
        new Handler();
    }

    @Override
    public void onUpdateDone(String message) {
        // An open notification keeps the splash until it is dismissed, after its link if any.
        if (notificationDialog != null && notificationDialog.isShowing()) {
            // This replaces the dismiss listener set in onCreate, so the link listener is called
            // by hand first. Re-entering onUpdateDone then finds the dialog no longer showing and
            // opens MainActivity.
            notificationDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (actionLink != null) actionLink.onDismiss(dialog);
                    onUpdateDone(message);
                }
            });
            return;
        }
        // Reached either at once or from the dismiss listener above. finish() removes the splash,
        // so Back from MainActivity does not return here.
        Intent i = new Intent(context, MainActivity.class);
        startActivity(i);
        finish();
    }
}
