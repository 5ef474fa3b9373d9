/*
 * Drives a game search screen in which typed text, keyboard or button actions, and EventBus events
 * all go through search(), which updates keyword and searchType and then has showFragment() swap
 * one of three fragments into R.id.search_result. Typed text is trimmed and pushed into a
 * PublishSubject; after 300 ms with no new key, and only if the key differs from the last one, it
 * runs an AUTO search that shows the digest fragment. Manual, history, hot and default searches
 * show the result fragment instead. isSearching is true while search() runs, so text that search()
 * itself writes into the field does not queue an extra auto search.
 */
package com.gh.gamecenter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.gh.base.BaseActivity
import com.gh.common.util.DataCollectionUtils
import com.gh.common.util.LogUtils
import com.gh.common.util.TextHelper
import com.gh.common.util.goneIf
import com.gh.gamecenter.db.SearchHistoryDao
import com.gh.gamecenter.eventbus.EBSearch
import com.gh.gamecenter.search.SearchDefaultFragment
import com.gh.gamecenter.search.SearchGameIndexFragment
import com.gh.gamecenter.search.SearchGameResultFragment
import com.fenvifen.utils.Util_System_Keyboard
import com.steam.app.R
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import kotterknife.bindView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.concurrent.TimeUnit

open class SearchActivity : BaseActivity() {
    private val searchEt: EditText by bindView(R.id.searchEt)
    protected var searchType: SearchType = SearchType.DEFAULT
    /**
     * Receives the trimmed text from the key-sync watcher; it is created in onCreate, so the
     * watchers bound afterwards can rely on it.
     */
    private var searchKeySubject: PublishSubject<String>? = null
    /**
     * Kept so onDestroy can stop the debounced subscription from calling search() after the
     * activity is gone.
     */
    private var searchKeyDisposable: Disposable? = null

    protected var keyword: String? = null

    protected var displayType: DisplayType = DisplayType.DEFAULT

    // 搜索进行中时为 true，期间输入变化不触发自动搜索
    protected var isSearching = false

    /**
     * Stores search history; DEFAULT searches started from the intent hint and MANUAL searches add
     * entries here, while AUTO searches do not.
     */
    private var historyDao: SearchHistoryDao? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val searchKey = intent.getStringExtra("hint")
        val searchImmediately = intent.getBooleanExtra("search_immediately", false)
        // When the activity is restored from saved state, the first debounced key is skipped, so
        // restoring the text does not re-run an auto search; the flag is cleared after the first
        // emission either way.
        var isFirstLoad = savedInstanceState != null

        historyDao = SearchHistoryDao(this)

        searchKeySubject = PublishSubject.create()
        // Example: typing "ab" quickly sends "a" and then "ab", and only "ab" arrives 300 ms after
        // the last change; a later "ab" arriving again is dropped by distinctUntilChanged.
        searchKeyDisposable = searchKeySubject!!.debounce(300, TimeUnit.MILLISECONDS).distinctUntilChanged().observeOn(AndroidSchedulers.mainThread()).subscribe({ newKey ->
            if (searchEt.text.length > 0 && searchEt.text != searchEt.hint && !isFirstLoad) {
                // Runs only for non-empty field text, so clearing the field shows the default
                // fragment and starts no search.
                search(SearchType.AUTO, newKey)
            }
            isFirstLoad = false
        })

        bindListeners()

        // A non-empty "hint" extra becomes the field hint, and with "search_immediately" it is
        // also searched at once; otherwise a fixed placeholder hint is used, which MANUAL search
        // later refuses to search for.
        if (!TextUtils.isEmpty(searchKey)) {
            searchEt.hint = searchKey
            if (searchImmediately) {
                // 立即搜索
                displayType = DisplayType.GAME_DETAIL
                // displayType is set to GAME_DETAIL before this, so the check below does not then
                // replace the result with the default fragment.
                historyDao?.add(searchKey)
                search(SearchType.DEFAULT, searchKey)
            }
        } else {
            searchEt.hint = "搜索游戏..."
        }

        // On restore, the fragment manager already holds the earlier fragment, so the default one
        // is shown only on a fresh start that did not jump straight to results.
        if (savedInstanceState == null && displayType === DisplayType.DEFAULT) {
            showFragment(DisplayType.DEFAULT)
        }
    }

    private fun bindListeners() {
        // Returning false leaves the IME's own handling of the action in place after the search.
        searchEt.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                Util_System_Keyboard.hideSoftKeyboard(this)
                search(SearchType.MANUAL, null)
            }
            false
        }

        findViewById<TextView>(com.gh.gamecenter.R.id.searchButton).setOnClickListener {
            Util_System_Keyboard.hideSoftKeyboard(this@SearchActivity)
            search(SearchType.MANUAL, null)
        }

        // clear btn
        findViewById<ImageView>(com.gh.gamecenter.R.id.deleteIv).setOnClickListener { findViewById<ImageView>(com.gh.gamecenter.R.id.deleteIv).visibility = View.GONE; searchEt.setText(""); }

        // sync view
        searchEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Shows the clear button only while the field is non-empty.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                findViewById<ImageView>(com.gh.gamecenter.R.id.deleteIv).goneIf(
                        s != null && s.length == 0)
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })

        // sync key
        searchEt.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Trims characters with code 32 or below from both ends, in the same way as the MANUAL
            // branch of search(). Example: "  ab " moves startPos from 0 to 2, then endPos from 4
            // to 3, giving "ab"; an all-blank " " ends with startPos 1 past endPos 0 and gives "".
            override fun afterTextChanged(s: Editable?) {
                // trim string
                val sequence = s.toString()
                var startPos = 0
                var endPos = sequence.length - 1
                var lastMove = false
                while (startPos <= endPos) {
                    val c = sequence[if (lastMove) endPos else startPos]
                    val move = c.toInt() <= 32
                    if (!lastMove) {
                        if (move) {
                            startPos++
                        } else {
                            lastMove = true   // move to end
                        }
                    } else {
                        if (move) {
                            endPos--
                        } else {
                            break   // break and done
                        }
                    }
                }

                val trimString = sequence.subSequence(startPos, endPos + 1).toString()

                // An empty key is pushed even during a search, so the subject's last value becomes
                // "" and retyping the previous key is not dropped as a duplicate.
                if (trimString.isEmpty()) {
                    // display default fragment
                    showFragment(DisplayType.DEFAULT)
                    searchKeySubject?.onNext(trimString)
                } else if (!isSearching) {
                    // Skipped while search() is running, because setText inside search() calls
                    // this watcher synchronously.
                    searchKeySubject?.onNext(trimString)
                }
            }
        })

        // add filter
        searchEt.filters = arrayOf<InputFilter>(TextHelper.getLengthFilter(50, "最多输入50个字"))

        // back
        findViewById<RelativeLayout>(com.gh.gamecenter.R.id.backLayout).setOnClickListener { onBackPressed() }
    }

    /**
     * Sets searchType before showFragment so the fragment receives the matching type value;
     * isSearching is only reset at the end, so every setText in between skips the auto-search
     * path.
     */
    open fun search(type: SearchType, key: String?) {
        searchType = type
        isSearching = true
        when (type) {
            SearchType.DEFAULT  // 按默认搜索
            -> {
                keyword = key
                // Writing the key into the field fires the watchers while isSearching is true, and
                // the cursor is then moved to the end.
                searchEt.setText(key)
                searchEt.setSelection(searchEt.text.length)
                showFragment(DisplayType.GAME_DETAIL)
                LogUtils.logSearchEvent("searching", "搜索页", key, "默认搜索")
            }
            SearchType.HISTORY  // 按历史搜索
            -> {
                keyword = key
                searchEt.setText(key)
                searchEt.setSelection(searchEt.text.length)
                showFragment(DisplayType.GAME_DETAIL)
                LogUtils.logSearchEvent("searching", "搜索页", key, "历史搜索")
            }
            SearchType.HOT -> {
                keyword = key
                searchEt.setText(key)
                searchEt.setSelection(searchEt.text.length)
                showFragment(DisplayType.GAME_DETAIL)
            }
            SearchType.AUTO  // 自动搜索
            -> {
                keyword = key
                showFragment(DisplayType.GAME_DIGEST)
                LogUtils.logSearchEvent("searching", "搜索页", key, "自动搜索")
            }
            SearchType.MANUAL  // 手动搜索
            -> {
                // Ignores the key argument and reads the field directly, trimming it as the
                // key-sync watcher does.
                var key = searchEt.text.toString()

                // trim string
                val sequence = key
                var startPos = 0
                var endPos = sequence.length - 1
                var lastMove = false
                while (startPos <= endPos) {
                    val c = sequence[if (lastMove) endPos else startPos]
                    val move = c.toInt() <= 32
                    if (!lastMove) {
                        if (move) {
                            startPos++
                        } else {
                            lastMove = true   // move to end
                        }
                    } else {
                        if (move) {
                            endPos--
                        } else {
                            break   // break and done
                        }
                    }
                }

                key = sequence.subSequence(startPos, endPos + 1).toString()

                // With an empty field the hint is searched as a DEFAULT search, unless it is the
                // placeholder; in that case nothing is shown, although the event below is still
                // logged.
                if (key.isEmpty()) {
                    val hint = searchEt.hint.toString()
                    if (!TextUtils.isEmpty(hint) && "搜索游戏..." != hint) {
                        historyDao?.add(hint)
                        search(SearchType.DEFAULT, hint)
                    }
                } else if (key != keyword || displayType !== DisplayType.GAME_DETAIL) {
                    // 当前搜索结果页，不再执行相同搜索
                    keyword = key
                    // Runs only when the trimmed key differs from the current keyword or the
                    // result fragment is not showing, so pressing search again on the same results
                    // does nothing except log.
                    if (!TextUtils.isEmpty(key)) {
                        historyDao?.add(key) // 保存历史
                        showFragment(DisplayType.GAME_DETAIL)
                    } else {
                        showToast("请输入搜索内容")
                    }
                }

                // Logged for every MANUAL search, including the empty and repeated-key cases that
                // show nothing new.
                LogUtils.logSearchEvent("searching", "搜索页", key, "主动搜索")
            }
            else -> {
            }
        }
        // Cleared only after all fragment work, so later user edits once again feed the debounce
        // pipeline.
        isSearching = false
    }

    /**
     * Reuses the fragment found under its class-name tag, or creates a new one, and pushes the
     * current keyword (empty when null) and searchType.value into it before the replace is
     * committed.
     */
    open fun showFragment(displayType: DisplayType) {
        val fragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()

        when (displayType) {
            DisplayType.DEFAULT -> {
                val defaultFragment = fragmentManager.findFragmentByTag(SearchDefaultFragment::class.java.simpleName) ?: SearchDefaultFragment()
                transaction.replace(R.id.search_result, defaultFragment, SearchDefaultFragment::class.java.simpleName)
            }
            DisplayType.GAME_DIGEST -> {
                var digestFragment: SearchGameIndexFragment? = fragmentManager.findFragmentByTag(SearchGameIndexFragment::class.java.simpleName) as? SearchGameIndexFragment
                if (digestFragment == null) {
                    digestFragment = SearchGameIndexFragment()
                }
                digestFragment.search(keyword ?: "", searchType.value)
                transaction.replace(R.id.search_result, digestFragment, SearchGameIndexFragment::class.java.simpleName)
            }

            DisplayType.GAME_DETAIL -> {
                var fragment: SearchGameResultFragment? = fragmentManager.findFragmentByTag(SearchGameResultFragment::class.java.simpleName) as? SearchGameResultFragment
                if (fragment == null) {
                    fragment = SearchGameResultFragment()
                }
                fragment.updateSearch(keyword ?: "", searchType.value)
                transaction.replace(R.id.search_result, fragment, SearchGameResultFragment::class.java.simpleName)
            }
            else -> {
            }
        }

        // Recorded before commit, so search() and onSaveInstanceState see the new display type
        // straight away.
        this.displayType = displayType
        transaction.commit()
    }

    /**
     * Runs on the main thread: HISTORY and HOT events start a search, while "click" and "search"
     * only upload statistics tagged with the current keyword and search type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(ebSearch: EBSearch) {
        val opType = ebSearch.type
        if (opType == SearchType.HISTORY.value) {
            search(SearchType.HISTORY, ebSearch.key)
        } else if (opType == SearchType.HOT.value) {
            search(SearchType.HOT, ebSearch.key)
        } else if ("click" == opType) {
            DataCollectionUtils.uploadSearchClick(this, keyword, searchType.value, "搜索页面", ebSearch.gameId, ebSearch.gameName)
        } else if ("search" == opType) {
            DataCollectionUtils.uploadSearchResult(this, keyword, searchType.value, "搜索页面", ebSearch.gameId, ebSearch.gameName)
        }
    }

    /**
     * If the default fragment is not attached under its tag, back returns to it and reports true;
     * only from the default fragment does the base class handle back.
     */
    override fun handleBackPressed(): Boolean {
        val fragment = supportFragmentManager.findFragmentByTag(SearchDefaultFragment::class.java.simpleName)
        if (fragment == null) {
            showFragment(DisplayType.DEFAULT)
            return true
        }
        return super.handleBackPressed()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_search
    }

    /**
     * Disposes the debounced subscription before teardown, so no pending key reaches search()
     * afterwards.
     */
    override fun onDestroy() {
        searchKeyDisposable?.dispose()
        super.onDestroy()
    }

    /**
     * Saves the current display type, keyword and search type under the keys declared in the
     * companion object.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(KEY_DISPLAY_TYPE, displayType.value)
        outState.putString(KEY_SEARCH_KEY, keyword)
        outState.putString(KEY_SEARCH_TYPE, searchType.value)
    }

    companion object {
        private val KEY_DISPLAY_TYPE = "display_type"
        private val KEY_SEARCH_KEY = "searchKey"
        private val KEY_SEARCH_TYPE = "search_type"

        private val EXTRA_IMMEDIATELY = "search_immediately"
        private val EXTRA_HINT = "hint"
        private val EXTRA_ENTRANCE = "entrance"

        /**
         * The extra keys match the literal strings read in onCreate.
         */
        @JvmStatic
        fun createIntent(context: Context, searchImmediately: Boolean, hint: String, entrance: String): Intent {
            val intent = Intent(context, SearchActivity::class.java)
            intent.putExtra(EXTRA_IMMEDIATELY, searchImmediately)
            intent.putExtra(EXTRA_HINT, hint)
            intent.putExtra(EXTRA_ENTRANCE, entrance)
            return intent
        }
    }
}
