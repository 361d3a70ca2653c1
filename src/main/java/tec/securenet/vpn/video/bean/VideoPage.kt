/*
 * One fetched page: its items, and whether another page follows.
 */
package tec.securenet.vpn.video.bean

class VideoPage(val haveNext: Boolean, val items: List<VideoItem>)
