/*
 * Shows one user's uploaded videos in a two-column grid with a full-width loading footer. onCreate
 * reads user_id before the base class builds the view model. VideoHistoryViewModel then fetches
 * pages of PAGE_SIZE videos for that user through an Observable rather than a Single.
 * onViewCreated replaces the base layout manager with a grid whose span lookup asks the adapter
 * for each row's view type. A tap opens the video detail page at a location that depends on
 * whether the listed user is the one signed in.
 */
package com.gh.gamecenter.personalhome.home

import android.app.Application
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gh.base.BaseRecyclerViewHolder
import com.gh.common.util.DirectUtils
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.ListFragment
import com.gh.gamecenter.baselist.ListViewModel
import com.gh.gamecenter.databinding.VideoNewItemBinding
import com.gh.gamecenter.entity.MyVideoEntity
import com.gh.gamecenter.entity.PersonalEntity
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.retrofit.RetrofitManager
import com.gh.gamecenter.video.detail.VideoDetailContainerViewModel
import com.fenrovio.assistant.HaloApp
import com.steam.app.R
import io.reactivex.Observable

/**
 * The "视频" tab of a user home page: the videos the user uploaded, two per row. A tap opens the
 * video stream of that user's videos.
 */
class UserVideoHistoryFragment : ListFragment<MyVideoEntity, UserVideoHistoryFragment.VideoHistoryViewModel>() {

    /**
     * A single instance, so createAdapter can be called from the span lookup without building new
     * adapters.
     */
    private var adapter: VideoHistoryAdapter? = null
    /**
     * Empty until onCreate reads the argument. Each tap also compares it with the signed-in user.
     */
    private var userId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate, which builds the view model with it.
        userId = arguments?.getString("user_id") ?: ""
        super.onCreate(savedInstanceState)
    }

    override fun createViewModel(): VideoHistoryViewModel {
        return ViewModelProviders.of(this, VideoHistoryViewModel.Factory(HaloApp.getInstance().application, userId))
                .get(VideoHistoryViewModel::class.java)
    }

    override fun createAdapter(): ListAdapter<*> {
        if (adapter == null) {
            adapter = VideoHistoryAdapter()
        }
        return adapter!!
    }

    /**
     * null: no decoration is drawn between grid cells.
     */
    override fun createItemDecoration(): RecyclerView.ItemDecoration? {
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Two videos per row; the footer takes the whole row.
        val gridLayoutManager = GridLayoutManager(requireContext(), 2)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // This goes through createAdapter, which returns the one cached adapter. For
                // example, with 4 videos position 4 is the footer (type 101) and spans both
                // columns, while each video takes one.
                return if (createAdapter().getItemViewType(position) == 101) 2 else 1
            }
        }
        // The grid is assigned both to the base class's layoutManager and to the RecyclerView, so
        // the two agree.
        layoutManager = gridLayoutManager
        mListRv.layoutManager = gridLayoutManager
    }

    /**
     * An inner class, so it can read userId, viewModel, entrance and the loading flags.
     */
    inner class VideoHistoryAdapter : ListAdapter<MyVideoEntity>(requireContext()) {

        override fun isSameItem(oldItem: MyVideoEntity?, newItem: MyVideoEntity?): Boolean {
            return oldItem?.id == newItem?.id
        }

        // 101: footer (last position), 100: video
        override fun getItemViewType(position: Int): Int {
            // The last position is always the footer.
            return if (position == itemCount - 1) 101 else 100
        }

        override fun getItemCount(): Int {
            // No data means no footer either; otherwise one extra row for it.
            return if (dataList.isNullOrEmpty()) 0 else dataList.size + 1
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return if (viewType == 100) {
                VideoHistoryViewHolder(VideoNewItemBinding.bind(mLayoutInflater.inflate(R.layout.video_new_item, parent, false)))
            } else {
                FooterViewHolder(mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false))
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            when (holder) {
                is VideoHistoryViewHolder -> {
                    // Footer positions never reach this holder, so position is always below
                    // dataList.size here.
                    val video = dataList[position]
                    holder.binding.setVideo(video)
                    holder.binding.executePendingBindings()
                    holder.itemView.setOnClickListener {
                        // The signed-in user's own videos open at USER_UPLOADED_VIDEO and anyone
                        // else's at USER_VIDEO. The check runs at tap time, so it uses whoever is
                        // signed in then.
                        val location = if (userId == UserManager.getInstance().userId) {
                            VideoDetailContainerViewModel.Location.USER_UPLOADED_VIDEO.value
                        } else {
                            VideoDetailContainerViewModel.Location.USER_VIDEO.value
                        }
                        DirectUtils.directToVideoDetail(mContext, video.id, location, false, "", entrance, "个人主页-视频")
                    }
                }
                is FooterViewHolder -> {
                    holder.resetPadding()
                    holder.updateFooterState(viewModel, isLoading, isFailed, isOver)
                }
            }
        }
    }

    class VideoHistoryViewHolder(val binding: VideoNewItemBinding) : BaseRecyclerViewHolder<MyVideoEntity>(binding.root)

    /**
     * The videos one user uploaded, page by page.
     */
    class VideoHistoryViewModel(application: Application, val userId: String) : ListViewModel<MyVideoEntity, MyVideoEntity>(application) {

        /**
         * Overrides the Observable variant instead of provideDataSingle, always asking for
         * PAGE_SIZE items per page.
         */
        override fun provideDataObservable(page: Int): Observable<List<MyVideoEntity>> {
            return RetrofitManager.getInstance(getApplication()).api.getCommunityInsertVideo(userId, page, PAGE_SIZE)
        }

        override fun mergeResultLiveData() {
            mResultLiveData.addSource(mListLiveData) { mResultLiveData.value = it }
        }

        class Factory(private val application: Application, private val userId: String) : ViewModelProvider.NewInstanceFactory() {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel?> create(modelClass: Class<T>): T {
                return VideoHistoryViewModel(application, userId) as T
            }
        }

        companion object {
            /**
             * The number of videos requested per page.
             */
            private const val PAGE_SIZE = 20
        }
    }

    companion object {
        /**
         * count is the user's counters from the home page, kept in the arguments.
         */
        fun newInstance(userId: String, count: PersonalEntity.Count) = UserVideoHistoryFragment().apply {
            // onCreate reads user_id back from these arguments under the same key.
            withArguments(bundleOf("user_id" to userId, "count" to count))
        }
    }
}
