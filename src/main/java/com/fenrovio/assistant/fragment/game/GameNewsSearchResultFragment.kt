/*
 * Lists the articles of one game that match a keyword, page by page. onCreate copies the game
 * name, id and keyword from the arguments, and the keyword becomes the toolbar title. Every page
 * request filters on both the id and the keyword. A row tap passes the article id to
 * NewsUtils.statNewsViews and opens the article with an entrance tag naming the game and the row's
 * position.
 */
package com.fenrovio.assistant.fragment.game

import android.os.Bundle
import android.view.View
import com.gh.common.util.NewsUtils
import com.gh.common.util.UrlFilterUtils
import com.gh.gamecenter.NewsDetailActivity
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.ListFragment
import com.gh.gamecenter.baselist.NormalListViewModel
import com.gh.gamecenter.entity.NewsEntity
import com.gh.gamecenter.info.NewsTextAdapter
import com.gh.gamecenter.retrofit.RetrofitManager
import io.reactivex.Observable

/**
 * 资讯搜索结果（NewsSearchActivity）：the articles of one game matching a keyword. Arguments:
 * "gameName", "searchKey", "gameId", "entrance".
 */
class GameNewsSearchResultFragment : ListFragment<NewsEntity, NormalListViewModel<NewsEntity>>() {

    private var mAdapter: NewsTextAdapter? = null
    private var mGameName = ""
    private var mGameId = ""
    private var mSearchKey = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        mGameName = arguments?.getString("gameName") ?: ""
        mGameId = arguments?.getString("gameId") ?: ""
        mSearchKey = arguments?.getString("searchKey") ?: ""
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle(mSearchKey)
    }

    override fun provideDataObservable(page: Int): Observable<List<NewsEntity>> {
        return RetrofitManager.getInstance(requireContext()).api
                .getArticleList(UrlFilterUtils.getFilterQuery("game_id", mGameId, "keyword", mSearchKey), page)
    }

    override fun createAdapter(): ListAdapter<*> {
        // The first adapter is kept and returned on every later call, so the list keeps a single
        // adapter.
        return mAdapter ?: NewsTextAdapter(requireContext(), viewModel, this).also { mAdapter = it }
    }

    override fun <LIST> onListClick(view: View?, position: Int, data: Any?) {
        // A null or non-article item ends the click without doing anything.
        val news = data as? NewsEntity ?: return
        NewsUtils.statNewsViews(context, news.id)
        NewsDetailActivity.start(requireContext(), news, "$entrance+(资讯搜索-$mGameName[$position])")
    }
}
