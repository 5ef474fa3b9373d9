/*
 * Shows two tabs: position 0 captures a frame from the video and position 1 picks a photo from the
 * device albums. Album rows come from Matisse's AlbumCollection through onAlbumLoad, fill the
 * adapter behind the title-anchored PhotoAlbumsSpinner, and the chosen Album is passed to
 * PhotoPosterFragment. Next on tab 0 saves a frame and returns its path as "result_clip_path". On
 * tab 1 it sends the selected photo to CropImageActivity with request code 120 and relays that
 * activity's result. The title text and arrow icon change with the current tab and with whether
 * the album popup is open.
 */
package com.gh.gamecenter.video.poster

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.PopupWindow
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.gh.base.BaseActivity_TabLayout
import com.gh.base.fragment.BaseFragment_TabLayout
import com.gh.common.util.DialogUtils
import com.gh.common.util.DisplayUtils
import com.gh.common.util.dip2px
import com.gh.common.util.doOnPageSelected
import com.gh.gamecenter.CropImageActivity
import com.gh.gamecenter.databinding.ActivityPosterEditBinding
import com.gh.gamecenter.entity.VideoEntity
import com.gh.gamecenter.video.poster.photo.PhotoAlbumsAdapter
import com.gh.gamecenter.video.poster.photo.PhotoAlbumsSpinner
import com.gh.gamecenter.video.poster.photo.PhotoPosterFragment
import com.gh.gamecenter.video.poster.video.VideoPosterFragment
import com.fenrovio.assistant.HaloApp
import com.steam.app.R
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.Album
import com.zhihu.matisse.internal.entity.SelectionSpec
import com.zhihu.matisse.internal.model.AlbumCollection

import java.io.File

class PosterEditActivity : BaseActivity_TabLayout(),
        AdapterView.OnItemSelectedListener,
        AlbumCollection.AlbumCallbacks {
    /**
     * Bound from contentView in initView; every later access to the pager, the next button or the
     * tab indicator depends on that having run.
     */
    private lateinit var binding: ActivityPosterEditBinding

    /**
     * Keeps the current album index, which onItemSelected writes and onAlbumLoad reads to
     * reposition a reloaded cursor.
     */
    private val albumCollection = AlbumCollection()
    private lateinit var albumsSpinner: PhotoAlbumsSpinner
    private lateinit var albumsAdapter: PhotoAlbumsAdapter

    /**
     * Both fragments are assigned in initFragments and read by resolveOutputPath and the album
     * callbacks.
     */
    private lateinit var photoPosterFragment: PhotoPosterFragment
    private lateinit var videoPosterFragment: VideoPosterFragment

    override fun getLayoutId(): Int {
        return R.layout.activity_poster_edit
    }

    override fun onAlbumReset() = Unit

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 120 matches the crop request started by the next button, and the crop result Intent is
        // forwarded unchanged. A cancelled crop leaves this screen open.
        if (120 == requestCode && RESULT_OK == resultCode) {
            setResult(RESULT_OK, data)
            finish()
        }
    }

    override fun createTabView(position: Int, tabTitle: String): View {
        val view = BaseFragment_TabLayout.createTabItemView(tabTitle)
        val titleTv = view.findViewById<TextView>(R.id.tab_title)
        // The color state list lets each tab title change color with its state instead of using
        // one fixed color.
        titleTv.setTextColor(resources.getColorStateList(R.color.poster_text_tabbar_style))
        return view
    }

    override fun initFragments(fragments: MutableList<Fragment>) {
        val pathVideo = intent.getStringExtra("pathVideo")
        val videoEntity = intent.getParcelableExtra<VideoEntity>(VideoEntity::class.java.simpleName)
        photoPosterFragment = PhotoPosterFragment()
        videoPosterFragment = VideoPosterFragment.newInstance(pathVideo, videoEntity)
        // The order of adding fixes the tab positions: index 0 is the video tab and index 1 is the
        // photo tab. Every "currentItem == 0" check and the title order in initTitles depend on
        // this.
        fragments.add(videoPosterFragment)
        fragments.add(photoPosterFragment)
    }

    override fun initTitles(tabTitleList: MutableList<String>) {
        tabTitleList.add("视频截图")
        tabTitleList.add("相册选择")
    }

    override fun getNavigationIconRes(): Int {
        return R.drawable.ic_toolbar_back_white
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        Matisse.from(this)
                .choose(MimeType.ofImage())
                .a(true)

        setNavigationTitle("编辑封面")

        initView()

        initAlbumSpinner()
    }

    private fun initView() {
        binding = ActivityPosterEditBinding.bind(contentView!!)

        binding.activityViewPager.setScrollable(false)
        // Page 0 restores the plain title with no arrow. Any other page shows the album title with
        // a collapsed arrow.
        binding.activityViewPager.doOnPageSelected { position ->
            if (position == 0) {
                setNavigationTitle("编辑封面")
                titleView.setCompoundDrawables(null, null, null, null)
            } else {
                applyTitleArrow(false)
            }
        }

        binding.nextBtn.setOnClickListener { view ->
            val imagePath = resolveOutputPath()
            // resolveOutputPath always returns a path on tab 0, so null means the photo tab has no
            // selection.
            if (imagePath != null) {
                if (binding.activityViewPager.currentItem == 0) {
                    val result = Intent()
                    result.putExtra("result_clip_path", imagePath)
                    setResult(RESULT_OK, result)
                    finish()
                } else {
                    // 9 / 16F is a float division, giving 0.5625 as the crop ratio argument. An
                    // integer 9 / 16 would give 0.
                    val cropImageIntent = CropImageActivity.getCropImageIntent(this@PosterEditActivity, imagePath, 9 / 16F, entrance)
                    startActivityForResult(cropImageIntent, 120)
                }
            } else {
                showToast("请选择图片")
            }
        }

        titleView.setOnClickListener { view ->
            applyTitleArrow(true)
            // The popup is shown with the view pager's height. Its dismiss listener, set in
            // initAlbumSpinner, turns the arrow back down.
            albumsSpinner.showPopup(binding.activityViewPager.height)
        }

        DisplayUtils.setTransparentStatusBar(this)

        // Runs 10 ms later instead of at once, so the indicator path for the current tab is
        // generated after this setup finishes.
        handler.postDelayed({ binding.tabIndicator.generatePath(binding.activityViewPager.currentItem, 0f) }, 10L)
    }

    private fun initAlbumSpinner() {
        albumsAdapter = PhotoAlbumsAdapter(this)
        albumsSpinner = PhotoAlbumsSpinner(this)
        albumsSpinner.setAnchorView(findViewById(R.id.normal_toolbar))
        albumsSpinner.setAdapter(albumsAdapter)
        albumsSpinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Stores the index so a later onAlbumLoad reopens the same album. The cursor is
                // then moved to that row so Album.valueOf reads it.
                albumCollection.setStateCurrentSelection(position)
                albumsAdapter.cursor.moveToPosition(position)
                val album = Album.valueOf(albumsAdapter.cursor)
                if (album.e() && SelectionSpec.a().l) {
                    album.addCaptureCount()
                }

                // Skips loading when the photo fragment isn't attached yet.
                if (photoPosterFragment.isAdded) {
                    photoPosterFragment.loadAlbum(album)
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        })
        albumsSpinner.setOnDismissListener(PopupWindow.OnDismissListener { applyTitleArrow(false) })

        // Registers this activity for the AlbumCollection callbacks, so loaded album rows arrive
        // in onAlbumLoad.
        albumCollection.onCreate(this, this)
        albumCollection.b()
    }

    private fun applyTitleArrow(isExpanded: Boolean) {
        // The video tab never shows an arrow or the album title, so this returns without changes
        // there.
        if (binding.activityViewPager.currentItem == 0) {
            return
        }
        val drawable = if (isExpanded) {
            ContextCompat.getDrawable(HaloApp.getInstance().application, R.drawable.poster_select_up)
        } else {
            ContextCompat.getDrawable(HaloApp.getInstance().application, R.drawable.poster_select_down)
        }
        // setCompoundDrawables draws with the drawable's own bounds, so without these bounds the
        // arrow would have zero size.
        drawable?.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
        titleView.setCompoundDrawables(null, null, drawable, null)
        titleView.compoundDrawablePadding = 2F.dip2px()
        titleView.text = "全部图片"
    }

    private fun resolveOutputPath(): String? {
        return if (binding.activityViewPager.currentItem == 0) {
            // Each call writes a new millisecond-named JPEG, so every Next press on tab 0 saves a
            // fresh file.
            val imagePath = cacheDir.absolutePath + File.separator + System.currentTimeMillis() + ".jpg"
            videoPosterFragment.savePoster(imagePath)
            imagePath
        } else {
            // May return null when no photo is selected, and the next button then shows a toast.
            photoPosterFragment.getSelectedPath()
        }
    }

    override fun onAlbumLoad(cursor: Cursor?) {
        // The new cursor goes to the spinner adapter first. The posted block then moves the same
        // cursor to the remembered selection and builds the Album from that row.
        albumsAdapter.swapCursor(cursor)

        handler.post {
            cursor?.moveToPosition(albumCollection.getCurrentSelection())

            val album = Album.valueOf(cursor)
            if (album.e() && SelectionSpec.a().l) {
                album.addCaptureCount()
            }

            if (photoPosterFragment.isAdded) {
                photoPosterFragment.loadAlbum(album)
            }
        }
    }

    /**
     * Consumes the back press; the screen finishes only if the user confirms.
     */
    override fun handleBackPressed(): Boolean {
        DialogUtils.showAlertDialog(this, "提示", "确定放弃编辑封面吗？", "确定", "暂不", { finish() }, null)
        return true
    }

    /**
     * These activity-level listener methods do nothing, because the spinner uses its own anonymous
     * listener set in initAlbumSpinner.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) = Unit

    override fun onNothingSelected(parent: AdapterView<*>?) = Unit

    companion object {
        /**
         * Sets only "pathVideo", so initFragments reads a null VideoEntity for this entry.
         */
        fun createIntent(context: Context, videoPath: String): Intent {
            val intent = Intent(context, PosterEditActivity::class.java)
            intent.putExtra("pathVideo", videoPath)
            return intent
        }

        /**
         * Sets only the VideoEntity extra, so "pathVideo" is null when the fragments are created.
         */
        fun createIntentWithVideo(context: Context, videoEntity: VideoEntity): Intent {
            val intent = Intent(context, PosterEditActivity::class.java)
            intent.putExtra(VideoEntity::class.java.simpleName, videoEntity)
            return intent
        }
    }
}
