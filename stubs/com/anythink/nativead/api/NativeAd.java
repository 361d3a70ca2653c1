// Stand-in for the ad SDK's native ad (the SDK is an ad service, not rebuilt): shows as the plain placeholder.
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;
import com.anythink.core.api.PlaceholderAd;

public class NativeAd {
    public View getAdView(Context context) {
        return PlaceholderAd.view(context);
    }
}
