/*
 * Runs the launch screen and records first-run state before handing control to the presenter. On
 * create it stores any "fdata" push extra, records the install time once, subscribes to a
 * messaging topic once and logs any incoming dynamic link. Then it asks the presenter to fetch
 * remote config. The presenter answers through the view callbacks. Each delayed step is an Rx
 * timer whose Disposable is added to the base class's disposables.
 */
package com.cytara.trotjms.ui.splash;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import app.ui.base.BaseActivity;

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.cytara.trotjms.R;
import com.cytara.trotjms.ui.main.MainActivity;
import com.safedk.android.utils.Logger;

import java.util.concurrent.TimeUnit;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import logging.AppLogger;

import app.context.PrefsUtil;

import splash.SplashPresenter;
import splash.SplashView;

/**
 * Launch screen: it records the push payload and install time, and offers openMain,
 * showUpdateDialog and closeApp to the presenter.
 */
public final class SplashActivity extends BaseActivity<SplashView, SplashPresenter> implements SplashView {
    /**
     * Stays false until openMain's delayed step runs; before that, back presses are ignored.
     */
    private boolean isReady; //락 걸 수 있는 변수
    private SplashPresenter presenter = new SplashPresenter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppLogger logger = AppLogger.INSTANCE;
        logger.i("SplashActivity", "onCreate()");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        //푸시 관련
        if (getIntent() != null && getIntent().getExtras() != null) {
            // This block runs only when the launch intent has extras. A missing "fdata" is stored
            // as an empty string, so any earlier stored value is overwritten.
            String fcmBundleValue = null;
            if (getIntent() != null && getIntent().getExtras() != null) {
                fcmBundleValue = getIntent().getExtras().getString("fdata");
            }
            if (fcmBundleValue == null) {
                fcmBundleValue = "";
            }
            if (getIntent() != null) {
                // The extra is removed so that a later read of this same intent no longer finds
                // it.
                getIntent().removeExtra("fdata");
            }
            PrefsUtil.putString(PrefsUtil.getPreferences(this), "fcm_data_key", fcmBundleValue);
            logger.i("SplashActivity", "fcmBundleValue : " + fcmBundleValue);
        }
        // Written only while the stored value is still 0, so the first launch's time is kept. It
        // is saved in seconds: 1,700,000,123 ms becomes 1,700,000 s.
        if (PrefsUtil.getLong(PrefsUtil.getPreferences(this), "install_time", 0L) == 0L) {
            long instToday = System.currentTimeMillis() / 1000L;
            PrefsUtil.putLong(PrefsUtil.getPreferences(this), "install_time", instToday);
        }
        // An empty flag means the topic was never subscribed. "Y" is written right after the call
        // without waiting for its result, so later launches skip it.
        String fcmReceive = PrefsUtil.getString(PrefsUtil.getPreferences(this), "fcm_receive_checked", "");
        if (fcmReceive.length() == 0) {
            FirebaseMessaging.getInstance().subscribeToTopic("trotjms_alarm");
            PrefsUtil.putString(PrefsUtil.getPreferences(this), "fcm_receive_checked", "Y");
        }
        // This logs the value read before the write, so the first launch logs an empty string.
        logger.i("SplashActivity", "fcmReceive : " + fcmReceive);
        // The dynamic link is only logged; both listeners are bound to this activity's lifecycle.
        FirebaseDynamicLinks.getInstance().getDynamicLink(getIntent())
                .addOnSuccessListener(this, pendingDynamicLinkData -> {
                    if (pendingDynamicLinkData != null) {
                        Uri deepLink = pendingDynamicLinkData.getLink();
                        AppLogger.INSTANCE.i("SplashActivity", "FirebaseDynamicLinks : " + deepLink);
                    }
                })
                .addOnFailureListener(this, e ->
                        AppLogger.INSTANCE.e("SplashActivity", "FirebaseDynamicLinks addOnFailureListener", e));
        // The next screen depends on the presenter calling openMain, showUpdateDialog or closeApp.
        getPresenter().fetchRemoteConfig();
    }

    @Override
    protected void onDestroy() {
        AppLogger.INSTANCE.i("SplashActivity", "onDestroy()");
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        AppLogger.INSTANCE.i("SplashActivity", "onResume()");
        super.onResume();
    }

    @Override
    protected void onPause() {
        AppLogger.INSTANCE.i("SplashActivity", "onPause()");
        super.onPause();
        // Passing zero for both animations turns off the transition when the splash is left.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBackPressed() {
        // Back does nothing until openMain has set isReady, so the launch cannot be interrupted
        // earlier.
        if (isReady) {
            finish();
        }
    }

    @Override
    protected SplashPresenter getPresenter() {
        return presenter;
    }

    @Override
    public void openMain() {
        // Waits 1000 ms, then switches to the main thread, because the delay fires on Rx's
        // computation scheduler and starting activities needs the UI thread.
        Disposable d = Completable.complete()
                .delay(1000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    // Set before MainActivity is started, so a back press from here on finishes
                    // the splash.
                    isReady = true;
                    Intent intent = new Intent(this, MainActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    startActivitySafely(this, intent);
                    finish();
                })
                .subscribe();
        getDisposables().add(d);
    }

    @Override
    public void showUpdateDialog(String msg, String url) {
        // The dialog cannot be cancelled, so the user must pick one of its two buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(
                this,
                android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar_MinWidth);
        builder.setMessage(msg);
        builder.setPositiveButton(
                R.string.btn_yes,
                (dialog, which) -> {
                    // Opens url as a URI with ACTION_VIEW, then closes the app's activities in
                    // this task.
                    startActivitySafely(
                            this,
                            new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    // Runs right after the viewer is started, so the app closes even if no
                    // activity handles the URI.
                    finishAffinity();
                });
        builder.setNegativeButton(
                R.string.btn_close,
                (dialog, which) -> {
                    dialog.dismiss();
                    // Waits 300 ms after dismissing the dialog, then closes all of the app's
                    // activities in this task on the main thread.
                    Disposable d = Completable.complete()
                            .delay(300L, TimeUnit.MILLISECONDS)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnComplete(() -> finishAffinity())
                            .subscribe();
                    getDisposables().add(d);
                });
        builder.setCancelable(false);
        builder.show();
    }

    @Override
    public void closeApp() {
        // Closes this activity and every activity below it in the task that shares its affinity.
        finishAffinity();
    }

    /**
     * Returns silently on a null intent; otherwise it starts the activity directly.
     */
    public static void startActivitySafely(Activity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }
}
