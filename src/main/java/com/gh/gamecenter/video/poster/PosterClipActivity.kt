/*
 * Hosts a VideoPosterFragment for the video path passed in the "pathVideo" extra. The fragment is
 * looked up by its class-name tag before a new one is created. Pressing the next menu item has the
 * fragment save a JPEG into the cache directory, then returns the video path and the poster path
 * to the caller as RESULT_OK. Pressing back finishes the screen only after the user confirms a
 * dialog.
 */
package com.gh.gamecenter.video.poster

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.gh.base.ToolBarActivity
import com.gh.common.util.DialogUtils
import com.gh.common.util.DisplayUtils
import com.gh.gamecenter.video.poster.video.VideoPosterFragment
import com.steam.app.R

import java.io.File

class PosterClipActivity : ToolBarActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setNavigationTitle("剪辑封面")

        val pathVideo = intent.getStringExtra("pathVideo")

        // Reuses a fragment already registered under this tag, for example after recreation.
        // Otherwise it creates one with a null VideoEntity, since this screen only has a path.
        val fragment = supportFragmentManager
                .findFragmentByTag(VideoPosterFragment::class.java.simpleName) as? VideoPosterFragment
                ?: VideoPosterFragment.newInstance(pathVideo, null)
        supportFragmentManager
                .beginTransaction()
                .replace(R.id.layout_fragment_content, fragment, VideoPosterFragment::class.java.simpleName)
                .commit()

        findViewById<View>(R.id.menu_next)
                .setOnClickListener {
                    // The file name is the current epoch milliseconds, so a press at 1234567 ms
                    // writes "<cacheDir>/1234567.jpg" and each press gets a new name.
                    val posterPath = cacheDir.absolutePath + File.separator + System.currentTimeMillis() + ".jpg"
                    fragment.savePoster(posterPath)
                    val result = Intent()
                    result.putExtra("pathVideo", pathVideo)
                    result.putExtra("posterPath", posterPath)
                    setResult(Activity.RESULT_OK, result)
                    finish()
                }

        DisplayUtils.setTransparentStatusBar(this)
    }

    override fun handleBackPressed(): Boolean {
        DialogUtils.showAlertDialog(this, "提示", "确定放弃剪辑封面吗？", "确定", "暂不", { finish() }, null)
        // Returning true consumes the back press, so finish runs only from the dialog's confirm
        // callback.
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_poster_clip
    }

    override fun getNavigationIconRes(): Int {
        return R.drawable.ic_toolbar_back_white
    }

    companion object
}
