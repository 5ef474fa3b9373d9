/*
 * Connects NewsTextAdapter to ListFragment for original articles and handles row taps.
 */
package com.gh.gamecenter.info

import android.view.View
import com.gh.common.util.NewsUtils
import com.gh.gamecenter.NewsDetailActivity
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.ListFragment
import com.gh.gamecenter.entity.NewsEntity

/**
 * 资讯中心-原创：paged original articles (OriginalViewModel); a tap opens the article.
 */
class OriginalFragment : ListFragment<NewsEntity, OriginalViewModel>() {

    private var mAdapter: NewsTextAdapter? = null

    override fun createAdapter(): ListAdapter<*> {
        // Built once and reused; it shares the fragment's viewModel for footer retries.
        return mAdapter ?: NewsTextAdapter(requireContext(), viewModel, this).also { mAdapter = it }
    }

    override fun <LIST> onListClick(view: View?, position: Int, data: Any?) {
        val news = data as? NewsEntity ?: return
        // Taps whose data is not a NewsEntity are ignored; otherwise the view is reported before
        // the detail page opens, with the row position in its entrance label.
        NewsUtils.statNewsViews(context, news.id)
        NewsDetailActivity.start(requireContext(), news, "(资讯:原创[$position])")
    }
}
