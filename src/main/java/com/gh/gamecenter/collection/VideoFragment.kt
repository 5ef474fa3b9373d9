/*
 * Lists videos the user collected or watched. The "videoStyle" argument is parsed into VideoStyle
 * and handed both to VideoViewModel, through its Factory, and to VideoAdapter, so the data source
 * and the row actions match. The base ListFragment obtains the view model and the adapter through
 * the two overrides.
 */
package com.gh.gamecenter.collection

import androidx.lifecycle.ViewModelProviders
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.ListFragment
import com.gh.gamecenter.entity.MyVideoEntity
import com.fenrovio.assistant.HaloApp

/**
 * Videos the user collected, or watched (browsing history), chosen by the "videoStyle" argument.
 */
class VideoFragment : ListFragment<MyVideoEntity, VideoViewModel>() {

    private var adapter: VideoAdapter? = null

    enum class VideoStyle(val value: String) {
        COLLECTION("collection"),
        BROWSING_HISTORY("browsing_history");

        companion object {
            /**
             * An unknown or missing value counts as the collection list.
             */
            fun fromValue(value: String?): VideoStyle {
                // For example, a null or misspelled value gives COLLECTION, so the fragment never
                // fails on bad arguments.
                return values().firstOrNull { it.value == value } ?: COLLECTION
            }
        }
    }

    private val videoStyle: VideoStyle
        get() = VideoStyle.fromValue(arguments?.getString("videoStyle"))

    override fun createViewModel(): VideoViewModel {
        // The provider keeps the first instance for this fragment, so the style passed here
        // matters only when that instance is created.
        return ViewModelProviders.of(this, VideoViewModel.Factory(HaloApp.getInstance().application, videoStyle))
                .get(VideoViewModel::class.java)
    }

    override fun createAdapter(): ListAdapter<*> {
        // Built once and then reused, so every caller gets the same adapter instance.
        if (adapter == null) {
            adapter = VideoAdapter(requireContext(), viewModel, videoStyle, entrance)
        }
        return adapter!!
    }
}
