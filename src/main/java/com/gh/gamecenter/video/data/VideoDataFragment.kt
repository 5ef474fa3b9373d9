/*
 * Shows the video statistics screen. It restyles the shared toolbar for a transparent header and
 * sets up the list with VideoDataAdapter. It asks VideoDataViewModel to load data on start, on
 * pull-to-refresh and on a tap on the no-connection view. One observer on the view model's data
 * handles every result: it ends the refresh and loading indicators, then either hands a successful
 * list to the adapter or swaps the list for the no-connection view.
 */
package com.gh.gamecenter.video.data

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.gh.base.fragment.BaseFragment
import com.gh.common.util.DisplayUtils
import com.gh.common.util.dip2px
import com.gh.common.view.FixLinearLayoutManager
import com.gh.common.view.VerticalItemDecoration
import com.gh.gamecenter.entity.VideoDataItem
import com.gh.gamecenter.mvvm.Resource
import com.gh.gamecenter.mvvm.Status
import com.steam.app.R

class VideoDataFragment: BaseFragment<Any>() {
    /**
     * Assigned in onViewCreated after the refresh listener is registered. The listener reads it
     * only when the user pulls, by which time it is set.
     */
    private lateinit var mViewModel: VideoDataViewModel
    private var adapter: VideoDataAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<TextView>(com.gh.gamecenter.R.id.normal_title).setTextColor(ContextCompat.getColor(requireContext(), R.color.white))

        requireView().findViewById<Toolbar>(com.gh.gamecenter.R.id.normal_toolbar).apply {
            navigationIcon = ContextCompat.getDrawable(requireContext(), R.drawable.ic_toolbar_back_white)
        }

        requireView().findViewById<Toolbar>(com.gh.gamecenter.R.id.normal_toolbar)
            .setBackgroundColor(ContextCompat.getColor(requireContext(),R.color.transparent))
        requireView().findViewById<TextView>(com.gh.gamecenter.R.id.normal_title).apply {
            text = "视频数据"
        }
        requireView().findViewById<Toolbar>(com.gh.gamecenter.R.id.normal_toolbar).setNavigationOnClickListener {
            requireActivity().finish()
        }

        // 用来撑开statusbar 高度的空白
        requireView().findViewById<SwipeRefreshLayout>(com.gh.gamecenter.R.id.refresh_layout)?.setProgressViewOffset(
           false,0,80F.dip2px() + DisplayUtils.getStatusBarHeight(requireContext().resources)
        )

        requireView().findViewById<SwipeRefreshLayout>(com.gh.gamecenter.R.id.refresh_layout)?.setOnRefreshListener {
            mViewModel.loadData()
        }


        // Scoped to this fragment, so the view model and its data outlive configuration changes of
        // the view.
        mViewModel = ViewModelProviders.of(this, null).get(VideoDataViewModel::class.java)
        adapter = VideoDataAdapter(requireContext())

        requireView().findViewById<RecyclerView>(com.gh.gamecenter.R.id.listRv).layoutManager = FixLinearLayoutManager(requireContext())
        requireView().findViewById<RecyclerView>(com.gh.gamecenter.R.id.listRv).addItemDecoration(VerticalItemDecoration(requireContext(), 40f, false, R.color.white))
        requireView().findViewById<RecyclerView>(com.gh.gamecenter.R.id.listRv).adapter = adapter


        // Loading starts before the observer is attached. LiveData still delivers the latest value
        // once observation begins, so an early result is not lost.
        mViewModel.loadData()
        mViewModel.data.observe(viewLifecycleOwner, Observer<Resource<ArrayList<VideoDataItem>>> { resource ->
            requireView().findViewById<SwipeRefreshLayout>(com.gh.gamecenter.R.id.refresh_layout)?.isRefreshing = false
            requireView().findViewById<LinearLayout>(com.gh.gamecenter.R.id.reuse_ll_loading).visibility = View.GONE
            if (resource.status == Status.SUCCESS) {
                requireView().findViewById<RecyclerView>(com.gh.gamecenter.R.id.listRv).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(com.gh.gamecenter.R.id.reuse_no_connection).visibility = View.GONE
                adapter?.setData(resource.data)
                // A full redraw is requested because the adapter receives the new list as a whole.
                adapter?.notifyDataSetChanged()
            } else {
                // Any status other than SUCCESS is shown as a connection failure.
                showNoConnectionView()
            }
        })
    }

    private fun showNoConnectionView() {
        requireView().findViewById<RecyclerView>(com.gh.gamecenter.R.id.listRv).visibility = View.GONE
        requireView().findViewById<LinearLayout>(com.gh.gamecenter.R.id.reuse_no_connection).visibility = View.VISIBLE
        // A tap retries the load. The loading view stays visible until the observer hides it on
        // the next result.
        requireView().findViewById<LinearLayout>(com.gh.gamecenter.R.id.reuse_no_connection).setOnClickListener {
            requireView().findViewById<LinearLayout>(com.gh.gamecenter.R.id.reuse_no_connection).visibility = View.GONE
            requireView().findViewById<LinearLayout>(com.gh.gamecenter.R.id.reuse_ll_loading).visibility = View.VISIBLE

            mViewModel.loadData()
        }

    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_video_data
    }

}
