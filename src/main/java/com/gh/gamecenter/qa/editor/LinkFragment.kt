/*
 * Lets the user paste a link to a post or an answer, pulls ids out of it and asks LinkViewModel to
 * load the matching entity. The host activity's type decides which link form is accepted and which
 * hint is shown. Observers set up in onCreate show or dismiss a waiting dialog and return any
 * loaded entity to the host's caller.
 */
package com.gh.gamecenter.qa.editor

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.gh.base.fragment.BaseFragment
import com.gh.base.fragment.WaitingDialogFragment
import com.gh.gamecenter.qa.entity.AnswerEntity
import com.gh.gamecenter.qa.entity.ArticleEntity
import com.gh.gamecenter.qa.questions.edit.manager.HistoryDetailActivity
import com.fenvifen.utils.Util_System_Keyboard
import com.steam.app.R

import kotterknife.bindView

class LinkFragment: BaseFragment<Any>() {

    val searchEt by bindView<EditText>(R.id.et_search)

    val searchTv by bindView<TextView>(R.id.tv_search)

    private val backTv by bindView<TextView>(R.id.tv_back)

    val hint by bindView<TextView>(R.id.link_hint)

    private var waitingDialog: WaitingDialogFragment? = null

    private lateinit var mViewModel: LinkViewModel

    override fun getLayoutId(): Int {
        return R.layout.fragment_link
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mViewModel = ViewModelProviders.of(this).get(LinkViewModel::class.java)

        mViewModel.waitingDialogLiveData.observe(this, Observer {
            if (it?.isShow!!) {
                waitingDialog = WaitingDialogFragment.newInstance(it.message, false)
                waitingDialog?.show(childFragmentManager, HistoryDetailActivity::class.java.simpleName)
            } else {
                waitingDialog?.dismiss()
            }
        })

        // Sends the loaded article back to whoever started the host, as RESULT_OK with the entity
        // under ArticleEntity's simple name, then finishes the host.
        mViewModel.articleLiveData.observe(this, Observer {

            val intent = Intent()
            intent.putExtra(ArticleEntity::class.java.simpleName, it)
            activity?.setResult(Activity.RESULT_OK, intent)
            activity?.finish()
        })

        mViewModel.answerLiveData.observe(this, Observer {

            val intent = Intent()
            intent.putExtra(AnswerEntity::class.java.simpleName, it)
            activity?.setResult(Activity.RESULT_OK, intent)
            activity?.finish()
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        searchTv.text = "确定"

        if (activity is InsertAnswerWrapperActivity) {

            searchEt.hint = "请输入回答链接"
            hint.text = "获取回答链接的方式：（暂不支持外部链接）\n" +
                    "1.在回答详情页面，点击下方的\"分享\"按钮 \n" +
                    "2.在分享窗口内，再点击【复制链接】即可"
        } else {

            searchEt.hint = "请输入帖子链接"
            hint.text = "获取帖子链接的方式：（暂不支持外部链接）\n" +
                    "1.在帖子详情页面，点击下方的【分享】按钮 \n" +
                    "2.在分享窗口内，再点击【复制链接】即可"
        }

        searchTv.setOnClickListener {

            val link = searchEt.text.toString()

            // The link is split on "/". Each segment containing "article" sets id to the segment
            // before it and postId to the segment after it, cut at the first dot, so the last
            // match wins. For example, ".../abc/articles/123.html" gives id "abc" and postId
            // "123".
            if ((link.contains("articles") || link.contains("article")) && activity is InsertArticleWrapperActivity) {

                var id: String? = null
                var postId: String? = null
                val split = link.split("/")

                for ((index, piece) in split.withIndex()) {

                    if (piece.contains("articles") || piece.contains("article")) {
                        if (index > 0) {
                            id = split[index - 1]
                        }

                        if ((split.size - 1) > index) {
                            postId = split[index + 1].split(".")[0]
                        }
                    }
                }

                // Both ids are needed. If the matching segment is the first or last one, one of
                // them stays null and the code falls through to the error toast.
                if (id != null && postId != null) {

                    mViewModel.loadArticle(id, postId)
                    return@setOnClickListener
                }

            } else if (link.contains("answer") && activity is InsertAnswerWrapperActivity) {

                // Takes the text after the first "=", so "...?id=789" gives "789" and "a=b=c"
                // gives "b". A link with no "=" gives null.
                var postId: String? = link.split("=").let {

                    if (it.size > 1) it[1] else null
                }

                // For links with no value after "=", the last "/" segment is used, so
                // ".../answers/789" gives "789". A trailing slash leaves it empty and leads to the
                // toast.
                if (postId.isNullOrEmpty()) {

                    link.split("/").let {
                        postId = it[it.size - 1]
                    }
                }

                if (!postId.isNullOrEmpty()) {

                    mViewModel.loadAnswer(postId!!)
                    return@setOnClickListener
                }
            }

            // Reached when the link does not match the host's type or no usable id was found.
            showToastMessage("链接格式不对，请检查并重新输入")
        }
    }

    /**
     * The host calls this on each tab change. Position 0 is the link tab, so it focuses the field
     * and shows the keyboard; any other position hides it.
     */
    fun updateKeyboard(position: Int) {

        if (position == 0) {

            searchEt.requestFocus()
            Util_System_Keyboard.showSoftKeyboard(context, searchEt)
        } else {
            Util_System_Keyboard.hideSoftKeyboard(context, searchEt)
        }
    }
}
