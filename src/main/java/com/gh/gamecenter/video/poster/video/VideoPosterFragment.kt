/*
 * Loads ten frames of a video on a background thread and shows them in a horizontal strip, with
 * the selected frame enlarged above it. The frames come from the local file when a path is given,
 * and otherwise from snapshot urls of the server video. selectFrame keeps selectedPosition, the
 * large image and the strip borders in step. savePoster writes whichever frame is selected.
 */
package com.gh.gamecenter.video.poster.video

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gh.base.fragment.BaseFragment
import com.gh.gamecenter.databinding.FragmentVideoPosterBinding
import com.gh.gamecenter.databinding.VideoPosterPreviewItemBinding
import com.gh.gamecenter.entity.VideoEntity
import com.squareup.picasso.Picasso
import com.steam.app.R
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.FileOutputStream

/**
 * Picks the poster among frames of the video: a strip of frames taken at even steps over the
 * video, and the chosen one shown large above it. The frames come from the local file, or, for a
 * video already on the server, from the OSS snapshots of its url.
 */
class VideoPosterFragment : BaseFragment<Any>() {

    private lateinit var binding: FragmentVideoPosterBinding

    private val frames = ArrayList<Bitmap>()
    /**
     * Starts at 0, so the first frame has its border as soon as the frames load.
     */
    private var selectedPosition = 0
    private var framesDisposable: Disposable? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_video_poster
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentVideoPosterBinding.bind(rootView)
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.recyclerView.adapter = PreviewAdapter()

        val pathVideo = arguments?.getString(KEY_PATH_VIDEO)
        val videoEntity = arguments?.getParcelable<VideoEntity>(VideoEntity::class.java.simpleName)
        loadFrames(pathVideo, videoEntity)
    }

    private fun loadFrames(pathVideo: String?, videoEntity: VideoEntity?) {
        framesDisposable = Single.fromCallable {
            // A non-empty path takes priority over the entity. With neither, the strip stays
            // empty.
            if (!pathVideo.isNullOrEmpty()) {
                readLocalFrames(pathVideo)
            } else if (videoEntity != null) {
                readSnapshotFrames(videoEntity)
            } else {
                arrayListOf()
            }
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    frames.clear()
                    frames.addAll(list)
                    binding.recyclerView.adapter?.notifyDataSetChanged()
                    // Selecting 0 shows the first frame large. With no frames, selectFrame returns
                    // and the large image stays unset.
                    selectFrame(0)
                }, { it.printStackTrace() })
    }

    private fun readLocalFrames(path: String): ArrayList<Bitmap> {
        val result = arrayListOf<Bitmap>()
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(path)
            // A missing or unreadable duration becomes 0, so every frame is then asked for at time
            // 0.
            val durationMs = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: 0L
            for (i in 0 until FRAME_COUNT) {
                // The duration is in ms and the time is in µs. For example, 5000 ms at step i=3
                // gives 5000*1000*3/10 = 1,500,000 µs, and the last step lands at 4.5 s, never at
                // the very end.
                val timeUs = durationMs * 1000 * i / FRAME_COUNT
                // The nearest sync frame is taken, so close steps may return the same image. Null
                // frames are skipped, which can leave fewer than ten.
                retriever.getFrameAtTime(timeUs, MediaMetadataRetriever.OPTION_CLOSEST_SYNC)?.let { result.add(it) }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The retriever is released even when reading fails part way, and the frames already
            // read are kept.
            retriever.release()
        }
        return result
    }

    private fun readSnapshotFrames(video: VideoEntity): ArrayList<Bitmap> {
        val result = arrayListOf<Bitmap>()
        // length is in seconds; a snapshot is asked for at each step, in milliseconds.
        val lengthMs = video.length * 1000
        for (i in 0 until FRAME_COUNT) {
            // For example, a 30 s video gives lengthMs 30000, and step i=7 asks for t_21000.
            val timeMs = lengthMs * i / FRAME_COUNT
            try {
                val url = "${video.url}?x-oss-process=video/snapshot,t_$timeMs,f_jpg,w_0,h_0,ar_auto"
                // Picasso's get blocks until the image is loaded, so this must run off the main
                // thread. A failed step is logged and skipped.
                result.add(Picasso.with(requireContext().applicationContext).load(url).get())
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // With zero length every step would ask for t_0, so the loop stops after the first
            // request.
            if (lengthMs == 0L) break
        }
        return result
    }

    private fun selectFrame(position: Int) {
        // Positions outside the list are ignored. This covers a tap that has no adapter position
        // (-1) and any call while the list is empty.
        if (position !in frames.indices) return
        val old = selectedPosition
        selectedPosition = position
        binding.posterIv.setImageBitmap(frames[position])
        // Both the old and the new row are rebound so the border moves. The first call after
        // loading notifies row 0 twice.
        binding.recyclerView.adapter?.notifyItemChanged(old)
        binding.recyclerView.adapter?.notifyItemChanged(position)
    }

    /**
     * Writes the chosen frame as a jpg to posterPath; nothing is written while no frame is loaded.
     */
    fun savePoster(posterPath: String) {
        // Without a frame at the selected position, the method returns before any file is opened.
        val bitmap = frames.getOrNull(selectedPosition) ?: return
        try {
            // Saves at JPEG quality 90, and use closes the stream whether or not compress
            // succeeds.
            FileOutputStream(posterPath).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        framesDisposable?.dispose()
    }

    private inner class PreviewAdapter : RecyclerView.Adapter<PreviewViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PreviewViewHolder {
            val itemView = layoutInflater.inflate(R.layout.video_poster_preview_item, parent, false)
            return PreviewViewHolder(VideoPosterPreviewItemBinding.bind(itemView))
        }

        override fun getItemCount(): Int {
            return frames.size
        }

        override fun onBindViewHolder(holder: PreviewViewHolder, position: Int) {
            holder.binding.previewView.setImageBitmap(frames[position])
            holder.binding.previewBorder.visibility = if (position == selectedPosition) View.VISIBLE else View.GONE
            // adapterPosition is read at tap time, so the tap selects the row's current position.
            holder.itemView.setOnClickListener { selectFrame(holder.adapterPosition) }
        }
    }

    class PreviewViewHolder(val binding: VideoPosterPreviewItemBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private const val KEY_PATH_VIDEO = "pathVideo"

        // 截取的帧数
        private const val FRAME_COUNT = 10

        /**
         * Either argument may be null. A null path together with a null entity gives an empty
         * strip.
         */
        fun newInstance(pathVideo: String?, videoEntity: VideoEntity?): VideoPosterFragment {
            val fragment = VideoPosterFragment()
            fragment.arguments = Bundle().apply {
                putString(KEY_PATH_VIDEO, pathVideo)
                putParcelable(VideoEntity::class.java.simpleName, videoEntity)
            }
            return fragment
        }
    }
}
