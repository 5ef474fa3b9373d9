/*
 * Builds the wrapper view: a horizontal strip of subject images fed by
 * AskRecommendSubjectViewModel, and a child AskQuestionsRecommendsFragment in recommend_container.
 * The refresh layout and its header can be read from outside but are set only here, and a pull
 * calls the child's onRefresh. Subjects load each time the view is created, and the strip hides
 * when none came back.
 */
package com.gh.gamecenter.qa.recommends

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenvifen.adapter.BaseRecyclerAdapter
import com.gh.base.BaseRecyclerViewHolder
import com.gh.common.util.DirectUtils
import com.gh.common.util.ImageUtils
import com.gh.common.view.DumbRefreshLayout
import com.gh.common.view.SwipeRefreshHeader
import com.gh.gamecenter.databinding.AskRecommendsSubjectItemBinding
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.normal.NormalFragment
import com.gh.gamecenter.qa.entity.AskSubjectEntity
import com.steam.app.R

/**
 * The "推荐" tab of the Q&A hub: recommended subjects of the community above the recommend feed
 * (AskQuestionsRecommendsFragment), both under one pull-to-refresh layout whose pull loads the
 * feed's newest items.
 */
class AskRecommendWrapperFragment : NormalFragment() {

    lateinit var refreshLayout: DumbRefreshLayout
        private set
    lateinit var refreshHeader: SwipeRefreshHeader
        private set

    private var subjectViewModel: AskRecommendSubjectViewModel? = null
    private var recommendsFragment: AskQuestionsRecommendsFragment? = null
    private lateinit var subjectRv: RecyclerView

    override fun getLayoutId(): Int = R.layout.fragment_ask_recommend_wrapper

    fun getSubjectViewModel(): AskRecommendSubjectViewModel? = subjectViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the subjects survive a configuration change of the same
        // fragment.
        subjectViewModel = ViewModelProviders.of(this).get(AskRecommendSubjectViewModel::class.java)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        refreshLayout = view.findViewById(R.id.recommend_refresh_layout)
        refreshHeader = SwipeRefreshHeader(requireContext())
        refreshLayout.setRefreshHeader(refreshHeader)
        // The child is looked up at pull time, so the listener works even though the fragment is
        // assigned further down.
        refreshLayout.setOnRefreshListener { recommendsFragment?.onRefresh() }

        subjectRv = view.findViewById(R.id.recommend_subject_rv)
        subjectRv.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        val subjectAdapter = SubjectAdapter()
        subjectRv.adapter = subjectAdapter
        // Observed with the view's lifecycle, so a recreated view does not add a second observer
        // to the same LiveData.
        subjectViewModel?.subjectLiveData?.observe(viewLifecycleOwner, androidx.lifecycle.Observer {
            subjectAdapter.setSubjects(it ?: arrayListOf())
            // An empty or failed load hides the strip so it takes no space above the feed.
            subjectRv.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
        })
        subjectViewModel?.loadSubjects()

        // After a recreation the child manager already holds the feed fragment. Reusing it avoids
        // stacking a second feed in the container.
        val existing = childFragmentManager.findFragmentById(R.id.recommend_container) as? AskQuestionsRecommendsFragment
        recommendsFragment = existing ?: AskQuestionsRecommendsFragment().also {
            childFragmentManager.beginTransaction().replace(R.id.recommend_container, it).commit()
        }
    }

    fun scrollToTop(animate: Boolean) {
        // The strip is created in onViewCreated, so a call made before the view exists does
        // nothing.
        if (::subjectRv.isInitialized) {
            if (animate) subjectRv.smoothScrollToPosition(0) else subjectRv.scrollToPosition(0)
        }
    }

    /**
     * requireContext is read when the adapter is built, which happens only in onViewCreated while
     * the fragment is attached.
     */
    private inner class SubjectAdapter : BaseRecyclerAdapter<RecyclerView.ViewHolder>(requireContext()) {

        private var subjects: List<AskSubjectEntity> = arrayListOf()

        fun setSubjects(list: List<AskSubjectEntity>) {
            subjects = list
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = subjects.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return SubjectViewHolder(AskRecommendsSubjectItemBinding.bind(
                    mLayoutInflater.inflate(R.layout.ask_recommends_subject_item, parent, false)))
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val subject = subjects[position]
            // onCreateViewHolder only makes SubjectViewHolder, so this cast holds.
            val binding = (holder as SubjectViewHolder).binding
            ImageUtils.loadImage(binding.image, subject.thumb)
            binding.root.setOnClickListener {
                // A tap opens the subject's column in the current community.
                DirectUtils.directToCommunityColumn(mContext, UserManager.getInstance().community, subject.id, "(问答-推荐)", "问答-推荐-专题")
            }
        }
    }

    private class SubjectViewHolder(val binding: AskRecommendsSubjectItemBinding) : BaseRecyclerViewHolder<AskSubjectEntity>(binding.root)
}
