/*
 * Robolectric tests for the extension helpers: resource and toast lookups, the click and action
 * throttles, the day-boundary times, and the context and ViewModel lookups. Each toast check idles
 * the main looper before reading the latest toast. The throttle checks sleep in real time to get
 * past their windows.
 */
package tec.securenet.vpn

import android.content.ContextWrapper
import android.view.View
import java.util.Calendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import tec.securenet.vpn.extension.convertHourAndMinuteToDate
import tec.securenet.vpn.extension.filterMultiAction
import tec.securenet.vpn.extension.fragmentActivity
import tec.securenet.vpn.extension.get
import tec.securenet.vpn.extension.getEndTimeOfToday
import tec.securenet.vpn.extension.getStartTimeOfToday
import tec.securenet.vpn.extension.isToday
import tec.securenet.vpn.extension.setOnSafeClickListener
import tec.securenet.vpn.extension.toResDimension
import tec.securenet.vpn.extension.toResString
import tec.securenet.vpn.extension.toSpeedText
import tec.securenet.vpn.extension.toast
import tec.securenet.vpn.viewmodel.MainViewModel

@RunWith(RobolectricTestRunner::class)
class ExtensionTest {

    @Test
    fun resourcesAndToasts() {
        assertEquals("Home", R.string.tab_home.toResString())
        assertEquals("Home", R.string.tab_home.toResString(1))
        // Id 0 gives an empty string rather than throwing, in the one-argument form as well.
        assertEquals("", 0.toResString())
        assertEquals("", 0.toResString(1))
        assertEquals(58, R.dimen.common_dimens_58dp.toResDimension())
        // Id 0 gives a dimension of 0, in the same way as the empty-string fallback for strings.
        assertEquals(0, 0.toResDimension())
        R.string.tab_home.toast()
        idle()
        assertEquals("Home", ShadowToast.getTextOfLatestToast())
        "For you".toast()
        idle()
        assertEquals("For you", ShadowToast.getTextOfLatestToast())
        // 1.231 shows as 1.24, so the speed text rounds up to two decimals, and 2.0 drops its zero
        // decimals.
        assertEquals("1.24", 1.231f.toSpeedText)
        assertEquals("2", 2.0f.toSpeedText)
    }

    @Test
    fun clickAndActionFilters() {
        val context = RuntimeEnvironment.getApplication()
        var clicks = 0
        // A repeat click on the same view inside the window is dropped, while a click on a second
        // view still counts: three clicks give 2.
        val first = View(context).apply { setOnSafeClickListener { clicks++ } }
        val second = View(context).apply { setOnSafeClickListener { clicks++ } }
        first.performClick()
        first.performClick()
        second.performClick()
        assertEquals(2, clicks)
        // After a one-second wait the first view takes clicks again, so its window is no longer
        // than one second.
        Thread.sleep(1000)
        first.performClick()
        assertEquals(3, clicks)

        var actions = 0
        // Keys follow the same rule: a second "a" inside the window is dropped and "b" runs; after
        // two seconds "a" runs again.
        filterMultiAction("a") { actions++ }
        filterMultiAction("a") { actions++ }
        filterMultiAction("b") { actions++ }
        assertEquals(2, actions)
        Thread.sleep(2000)
        filterMultiAction("a") { actions++ }
        assertEquals(3, actions)
    }

    @Test
    fun dates() {
        val now = System.currentTimeMillis()
        assertTrue(now.isToday())
        // A time exactly one day earlier (86,400,000 ms) is not today.
        assertFalse((now - 86_400_000).isToday())
        val midnight = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        assertEquals(midnight.timeInMillis, getStartTimeOfToday())
        // End of today is the last millisecond before the next midnight: midnight plus 86,400,000
        // minus 1.
        assertEquals(midnight.timeInMillis + 86_400_000 - 1, getEndTimeOfToday())
        // 9:30 is 9 × 60 + 30 = 570 minutes after midnight, and 570 × 60,000 = 34,200,000 ms.
        assertEquals(midnight.timeInMillis + (9 * 60 + 30) * 60_000, convertHourAndMinuteToDate(9, 30)!!.time)
    }

    @Test
    fun activityHelpers() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // fragmentActivity unwraps a ContextWrapper to its activity, and gives null for the
        // application context.
        assertSame(activity, ContextWrapper(activity).fragmentActivity())
        assertNull(activity.application.fragmentActivity())
        // get returns the same ViewModel instance on repeated calls for one activity.
        assertSame(MainViewModel::class.java.get(activity), MainViewModel::class.java.get(activity))
    }
}
