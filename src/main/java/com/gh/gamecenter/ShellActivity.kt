/*
 * Acts as a shell that reads "intent_type" from its launch intent and shows the matching fragment
 * in R.id.placeholder, passing it the whole extras bundle. createIntent writes the type value and
 * an optional Parcelable under "data". Type.fromValue maps the string back to a Type, and any
 * unmatched string, including an empty one, falls back to AMWAY_SUCCESS. The dispatch runs only on
 * a fresh start, because after a restore the fragment manager restores the earlier fragment
 * itself.
 */
package com.gh.gamecenter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.gh.base.ToolBarActivity
import com.gh.base.fragment.BaseFragment
import com.gh.gamecenter.amway.AmwaySuccessFragment
import com.steam.app.R

/**
 * 通过传递类型和 Bundle 来判断接下来要进入哪个 Fragment
 * 这一层主要做一次分发
 */
class ShellActivity: ToolBarActivity() {

    // 当前的 Fragment
    private var fragment: BaseFragment<Any>? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_shell
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            dispatchBundle(intent.extras)
        }
    }

    private fun dispatchBundle(extras: Bundle?) {
        // A missing bundle or key becomes "", which fromValue resolves to AMWAY_SUCCESS.
        val typeString = extras?.getString("intent_type") ?: ""
        when (Type.fromValue(typeString)) {
            Type.AMWAY_SUCCESS -> showFragment(AmwaySuccessFragment().withArguments(extras))
        }
    }

    private fun showFragment(fragment: BaseFragment<Any>) {
        this.fragment = fragment
        supportFragmentManager.beginTransaction().replace(R.id.placeholder, fragment).commit()
    }

    enum class Type(val value: String) {
        AMWAY_SUCCESS("amway_success");

        companion object {
            fun fromValue(typeString: String): Type {
                for (type in Type.values()) {
                    if (typeString == type.value) return type
                }
                return AMWAY_SUCCESS
            }
        }
    }

    companion object {
        fun createIntent(context: Context, type: Type, data: Parcelable?): Intent {
            return Intent(context, ShellActivity::class.java).apply {
                putExtra("intent_type", type.value)
                putExtra("data", data)
            }
        }
    }

}
