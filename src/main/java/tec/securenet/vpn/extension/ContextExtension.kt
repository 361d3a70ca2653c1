/*
 * Finds the FragmentActivity behind a Context, looking through at most one ContextWrapper layer.
 */
package tec.securenet.vpn.extension

import android.content.Context
import android.content.ContextWrapper

import androidx.fragment.app.FragmentActivity

/**
 * 寻找上下文中的Activity
 * */
fun Context.fragmentActivity(): FragmentActivity? {
    return if (this is FragmentActivity) {
        this
    } else if (this is ContextWrapper && baseContext is FragmentActivity) {
        // Deeper wrapper chains are not unwrapped and return null.
        baseContext as FragmentActivity
    } else {
        null
    }
}
