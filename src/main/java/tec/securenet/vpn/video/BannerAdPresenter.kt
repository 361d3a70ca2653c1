package tec.securenet.vpn.video

import android.app.Activity
import android.util.Log
import com.alhpavpncore.base.core.utils.lang.ObjectStore
import com.anythink.banner.api.ATBannerListener
import com.anythink.banner.api.ATBannerView
import com.anythink.core.api.ATAdInfo
import com.anythink.core.api.AdError

/**
 * Keeps one banner view per slot until the activity it was built on is destroyed. Every get call
 * returns that same view and starts another load.
 */
class BannerAdPresenter {

    var firstBanner: ATBannerView? = null

    var secondBanner: ATBannerView? = null

    /**
     * 获取第一个广告横幅视图
     *
     * @param activity 可以为空的Activity，用于获取上下文
     * @return 返回 ATBannerView，如果不存在则创建并返回
     */
    fun getFirstBannerView(activity: Activity?): ATBannerView {
        // 如果已存在，直接返回
        if (firstBanner != null && firstBanner!!.context == (activity ?: ObjectStore.getContext())) {
            // 重新加载广告
            firstBanner?.loadAd();
            // Only a view built on this same activity is reused, so no screen shows or keeps
            // another one's context.
            return firstBanner!!
        }

        // 如果不存在
        val context = activity ?: ObjectStore.getContext()
        // The listener below captures this id, so each log line shows which slot fired.
        val adId = "YOUR_FIRST_BANNER_PLACEMENT_ID"
        firstBanner = ATBannerView(context)
        firstBanner?.setPlacementId(adId)
        firstBanner?.setBannerAdListener(object : ATBannerListener {
            override fun onBannerLoaded() {
                Log.i(TAG, "onBannerLoaded : $adId")
            }

            override fun onBannerFailed(adError: AdError) {
                Log.i(TAG, "onBannerFailed :$adId" + "---errorcode:" + adError.code)
            }

            override fun onBannerClicked(atAdInfo: ATAdInfo) {
                Log.i(TAG, "onBannerClicked:$adId")
            }

            override fun onBannerShow(atAdInfo: ATAdInfo) {
                Log.i(TAG, "onBannerShow :$adId")
            }

            override fun onBannerClose(atAdInfo: ATAdInfo) {
                Log.i(TAG, "onBannerClose :$adId")
            }

            override fun onBannerAutoRefreshed(atAdInfo: ATAdInfo) {
                Log.i(TAG, "onBannerAutoRefreshed: $adId")
            }

            override fun onBannerAutoRefreshFail(adError: AdError) {
                Log.i(
                    TAG, "onBannerAutoRefreshFail: " +
                            "$adId" + "-----errorcode: " + adError.code
                )
            }
        })
        // The listener is set before this first load so callbacks from that load are logged.
        firstBanner?.loadAd()
        return firstBanner!!
    }

    /**
     * 获取第二个广告横幅视图
     *
     * @param activity 可以为空的Activity，用于获取上下文
     * @return 返回 ATBannerView，如果不存在则创建并返回
     */
    fun getSecondBannerView(activity: Activity?): ATBannerView {
        // 如果已存在，直接返回
        if (secondBanner != null && secondBanner!!.context == (activity ?: ObjectStore.getContext())) {
            // 重新加载广告
            secondBanner?.loadAd();
            return secondBanner!!
        }

        // 如果不存在
        val context = activity ?: ObjectStore.getContext()
        // The second slot follows the same rules as the first: it is built once per activity,
        // reused afterwards, and reloaded on each call.
        val adId = "YOUR_SECOND_BANNER_PLACEMENT_ID"
        secondBanner = ATBannerView(context)
        secondBanner?.setPlacementId(adId)
        secondBanner?.setBannerAdListener(object : ATBannerListener {
            override fun onBannerLoaded() {
                Log.i(TAG, "onBannerLoaded : $adId")
            }

            override fun onBannerFailed(adError: AdError) {
                Log.i(TAG, "onBannerFailed :$adId" + "---errorcode:" + adError.code)
            }

            override fun onBannerClicked(atAdInfo: ATAdInfo) {
                Log.i(TAG, "onBannerClicked:$adId")
            }

            override fun onBannerShow(atAdInfo: ATAdInfo) {
                Log.i(TAG, "onBannerShow :$adId")
            }

            override fun onBannerClose(atAdInfo: ATAdInfo) {
                Log.i(TAG, "onBannerClose :$adId")
            }

            override fun onBannerAutoRefreshed(atAdInfo: ATAdInfo) {
                Log.i(TAG, "onBannerAutoRefreshed: $adId")
            }

            override fun onBannerAutoRefreshFail(adError: AdError) {
                Log.i(
                    TAG, "onBannerAutoRefreshFail: " +
                            "$adId" + "-----errorcode: " + adError.code
                )
            }
        })
        secondBanner?.loadAd()
        return secondBanner!!
    }

    /**
     * Drops the banners built on [activity], which is being destroyed, so this process-wide presenter
     * does not keep it and its view tree; the next get call builds new ones.
     */
    fun release(activity: Activity) {
        if (firstBanner?.context == activity) firstBanner = null
        if (secondBanner?.context == activity) secondBanner = null
    }

    companion object {
        private const val TAG = "BannerAdPresenter"

        private var mInstance: BannerAdPresenter? = null

        /**
         * 获取单例的BannerAdPresenter实例
         *
         * @return BannerAdPresenter的单例实例。如果实例不存在，会在这里被创建。
         */
        fun getInstance(): BannerAdPresenter {
            if (mInstance == null) {
                // The second null check inside the lock stops two threads that both saw null from
                // each creating an instance.
                synchronized(BannerAdPresenter::class.java) {
                    if (mInstance == null) {
                        mInstance = BannerAdPresenter()
                    }
                }
            }
            return mInstance!!
        }
    }
}
