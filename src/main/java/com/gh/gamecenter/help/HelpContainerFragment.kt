/*
 * Hosts a help screen that shows either a category list or a searchable content view as child
 * fragments, picked by whether a qaId argument was passed. onCreate reads the arguments, builds
 * HelpContainerViewModel through its Factory and observes its state to switch between the content
 * area, an empty-data view and a no-connection view. Searches from the edit box, keyboard or help
 * button go through submitSearch, which hands the key to the content fragment and swaps it in with
 * switchContent. Child fragments live under fixed tags, so switching back and forth reuses them.
 */
package com.gh.gamecenter.help

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.gh.common.util.MtaHelper
import com.gh.common.util.TextHelper
import com.gh.gamecenter.databinding.FragmentHelpContaierBinding
import com.gh.gamecenter.eventbus.EBNetworkState
import com.gh.gamecenter.mvvm.Status
import com.gh.gamecenter.normal.NormalFragment
import com.fenrovio.assistant.HaloApp
import com.fenvifen.utils.Util_System_Keyboard
import com.steam.app.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HelpContainerFragment : NormalFragment() {
    private lateinit var mBinding: FragmentHelpContaierBinding

    /**
     * Cached child references, reassigned whenever switchContent adds or reuses that fragment;
     * either stays null until its kind is first shown.
     */
    private var qaCategoryFragment: HelpQaCategoryFragment? = null
    private var contentFragment: HelpContentFragment? = null

    private lateinit var mViewModel: HelpContainerViewModel

    /**
     * Passed to the content fragment's arguments and used in the search tracking labels; empty
     * when the argument is absent.
     */
    private var navigationTitle = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navigationTitle = arguments?.getString("navigationTitle") ?: ""
        if (!navigationTitle.isNullOrEmpty()) setToolbarTitle(navigationTitle)
        val qaCollectionId = arguments?.getString("qaCollectionId")
        val qaId = arguments?.getString("qaId")
        // The Factory passes both ids into the view model, whose init starts loading at once, so
        // the request is already running before the views below are wired.
        mViewModel = ViewModelProviders.of(this,
                HelpContainerViewModel.Factory(HaloApp.getInstance().application, qaId, qaCollectionId))
                .get(HelpContainerViewModel::class.java)
        // The Pair is (exists, show search box) as posted by loadQaConfig; null means that request
        // failed.
        mViewModel.getStateLiveData().observe(this, Observer {
            if (it == null) {
                mBinding.reuseNoneData.root.visibility = View.GONE
                mBinding.reuseNoConnection.root.visibility = View.VISIBLE
                mBinding.coordinatorLayout.visibility = View.GONE
            } else {
                // Existing item: the content container is shown only when search is enabled, e.g.
                // Pair(true, false) keeps the coordinator visible but hides the container.
                if (it.first) {
                    mBinding.contentContainer.visibility = if (it.second) View.VISIBLE else View.GONE
                    mBinding.reuseNoConnection.root.visibility = View.GONE
                    mBinding.reuseNoneData.root.visibility = View.GONE
                    mBinding.coordinatorLayout.visibility = View.VISIBLE
                } else {
                    // Item does not exist: show the empty-data view with the deleted-content hint
                    // plus a toast.
                    mBinding.reuseNoneData.root.visibility = View.VISIBLE
                    mBinding.reuseNoConnection.root.visibility = View.GONE
                    mBinding.coordinatorLayout.visibility = View.GONE
                    mBinding.reuseNoneData.root.findViewById<TextView>(R.id.reuse_tv_none_data)
                            .setText(R.string.content_delete_hint)
                    showToast(R.string.comment_failed_unable)
                }
            }
        })

        mBinding = FragmentHelpContaierBinding.bind(rootView)

        // Without a qaId the screen starts on the category list; with one, the content fragment is
        // shown directly.
        switchContent(qaId.isNullOrEmpty())

        mBinding.searchEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Clearing the text either returns to the category list (no qaId) or resets the
                // content fragment's search key; the clear icon is visible only while there is
                // text.
                if (s.isNullOrEmpty()) {
                    if (qaId.isNullOrEmpty()) {
                        switchContent(true)
                    } else {
                        contentFragment?.setSearchKey("")
                    }
                    mBinding.imageView.visibility = View.GONE
                } else {
                    mBinding.imageView.visibility = View.VISIBLE
                }
            }
        })

        // Limits input to 50 characters through TextHelper's length filter.
        mBinding.searchEdit.filters = arrayOf(TextHelper.getLengthFilter(50, "最多输入50个字"))

        mBinding.helpText.setOnClickListener {
            submitSearch()
        }

        mBinding.imageView.setOnClickListener { mBinding.searchEdit.setText("") }

        // Returning false leaves the action unconsumed, so the IME's default handling still runs
        // after the search.
        mBinding.searchEdit.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH)  submitSearch()
            false
        }

        // Retry hides the error view and restores the main layout before reloading; in QA mode the
        // state observer hides or shows views again once the reply arrives.
        mBinding.reuseNoConnection.root.setOnClickListener {
            mBinding.coordinatorLayout.visibility = View.VISIBLE
            mBinding.reuseNoConnection.root.visibility = View.GONE
            mViewModel.loadData()
        }
    }

    /**
     * Empty text only shows a prompt; otherwise the key is pushed into an existing content
     * fragment and the content view is switched in, where a newly created fragment reads the key
     * from its arguments instead. The tracked event depends on whether a qaId, a qaCollectionId or
     * neither was given.
     */
    fun submitSearch() {
        val key = mBinding.searchEdit.text.toString()
        if (key.isEmpty()) {
            showToastMessage("请输入关键词搜索")
        } else {
            contentFragment?.setSearchKey(key)
            switchContent(false)
            Util_System_Keyboard.hideSoftKeyboard(activity)
            if (!mViewModel.getQaId().isNullOrEmpty()) {
                MtaHelper.trackEvent("QA", "QA搜索", "$navigationTitle+$key")
            } else if (!mViewModel.getQaCollectionId().isNullOrEmpty()) {
                MtaHelper.trackEvent("QA", "QA合集搜索", "$navigationTitle+$key")
            } else {
                MtaHelper.trackEvent("意见反馈", "使用帮助搜索", key)
            }
        }

        // The click is tracked even when the text was empty.
        if (!mViewModel.getQaId().isNullOrEmpty()) {
            MtaHelper.trackEvent("QA", "QA点击", "点击搜索")
        } else if (!mViewModel.getQaCollectionId().isNullOrEmpty()) {
            MtaHelper.trackEvent("QA", "QA合集点击", "点击搜索")
        } else {
            MtaHelper.trackEvent("意见反馈", "使用帮助点击", "点击搜索")
        }
    }

    /**
     * Uses one transaction: existing children are handed to detachChildFragments first, then the
     * requested fragment is shown or added, and everything is committed together.
     */
    private fun switchContent(isCategory: Boolean) {
        val transaction = childFragmentManager.beginTransaction()
        detachChildFragments(transaction)
        if (isCategory) {
            qaCategoryFragment = addOrReuseFragment(transaction, HelpQaCategoryFragment::class.java, isCategory)
        } else {
            contentFragment = addOrReuseFragment(transaction, HelpContentFragment::class.java, isCategory)
        }
        transaction.commit()
    }

    /**
     * 添加或复用 Fragment
     */
    private fun <T : Fragment> addOrReuseFragment(transaction: FragmentTransaction, clazz: Class<T>, isCategory: Boolean): T {
        // The tag joins class name and flag, e.g. HelpContentFragment with false gives
        // "HelpContentFragmentfalse", so each kind maps to one reusable instance.
        val tag = "${clazz.simpleName}$isCategory"
        var fragment = childFragmentManager.findFragmentByTag(tag)
        try {
            if (fragment != null) {
                transaction.show(fragment)
            } else {
                // A new fragment receives both ids; only the content fragment also gets the
                // current search text and title.
                fragment = clazz.newInstance()
                val arguments = Bundle()
                arguments.putString("qaId", mViewModel.getQaId())
                arguments.putString("qaCollectionId", mViewModel.getQaCollectionId())
                if (!isCategory) {
                    arguments.putString("searchKey", mBinding.searchEdit.text.toString())
                    arguments.putString("navigationTitle", navigationTitle)
                }
                fragment!!.arguments = arguments
                // Added into content_container under the tag so later findFragmentByTag calls
                // return it.
                transaction.add(R.id.content_container, fragment, tag)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return fragment!! as T
    }

    /**
     * Delivered by EventBus on the main thread; on reconnect it reloads only if the category load
     * ended in ERROR or no QA state is held.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(busNetworkState: EBNetworkState) {
        if (busNetworkState.isNetworkConnected()) {
            if (mViewModel.getCategoryLiveData().value?.status == Status.ERROR || mViewModel.getStateLiveData().value == null) {
                mViewModel.loadData()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_help_contaier
    }
}
