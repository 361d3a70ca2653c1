/*
 * Binds fragment_video_list, the feed screen. Its fields are the pager vpHot, the
 * SmartRefreshLayout refreshView, the loading image ivLoading and the no-network panel clNoNet
 * with its try-again text tvTry. The tests read these fields directly to check what the feed
 * shows.
 */
package tec.securenet.vpn.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import tec.securenet.vpn.R

/**
 * View binding for res/layout/fragment_video_list.xml, written as the generator would write it.
 */
class FragmentVideoListBinding private constructor(
    private val rootView: FrameLayout,
    val clNoNet: LinearLayout,
    val ivLoading: ImageView,
    val refreshView: SmartRefreshLayout,
    val tvTry: TextView,
    val vpHot: ViewPager2,
) : ViewBinding {

    override fun getRoot(): FrameLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentVideoListBinding {
            // The parent supplies the root's layout params while attaching stays separate, so bind
            // always receives the layout root.
            val root = inflater.inflate(R.layout.fragment_video_list, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): FragmentVideoListBinding {
            // Each field is looked up by id under the root; a root that is not a FrameLayout makes
            // the cast throw.
            return FragmentVideoListBinding(
                rootView as FrameLayout, rootView.findViewById(R.id.cl_no_net), rootView.findViewById(R.id.iv_loading),
                rootView.findViewById(R.id.refresh_view), rootView.findViewById(R.id.tv_try), rootView.findViewById(R.id.vp_hot),
            )
        }
    }
}
