// Stand-in for the ad SDK's banner view (the SDK is an ad service, not rebuilt): every load fills it with the placeholder.
package com.anythink.banner.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;
import com.anythink.core.api.PlaceholderAd;

public class ATBannerView extends FrameLayout {
    private ATBannerListener listener;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            removeAllViews();
            addView(PlaceholderAd.view(getContext()));
            if (listener != null) listener.onBannerLoaded();
        });
    }
}
