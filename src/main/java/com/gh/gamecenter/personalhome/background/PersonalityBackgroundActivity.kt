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

    /**
     * The picker (101) and the preview (102) are started from this activity, not from the
     * fragment, so their results land here; they are handed to the fragment, which handles them.
     * Results of requests the fragment started itself reach it directly and are not passed again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 101 || requestCode == 102) {
            supportFragmentManager.fragments
                    .filterIsInstance<PersonalityBackgroundFragment>()
                    .forEach { it.onActivityResult(requestCode, resultCode, data) }
        }
    }

    companion object {

        fun createIntent(context: Context): Intent {
            // Hosts PersonalityBackgroundFragment inside the shared normal-activity shell.
            return createIntentWithoutBundle(context, PersonalityBackgroundActivity::class.java, PersonalityBackgroundFragment::class.java)
        }
    }
}
