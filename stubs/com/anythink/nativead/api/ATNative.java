// Stand-in for the ad SDK's native ad loader (the SDK is an ad service, not rebuilt): every request is filled,
// on the main looper, with a placeholder ad that getNativeAd hands out once.
package com.anythink.nativead.api;

import android.os.Handler;
import android.os.Looper;

public class ATNative {
    private ATNativeNetworkListener listener;
    private NativeAd loaded;

    public void setAdListener(ATNativeNetworkListener listener) {
        this.listener = listener;
    }

    public void makeAdRequest() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = new NativeAd();
            if (listener != null) listener.onNativeAdLoaded();
        });
    }

    public NativeAd getNativeAd() {
        NativeAd ad = loaded;
        loaded = null;
        return ad;
    }
}
