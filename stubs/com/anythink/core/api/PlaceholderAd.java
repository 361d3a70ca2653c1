// Part of the ad SDK stand-in: the plain placeholder that fills every ad request, a solid shape with the word "Ad".
package com.anythink.core.api;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class PlaceholderAd {
    public static TextView view(Context context) {
        TextView view = new TextView(context);
        view.setText("Ad");
        view.setTextColor(0xFF000000);
        view.setBackgroundColor(0xFFFFC107);
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(150);
        return view;
    }
}
