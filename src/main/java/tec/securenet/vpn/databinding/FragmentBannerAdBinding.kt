/*
 * Binds fragment_banner_ad: a LinearLayout root holding the two FrameLayout slots flBanner and
 * flBanner2.
 */
package tec.securenet.vpn.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.viewbinding.ViewBinding
import tec.securenet.vpn.R

/**
 * View binding for res/layout/fragment_banner_ad.xml, written as the generator would write it.
 */
class FragmentBannerAdBinding private constructor(
    private val rootView: LinearLayout,
    val flBanner: FrameLayout,
    val flBanner2: FrameLayout,
) : ViewBinding {

    override fun getRoot(): LinearLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentBannerAdBinding {
            // Inflating against parent with attach false still gives the root its layout params
            // from parent. Attaching is done separately, so the view returned is always the layout
            // root and never parent.
            val root = inflater.inflate(R.layout.fragment_banner_ad, parent, false)
            if (attachToParent) parent?.addView(root)
            return bind(root)
        }

        @JvmStatic
        fun bind(rootView: View): FragmentBannerAdBinding {
            // If the layout root stops being a LinearLayout, this cast throws ClassCastException.
            return FragmentBannerAdBinding(
                rootView as LinearLayout, rootView.findViewById(R.id.fl_banner), rootView.findViewById(R.id.fl_banner2),
            )
        }
    }
}
