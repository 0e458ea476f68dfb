// Stand-in for Cauly's interstitial (ad service, not served): requestInterstitialAd answers on the
// main looper with onReceiveInterstitialAd; show "shows" it (then onClosedInterstitialAd) without
// any screen, pay or unlock.
package com.fsn.cauly;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class CaulyInterstitialAd {
    private CaulyInterstitialAdListener listener;
    private boolean canceled;

    public void setAdInfo(CaulyAdInfo adInfo) {
    }

    public void setInterstialAdListener(CaulyInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void disableBackKey() {
    }

    public void requestInterstitialAd(Activity activity) {
        post(() -> listener.onReceiveInterstitialAd(this, true));
    }

    public void show() {
        post(() -> listener.onClosedInterstitialAd(this));
    }

    public void cancel() {
        canceled = true;
    }

    private void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!canceled && listener != null) {
                answer.run();
            }
        });
    }
}
