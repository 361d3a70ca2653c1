/*
 * Robolectric tests of MainActivity: the start screen, push setup, the drawer and its links,
 * portal reporting, the once-a-day popup ad and the exit ad on back. Many checks match the event
 * lines StatsUtils writes to the log, so changing an event's text breaks them.
 */
package tec.securenet.vpn

import android.Manifest
import android.app.NotificationManager
import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeNetworkListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowWebView
import tec.securenet.vpn.ad.AdManager
import tec.securenet.vpn.ad.MainPopupAd
import tec.securenet.vpn.web.BrowserActivity

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * Builds and fully starts a MainActivity, with an optional launch intent, then idles so posted
     * work runs.
     */
    private fun start(intent: Intent? = null) = Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { idle() }

    private fun stats() = ShadowLog.getLogsForTag("StatsUtils").map { it.msg }

    /**
     * Matches by prefix, because StatsUtils appends the portal to the line when one is set.
     */
    private fun clicked(path: String) = stats().any { it.startsWith("click $path") }

    @Test
    fun startsWithHomeTabAndVersion() {
        val activity = start().get()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is HomeTabFragment)
        assertEquals("Version: 1.0", activity.findViewById<TextView>(R.id.version_name).text)
    }

    @Test
    fun pushTokenIsLoggedPermissionAskedAndChannelMade() {
        val activity = start().get()
        assertTrue(ShadowLog.getLogsForTag("MainActivity").any { it.msg == "FCM registration token received" })
        // The first permission requested at start is POST_NOTIFICATIONS, and the
        // fcm_push_chanel_id channel must exist.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(activity).lastRequestedPermission.requestedPermissions[0])
        assertNotNull(activity.getSystemService(NotificationManager::class.java).getNotificationChannel("fcm_push_chanel_id"))
    }

    @Test
    fun menuButtonOpensDrawerAndBackClosesIt() {
        val activity = start().get()
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        activity.findViewById<View>(R.id.btn_menu).performClick()
        // Draws frames so the drawer's opening animation finishes before isOpen is read.
        frames(activity.window.decorView)
        assertTrue(drawer.isOpen)
        assertTrue(clicked("/home/top/menu"))
        // With the drawer open, back only closes the drawer and the activity keeps running.
        activity.onBackPressed()
        frames(activity.window.decorView)
        assertFalse(drawer.isOpen)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun privacyPolicyOpensInBrowser() {
        val activity = start().get()
        activity.findViewById<TextView>(R.id.pp).performClick()
        // The privacy link starts BrowserActivity. The test then builds that activity from the
        // same intent and checks that its WebView loaded the privacy-policy url.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(BrowserActivity::class.java.name, intent.component!!.className)
        val browser = Robolectric.buildActivity(BrowserActivity::class.java, intent).setup().get()
        val webView = browser.findViewById<ViewGroup>(android.R.id.content).getChildAt(0) as WebView
        assertEquals("http://web.vpnapp.example/privacy/index.html", (shadowOf(webView) as ShadowWebView).lastLoadedUrl)
        assertTrue(clicked("/home/me/pp"))
    }

    @Test
    fun feedbackCopiesMailAndToasts() {
        val activity = start().get()
        activity.findViewById<TextView>(R.id.feedback).performClick()
        idle()
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        // Feedback copies the me_mail string to the clipboard and shows the copy-success toast.
        assertEquals(activity.getString(R.string.me_mail), clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(activity.getString(R.string.me_feedback_copy_success), ShadowToast.getTextOfLatestToast())
        assertTrue(clicked("/home/me/feedback"))
    }

    @Test
    fun portalNotificationIsReported() {
        // A launch with a portal extra reports once. A new intent without one reports nothing, and
        // a later one with "promo" reports with that value, so each report carries the portal just
        // read.
        val controller = start(Intent().putExtra("portal", "news"))
        assertEquals(1, stats().count { it == "click /portal/open portal=news" })
        controller.newIntent(Intent())
        controller.newIntent(Intent().putExtra("portal", "promo"))
        assertEquals(listOf("click /portal/open portal=news", "click /portal/open portal=promo"), stats().filter { it.startsWith("click /portal") })
    }

    @Test
    fun popupShowsOncePerDay() {
        // The first start shows MainPopupAd. A second start on the same day shows no dialog,
        // because the show time saved the first time counts as today.
        start()
        idle()
        assertTrue(ShadowDialog.getLatestDialog() is MainPopupAd && ShadowDialog.getLatestDialog().isShowing)
        // reset clears the recorded dialogs, so a null latest dialog means the second start showed
        // none.
        ShadowDialog.reset()
        start()
        idle()
        assertNull(ShadowDialog.getLatestDialog())
    }

    @Test
    fun failedPopupLoadClosesShowingPopup() {
        start()
        val popup = ShadowDialog.getLatestDialog()
        assertTrue(popup.isShowing)
        // Reaches the listener that ATNative stores, by reflection, and reports a load failure;
        // the popup that is showing must then close.
        val listener = ATNative::class.java.getDeclaredField("listener").apply { isAccessible = true }
        (listener.get(AdManager.mainPopAd) as ATNativeNetworkListener).onNativeAdLoadFail(null)
        assertFalse(popup.isShowing)
    }

    @Test
    fun firstBackShowsExitAdThenFinishes() {
        val activity = start().get()
        // The first back shows the exit ad, a dialog that is not MainPopupAd, and keeps the
        // activity; the second back finishes it.
        activity.onBackPressed()
        idle()
        assertFalse(activity.isFinishing)
        assertTrue(ShadowDialog.getLatestDialog() !is MainPopupAd && ShadowDialog.getLatestDialog().isShowing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
