package tec.securenet.vpn.extension

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * 替换Fragment
 * @param containerId view id
 * @param fragment Fragment
 * */
fun Fragment.replaceFragment(containerId: Int, fragment:Fragment) {
    // Runs synchronously and is allowed after state saving, but such a change may be lost when the
    // fragment is recreated.
    childFragmentManager.beginTransaction().replace(containerId, fragment).commitNowAllowingStateLoss()
}

/**
 * 替换Fragment
 * @param containerId view id
 * @param fragment Fragment
 * @param tag Fragment Tag
 * */
fun FragmentActivity.replaceFragment(containerId: Int, fragment:Fragment, tag: String? = null) {
    supportFragmentManager.beginTransaction().replace(containerId, fragment, tag).commitNowAllowingStateLoss()
}
