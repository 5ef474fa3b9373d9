/*
 * Hosts a rich text editor with a formatting toolbar whose three panels (font, paragraph, link)
 * exclude one another. Toolbar clicks flip checkable icons and call formatting commands on the
 * editor. Link buttons open picker screens, and their results come back through onActivityResult
 * to be inserted as a styled link or a video. The page's scripts report pastes, cursor moves and
 * text counts through JavaScript interfaces that run off the main thread, so those callbacks post
 * UI work through handler. Subclasses supply mtaPageName, which is the page name for every tracked
 * event.
 */
package com.gh.base

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.TextView
import butterknife.OnClick
import com.gh.common.util.DialogUtils
import com.gh.common.util.MtaHelper
import com.gh.common.view.RichEditor
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.entity.MyVideoEntity
import com.gh.gamecenter.qa.answer.edit.AnswerEditActivity
import com.gh.gamecenter.qa.editor.GameActivity
import com.gh.gamecenter.qa.editor.InsertAnswerWrapperActivity
import com.gh.gamecenter.qa.editor.InsertArticleWrapperActivity
import com.gh.gamecenter.qa.editor.VideoActivity
import com.gh.gamecenter.qa.entity.AnswerEntity
import com.gh.gamecenter.qa.entity.ArticleEntity
import com.gh.gamecenter.qa.entity.EditorInsertEntity
import com.fenrovio.assistant.HaloApp
import com.fenvifen.utils.Utils
import com.fenvifen.view.CheckableImageView
import com.steam.app.R
import kotterknife.bindView

abstract class BaseRichEditorActivity : ToolBarActivity() {

    /**
     * Left non-private so subclasses can reach the editor and the draft button directly.
     */
    val mRichEditor: RichEditor by bindView(R.id.rich_editor)
    val mDraftBtn: TextView by bindView(R.id.draft_btn)
    private val mEditorTextNumTv: TextView by bindView(R.id.editorTextNumTv)
    private val mEditorFont: CheckableImageView by bindView(R.id.editor_font)
    private val mEditorLink: CheckableImageView by bindView(R.id.editor_link)
    private val mEditorParagraph: CheckableImageView by bindView(R.id.editor_paragraph)
    private val mEditorFontBold: CheckableImageView by bindView(R.id.editor_font_bold)
    private val mEditorFontItalic: CheckableImageView by bindView(R.id.editor_font_italic)
    private val mEditorFontStrikeThrough: CheckableImageView by bindView(R.id.editor_font_strikethrough)
    private val mEditorParagraphH1: CheckableImageView by bindView(R.id.editor_paragraph_h1)
    private val mEditorParagraphH2: CheckableImageView by bindView(R.id.editor_paragraph_h2)
    private val mEditorParagraphH3: CheckableImageView by bindView(R.id.editor_paragraph_h3)
    private val mEditorParagraphH4: CheckableImageView by bindView(R.id.editor_paragraph_h4)
    private val mEditorParagraphQuote: CheckableImageView by bindView(R.id.editor_paragraph_quote)
    private val mEditorFontContainer: View by bindView(R.id.editor_font_container)
    private val mEditorParagraphContainer: View by bindView(R.id.editor_paragraph_container)
    private val mEditorLinkContainer: View by bindView(R.id.editor_link_container)
    private val mEditorInsertDetail: View by bindView(R.id.editor_insert_detail)
    /**
     * Holds " blockquote ", " p " or an empty string, taken from the latest cursor report;
     * blockquote wins when both tags are present.
     */
    private var currentBlockTag = ""

    /**
     * Each picker returns its entity in an extra keyed by the entity class's simple name. Article,
     * answer and game results are converted to EditorInsertEntity and inserted as a styled link,
     * while a video is inserted directly.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        DialogUtils.dismissDialog(this)
        // The dialog is dismissed before this check, so it closes even when the picker was
        // cancelled.
        if (resultCode != Activity.RESULT_OK) return
        var insertEntity: EditorInsertEntity? = null
        when (requestCode) {
            REQUEST_CODE_TO_ARTICLE -> {
                val article = data?.getParcelableExtra<ArticleEntity>(ArticleEntity::class.java.simpleName)
                insertEntity = article?.let { EditorInsertEntity.transform(it) }
            }
            REQUEST_CODE_TO_ANSWER -> {
                val answer = data?.getParcelableExtra<AnswerEntity>(AnswerEntity::class.java.simpleName)
                insertEntity = answer?.let { EditorInsertEntity.transform(it) }
            }
            REQUEST_CODE_TO_GAME -> {
                val game = data?.getParcelableExtra<GameEntity>(GameEntity::class.java.simpleName)
                insertEntity = game?.let { EditorInsertEntity.transform(it) }
            }
            REQUEST_CODE_TO_VIDEO -> {
                val videoEntity = data?.getParcelableExtra<MyVideoEntity>(MyVideoEntity::class.java.simpleName)
                videoEntity?.let { mRichEditor.insertCustomVideo(videoEntity) }
                // Returns early so the video result does not also reach the link insertion below.
                return
            }
        }
        // Reached for the three link request codes and for any other code; insertEntity is still
        // null when the extra is missing or the request code is not one of these.
        mRichEditor.insertCustomStyleLink(insertEntity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mRichEditor.setPadding(20, 15, 20, 15)
        // These names are the objects the page's scripts call, so they must match the JavaScript
        // side or the callbacks stop arriving.
        mRichEditor.addJavascriptInterface(OnPasteListener(), "onPasteListener")
        mRichEditor.addJavascriptInterface(OnCursorChangeListener(), "OnCursorChangeListener")
        mRichEditor.addJavascriptInterface(OnEditorTextChangeListener(), "OnEditorTextChangeListener")
        mRichEditor.setInputEnabled(true)
        // The draft button label depends on whether the running subclass is AnswerEditActivity.
        mDraftBtn.text = if (this is AnswerEditActivity) "回答草稿" else "帖子草稿"
    }

    /**
     * Dispatches on the clicked view's id. The link, font and paragraph toggles work as one group:
     * checking one unchecks the other two, shows its own container, hides the others and shows the
     * insert-detail area. Unchecking it shows all three containers and hides insert-detail. For
     * example, the first link click gives link VISIBLE, paragraph and font GONE, detail VISIBLE,
     * and a second click gives link GONE, the other two VISIBLE, detail GONE.
     */
    @OnClick
    fun onRichClick(view: View) {
        when (view.id) {
            R.id.editor_link -> {
                mEditorLink.isChecked = !mEditorLink.isChecked
                mEditorFont.isChecked = false
                mEditorParagraph.isChecked = false
                mEditorLinkContainer.visibility = if (mEditorLink.isChecked) View.VISIBLE else View.GONE
                mEditorParagraphContainer.visibility = if (mEditorLink.isChecked) View.GONE else View.VISIBLE
                mEditorFontContainer.visibility = if (mEditorLink.isChecked) View.GONE else View.VISIBLE
                // The insert-detail area follows the visibility of whichever panel was just
                // toggled.
                mEditorInsertDetail.visibility = mEditorLinkContainer.visibility
            }

            R.id.editor_link_answer -> {
                MtaHelper.trackEvent(mtaPageName, "插入链接", "插入链接-回答")
                startActivityForResult(InsertAnswerWrapperActivity.getIntent(this), REQUEST_CODE_TO_ANSWER)
            }

            R.id.editor_link_article -> {
                MtaHelper.trackEvent(mtaPageName, "插入链接", "插入链接-文章")
                startActivityForResult(InsertArticleWrapperActivity.createIntent(this), REQUEST_CODE_TO_ARTICLE)
            }

            R.id.editor_link_game -> {
                MtaHelper.trackEvent(mtaPageName, "插入链接", "插入链接-游戏")
                startActivityForResult(GameActivity.getIntent(this, "插入游戏"), REQUEST_CODE_TO_GAME)
            }

            R.id.editor_link_video -> {
                MtaHelper.trackEvent(mtaPageName, "插入链接", "插入链接-视频")
                startActivityForResult(VideoActivity.createIntent(this), REQUEST_CODE_TO_VIDEO)
            }

            R.id.editor_font -> {
                mEditorFont.isChecked = !mEditorFont.isChecked
                mEditorParagraph.isChecked = false
                mEditorLink.isChecked = false
                mEditorFontContainer.visibility = if (mEditorFont.isChecked) View.VISIBLE else View.GONE
                mEditorParagraphContainer.visibility = if (mEditorFont.isChecked) View.GONE else View.VISIBLE
                mEditorLinkContainer.visibility = if (mEditorFont.isChecked) View.GONE else View.VISIBLE
                mEditorInsertDetail.visibility = mEditorFontContainer.visibility
            }

            R.id.editor_font_bold -> {
                // The icon is flipped here before the editor command runs, but the next cursor
                // report in onElements overwrites it with the state found in the page. The event
                // is tracked only when the style is being turned on.
                mEditorFontBold.isChecked = !mEditorFontBold.isChecked
                mRichEditor.setBold()
                if (mEditorFontBold.isChecked) {
                    MtaHelper.trackEvent(mtaPageName, "文字样式", "文字样式-加粗")
                }
            }

            R.id.editor_font_italic -> {
                mEditorFontItalic.isChecked = !mEditorFontItalic.isChecked
                mRichEditor.setItalic()
                if (mEditorFontItalic.isChecked) {
                    MtaHelper.trackEvent(mtaPageName, "文字样式", "文字样式-斜体")
                }
            }

            R.id.editor_font_strikethrough -> {
                mEditorFontStrikeThrough.isChecked = !mEditorFontStrikeThrough.isChecked
                mRichEditor.setStrikeThrough()
                if (mEditorFontStrikeThrough.isChecked) {
                    MtaHelper.trackEvent(mtaPageName, "文字样式", "文字样式-删除线")
                }
            }

            R.id.editor_paragraph -> {
                mEditorParagraph.isChecked = !mEditorParagraph.isChecked
                mEditorFont.isChecked = false
                mEditorLink.isChecked = false
                mEditorParagraphContainer.visibility = if (mEditorParagraph.isChecked) View.VISIBLE else View.GONE
                mEditorFontContainer.visibility = if (mEditorParagraph.isChecked) View.GONE else View.VISIBLE
                mEditorLinkContainer.visibility = if (mEditorParagraph.isChecked) View.GONE else View.VISIBLE
                mEditorInsertDetail.visibility = mEditorParagraphContainer.visibility
            }

            R.id.editor_paragraph_h1 -> {
                // If this heading is already active, formatBlock() is called to leave the heading.
                // Otherwise the level is applied and tracked. The icon flips afterward, so the
                // check reads the state from before the click. The other heading and quote
                // branches follow the same pattern.
                if (mEditorParagraphH1.isChecked) {
                    mRichEditor.formatBlock()
                } else {
                    MtaHelper.trackEvent(mtaPageName, "段落样式", "段落样式-1级标题")
                    mRichEditor.setHeading(1)
                }
                mEditorParagraphH1.isChecked = !mEditorParagraphH1.isChecked
            }

            R.id.editor_paragraph_h2 -> {
                if (mEditorParagraphH2.isChecked) {
                    mRichEditor.formatBlock()
                } else {
                    MtaHelper.trackEvent(mtaPageName, "段落样式", "段落样式-2级标题")
                    mRichEditor.setHeading(2)
                }
                mEditorParagraphH2.isChecked = !mEditorParagraphH2.isChecked
            }

            R.id.editor_paragraph_h3 -> {
                if (mEditorParagraphH3.isChecked) {
                    mRichEditor.formatBlock()
                } else {
                    MtaHelper.trackEvent(mtaPageName, "段落样式", "段落样式-3级标题")
                    mRichEditor.setHeading(3)
                }
                mEditorParagraphH3.isChecked = !mEditorParagraphH3.isChecked
            }

            R.id.editor_paragraph_h4 -> {
                if (mEditorParagraphH4.isChecked) {
                    mRichEditor.formatBlock()
                } else {
                    MtaHelper.trackEvent(mtaPageName, "段落样式", "段落样式-4级标题")
                    mRichEditor.setHeading(4)
                }
                mEditorParagraphH4.isChecked = !mEditorParagraphH4.isChecked
            }

            R.id.editor_paragraph_quote -> {
                if (mEditorParagraphQuote.isChecked) {
                    mRichEditor.formatBlock()
                } else {
                    MtaHelper.trackEvent(mtaPageName, "段落样式", "段落样式-引用")
                    mRichEditor.setBlockquote()
                }
                mEditorParagraphQuote.isChecked = !mEditorParagraphQuote.isChecked
            }
        }
    }
    
    /**
     * Used as the first argument of every trackEvent call in this class.
     */
    abstract val mtaPageName: String

    /**
     * 粘贴时把剪贴板文本中的空白和换行转成 HTML 后插入编辑器
     */
    private inner class OnPasteListener {
        /**
         * Called by the page on a JavaScript interface thread, not the main thread. The clipboard
         * is read through the application context. Null clipboard text becomes an empty string,
         * and then nothing is inserted.
         */
        @JavascriptInterface
        fun onPaste() {
            val clipboard = HaloApp.getInstance().application
                    .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            var data = clipboard.text?.toString() ?: ""
            if (!TextUtils.isEmpty(data)) {
                // Encoding comes first so the &nbsp; and <br/> added next are not escaped
                // themselves.
                data = TextUtils.htmlEncode(data)
                // Each single character matched by the class, including a plain space, becomes its
                // own &nbsp;, so runs of spaces survive in HTML.
                data = data.replace("[  ]".toRegex(), "&nbsp;")
                // Each \r and each \n is replaced separately, so "a\r\nb" becomes "a<br/><br/>b".
                data = data.replace("[\r\n]".toRegex(), "<br/>")
                // Insertion is posted to the main thread because this method runs on the
                // JavaScript interface thread.
                handler.post { mRichEditor.insertHtml(data) }
            }
        }
    }

    private inner class OnCursorChangeListener {
        /**
         * elements is a list of tag names padded with spaces. The checks include those spaces so
         * that " b " cannot match inside "blockquote". For example, " blockquote p " checks the
         * quote icon and leaves bold, italic, strike-through and headings unchecked. The raw
         * report and the current editor HTML are logged on each call.
         */
        @JavascriptInterface
        fun onElements(elements: String) {
            Utils.log("-----------------------")
            Utils.log(elements)
            Utils.log(mRichEditor.html)
            Utils.log("-----------------------")

            // Assigned directly on the calling thread; only the icon updates below are posted.
            currentBlockTag = when {
                elements.contains(" blockquote ") -> " blockquote "
                elements.contains(" p ") -> " p "
                else -> ""
            }
            // Every style icon is reset from this report, so the toolbar reflects the formatting
            // at the cursor and overrides any local toggles made in onRichClick.
            handler.post {
                mEditorFontBold.isChecked = elements.contains(" b ")
                mEditorFontItalic.isChecked = elements.contains(" i ")
                mEditorFontStrikeThrough.isChecked = elements.contains(" strike ")
                mEditorParagraphH1.isChecked = elements.contains(" h1 ")
                mEditorParagraphH2.isChecked = elements.contains(" h2 ")
                mEditorParagraphH3.isChecked = elements.contains(" h3 ")
                mEditorParagraphH4.isChecked = elements.contains(" h4 ")
                mEditorParagraphQuote.isChecked = elements.contains(" blockquote ")
            }
        }
    }

    private inner class OnEditorTextChangeListener {
        @JavascriptInterface
        fun onTextChange(textCount: Int) {
            handler.post {
                mEditorTextNumTv.text = (if (textCount > 10000) 10000 - textCount else textCount).toString()
            }
        }
    }

    companion object {

        /**
         * Each picker has its own code, which tells onActivityResult which entity extra to read
         * and how to insert it.
         */
        private const val REQUEST_CODE_TO_ARTICLE = 412
        private const val REQUEST_CODE_TO_ANSWER = 411
        private const val REQUEST_CODE_TO_GAME = 413
        private const val REQUEST_CODE_TO_VIDEO = 414
    }
}
