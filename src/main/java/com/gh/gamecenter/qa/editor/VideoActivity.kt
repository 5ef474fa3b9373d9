/*
 * Lists the current user's videos in a three-column grid so one can be inserted. When the list is
 * empty, a link in the hint lets the user pick a new video from the device. That link requests
 * storage permission and opens the Matisse picker with request code 111. onActivityResult then
 * turns the first picked item into a path and starts UploadVideoActivity for request 112. Pages
 * come from provideDataObservable through the NormalListViewModel built in provideViewModel, which
 * the adapter also receives.
 */
package com.gh.gamecenter.qa.editor

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.gh.common.util.EmptyCallback
import com.gh.common.util.GhMatisseVideoApplyFilter
import com.gh.common.util.GhMatisseVideoFilter
import com.gh.common.util.PermissionHelper
import com.gh.common.util.dip2px
import com.gh.common.view.GridSpacingItemDecoration
import com.gh.gamecenter.baselist.BaseListViewModel
import com.gh.gamecenter.baselist.ListActivity
import com.gh.gamecenter.baselist.ListAdapter
import com.gh.gamecenter.baselist.NormalListViewModel
import com.gh.gamecenter.entity.MyVideoEntity
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.retrofit.RetrofitManager
import com.gh.gamecenter.video.upload.view.UploadVideoActivity
import com.fenrovio.assistant.HaloApp
import com.steam.app.R
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.utils.PathUtils

import io.reactivex.Observable

import kotterknife.bindView

class VideoActivity: ListActivity<MyVideoEntity, BaseListViewModel>() {

    companion object {

        fun createIntent(context: Context): Intent {
            return Intent(context, VideoActivity::class.java)
        }
    }

    /**
     * Created once by provideAdapter and reused afterwards. The span lookup in onCreate reads it
     * with !!, so it must exist before the grid asks for span sizes.
     */
    private var adapter: VideoAdapter? = null

    private val mNoneHint by bindView<TextView>(R.id.none_data_hint)

    protected fun provideAdapter(): VideoAdapter {
        if (adapter == null) {
            // The cast holds because createViewModel returns provideViewModel's
            // NormalListViewModel.
            adapter = VideoAdapter(this@VideoActivity, mViewModel as NormalListViewModel<MyVideoEntity>)
        }

        return adapter!!
    }

    override fun getAdapter(): ListAdapter<*> {
        return provideAdapter()
    }

    override fun createViewModel(): BaseListViewModel {
        return provideViewModel()
    }

    override fun createItemDecoration(): RecyclerView.ItemDecoration {
        // Uses the same span count of 3 as the grid set in onCreate, with a 1.5dp gap converted to
        // pixels.
        return GridSpacingItemDecoration(3, 1.5f.dip2px(), false)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_editor_video
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only the picker's request code is handled here, and Matisse needs non-null data to read
        // the picked items.
        if (111 == requestCode && data != null) {

            val result = Matisse.obtainResult(data)

            if (result.size > 0) {

                // Only the first picked item is used; PathUtils resolves its Uri to the path
                // handed to the upload screen.
                val videoPath = PathUtils.getPath(this, result[0])

                startActivityForResult(UploadVideoActivity.createIntent(this@VideoActivity, videoPath, entrance, "插入视频"), 112)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setNavigationTitle("插入视频")

        val gridLayoutManager = GridLayoutManager(this, 3)
        gridLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // the last item (footer) spans the whole row
                return if (position == adapter!!.itemCount - 1) 3 else 1
            }
        }
        mListRv.layoutManager = gridLayoutManager

        val spannableStringBuilder = SpannableStringBuilder(resources.getString(R.string.video_empty_hint))
        // The clickable span covers the last three characters of video_empty_hint and draws them
        // in theme_font colour, underlined.
        spannableStringBuilder.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = resources.getColor(R.color.theme_font)
                ds.isUnderlineText = true
            }

            override fun onClick(widget: View) {

                PermissionHelper.requestStoragePermission(this@VideoActivity, object : EmptyCallback {

                    override fun onCallback() {

                        // The picker is limited to video MIME types plus GhMatisseVideoFilter, and
                        // its request code 111 is the one onActivityResult checks.
                        Matisse.from(this@VideoActivity)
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
        }, spannableStringBuilder.length - 3, spannableStringBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        mNoneHint.text = spannableStringBuilder
        // Without LinkMovementMethod, the TextView would not pass taps to the ClickableSpan.
        mNoneHint.movementMethod = LinkMovementMethod()
    }

    override fun provideDataObservable(page: Int): Observable<MutableList<MyVideoEntity>> {

        // Requests the given page of videos for UserManager's current user id, always with 21 as
        // the third argument.
        return RetrofitManager.getInstance(this)
                .api
                .getCommunityInsertVideo(UserManager.getInstance().userId, page, 21)
    }

    protected fun provideViewModel(): NormalListViewModel<MyVideoEntity> {

        // ViewModelProviders keys on the raw NormalListViewModel class, hence the unchecked cast
        // to the MyVideoEntity type. The factory gets the application and this activity.
        return ViewModelProviders.of(this, NormalListViewModel.Factory(HaloApp.getInstance()
                .application, this)).get(NormalListViewModel::class.java) as NormalListViewModel<MyVideoEntity>
    }
}
