/*
 * Activity-wide state: the index of the selected bottom tab.
 */
package tec.securenet.vpn.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class MainViewModel : ViewModel() {

    // 当前选中的底部tab
    val selectTab = MutableLiveData<Int>()
}
