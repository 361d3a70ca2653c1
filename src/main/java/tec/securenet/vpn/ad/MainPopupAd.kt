/*
 * A dialog laid out in code: an ad container stacked above a close button that dismisses the
 * dialog. setAdUi can be called more than once, because it empties the container before adding the
 * native ad's view, so only the latest ad is shown.
 */
package tec.securenet.vpn.ad

import android.app.Activity
import android.app.Dialog
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.anythink.nativead.api.NativeAd
import tec.securenet.vpn.R

/**
 * The start popup: a dialog holding a native ad and a close control.
 */
class MainPopupAd(activity: Activity) : Dialog(activity) {

    private val container = FrameLayout(activity)

    init {
        setContentView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            addView(container)
            addView(Button(activity).apply {
                setText(R.string.close)
                setOnClickListener { dismiss() }
            })
        })
    }

    fun setAdUi(native: NativeAd) {
        container.removeAllViews()
        container.addView(native.getAdView(context))
    }
}
