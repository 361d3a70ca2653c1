package tec.securenet.vpn.video

/**
 * Settings for the ads in the video feed.
 */
object VideoAdManager {

    var showListBannerAd = true

    // 第一个广告在列表中的位置
    var listStartPosition = 3

    // 之后每隔多少个视频插入一个广告
    var listAdInterval = 5

    var showSecondBanner = true
}
