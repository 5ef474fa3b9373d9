/*
 * Full-screen host for BackgroundPreviewFragment, placed in the wrapper layout's placeholder under
 * its class simple name as tag. The intent extras become the fragment's arguments, so the local
 * path and the optional entity packed by createIntent reach the fragment unchanged.
 */
package com.gh.gamecenter.personalhome.background

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.gh.base.BaseActivity
import com.gh.common.util.DisplayUtils
import com.gh.gamecenter.entity.BackgroundImageEntity
import com.steam.app.R

class BackgroundPreviewActivity : BaseActivity() {
    override fun getLayoutId(): Int {
        return R.layout.layout_wrapper_activity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DisplayUtils.setTransparentStatusBar(this)

        // After recreation the fragment manager already holds the restored fragment under this
        // tag, so it is reused and keeps its state instead of being rebuilt from the extras.
        var fragment = supportFragmentManager.findFragmentByTag(BackgroundPreviewFragment::class.java.simpleName)
        if (fragment == null) {
            fragment = BackgroundPreviewFragment().withArguments(intent.extras)
        }

        supportFragmentManager.beginTransaction()
                .replace(R.id.placeholder, fragment!!, BackgroundPreviewFragment::class.java.simpleName)
                .commit()
    }

    companion object {

        fun createIntent(context: Context, localPath: String, entity: BackgroundImageEntity?): Intent {
            val intent = Intent(context, BackgroundPreviewActivity::class.java)
            intent.putExtra("local_path", localPath)
            // With a null entity, as the clip flow passes, the preview gets only "local_path" and
            // no entity extra.
            entity?.let {
                intent.putExtra(BackgroundImageEntity::class.java.simpleName, entity)
            }
            return intent
        }
    }
}
