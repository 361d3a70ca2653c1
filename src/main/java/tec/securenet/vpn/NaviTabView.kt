/*
 * Navigation tab view that inflates navi_view and shows a title with either a static icon or a
 * Lottie animation, plus a red dot indicator. The two setters switch which of the icon and the
 * animation is visible, so a tab can move between the two modes at any time.
 */
package tec.securenet.vpn

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView

class NaviTabView : FrameLayout {
    private var textView: TextView
    private var imageView: ImageView
    private var dot: ImageView
    private var mTitle: String? = null
    private var lottie: LottieAnimationView

    constructor(context: Context, attributeSet: AttributeSet? = null) : super(context, attributeSet) {
        LayoutInflater.from(context).inflate(R.layout.navi_view, this)
        minimumHeight = resources.getDimensionPixelOffset(R.dimen.common_dimens_58dp)
        textView = findViewById(R.id.navi_text)
        imageView = findViewById(R.id.navi_icon)
        dot = findViewById(R.id.red_dot)
        lottie = findViewById(R.id.lottie_view)
    }

    fun setTextAndIcon(title: String?, iconRes: Int) {
        mTitle = title
        textView.text = title
        lottie.visibility = View.GONE
        imageView.visibility = View.VISIBLE
        imageView.setImageResource(iconRes)
    }

    fun setTextAndAnim(title: String?, animation: String, imageFolder: String?) {
        mTitle = title
        textView.text = title
        lottie.visibility = View.VISIBLE
        // INVISIBLE rather than GONE still reserves the icon's space in the layout while the
        // animation shows.
        imageView.visibility = View.INVISIBLE
        // Resets the asset folder first so that a folder set by an earlier call does not apply
        // when imageFolder is null or empty.
        lottie.setImageAssetsFolder("")
        lottie.setAnimation(animation)
        if (!imageFolder.isNullOrEmpty()) {
            lottie.setImageAssetsFolder(imageFolder)
        }
        lottie.playAnimation()
    }

    fun showRedDot() {
        dot.visibility = View.VISIBLE
    }

    fun hideRedDot() {
        // INVISIBLE keeps the dot's space reserved, so showing it again does not shift the other
        // views.
        dot.visibility = View.INVISIBLE
    }
}
