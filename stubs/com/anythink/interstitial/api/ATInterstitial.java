// Stand-in for the ad SDK's interstitial ad (the SDK is an ad service, not rebuilt): every load is filled, on the
// main looper, with the placeholder, which show() puts in a dialog over the activity.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import com.anythink.core.api.PlaceholderAd;

public class ATInterstitial {
    private boolean ready;

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> ready = true);
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        ready = false;
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(PlaceholderAd.view(activity));
        dialog.show();
    }
}
