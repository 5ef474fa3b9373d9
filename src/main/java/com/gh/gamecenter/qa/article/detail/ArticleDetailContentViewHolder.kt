/*
 * Binds one article's detail content into a RecyclerView row: an HTML body in a RichEditor, author
 * info, badge, release time, tags and the like, dislike, star, share and follow controls. bindView
 * wires every listener and fills all views from an ArticleDetailEntity, and the update* methods
 * let the caller refresh single controls later without a full rebind. The WebView reports image
 * URLs through JsInterface.imageArr into articleImgUrlList, which imageClick then uses as the
 * image viewer's list and the share action uses for its picture. Vote, star and follow clicks are
 * passed to ArticleDetailViewModel, and the tag click handlers read viewModel.articleDetail when
 * they fire.
 */
package com.gh.gamecenter.qa.article.detail

import android.app.Activity
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.webkit.JavascriptInterface
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.gh.common.runOnIoThread
import com.gh.common.util.DirectUtils
import com.gh.common.util.EmptyCallback
import com.gh.common.util.LogUtils
import com.gh.common.util.MtaHelper
import com.gh.common.util.NewsUtils
import com.gh.common.util.ImageUtils
import com.gh.common.util.ShareUtils
import com.gh.common.util.toColor
import com.gh.common.util.dip2px
import com.gh.common.util.isPublishEnv
import com.gh.common.util.setDebouncedClickListener
import com.gh.common.util.goneIf
import com.gh.common.util.setRoundedColorBackground
import com.gh.common.view.RichEditor
import com.gh.gamecenter.ImageViewerActivity
import com.gh.gamecenter.databinding.ArticleDetailFourmTagItemBinding
import com.gh.gamecenter.databinding.ItemArticleDetailContentBinding
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.qa.editor.OnLinkClickListener
import com.gh.gamecenter.qa.entity.ArticleDetailEntity
import com.gh.gamecenter.qa.column.detail.AskColumnDetailActivity
import com.gh.gamecenter.entity.CommunityEntity
import com.google.android.flexbox.FlexboxLayout
import com.steam.app.R

class ArticleDetailContentViewHolder(
    var binding: ItemArticleDetailContentBinding,
    var viewModel: ArticleDetailViewModel
) : RecyclerView.ViewHolder(binding.root) {

    private var source = ""

    /**
     * Image URLs without their query strings, in the order the page reported them and with no
     * duplicates; it is filled only by imageArr and never cleared in this class.
     */
    val articleImgUrlList = arrayListOf<String>()

    /**
     * Bridge registered on the editor as "imagelistener", so the page's scripts call these methods
     * by that name.
     */
    inner class JsInterface {

        @JavascriptInterface
        fun imageClick(src: String) {
            // A source containing this icon name makes the editor replace all such images except
            // GIFs, and a thumbnail-flagged source replaces only that one image; neither case
            // opens the viewer.
            if (src.contains("web_load_dfimg_icon.png")) {
                runOnIoThread {
                    binding.richEditor.replaceAllDfImageExcludeGif()
                }
            } else if (src.contains(RichEditor.IMAGE_FLAG_THUMBNAIL)) {
                runOnIoThread {
                    binding.richEditor.replaceDfImageByUrl(src)
                }
            } else {
                // The last collected URL contained in src wins, and 0 is kept if none match. For
                // example, with the list [a.jpg, b.jpg], the source ".../b.jpg?w=100" gives index
                // 1.
                var currentIndex = 0
                for (i in articleImgUrlList.indices) {
                    if (src.contains(articleImgUrlList[i])) {
                        currentIndex = i
                    }
                }
                val intent = ImageViewerActivity.createIntent(
                    binding.root.context,
                    articleImgUrlList,
                    currentIndex,
                    "$source+(帖子详情[${binding.titleTv.text}])"
                )
                (binding.root.context as Activity).startActivityForResult(intent, 921)
            }
        }

        @JavascriptInterface
        fun imageArr(src: String) {
            val images = src.split("\\?".toRegex())
            // keep the part before the query string
            val url = images.dropLastWhile {
                it.isEmpty()
            }.toTypedArray()[0]
            // A URL is stored once, and sources containing the icon name are never stored, so they
            // cannot shift the indices imageClick computes.
            if (!articleImgUrlList.contains(url) && !src.contains("web_load_dfimg_icon.png")) {
                articleImgUrlList.add(url)
            }
        }

    }

    /**
     * Safe to call again on a reused holder: listeners are replaced, tags are cleared first, and
     * the follow button's visibility is reset before it is decided.
     */
    fun bindView(article: ArticleDetailEntity) {
        binding.richEditor.setInputEnabled(false)
        binding.richEditor.setPadding(20, 20, 20, 15)
        binding.richEditor.addJavascriptInterface(JsInterface(), "imagelistener")
        binding.richEditor.addJavascriptInterface(
            OnLinkClickListener(binding.root.context, source, "帖子详情"),
            "OnLinkClickListener"
        )
        // Each time the editor reports its layout, followLiveData is set to true.
        binding.richEditor.setLayoutCallback(object : EmptyCallback {
            override fun onCallback() {
                viewModel.followLiveData.value = true
            }
        })

        // 赞同
        binding.likeContainer.setDebouncedClickListener {
            // Whether a click cancels or applies the vote depends on the flags of the article
            // passed to this bindView call; the star and dislike handlers below work the same way.
            if (article.me.isCommunityArticleVote) {
                viewModel.cancelLike()
            } else {
                viewModel.like()
            }
        }

        // 分享
        binding.shareBtn.setOnClickListener {
            MtaHelper.trackEvent("帖子详情", "内容区域", "分享")
            var description = binding.richEditor.text
            val imageUrl: String
            // The share picture is the first collected article image, or the logo string when no
            // image has been reported yet.
            if (articleImgUrlList.size > 0) {
                imageUrl = articleImgUrlList[0]
            } else {
                imageUrl = binding.root.context.getString(R.string.share_ghzs_logo)
            }
            if (TextUtils.isEmpty(description)) {
                description = binding.root.context.getString(R.string.ask_share_default_summary)
            }
            // The link template depends on isPublishEnv, and both templates are filled with the
            // community id and the article id.
            ShareUtils.getInstance(binding.root.context).showShareWindow(
                binding.root.context as Activity,
                binding.root,
                if (isPublishEnv()) binding.root.context.getString(
                    R.string.share_community_article_url,
                    article.community.id, article.id
                ) else
                    binding.root.context.getString(
                        R.string.share_community_article_url_dev,
                        article.community.id, article.id
                    ),
                imageUrl,
                binding.root.context.getString(
                    R.string.share_community_article_title,
                    article.user.name,
                    article.title,
                    article.count.vote
                ),
                description,
                ShareUtils.ShareEntrance.communityArticle, article.id
            )
        }

        // 收藏
        binding.starContainer.setDebouncedClickListener {
            if (article.me.isCommunityArticleFavorite) {
                viewModel.cancelStar()
            } else {
                viewModel.star()
            }
        }

        // 踩
        binding.dislikeContainer.setDebouncedClickListener {
            if (article.me.isCommunityArticleOppose) {
                viewModel.cancelDislike()
            } else {
                viewModel.dislike()
            }
        }

        // 关注
        binding.followBtn.setOnClickListener {
            viewModel.follow()
        }

        binding.replyBtn.setOnClickListener {
            DirectUtils.directToHomeActivity(binding.root.context, article.user.id, source, "帖子详情")
        }

        // 点击头像
        binding.avatar.setOnClickListener {
            DirectUtils.directToHomeActivity(binding.root.context, article.user.id, source, "帖子详情")
        }

        if (article.me.isCommunityArticleFavorite) {
            binding.starIcon.setImageResource(R.drawable.ic_article_detail_stared)
            binding.starTv.text = "已收藏"
        } else {
            binding.starIcon.setImageResource(R.drawable.ic_article_detail_star)
            binding.starTv.text = "收藏"
        }

        binding.article = article
        binding.avatar.display(article.user.border, article.user.icon, article.user.auth?.icon)

        binding.richEditor.setContentOwner(article.me.isContentOwner)
        // The HTML is loaded only when it differs from what the editor already shows, so a rebind
        // with the same content does not reload the page.
        if (binding.richEditor.currentContent != article.content) {
            binding.richEditor.setHtml(article.content, true)
        }

        // Equal create and edit times show the publish time; any difference shows the edit time
        // instead.
        if (article.time.create == article.time.edit) {
            binding.releaseTimeTv.text =
                String.format("发布于 %s", NewsUtils.getFormattedTime(article.time.create))
        } else {
            binding.releaseTimeTv.text =
                String.format("修改于 %s", NewsUtils.getFormattedTime(article.time.edit))
        }
        binding.richEditor.visibility = View.VISIBLE

        // Cleared first so that rebinding does not append a second set of tags. The community name
        // always comes first and is the only tag built with the community click handler.
        binding.tagContainer.removeAllViews()
        addTag(article.community.name, true)
        for (tag in article.tags) {
            addTag(tag)
        }

        // 是否显示关注按钮
        binding.followBtn.visibility = View.VISIBLE
        // 如果是自己本人的帖子 隐藏关注按钮
        if (article.user.id == UserManager.getInstance().getUserId()) {
            binding.followBtn.isEnabled = false
            binding.followBtn.setText(R.string.myself)
            binding.followBtn.setTextColor(ContextCompat.getColor(binding.root.context, R.color.text_HINT))
            binding.followBtn.setBackgroundResource(R.drawable.button_border_gray)
        } else {
            binding.followBtn.isEnabled = true
            if (article.me.isFollower)
                binding.followBtn.visibility = View.GONE
            else {
                updateFollowBtn(false)
            }
        }

        // Icon and label are hidden together when the author has no badge; the label delegates its
        // click to the icon, so both open the badge wall.
        binding.badgeIv.goneIf(article.user.badge == null)
        binding.badgeTv.goneIf(article.user.badge == null)
        binding.badgeTv.text = article.user.badge?.name
        ImageUtils.loadImage(binding.badgeIv, article.user.badge?.icon)
        binding.badgeIv.setOnClickListener {
            DirectUtils.directToBadgeWall(
                binding.root.context,
                article.user.id,
                article.user.name,
                article.user.icon
            )
        }
        binding.badgeTv.setOnClickListener {
            binding.badgeIv.performClick()
        }
        updateLikeState(article.me.isCommunityArticleVote, article.count.vote)
        updateDislikeState(article.me.isCommunityArticleOppose)
    }

    /**
     * When isTemporary is true, the button shows the followed text with no background and hides
     * itself after 2000 ms, and nothing happens if it is already gone. When false, it gets the
     * default rounded concern style.
     */
    fun updateFollowBtn(isTemporary: Boolean) {
        if (isTemporary) {
            // Skips the delayed hide when there is no visible button to update.
            if (binding.followBtn.visibility == View.GONE) return
            binding.followBtn.text = "已关注"
            binding.followBtn.background = null
            binding.followBtn.setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    R.color.text_999999
                )
            )
            binding.followBtn.postDelayed({
                binding.followBtn.visibility = View.GONE
            }, 2000)
        } else {
            binding.followBtn.setRoundedColorBackground(R.color.text_EEF5FB, 14f)
            binding.followBtn.setTextColor(
                ContextCompat.getColor(
                    binding.root.context, R.color.theme_font
                )
            )
            binding.followBtn.setText(R.string.concern)
        }
    }

    /**
     * A count of zero shows the label text instead of a number, so a count of 12 shows "12" but 0
     * shows "赞同".
     */
    fun updateLikeState(like: Boolean, likeCount: Int) {
        binding.likeTv.text = if (likeCount != 0) likeCount.toString() else "赞同"
        if (like) {
            binding.likeIcon.setImageResource(R.drawable.ic_article_detail_liked)
        } else {
            binding.likeIcon.setImageResource(R.drawable.ic_article_detail_like)
        }
    }

    fun updateDislikeState(dislike: Boolean) {
        if (dislike) {
            binding.dislikeIcon.setImageResource(R.drawable.ic_article_detail_disliked)
        } else {
            binding.dislikeIcon.setImageResource(R.drawable.ic_article_detail_dislike)
        }
    }

    fun updateStarState(isStar: Boolean) {
        if (isStar) {
            binding.starTv.text = "已收藏"
            binding.starIcon.setImageResource(R.drawable.ic_article_detail_stared)
        } else {
            binding.starTv.text = "收藏"
            binding.starIcon.setImageResource(R.drawable.ic_article_detail_star)
        }
    }

    /**
     * Both branches inflate with a null parent, so the view has no layout params until addView
     * gives it the container's default ones. Margins can only be set after adding, and the cast
     * relies on tagContainer being a FlexboxLayout.
     */
    private fun addTag(tag: String, isAddClickListener: Boolean = false) {
        if (isAddClickListener) {
            val tagItemBinding = ArticleDetailFourmTagItemBinding.bind(
                LayoutInflater.from(binding.root.context).inflate(
                    R.layout.article_detail_fourm_tag_item, null
                )
            )
            tagItemBinding.tagTv.text = tag
            tagItemBinding.root.setOnClickListener {
                MtaHelper.trackEvent("帖子详情", "内容区域", tag)
                // The community id is read from viewModel.articleDetail at click time, not from
                // the article passed to bindView.
                DirectUtils.directToCommunity(
                    tagItemBinding.tagTv.context,
                    viewModel.articleDetail?.communityId,
                    "帖子详情"
                )
                LogUtils.logForumVisit(viewModel.articleDetail?.communityId, "文章内所属论坛")
            }
            binding.tagContainer.addView(tagItemBinding.root)
            (tagItemBinding.root.layoutParams as FlexboxLayout.LayoutParams).setMargins(
                0,
                5f.dip2px(),
                8f.dip2px(),
                5f.dip2px()
            )
            // Assigning the modified params back makes the view request a new layout, so the new
            // margins take effect.
            tagItemBinding.root.layoutParams = (tagItemBinding.root.layoutParams as FlexboxLayout.LayoutParams)
        } else {
            // Plain tags use the question tag layout, styled here with a theme text colour, 14dp
            // side padding and a rounded background.
            val tagView = LayoutInflater.from(binding.root.context).inflate(
                R.layout.questionsdedit_tag_item, null
            ) as TextView
            tagView.text = tag
            tagView.setTextColor(R.color.theme_font.toColor())
            tagView.setPadding(14f.dip2px(), 0, 14f.dip2px(), 0)
            tagView.setRoundedColorBackground(R.color.text_EEF5FB, 5f)
            // Logs two events, then opens the column detail for this tag within the article's
            // community, which is read from viewModel.articleDetail when the click happens.
            tagView.setOnClickListener {
                MtaHelper.trackEvent("帖子详情", "内容区域", tag)
                MtaHelper.trackEvent(
                    "问题标签",
                    viewModel.articleDetail?.community?.name ?: "",
                    viewModel.articleDetail!!.title + "-" + tag
                )
                binding.root.context.startActivity(
                    AskColumnDetailActivity.createIntentByTag(
                        binding.root.context, tag, CommunityEntity(viewModel.articleDetail!!.communityId),
                        source, "帖子详情"
                    )
                )
            }

            binding.tagContainer.addView(tagView)
            (tagView.layoutParams as FlexboxLayout.LayoutParams).setMargins(
                0,
                5f.dip2px(),
                8f.dip2px(),
                5f.dip2px()
            )
            // Same as the community tag: setting the params back applies the margins set just
            // above.
            tagView.layoutParams = (tagView.layoutParams as FlexboxLayout.LayoutParams)
        }
    }

}
