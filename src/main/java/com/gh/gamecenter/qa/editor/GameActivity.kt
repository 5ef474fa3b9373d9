/*
 * search() sends the trimmed, URL-encoded keyword to the game search API and refills the games
 * list that GameAdapter draws. Only one search is live at a time: a new search disposes the
 * previous subscription, and onDestroy disposes the last one. Tapping a row finishes the activity
 * with RESULT_OK. The caller gets the screen title in through getIntent.
 */
package com.gh.gamecenter.qa.editor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gh.base.ToolBarActivity
import com.gh.common.util.ImageUtils
import com.gh.gamecenter.databinding.EditorInsertDefaultItemBinding
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.qa.entity.EditorInsertDefaultEntity
import com.gh.gamecenter.retrofit.RetrofitManager
import com.fenrovio.assistant.HaloApp
import com.fenvifen.utils.Util_System_Keyboard
import com.steam.app.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotterknife.bindView

/**
 * Picks a game to insert into the rich editor: the user searches by name and taps a result, which
 * is returned as the result (GameEntity under its simple name).
 */
class GameActivity : ToolBarActivity() {

    private val mSearchEt by bindView<EditText>(R.id.et_search)
    private val mSearchTv by bindView<TextView>(R.id.tv_search)
    private val mListRv by bindView<RecyclerView>(R.id.list_rv)
    private val mLoading by bindView<View>(R.id.reuse_ll_loading)
    private val mHintTv by bindView<TextView>(R.id.game_search_hint)

    /**
     * The list GameAdapter reads. It is cleared and refilled in place on each result, never
     * replaced.
     */
    private val games = ArrayList<GameEntity>()
    /**
     * The subscription is held so that a newer search or onDestroy can cancel it.
     */
    private var searchDisposable: Disposable? = null

    override fun getLayoutId(): Int = R.layout.activity_editor_game

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title falls back to "插入游戏" when the intent carries no title extra.
        setNavigationTitle(intent.getStringExtra(KEY_TITLE) ?: "插入游戏")

        mListRv.layoutManager = LinearLayoutManager(this)
        mListRv.adapter = GameAdapter()

        mSearchEt.hint = "搜索游戏名称"
        mSearchTv.text = "搜索"
        mSearchTv.setOnClickListener { search() }
        // Only the keyboard's search action is handled. Returning false for other actions leaves
        // them to the default handling.
        mSearchEt.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search()
                true
            } else {
                false
            }
        }
        // Before the first search, the hint is shown and the loading view is hidden.
        mHintTv.text = "输入游戏名称，搜索要插入的游戏"
        mHintTv.visibility = View.VISIBLE
        mLoading.visibility = View.GONE
    }

    private fun search() {
        // An empty or whitespace-only keyword only shows a toast; no request is sent.
        val keyword = mSearchEt.text.toString().trim()
        if (keyword.isEmpty()) {
            showToast("请输入游戏名称")
            return
        }
        Util_System_Keyboard.hideSoftKeyboard(this)
        // Disposing the earlier request keeps a slow older response from overwriting newer
        // results.
        searchDisposable?.dispose()
        mLoading.visibility = View.VISIBLE
        mHintTv.visibility = View.GONE
        // The request runs on an io thread, and the result is handled on the main thread because
        // it touches views.
        searchDisposable = RetrofitManager.getInstance(HaloApp.getInstance().application).api
                .getSearchGame("https://api.example/v4d5d0/games:search?keyword=${Uri.encode(keyword)}&view=digest&page=1")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ result ->
                    mLoading.visibility = View.GONE
                    games.clear()
                    games.addAll(result)
                    mListRv.adapter?.notifyDataSetChanged()
                    // A non-empty result leaves the hint hidden, as search() set it before the
                    // request.
                    if (games.isEmpty()) {
                        mHintTv.text = "没有找到相关游戏"
                        mHintTv.visibility = View.VISIBLE
                    }
                }, { error ->
                    error.printStackTrace()
                    // On failure, the results of an earlier successful search stay in the list;
                    // only the hint changes to the network error text.
                    mLoading.visibility = View.GONE
                    mHintTv.text = getString(R.string.loading_network_error)
                    mHintTv.visibility = View.VISIBLE
                })
    }

    /**
     * The game goes in under GameEntity's simple class name, so the caller must read it with the
     * same key.
     */
    private fun returnResult(game: GameEntity) {
        val data = Intent()
        data.putExtra(GameEntity::class.java.simpleName, game)
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    override fun onDestroy() {
        // Disposing before super keeps a late response from touching views of a destroyed
        // activity.
        searchDisposable?.dispose()
        super.onDestroy()
    }

    private inner class GameAdapter : RecyclerView.Adapter<GameViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.editor_insert_default_item, parent, false)
            return GameViewHolder(EditorInsertDefaultItemBinding.bind(view))
        }

        override fun onBindViewHolder(holder: GameViewHolder, position: Int) {
            val game = games[position]
            // A null name or icon becomes an empty string in the row entity, and the type is
            // always "游戏". executePendingBindings applies the binding at once, so a recycled row
            // does not briefly show its old game.
            holder.binding.entity = EditorInsertDefaultEntity(game.id, game.name ?: "", game.icon ?: "", "游戏")
            holder.binding.executePendingBindings()
            ImageUtils.display(holder.binding.icon, game.icon, false)
            holder.binding.typeText.text = "游戏"
            // Each row captures its own game, so the tap returns the game that row shows.
            holder.itemView.setOnClickListener { returnResult(game) }
        }

        override fun getItemCount(): Int = games.size
    }

    private class GameViewHolder(val binding: EditorInsertDefaultItemBinding) : RecyclerView.ViewHolder(binding.root)

    companion object {
        private const val KEY_TITLE = "title"

        /**
         * @param title the screen title, e.g. "插入游戏"
         */
        fun getIntent(context: Context, title: String): Intent {
            val intent = Intent(context, GameActivity::class.java)
            intent.putExtra(KEY_TITLE, title)
            return intent
        }
    }
}
