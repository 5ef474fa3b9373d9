/*
 * Builds the intent that opens the browsing-history screen, hosting HistoryWrapperFragment inside
 * NormalActivity with the caller's entrance string in the arguments bundle.
 */
package com.gh.gamecenter.history

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.gh.gamecenter.NormalActivity

class HistoryActivity : NormalActivity() {

    companion object {

        fun createEntranceIntent(context: Context, entrance: String): Intent {
            val bundle = Bundle().apply {
                putString("entrance", entrance)
            }
            return createIntent(context, HistoryActivity::class.java, HistoryWrapperFragment::class.java, bundle)
        }
    }
}
