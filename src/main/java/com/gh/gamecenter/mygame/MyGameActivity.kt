package com.gh.gamecenter.mygame

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.gh.base.BaseActivity_TabLayout
import com.gh.gamecenter.manager.UserManager

/**
 * 我的游戏：关注 (followed), 玩过 (played) and 预约 (reserved) games in tabs; PAGE_INDEX picks the
 * first tab shown (0 followed, 1 played, 2 reserved).
 */
class MyGameActivity : BaseActivity_TabLayout() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setNavigationTitle("我的游戏")
    }

    override fun initFragments(fragments: MutableList<Fragment>) {
        fragments.add(MyFollowedGameFragment().apply {
            arguments = Bundle().apply { putString("entrance", "(我的游戏-关注)") }
        })
        fragments.add(PlayedGameFragment().apply {
            arguments = Bundle().apply {
                putString("user_id", UserManager.getInstance().userId ?: "")
                putString("entrance", "(我的游戏-玩过)")
            }
        })
        fragments.add(MyReservationFragment().apply {
            arguments = Bundle().apply { putString("entrance", "(我的游戏-预约)") }
        })
    }

    override fun initTitles(titles: MutableList<String>) {
        titles.add("关注")
        titles.add("玩过")
        titles.add("预约")
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context, pageIndex: Int): Intent {
            val intent = Intent(context, MyGameActivity::class.java)
            intent.putExtra("PAGE_INDEX", pageIndex)
            return intent
        }
    }
}
