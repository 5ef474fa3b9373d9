/*
 * Lists one game's articles page by page and lets the user start a keyword search of them.
 * onCreate takes the game name and id from the arguments. The id filters every page request, and
 * the name goes into the toolbar title and into the intent that opens the search screen. A button
 * tap or the keyboard's search action both run search, which rejects a blank keyword, hides the
 * keyboard and opens the results screen. A row tap passes the article id to
 * NewsUtils.statNewsViews and then opens the article.
 */
package com.fenrovio.assistant.fragment.game

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.gh.common.util.NewsUtils
import com.gh.common.util.UrlFilterUtils
import com.gh.gamecenter.NewsDetailActivity
import com.gh.gamecenter.NewsSearchActivity
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.ListFragment
import com.gh.gamecenter.baselist.NormalListViewModel
import com.gh.gamecenter.entity.NewsEntity
import com.gh.gamecenter.info.NewsTextAdapter
import com.gh.gamecenter.retrofit.RetrofitManager
import com.fenvifen.utils.Util_System_Keyboard
import com.steam.app.R
import io.reactivex.Observable
import kotterknife.bindView

/**
 * 某个游戏的资讯（GameNewsActivity）：the game's articles, with a box that searches them
 * (NewsSearchActivity). Arguments: "gameName", "gameId", "entrance".
 */
class GameNewsSearchFragment : ListFragment<NewsEntity, NormalListViewModel<NewsEntity>>() {

    /**
     * Both views are bound lazily, so they can only be touched once the fragment's view exists, as
     * in onViewCreated.
     */
    private val mSearchEt by bindView<EditText>(R.id.game_news_search_et)
    private val mSearchBtn by bindView<TextView>(R.id.game_news_search_btn)

    private var mAdapter: NewsTextAdapter? = null
    private var mGameName = ""
    private var mGameId = ""

    override fun getLayoutId() = R.layout.fragment_game_news_search

    /**
     * Arguments are read before super.onCreate, so any overridden method the base class calls
     * during it already sees the game id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        mGameName = arguments?.getString("gameName") ?: ""
        mGameId = arguments?.getString("gameId") ?: ""
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With a game name "X" the title reads "X-" plus the title string; an empty name leaves
        // the title string alone.
        setToolbarTitle(if (mGameName.isEmpty()) getString(R.string.game_news_title) else "$mGameName-${getString(R.string.game_news_title)}")
        mSearchBtn.setOnClickListener { search() }
        // Only the search action is consumed; returning false leaves other editor actions to their
        // default handling.
        mSearchEt.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search()
                true
            } else false
        }
    }

    private fun search() {
        val key = mSearchEt.text.toString().trim()
        // The keyword is trimmed first, so an input of only spaces counts as empty and shows the
        // hint.
        if (key.isEmpty()) {
            showToast(R.string.search_hint)
            return
        }
        Util_System_Keyboard.hideSoftKeyboard(requireActivity())
        startActivity(NewsSearchActivity.buildIntent(requireContext(), mGameName, key, mGameId, "$entrance+(游戏资讯搜索)"))
    }

    override fun provideDataObservable(page: Int): Observable<List<NewsEntity>> {
        return RetrofitManager.getInstance(requireContext()).api
                .getArticleList(UrlFilterUtils.getFilterQuery("game_id", mGameId), page)
    }

    override fun createAdapter(): ListAdapter<*> {
        return mAdapter ?: NewsTextAdapter(requireContext(), viewModel, this).also { mAdapter = it }
    }

    override fun <LIST> onListClick(view: View?, position: Int, data: Any?) {
        val news = data as? NewsEntity ?: return
        NewsUtils.statNewsViews(context, news.id)
        NewsDetailActivity.start(requireContext(), news, "$entrance+(游戏资讯[$position])")
    }
}
