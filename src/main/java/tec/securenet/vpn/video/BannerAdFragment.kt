/*
 * Shows one or two shared banner ad views as a pager page. Each time the page resumes it asks
 * BannerAdPresenter for the views, detaches each from any parent it already has, and adds it to
 * this page's containers. The second banner is added only when VideoAdManager.showSecondBanner is
 * set. Because the presenter hands out the same view object for a given activity, moving the view
 * from page to page is how several ad pages share one banner.
 */
package tec.securenet.vpn.video

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import tec.securenet.vpn.databinding.FragmentBannerAdBinding

class BannerAdFragment : Fragment() {

    private lateinit var binding: FragmentBannerAdBinding

    var TAG = "BannerAdFragment"

    companion object {
        /**
         * Takes no arguments, because an ad page needs no data from its list item.
         */
        fun newInstance(): BannerAdFragment {
            return BannerAdFragment()
        }
    }

    /**
     * 创建Fragment视图。该方法用于在Fragment中创建并返回要显示的视图。
     *
     * @param inflater LayoutInflater对象，用于将XML布局文件转换为View对象。
     * @param container 包含Fragment的父视图，可为null。
     * @param savedInstanceState Fragment的状态，可为null。
     * @return 返回创建的Fragment视图。
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding =FragmentBannerAdBinding.inflate(inflater,container,false)
        return binding.root
    }

    /**
     * 处理Fragment的恢复生命周期回调。
     *
     * 当Fragment从暂停状态变为活动状态时，会调用此方法。在这里加载广告横幅。
     */
    override fun onResume() {
        // The banners are fetched again on every resume, so each fetch also triggers another ad
        // load in the presenter.
        super.onResume()
        // 加载广告横幅
        loadBannerAd()
    }

    /**
     * 加载广告横幅
     *
     * 该方法负责获取广告横幅的视图，并将其添加到布局中
     */
    private fun loadBannerAd() {
        // 获取一个广告横幅的视图
        val firstBannerView = BannerAdPresenter.getInstance().getFirstBannerView(activity)
        // 检查视图是否已经有父视图，如果有，则移除
        if (firstBannerView.parent is ViewGroup) {
            (firstBannerView.parent as ViewGroup).removeView(firstBannerView)
        }
        // 设置视图的布局参数
        firstBannerView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        // 将视图添加到布局中
        binding.flBanner.addView(firstBannerView)
        // 获取第二个广告横幅的视图（如果需要显示）
        if(VideoAdManager.showSecondBanner){
        // The second slot goes through the same steps as the first, into a separate container.
        val secondBannerView = BannerAdPresenter.getInstance().getSecondBannerView(activity)
        // The presenter returns a view that may still sit in another page's container, and
        // ViewGroup.addView throws IllegalStateException for a child that already has a parent, so
        // the view is detached first.
        if (secondBannerView.parent is ViewGroup) {
            (secondBannerView.parent as ViewGroup).removeView(secondBannerView)
        }
        // The width fills the container and the height wraps the ad's own height.
        secondBannerView.layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        binding.flBanner2.addView(secondBannerView)
          }
    }

    override fun onDestroy() {
        // A page dropped by the pager keeps the banners; the activity going away releases them.
        activity?.let { if (it.isDestroyed) BannerAdPresenter.getInstance().release(it) }
        super.onDestroy()
    }
}
