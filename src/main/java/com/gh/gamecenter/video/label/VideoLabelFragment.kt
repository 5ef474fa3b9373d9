/*
 * Shows the activity labels from VideoLabelViewModel and returns the chosen one to the calling
 * activity. The view model's LiveData decides which view is visible among the loading,
 * no-connection, empty and list views. A null value means the load failed, and an empty list means
 * there are no labels. Tapping a label puts it in the result intent, sets RESULT_OK and finishes
 * the activity.
 */
package com.gh.gamecenter.video.label

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.gh.common.util.dip2px
import com.gh.common.view.divider.HorizontalDividerItemDecoration
import com.gh.gamecenter.entity.ActivityLabelEntity
import com.gh.gamecenter.normal.NormalFragment
import com.steam.app.R

import kotterknife.bindView

class VideoLabelFragment : NormalFragment() {
    /**
     * These views are looked up in the layout returned by getLayoutId.
     */
    val mRefresh by bindView<SwipeRefreshLayout>(R.id.list_refresh)
    val mListRv by bindView<RecyclerView>(R.id.list_rv)
    val mReuseLoading by bindView<LinearLayout>(R.id.reuse_ll_loading)
    val mNoConnection by bindView<LinearLayout>(R.id.reuse_no_connection)
    val mNoneData by bindView<LinearLayout>(R.id.reuse_none_data)

    private var mAdapter: VideoLabelAdapter? = null
    private lateinit var viewModel: VideoLabelViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Pull to refresh is turned off; the refresh view is only touched later to clear its
        // spinner.
        mRefresh.isEnabled = false

        // Passing null as the factory uses the default provider factory for this fragment.
        viewModel = ViewModelProviders.of(this, null).get(VideoLabelViewModel::class.java)
        // A missing id becomes an empty string, which highlights only a label whose id is also
        // empty.
        val tagActivityId = arguments?.getString("tagActivityId") ?: ""
        mListRv.apply {
            layoutManager = LinearLayoutManager(requireContext())
            // 选中标签后把结果返回给上一个页面
            mAdapter = VideoLabelAdapter(requireContext(), tagActivityId) { entity ->
                val intent = Intent()
                // The key is the entity class's simple name, so the caller must read the extra
                // with that same key.
                intent.putExtra(ActivityLabelEntity::class.java.simpleName, entity)
                requireActivity().setResult(Activity.RESULT_OK, intent)
                requireActivity().finish()
            }
            // Dividers are 1dp thick with a 20dp margin.
            addItemDecoration(HorizontalDividerItemDecoration.Builder(requireContext()).size(1f.dip2px())
                    .margin(20f.dip2px()).color(ContextCompat.getColor(requireContext(), R.color.text_f5f5f5)).build())
            adapter = mAdapter
        }
        // Observed with the view lifecycle, so updates stop once the view is destroyed.
        viewModel.labelList.observe(viewLifecycleOwner, Observer {
            mRefresh.isRefreshing = false
            mReuseLoading.visibility = View.GONE
            if (it != null) {
                mNoConnection.visibility = View.GONE
                if (it.isNotEmpty()) {
                    mNoneData.visibility = View.GONE
                    // Only a non-empty list replaces the adapter data. An empty list keeps any
                    // rows already shown and reveals the empty view.
                    mAdapter?.updateData(it)
                } else {
                    mNoneData.visibility = View.VISIBLE
                }
            } else {
                // A null value means the load failed, so the no-connection view is shown instead
                // of the empty view.
                mNoneData.visibility = View.GONE
                mNoConnection.visibility = View.VISIBLE
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_list_base
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
