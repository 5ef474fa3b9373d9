/*
 * Search-history screen with two grids: recent keywords from AskSearchHistoryDao and hot keywords
 * from HistoryViewModel. onViewCreated builds the DAO and view model, observes hot-search data,
 * sets non-scrolling two-column layouts and attaches the history adapter. That adapter hides the
 * history container itself when it starts empty. Hot searches load only when the host intent has
 * neither a question tag nor a column id. The clean button asks for confirmation, then deletes
 * stored history, empties the adapter and hides the container.
 */
package com.gh.gamecenter.qa.search.history

import android.os.Bundle
import android.view.View

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.OnClick

import com.gh.base.fragment.BaseFragment
import com.gh.common.util.DialogUtils
import com.gh.gamecenter.db.AskSearchHistoryDao
import com.steam.app.R

import kotterknife.bindView

public class HistoryFragment : BaseFragment<Any>() {
    private lateinit var mViewModel: HistoryViewModel
    private var dao: AskSearchHistoryDao? = null
    private var adapter: HistoryFragmentAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_ask_search_history
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dao = AskSearchHistoryDao(context)
        mViewModel = ViewModelProviders.of(this).get(HistoryViewModel::class.java)

        // 热门搜索
        mViewModel.getHotSearchLiveData().observe(this, Observer {
            // An empty list hides the hot section. Each non-empty update builds a new
            // HotFragmentAdapter that shares this fragment's DAO, so taps on hot keywords are
            // written to history.
            if (it!!.size > 0) {
                val hotAdapter = HotFragmentAdapter(context!!, it, dao!!)
                mHotRecyclerView.adapter = hotAdapter
                mHotContainer.visibility = View.VISIBLE
            } else {
                mHotContainer.visibility = View.GONE
            }
        })

        // 搜索历史
        mRecyclerView.layoutManager = object : GridLayoutManager(activity, 2) {
            // Vertical scrolling is turned off so the grid does not scroll on its own.
            override fun canScrollVertically() = false
        }
        mHotRecyclerView.layoutManager = object : GridLayoutManager(activity, 2) {
            override fun canScrollVertically() = false
        }

        // The lambda runs from the adapter's init when no history is stored, which hides the whole
        // history block.
        adapter = HistoryFragmentAdapter(context!!, dao!!, { mHistoryContainer.visibility = View.GONE })
        mRecyclerView.adapter = adapter

        // isNullOrEmpty treats a null intent or a missing extra as empty, so a host without either
        // extra loads hot searches.
        if (activity?.intent?.getStringExtra("question_tag").isNullOrEmpty() && activity?.intent?.getStringExtra("column_id").isNullOrEmpty()){
            // 没有问题标签和专栏时才加载热门搜索
            mViewModel.loadHotSearch()
        }
    }

    @OnClick(R.id.search_history_clean)
    public fun onDeleteClick() {
        DialogUtils.showAlertDialog(activity, "清空记录", "确定清空历史搜索记录？", object : DialogUtils.ConfirmListener {
            override fun onConfirm() {
                // deleteAll clears the stored rows and clearHistory clears the adapter's in-memory
                // copy. Both calls are needed because the adapter loaded its list once, when it
                // was built.
                dao?.deleteAll()
                adapter?.clearHistory()
                mHistoryContainer.visibility = View.GONE
            }
        })
    }

    private val mRecyclerView by bindView<RecyclerView>(R.id.search_history_list)

    private val mHotRecyclerView by bindView<RecyclerView>(R.id.search_hot_rv)

    private val mHistoryContainer by bindView<View>(R.id.search_history_container)

    private val mCleanBtn by bindView<View>(R.id.search_history_clean)

    private val mHotContainer by bindView<View>(R.id.search_hot_container)
}
