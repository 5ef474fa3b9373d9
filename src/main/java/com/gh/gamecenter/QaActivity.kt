/*
 * Builds intents that open the help container fragment inside this activity.
 */
package com.gh.gamecenter

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.gh.gamecenter.help.HelpContainerFragment

class QaActivity : NormalActivity() {
    companion object {
        /**
         * Packs the title and the optional ids as string extras; null ids are still put under
         * their keys.
         */
        fun createIntent(context: Context, navigationTitle: String, qaId: String? = null, qaCollectionId: String? = null): Intent {
            val bundle = Bundle()
            bundle.putString("qaId", qaId)
            bundle.putString("qaCollectionId", qaCollectionId)
            bundle.putString("navigationTitle", navigationTitle)
            return NormalActivity.getTargetIntent(context, QaActivity::class.java, HelpContainerFragment::class.java, bundle)
        }
    }

    /**
     * Same target without any extras, so the fragment gets no title or ids.
     */
    override fun getFallbackIntent(): Intent {
        return NormalActivity.getTargetIntent(
            this@QaActivity,
            QaActivity::class.java,
            HelpContainerFragment::class.java
        )
    }
}
