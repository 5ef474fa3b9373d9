/*
 * Turns links, ids and entities into screens. Each public method checks the id it needs, builds an
 * Intent or calls a target activity's own factory or launcher, and hands the Intent to the private
 * startActivity. That helper adds the new-task flag for non-Activity contexts and reports whether
 * any app could handle the Intent. directToLinkPage is the hub: it reads a LinkEntity's type and
 * dispatches to the typed methods below, so a new link type needs a branch there. The object holds
 * only constants; the only shared state it writes is the current community on UserManager, and
 * only outside apps get a toast when nothing opens.
 */
package com.gh.common.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.gh.base.BaseActivity
import com.gh.common.constant.Config
import com.gh.common.exposure.ExposureEvent
import com.gh.gamecenter.BlockActivity
import com.gh.gamecenter.DownloadManagerActivity
import com.gh.gamecenter.GameDetailActivity
import com.gh.gamecenter.GameNewsActivity
import com.gh.gamecenter.game.upload.GameSubmissionActivity
import com.gh.gamecenter.HelpAndFeedbackActivity
import com.gh.gamecenter.LibaoDetailActivity
import com.gh.gamecenter.MainActivity
import com.gh.gamecenter.NewsDetailActivity
import com.gh.gamecenter.QaActivity
import com.gh.gamecenter.SuggestionActivity
import com.gh.gamecenter.ToolBoxActivity
import com.gh.gamecenter.WebActivity
import com.gh.gamecenter.amway.search.AmwaySearchActivity
import com.gh.gamecenter.category.CategoryDirectoryActivity
import com.gh.gamecenter.entity.CommunityEntity
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.entity.LinkEntity
import com.gh.gamecenter.entity.SimpleGameEntity
import com.gh.gamecenter.entity.SubjectRecommendEntity
import com.gh.gamecenter.entity.VideoLinkEntity
import com.gh.gamecenter.forum.detail.ForumDetailActivity
import com.gh.gamecenter.game.columncollection.detail.ColumnCollectionDetailActivity
import com.gh.gamecenter.gamedetail.GameDetailFragment
import com.gh.gamecenter.gamedetail.history.HistoryApkListActivity
import com.gh.gamecenter.gamedetail.rating.RatingReplyActivity
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.mygame.PlayedGameActivity
import com.gh.gamecenter.personalhome.UserHomeActivity
import com.gh.gamecenter.qa.answer.detail.AnswerDetailActivity
import com.gh.gamecenter.qa.article.detail.ArticleDetailActivity
import com.gh.gamecenter.qa.column.detail.AskColumnDetailActivity
import com.gh.gamecenter.qa.questions.detail.QuestionsDetailActivity
import com.gh.gamecenter.qa.subject.CommunitySubjectActivity
import com.gh.gamecenter.servers.GameServersActivity
import com.gh.gamecenter.subject.SubjectActivity
import com.gh.gamecenter.suggest.SuggestType
import com.gh.gamecenter.video.detail.VideoDetailActivity
import com.gh.gamecenter.video.detail.VideoDetailContainerViewModel
import com.gh.gamecenter.video.game.GameVideoActivity
import com.gh.gamecenter.video.label.VideoLabelActivity
import com.gh.gamecenter.video.videomanager.VideoManagerActivity
import com.fenvifen.utils.Utils

/**
 * Opens the app's pages from links, deep links and entities.
 *
 * entrance describes where the user came from and path the place on that page; pages that keep
 * only one entrance text get both joined as "entrance+(path)".
 */
object DirectUtils {

    /** Bottom tab of MainActivity that hosts the forum / community. */
    private const val MAIN_TAB_FORUM = 3

    /** Tab of the game detail page with gift packs and server times. */
    private const val GAME_DETAIL_TAB_FULI = 1

    /** Page of the download manager that lists updates and plugins. */
    private const val DOWNLOAD_PAGE_UPDATE = 1

    /** Keys NormalActivity uses to pass the hosted fragment and its arguments. */
    private const val KEY_NORMAL_FRAGMENT_NAME = "normalFragmentName"
    /**
     * directToHomeActivity with a position reads back the bundle stored under this key and writes
     * it again. The key must therefore match the one UserHomeActivity's factory uses, or the
     * position lands in a separate, fresh bundle.
     */
    private const val KEY_NORMAL_FRAGMENT_BUNDLE = "normalFragmentBundle"

    // ------------------------------------------------------------------------------------------
    // Links
    // ------------------------------------------------------------------------------------------

    /**
     * Opens the page a link points to, chosen by its type. Types this version does not know show
     * the "unsupported content" dialog.
     *
     * @param exposure the exposure event of the clicked item, passed on when the link is a game
     */
    @JvmStatic
    @JvmOverloads
    fun directToLinkPage(context: Context, linkEntity: LinkEntity?, entrance: String?, path: String?, exposure: ExposureEvent? = null) {
        // A null entity opens nothing and shows no dialog, unlike an unknown type, which reaches
        // the else branch.
        if (linkEntity == null) return
        // A missing link becomes "", which most targets reject through their own isNullOrEmpty
        // check. Exceptions: "community" still opens the forum tab, and "server", "toolkit", "qa"
        // and "qa_collection" open their pages whatever the link is.
        val link = linkEntity.link ?: ""
        // the entry's title: links made in the app give it as text, home entries as name
        val title = linkEntity.text.takeUnless { it.isNullOrEmpty() } ?: linkEntity.name
        // Built once for the targets that take a single entrance string. Targets that accept
        // entrance and path separately get the raw values, so the pair is never joined twice.
        val fullEntrance = BaseActivity.joinWithParens(entrance, path)
        when (linkEntity.type) {
            "game" -> {
                // The exposure event is used only for games; every other type drops it.
                if (exposure != null) {
                    GameDetailActivity.startGameDetailByIdWithExposure(context, link, fullEntrance, exposure)
                } else {
                    directToGameDetail(context, link, fullEntrance)
                }
            }
            "news", "article" -> directToArticle(context, link, fullEntrance)
            "column" -> directToSubject(context, link, title, fullEntrance)
            "column_collection" -> directToColumnCollection(context, link, -1, entrance, path)
            "question" -> directToQuestionDetail(context, link, entrance, path)
            "answer" -> directToAnswerDetail(context, link, entrance, path)
            "community_article" -> {
                // The nested community's id wins when it is non-empty. Example: community = null
                // and communityId = "c1" gives "c1"; community.id = "c2" gives "c2" whatever
                // communityId holds.
                val communityId = linkEntity.community?.id.takeUnless { it.isNullOrEmpty() } ?: linkEntity.communityId
                directToCommunityArticle(context, link, communityId, entrance, path)
            }
            "community_column" -> directToCommunityColumn(context, linkEntity.community, link, entrance, path)
            "community" -> directToCommunity(context, CommunityEntity(link, title ?: ""))
            "bbs", "forum" -> directToForum(context, link, fullEntrance)
            "user", "home" -> directToHomeActivity(context, link, entrance, path)
            "video" -> directToVideoDetail(context, link, VideoDetailContainerViewModel.Location.SINGLE_VIDEO.value,
                    entrance = entrance, path = path)
            "video_label" -> startActivity(context, VideoLabelActivity.getStartIntent(context, link))
            "libao" -> directToLibaoDetail(context, link, fullEntrance)
            "server", "kaifu" -> directToServers(context, entrance, path)
            "block" -> directToBlock(context, SubjectRecommendEntity().apply {
                this.link = link
                this.name = title
                this.text = title
            }, fullEntrance)
            "category" -> directToCategory(context, link, title, entrance, path)
            "catalog" -> startActivity(context, com.gh.gamecenter.catalog.CatalogActivity.createIntent(context, link, title ?: "", fullEntrance))
            "qa" -> directToQa(context, title, link)
            "qa_collection" -> directToQaCollection(context, title, link)
            "toolkit" -> startActivity(context, ToolBoxActivity.getToolBoxIntent(context, fullEntrance))
            "web", "url", "h5" -> directToWebView(context, link, fullEntrance)
            "qq" -> directToQqConversation(context, link)
            "qqqun", "qq_group", "qqgroup" -> directToQqGroup(context, link)
            else -> DialogUtils.showUnsupportedTypeDialog(context)
        }
    }

    /**
     * For links given as separate fields, e.g. from the jump file packed into a channel build.
     */
    @JvmStatic
    fun directToLinkPage(context: Context, type: String?, link: String?, text: String?, entrance: String?, path: String?) {
        // Only type, link and text are set; the other fields keep their constructor defaults. No
        // exposure event is passed, so a game link here always goes through directToGameDetail.
        val linkEntity = LinkEntity(type = type, link = link, text = text)
        directToLinkPage(context, linkEntity, entrance, path)
    }

    @JvmStatic
    @JvmOverloads
    fun directToWebView(context: Context, url: String?, entrance: String? = "") {
        // A null or empty address opens nothing and shows no toast.
        if (url.isNullOrEmpty()) return
        val intent = WebActivity.newWebIntent(context, url)
        // The two-argument call puts "" here, not null, because of the default value.
        intent.putExtra("entrance", entrance)
        startActivity(context, intent)
    }

    @JvmStatic
    fun directToExternalBrowser(context: Context, url: String?) {
        if (url.isNullOrEmpty()) return
        // ACTION_VIEW lets the system pick any app that claims the URI, not only a browser.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // The toast shows only when no app matched. Other failures from startActivity are not
        // caught.
        if (!startActivity(context, intent)) {
            Utils.toast(context, "没有可以打开该链接的浏览器")
        }
    }

    /**
     * The page that hosts the community rules and their test.
     */
    @JvmStatic
    fun directToRegulationPage(context: Context) {
        startActivity(context, WebActivity.getCommunityRuleIntent(context))
    }

    // ------------------------------------------------------------------------------------------
    // QQ and other apps
    // ------------------------------------------------------------------------------------------

    /**
     * Opens a QQ chat with the number; without one, with the customer service number from the
     * settings.
     */
    @JvmStatic
    fun directToQqConversation(context: Context, qq: String?) {
        // The settings number is used only when the given number is null or empty. If the
        // settings, their support block or its qq are missing, number is null and the toast below
        // shows.
        val number = if (qq.isNullOrEmpty()) Config.getSettings()?.support?.qq else qq
        if (number.isNullOrEmpty()) {
            Utils.toast(context, "暂无客服QQ")
            return
        }
        // The number is inserted into the URI unescaped.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=$number&version=1"))
        // Fails only when no installed app handles the scheme, which is why the toast asks the
        // user to install QQ.
        if (!startActivity(context, intent)) {
            Utils.toast(context, "请先安装QQ")
        }
    }

    /**
     * Opens the QQ page for joining the group with this key.
     */
    @JvmStatic
    fun directToQqGroup(context: Context, groupKey: String?) {
        if (groupKey.isNullOrEmpty()) return
        // The inner web address is percent-encoded with Uri.encode, so its own "?", "&" and "="
        // travel as one url parameter value. The key is inserted into the inner address before
        // that encoding.
        val url = "mqqopensdkapi://bizAgent/qm/qr?url=" +
                Uri.encode("http://qm.qq.com/cgi-bin/qm/qr?from=app&p=android&k=$groupKey")
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // Same contract as directToQqConversation: a toast only when no app accepts the URI.
        if (!startActivity(context, intent)) {
            Utils.toast(context, "请先安装QQ")
        }
    }

    /**
     * Opens the Douyin profile in the Douyin app, or in the browser when it is not installed.
     */
    @JvmStatic
    fun directToDouyin(context: Context, accountId: String) {
        // accountId is not checked for emptiness here; it goes into the path as given.
        val appIntent = Intent(Intent.ACTION_VIEW, Uri.parse("snssdk1128://user/profile/$accountId"))
        // On failure this falls back to the web profile. If no browser exists either,
        // directToExternalBrowser shows its own toast.
        if (!startActivity(context, appIntent)) {
            directToExternalBrowser(context, "https://www.douyin.com/user/$accountId")
        }
    }

    // ------------------------------------------------------------------------------------------
    // Games
    // ------------------------------------------------------------------------------------------

    /**
     * @param autoDownload start the download once the detail page has loaded
     * @param to the part of the page to show: "libao", "comment" or "video"
     * @param traceEvent the click event carried to the detail page for exposure tracking
     */
    @JvmStatic
    @JvmOverloads
    fun directToGameDetail(context: Context, gameId: String?, entrance: String?, autoDownload: Boolean = false,
                           to: String? = null, traceEvent: ExposureEvent? = null) {
        // A null or empty id opens nothing. The overloads below and directToGameZone rely on this
        // when no id is known.
        if (gameId.isNullOrEmpty()) return
        // These bundle keys are read by the detail screen, so renaming one here must be matched
        // there.
        val bundle = Bundle()
        bundle.putString("gameId", gameId)
        bundle.putString("entrance", entrance)
        bundle.putBoolean("auto_download", autoDownload)
        // The key is only present when an event is given; the receiver sees no key instead of a
        // null value.
        traceEvent?.let { bundle.putParcelable("trace_event", it) }
        // Only these three values change the bundle. Null or any other string opens the default
        // page, e.g. to = "libao" adds target = 1 and libao = true.
        when (to) {
            "libao" -> {
                bundle.putInt("target", GAME_DETAIL_TAB_FULI)
                bundle.putBoolean("libao", true)
            }
            "comment" -> bundle.putBoolean("skipGameComment", true)
            "video" -> bundle.putBoolean("openVideoStreaming", true)
        }
        // The bundle goes through createNormalIntent because the fragment reads its arguments from
        // the hosted-fragment bundle, not from plain extras.
        startActivity(context, createNormalIntent(context, GameDetailActivity::class.java, GameDetailFragment::class.java, bundle))
    }

    /**
     * @param position the tab of the detail page to show
     */
    @JvmStatic
    fun directToGameDetail(context: Context, gameId: String?, position: Int, entrance: String?) {
        // Same guard as the other overload; the activity's own helper builds the tab-targeted
        // intent.
        if (gameId.isNullOrEmpty()) return
        GameDetailActivity.startGameDetailIdWithTarget(context, gameId, position, entrance)
    }

    /**
     * The game's server times, shown on the gift tab of its detail page.
     */
    @JvmStatic
    fun directToGameServerCalendar(context: Context, gameId: String?) {
        // The gift tab constant doubles as the server-time tab. The entrance is fixed to the
        // browser constant because no caller context is passed.
        directToGameDetail(context, gameId, GAME_DETAIL_TAB_FULI, EntranceUtils.ENTRANCE_BROWSER)
    }

    /**
     * The game's detail page, playing its introduction video right away.
     */
    @JvmStatic
    fun directToGameVideoStreaming(context: Context, gameId: String?, entrance: String?) {
        // Named so that autoDownload keeps false; this maps to the openVideoStreaming flag.
        directToGameDetail(context, gameId, entrance, to = "video")
    }

    @JvmStatic
    fun directToGameNews(context: Context, gameId: String?, gameName: String?, entrance: String?) {
        // gameName may be null; only the id is required.
        if (gameId.isNullOrEmpty()) return
        startActivity(context, GameNewsActivity.getGameNewsIntent(context, gameName, gameId, entrance))
    }

    /**
     * The game's zone page; without its address, the game's detail page.
     */
    @JvmStatic
    fun directToGameZone(context: Context, gameId: String?, url: String?, entrance: String?) {
        // The address wins over the game id. If both are empty, directToGameDetail returns at its
        // guard and nothing opens.
        if (!url.isNullOrEmpty()) {
            directToWebView(context, url, entrance)
        } else {
            directToGameDetail(context, gameId, entrance)
        }
    }

    /**
     * A tool of the game's tool box; without its address, the tool box list.
     */
    @JvmStatic
    fun directToToolbox(context: Context, gameId: String?, toolboxUrl: String?, entrance: String?) {
        // The tool's own address wins; without it, the tool box list opens with the same entrance.
        if (!toolboxUrl.isNullOrEmpty()) {
            directToWebView(context, toolboxUrl, entrance)
        } else {
            startActivity(context, ToolBoxActivity.getToolBoxIntent(context, entrance))
        }
    }

    /**
     * The earlier versions of the game.
     */
    @JvmStatic
    @JvmOverloads
    fun directToHistoryApk(context: Context, gameId: String?, entrance: String? = EntranceUtils.ENTRANCE_BROWSER, path: String? = "") {
        // The Java overloads from @JvmOverloads default entrance to the browser constant and path
        // to "".
        if (gameId.isNullOrEmpty()) return
        // Only the id is set on the GameEntity; the list page loads the rest. Null entrance and
        // path become "".
        startActivity(context, HistoryApkListActivity.newIntent(context, GameEntity(gameId), entrance ?: "", path ?: ""))
    }

    /**
     * Game submission, which needs a login and the storage permission.
     */
    @JvmStatic
    fun directToGameUpload(context: Context, entrance: String?, path: String?) {
        // Order matters: the permission is requested only inside the login continuation, and the
        // page starts only inside the permission callback. If either step does not call back,
        // nothing opens.
        CheckLoginUtils.checkLogin(context, entrance) {
            PermissionHelper.requestStoragePermission(context, EmptyCallback {
                startActivity(context, GameSubmissionActivity.getIntent(context, entrance, path))
            })
        }
    }

    /**
     * A rating (game comment) with its replies.
     */
    @JvmStatic
    fun directToRatingDetail(context: Context, gameId: String?, commentId: String?, entrance: String?) {
        if (commentId.isNullOrEmpty()) return
        // A missing game id is sent as "", so the reply page has to resolve the game from the
        // comment. Path is always "".
        startActivity(context, RatingReplyActivity.createIntentWithCommentId(context, gameId ?: "", commentId, entrance ?: "", ""))
    }

    /**
     * A rating posted on the amway wall; the message carries no game, so the reply page loads it
     * by the comment alone.
     */
    @JvmStatic
    fun directToAmwayCommentDetail(context: Context, commentId: String?, entrance: String?, path: String?) {
        if (commentId.isNullOrEmpty()) return
        // Same intent as directToRatingDetail, but with the caller's path kept.
        startActivity(context, RatingReplyActivity.createIntentWithCommentId(context, "", commentId, entrance ?: "", path ?: ""))
    }

    /**
     * The amway flow: choosing a game to recommend. fixedTopCommentId is not used by this page.
     */
    @JvmStatic
    fun directToAmway(context: Context, fixedTopCommentId: String?, entrance: String?, path: String?) {
        // The search page is opened with the context alone.
        startActivity(context, AmwaySearchActivity.createIntent(context))
    }

    @JvmStatic
    fun directToLibaoDetail(context: Context, libaoId: String?, entrance: String?) {
        // Gift (libao) ids that are null or empty open nothing.
        if (libaoId.isNullOrEmpty()) return
        startActivity(context, LibaoDetailActivity.createIntentWithId(context, libaoId, entrance))
    }

    @JvmStatic
    fun directToServers(context: Context, entrance: String?, path: String?) {
        // No id is needed; the page lists servers of all games. Null entrance and path become "".
        startActivity(context, GameServersActivity.createIntent(context, entrance ?: "", path ?: ""))
    }

    /**
     * With a package name the update and plugin page of the download manager is shown with that
     * package; the game id is not needed by that page.
     */
    @JvmStatic
    fun directToDownloadManager(context: Context, gameId: String?, packageName: String?, entrance: String?) {
        // packageName may be null. The page index is the update/plugin page from
        // DOWNLOAD_PAGE_UPDATE.
        startActivity(context, DownloadManagerActivity.getDownloadPageIntent(context, packageName, DOWNLOAD_PAGE_UPDATE, entrance))
    }

    @JvmStatic
    fun directToDownloadManager(context: Context, entrance: String?) {
        // Opens the download manager on its default page.
        startActivity(context, DownloadManagerActivity.getDownloadIntent(context, entrance))
    }

    // ------------------------------------------------------------------------------------------
    // Subjects, collections and categories
    // ------------------------------------------------------------------------------------------

    /**
     * A game subject (专题).
     */
    @JvmStatic
    fun directToSubject(context: Context, subjectId: String?, subjectName: String?, entrance: String?) {
        // The name may be null; the subject page is opened by id.
        if (subjectId.isNullOrEmpty()) return
        // The boolean argument is always false from here.
        SubjectActivity.launch(context, subjectId, subjectName, false, entrance)
    }

    /**
     * A collection of subjects (专题合集).
     *
     * @param position the subject tab to show when the collection is shown as tabs; -1 for none
     */
    @JvmStatic
    @JvmOverloads
    fun directToColumnCollection(context: Context, collectionId: String?, position: Int = -1, entrance: String?, path: String? = "") {
        // position is written even when it is the -1 default, so the receiver always finds the
        // extra.
        if (collectionId.isNullOrEmpty()) return
        val intent = Intent(context, ColumnCollectionDetailActivity::class.java)
        intent.putExtra("collectionId", collectionId)
        // This target takes one entrance string, so entrance and path are joined here rather than
        // by callers.
        intent.putExtra("entrance", BaseActivity.joinWithParens(entrance, path))
        intent.putExtra("position", position)
        startActivity(context, intent)
    }

    @JvmStatic
    fun directToBlock(context: Context, blockData: SubjectRecommendEntity, entrance: String?) {
        // No guard here; the block entity is passed as built by the caller. A null entrance
        // becomes "".
        startActivity(context, BlockActivity.newIntent(context, blockData, entrance ?: ""))
    }

    @JvmStatic
    fun directToCategory(context: Context, categoryId: String?, categoryTitle: String?, entrance: String?, path: String?) {
        // The title may be null and is sent as "".
        if (categoryId.isNullOrEmpty()) return
        startActivity(context, CategoryDirectoryActivity.newIntent(context, categoryId, categoryTitle ?: ""))
    }

    // ------------------------------------------------------------------------------------------
    // Articles, questions and answers
    // ------------------------------------------------------------------------------------------

    /**
     * A news article.
     */
    @JvmStatic
    fun directToArticle(context: Context, newsId: String?, entrance: String?) {
        // Both "news" and "article" link types end here with the joined entrance.
        if (newsId.isNullOrEmpty()) return
        startActivity(context, NewsDetailActivity.createIntent(context, newsId, entrance))
    }

    @JvmStatic
    @JvmOverloads
    fun directToQuestionDetail(context: Context, questionId: String?, entrance: String?, path: String? = "") {
        if (questionId.isNullOrEmpty()) return
        // entrance and path stay separate for this page; the Java overload without path passes "".
        startActivity(context, QuestionsDetailActivity.createIntent(context, questionId, entrance, path))
    }

    @JvmStatic
    @JvmOverloads
    fun directToAnswerDetail(context: Context, answerId: String?, entrance: String?, path: String? = "") {
        if (answerId.isNullOrEmpty()) return
        // Same pattern as directToQuestionDetail, keyed by the answer id.
        startActivity(context, AnswerDetailActivity.getIntent(context, answerId, entrance, path))
    }

    /**
     * A post (community article).
     */
    @JvmStatic
    fun directToCommunityArticle(context: Context, articleId: String?, communityId: String?, entrance: String?, path: String?) {
        if (articleId.isNullOrEmpty()) return
        // Only the id is known here, so the name is "". A null community id becomes "", leaving
        // the article page to work out the community from the article.
        val community = CommunityEntity(communityId ?: "", "")
        startActivity(context, ArticleDetailActivity.getArticleIntent(context, community, articleId, entrance ?: "", path ?: ""))
    }

    /**
     * A community subject (社区专题).
     */
    @JvmStatic
    fun directToCommunityColumn(context: Context, community: CommunityEntity?, columnId: String?, entrance: String?, path: String?) {
        if (columnId.isNullOrEmpty()) return
        // A null community is replaced by an empty CommunityEntity(), so the subject page never
        // gets null.
        startActivity(context, CommunitySubjectActivity.createIntent(context, community ?: CommunityEntity(), columnId, entrance, path))
    }

    /**
     * A column of the community's question area.
     */
    @JvmStatic
    fun directToAskColumnDetail(context: Context, columnId: String?, community: CommunityEntity?, entrance: String?, path: String?) {
        if (columnId.isNullOrEmpty()) return
        // Uses the column-id factory. directToQuestionLabelDetail below uses the tag factory of
        // the same activity.
        startActivity(context, AskColumnDetailActivity.createIntentByColumnId(context, columnId, community
                ?: CommunityEntity(), entrance ?: "", path ?: ""))
    }

    /**
     * The questions of the community with one label.
     */
    @JvmStatic
    fun directToQuestionLabelDetail(context: Context, tag: String?, community: CommunityEntity?, entrance: String?, path: String?) {
        // The tag is the only required value; null community, entrance and path get empty
        // defaults.
        if (tag.isNullOrEmpty()) return
        startActivity(context, AskColumnDetailActivity.createIntentByTag(context, tag, community
                ?: CommunityEntity(), entrance ?: "", path ?: ""))
    }

    /**
     * Makes the community the current one and shows it on the forum tab of the home page.
     */
    @JvmStatic
    fun directToCommunity(context: Context, community: CommunityEntity?) {
        // Only a non-empty id replaces the current community; otherwise the previous choice stays
        // and the forum tab shows it.
        if (community != null && community.id.isNotEmpty()) {
            UserManager.getInstance().community = community
        }
        // Runs on both paths, so an empty or null community still brings the forum tab forward.
        MainActivity.launchWithPage(context, MAIN_TAB_FORUM)
    }

    @JvmStatic
    fun directToCommunity(context: Context, communityId: String?, entrance: String?) {
        // Null or empty ids map to null, which keeps the current community.
        directToCommunity(context, if (communityId.isNullOrEmpty()) null else CommunityEntity(communityId, ""))
    }

    /**
     * The forum tab of the home page.
     */
    @JvmStatic
    fun directToForumHome(context: Context) {
        // The same tab index as directToCommunity, without changing the current community.
        MainActivity.launchWithPage(context, MAIN_TAB_FORUM)
    }

    @JvmStatic
    fun directToForum(context: Context, bbsId: String?, entrance: String?) {
        if (bbsId.isNullOrEmpty()) return
        // The single-entrance form: callers pass an already joined entrance, and null becomes "".
        startActivity(context, ForumDetailActivity.createIntent(context, bbsId, entrance ?: ""))
    }

    /**
     * @param position the tab of the forum page to show
     */
    @JvmStatic
    fun directToForum(context: Context, bbsId: String?, position: Int, entrance: String?, path: String?) {
        if (bbsId.isNullOrEmpty()) return
        // Unlike the overload above, this joins entrance and path itself before adding the tab
        // position.
        val intent = ForumDetailActivity.createIntent(context, bbsId, BaseActivity.joinWithParens(entrance, path))
        // Added after the factory builds the intent, so it travels as a plain extra next to the
        // factory's own extras.
        intent.putExtra("position", position)
        startActivity(context, intent)
    }

    // ------------------------------------------------------------------------------------------
    // Users
    // ------------------------------------------------------------------------------------------

    @JvmStatic
    @JvmOverloads
    fun directToHomeActivity(context: Context, userId: String?, entrance: String?, path: String? = "") {
        if (userId.isNullOrEmpty()) return
        // Java callers without a path get "" from @JvmOverloads.
        startActivity(context, UserHomeActivity.newIntent(context, userId, entrance, path))
    }

    /**
     * @param position the tab of the home page to show (0 comments, 1 forum, 2 videos)
     */
    @JvmStatic
    fun directToHomeActivity(context: Context, userId: String?, position: Int, entrance: String?, path: String?) {
        if (userId.isNullOrEmpty()) return
        val intent = UserHomeActivity.newIntent(context, userId, entrance, path)
        // The position is added to the hosted-fragment arguments, not to the intent's top-level
        // extras. If the factory stored no bundle under that key, a new bundle holds only the
        // position.
        val arguments = intent.getBundleExtra(KEY_NORMAL_FRAGMENT_BUNDLE) ?: Bundle()
        arguments.putInt("position", position)
        // Storing the bundle again makes sure it is in the intent whether it came from the factory
        // or was created on the line above.
        intent.putExtra(KEY_NORMAL_FRAGMENT_BUNDLE, arguments)
        startActivity(context, intent)
    }

    /**
     * The user's badges, which are shown on the user's home page.
     */
    @JvmStatic
    fun directToBadgeWall(context: Context, userId: String?, name: String?, icon: String?) {
        // The badge entrance is fixed text and the user's name serves as the path.
        directToHomeActivity(context, userId, "徽章墙", name)
    }

    /**
     * The games the user has played.
     */
    @JvmStatic
    fun openUserHistory(context: Context, userId: String?, entrance: String?, path: String?) {
        if (userId.isNullOrEmpty()) return
        // Requires a user id; null entrance and path become "".
        startActivity(context, PlayedGameActivity.createIntent(context, userId, entrance ?: "", path ?: ""))
    }

    // ------------------------------------------------------------------------------------------
    // Videos
    // ------------------------------------------------------------------------------------------

    /**
     * The video stream starting at the video.
     *
     * @param location which list the stream continues with, see [VideoDetailContainerViewModel.Location]
     * @param showComment open the comments right away
     * @param gameId the game whose videos are streamed, for game locations
     * @param referer the page that linked here
     * @param type the video category
     * @param act the video activity
     * @param paginationType how the list is paged ("page" or "type")
     * @param fieldId the game zone field
     * @param sectionName the game zone section
     */
    @JvmStatic
    @JvmOverloads
    fun directToVideoDetail(context: Context,
                            videoId: String?,
                            location: String?,
                            showComment: Boolean = false,
                            gameId: String? = "",
                            entrance: String? = "",
                            path: String? = "",
                            referer: String? = "",
                            type: String? = "",
                            act: String? = "",
                            paginationType: String? = "type",
                            fieldId: String? = "",
                            sectionName: String? = "") {
        // The id is the only required value; every other extra is written even when empty, so the
        // receiver always finds its keys.
        if (videoId.isNullOrEmpty()) return
        val intent = Intent(context, VideoDetailActivity::class.java)
        intent.putExtra("id", videoId)
        intent.putExtra("location", location)
        intent.putExtra("showComment", showComment)
        intent.putExtra("gameId", gameId)
        intent.putExtra("entrance", entrance)
        intent.putExtra("path", path)
        intent.putExtra("referer", referer)
        intent.putExtra("type", type)
        // The key differs from the parameter name ("activityName" for act), and field_id and
        // section_name use snake case. Each key must match what VideoDetailActivity reads.
        intent.putExtra("activityName", act)
        // The default is "type", so only callers that page by page number need to pass "page".
        intent.putExtra("paginationType", paginationType)
        intent.putExtra("field_id", fieldId)
        intent.putExtra("section_name", sectionName)
        startActivity(context, intent)
    }

    /**
     * The videos of a game.
     */
    @JvmStatic
    fun directToGameVideo(context: Context, gameId: String?, entrance: String?, path: String?) {
        // Requires the game id; entrance and path go to the factory as given.
        if (gameId.isNullOrEmpty()) return
        startActivity(context, GameVideoActivity.createIntent(context, gameId, entrance, path))
    }

    /**
     * The user's video page, preset with the topic and game the link asks for.
     */
    @JvmStatic
    fun directToVideoManager(context: Context, linkEntity: VideoLinkEntity, gameEntity: SimpleGameEntity, entrance: String?, path: String?) {
        // The factory sets entrance and path; the link and game follow as a bundle.
        val intent = VideoManagerActivity.createIntent(context, entrance, path)
        // putExtras merges the bundle into the intent's extras, so any key the bundle shares with
        // the factory's extras takes the bundle's value.
        intent.putExtras(VideoManagerActivity.createBundle(linkEntity, gameEntity, entrance, path))
        startActivity(context, intent)
    }

    // ------------------------------------------------------------------------------------------
    // Help and feedback
    // ------------------------------------------------------------------------------------------

    /**
     * A help entry (QA content).
     */
    @JvmStatic
    fun directToQa(context: Context, title: String?, qaId: String?) {
        // Named so that only the entry id is set, leaving the collection id at its default. A null
        // title becomes "".
        startActivity(context, QaActivity.createIntent(context, title ?: "", qaId = qaId))
    }

    /**
     * A collection of help entries.
     */
    @JvmStatic
    fun directToQaCollection(context: Context, title: String?, collectionId: String?) {
        // The mirror of directToQa: only the collection id is set.
        startActivity(context, QaActivity.createIntent(context, title ?: "", qaCollectionId = collectionId))
    }

    /**
     * @param position the page of help and feedback to show
     */
    @JvmStatic
    fun directToHelpAndFeedback(context: Context, position: Int) {
        // The position is passed to the page unchanged, without a range check here.
        startActivity(context, HelpAndFeedbackActivity.newIntent(context, position))
    }

    /**
     * Feedback about a game problem, with the content filled in.
     */
    @JvmStatic
    fun directToSuggestion(context: Context, content: String?, entrance: String?) {
        // The content may be null; the feedback page opens with the game-problem type.
        SuggestionActivity.startWithHideHint(context, SuggestType.gameQuestion, content)
    }

    // ------------------------------------------------------------------------------------------
    // Internals
    // ------------------------------------------------------------------------------------------

    /**
     * Builds the intent of an activity that hosts a NormalFragment, the same way NormalActivity
     * does, for arguments its factories do not offer.
     */
    private fun createNormalIntent(context: Context, activity: Class<*>, fragment: Class<*>, bundle: Bundle): Intent {
        val intent = Intent(context, activity)
        // The hosting activity recreates the fragment from this class name. Moving or renaming the
        // fragment class changes the string stored here.
        intent.putExtra(KEY_NORMAL_FRAGMENT_NAME, fragment.canonicalName)
        // The bundle passed in becomes the fragment's arguments, so every key a caller adds to it
        // reaches the fragment.
        intent.putExtra(KEY_NORMAL_FRAGMENT_BUNDLE, bundle)
        return intent
    }

    /**
     * Starts the intent, in a new task when the context is not an Activity. Returns false when no
     * app can handle it.
     */
    private fun startActivity(context: Context, intent: Intent): Boolean {
        // Starting an activity from an application or service context requires
        // FLAG_ACTIVITY_NEW_TASK on Android; an Activity context starts into its own task.
        if (context !is Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        // Most callers ignore the result; only the outside-app paths (browser and QQ, plus the
        // Douyin fallback) use false to show a toast or try another route.
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }
}
