/*
 * Shows a game column collection whose links come from ColumnCollectionDetailViewModel, with the
 * collection id taken from the "collectionId" intent extra. onCreate starts fetchCollection and
 * observes collectionLiveData to set the title and choose a layout: style "1-2" gets a two-column
 * grid, and other styles except "top" get a one-column grid. Loaded links reach setData. For the
 * "top" style, setData turns them into SubjectData tabs hosted by a SubjectTabFragment in the
 * placeholder instead of filling the list.
 */
package com.gh.gamecenter.game.columncollection.detail

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import com.gh.common.util.dip2px
import com.gh.common.util.observe
import com.gh.gamecenter.baselist.ListActivity
import com.gh.gamecenter.entity.LinkEntity
import com.gh.gamecenter.entity.SubjectData
import com.gh.gamecenter.subject.tab.SubjectTabFragment
import com.steam.app.R
import kotlinx.android.synthetic.main.activity_column_collectiond_detail.*

class ColumnCollectionDetailActivity : ListActivity<LinkEntity, ColumnCollectionDetailViewModel>() {

    // Created lazily by getAdapter. The span lookup in onCreate reads it with a non-null
    // assertion.
    private var adapter: ColumnCollectionDetailAdapter? = null

    override fun getLayoutId(): Int =
        R.layout.activity_column_collectiond_detail

    // The first load is skipped here because the view model starts loading the list only after
    // fetchCollection succeeds.
    override fun shouldLoadOnCreate(): Boolean {
        return false
    }

    // Unchecked cast: the observed value is expected to be a list of LinkEntity or null.
    override fun onChanged(onChanged: Any?) {
        setData(onChanged as List<LinkEntity>?)
    }

    override fun getAdapter(): ColumnCollectionDetailAdapter {
        if (adapter == null) {
            adapter = ColumnCollectionDetailAdapter(this, mViewModel, entrance)
        }
        return adapter!!
    }

    override fun createItemDecoration(): Nothing? {
        return null
    }

    override fun createViewModel(): ColumnCollectionDetailViewModel {
        val collectionId = intent.getStringExtra("collectionId")
        val factory = ColumnCollectionDetailViewModel.Factory(collectionId)
        return ViewModelProviders.of(this, factory).get(ColumnCollectionDetailViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Padding is 12dp on the sides, 8dp at the top and none at the bottom.
        mListRv.setPadding(12F.dip2px(), 8F.dip2px(), 12F.dip2px(), 0)
        mViewModel.fetchCollection()
        mViewModel.collectionLiveData.observe(this) { collection ->
            setNavigationTitle(collection.name)
            // The "top" style keeps the default layout manager, because its links are shown as
            // tabs rather than in this list.
            if (collection.style != "top") {
                val spanCount = if (collection.style == "1-2") 2 else 1
                val layoutManager = GridLayoutManager(applicationContext, spanCount).apply {
                    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int): Int {
                            // Example: with style "1-2" and 5 links, itemCount is 6 because the
                            // adapter adds a footer. Position 5 is the footer and spans both
                            // columns, while each link takes one column.
                            return if (position == adapter!!.itemCount - 1 && collection.style == "1-2") 2 else 1
                        }
                    }
                }
                mListRv.layoutManager = layoutManager
            }
        }
    }

    override fun setData(data: List<LinkEntity>?) {
        val collection = mViewModel.collectionLiveData.value
        // The "top" style shows the links as subject tabs instead of the list
        if (collection?.style != "top") {
            super.setData(data)
        } else {
            // Under "top", null or empty data leaves the placeholder hidden and adds no fragment.
            if (data != null && data.isNotEmpty()) {
                showSubjectTabs(data)
            }
        }
    }

    private fun showSubjectTabs(data: List<LinkEntity>) {
        val subjectDatas = arrayListOf<SubjectData>()
        data.forEach {
            val subjectData = SubjectData(it.link,
                    it.name,
                    false,
                    "",
                    "type:全部",
                    null,
                    "",
                    false,
                    true
            )
            subjectDatas.add(subjectData)
        }

        // The fragment is looked up by tag first, so repeated calls reuse and replace the same tab
        // fragment instead of stacking new ones.
        val fragment = supportFragmentManager.findFragmentByTag(SubjectTabFragment::class.java.simpleName) ?: SubjectTabFragment()
        // The arguments are the intent extras plus the "data" tab list. If the intent has no
        // extras, the arguments become null and the fragment gets no tabs.
        fragment.arguments = intent.extras?.apply { putParcelableArrayList("data", subjectDatas) }

        placeholder.visibility = View.VISIBLE
        supportFragmentManager.beginTransaction()
                .replace(R.id.placeholder, fragment, SubjectTabFragment::class.java.simpleName)
                .commit()
    }

    // The content_delete message is shown as a toast on top of the standard empty state.
    override fun showNoData() {
        super.showNoData()
        showToastRes(R.string.content_delete_toast)
    }

    companion object

}
