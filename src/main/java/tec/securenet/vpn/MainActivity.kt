/*
 * Hosts the home screen: it inflates the layout, places the home tab fragment, wires the side
 * drawer buttons and reads portal parameters from both the launch intent and later intents. On
 * create it also logs the result of the push token fetch, asks for notification permission,
 * creates a push channel, preloads an exit ad and, when AdManager allows, shows a native popup ad.
 * The popup path either uses a native ad that is already loaded or sets a listener and requests
 * one, and both routes end in showMainPopupAd; onDestroy detaches that listener and dismisses the
 * dialog.
 */
package tec.securenet.vpn

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import com.alhpavpncore.base.core.log.Logger
import com.anythink.core.api.AdError
import com.anythink.nativead.api.ATNativeNetworkListener
import com.anythink.nativead.api.NativeAd
import com.blankj.utilcode.util.ClipboardUtils
import com.google.firebase.messaging.FirebaseMessaging
import tec.securenet.vpn.extension.toResString
import tec.securenet.vpn.ad.AdManager
import tec.securenet.vpn.ad.MainPopupAd
import tec.securenet.vpn.base.BaseActivity
import tec.securenet.vpn.databinding.ActivityMainBinding
import tec.securenet.vpn.extension.replaceFragment
import tec.securenet.vpn.extension.toast
import tec.securenet.vpn.stats.PortalInfoManager
import tec.securenet.vpn.stats.StatsUtils
import tec.securenet.vpn.web.BrowserActivity

private const val TAG = "MainActivity"

class MainActivity : BaseActivity() {

    private lateinit var binding: ActivityMainBinding

    /**
     * Created on first display and reused, so at most one popup dialog exists per activity
     * instance.
     */
    private var popupAd : MainPopupAd? = null

    /**
     * Cleared by the first back press that shows the exit ad, so a later press can close the
     * activity.
     */
    private var showExitAd = true

    //复写该Intent才能成功解析
    override fun onNewIntent(intent: Intent) {
        // Intents sent to an instance that is already running arrive here instead of onCreate, so
        // they are parsed too.
        super.onNewIntent(intent)
        PortalInfoManager.parseIntent(this, intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        FirebaseMessaging.getInstance().token.addOnCompleteListener {
            if (!it.isSuccessful) {
                Log.w(TAG, "Fetching FCM registration token failed", it.exception)
                return@addOnCompleteListener
            }
            Log.d(TAG, "FCM registration token received")
        }
        askNotificationPermission()
        //获取门户通知参数
        PortalInfoManager.parseIntent(this, intent)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
        AdManager.preloadExitAd()
        // The ad call runs before the flag is checked, so it runs on every press; the activity
        // finishes only when no exit ad was shown or the flag is already cleared.
        onBackPressedDispatcher.addCallback {
            if (AdManager.showExitAd(this@MainActivity) && showExitAd) {
                showExitAd = false
            } else {
                finish()
            }
        }
        if (AdManager.canShowMainPopAd()) {
            startLoadMainPopAd()
        }
    }

    /**
     * 弹框广告
     */
    private fun startLoadMainPopAd() {
        // A native ad that is already loaded is shown at once; otherwise a listener is set and a
        // request starts, and the popup opens when loading succeeds.
        val native = AdManager.mainPopAd.getNativeAd()
        if (native != null) {
            showMainPopupAd(native)
        } else {
            Log.d(TAG,"startLoadAd: start load")
            val adListener = object : ATNativeNetworkListener {
                override fun onNativeAdLoaded() {
                    showMainPopupAd(AdManager.mainPopAd.getNativeAd())
                }
                // On failure an open popup is dismissed and nothing new is shown.
                override fun onNativeAdLoadFail(p0: AdError?) {
                    if (popupAd != null&&popupAd!!.isShowing) {
                        popupAd?.dismiss()
                    }
                }
            }
            AdManager.mainPopAd.setAdListener(adListener)
            AdManager.mainPopAd.makeAdRequest()
        }
    }

    /**
     * 展示弹框广告
     */
    private fun showMainPopupAd(native : NativeAd) {
        if (popupAd == null) {
            popupAd = MainPopupAd(this)
        }
        //弹框未在展示时才展示
        if (popupAd?.isShowing != true) {
            Log.d(TAG,"startLoadAd: native != null")
            popupAd?.show()
            popupAd?.setAdUi(native)
            //记录广告已展示
            AdManager.mainPopAdShowed()
        }
    }

    override fun onDestroy() {
        // Detaching the listener keeps a request that finishes after destruction from opening a
        // popup on this activity.
        AdManager.mainPopAd.setAdListener(null)
        popupAd?.dismiss()
        super.onDestroy()
    }

    /**
     * On API 33 and above, the runtime notification permission is requested only if it has not
     * been granted; the result is ignored.
     */
    private fun askNotificationPermission() {
        // This is only necessary for API level >= 33 (TIRAMISU)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            when {
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) ==
                        PackageManager.PERMISSION_GRANTED -> {
                }
                else -> {
                    // Directly ask for the permission
                    requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        }
        // Creating a channel whose id already exists keeps the existing one, so running this on
        // every create is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId: String = "fcm_push_chanel_id"
            val channelName: String = "Channel human readable title"
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val channel = NotificationChannel(channelId, channelName, importance)
            notificationManager.createNotificationChannel(channel)
        }
    }

    /**
     * Registered in a property initializer so that registration happens before the activity
     * starts, which the activity result API requires.
     */
    private val requestPermissionLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { _: Boolean ->
        }

    private fun initView() {
        // Each drawer button records its own click path with StatsUtils; if opening the privacy
        // page throws, the error is logged and the click is still recorded.
        binding.pp.setOnClickListener {
            try {
                BrowserActivity.starter(this, "http://web.vpnapp.example/privacy/index.html")
            } catch (e: Exception) {
                Logger.d("AboutActivity", "execute event exception: $e")
            }
            StatsUtils.collectClick("/home/me/pp")
        }
        binding.feedback.setOnClickListener {
            // Copies the feedback address string to the clipboard and confirms with a toast.
            ClipboardUtils.copyText(R.string.me_mail.toResString())
            R.string.me_feedback_copy_success.toast()
            StatsUtils.collectClick("/home/me/feedback")
        }
        binding.aboutMe.setOnClickListener {

        }
        // Show initial tab
        replaceFragment(R.id.fragment_container, HomeTabFragment())

        getVersionEnvString()
    }

    /**
     * Reads versionName from the package manager and shows "Unknown" if any exception is thrown.
     */
    private fun getVersionEnvString() {
        try {
            val pInfo =
                packageManager.getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS)
            val versionName = pInfo.versionName
            binding.versionName.text = "Version: $versionName"
        } catch (e: Exception) {
            binding.versionName.text = "Version: Unknown"
        }
    }

    override fun onBackPressed() {
        // An open drawer takes the back press first; otherwise the default back handling runs.
        if (binding.drawerLayout.isOpen) {
            binding.drawerLayout.close()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Opens the side drawer and records the menu click.
     */
    fun showMenu() {
        binding.drawerLayout.open()
        StatsUtils.collectClick("/home/top/menu")
    }
}
