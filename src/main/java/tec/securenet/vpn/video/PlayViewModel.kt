/*
 * Holds the feed item that should play now; every PlayFragment page observes it.
 */
package tec.securenet.vpn.video

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import tec.securenet.vpn.video.bean.VideoItem

class PlayViewModel : ViewModel() {

    val currentPlayItem = MutableLiveData<VideoItem>()
}
