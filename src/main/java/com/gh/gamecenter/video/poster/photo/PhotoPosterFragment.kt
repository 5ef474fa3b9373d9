/*
 * Queries the image store on a background thread for the file paths of one album. It shows them in
 * a three-column grid, where a tap moves a single selection border. loadAlbum may be called before
 * the view exists: the album is then kept in pendingAlbum and loaded from onViewCreated. Each new
 * load cancels the previous one and clears the selection. getSelectedPath reads the chosen path
 * from photos using selectedPosition.
 */
package com.gh.gamecenter.video.poster.photo

import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gh.base.fragment.BaseFragment
import com.gh.common.util.ImageUtils
import com.gh.gamecenter.databinding.FragmentPhotoPosterBinding
import com.gh.gamecenter.databinding.PhotoPosterItemBinding
import com.steam.app.R
import com.zhihu.matisse.internal.entity.Album
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * Picks the poster among the photos of one album (newest first); one photo at a time is
 * selected. PosterEditActivity tells it which album to show.
 */
class PhotoPosterFragment : BaseFragment<Any>() {

    private lateinit var binding: FragmentPhotoPosterBinding

    private val photos = ArrayList<String>()
    /**
     * -1 means no photo is chosen. It goes back to -1 whenever a new album's photos arrive.
     */
    private var selectedPosition = -1
    private var loadDisposable: Disposable? = null
    /**
     * Set only while the binding does not exist yet; if several calls come first, the latest album
     * wins.
     */
    private var pendingAlbum: Album? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_photo_poster
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentPhotoPosterBinding.bind(rootView)
        binding.recyclerView.layoutManager = GridLayoutManager(requireContext(), SPAN_COUNT)
        binding.recyclerView.adapter = PhotoAdapter()
        pendingAlbum?.let { loadAlbum(it) }
    }

    /**
     * Shows the photos of the album; the selection is cleared. An album given before the view
     * exists is loaded once it does.
     */
    fun loadAlbum(album: Album) {
        // Checks the binding rather than the view, so an early call is put off instead of dropped.
        if (!::binding.isInitialized) {
            pendingAlbum = album
            return
        }
        pendingAlbum = null
        // Disposing the previous load stops a slower, older query from replacing the photos of the
        // album asked for last.
        loadDisposable?.dispose()
        // The application context is taken on the main thread, so the background query does not go
        // through the fragment.
        val context = requireContext().applicationContext
        loadDisposable = Single.fromCallable {
            val result = arrayListOf<String>()
            // When album.e() is true, no selection is used and every image row comes back.
            // Otherwise the rows are limited to the album's bucket id.
            val selection = if (album.e()) null else MediaStore.Images.ImageColumns.BUCKET_ID + " = ?"
            val args = if (album.e()) null else arrayOf(album.id)
            // A failed query is only logged. Whatever was collected so far, possibly nothing, is
            // still delivered as the list.
            try {
                context.contentResolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        arrayOf(MediaStore.Images.ImageColumns.DATA), selection, args,
                        MediaStore.Images.ImageColumns.DATE_ADDED + " DESC")?.use { cursor ->
                    while (cursor.moveToNext()) {
                        // Rows with a null path are skipped.
                        cursor.getString(0)?.let { result.add(it) }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            result
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ list ->
                    photos.clear()
                    photos.addAll(list)
                    selectedPosition = -1
                    binding.recyclerView.adapter?.notifyDataSetChanged()
                }, { it.printStackTrace() })
    }

    /**
     * The file path of the chosen photo, or null when none is chosen.
     */
    fun getSelectedPath(): String? {
        // getOrNull turns the -1 of no selection into null.
        return photos.getOrNull(selectedPosition)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        loadDisposable?.dispose()
    }

    private inner class PhotoAdapter : RecyclerView.Adapter<PhotoViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PhotoViewHolder {
            val itemView = layoutInflater.inflate(R.layout.photo_poster_item, parent, false)
            return PhotoViewHolder(PhotoPosterItemBinding.bind(itemView))
        }

        override fun getItemCount(): Int {
            return photos.size
        }

        override fun onBindViewHolder(holder: PhotoViewHolder, position: Int) {
            ImageUtils.loadImage(holder.binding.photoIv, "file://" + File(photos[position]).absolutePath)
            holder.binding.selectedBorder.visibility = if (position == selectedPosition) View.VISIBLE else View.GONE
            // A tap rebinds both the old and the new row, so the border moves. For example, going
            // from 1 to 4 refreshes rows 1 and 4. The first tap has no old row to refresh.
            holder.itemView.setOnClickListener {
                val old = selectedPosition
                selectedPosition = holder.adapterPosition
                if (old >= 0) notifyItemChanged(old)
                notifyItemChanged(selectedPosition)
            }
        }
    }

    class PhotoViewHolder(val binding: PhotoPosterItemBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private const val SPAN_COUNT = 3
    }
}
