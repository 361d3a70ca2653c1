/*
 * Each page reads its item from its arguments, shows the title and loads the url into a VideoView,
 * then leaves the rest to the parent feed. On completion it asks the parent for the next video,
 * and on an error it has the parent remove the item. The parent's currentPlayItem decides whether
 * the page starts or pauses.
 */
package tec.securenet.vpn.video

import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.VideoView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import tec.securenet.vpn.R
import tec.securenet.vpn.video.bean.VideoItem

/**
 * One page of the feed: plays its item while it is the parent HotListFragment's current play item.
 */
class PlayFragment : Fragment(R.layout.fragment_play) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val item = requireArguments().getSerializable(KEY_ITEM) as VideoItem
        // The cast fails unless this page is a child fragment of HotListFragment.
        val parent = parentFragment as HotListFragment
        view.findViewById<TextView>(R.id.tv_title).text = item.title
        val videoView = view.findViewById<VideoView>(R.id.video_view)
        videoView.setVideoPath(item.url)
        videoView.setOnCompletionListener { parent.playNext() }
        videoView.setOnErrorListener { _, _, _ ->
            parent.deleteVideo(item)
            // Returning true marks the error as handled, so VideoView shows no error dialog of its
            // own.
            true
        }
        parent.playViewModel.currentPlayItem.observe(viewLifecycleOwner) {
            // === compares identity, so only the exact VideoItem the parent posts starts playing;
            // every other page pauses.
            if (it === item) videoView.start() else videoView.pause()
        }
    }

    companion object {
        private const val KEY_ITEM = "item"

        fun newInstance(item: VideoItem): PlayFragment {
            return PlayFragment().apply { arguments = bundleOf(KEY_ITEM to item) }
        }
    }
}
