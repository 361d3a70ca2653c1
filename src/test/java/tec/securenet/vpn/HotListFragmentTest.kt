/*
 * Robolectric tests of the video feed against a local VideoServer. They cover the first page with
 * its ad items, paging near the end, the no-network panel and its retry, and playback that moves
 * on or drops a failed video. Each test opens the feed through the For-you tab and then waits in
 * settle, because results only appear after the main looper is idled.
 */
package tec.securenet.vpn

import android.view.View
import android.view.ViewGroup
import android.widget.VideoView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import com.scwang.smart.refresh.layout.constant.RefreshState
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVideoView
import tec.securenet.vpn.video.BannerAdFragment
import tec.securenet.vpn.video.BannerAdPresenter
import tec.securenet.vpn.video.HotListFragment
import tec.securenet.vpn.video.PlayFragment
import tec.securenet.vpn.video.net.VideoRepository
import videoapi.VideoServer

@RunWith(RobolectricTestRunner::class)
class HotListFragmentTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own server. baseUrl is set
     * before any activity is built, so every feed request goes to that server.
     */
    private val server = VideoServer(0).also { VideoRepository.baseUrl = it.baseUrl() }

    @After
    fun stopServer() = server.stop()

    private val controller = Robolectric.buildActivity(MainActivity::class.java)

    /** Opens the feed as the app does (For-you tab) and waits until no request or refresh is running. */
    private fun openFeed(): HotListFragment {
        // Builds the activity and taps For you, which is the path that creates the HotListFragment
        // inside fl_hot.
        val activity = controller.setup().get()
        activity.findViewById<View>(R.id.tab_for_you).performClick()
        val home = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as HomeTabFragment
        return (home.childFragmentManager.findFragmentById(R.id.fl_hot) as HotListFragment).also { settle(it) }
    }

    private fun settle(feed: HotListFragment) {
        // Waits up to ten seconds for the requesting flag to clear and the refresh view to return
        // to None. It idles the looper between 20 ms sleeps so posted results are delivered, and
        // the 500 ms idles before and after let scheduled work start and finish.
        idle(500)
        val end = System.currentTimeMillis() + 10_000
        while ((feed.requesting.get() || feed.binding.refreshView.state != RefreshState.None) && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            idle(20)
        }
        idle(500)
    }

    private fun types(feed: HotListFragment) = feed.hotListAdapter.dataList.map { it.type }

    private fun video(fragment: Fragment) = fragment.requireView().findViewById<VideoView>(R.id.video_view)

    private fun state(fragment: Fragment) = (shadowOf(video(fragment)) as ShadowVideoView).currentVideoState

    /**
     * Picks the page whose VideoView is in START state; single fails if no page, or more than one,
     * is playing.
     */
    private fun current(feed: HotListFragment) = feed.childFragmentManager.fragments.filterIsInstance<PlayFragment>()
        .single { state(it) == ShadowVideoView.START }

    @Test
    fun firstPageHasAdItemsAndTheBannerPage() {
        val feed = openFeed()
        // First ad at index 3 (listStartPosition 3), then five videos at 4 to 8 and the next ad at
        // 9 (listAdInterval 5). That makes 10 videos and 2 ads, 12 entries in all.
        assertEquals(listOf(0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0), types(feed))
        assertFalse(feed.binding.clNoNet.isVisible)
        // Opening the feed writes a page_in event through StatsUtils, read back here from the log.
        assertTrue(ShadowLog.getLogsForTag("StatsUtils").any { it.msg.startsWith("page_in /foryou/x/x") })

        // Index 3 is an ad item. The resumed BannerAdFragment there must hold the presenter's
        // first and second banner views in its two slots.
        feed.binding.vpHot.setCurrentItem(3, false)
        idle(500)
        val banner = feed.childFragmentManager.fragments.filterIsInstance<BannerAdFragment>().first { it.isResumed }
        val presenter = BannerAdPresenter.getInstance()
        assertSame(presenter.firstBanner, banner.requireView().findViewById<ViewGroup>(R.id.fl_banner).getChildAt(0))
        assertSame(presenter.secondBanner, banner.requireView().findViewById<ViewGroup>(R.id.fl_banner2).getChildAt(0))

        // Destroying the activity must clear both banner views held by the presenter.
        controller.pause().stop().destroy()
        assertNull(presenter.firstBanner)
        assertNull(presenter.secondBanner)
    }

    @Test
    fun nearTheEndTheNextPageIsAppendedAndAFailedOneToasts() {
        val feed = openFeed()
        // Moving to index 9 of 12 loads the next page. Two videos are appended to make 14 entries,
        // with no ad, since the next one would only come at index 15.
        feed.binding.vpHot.setCurrentItem(9, false)
        settle(feed)
        assertEquals(listOf(0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0), types(feed))

        // With the server stopped, moving near the end again fails the request: the list stays at
        // 14 and the tt_come_back_tomorrow toast shows.
        server.stop()
        feed.binding.vpHot.setCurrentItem(11, false)
        settle(feed)
        assertEquals(14, types(feed).size)
        assertEquals(feed.getString(R.string.tt_come_back_tomorrow), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun failedFirstPageShowsNoNetworkAndTryAgainLoads() {
        val url = VideoRepository.baseUrl
        // An extra path segment in the base url makes the first request fail, so the feed shows
        // clNoNet.
        VideoRepository.baseUrl = url + "missing/"
        val feed = openFeed()
        assertTrue(feed.binding.clNoNet.isVisible)

        VideoRepository.baseUrl = url
        // Try again with the working url hides the panel and loads the full first page of 12
        // entries.
        feed.binding.tvTry.performClick()
        settle(feed)
        assertFalse(feed.binding.clNoNet.isVisible)
        assertEquals(12, types(feed).size)
    }

    @Test
    fun videoPlaysThenMovesOnAndAFailedOneLeavesTheList() {
        val feed = openFeed()
        val first = current(feed)
        // The page playing first has item 0's url.
        assertEquals(feed.hotListAdapter.dataList[0].url, (shadowOf(video(first)) as ShadowVideoView).videoPath)

        (shadowOf(video(first)) as ShadowVideoView).onCompletionListener.onCompletion(null)
        idle(500)
        assertEquals(1, feed.binding.vpHot.currentItem)
        assertEquals(ShadowVideoView.PAUSE, state(first))
        val second = current(feed)
        val item = feed.hotListAdapter.dataList[1]

        (shadowOf(video(second)) as ShadowVideoView).onErrorListener.onError(null, 1, 0)
        idle(500)
        assertEquals(11, types(feed).size)
        assertFalse(feed.hotListAdapter.dataList.contains(item))
    }
}
