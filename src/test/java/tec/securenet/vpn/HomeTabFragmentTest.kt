/*
 * Robolectric test of the home tab. It starts MainActivity against a local VideoServer. It then
 * checks that the selected index, the visible page, the For-you red dot and the VPN state text
 * follow tab clicks and changes to ConnectManager.vpnRunning.
 */
package tec.securenet.vpn

import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import tec.securenet.vpn.connect.ConnectManager
import tec.securenet.vpn.extension.get
import tec.securenet.vpn.video.HotListFragment
import tec.securenet.vpn.video.net.VideoRepository
import tec.securenet.vpn.viewmodel.MainViewModel
import videoapi.VideoServer

@RunWith(RobolectricTestRunner::class)
class HomeTabFragmentTest {

    @Test
    fun tabsShowTheirPagesAndTheVpnState() {
        val server = VideoServer(0)
        // The base url is set before the activity starts, so the feed created by the For-you click
        // requests from the local server.
        VideoRepository.baseUrl = server.baseUrl()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val home = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as HomeTabFragment
        val selectTab = MainViewModel::class.java.get(activity).selectTab
        val state = activity.findViewById<TextView>(R.id.tv_vpn_state)
        val forYou = activity.findViewById<View>(R.id.tab_for_you)
        assertEquals(0, selectTab.value)
        // The dot shows at start and becomes INVISIBLE, not GONE, once For you is selected.
        assertEquals(View.VISIBLE, forYou.findViewById<View>(R.id.red_dot).visibility)

        forYou.performClick()
        assertEquals(1, selectTab.value)
        assertTrue(home.childFragmentManager.findFragmentById(R.id.fl_hot) is HotListFragment)
        assertTrue(activity.findViewById<View>(R.id.fl_hot).isShown)
        assertFalse(state.isShown)
        assertEquals(View.INVISIBLE, forYou.findViewById<View>(R.id.red_dot).visibility)

        activity.findViewById<View>(R.id.tab_home).performClick()
        assertEquals(0, selectTab.value)
        assertTrue(state.isShown)
        // postValue delivers on the main looper, so idle runs the observer before the text is
        // read.
        ConnectManager.vpnRunning.postValue(true)
        idle()
        assertEquals("Connected", state.text)
        ConnectManager.vpnRunning.postValue(false)
        idle()
        assertEquals("Not connected", state.text)
        server.stop()
    }
}
