package tec.securenet.vpn.video.net

import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import org.json.JSONObject
import tec.securenet.vpn.video.bean.VideoItem
import tec.securenet.vpn.video.bean.VideoPage

class VideoRepository {

    /**
     * One page of the video list; a failed request or an unreadable body ends the flow with an exception.
     */
    fun getVideoList(pageNum: Int): Flow<VideoPage> = flow {
        val connection = URL("${baseUrl}video/list?page=$pageNum").openConnection() as HttpURLConnection
        val json = try {
            JSONObject(connection.inputStream.bufferedReader().readText())
        } finally {
            connection.disconnect()
        }
        val items = json.getJSONArray("items")
        emit(VideoPage(json.getBoolean("haveNext"), (0 until items.length()).map { i ->
            val item = items.getJSONObject(i)
            VideoItem().apply {
                id = item.getInt("id")
                title = item.getString("title")
                url = item.getString("url")
                cover = item.optString("cover")
            }
        }))
    }.flowOn(Dispatchers.IO)

    companion object {
        // The video API's base address, a setting
        var baseUrl = "http://api.vpnapp.example/"
    }
}
