/*
 * Binds the views of activity_main by id and exposes them as fields. The root is a DrawerLayout
 * and also serves as drawerLayout.
 */
package tec.securenet.vpn.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.viewbinding.ViewBinding
import tec.securenet.vpn.R

/**
 * View binding for res/layout/activity_main.xml, written as the generator would write it.
 */
class ActivityMainBinding private constructor(
    private val rootView: DrawerLayout,
    val aboutMe: TextView,
    val drawerLayout: DrawerLayout,
    val feedback: TextView,
    val pp: TextView,
    val versionName: TextView,
) : ViewBinding {

    override fun getRoot(): DrawerLayout = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityMainBinding {
            // No parent is given, so the inflated root comes back unattached, for the caller to
            // set as content.
            return bind(inflater.inflate(R.layout.activity_main, null, false))
        }

        @JvmStatic
        fun bind(rootView: View): ActivityMainBinding {
            // The root is passed twice, once as rootView and once as drawerLayout. If the layout
            // root is not a DrawerLayout, the cast throws ClassCastException.
            return ActivityMainBinding(
                rootView as DrawerLayout, rootView.findViewById(R.id.about_me), rootView,
                rootView.findViewById(R.id.feedback), rootView.findViewById(R.id.pp), rootView.findViewById(R.id.version_name),
            )
        }
    }
}
