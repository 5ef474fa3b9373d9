package com.gh.gamecenter.personalhome.background

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.gh.gamecenter.NormalActivity

class PersonalityBackgroundActivity : NormalActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setNavigationTitle("个性背景")
    }

    companion object {

        fun createIntent(context: Context): Intent {
            // Hosts PersonalityBackgroundFragment inside the shared normal-activity shell.
            return getTargetIntent(context, PersonalityBackgroundActivity::class.java, PersonalityBackgroundFragment::class.java)
        }
    }
}
