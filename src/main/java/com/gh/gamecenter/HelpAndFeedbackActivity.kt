/*
 * Hosts two tabs, help and feedback, in a tab layout and opens on the page index passed to
 * newIntent, or on the first page by default. The tab order set in initFragments and initTitles
 * fixes what each index means.
 */
package com.gh.gamecenter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.gh.base.BaseActivity_TabLayout
import com.gh.gamecenter.help.HelpContainerFragment
import com.gh.gamecenter.suggest.SuggestSelectFragment
import com.fenvifen.utils.Util_System_Keyboard

class HelpAndFeedbackActivity : BaseActivity_TabLayout() {
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Closes this screen when a started activity returns with both the request code and the
        // result code equal to 11.
        if (requestCode == 11 && resultCode == 11) {
            finish()
        }
    }

    fun setCurrentPage(page: Int) {
        mViewPager.currentItem = page
    }

    override fun getLayoutId(): Int {
        return com.steam.app.R.layout.activity_help_and_feedback
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setNavigationTitle("帮助与反馈")
        // Page 0 is help and page 1 is feedback, following the order in initFragments.
        setCurrentPage(intent.getIntExtra("PAGE_INDEX", 0))
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)

        // Hides the soft keyboard each time the feedback tab is selected.
        if (position == 1) {
            Util_System_Keyboard.hideSoftKeyboard(this@HelpAndFeedbackActivity)
        }
    }

    /**
     * The order here must match initTitles so that each title labels its own fragment.
     */
    override fun initFragments(fragments: MutableList<Fragment>) {
        fragments.add(HelpContainerFragment())
        fragments.add(SuggestSelectFragment())
    }

    override fun initTitles(tabTitleList: MutableList<String>) {
        tabTitleList.add("使用帮助")
        tabTitleList.add("意见反馈")
    }

    companion object {
        fun newIntent(context: Context, pageIndex: Int = 0): Intent {
            return Intent(context, HelpAndFeedbackActivity::class.java).apply {
                putExtra("PAGE_INDEX", pageIndex)
            }
        }
    }
}
