/*
 * Video submission screen with two tabs, submitted videos and drafts, plus an upload button in the
 * toolbar. The button asks for storage permission and opens the Matisse video picker with request
 * 111. onActivityResult turns the first picked item into a file path and opens UploadVideoActivity
 * with request 112. When onCreate reads a VideoLinkEntity and SimpleGameEntity from the intent,
 * the upload screen opens in its link variant and the picker opens straight away. A posted result
 * moves the pager back to the submitted tab.
 */
package com.gh.gamecenter.video.videomanager

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.gh.base.BaseActivity
import com.gh.base.BaseActivity_TabLayout
import com.gh.common.util.EmptyCallback
import com.gh.common.util.GhMatisseVideoApplyFilter
import com.gh.common.util.GhMatisseVideoFilter
import com.gh.common.util.LogUtils
import com.gh.common.util.MtaHelper
import com.gh.common.util.PermissionHelper
import com.gh.gamecenter.entity.SimpleGameEntity
import com.gh.gamecenter.entity.VideoLinkEntity
import com.gh.gamecenter.video.upload.view.UploadVideoActivity
import com.qr.h5.R
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.utils.PathUtils

class VideoManagerActivity : BaseActivity_TabLayout() {

    companion object {
        /**
         * Plain entry with only an entrance extra, so no link entity is read and uploads use the
         * ordinary intent.
         */
        fun createIntent(context: Context, entrance: String?, path: String?): Intent {
            val intent = Intent(context, VideoManagerActivity::class.java)
            intent.putExtra("entrance", BaseActivity.joinWithParens(entrance, path))
            return intent
        }

        @JvmStatic
        fun createBundle(linkEntity: VideoLinkEntity, simpleGameEntity: SimpleGameEntity, entrance: String?, path: String?): Bundle {
            val bundle = Bundle()
            bundle.putString("path", path)
            bundle.putParcelable(VideoLinkEntity::class.java.simpleName, linkEntity)
            bundle.putParcelable(SimpleGameEntity::class.java.simpleName, simpleGameEntity)
            bundle.putString("to", VideoManagerActivity::class.java.name)
            bundle.putString("entrance", BaseActivity.joinWithParens(entrance, path))
            return bundle
        }
    }

    private var linkEntity: VideoLinkEntity? = null
    private var gameEntity: SimpleGameEntity? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker gives null data and an empty selection is ignored, so only an actual
        // pick opens the upload screen.
        if (111 == requestCode && data != null) {
            val arrayList = Matisse.obtainResult(data)
            if (arrayList.size > 0) {
                // Only the first picked item is used. A uri that cannot be resolved becomes an
                // empty path instead of stopping the flow.
                val path = PathUtils.getPath(this, arrayList[0]) ?: ""
                val intent = if (linkEntity != null) {
                    // gameEntity may still be null here; only the link entity decides which intent
                    // is built.
                    UploadVideoActivity.createLinkIntent(this, path, linkEntity!!, gameEntity, entrance, "视频投稿", "")
                } else {
                    UploadVideoActivity.createIntent(this, path, entrance, "视频投稿", "")
                }

                startActivityForResult(intent, 112)
            }
        }

        // RESULT_POSTED switches to the first tab, the submitted list, whatever the request code
        // was. false skips the page-change animation.
        if (UploadVideoActivity.RESULT_POSTED == resultCode) {
            mViewPager.setCurrentItem(0, false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setNavigationTitle("视频投稿")
        inflateMenu(com.steam.app.R.menu.menu_text)

        linkEntity = intent.getParcelableExtra(VideoLinkEntity::class.java.simpleName)
        gameEntity = intent.getParcelableExtra(SimpleGameEntity::class.java.simpleName)

        val menuItem = getMenuItem(com.steam.app.R.id.menu_text)
        menuItem.actionView.findViewById<View>(com.steam.app.R.id.menu_text).findViewById<TextView>(com.steam.app.R.id.layout_menu_text).text = "上传视频"
        // With a link entity the picker opens at once through the same handler a button tap uses,
        // so its tracking events fire too.
        if (linkEntity != null) {
            onMenuItemClick(menuItem)
        }

        LogUtils.logEvent("进入视频投稿页", "视频投稿", "", "")
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == com.steam.app.R.id.menu_text) {
            PermissionHelper.requestStoragePermission(this, object : EmptyCallback {
                override fun onCallback() {
                    MtaHelper.trackEvent("我的光环_新", "视频投稿", "上传视频")
                    LogUtils.logEvent("点击上传视频按钮", "视频投稿", "", "")
                    Matisse
                            .from(this@VideoManagerActivity)
                            .choose(MimeType.ofVideo())
                            .b(true)
                            .c(true)
                            .addFilter(GhMatisseVideoFilter())
                            .a(GhMatisseVideoApplyFilter())
                            .a(true)
                            .forResult(111)
                }
            })
        }
        // Returns whatever the base class returns, whether or not this handler acted.
        return super.onMenuItemClick(item)
    }

    /**
     * Title order must match initFragments: index 0 is the submitted list that RESULT_POSTED
     * selects, and index 1 is the drafts.
     */
    override fun initTitles(tabTitleList: MutableList<String>) {
        tabTitleList.add("已投稿")
        tabTitleList.add("草稿箱")
    }

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        // For example, selecting position 1 tracks "草稿箱Tab".
        MtaHelper.trackEvent("我的光环_新", "视频投稿", "${titles[position]}Tab")
        LogUtils.logEvent("点击${titles[position]}tab", "视频投稿", "", "")
    }

    override fun initFragments(fragments: MutableList<Fragment>) {
        fragments.add(VideoVerifyFragment())
        fragments.add(VideoDraftFragment())
    }
}
