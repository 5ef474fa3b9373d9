/*
 * Hosts a NewCommentFragment for an answer, an article or a video, shown as a sheet that slides up
 * over a mask view. onCreate reads the intent extras written by the companion builders, picks
 * which kind of fragment to create, and wires in a listener. That listener copies the latest
 * comment count and draft into a result intent. finish plays the reverse animation and completes
 * only once the slide-out ends.
 */
package com.gh.gamecenter.qa.comment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import butterknife.OnClick
import com.gh.base.BaseActivity
import com.gh.common.util.DisplayUtils
import com.gh.common.util.doOnEnd
import com.gh.gamecenter.entity.CommentEntity
import com.gh.gamecenter.qa.answer.detail.AnswerDetailFragment
import com.fenvifen.utils.Util_System_Keyboard
import com.steam.app.R

class CommentActivity : BaseActivity() {

    /**
     * Read from the show_input_only extra and passed only to the article fragment.
     */
    private var mShowInputOnly: Boolean = false
    /**
     * One intent is reused for every result update, so the caller receives every extra set so far,
     * for example both the count and the draft.
     */
    val mResultIntent = Intent()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DisplayUtils.setTransparentStatusBar(this)

        val answerId = intent.getStringExtra("answer_id")
        val commentCount = intent.getIntExtra("comment_count", 0)
        val showKeyboard = intent.getBooleanExtra("show_keyboard", false)
        val articleId = intent.getStringExtra("article_id")
        val communityId = intent.getStringExtra("community_id")
        val videoId = intent.getStringExtra("video_id")
        val isVideoAuthor = intent.getBooleanExtra("isVideoAuthor", false)
        val commentEntity = intent.getParcelableExtra<CommentEntity>("comment_entity")
        val useReplyApi = intent.getBooleanExtra("use_reply_api", false)
        mShowInputOnly = intent.getBooleanExtra("show_input_only", false)

        // Each callback stores its value and sets RESULT_OK again, so the result reflects the
        // latest count or draft when the activity closes.
        val listener = object : AnswerDetailFragment.CommentListener {
            override fun setCommentCount(count: Int) {
                mResultIntent.putExtra("comment_count", count)
                setResult(Activity.RESULT_OK, mResultIntent)
            }

            override fun setCommentText(draft: String) {
                mResultIntent.putExtra("comment_draft", draft)
                setResult(Activity.RESULT_OK, mResultIntent)
            }
        }

        // a restored fragment only needs the listener re-attached
        val commentFragment = supportFragmentManager.findFragmentByTag(NewCommentFragment::class.java.simpleName)?.apply {
            if (this is NewCommentFragment) {
                this.bindCommentListener(listener)
            }
        } ?: if (!answerId.isNullOrEmpty()) {
            NewCommentFragment.createAnswerFragment(answerId, showKeyboard, commentCount, listener)
        } else if (!articleId.isNullOrEmpty()) {
            NewCommentFragment.createArticleFragment(articleId, communityId!!, showKeyboard, commentCount, mShowInputOnly, useReplyApi, commentEntity, listener)
        } else {
            NewCommentFragment.createVideoFragment(videoId!!, showKeyboard, commentCount,isVideoAuthor,  commentEntity, listener)
        }

        // The class name is used as the tag so that the lookup above finds this fragment again
        // after the activity is recreated.
        supportFragmentManager.beginTransaction()
                .replace(R.id.answerCommentPlaceholderView, commentFragment, NewCommentFragment::class.java.simpleName)
                .commit()
        findViewById<View>(R.id.maskView).alpha = 0f
        // The mask fades in over 300 ms only when there is no video_id; for videos it stays at
        // alpha 0.
        if (videoId.isNullOrEmpty()) {
            findViewById<View>(R.id.maskView).animate().alpha(1f).setDuration(300L).start()
        }
        // The sheet starts one full screen height below its place and slides up to its resting
        // position in 300 ms.
        findViewById<FrameLayout>(R.id.answerCommentPlaceholderView).translationY = DisplayUtils.getScreenHeight().toFloat()
        findViewById<FrameLayout>(R.id.answerCommentPlaceholderView).animate().translationY(0f).setDuration(300L).start()
    }

    /**
     * Routes the click to the animated finish below.
     */
    @OnClick
    fun finishActivity(view: View) {
        finish()
    }

    override fun finish() {
        Util_System_Keyboard.hideSoftKeyboard(this)
        overridePendingTransition(0, 0)
        findViewById<View>(R.id.maskView).animate().alpha(0f).setDuration(300L).start()
        // super.finish runs only after the 300 ms slide-out ends, so the activity stays alive
        // while the sheet and mask animate away.
        findViewById<FrameLayout>(R.id.answerCommentPlaceholderView).animate().translationY(DisplayUtils.getScreenHeight().toFloat()).setDuration(300L).doOnEnd {
            super.finish()
        }.start()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_comment
    }

    companion object {
        /**
         * Each builder writes the extra keys that onCreate reads. When given an Activity, it also
         * sets that activity's pending transition to none with (0, 0).
         */
        fun createAnswerIntent(context: Context, answerId: String, commentCount: Int?, showKeyboard: Boolean): Intent {
            val intent = Intent(context, CommentActivity::class.java)
            intent.putExtra("answer_id", answerId)
            intent.putExtra("comment_count", commentCount)
            intent.putExtra("show_keyboard", showKeyboard)
            if (context is Activity) {
                context.overridePendingTransition(0, 0)
            }
            return intent
        }

        fun createVideoIntent(context: Context, videoId: String, commentCount: Int?, isVideoAuthor: Boolean, showKeyboard: Boolean): Intent {
            val intent = Intent(context, CommentActivity::class.java)
            intent.putExtra("video_id", videoId)
            intent.putExtra("comment_count", commentCount)
            intent.putExtra("isVideoAuthor", isVideoAuthor)
            intent.putExtra("show_keyboard", showKeyboard)
            if (context is Activity) {
                context.overridePendingTransition(0, 0)
            }
            return intent
        }

        fun createArticleIntent(context: Context, articleId: String, commentCount: Int?, showKeyboard: Boolean, communityId: String, commentEntity: CommentEntity?, showInputOnly: Boolean): Intent {
            val intent = Intent(context, CommentActivity::class.java)
            intent.putExtra("article_id", articleId)
            intent.putExtra("comment_count", commentCount)
            intent.putExtra("show_keyboard", showKeyboard)
            intent.putExtra("community_id", communityId)
            intent.putExtra("show_input_only", showInputOnly)
            intent.putExtra("comment_entity", commentEntity)
            if (context is Activity) {
                context.overridePendingTransition(0, 0)
            }
            return intent
        }

        /**
         * Same extras as createArticleIntent, plus use_reply_api set to true, which onCreate
         * forwards only to the article fragment.
         */
        fun createArticleReplyIntent(context: Context, articleId: String, commentCount: Int?, showKeyboard: Boolean, communityId: String, commentEntity: CommentEntity?, showInputOnly: Boolean): Intent {
            return createArticleIntent(context, articleId, commentCount, showKeyboard, communityId, commentEntity, showInputOnly).apply {
                putExtra("use_reply_api", true)
            }
        }
    }
}
