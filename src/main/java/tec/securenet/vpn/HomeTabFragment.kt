/*
 * Drives the home tab's two-tab bottom bar. Every tab click goes through selectTab, which restyles
 * all tabs, shows only the page at the chosen index and publishes that index to the
 * activity-scoped MainViewModel. The For-you feed fragment is created on the first visit to tab 1
 * and kept after that. The state line follows ConnectManager.vpnRunning for the lifetime of the
 * view.
 */
package tec.securenet.vpn

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import tec.securenet.vpn.connect.ConnectManager
import tec.securenet.vpn.extension.replaceFragment
import tec.securenet.vpn.video.HotListFragment
import tec.securenet.vpn.viewmodel.MainViewModel

/**
 * The home tab: a menu button, a page area and a bottom bar of two tabs, Home (0) and For you (1).
 */
class HomeTabFragment : Fragment(R.layout.fragment_home_tab) {

    /**
     * Shared with the activity, so anything reading selectTab sees the index this fragment last
     * chose.
     */
    private val mainViewModel: MainViewModel by activityViewModels()

    private val titles = intArrayOf(R.string.tab_home, R.string.tab_for_you)

    private lateinit var tabs: List<NaviTabView>

    // The page of each tab: the VPN state line, then the feed's container
    private lateinit var pages: List<View>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast requires MainActivity as host; under any other activity the click throws
        // ClassCastException.
        view.findViewById<View>(R.id.btn_menu).setOnClickListener { (activity as MainActivity).showMenu() }
        tabs = listOf(view.findViewById(R.id.tab_home), view.findViewById(R.id.tab_for_you))
        tabs.forEachIndexed { index, tab -> tab.setOnClickListener { selectTab(index) } }
        // The For-you dot stays until that tab is first selected.
        tabs[1].showRedDot()
        val vpnState = view.findViewById<TextView>(R.id.tv_vpn_state)
        pages = listOf<View>(vpnState, view.findViewById(R.id.fl_hot))
        ConnectManager.vpnRunning.observe(viewLifecycleOwner) {
            vpnState.setText(if (it) R.string.connected else R.string.not_connected)
        }
        // Must run after pages is assigned, because selectTab indexes both tabs and pages; tab 0
        // starts selected.
        selectTab(0)
    }

    private fun selectTab(index: Int) {
        tabs.forEachIndexed { i, tab ->
            if (i == index) {
                tab.setTextAndAnim(getString(titles[i]), "tab_selected.json", null)
            } else {
                tab.setTextAndIcon(getString(titles[i]), R.drawable.ic_tab)
            }
        }
        if (index == 1) {
            tabs[1].hideRedDot()
            // The feed is only added while the container is empty, so returning to For you keeps
            // the existing feed and what it has loaded.
            if (childFragmentManager.findFragmentById(R.id.fl_hot) == null) {
                replaceFragment(R.id.fl_hot, HotListFragment())
            }
        }
        // Page i pairs with tab i: for index 1 the state line hides and fl_hot shows.
        pages.forEachIndexed { i, page -> page.isVisible = i == index }
        mainViewModel.selectTab.value = index
    }
}
