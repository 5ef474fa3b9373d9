/*
 * Hosts one content area that first shows search history and later the question results. A search
 * starts from the keyboard's search key, the search button, or an EBSearch event of type
 * invoke_search. Typed searches are trimmed, refused when blank, and saved to history under the
 * current community before they run. Every search hides the keyboard. It then either hands the
 * keyword to the results fragment already on screen, or swaps history out for a new results
 * fragment that carries the tag, column and entrance.
 */
package com.gh.gamecenter.qa.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.gh.base.ToolBarActivity
import com.gh.gamecenter.db.AskSearchHistoryDao
import com.gh.gamecenter.eventbus.EBSearch
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.qa.search.history.HistoryFragment
import com.fenvifen.utils.Util_System_Keyboard
import com.steam.app.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Q&A search of the current community, optionally within one question tag or one column: search
 * history and hot words until a search is made (by typing, or by tapping a history or hot word),
 * then the matching questions.
 */
class AskSearchActivity : ToolBarActivity() {

    private lateinit var searchInput: EditText
    private var questionTag: String? = null
    private var columnId: String? = null

    override fun getLayoutId(): Int = R.layout.activity_ask_search

    override fun showToolbar(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both extras are optional and are set by at most one of the companion factories below.
        questionTag = intent.getStringExtra(KEY_QUESTION_TAG)
        columnId = intent.getStringExtra(KEY_COLUMN_ID)

        searchInput = findViewById(R.id.ask_search_input)
        // The hint checks tag before column, the same priority the results fragment uses when it
        // builds its filter.
        searchInput.hint = when {
            !questionTag.isNullOrEmpty() -> "搜索标签内的问题"
            !columnId.isNullOrEmpty() -> "专栏内搜索"
            else -> "搜索问题"
        }
        // Only the IME search action is consumed. Returning false for other actions leaves them to
        // the default handling.
        searchInput.setOnEditorActionListener { _: TextView, actionId: Int, _: KeyEvent? ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchFromInput()
                true
            } else {
                false
            }
        }
        findViewById<View>(R.id.ask_search_back).setOnClickListener { finish() }
        findViewById<View>(R.id.ask_search_button).setOnClickListener { searchFromInput() }

        // Added only on first creation. After re-creation the FragmentManager restores whatever
        // was showing, and replacing it here would throw away restored results.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.ask_search_content, HistoryFragment())
                    .commit()
        }
    }

    private fun searchFromInput() {
        val keyword = searchInput.text.toString().trim()
        // Whitespace-only input counts as empty: a toast is shown and nothing is saved or
        // searched. Input "  abc " is saved and searched as "abc".
        if (keyword.isEmpty()) {
            showToast("请输入搜索内容")
            return
        }
        // The keyword is saved before the search under the current community id, so each community
        // keeps its own history.
        AskSearchHistoryDao(this).add(keyword, UserManager.getInstance().community.id)
        search(keyword)
    }

    private fun search(keyword: String) {
        Util_System_Keyboard.hideSoftKeyboard(this, searchInput.windowToken)
        val current = supportFragmentManager.findFragmentById(R.id.ask_search_content)
        // An open results fragment is reused with the new key instead of being rebuilt.
        if (current is AskQuestionSearchFragment) {
            current.search(keyword)
        } else {
            // commitAllowingStateLoss does not throw when state is already saved, for example when
            // an event arrives late. The replacement can then be lost on restore.
            supportFragmentManager.beginTransaction()
                    .replace(R.id.ask_search_content, AskQuestionSearchFragment.newInstance(keyword, questionTag, columnId, entrance))
                    .commitAllowingStateLoss()
        }
    }

    /**
     * Runs on the main thread, so it may touch views directly. Events of any other type are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(search: EBSearch) {
        if ("invoke_search" == search.type) {
            // A null key is ignored. The keyword is put into the input with the cursor at its end,
            // but this path does not add it to history.
            val keyword = search.key ?: return
            searchInput.setText(keyword)
            searchInput.setSelection(keyword.length)
            search(keyword)
        }
    }

    companion object {
        private const val KEY_QUESTION_TAG = "question_tag"
        private const val KEY_COLUMN_ID = "column_id"

        /**
         * Base intent with only the entrance; the two factories below add one scope extra each,
         * under the keys onCreate reads.
         */
        @JvmStatic
        fun createEntranceIntent(context: Context?, entrance: String?): Intent {
            return Intent(context, AskSearchActivity::class.java).putExtra("entrance", entrance)
        }

        @JvmStatic
        fun createQuestionTagIntent(context: Context?, questionTag: String?, entrance: String?): Intent {
            return createEntranceIntent(context, entrance).putExtra(KEY_QUESTION_TAG, questionTag)
        }

        @JvmStatic
        fun createColumnIntent(context: Context?, columnId: String?, entrance: String?): Intent {
            return createEntranceIntent(context, entrance).putExtra(KEY_COLUMN_ID, columnId)
        }
    }
}
