/*
 * AskColumnDetailActivity shows a community Q&A column, or a single question tag, as a page with
 * two tabbed fragments. Three companion factories start it with a column entity, a column id only,
 * or a tag, always alongside community data and an entrance string. onCreate reads these extras
 * and picks one of two toolbars. It then either builds the tabs at once or first fetches the
 * column through loadTags. Search opens AskSearchActivity, scoped to the tag when one is set and
 * otherwise to the loaded column.
 */
package com.gh.gamecenter.qa.column.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.gh.base.ToolBarActivity
import com.gh.base.adapter.FragmentAdapter
import com.gh.base.fragment.BaseFragment_TabLayout
import com.gh.common.util.DisplayUtils
import com.gh.gamecenter.databinding.ActivityAskColumnDetailBinding
import com.gh.gamecenter.entity.CommunityEntity
import com.gh.gamecenter.qa.column.detail.hot.HotFragment
import com.gh.gamecenter.qa.column.detail.recommends.RecommendsFragment
import com.gh.gamecenter.qa.entity.AskTagGroupsEntity
import com.gh.gamecenter.qa.search.AskSearchActivity
import com.gh.gamecenter.retrofit.Response
import com.gh.gamecenter.retrofit.RetrofitManager
import com.google.android.material.appbar.AppBarLayout
import com.steam.app.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotterknife.bindView
import retrofit2.HttpException

class AskColumnDetailActivity : ToolBarActivity() {

    private val mBarQuestionBtn by bindView<View>(R.id.bar_question_btn)
    private val mBarSearchEdit by bindView<EditText>(R.id.bar_search_edit)
    private val mBarBack by bindView<View>(R.id.bar_back)
    private val mQuestionTagBar by bindView<View>(R.id.normal_toolbar_container)
    private val mColumnBar by bindView<View>(R.id.search_actionbar)
    private val mLoading by bindView<View>(R.id.reuse_ll_loading)
    private val mNoConn by bindView<View>(R.id.reuse_no_connection)
    private val mAppBar by bindView<AppBarLayout>(R.id.column_detail_appbar)
    private val mNoData by bindView<View>(R.id.reuse_none_data)

    private lateinit var mBinding: ActivityAskColumnDetailBinding

    override fun getLayoutId(): Int = R.layout.activity_ask_column_detail
    /**
     * Stays null when the activity is opened by column id, until onResponse stores the fetched
     * column.
     */
    private var columnTag: AskTagGroupsEntity? = null
    /**
     * A non-empty value switches the page into tag mode, for both the toolbar and search().
     */
    private var tag: String? = null
    private var community: CommunityEntity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // These keys match the extras written by the companion factories.
        columnTag = intent.getParcelableExtra("askColumnTag")
        tag = intent.getStringExtra("askTag")
        community = intent.getParcelableExtra("communityData")

        // A tag uses the normal toolbar, a column uses the search bar
        if (tag.isNullOrEmpty()) {
            mQuestionTagBar.visibility = View.GONE
            mColumnBar.visibility = View.VISIBLE
            mBarBack.setOnClickListener { finish() }
            // The button stays INVISIBLE rather than GONE, so with the new 20dp-wide params it
            // still takes up a slot beside the search field.
            mBarQuestionBtn.visibility = View.INVISIBLE
            mBarQuestionBtn.layoutParams = LinearLayout.LayoutParams(DisplayUtils.dip2px(20f), LinearLayout.LayoutParams.MATCH_PARENT)
            mBarSearchEdit.hint = "专栏内搜索"
            // With focus disabled, a tap opens the search screen instead of starting text entry.
            mBarSearchEdit.isFocusable = false
            mBarSearchEdit.setOnClickListener { search() }
        } else {
            mQuestionTagBar.visibility = View.VISIBLE
            mColumnBar.visibility = View.GONE
            bindTag(tag)
            inflateMenu(R.menu.menu_search)
            getMenuItem(R.id.menu_search)?.setIcon(R.drawable.ic_column_search)
        }

        // Binds the layout that is already the content view rather than inflating a new one, so
        // this must run after super.onCreate.
        mBinding = ActivityAskColumnDetailBinding.bind(contentView)
        mBinding.columnDetailDesc?.setExpandText("...更多")
        mBinding.entity = columnTag

        // Tapping the no-connection view retries the same request.
        mNoConn.setOnClickListener {
            loadTags()
        }

        // Both are null only for createIntentByColumnId, the one path that needs a network fetch
        // before the tabs can be built.
        if (columnTag == null && tag == null) {
            loadTags()
        } else {
            mLoading.visibility = View.GONE
            setupTabs()
        }

    }

    /**
     * A question tag's page: the toolbar shows the tag.
     */
    private fun bindTag(tag: String?) {
        // A null tag gives an empty title.
        setNavigationTitle(tag ?: "")
    }

    private fun loadTags() {
        mLoading.visibility = View.VISIBLE
        mNoConn.visibility = View.GONE

        // The column id comes from the "column_id" extra, which only createIntentByColumnId
        // writes.
        RetrofitManager.getInstance(this).api.getAskColumnsTagsById(community?.id, intent.getStringExtra("column_id"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Response<AskTagGroupsEntity>() {
                    // A null response is stored as is, so the tabs are still set up and receive a
                    // null column.
                    override fun onResponse(response: AskTagGroupsEntity?) {
                        mLoading.visibility = View.GONE
                        mNoConn.visibility = View.GONE
                        mAppBar.visibility = View.VISIBLE
                        columnTag = response
                        mBinding.entity = columnTag
                        setupTabs()
                    }

                    override fun onFailure(error: HttpException?) {
                        // Only a 404 shows the no-data view. Any other code, or a null error (null
                        // is never equal to 404), shows the retry view instead, so a 500 leaves
                        // the user on mNoConn.
                        if (error?.code() == 404) {
                            mNoData.visibility = View.VISIBLE
                            mNoConn.visibility = View.GONE
                        } else {
                            mNoData.visibility = View.GONE
                            mNoConn.visibility = View.VISIBLE
                        }
                        mLoading.visibility = View.GONE
                        // The app bar is hidden on both failure paths so no empty header is left
                        // above the status view.
                        mAppBar.visibility = View.GONE
                    }
                })
    }

    private fun setupTabs() {

        val fragmentList = ArrayList<Fragment>()
        fragmentList.add(HotFragment())
        fragmentList.add(RecommendsFragment())

        val titleList = ArrayList<String>()
        titleList.add("热门")
        titleList.add("精华")

        // A single Bundle instance is given to both fragments, so both see the same column, tag
        // and community.
        val bundle = Bundle()
        bundle.putParcelable("askColumnTag", columnTag)
        bundle.putString("askTag", tag)
        bundle.putParcelable("communityData", community)

        for (fragment in fragmentList) {
            fragment.arguments = bundle
        }

        // The limit equals the fragment count, which is 2, so neither tab is destroyed when the
        // user switches to the other.
        mBinding.columnDetailViewpager.offscreenPageLimit = fragmentList.size

        val adapter = FragmentAdapter(supportFragmentManager, fragmentList, titleList)
        mBinding.columnDetailViewpager.adapter = adapter
        mBinding.tabLayout.setupWithViewPager(mBinding.columnDetailViewpager)
        mBinding.tabIndicator.setupWithTabLayout(mBinding.tabLayout)
        mBinding.tabIndicator.setupWithViewPager(mBinding.columnDetailViewpager)
        mBinding.tabIndicator.setIndicatorWidth(20)

        // Each tab gets a custom view built from the title that setupWithViewPager copied out of
        // the adapter's title list.
        val count = mBinding.tabLayout.tabCount
        for (i in 0 until count) {
            val tab = mBinding.tabLayout.getTabAt(i)
            tab?.customView = BaseFragment_TabLayout.createTabItemView(tab?.text?.toString() ?: "")
        }

        // Applies the tab styling with the pager's current page, initially 0, marked as selected.
        BaseFragment_TabLayout.setupTabs(mBinding.tabLayout, mBinding.columnDetailViewpager.currentItem)
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        if (item?.itemId == R.id.menu_search) {
            search()
        }
        // The search item is still passed on to the base class after search() runs.
        return super.onMenuItemClick(item)

    }

    private fun search() {

        // A tag takes precedence over a column, even when both are present.
        if (!tag.isNullOrEmpty()) {
            startActivity(AskSearchActivity.createQuestionTagIntent(this, tag, "$entrance+(标签专栏)"))
        } else {
            // If the column has not loaded yet, or failed to load, nothing happens.
            columnTag?.let { startActivity(AskSearchActivity.createColumnIntent(this, it.id, "$entrance+(专栏)")) }
        }
    }

    companion object {

        /**
         * Carries no column entity, so the activity must fetch the column by this id through
         * loadTags.
         */
        fun createIntentByColumnId(context: Context, columnId: String?, community: CommunityEntity, entrance: String, path: String): Intent {
            val intent = Intent(context, AskColumnDetailActivity::class.java)
            intent.putExtra("column_id", columnId)
            intent.putExtra("communityData", community)
            // The merged entrance is read back as entrance and suffixed in search() to mark where
            // a search started.
            intent.putExtra("entrance", ToolBarActivity.joinWithParens(entrance, path))
            intent.putExtra("path", path)

            return intent
        }

        /**
         * Passes the full column entity, so onCreate skips the network request and builds the tabs
         * immediately.
         */
        fun createIntent(context: Context, entity: AskTagGroupsEntity, community: CommunityEntity, entrance: String, path: String): Intent {
            val intent = Intent(context, AskColumnDetailActivity::class.java)
            intent.putExtra("askColumnTag", entity)
            intent.putExtra("communityData", community)
            intent.putExtra("entrance", ToolBarActivity.joinWithParens(entrance, path))
            intent.putExtra("path", path)
            return intent
        }

        /**
         * Opens in tag mode, with the normal toolbar and the menu search item.
         */
        fun createIntentByTag(context: Context, tag: String, community: CommunityEntity, entrance: String, path: String): Intent {
            val intent = Intent(context, AskColumnDetailActivity::class.java)
            intent.putExtra("askTag", tag)
            intent.putExtra("communityData", community)
            intent.putExtra("entrance", ToolBarActivity.joinWithParens(entrance, path))
            intent.putExtra("path", path)
            return intent
        }
    }
}
