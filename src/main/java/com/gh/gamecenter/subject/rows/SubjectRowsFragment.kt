/*
 * Shows a subject in the rows layout. It first resets the shared SubjectData to a default type and
 * sort. The two sort tabs and, when there are several types, a horizontal type list each rewrite
 * the sort or the filter and then call showList. showList keeps one child list per filter and sort
 * pair: it detaches the children and then attaches or adds the one for the current pair, all in
 * one transaction.
 */
package com.gh.gamecenter.subject.rows

import android.os.Bundle
import android.view.View
import android.widget.CheckedTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gh.base.fragment.BaseFragment
import com.gh.common.util.UrlFilterUtils
import com.gh.gamecenter.entity.SubjectData
import com.gh.gamecenter.entity.SubjectSettingEntity
import com.gh.gamecenter.subject.SubjectListFragment
import com.gh.gamecenter.subject.tile.SubjectTypeListAdapter
import com.steam.app.R
import kotterknife.bindView

/**
 * 专题 "rows" 布局：一行可横向滑动的类型、一行排序（最热/最新），下面是对应的游戏列表。
 * Every type+sort combination keeps its own SubjectListFragment, tagged with filter+sort.
 */
class SubjectRowsFragment : BaseFragment<Any>() {

    private val mTypeList by bindView<RecyclerView>(R.id.subject_type_list)
    private val mBarHottest by bindView<CheckedTextView>(R.id.subject_tabbar_hottest)
    private val mBarNewest by bindView<CheckedTextView>(R.id.subject_tabbar_newest)
    private val mFilterContainer by bindView<View>(R.id.subject_filter_container)

    private lateinit var mSubjectData: SubjectData

    override fun getLayoutId() = R.layout.fragment_subject_rows

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // If the arguments lack the subject data or the settings, the method returns early, so the
        // tabs stay unwired and no list is shown.
        mSubjectData = arguments?.getParcelable("subjectData") ?: return
        val settings = arguments?.getParcelable<SubjectSettingEntity>(SubjectSettingEntity::class.java.simpleName)
                ?: return

        // These defaults match the hottest tab that is checked below, so the first list shown
        // belongs to that tab.
        mSubjectData.filter = UrlFilterUtils.getFilterQuery("type", "全部")
        mSubjectData.sort = UrlFilterUtils.getFilterQuery("position", "1")

        // Only the exact value "on" shows the container. Any other value, null included, hides it.
        mFilterContainer.visibility = if (settings.filter == "on") View.VISIBLE else View.GONE
        mBarHottest.isChecked = true
        mBarNewest.isChecked = false
        // Tapping an already checked tab still calls showList, which finds the existing child by
        // its tag and attaches it again.
        mBarHottest.setOnClickListener {
            mBarHottest.isChecked = true
            mBarNewest.isChecked = false
            mSubjectData.sort = UrlFilterUtils.getFilterQuery("position", "1")
            showList()
        }
        mBarNewest.setOnClickListener {
            mBarHottest.isChecked = false
            mBarNewest.isChecked = true
            mSubjectData.sort = UrlFilterUtils.getFilterQuery("publish", "-1")
            showList()
        }

        val types = settings.typeEntity.content
        // With zero or one type the row is hidden and the filter keeps its default, so only the
        // sort tabs can change the list.
        if (types.size > 1) {
            mTypeList.visibility = View.VISIBLE
            mTypeList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            // Picking a type keeps the current sort, so the new filter and the old sort together
            // form the next tag.
            mTypeList.adapter = SubjectTypeListAdapter(requireContext(), {
                mSubjectData.filter = UrlFilterUtils.getFilterQuery("type", it)
                showList()
            }, types)
        } else {
            mTypeList.visibility = View.GONE
        }

        showList()
    }

    private fun showList() {
        // The tag is just the two query strings joined. Each filter and sort pair therefore has
        // one child fragment, which is reused after its first display.
        val tag = "${mSubjectData.filter}${mSubjectData.sort}"
        val transaction = childFragmentManager.beginTransaction()
        // Detaching happens in the same transaction as the attach or add, so the switch commits as
        // a single step.
        detachChildFragments(transaction)
        val fragment = childFragmentManager.findFragmentByTag(tag)
        if (fragment != null) {
            transaction.attach(fragment)
        } else {
            val listFragment = SubjectListFragment()
            // Starts from a copy of this fragment's arguments, so the settings go along too; only
            // subjectData is replaced, by deepCopy of the current data.
            listFragment.arguments = Bundle(arguments ?: Bundle()).apply {
                putParcelable("subjectData", mSubjectData.deepCopy())
            }
            transaction.add(R.id.subject_content_rl, listFragment, tag)
        }
        transaction.commit()
    }
}
