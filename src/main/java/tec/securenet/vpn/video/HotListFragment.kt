/*
 * Runs a vertically paged video feed. Pages of videos come from VideoRepository, ad placeholders
 * are mixed in, and the result goes to HotListAdapter. getData lets only one request run at a time
 * through the requesting flag. pageNum 0 replaces the list, and later pages are appended; pull to
 * refresh, load more, the retry button, tab selection and nearing the end of the list all lead
 * into refreshData or getData. Page-change callbacks publish the selected item to playViewModel.
 * onResume and onPause report page entry and time on page to StatsUtils.
 */
package tec.securenet.vpn.video

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.ImageView
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import tec.securenet.vpn.R
import tec.securenet.vpn.databinding.FragmentVideoListBinding
import tec.securenet.vpn.stats.StatsUtils
import tec.securenet.vpn.video.bean.VideoItem
import tec.securenet.vpn.video.net.VideoRepository
import tec.securenet.vpn.viewmodel.MainViewModel

/**
 * The path that the stats record for this page.
 */
private const val PAGE_PATH = "/foryou/x/x"

class HotListFragment: Fragment() {
    lateinit var binding: FragmentVideoListBinding
    lateinit var hotListAdapter: HotListAdapter
    internal val playViewModel by viewModels<PlayViewModel>()
    private val mainViewModel: MainViewModel by activityViewModels()
    private val repository = VideoRepository()
    /**
     * Set in onResume and subtracted in onPause to get the time spent on the page.
     */
    private var inPageTime: Long = 0
    /**
     * Makes the first onResume after the view is built start the initial load. initView sets it
     * back to false, so a rebuilt view loads again.
     */
    private var initData = false
    /**
     * Copied from the response's haveNext and used to enable or disable load more.
     */
    internal var hasMore = false
    /**
     * Next page to request. 0 means a refresh that replaces the list. It grows only after a
     * non-empty page has been applied.
     */
    internal var pageNum = 0

    /**
     * Videos counted since the last ad, or since the start before the first ad. It is kept across
     * pages so ad spacing continues from one page into the next.
     */
    internal var videoCount = 0
    internal var hasInsertAd = false

    /**
     * True while a request is in flight. getData sets it with compareAndSet, and success, error or
     * refreshData clear it.
     */
    internal val requesting = AtomicBoolean(false)
    /**
     * Kept so refreshData can cancel a request that is still running.
     */
    var job: Job? = null

    /**
     * Kept in a field so getData can call it directly after loading the first page.
     */
    internal val callback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            Log.d("PlayFragment", "onPageSelected: $position")
            // The range check skips selections that arrive while the list is empty or has just
            // shrunk.
            if (position in 0 until hotListAdapter.dataList.size) {
                hotListAdapter.dataList[position].also { item ->
                    playViewModel.currentPlayItem.value = item
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentVideoListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView(view)
    }

    private fun initView(view: View) {
        // Selecting tab 1 starts the refresh layout's refresh, which runs refreshData through the
        // listener set below.
        mainViewModel.selectTab.observe(viewLifecycleOwner) {
            if (it != null && it == 1){
                binding.refreshView.autoRefresh()
            }
        }

        startLoading(view)
        initData = false
        binding.tvTry.setOnClickListener {
            refreshData()
        }
        binding.vpHot.run {
            orientation = ViewPager2.ORIENTATION_VERTICAL
            hotListAdapter = HotListAdapter(this@HotListFragment)
            adapter = hotListAdapter
            // Builds pages up to two positions away on each side of the current page in advance.
            offscreenPageLimit = 2
            // Prefetch the next page when nearing the end of the list
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    // With 10 items, selecting position 7 or later requests the next page. Repeat
                    // selections during a request are dropped by the requesting flag.
                    if (position >= hotListAdapter.itemCount - 3) {
                        getData()
                    }
                }
            })
            registerOnPageChangeCallback(callback)
        }

        binding.refreshView.setOnRefreshListener { refreshData() }
        binding.refreshView.setOnLoadMoreListener { getData() }
        binding.refreshView.setEnableLoadMore(hasMore)
    }

    fun playNext(){
        // ViewPager2 clamps the index, so calling this on the last page does not move the pager.
        binding.vpHot.setCurrentItem(binding.vpHot.currentItem + 1, true)
    }

    private fun startLoading(view: View) {
        val imageView = view.findViewById<ImageView>(R.id.iv_loading)
        // Rotates around the center of the view, with both pivots at half its size.
        val rotateAnimation = RotateAnimation(0f,360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,0.5f)
        rotateAnimation.duration = 1000
        rotateAnimation.repeatCount = Animation.INFINITE
        imageView.startAnimation(rotateAnimation)
    }

    private fun refreshData(){
        // The flag is reset by hand because a cancelled job may never reach its own reset, which
        // would block every later request.
        job?.cancel()
        requesting.set(false)
        // Resetting the ad counters makes the new first page place its first ad at
        // listStartPosition again.
        pageNum = 0
        videoCount = 0
        hasInsertAd = false
        hasMore = false
        binding.refreshView.setEnableLoadMore(hasMore)
        getData()
    }

    private fun getData(){
        // A call that loses the race only stops the refresh or load-more indicator in the else
        // branch.
        if (requesting.compareAndSet(false,true)){
            job = lifecycleScope.launch {
                repository.getVideoList(pageNum)
                    .catch {
                        // On the first page, the no-network panel is shown only when nothing is
                        // already listed. Later pages show a toast instead. pageNum is unchanged,
                        // so the next call asks for the same page.
                        if (pageNum == 0) {
                            if (hotListAdapter.dataList.isEmpty()) {
                                binding.clNoNet.isVisible = true
                            }
                            binding.refreshView.finishRefresh()
                        } else {
                            binding.refreshView.finishLoadMore()
                            Toast.makeText(context, R.string.tt_come_back_tomorrow,Toast.LENGTH_SHORT).show()
                        }
                        requesting.set(false)
                    }
                    .collect {
                    requesting.set(false)
                    hasMore = it.haveNext
                    binding.refreshView.setEnableLoadMore(hasMore)
                    // An empty page gets the same handling as an error, but hasMore has already
                    // been updated from the response.
                    if (it.items.isEmpty()){
                        if (pageNum == 0) {
                            if (hotListAdapter.dataList.isEmpty()) {
                                binding.clNoNet.isVisible = true
                            }
                            binding.refreshView.finishRefresh()
                        } else {
                            binding.refreshView.finishLoadMore()
                            Toast.makeText(context, R.string.tt_come_back_tomorrow,Toast.LENGTH_SHORT).show()
                        }
                        return@collect
                    } else {
                        if (pageNum == 0) {
                            // Clears the old list only once a non-empty first page has arrived.
                            hotListAdapter.clearData()
                        }
                        binding.clNoNet.isVisible = false
                    }

                    // Interleave ad items: first at listStartPosition, then every listAdInterval videos
                    val result = if (VideoAdManager.showListBannerAd) {
                        arrayListOf<VideoItem>().also { data ->
                            for (item in it.items) {
                                if (hasInsertAd) {
                                    if (videoCount < VideoAdManager.listAdInterval) {
                                        videoCount++
                                    } else {
                                        data.add(createAdItem())
                                        videoCount = 1
                                    }
                                } else {
                                    if (videoCount < VideoAdManager.listStartPosition) {
                                        videoCount++
                                    } else {
                                        data.add(createAdItem())
                                        videoCount = 1
                                        hasInsertAd = true
                                    }
                                }
                                data.add(item)
                            }
                        }
                    } else {
                        // Copied into a new list so the adapter does not hold the response's own
                        // list.
                        ArrayList<VideoItem>(it.items)
                    }

                    // pageNum 0 replaces the adapter's data; any later page is appended.
                    hotListAdapter.updateData(result, pageNum == 0)

                    if (pageNum == 0) {
                        binding.refreshView.finishRefresh()
                        // The item is selected directly as well, because ViewPager2 may not report
                        // a selection when it is already on item 0.
                        binding.vpHot.setCurrentItem(0, false)
                        callback.onPageSelected(0)
                    } else {
                        binding.refreshView.finishLoadMore()
                    }
                    // Advances only on success, so a failed or empty page is requested again next
                    // time.
                    pageNum ++
                }
            }
        } else {
            if (pageNum == 0) {
                binding.refreshView.finishRefresh()
            } else {
                binding.refreshView.finishLoadMore()
            }
        }
    }

    internal fun createAdItem(): VideoItem {
        // type 1 marks an ad slot, which the adapter turns into a BannerAdFragment.
        return VideoItem().apply {
            type = 1
        }
    }

    override fun onResume() {
        super.onResume()
        // Only the first resume after initView starts a load.
        if (!initData) {
            getData()
            initData = true
        }
        // Publishes the page shown on return again, so playback follows the visible item.
        if (hotListAdapter.dataList.isNotEmpty()) {
            hotListAdapter.dataList[binding.vpHot.currentItem].let { item ->
                playViewModel.currentPlayItem.value = item
            }
        }
        inPageTime = System.currentTimeMillis()
        StatsUtils.collectPageIn(PAGE_PATH)
    }

    override fun onDestroyView() {
        // The view's list is emptied when the view goes away, so a rebuilt view starts empty until
        // its onResume loads data.
        hotListAdapter.dataList.clear()
        hotListAdapter.notifyDataSetChanged()
        super.onDestroyView()
    }

    /**
     * A null item is ignored.
     */
    fun deleteVideo(item: VideoItem?) {
        item?.also {
            hotListAdapter.deleteItem(it)
        }
    }

    override fun onPause() {
        super.onPause()
        // Reports the milliseconds since the most recent onResume.
        StatsUtils.collectPageOut(PAGE_PATH, System.currentTimeMillis() - inPageTime)
    }

}
