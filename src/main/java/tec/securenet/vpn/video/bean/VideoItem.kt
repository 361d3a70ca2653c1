package tec.securenet.vpn.video.bean

import java.io.Serializable

/**
 * A plain class, not a data class: each item, ad items included, is its own entry with its own adapter id.
 */
class VideoItem : Serializable {
    var id = 0
    var title: String? = null
    var url: String? = null
    var cover: String? = null

    // 0 视频, 1 广告
    var type = 0
}
