package com.obtemex.lotto.activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import b4.ao;
import b4.c20;
import b4.iu0;
import b4.l2_2;
import b4.nb0;
import b4.ok;
import b4.qv;
import b4.wn;
import b4.xm;

import c3.u0_2;

import com.google.android.gms.internal.ads.c0_2;
import com.obtemex.lotto.R;

import app.dialog.ActionLinkListener;

import java.util.Objects;

import app.lottery.LotteryGames;

import sync.AppMessageTask;
import sync.AppStateTask;
import sync.DrawUpdater;

import util.AppUtils;

/**
 * Launch screen: starts the ads SDK and data loading, animates the logo, shows any notification
 * carried by the intent, and opens MainActivity once the loader reports completion.
 */
public class SplashActivity extends f.e_2 implements DrawUpdater.UpdateListener {

    public Context context;
    public DrawUpdater loader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // This is set before the loader is built below, because onUpdateDone builds its Intent
        // from this field.
        context = this;
        // Mobile Ads SDK initialization
        z2.c_2 initListener = new z2.c_2() {
            @Override
            public void a(z2.b_2 status) {}
        };
        c0_2 adsManager = c0_2.a();
        // All three branches run under the lock on adsManager.b, so the test of d and the setting
        // of d happen together.
        synchronized (adsManager.b) {
            if (adsManager.d) {
                c0_2.a().a.add(initListener);
            } else if (adsManager.e) {
                adsManager.c();
            } else {
                adsManager.d = true;
                c0_2.a().a.add(initListener);
                try {
                    if (nb0.n == null) {
                        nb0.n = new nb0();
                    }
                    nb0.n.d(this, null);
                    adsManager.d(this);
                    adsManager.c.d1(new xm(adsManager));
                    adsManager.c.W2(new qv());
                    adsManager.c.b();
                    adsManager.c.c1(null, new z3.b_2<>(null));
                    Objects.requireNonNull(adsManager.f);
                    Objects.requireNonNull(adsManager.f);
                    ao.a(this);
                    wn<Boolean> initFlag = ao.i3;
                    if (!ok.d.c.a(initFlag).booleanValue() && !adsManager.b().endsWith("0")) {
                        u0_2.f("Google Mobile Ads SDK initialization functionality unavailable for this session. Ad requests can be made at any time.");
                        adsManager.g = new iu0(adsManager);
                        c20.b.post(new l2_2(adsManager, initListener));
                    }
                } catch (RemoteException e) {
                    u0_2.j("MobileAdsSettingManager initialization failed", e);
                }
            }
        }
        Intent it = getIntent();
        // parseBoolean gives false for a missing extra or for any text other than "true" in any
        // letter case.
        boolean wasUpdateRequired = Boolean.parseBoolean(it.getStringExtra("isUpdateRequired"));
        if (wasUpdateRequired) {
            // Without an app to open the store page, the exception is ignored and loading
            // continues.
            try {
                AppUtils.openStorePage(this, true);
            } catch (ActivityNotFoundException ex) {}
        }
        loader = new DrawUpdater(LotteryGames.getInstance(this), this, this);
        // Each task runs on its own thread. fetchNextDraws is called on the current thread after
        // both have started.
        new Thread(new AppMessageTask(loader)).start();
        new Thread(new AppStateTask(loader)).start();
        loader.fetchNextDraws();

        ImageView logoImageView = findViewById(R.id.logoSplashImageView);
        ConstraintLayout teste = findViewById(R.id.appNameConstraintLayout);

        Animation firstAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_left_to_right);
        Animation secondAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.translate_right_to_left);

        logoImageView.setAnimation(firstAnim);
        teste.setAnimation(secondAnim);
        // The dialog appears only when the intent carries a body. The action and payload extras
        // may each be null.
        String notificationMsg = it.getStringExtra("notificationBodyKey");
        if (notificationMsg != null) {
            String notificationActionLink = it.getStringExtra("notificationActionKey");
            String notificationActionPayload = it.getStringExtra("notificationActionPayloadKey");
            getApplicationContext();
            View notificationLayout = LayoutInflater.from(this).inflate(R.layout.inside_gx_notification, findViewById(R.id.notificationScrollView));
            TextView msgTextView = notificationLayout.findViewById(R.id.msgBodyTextView);
            msgTextView.setText(notificationMsg);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setView(notificationLayout);
            Dialog notificationDialog = builder.create();
            notificationDialog.show();
            // The link runs when the dialog is dismissed, and only if an action extra was given.
            if (notificationActionLink != null) {
                notificationDialog.setOnDismissListener(new ActionLinkListener(notificationActionLink, notificationActionPayload, this));
            }


        }
    }

    public SplashActivity() {
        new Handler();
    }

    @Override
    public void onUpdateDone(String message) {
        Intent i = new Intent(context, MainActivity.class);
        // finish() removes the splash from the back stack, so Back from MainActivity does not
        // return here.
        startActivity(i);
        finish();
    }
}
