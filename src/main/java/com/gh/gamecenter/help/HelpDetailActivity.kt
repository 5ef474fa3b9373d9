/*
 * Shows one help entry's title and content as plain text, taken from a HelpEntity parcelable extra
 * keyed by that class's simple name. If the extra is missing, the views keep their layout
 * defaults.
 */
package com.gh.gamecenter.help

import android.os.Bundle
import com.gh.base.ToolBarActivity
import com.gh.gamecenter.databinding.ActivityHelpDetailBinding
import com.gh.gamecenter.entity.HelpEntity
import com.steam.app.R

class HelpDetailActivity : ToolBarActivity() {

    private lateinit var binding: ActivityHelpDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHelpDetailBinding.bind(contentView)

        intent.getParcelableExtra<HelpEntity>(HelpEntity::class.java.simpleName)?.run {
            binding.title.text = this.title
            binding.content.text = this.content
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_help_detail
    }

    companion object {

    }
}
