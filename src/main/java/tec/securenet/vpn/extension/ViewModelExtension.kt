/*
 * Returns the owner's ViewModel of this class, creating it on first request and reusing it
 * afterwards.
 */
package tec.securenet.vpn.extension

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

/**
 * 获取当前activity的viewModel
 * */
fun <T: ViewModel> Class<T>.get(owner: ViewModelStoreOwner):T {
    return ViewModelProvider(owner)[this]
}
