/*
 * Turns an incoming deep-link URI into navigation inside the app, then closes this activity.
 * onCreate reads the intent's data URI. For the "ghzhushou" scheme, the host picks the
 * destination, the path (minus its leading slash) usually carries the main id, and query
 * parameters supply names, flags and secondary ids. Most destinations open through static
 * DirectUtils helpers; a few build a Bundle with "to" and "data" keys for
 * EntranceUtils.jumpActivity; two bring MainActivity forward, or start it fresh, with a switch
 * flag. A "market" URI with host "details" is forwarded through the same Bundle route.
 */
package com.gh.gamecenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;

import com.gh.base.BaseActivity;
import com.gh.common.util.CheckLoginUtils;
import com.gh.common.util.DirectUtils;
import com.gh.common.util.EntranceUtils;
import com.gh.common.util.GsonUtils;
import com.gh.common.util.PlatformUtils;
import com.gh.common.util.RunningUtils;
import com.gh.gamecenter.entity.CommunityEntity;
import com.gh.gamecenter.entity.LinkEntity;
import com.gh.gamecenter.entity.SimpleGameEntity;
import com.gh.gamecenter.entity.SubjectRecommendEntity;
import com.gh.gamecenter.entity.VideoLinkEntity;
import com.gh.gamecenter.manager.UserManager;
import com.gh.gamecenter.video.detail.VideoDetailContainerViewModel;
import com.gh.gamecenter.video.videomanager.VideoManagerActivity;

public class SkipActivity extends BaseActivity {

    /**
     * Supplies the layout id the base class asks for. Nothing of this activity's own is meant to
     * stay visible, since routing happens in onCreate and the usual path ends in finish().
     */
    @Override
    protected int getLayoutId() {
        return com.steam.app.R.layout.fragment_main;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All routing runs synchronously inside onCreate. A missing URI, an unknown scheme or a
        // null host starts nothing and goes straight to finish().
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getData();
        if (uri != null) {
            if ("ghzhushou".equals(uri.getScheme())) {
                String host = uri.getHost();
                String data = uri.getPath();  //带/
                // These query values are read once and shared by several cases below. The
                // communities case may overwrite type from the path.
                String to = uri.getQueryParameter("to");//跳到哪儿
                String type = uri.getQueryParameter("type");
                String name = uri.getQueryParameter("name");
                String referer = uri.getQueryParameter("referer");
                String id = uri.getQueryParameter("id");

                // Strips the leading slash, so a path "/5a1b" becomes the id "5a1b". An empty or
                // null path is left as it is, so handlers that take data may receive null or "".
                if (!TextUtils.isEmpty(data)) {
                    data = data.substring(1);
                }

                if (host != null) {
                    // Only the community and video_streaming_home cases assign this intent and
                    // start it themselves; every other case delegates the start to a helper.
                    Intent intent = null;
                    switch (host) {
                        case "help":
                            DirectUtils.directToQa(this, name, data);
                            break;
                        case "help_collection":
                            // Reads the same "name" parameter already held in name, under a
                            // case-local variable.
                            String title = uri.getQueryParameter("name");
                            DirectUtils.directToQaCollection(this, title, data);
                            break;
                        case "article":
                            // Like most cases, this passes the fixed entrance label as a literal
                            // so the destination can tell it was reached from an external link.
                            DirectUtils.directToArticle(this, data, "(浏览器)");
                            break;
                        case "block":
                            String blockName = uri.getQueryParameter("name");
                            // The block destination takes an entity rather than an id: the path
                            // becomes its link, and the name parameter fills both name and text.
                            // Unlike the other cases, this one passes the inherited entrance field
                            // instead of the fixed label.
                            SubjectRecommendEntity blockSubjectRecommendEntity = new SubjectRecommendEntity();
                            blockSubjectRecommendEntity.setLink(data);
                            blockSubjectRecommendEntity.setName(blockName);
                            blockSubjectRecommendEntity.setText(blockName);
                            DirectUtils.directToBlock(this, blockSubjectRecommendEntity, entrance);
                            break;
                        case "column_collection":
                            DirectUtils.directToColumnCollection(this, data, -1, "(浏览器)", "浏览器");
                            break;
                        case "column": {
                            String columnName = uri.getQueryParameter("name");
                            DirectUtils.directToSubject(this, data, columnName, "(浏览器)");
                            break;
                        }
                        case "category": {
                            // Category takes its display name from the "title" parameter, not from
                            // "name".
                            String categoryName = uri.getQueryParameter("title");
                            DirectUtils.directToCategory(this, data, categoryName, "(浏览器)", "浏览器");
                            break;
                        }
                        case "download": {
                            String packageName = uri.getQueryParameter("packageName");
                            // The path is passed together with the packageName parameter, which
                            // may be null when the link omits it.
                            DirectUtils.directToDownloadManager(this, data, packageName, "(浏览器)");
                            break;
                        }
                        case "suggestion": {
                            String platform = uri.getQueryParameter("platform");
                            // The platform code is turned into a display name. When no name comes
                            // back, the raw code is used in the message instead.
                            String platformName = PlatformUtils.getInstance(this).getPlatformName(platform);
                            String game_id = uri.getQueryParameter("gameId");
                            String package_md5 = uri.getQueryParameter("package_md5");
                            // With gameId or package_md5 missing, the short form is used:
                            // game_name "X", platform "P", version "1.2" gives "X-P-V1.2，". With
                            // both present, the game id and package MD5 are added on separate
                            // lines.
                            String message = (TextUtils.isEmpty(game_id) || TextUtils.isEmpty(package_md5))
                                    ? String.format("%s-%s-V%s，",
                                    uri.getQueryParameter("game_name"),
                                    TextUtils.isEmpty(platformName) ? platform : platformName,
                                    uri.getQueryParameter("version"))
                                    : String.format("%s-%s-V%s\n" +
                                                    "游戏ID：%s\n" +
                                                    "游戏包MD5：%s\n",
                                            uri.getQueryParameter("game_name"),
                                            TextUtils.isEmpty(platformName) ? platform : platformName,
                                            uri.getQueryParameter("version"),
                                            game_id,
                                            package_md5);
                            String qaId = uri.getQueryParameter("qa_id");
                            String qaTitle = uri.getQueryParameter("qa_title");
                            // A non-empty qa_id takes precedence: the user is sent to that help
                            // entry, and the message built above is not used.
                            if (!TextUtils.isEmpty(qaId)) {
                                DirectUtils.directToQa(this, qaTitle, qaId);
                            } else {
                                DirectUtils.directToSuggestion(this, message, "(浏览器)");
                            }
                            break;
                        }
                        case "link": {
                            try {
                                // The data parameter holds Base64 text of UTF-8 JSON describing a
                                // LinkEntity. A decoding or parsing failure is caught and its
                                // message shown as a toast; an absent data parameter does nothing.
                                String jsonStr = uri.getQueryParameter("data");
                                if (!TextUtils.isEmpty(jsonStr)) {
                                    byte[] bytes = Base64.decode(jsonStr, Base64.DEFAULT);
                                    String linkJson = new String(bytes, "UTF-8");
                                    LinkEntity linkEntity = GsonUtils.getGson().fromJson(linkJson, LinkEntity.class);
                                    DirectUtils.directToLinkPage(this, linkEntity, "(浏览器)", "");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                showToast(e.getMessage());
                            }
                            break;
                        }
                        case "userhome": {
                            String userPosition = uri.getQueryParameter("position");
                            // An empty or absent position becomes -1; any other value is parsed
                            // with Integer.parseInt before being passed on.
                            DirectUtils.directToHomeActivity(this, data, TextUtils.isEmpty(userPosition) ? -1 : Integer.parseInt(userPosition), "(浏览器)", "浏览器");
                            break;
                        }
                        case "game":
                            String autoDownload = uri.getQueryParameter("auto_download");
                            // Auto-download is enabled only when the parameter is exactly "true".
                            // The "to" parameter is forwarded so the detail page can choose its
                            // target.
                            DirectUtils.directToGameDetail(this, data, "(浏览器)",
                                    "true".equals(autoDownload), to, null);
                            break;
                        case "amway":
                            DirectUtils.directToAmway(this, null, "(浏览器)", "浏览器");
                            break;
                        case "answer":
                            DirectUtils.directToAnswerDetail(this, data, "(浏览器)", "浏览器");
                            break;
                        case "question":
                            DirectUtils.directToQuestionDetail(this, data, "(浏览器)", "浏览器");
                            break;
                        case "community":
                            // The chosen community, built from the path id and the name parameter,
                            // is stored on UserManager before either intent below is started.
                            UserManager.getInstance().setCommunity(new CommunityEntity(data, name));
                            final boolean isOpenedApp = RunningUtils.isRunning(this);
                            // When the app is running and MainActivity is on top, that instance is
                            // reused through FLAG_ACTIVITY_CLEAR_TOP with the switch extra.
                            // Otherwise a launcher intent is built through SplashScreenActivity,
                            // carrying the same flag in a bundle.
                            if (isOpenedApp && MainActivity.class.getName().equals(RunningUtils.getTopActivity(this))) {
                                intent = new Intent(this, MainActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("switch_to_community", true);

                            } else {
                                final Bundle bundle = new Bundle();
                                bundle.putBoolean("switch_to_community", true);
                                intent = SplashScreenActivity.createLauncherIntent(this, bundle);
                            }
                            startActivity(intent);
                            break;
                        case "game_zone":
                            String gameZoneUrl = uri.getQueryParameter("url");
                            DirectUtils.directToGameZone(this, data, gameZoneUrl, "(浏览器)");
                            break;
                        case "game_news":
                            String gameId = uri.getQueryParameter("game_id");
                            String gameName = uri.getQueryParameter("game_name");
                            DirectUtils.directToGameNews(this, gameId, gameName, "(浏览器)");
                            break;
                        case "communities":
                            String columnId = "";
                            String articleId = "";
                            // Segments fill columnId, then type (only if the query gave none),
                            // then articleId. Extra segments are ignored. Example: path
                            // "c1/articles/a9" with no type parameter gives column "c1", type
                            // "articles", article "a9". With type=articles in the query, "c1/a9"
                            // gives the same result.
                            String segments[] = data.split("/");
                            // path segments: column id, then type (unless given as query), then article id
                            for (String s : segments) {
                                if (TextUtils.isEmpty(columnId)) {
                                    columnId = s;
                                } else if (TextUtils.isEmpty(type)) {
                                    type = s;
                                } else if (TextUtils.isEmpty(articleId)) {
                                    articleId = s;
                                }
                            }
                            // Only the "articles" type leads anywhere; any other type ends the
                            // case without navigating.
                            if ("articles".equals(type))
                                DirectUtils.directToCommunityArticle(this, articleId, columnId, "(浏览器)", "浏览器");
                            break;
                        case "community.article":
                            // Unlike communities, this form carries both ids as query parameters
                            // instead of in the path.
                            String communityArticleId = uri.getQueryParameter("articleId");
                            String communityId = uri.getQueryParameter("communityId");
                            DirectUtils.directToCommunityArticle(this, communityArticleId, communityId, "(浏览器)", "浏览器");
                            break;
                        case "community_question_label_detail":
                            String tag = uri.getQueryParameter("tag");
                            // The community entity is built only from its id and name parameters;
                            // either may be null when the link omits it.
                            CommunityEntity labelCommunity = new CommunityEntity();
                            labelCommunity.setId(uri.getQueryParameter("community_id"));
                            labelCommunity.setName(uri.getQueryParameter("community_name"));
                            DirectUtils.directToQuestionLabelDetail(this, tag, labelCommunity, "(浏览器)", "浏览器");
                            break;
                        case "community_column":
                            CommunityEntity columnCommunity = new CommunityEntity();
                            columnCommunity.setId(uri.getQueryParameter("community_id"));
                            columnCommunity.setName(uri.getQueryParameter("community_name"));
                            // Same community entity pattern as above, with the column id taken
                            // from the query and an empty second label.
                            DirectUtils.directToCommunityColumn(this, columnCommunity, uri.getQueryParameter("column_id"), "(浏览器)", "");
                            break;
                        case "community_column_detail":
                            CommunityEntity columnDetailCommunity = new CommunityEntity();
                            columnDetailCommunity.setId(uri.getQueryParameter("community_id"));
                            columnDetailCommunity.setName(uri.getQueryParameter("community_name"));
                            DirectUtils.directToAskColumnDetail(this, uri.getQueryParameter("column_id"), columnDetailCommunity, "(浏览器)", "浏览器");
                            break;
                        case "server":
                            DirectUtils.directToServers(this, "(浏览器)", "浏览器");
                            break;
                        case "libao":
                            DirectUtils.directToLibaoDetail(this, data, "(浏览器)");
                            break;
                        case "video":
                            String videoId = uri.getQueryParameter("id");
                            // The path is the game id and the id parameter the video id, opened at
                            // the HOTTEST_GAME_VIDEO location. A missing referer is sent as "".
                            DirectUtils.directToVideoDetail(this, data, VideoDetailContainerViewModel.Location.HOTTEST_GAME_VIDEO.getValue(),
                                    false, videoId, "(浏览器)", "浏览器", TextUtils.isEmpty(referer) ? "" : referer);
                            break;
                        case "video_single": {
                            // A single video opens at the SINGLE_VIDEO location with an empty
                            // video id. The path is passed in the same slot the video case uses
                            // for its game id.
                            DirectUtils.directToVideoDetail(this, data, VideoDetailContainerViewModel.Location.SINGLE_VIDEO.getValue(), false,
                                    "", "(浏览器)", "浏览器", TextUtils.isEmpty(referer) ? "" : referer);
                            break;
                        }
                        case "video_more": {
                            final String videoGameId = uri.getQueryParameter("gameId");
                            final String videoAct = uri.getQueryParameter("act");
                            final String videoFieldId = uri.getQueryParameter("fieldId");
                            final String videoSectionName = uri.getQueryParameter("sectionName");
                            final String videoPaginationType = uri.getQueryParameter("paginationType");
                            String location;
                            // Location precedence is act, then fieldId, then the path. For
                            // example, act=7 selects VIDEO_ACTIVITY even if fieldId is also
                            // present.
                            if (!TextUtils.isEmpty(videoAct)) {
                                location = VideoDetailContainerViewModel.Location.VIDEO_ACTIVITY.getValue();
                            } else if (!TextUtils.isEmpty(videoFieldId)) {
                                location = VideoDetailContainerViewModel.Location.GAME_ZONE.getValue();
                            } else {
                                // neither act nor field given: the path itself serves as location
                                location = data;
                            }
                            // Every optional parameter is normalised before the call: missing
                            // values become "", except paginationType, which defaults to "page".
                            DirectUtils.directToVideoDetail(this, data, location, false,
                                    TextUtils.isEmpty(videoGameId) ? "" : videoGameId,
                                    "(浏览器)", "浏览器", TextUtils.isEmpty(referer) ? "" : referer,
                                    TextUtils.isEmpty(type) ? "" : type,
                                    TextUtils.isEmpty(videoAct) ? "" : videoAct,
                                    TextUtils.isEmpty(videoPaginationType) ? "page" : videoPaginationType,
                                    TextUtils.isEmpty(videoFieldId) ? "" : videoFieldId,
                                    TextUtils.isEmpty(videoSectionName) ? "" : videoSectionName
                            );
                            break;
                        }
                        case "video_collection":
                            DirectUtils.directToGameVideo(this, data, "(浏览器)", "浏览器");
                            break;
                        case "video_streaming_home": {
                            // Same reuse-or-relaunch choice as the community case, but with the
                            // switch_to_video flag and no community stored first.
                            final boolean isAppRunning = RunningUtils.isRunning(this);
                            if (isAppRunning && MainActivity.class.getName().equals(RunningUtils.getTopActivity(this))) {
                                intent = new Intent(this, MainActivity.class);
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                intent.putExtra("switch_to_video", true);

                            } else {
                                final Bundle bundle = new Bundle();
                                bundle.putBoolean("switch_to_video", true);
                                intent = SplashScreenActivity.createLauncherIntent(this, bundle);
                            }
                            startActivity(intent);
                            break;
                        }
                        case "game_rating_detail": {
                            final String ratingGameId = uri.getQueryParameter("game_id");
                            final String commentId = uri.getQueryParameter("comment_id");
                            DirectUtils.directToRatingDetail(this, ratingGameId, commentId, "(浏览器)");
                            break;
                        }
                        case "qq":
                            // This Bundle variable is declared at switch scope, so the web,
                            // qqgroup and qqqun cases reuse the name and assign a fresh Bundle
                            // each time.
                            Bundle bundle = new Bundle();
                            bundle.putString("to", "qq");
                            bundle.putString("data", data);
                            EntranceUtils.jumpActivity(this, bundle);
                            break;
                        case "web":
                            bundle = new Bundle();
                            bundle.putString("to", "web");
                            // For web links the target comes from the "to" query parameter, not
                            // the path, and type is forwarded alongside it.
                            bundle.putString("data", to);
                            bundle.putString("type", type);
                            EntranceUtils.jumpActivity(this, bundle);
                            break;
                        case "forum":
                            DirectUtils.directToForumHome(this);
                            break;
                        case "history_apk": {
                            // Declared inside braces so it does not clash with the switch-scope
                            // game_id in the game_calendar case.
                            String game_id = uri.getQueryParameter("game_id");
                            DirectUtils.directToHistoryApk(this, game_id);
                            break;
                        }
                        case "toolbox": {
                            String toolboxGameId = uri.getQueryParameter("gameId");
                            String toolboxUrl = uri.getQueryParameter("toolboxUrl");
                            DirectUtils.directToToolbox(this, toolboxGameId, toolboxUrl, "(浏览器)");
                            break;
                        }
                        case "forum_detail":
                            // Uses the shared id query parameter rather than the path.
                            DirectUtils.directToForum(this, id, "(浏览器)");
                            break;
                        case "game_calendar":
                            String game_id = uri.getQueryParameter("game_id");
                            DirectUtils.directToGameServerCalendar(this, game_id);
                            break;
                        case "game_upload":
                            DirectUtils.directToGameUpload(this, "(浏览器)", "浏览器");
                            break;
                        case "upload_video": {
                            String videoTopic = uri.getQueryParameter("title");
                            // A title such as "abc" becomes the topic label "#abc#". An empty or
                            // absent title gives an empty label.
                            String videoTopicLabel = TextUtils.isEmpty(videoTopic) ? "" : "#" + videoTopic + "#";
                            String videoCategory = uri.getQueryParameter("category_id");
                            String videoPath = uri.getQueryParameter("link");
                            String uploadVideoGameId = uri.getQueryParameter("gameId");
                            final String uploadVideoGameName = uri.getQueryParameter("gameName");
                            String tagActivityId = uri.getQueryParameter("tagActivityId");
                            String tagActivityName = uri.getQueryParameter("tagActivityName");
                            final VideoLinkEntity videoLinkEntity = new VideoLinkEntity(
                                    videoTopicLabel,
                                    videoCategory,
                                    videoPath,
                                    tagActivityId,
                                    tagActivityName
                            );
                            final SimpleGameEntity simpleGameEntity = new SimpleGameEntity(
                                    uploadVideoGameId == null ? "" : uploadVideoGameId,
                                    uploadVideoGameName == null ? "" : uploadVideoGameName,
                                    ""
                            );
                            // Both a bundle from VideoManagerActivity.createBundle and a callback
                            // to openVideoLink are handed to the login check, and both are built
                            // from the same two entities.
                            CheckLoginUtils.checkLogin(this,
                                    VideoManagerActivity.createBundle(videoLinkEntity, simpleGameEntity, "(浏览器)", ""),
                                    true, "(浏览器)", () -> openVideoLink(videoLinkEntity, simpleGameEntity));
                            break;
                        }
                        case "qqgroup":
                            bundle = new Bundle();
                            bundle.putString("to", "qqgroup");
                            bundle.putString("data", data);
                            EntranceUtils.jumpActivity(this, bundle);
                            break;
                        case "help_and_feedback":
                            String position = uri.getQueryParameter("position");
                            // An empty or absent position defaults to 0 here, not the -1 used by
                            // userhome.
                            DirectUtils.directToHelpAndFeedback(this, TextUtils.isEmpty(position) ? 0 : Integer.parseInt(position));
                            break;
                        case "qqqun":
                            // The qqqun form is routed to the same "qqgroup" target, but its data
                            // comes from the key parameter instead of the path.
                            String key = uri.getQueryParameter("key");
                            bundle = new Bundle();
                            bundle.putString("to", "qqgroup");
                            bundle.putString("data", key);
                            EntranceUtils.jumpActivity(this, bundle);
                            break;
                        case "video_streaming_desc":
                            DirectUtils.directToGameVideoStreaming(this, data, "(浏览器)");
                            break;
                        default:
                            // An unrecognised host hands an empty bundle to jumpActivity and
                            // returns at once instead of breaking out of the switch.
                            EntranceUtils.jumpActivity(this, new Bundle());
                            return;
                    }
                }
            } else if ("market".equals(uri.getScheme())) {
                String host = uri.getHost();
                String id = uri.getQueryParameter("id");
                if (host != null) {
                    Bundle bundle = new Bundle();
                    switch (host) {
                        case "details":
                            // A market details link is forwarded under "market_details" with the
                            // id query parameter as data. Any other market host gets an empty
                            // bundle.
                            bundle.putString("to", "market_details");
                            bundle.putString("data", id);
                            EntranceUtils.jumpActivity(this, bundle);
                            break;
                        default:
                            EntranceUtils.jumpActivity(this, new Bundle());
                            break;
                    }
                }
            }
        }
        // Runs after every case except the default branch of the ghzhushou switch, so the activity
        // does not stay on the back stack once it has handed off.
        finish();
    }

    /**
     * Runs only through the callback passed to CheckLoginUtils above. It opens the video manager
     * with the prepared link and game entities and the fixed entrance labels.
     */
    private void openVideoLink(VideoLinkEntity videoLink, SimpleGameEntity gameEntity) {
        DirectUtils.directToVideoManager(SkipActivity.this, videoLink, gameEntity, "(浏览器)", "浏览器");
    }
}
