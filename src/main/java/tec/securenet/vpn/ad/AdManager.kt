package tec.securenet.vpn.ad

import android.app.Activity
import android.content.Context
import com.alhpavpncore.base.core.utils.lang.ObjectStore
import com.anythink.interstitial.api.ATInterstitial
import com.anythink.nativead.api.ATNative
import tec.securenet.vpn.extension.isToday

/**
 * The start popup ad (at most once a day) and the exit ad.
 */
object AdManager {

    private const val KEY_MAIN_POP_AD_TIME = "main_pop_ad_time"

    val mainPopAd = ATNative()

    private val exitAd = ATInterstitial()

    private val prefs get() = ObjectStore.getContext().getSharedPreferences("ad", Context.MODE_PRIVATE)

    fun canShowMainPopAd(): Boolean {
        return !prefs.getLong(KEY_MAIN_POP_AD_TIME, 0).isToday()
    }

    fun mainPopAdShowed() {
        prefs.edit().putLong(KEY_MAIN_POP_AD_TIME, System.currentTimeMillis()).apply()
    }

    fun preloadExitAd() {
        exitAd.load()
    }

    /**
     * Shows the exit ad and returns true when one is ready; else starts a load and returns false.
     */
    fun showExitAd(activity: Activity): Boolean {
        if (exitAd.isAdReady) {
            exitAd.show(activity)
            return true
        }
        exitAd.load()
        return false
    }
}
