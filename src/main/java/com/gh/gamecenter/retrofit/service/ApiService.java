/*
 * Declares the app's HTTP endpoints as Retrofit methods. Each annotation gives the verb and the
 * relative path. @Path values are URL-encoded into their braces, @Query values become query
 * parameters and are left out when null, and @Body is sent as the request body. Methods typed with
 * an entity get parsed JSON. Those typed ResponseBody or JsonObject leave parsing to the caller,
 * and Response<ResponseBody> also exposes headers. Single and Observable emit one result and
 * finish, and no request is sent until they are subscribed. A non-2xx reply arrives as an
 * HttpException error, except where Response is the return type.
 */
package com.gh.gamecenter.retrofit.service;

import com.gh.common.filter.RegionSetting;
import com.gh.gamecenter.entity.AppEntity;
import com.gh.gamecenter.entity.AuthDialogEntity;
import com.gh.gamecenter.entity.BackgroundImageEntity;
import com.gh.gamecenter.entity.BadgeEntity;
import com.gh.gamecenter.entity.CatalogEntity;
import com.gh.gamecenter.entity.CommentEntity;
import com.gh.gamecenter.entity.CommentnumEntity;
import com.gh.gamecenter.entity.ConcernEntity;
import com.gh.gamecenter.entity.DeviceDialogEntity;
import com.gh.gamecenter.entity.FollowersOrFansEntity;
import com.gh.gamecenter.entity.ForumDetailEntity;
import com.gh.gamecenter.entity.ForumEntity;
import com.gh.gamecenter.entity.FunctionalGroupEntity;
import com.gh.gamecenter.entity.GameColumnCollection;
import com.gh.gamecenter.entity.GameDigestEntity;
import com.gh.gamecenter.entity.GameEntity;
import com.gh.gamecenter.entity.GameVideoInfo;
import com.gh.gamecenter.entity.HelpCategoryEntity;
import com.gh.gamecenter.entity.HelpEntity;
import com.gh.gamecenter.entity.LibaoDetailEntity;
import com.gh.gamecenter.entity.LibaoEntity;
import com.gh.gamecenter.entity.LibaoStatusEntity;
import com.gh.gamecenter.entity.LinkEntity;
import com.gh.gamecenter.entity.LoginTokenEntity;
import com.gh.gamecenter.entity.MyVideoEntity;
import com.gh.gamecenter.entity.NewsEntity;
import com.gh.gamecenter.entity.OssEntity;
import com.gh.gamecenter.entity.PersonalEntity;
import com.gh.gamecenter.entity.PrivacyPolicyEntity;
import com.gh.gamecenter.entity.RatingComment;
import com.gh.gamecenter.entity.SettingsEntity;
import com.gh.gamecenter.entity.SimpleGameEntity;
import com.gh.gamecenter.entity.SpecialCatalogEntity;
import com.gh.gamecenter.entity.SubjectRecommendEntity;
import com.gh.gamecenter.entity.TagEntity;
import com.gh.gamecenter.entity.ToolBoxEntity;
import com.gh.gamecenter.entity.UserInfoEntity;
import com.gh.gamecenter.entity.VersionVoteEntity;
import com.gh.gamecenter.entity.VideoEntity;
import com.gh.gamecenter.entity.VideoTagEntity;
import com.gh.gamecenter.entity.ViewsEntity;
import com.gh.gamecenter.entity.WelcomeDialogEntity;
import com.gh.gamecenter.personalhome.rating.MyRating;
import com.gh.gamecenter.qa.entity.AnswerDraftEntity;
import com.gh.gamecenter.qa.entity.AnswerEntity;
import com.gh.gamecenter.qa.entity.ArticleEntity;
import com.gh.gamecenter.qa.entity.AskTagGroupsEntity;
import com.gh.gamecenter.qa.entity.CommunitySelectEntity;
import com.gh.gamecenter.qa.entity.QuestionHistoryEntity;
import com.gh.gamecenter.qa.entity.Questions;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Single;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.PATCH;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * 晨星盒子接口定义，由 RetrofitManager 以 Gson 与 RxJava2 适配创建。
 * <p>
 * 路径均相对于 base url（如 https://and-api.service.example/v4d5d0/）；传入完整地址的接口用 {@link Url}。
 * 第一段路径里不放 ":"（否则会被当成 scheme），动作型接口写成 "资源/{id}:动作"。
 * 列表接口的 filter 参数为 UrlFilterUtils 生成的 "key:value" 形式，分页从 1 开始。
 */
public interface ApiService {

    // ------------------------------ 应用与配置 ------------------------------

    /**
     * 获取服务器时间（定时校时，结果不使用）
     */
    @GET("time")
    Observable<ResponseBody> getTime();

    /**
     * 检查应用更新，返回最新版本信息
     */
    @GET("packages/{package_name}/update")
    Observable<AppEntity> getUpdate(@Path("package_name") String packageName,
                                    @Query("version_code") int versionCode,
                                    @Query("channel") String channel);

    /**
     * 隐私政策
     */
    @GET("settings/privacy_policy")
    Single<PrivacyPolicyEntity> getPrivacyPolicy();

    /**
     * 区域屏蔽设置
     */
    @GET("settings/region")
    Single<RegionSetting> getRegionSetting(@Query("channel") String channel);

    /**
     * 首页底部导航栏
     */
    @GET("settings/home_bottom_tab")
    Single<SubjectRecommendEntity> getHomeNavBar(@Query("channel") String channel);

    /**
     * 启动弹窗
     *
     * @param openType "first"（进程首次启动）或 "not_first_time"
     */
    @GET("settings/opening_dialog")
    Single<WelcomeDialogEntity> getOpeningDialog(@Query("channel") String channel,
                                                 @Query("last_id") String lastDialogId,
                                                 @Query("last_time") long lastDialogTime,
                                                 @Query("open_type") String openType);

    /**
     * 设备提醒弹窗
     */
    @GET("settings/device_dialogs")
    Single<List<DeviceDialogEntity>> deviceDialogs();

    /**
     * 实名认证弹窗
     */
    @GET("settings/auth_dialogs")
    Observable<List<AuthDialogEntity>> authDialog();

    /**
     * 游戏详情需要过滤的标签
     */
    @GET("settings/filter_detail_tags")
    Observable<ArrayList<String>> getFilterDetailTags();

    /**
     * 监管测试开关，返回 {"status": "on|off"}
     */
    @GET("settings/regulation_test")
    Single<ResponseBody> getRegulationTestStatus();

    /**
     * 个人资料页认证说明，返回 {"text": html}
     */
    @GET("settings/auth_text")
    Observable<ResponseBody> getAuthText();

    /**
     * 视频活动标签开关，返回 {"status": "on|off"}
     */
    @GET("settings/video_activity_tag")
    Single<JsonObject> getActivityTagStatus();

    /**
     * 我的光环功能区
     */
    @GET("halo_addons")
    Single<ArrayList<FunctionalGroupEntity>> getHaloAddons();

    /**
     * 应用跳转数据解析，返回 {"game_id": id}
     */
    @GET("redirects/game")
    Single<JsonObject> redirectGameDetail(@Query("data") String data);

    /**
     * 意见反馈/游戏收录建议
     */
    @POST("suggestions")
    Observable<ResponseBody> postSuggestion(@Body RequestBody body);

    // ------------------------------ 设备 ------------------------------

    /**
     * 检测设备是否有旧用户历史数据，返回 {"device_id": id}
     */
    @POST("devices/history:check")
    Observable<ResponseBody> checkDevice(@Body RequestBody body);

    /**
     * 上报新安装的应用
     */
    @POST("devices/{gid}/apps")
    Single<ResponseBody> postNewlyInstalledApp(@Path("gid") String gid, @Body RequestBody body);

    /**
     * 上传已安装应用列表（整体替换）
     */
    @PUT("devices/{gid}/apps")
    Single<ResponseBody> putInstalledApps(@Path("gid") String gid, @Body RequestBody body);

    /**
     * 把设备上的旧数据同步到当前账号，返回用户信息
     */
    @POST("devices/user_data:sync")
    Observable<UserInfoEntity> syncUserData(@Body RequestBody body);

    // ------------------------------ 登录与令牌 ------------------------------

    @POST("tokens/weibo")
    Observable<LoginTokenEntity> loginByWeibo(@Body RequestBody body);

    /**
     * Sign-in through tokens/qq. The body is sent exactly as the caller built it, and the reply is
     * parsed into LoginTokenEntity. A refused sign-in arrives as an HttpException error rather
     * than as an entity.
     */
    @POST("tokens/qq")
    Observable<LoginTokenEntity> loginByQQ(@Body RequestBody body);

    /**
     * Sign-in through tokens/wechat, with the same contract as the other tokens/ calls. Linking
     * this provider to an existing account is a separate call, postBindWechat, which returns a raw
     * body instead of a token.
     */
    @POST("tokens/wechat")
    Observable<LoginTokenEntity> loginByWechat(@Body RequestBody body);

    /**
     * Sign-in through tokens/douyin, parsed into LoginTokenEntity. The Observable emits the one
     * token and completes.
     */
    @POST("tokens/douyin")
    Observable<LoginTokenEntity> loginByDouYin(@Body RequestBody body);

    /**
     * Ends the phone flow that sendLoginCode starts, so it must come after that call: its body
     * needs the service_id that sendLoginCode returned.
     */
    @POST("tokens/mobile")
    Observable<LoginTokenEntity> loginByMobile(@Body RequestBody body);

    /**
     * 刷新令牌，url 为完整的 tokens:refresh 地址
     */
    @POST
    Observable<LoginTokenEntity> refreshToken(@Url String url, @Body RequestBody body);

    /**
     * 用当前令牌获取用户信息，url 为完整的 tokens:validate 地址
     */
    @GET
    Observable<UserInfoEntity> getUserInfo(@Url String url);

    /**
     * 刷新令牌后重新获取用户信息，带 retry 头以免重试拦截器再次刷新
     */
    @GET
    Observable<UserInfoEntity> getRetryUserInfo(@Url String url, @Header("retry") String retry);

    // ------------------------------ 用户 ------------------------------

    /**
     * 修改用户资料
     */
    @PATCH("users/{user_id}")
    Observable<ResponseBody> changeUserInfo(@Body RequestBody body, @Path("user_id") String userId);

    /**
     * 个人主页数据
     */
    @GET("users/{user_id}/personal_data")
    Observable<PersonalEntity> getPersonalData(@Path("user_id") String userId,
                                               @Query("channel") String channel,
                                               @Query("time") long time);

    /**
     * 关注用户
     */
    @POST("users/{user_id}/followers")
    Observable<ResponseBody> postFollowing(@Path("user_id") String userId);

    /**
     * 取消关注用户
     */
    @DELETE("users/{user_id}/followers")
    Observable<ResponseBody> deleteFollowing(@Path("user_id") String userId);

    /**
     * 搜索用户
     */
    @GET("search/users")
    Observable<List<FollowersOrFansEntity>> searchUsers(@Query("keyword") String keyword, @Query("page") int page);

    /**
     * 绑定手机，step 1 发送验证码（返回 {"service_id"}），step 2 提交验证码
     */
    @POST("users/mobile:bind")
    Single<ResponseBody> bindPhone(@Query("step") int step, @Body RequestBody body);

    /**
     * 更换手机，step 同 bindPhone
     */
    @POST("users/mobile:rebind")
    Single<ResponseBody> reBindPhone(@Query("step") int step, @Body RequestBody body);

    /**
     * 绑定微信
     */
    @POST("users/wechat:bind")
    Single<ResponseBody> postBindWechat(@Body RequestBody body);

    /**
     * 用户的监管测试状态，返回 {"status"}
     */
    @GET("users/{user_id}/regulation_test")
    Single<ResponseBody> getUserRegulationTestStatus(@Path("user_id") String userId);

    /**
     * 用户已获得的徽章
     */
    @GET("users/{user_id}/badges")
    Observable<List<BadgeEntity>> getBadges(@Path("user_id") String userId);

    /**
     * 用户可领取的徽章
     */
    @GET("users/{user_id}/available_badges")
    Observable<List<BadgeEntity>> availableBadges(@Path("user_id") String userId);

    /**
     * 个性背景图
     */
    @GET("backgrounds")
    Observable<ArrayList<BackgroundImageEntity>> getBackgroundImages();

    /**
     * 用户的游戏评论
     */
    @GET("users/{user_id}/ratings")
    Single<List<MyRating>> getMyRating(@Path("user_id") String userId, @Query("page") int page, @Query("filter") String filter);

    // ------------------------------ 玩过的游戏 ------------------------------

    @GET("users/{user_id}/played_games")
    Single<List<GameEntity>> getPlayedGames(@Path("user_id") String userId, @Query("page") int page, @Query("time") long time);

    /**
     * 玩过的游戏数量，取响应头 Total
     */
    @GET("users/{user_id}/played_games?page=1&page_size=1")
    Single<Response<ResponseBody>> getPlayedGamesCount(@Path("user_id") String userId, @Query("time") long time);

    /**
     * 新增一个玩过的游戏，body 为 {"game_id", "package"}
     */
    @POST("users/{user_id}/played_games")
    Single<ResponseBody> postPlayedGame(@Path("user_id") String userId, @Body RequestBody body);

    /**
     * 批量新增玩过的游戏，body 为 [{"game_id", "package"}]
     */
    @POST("users/{user_id}/played_games:batch")
    Single<ResponseBody> postPlayedGames(@Path("user_id") String userId, @Body RequestBody body);

    /**
     * Removes one played-game entry by its own id, played_game_id, not by the game's id. Both ids
     * are URL-encoded into the path, and a null for either makes Retrofit throw before anything is
     * sent.
     */
    @DELETE("users/{user_id}/played_games/{played_game_id}")
    Single<ResponseBody> deletePlayedGame(@Path("user_id") String userId, @Path("played_game_id") String playedGameId);

    // ------------------------------ 预约 ------------------------------

    /**
     * 预约游戏，body 为 {"game_id", "mobile"?}，返回 {"wechat_bind": bool}
     */
    @POST("reservations")
    Single<ResponseBody> createNewGameReservation(@Body RequestBody body);

    /**
     * 删除预约记录，body 为 {"game_id"}
     */
    @POST("reservations/delete")
    Single<ResponseBody> deleteGameReservation(@Body RequestBody body);

    /**
     * 取消预约，body 为 {"game_id"}
     */
    @POST("reservations/cancel")
    Single<ResponseBody> cancelGameReservation(@Body RequestBody body);

    /**
     * 用户预约的游戏
     */
    @GET("users/{user_id}/reservations")
    Single<List<GameEntity>> getGameReservations(@Path("user_id") String userId, @Query("page") int page, @Query("time") long time);

    /**
     * 用户预约时用过的手机号，返回 ["mobile"]
     */
    @GET("users/{user_id}/reservation_mobiles")
    Single<ResponseBody> getAppointmentMobile(@Path("user_id") String userId);

    /**
     * 预约弹窗游戏列表（已上线的预约游戏）
     */
    @GET("users/{user_id}/reservation_dialog")
    Single<List<SimpleGameEntity>> getReserveDialog(@Path("user_id") String userId);

    // ------------------------------ 游戏 ------------------------------

    @GET("games/{game_id}/digest")
    Observable<GameEntity> getGameDigest(@Path("game_id") String gameId);

    /**
     * 游戏简介（带资讯），用于礼包详情
     */
    @GET("games/{game_id}/news_digest")
    Observable<GameEntity> getGameNewsDigest(@Path("game_id") String gameId);

    /**
     * 按包名查游戏简介，filter 为 "package:包名"
     */
    @GET("packages/game_digests")
    Observable<List<GameDigestEntity>> getGameDigestByPackageName(@Query("filter") String filter);

    /**
     * 按包名查游戏，filter 为 "package:包名"
     */
    @GET("packages/games")
    Observable<List<GameEntity>> loadGameDataByPackageName(@Query("filter") String filter);

    /**
     * 搜索游戏，url 为完整的 games:search 地址
     */
    @GET
    Observable<List<GameEntity>> getSearchGame(@Url String url);

    /**
     * 按标签/大小筛选游戏
     */
    @GET("games")
    Single<List<GameEntity>> getGamesWithSpecificTag(@Query("filter") String filter, @Query("sort") String sort, @Query("page") int page);

    /**
     * 相关标签，filter 为 "tag:标签名"
     */
    @GET("tags/related")
    Single<ArrayList<TagEntity>> getRelatedTags(@Query("filter") String filter);

    /**
     * 专题里的游戏
     */
    @GET("columns/{column_id}/games")
    Single<List<GameEntity>> getColumn(@Path("column_id") String columnId,
                                       @Query("sort") String sort,
                                       @Query("filter") String filter,
                                       @Query("page") int page);

    /**
     * 专题合集
     */
    @GET("column_collections/{collection_id}")
    Observable<GameColumnCollection> getGameColumnCollection(@Path("collection_id") String collectionId);

    /**
     * 专题合集里的专题链接
     */
    @GET("column_collections/{collection_id}/columns")
    Observable<List<LinkEntity>> getGameColumnCollectionList(@Path("collection_id") String collectionId, @Query("page") int page);

    /**
     * 分类下某个一级分类的子分类
     */
    @GET("catalogs/{catalog_id}/primary_catalogs/{primary_catalog_id}")
    Single<CatalogEntity> getSubCatalogs(@Path("catalog_id") String catalogId, @Path("primary_catalog_id") String primaryCatalogId);

    /**
     * 特殊分类页的楼层
     */
    @GET("catalogs/{catalog_id}/specials")
    Single<List<SpecialCatalogEntity>> getSpecialCatalogs(@Path("catalog_id") String catalogId, @Query("page") int page);

    /**
     * 工具箱，filter 为 "game_id:游戏id"
     */
    @GET("toolkits")
    Observable<List<ToolBoxEntity>> getGameToolBoxData(@Query("page") int page, @Query("filter") String filter);

    /**
     * 游戏评论的修改记录
     */
    @GET("games/{game_id}/comments/{comment_id}/logs")
    Single<List<RatingComment>> getGameCommentLogs(@Path("game_id") String gameId, @Path("comment_id") String commentId, @Query("page") int page);

    /**
     * 关注的游戏
     */
    @GET("users/{user_id}/followed_games")
    Observable<List<GameEntity>> getConcern(@Path("user_id") String userId);

    // ------------------------------ 求版本 ------------------------------

    @GET("games/{game_id}/version_votes")
    Observable<List<VersionVoteEntity>> getVersionVote(@Path("game_id") String gameId, @Query("page") int page);

    /**
     * 新增版本选项，body 为 {"name"}，返回 {"_id"}
     */
    @POST("games/{game_id}/version_votes")
    Observable<ResponseBody> addVersionVote(@Body RequestBody body, @Path("game_id") String gameId);

    /**
     * 给已有的版本选项投票
     */
    @POST("version_votes/{vote_id}:vote")
    Observable<ResponseBody> postVersionVote(@Path("vote_id") String voteId);

    // ------------------------------ 开服 ------------------------------

    @PATCH("games/{game_id}/servers/{server_id}")
    Observable<ResponseBody> patchKaifu(@Body RequestBody body, @Path("game_id") String gameId, @Path("server_id") String serverId);

    /**
     * Deletes one server entry of a game. Unlike patchKaifu there is no body, and the Observable
     * emits the raw reply once on success.
     */
    @DELETE("games/{game_id}/servers/{server_id}")
    Observable<ResponseBody> deleteKaifu(@Path("game_id") String gameId, @Path("server_id") String serverId);

    // ------------------------------ 礼包 ------------------------------

    @GET("libaos/{libao_id}/digest")
    Observable<LibaoEntity> getLibaoDigest(@Path("libao_id") String libaoId);

    /**
     * 礼包列表，filter 如 "history:true"
     */
    @GET("libaos")
    Observable<List<LibaoEntity>> getHistoryLibao(@Query("filter") String filter, @Query("page") int page);

    /**
     * 关注游戏的礼包
     */
    @GET("users/{user_id}/followed_games/libaos")
    Observable<List<LibaoEntity>> getConcernLibao(@Path("user_id") String userId, @Query("page") int page);

    /**
     * 存号箱（领取/淘到的礼包）
     */
    @GET("users/{user_id}/libao_box")
    Observable<List<LibaoEntity>> getCunHaoXiang(@Path("user_id") String userId, @Query("page") int page);

    // ------------------------------ 资讯文章 ------------------------------

    @GET("articles")
    Observable<List<NewsEntity>> getArticleList(@Query("filter") String filter, @Query("page") int page);

    /**
     * 文章阅读量，filter 为 "article_ids:id1-id2"
     */
    @GET("articles/visits")
    Observable<List<ViewsEntity>> getArticlesVisits(@Query("filter") String filter);

    /**
     * Article digest parsed into ConcernEntity, the same type that getConcernDigest returns as a
     * list.
     */
    @GET("articles/{article_id}/rich_digest")
    Observable<ConcernEntity> getNewsRichDigest(@Path("article_id") String articleId);

    /**
     * 资讯文章详情（标题、作者、时间、HTML 正文）
     */
    @GET("articles/{article_id}/detail")
    Observable<com.gh.gamecenter.entity.NewsDetailEntity> getNewsDetail(@Path("article_id") String articleId);

    /**
     * 文章评论数
     */
    @GET("articles/{article_id}/comment_num")
    Observable<List<CommentnumEntity>> getNewsCommentnum(@Path("article_id") String articleId, @Query("time") long time);

    /**
     * New top-level comment on an article. Replies to an existing comment go to postReplyComment,
     * which is addressed by the comment id alone.
     */
    @POST("articles/{article_id}/comments")
    Observable<ResponseBody> postNewsComment(@Path("article_id") String articleId, @Body RequestBody body);

    /**
     * The reply is addressed only by the parent comment's id, with no article in the path; the
     * body is sent as given.
     */
    @POST("comments/{comment_id}/replies")
    Observable<ResponseBody> postReplyComment(@Path("comment_id") String commentId, @Body RequestBody body);

    @POST("comments/{comment_id}:vote")
    Observable<ResponseBody> postCommentVote(@Path("comment_id") String commentId);

    /**
     * Reports a comment. The report fields are whatever the caller puts in the body, and the raw
     * reply is returned.
     */
    @POST("comments/{comment_id}:report")
    Observable<ResponseBody> postReportData(@Path("comment_id") String commentId, @Body RequestBody body);

    // ------------------------------ 问答社区 ------------------------------

    @GET("communities/{community_id}/recommends/newest")
    Observable<List<AnswerEntity>> getCommunitiesRecommendNewest(@Path("community_id") String communityId, @Query("page") int page);

    /**
     * 社区问题，filter 为 "tag_group:标签"
     */
    @GET("communities/{community_id}/questions")
    Observable<List<Questions>> getAskQuestions(@Path("community_id") String communityId, @Query("filter") String filter, @Query("page") int page);

    /**
     * Tags of one column in a community, returned as a single AskTagGroupsEntity rather than as a
     * list like getCommunityTagGroups.
     */
    @GET("communities/{community_id}/columns/{column_id}/tags")
    Observable<AskTagGroupsEntity> getAskColumnsTagsById(@Path("community_id") String communityId, @Path("column_id") String columnId);

    /**
     * 社区列表，filter 为 "status:opened"
     */
    @GET("communities")
    Observable<List<CommunitySelectEntity>> getAskGameSelect(@Query("channel") String channel,
                                                             @Query("filter") String filter,
                                                             @Query("page") int page,
                                                             @Query("page_size") int pageSize);

    /**
     * 投票中的社区，filter 为 "status:voting"
     */
    @GET("communities")
    Observable<List<CommunitySelectEntity>> getCommunityVoting(@Query("channel") String channel, @Query("filter") String filter);

    /**
     * 为期待的游戏社区投票，body 为 {"game_id"}
     */
    @POST("communities/votes")
    Observable<ResponseBody> postCommunities(@Body RequestBody body);

    /**
     * 问题的回答，filter 如 "fold:true"
     */
    @GET("questions/{question_id}/answers")
    Observable<List<AnswerEntity>> getQuestionsAnswer(@Path("question_id") String questionId, @Query("filter") String filter, @Query("page") int page);

    /**
     * 问题的历史修改版本
     */
    @GET("questions/{question_id}/histories")
    Observable<List<QuestionHistoryEntity>> getModeratorModifiedVersion(@Path("question_id") String questionId, @Query("page") int page);

    /**
     * 当前用户在该问题下的回答草稿
     */
    @GET("questions/{question_id}/answer_drafts")
    Observable<AnswerDraftEntity> getUserAnswerDrafts(@Path("question_id") String questionId,
                                                      @Query("answer_id") String answerId,
                                                      @Query("device") Object device);

    /**
     * A user's answer drafts, filtered and paged, parsed as AnswerEntity. getUserAnswerDrafts
     * above fetches the one draft kept for a single question instead.
     */
    @GET("users/{user_id}/answer_drafts")
    Observable<List<AnswerEntity>> getAnswerDrafts(@Path("user_id") String userId, @Query("filter") String filter, @Query("page") int page);

    @DELETE("users/{user_id}/answer_drafts/{draft_id}")
    Observable<ResponseBody> deleteAnswerDrafts(@Path("user_id") String userId, @Path("draft_id") String draftId);

    /**
     * A user's answers, paged. channel and version are query parameters and are left out of the
     * URL when null.
     */
    @GET("users/{user_id}/answers")
    Observable<List<AnswerEntity>> getMyAnswers(@Path("user_id") String userId,
                                                @Query("page") int page,
                                                @Query("channel") String channel,
                                                @Query("version") String version);

    /**
     * A user's questions, paged. client is typed Object, so Retrofit sends its string form, and a
     * null leaves the parameter out.
     */
    @GET("users/{user_id}/questions")
    Observable<List<Questions>> getMyQuestions(@Path("user_id") String userId,
                                               @Query("page") int page,
                                               @Query("channel") String channel,
                                               @Query("client") Object client);

    /**
     * Questions the user follows, paged, parsed into the same Questions type as the community
     * question lists.
     */
    @GET("users/{user_id}/followed_questions")
    Observable<List<Questions>> getConcernQuestions(@Path("user_id") String userId, @Query("page") int page);

    /**
     * Answers the user has favorited, paged, parsed as AnswerEntity.
     */
    @GET("users/{user_id}/favorites/answers")
    Observable<List<AnswerEntity>> getCollectionAnswer(@Path("user_id") String userId, @Query("page") int page);

    /**
     * Community articles the user has favorited, paged, parsed into ArticleEntity like the other
     * article lists here.
     */
    @GET("users/{user_id}/favorites/community_articles")
    Observable<List<ArticleEntity>> getCollectionCommunityArticle(@Path("user_id") String userId, @Query("page") int page);

    // ------------------------------ 回答评论 ------------------------------

    @GET("answers/{answer_id}/comments")
    Observable<List<CommentEntity>> getAnswerCommentList(@Path("answer_id") String answerId, @Query("page") int page);

    /**
     * Conversation view of one comment under an answer, paged. The answer id and the comment id
     * are both path segments.
     */
    @GET("answers/{answer_id}/comments/{comment_id}/conversation")
    Observable<List<CommentEntity>> getAnswerCommentConversationList(@Path("answer_id") String answerId,
                                                                     @Path("comment_id") String commentId,
                                                                     @Query("page") int page);

    /**
     * New comment on an answer. Replies use the next call, which adds the comment id to the path.
     */
    @POST("answers/{answer_id}/comments")
    Observable<ResponseBody> postNewCommentToAnswer(@Path("answer_id") String answerId, @Body RequestBody body);

    /**
     * Reply to one comment on an answer; the body is sent unchanged.
     */
    @POST("answers/{answer_id}/comments/{comment_id}/replies")
    Observable<ResponseBody> postReplyToAnswerComment(@Path("answer_id") String answerId,
                                                      @Path("comment_id") String commentId,
                                                      @Body RequestBody body);

    /**
     * Likes an answer comment. The POST has no body, so an empty one is sent, and the raw reply is
     * returned.
     */
    @POST("answers/{answer_id}/comments/{comment_id}:vote")
    Observable<ResponseBody> postVoteAnswerComment(@Path("answer_id") String answerId, @Path("comment_id") String commentId);

    /**
     * Reports an answer comment with a body built by the caller.
     */
    @POST("answers/{answer_id}/comments/{comment_id}:report")
    Observable<ResponseBody> postReportOfAnswerComment(@Path("answer_id") String answerId,
                                                       @Path("comment_id") String commentId,
                                                       @Body RequestBody body);

    // ------------------------------ 社区文章评论 ------------------------------

    @GET("communities/{community_id}/articles/{article_id}/comments")
    Observable<List<CommentEntity>> getCommunityArticleCommentList(@Path("community_id") String communityId,
                                                                   @Path("article_id") String articleId,
                                                                   @Query("sort") String sort,
                                                                   @Query("page") int page);

    /**
     * Conversation around one comment on a community article, paged. All three ids are path
     * segments and must be non-null.
     */
    @GET("communities/{community_id}/articles/{article_id}/comments/{comment_id}/conversation")
    Observable<List<CommentEntity>> getCommunityArticleCommentConversation(@Path("community_id") String communityId,
                                                                           @Path("article_id") String articleId,
                                                                           @Path("comment_id") String commentId,
                                                                           @Query("page") int page);

    /**
     * New top-level comment on a community article.
     */
    @POST("communities/{community_id}/articles/{article_id}/comments")
    Observable<ResponseBody> postCommentToCommunityArticle(@Path("community_id") String communityId,
                                                           @Path("article_id") String articleId,
                                                           @Body RequestBody body);

    /**
     * Reply to one comment on a community article; the body is sent as given.
     */
    @POST("communities/{community_id}/articles/{article_id}/comments/{comment_id}/replies")
    Observable<ResponseBody> postReplyToCommunityArticleComment(@Path("community_id") String communityId,
                                                                @Path("article_id") String articleId,
                                                                @Path("comment_id") String commentId,
                                                                @Body RequestBody body);

    /**
     * Likes a comment on a community article. No body is declared, so Retrofit sends an empty one.
     */
    @POST("communities/{community_id}/articles/{article_id}/comments/{comment_id}:vote")
    Observable<ResponseBody> postVoteCommunityArticleComment(@Path("community_id") String communityId,
                                                             @Path("article_id") String articleId,
                                                             @Path("comment_id") String commentId);

    @POST("communities/{community_id}/articles/{article_id}/comments/{comment_id}:report")
    Observable<ResponseBody> postCommunityArticleCommentReport(@Path("comment_id") String commentId,
                                                               @Path("community_id") String communityId,
                                                               @Path("article_id") String articleId,
                                                               @Body RequestBody body);

    /**
     * 隐藏评论（版主）
     */
    @POST("communities/{community_id}/articles/{article_id}/comments/{comment_id}:hide")
    Observable<ResponseBody> hideCommunityArticleComment(@Path("community_id") String communityId,
                                                         @Path("article_id") String articleId,
                                                         @Path("comment_id") String commentId);

    /**
     * 置顶评论，body 可带 {"again": true} 表示替换已有置顶
     */
    @POST("communities/{community_id}/articles/{article_id}/comments/{comment_id}:top")
    Observable<ResponseBody> commentTop(@Path("community_id") String communityId,
                                        @Path("article_id") String articleId,
                                        @Path("comment_id") String commentId,
                                        @Body Map<String, Object> params);

    /**
     * Unpins a comment. It is the counterpart of commentTop but takes no body.
     */
    @POST("communities/{community_id}/articles/{article_id}/comments/{comment_id}:untop")
    Observable<ResponseBody> commentUnTop(@Path("community_id") String communityId,
                                          @Path("article_id") String articleId,
                                          @Path("comment_id") String commentId);

    // ------------------------------ 论坛 ------------------------------

    @GET("bbses/{bbs_id}")
    Observable<ForumDetailEntity> getForumDetail(@Path("bbs_id") String bbsId);

    /**
     * Follows a forum. The Single emits the raw reply once, or an HttpException on a non-2xx
     * status.
     */
    @POST("bbses/{bbs_id}:follow")
    Single<ResponseBody> followForum(@Path("bbs_id") String bbsId);

    /**
     * Unfollows a forum, with the same shape as followForum.
     */
    @POST("bbses/{bbs_id}:unfollow")
    Single<ResponseBody> unFollowForum(@Path("bbs_id") String bbsId);

    /**
     * 论坛首页轮播图
     */
    @GET("bbses/slides")
    Observable<List<LinkEntity>> getForumSlide();

    /**
     * The forums a user follows, in a single list with no page parameter.
     */
    @GET("users/{user_id}/followed_bbses")
    Observable<List<ForumEntity>> getFollowsForum(@Path("user_id") String userId);

    /**
     * 推荐论坛，body 为 {"game_ids": [已安装游戏 id]}
     */
    @POST("users/{user_id}/bbses/recommendations")
    Observable<List<ForumEntity>> getRecommendForum(@Path("user_id") String userId, @Body RequestBody body);

    /**
     * 未登录时的推荐论坛，body 同上
     */
    @POST("bbses/recommendations")
    Observable<List<ForumEntity>> getRecommendForumNotLoggedIn(@Body RequestBody body);

    /**
     * 搜索论坛内容，params 含 keyword 及可选的 bbs_id
     */
    @GET("search/bbs_contents")
    Observable<List<AnswerEntity>> searchForumContent(@QueryMap Map<String, String> params, @Query("page") int page);

    // ------------------------------ 视频 ------------------------------

    /**
     * 推荐视频流
     */
    @GET("videos/stream")
    Single<ArrayList<VideoEntity>> getVideoStream(@Query("page") int page);

    /**
     * 按位置取视频流，body 为 {"cache_video_ids": [已看过的视频 id]}
     */
    @POST("videos/stream")
    Single<ArrayList<VideoEntity>> getVideoStream(@Query("location") String location,
                                                  @Body RequestBody body,
                                                  @Query("video_id") String videoId,
                                                  @Query("session_id") String sessionId,
                                                  @Query("page") int page);

    /**
     * 游戏详情的视频流（只含该游戏的视频），body 同上
     */
    @POST("videos/game_stream")
    Single<ArrayList<VideoEntity>> getGameDetailVideoStream(@Query("location") String location,
                                                            @Body RequestBody body,
                                                            @Query("video_id") String videoId,
                                                            @Query("game_id") String gameId,
                                                            @Query("page") int page);

    /**
     * 视频详情列表（分区视频带 tag/sort）
     */
    @GET("videos/{video_id}/detail_list")
    Single<ArrayList<VideoEntity>> getVideoDetailList(@Path("video_id") String videoId,
                                                      @Query("filter") String filter,
                                                      @Query("tag") String tag,
                                                      @Query("sort") String sort);

    /**
     * Overload on the same path that sends only filter. Each Java overload is a separate Retrofit
     * method with its own parameter list.
     */
    @GET("videos/{video_id}/detail_list")
    Single<ArrayList<VideoEntity>> getVideoDetailList(@Path("video_id") String videoId, @Query("filter") String filter);

    /**
     * 活动视频（按 filter 定位）
     */
    @GET("videos/{video_id}/activity_videos")
    Single<ArrayList<VideoEntity>> getActivitiesVideoStream(@Path("video_id") String videoId,
                                                            @Query("tag") String tag,
                                                            @Query("sort") String sort,
                                                            @Query("filter") String filter);

    /**
     * 活动视频（按页）
     */
    @GET("videos/{video_id}/activity_videos")
    Single<ArrayList<VideoEntity>> getActivitiesVideoStream(@Path("video_id") String videoId,
                                                            @Query("page") int page,
                                                            @Query("tag") String tag,
                                                            @Query("sort") String sort);

    /**
     * Likes a video. The POST has no body, so an empty one is sent.
     */
    @POST("videos/{video_id}:vote")
    Single<ResponseBody> voteVideo(@Path("video_id") String videoId);

    /**
     * Withdraws a like, mirroring voteVideo.
     */
    @POST("videos/{video_id}:unvote")
    Single<ResponseBody> undoVoteVideo(@Path("video_id") String videoId);

    /**
     * 分享统计，返回 {"msg": "success"}
     */
    @POST("videos/{video_id}:share")
    Single<JsonObject> shareVideoStatistics(@Path("video_id") String videoId);

    /**
     * Adds a video to a user's favorites. The path names both the user and the video, so no body
     * is sent.
     */
    @POST("users/{user_id}/favorites/videos/{video_id}")
    Single<ResponseBody> collectVideo(@Path("user_id") String userId, @Path("video_id") String videoId);

    /**
     * Removes a video from favorites: the same path as collectVideo, with DELETE.
     */
    @DELETE("users/{user_id}/favorites/videos/{video_id}")
    Single<ResponseBody> undoCollectVideo(@Path("user_id") String userId, @Path("video_id") String videoId);

    /**
     * 游戏视频（游戏 id 可能缺省，故用 query）
     */
    @GET("videos")
    Observable<List<MyVideoEntity>> getGameVideo(@Query("game_id") String gameId,
                                                 @Query("sort") String sort,
                                                 @Query("page") int page,
                                                 @Query("page_size") int pageSize);

    /**
     * Video summary of one game, parsed into GameVideoInfo.
     */
    @GET("games/{game_id}/video_info")
    Single<GameVideoInfo> getGameVideoInfo(@Path("game_id") String gameId);

    /**
     * 用户上传的视频（插入社区文章用）
     */
    @GET("users/{user_id}/videos")
    Observable<List<MyVideoEntity>> getCommunityInsertVideo(@Path("user_id") String userId,
                                                            @Query("page") int page,
                                                            @Query("page_size") int pageSize);

    /**
     * 发布视频，返回 {"_id"}
     */
    @POST("videos")
    Observable<ResponseBody> postVideo(@Body RequestBody body);

    /**
     * Edits a published video with the changed fields in the body. The argument order differs from
     * the path, but binding is by name.
     */
    @PATCH("videos/{video_id}")
    Observable<ResponseBody> patchVideo(@Body RequestBody body, @Path("video_id") String videoId);

    /**
     * Creates a video draft for the user and returns the raw reply.
     */
    @POST("users/{user_id}/video_drafts")
    Single<ResponseBody> postVideoDraft(@Path("user_id") String userId, @Body RequestBody body);

    /**
     * Updates one video draft by its id, with the new fields in the body.
     */
    @PATCH("users/{user_id}/video_drafts/{draft_id}")
    Single<ResponseBody> patchVideoDraft(@Path("user_id") String userId, @Body RequestBody body, @Path("draft_id") String draftId);

    /**
     * Deletes a video draft. It returns an Observable, while the other video draft calls return a
     * Single.
     */
    @DELETE("users/{user_id}/video_drafts/{draft_id}")
    Observable<ResponseBody> deleteVideoDraft(@Path("user_id") String userId, @Path("draft_id") String draftId);

    /**
     * All video tags, parsed into VideoTagEntity.
     */
    @GET("videos/tags")
    Single<List<VideoTagEntity>> getVideoTags();

    /**
     * Video categories, parsed into the same VideoTagEntity type as the tags.
     */
    @GET("videos/categories")
    Single<List<VideoTagEntity>> getVideoCategories();

    /**
     * 视频上传的 OSS 配置
     */
    @GET("videos/oss_config")
    Single<OssEntity> getOssUpdateConfig();

    /**
     * 上报视频浏览记录，body 为 {"g_id", "time", "video_id": []}
     */
    @POST("videos/play_records")
    Single<ResponseBody> uploadVideoLog(@Body RequestBody body);

    // ------------------------------ 视频评论 ------------------------------

    @GET("videos/{video_id}/comments")
    Observable<List<CommentEntity>> getVideoCommentList(@Path("video_id") String videoId, @Query("page") int page);

    /**
     * Conversation around one video comment, paged. Both ids are path segments.
     */
    @GET("videos/{video_id}/comments/{comment_id}/conversation")
    Observable<List<CommentEntity>> getVideoCommentConversationList(@Path("video_id") String videoId,
                                                                    @Path("comment_id") String commentId,
                                                                    @Query("page") int page);

    /**
     * Replies under one video comment, paged. The result is an ArrayList rather than a List.
     */
    @GET("videos/{video_id}/comments/{comment_id}/replies")
    Observable<ArrayList<CommentEntity>> getVideoCommentReply(@Path("video_id") String videoId,
                                                              @Path("comment_id") String commentId,
                                                              @Query("page") int page);

    /**
     * New top-level comment on a video.
     */
    @POST("videos/{video_id}/comments")
    Observable<ResponseBody> postNewCommentToVideo(@Path("video_id") String videoId, @Body RequestBody body);

    /**
     * Reply to one video comment; the body is sent unchanged.
     */
    @POST("videos/{video_id}/comments/{comment_id}/replies")
    Observable<ResponseBody> postReplyToVideoComment(@Path("video_id") String videoId,
                                                     @Path("comment_id") String commentId,
                                                     @Body RequestBody body);

    /**
     * Likes one comment of a video; the comment id in the path picks the comment.
     */
    @POST("videos/{video_id}/comments/{comment_id}:vote")
    Observable<ResponseBody> postVoteToVideo(@Path("video_id") String videoId, @Path("comment_id") String commentId);

    /**
     * Reports a video comment. comment_id comes first in the signature but still binds to its own
     * path segment.
     */
    @POST("videos/{video_id}/comments/{comment_id}:report")
    Observable<ResponseBody> postVideoCommentReport(@Path("comment_id") String commentId,
                                                    @Path("video_id") String videoId,
                                                    @Body RequestBody body);

    /**
     * Deletes a video comment. This one returns a Single, unlike the other video comment calls.
     */
    @DELETE("videos/{video_id}/comments/{comment_id}")
    Single<ResponseBody> deleteVideoComment(@Path("video_id") String videoId, @Path("comment_id") String commentId);

    // ------------------------------ 帮助与反馈 ------------------------------

    @GET("helps/categories")
    Single<List<HelpCategoryEntity>> getHelpCategory();

    /**
     * 帮助内容，filter 为 UrlFilterUtils.buildQuery 生成的条件（keyword/help_id 等）
     */
    @GET("helps")
    Observable<List<HelpEntity>> getSearchHelps(@Query("filter") String filter, @Query("page") int page);

    /**
     * QA 内容，filter 含 qa_id/collection_id/keyword
     */
    @GET("qas/contents")
    Observable<List<HelpEntity>> getQaContents(@Query("filter") String filter, @Query("page") int page);

    /**
     * QA 配置，返回 {"active": bool, "search": bool}
     */
    @GET("qas/{qa_id}/config")
    Single<ResponseBody> getQaConfig(@Path("qa_id") String qaId);

    /**
     * QA 合集里的分类
     */
    @GET("qa_collections/{collection_id}/categories")
    Single<List<HelpCategoryEntity>> getQaCollection(@Path("collection_id") String collectionId);

    // ------------------------------ 平台、标签与替换游戏 ------------------------------

    /**
     * 游戏平台列表，返回 [{"code", "name", "icon"}]
     */
    @GET("games/platforms")
    Observable<ResponseBody> getGamePlatform();

    /**
     * 游戏标签列表
     */
    @GET("games/tags")
    Observable<ResponseBody> getTags();

    /**
     * 替换游戏列表
     */
    @GET("games/substitutes")
    Single<ResponseBody> getGameSubstitutes();

    /**
     * 上传图片，返回 {"url": ...}
     */
    @Multipart
    @POST("images")
    Single<ResponseBody> postImage(@Part MultipartBody.Part file, @Query("type") String type);

    // ------------------------------ 激活、关注、收藏与礼包 ------------------------------

    @POST("devices/activation")
    Single<ResponseBody> postActivation(@Body RequestBody body);

    /**
     * Logout POST with no parameters. Retrofit sends an empty body, and the raw reply comes back.
     */
    @POST("tokens/logout")
    Single<ResponseBody> logout();

    /**
     * Adds a favorite of any kind; type picks the path segment. type is URL-encoded like the ids,
     * so it must be a single segment.
     */
    @POST("users/{user_id}/favorites/{type}/{id}")
    Single<ResponseBody> postCollection(@Path("user_id") String userId, @Path("type") String type, @Path("id") String id);

    /**
     * Removes a favorite, using the same path as postCollection.
     */
    @DELETE("users/{user_id}/favorites/{type}/{id}")
    Single<ResponseBody> deleteCollection(@Path("user_id") String userId, @Path("type") String type, @Path("id") String id);

    /**
     * Follows a game for the user; both ids are in the path.
     */
    @POST("users/{user_id}/concerns/{game_id}")
    Single<ResponseBody> postConcern(@Path("user_id") String userId, @Path("game_id") String gameId);

    /**
     * Unfollows a game, using the same path as postConcern.
     */
    @DELETE("users/{user_id}/concerns/{game_id}")
    Single<ResponseBody> deleteConcern(@Path("user_id") String userId, @Path("game_id") String gameId);

    /**
     * Follows a question for the user.
     */
    @POST("users/{user_id}/follows/questions/{question_id}")
    Single<ResponseBody> postQuestionFollow(@Path("user_id") String userId, @Path("question_id") String questionId);

    /**
     * Unfollows a question, using the same path as postQuestionFollow.
     */
    @DELETE("users/{user_id}/follows/questions/{question_id}")
    Single<ResponseBody> deleteQuestionFollow(@Path("user_id") String userId, @Path("question_id") String questionId);

    /**
     * Records one visit to an article; news_id is the article's id.
     */
    @POST("articles/{news_id}/visits")
    Single<ResponseBody> postArticleVisit(@Path("news_id") String newsId);

    /**
     * 礼包状态，filter 为 libao_ids
     */
    @GET("libaos/status")
    Observable<List<LibaoStatusEntity>> getLibaoStatus(@Query("filter") String filter);

    /**
     * 领取（ling）或淘（tao）礼包码
     */
    @POST("libaos/{libao_id}/codes/{action}")
    Single<ResponseBody> postLibaoCode(@Path("libao_id") String libaoId, @Path("action") String action);

    /**
     * Deletes a gift code from a user's box. The code itself is the path segment and is
     * URL-encoded.
     */
    @DELETE("users/{user_id}/libao_codes/{code}")
    Single<ResponseBody> deleteLibaoCode(@Path("user_id") String userId, @Path("code") String code);

    /**
     * 应用设置（下载策略、开关、默认搜索词等）
     */
    @GET("settings")
    Single<SettingsEntity> getSettings(@Query("channel") String channel, @Query("version") String version);

    // ------------------------------ 游戏识别、礼包详情与资讯评论 ------------------------------

    /**
     * 用于识别游戏的包名，since 为上次同步的时间（秒）
     */
    @GET("packages/filter")
    Observable<List<String>> getFilterPackages(@Query("since") long since, @Query("page") int page);

    /**
     * Full detail of one gift package, parsed into LibaoDetailEntity.
     */
    @GET("libaos/{libao_id}/detail")
    Observable<LibaoDetailEntity> getLibaoDetail(@Path("libao_id") String libaoId);

    /**
     * 资讯评论，按 limit/offset 分页
     */
    @GET("articles/{article_id}/comments")
    Observable<List<CommentEntity>> getNewsComment(@Path("article_id") String articleId, @Query("limit") int limit, @Query("offset") int offset);

    /**
     * 一条评论的对话（它回复的评论链）
     */
    @GET("comments/{comment_id}/trace")
    Observable<List<CommentEntity>> getCommentTrace(@Path("comment_id") String commentId, @Query("limit") int limit, @Query("offset") int offset);

    // ------------------------------ 手机号登录、个人主页、收藏与头像挂件 ------------------------------

    /**
     * 手机号登录第一步：给 {"mobile"} 发送验证码，返回 {"service_id"}；第二步把 mobile、code、service_id 交给 loginByMobile
     */
    @POST("tokens/mobile:code")
    Single<ResponseBody> sendLoginCode(@Body RequestBody body);

    /**
     * 用户关注的人
     */
    @GET("users/{user_id}/followers")
    Single<List<FollowersOrFansEntity>> getFollowers(@Path("user_id") String userId, @Query("page") int page);

    /**
     * 用户的粉丝
     */
    @GET("users/{user_id}/fans")
    Single<List<FollowersOrFansEntity>> getFans(@Path("user_id") String userId, @Query("page") int page);

    /**
     * 个人主页的论坛动态（提问、回答、帖子），type 为 all/question/answer/community_article
     */
    @GET("users/{user_id}/qa_history")
    Single<List<com.gh.gamecenter.entity.PersonalHistoryEntity>> getPersonalQaHistory(@Path("user_id") String userId, @Query("type") String type, @Query("page") int page);

    /**
     * Videos the user has favorited, paged, as MyVideoEntity.
     */
    @GET("users/{user_id}/favorites/videos")
    Single<List<MyVideoEntity>> getCollectionVideo(@Path("user_id") String userId, @Query("page") int page);

    /**
     * News articles the user has favorited, paged.
     */
    @GET("users/{user_id}/favorites/news")
    Single<List<NewsEntity>> getCollectionNews(@Path("user_id") String userId, @Query("page") int page);

    /**
     * 头像挂件，按分类给出
     */
    @GET("icon_borders")
    Single<List<com.gh.gamecenter.entity.AvatarBorderCategoryEntity>> getAvatarBorders();

    /**
     * 首页轮播图
     */
    @GET("home/slides")
    Single<List<com.gh.gamecenter.entity.HomeSlide>> getHomeSlides();

    /**
     * 首页轮播图下方的推荐入口
     */
    @GET("home/recommends")
    Single<List<com.gh.gamecenter.entity.HomeRecommend>> getHomeRecommends();

    /**
     * 首页内容流（游戏、专题、安利墙），分页
     */
    @GET("home/contents")
    Single<List<com.gh.gamecenter.entity.HomeContent>> getHomeContents(@Query("page") int page);

    /**
     * 版块（游戏库 tab、BlockActivity）内的专题列表，分页
     */
    @GET("blocks/{block_id}/columns")
    Single<List<com.gh.gamecenter.entity.SubjectEntity>> getBlockColumns(@Path("block_id") String blockId, @Query("page") int page);

    /**
     * 用户视频数据总览（累计与昨日的播放、点赞、评论、收藏、分享、粉丝）
     */
    @GET("users/{user_id}/video_data")
    Single<com.gh.gamecenter.entity.VideoDataOverViewEntity> getVideoDataOverview(@Path("user_id") String userId);

    /**
     * 用户视频数据按天的走势，type 为 fan（粉丝量）或 play（播放量），返回 {"日期": 数值} 按日期先后排列
     */
    @GET("users/{user_id}/video_data/chart")
    Single<java.util.LinkedHashMap<String, Integer>> getVideoDataChart(@Path("user_id") String userId, @Query("type") String type);

    /**
     * 用户的视频草稿，分页
     */
    @GET("users/{user_id}/video_drafts")
    Observable<List<com.gh.gamecenter.entity.VideoDraftEntity>> getVideoDrafts(@Path("user_id") String userId, @Query("page") int page);

    /**
     * 用户已投稿的视频（含审核中和未通过的），分页
     */
    @GET("users/{user_id}/uploaded_videos")
    Observable<List<VideoEntity>> getUploadedVideos(@Path("user_id") String userId, @Query("page") int page);

    /**
     * 删除自己投稿的视频
     */
    @DELETE("videos/{video_id}")
    Observable<ResponseBody> deleteVideo(@Path("video_id") String videoId);

    // ------------------------------ 问答详情：问题、回答、帖子（qaB） ------------------------------

    @GET("questions/{question_id}")
    Single<com.gh.gamecenter.qa.entity.QuestionsDetailEntity> getQuestionsById(@Path("question_id") String questionId);

    /**
     * Deletes a question; the raw reply comes back in a Single.
     */
    @DELETE("questions/{question_id}")
    Single<ResponseBody> deleteQuestion(@Path("question_id") String questionId);

    /**
     * 推荐邀请回答问题的用户（提问者可见）
     */
    @GET("questions/{question_id}/recommended_invitees")
    Single<List<com.gh.gamecenter.qa.entity.InviteEntity>> getQuestionRecommendInvitees(@Path("question_id") String questionId);

    /**
     * 问题还没有回答时展示的相似问题的回答
     */
    @GET("questions/{question_id}/similar_answers")
    Single<List<AnswerEntity>> getQuestionSimilarAnswers(@Path("question_id") String questionId);

    /**
     * 智能邀请：由服务端挑选用户邀请回答
     */
    @POST("questions/{question_id}/invitations:smart")
    Single<ResponseBody> postQuestionSmartInvite(@Path("question_id") String questionId);

    /**
     * Invites one user to answer a question. Both ids go in the path, and no body is sent.
     */
    @POST("questions/{question_id}/invitations/{user_id}")
    Single<ResponseBody> postQuestionInvite(@Path("question_id") String questionId, @Path("user_id") String userId);

    /**
     * One answer in full, parsed into AnswerDetailEntity.
     */
    @GET("answers/{answer_id}")
    Single<com.gh.gamecenter.qa.entity.AnswerDetailEntity> getAnswerDetail(@Path("answer_id") String answerId);

    /**
     * 赞同回答，返回 {"vote": 新的赞同数, "is_guide_follow": 是否引导关注作者}
     */
    @POST("answers/{answer_id}:vote")
    Single<com.gh.gamecenter.entity.VoteEntity> postVoteAnswer(@Path("answer_id") String answerId);

    /**
     * Withdraws a vote on an answer. The reply parses into the same VoteEntity as postVoteAnswer.
     */
    @POST("answers/{answer_id}:unvote")
    Single<com.gh.gamecenter.entity.VoteEntity> postUnvoteAnswer(@Path("answer_id") String answerId);

    /**
     * Opposes an answer. The reply is raw, not a VoteEntity.
     */
    @POST("answers/{answer_id}:oppose")
    Single<ResponseBody> postOpposeAnswer(@Path("answer_id") String answerId);

    /**
     * Withdraws an oppose on an answer.
     */
    @POST("answers/{answer_id}:unoppose")
    Single<ResponseBody> postUnopposeAnswer(@Path("answer_id") String answerId);

    /**
     * 折叠回答（版主；权限为 0 时只提交审核）
     */
    @POST("answers/{answer_id}:fold")
    Single<ResponseBody> postFoldAnswer(@Path("answer_id") String answerId);

    /**
     * 加精回答（版主；权限为 0 时只提交审核）
     */
    @POST("answers/{answer_id}:highlight")
    Single<ResponseBody> postHighlightAnswer(@Path("answer_id") String answerId);

    /**
     * 作者关闭或恢复回答的评论，body 为 {"commentable": true/false}
     */
    @PATCH("answers/{answer_id}")
    Single<ResponseBody> patchAnswerCommentable(@Path("answer_id") String answerId, @Body RequestBody body);

    /**
     * Deletes an answer.
     */
    @DELETE("answers/{answer_id}")
    Single<ResponseBody> deleteAnswer(@Path("answer_id") String answerId);

    /**
     * One community article in full. It needs both the community id and the article id.
     */
    @GET("communities/{community_id}/articles/{article_id}")
    Single<com.gh.gamecenter.qa.entity.ArticleDetailEntity> getCommunityArticleDetail(@Path("community_id") String communityId,
                                                                                      @Path("article_id") String articleId);

    /**
     * Votes for a community article; the reply is parsed into VoteEntity.
     */
    @POST("communities/{community_id}/articles/{article_id}:vote")
    Single<com.gh.gamecenter.entity.VoteEntity> postVoteCommunityArticle(@Path("community_id") String communityId,
                                                                         @Path("article_id") String articleId);

    /**
     * Withdraws the vote on a community article, also parsed into VoteEntity.
     */
    @POST("communities/{community_id}/articles/{article_id}:unvote")
    Single<com.gh.gamecenter.entity.VoteEntity> postUnvoteCommunityArticle(@Path("community_id") String communityId,
                                                                           @Path("article_id") String articleId);

    /**
     * Opposes a community article; the reply is raw.
     */
    @POST("communities/{community_id}/articles/{article_id}:oppose")
    Single<ResponseBody> postOpposeCommunityArticle(@Path("community_id") String communityId, @Path("article_id") String articleId);

    /**
     * Withdraws an oppose on a community article.
     */
    @POST("communities/{community_id}/articles/{article_id}:unoppose")
    Single<ResponseBody> postUnopposeCommunityArticle(@Path("community_id") String communityId, @Path("article_id") String articleId);

    /**
     * 帖子的一条评论（评论详情页顶部）
     */
    @GET("communities/{community_id}/articles/{article_id}/comments/{comment_id}")
    Single<CommentEntity> getCommunityArticleComment(@Path("community_id") String communityId,
                                                     @Path("article_id") String articleId,
                                                     @Path("comment_id") String commentId);

    /**
     * 帖子一条评论下的回复，sort 同评论列表
     */
    @GET("communities/{community_id}/articles/{article_id}/comments/{comment_id}/replies")
    Observable<List<CommentEntity>> getCommunityArticleCommentReplies(@Path("community_id") String communityId,
                                                                      @Path("article_id") String articleId,
                                                                      @Path("comment_id") String commentId,
                                                                      @Query("sort") String sort,
                                                                      @Query("page") int page);

    // ------------------------------ 分类、专题与游戏动态 ------------------------------

    /**
     * 新分类页：分类本身（名称、是否有精选页）和它的一级分类（sub_catalogs）
     */
    @GET("catalogs/{catalog_id}")
    Single<CatalogEntity> getCatalog(@Path("catalog_id") String catalogId);

    /**
     * 分类目录：一级分类，每个带它的子分类（data）
     */
    @GET("categories/{category_id}/directories")
    Single<List<com.gh.gamecenter.entity.CategoryEntity>> getCategoryDirectories(@Path("category_id") String categoryId);

    /**
     * 分类（或子分类）下的游戏，sort 如 "download:-1"，filter 为大小范围 "min_size:..,max_size:.."
     */
    @GET("categories/{category_id}/games")
    Single<List<GameEntity>> getCategoryGames(@Path("category_id") String categoryId,
                                              @Query("sort") String sort,
                                              @Query("filter") String filter,
                                              @Query("page") int page);

    /**
     * 专题的设置（布局、类型、筛选、排序）
     */
    @GET("columns/{column_id}/setting")
    Single<com.gh.gamecenter.entity.SubjectSettingEntity> getColumnSettings(@Path("column_id") String columnId);

    /**
     * 专题简介（名称等）
     */
    @GET("columns/{column_id}")
    Single<com.gh.gamecenter.entity.SubjectEntity> getColumnDetail(@Path("column_id") String columnId);

    /**
     * 关注游戏的动态（资讯、礼包等），分页
     */
    @GET("users/{user_id}/followed_games/digests")
    Observable<List<ConcernEntity>> getConcernDigest(@Path("user_id") String userId, @Query("page") int page);

    // ------------------------------ 我的帖子与帖子草稿（qaB） ------------------------------

    /**
     * 用户发表的帖子（我的问答-我的帖子）
     */
    @GET("users/{user_id}/community_articles")
    Observable<List<ArticleEntity>> getUserCommunityArticles(@Path("user_id") String userId, @Query("page") int page);

    /**
     * 用户的帖子草稿，filter 可为 "article_id:帖子id"（只看该帖子的草稿）
     */
    @GET("users/{user_id}/community_article_drafts")
    Observable<List<com.gh.gamecenter.qa.entity.ArticleDraftEntity>> getArticleDrafts(@Path("user_id") String userId,
                                                                                      @Query("filter") String filter,
                                                                                      @Query("page") int page);

    /**
     * Deletes one article draft of the user.
     */
    @DELETE("users/{user_id}/community_article_drafts/{draft_id}")
    Single<ResponseBody> deleteArticleDraft(@Path("user_id") String userId, @Path("draft_id") String draftId);

    /**
     * 问题历史修改版本的详情，带前后版本的 id
     */
    @GET("questions/{question_id}/histories/{history_id}")
    Single<com.gh.gamecenter.qa.entity.QuestionHistoryDetailEntity> getQuestionHistoryDetail(@Path("question_id") String questionId,
                                                                                             @Path("history_id") String historyId);

    // ------------------------------ 问答社区（旧社区首页、专栏、专题、搜索；qaB） ------------------------------

    /**
     * 当前用户关注的人在社区里的动态（问答-关注）
     */
    @GET("users/{user_id}/followed_activities")
    Single<List<com.gh.gamecenter.entity.PersonalHistoryEntity>> getFollowedUsersActivities(@Path("user_id") String userId,
                                                                                           @Query("community_id") String communityId,
                                                                                           @Query("page") int page);

    /**
     * 关注动态为空时推荐关注的用户
     */
    @GET("communities/{community_id}/recommended_users")
    Single<List<PersonalEntity>> getCommunityRecommendedUsers(@Path("community_id") String communityId);

    /**
     * 推荐流中插入的推荐关注用户
     */
    @GET("communities/{community_id}/suggested_follows")
    Single<List<com.gh.gamecenter.qa.entity.SuggestedFollowEntity>> getCommunitySuggestedFollows(@Path("community_id") String communityId);

    /**
     * 推荐页顶部的推荐专题
     */
    @GET("communities/{community_id}/recommended_subjects")
    Single<List<com.gh.gamecenter.qa.entity.AskSubjectEntity>> getCommunityRecommendSubjects(@Path("community_id") String communityId);

    /**
     * One subject of a community. AskSubjectViewModel passes its column id here as subject_id.
     */
    @GET("communities/{community_id}/subjects/{subject_id}")
    Single<com.gh.gamecenter.qa.entity.AskSubjectEntity> getAskSubject(@Path("community_id") String communityId,
                                                                       @Path("subject_id") String subjectId);

    /**
     * 专题收录的回答与帖子
     */
    @GET("communities/{community_id}/subjects/{subject_id}/contents")
    Observable<List<AnswerEntity>> getAskSubjectContents(@Path("community_id") String communityId,
                                                         @Path("subject_id") String subjectId,
                                                         @Query("page") int page);

    /**
     * 社区的回答，filter 如 "tag:标签" 或 "tag_group:专栏名"（可加 "is_jx:true"），sort 如 "vote:-1"
     */
    @GET("communities/{community_id}/answers")
    Observable<List<AnswerEntity>> getAskColumnAnswers(@Path("community_id") String communityId,
                                                       @Query("filter") String filter,
                                                       @Query("sort") String sort,
                                                       @Query("page") int page);

    /**
     * 社区的问题分组（专栏）
     */
    @GET("communities/{community_id}/tag_groups")
    Single<List<com.gh.gamecenter.qa.entity.AskTagGroupsEntity>> getCommunityTagGroups(@Path("community_id") String communityId);

    /**
     * Hot search words of a community. HistoryViewModel calls it with the current community's id.
     */
    @GET("communities/{community_id}/hot_searches")
    Single<List<com.gh.gamecenter.qa.entity.CommunityHotSearch>> getCommunityHotSearches(@Path("community_id") String communityId);

    /**
     * 搜索社区问题，filter 可为 "tag:标签" 或 "column_id:专栏id"
     */
    @GET("communities/{community_id}/questions:search")
    Observable<List<Questions>> searchAskQuestions(@Path("community_id") String communityId,
                                                   @Query("keyword") String keyword,
                                                   @Query("filter") String filter,
                                                   @Query("page") int page);

    /**
     * 社区状态，返回 {"is_active": 是否开放, "has_follow_update": 关注的人是否有新动态}
     */
    @GET("communities/{community_id}/status")
    Single<JsonObject> getCommunityStatus(@Path("community_id") String communityId);

    /**
     * 视频活动标签（投稿时可选）
     */
    @GET("videos/activity_tags")
    Single<List<com.gh.gamecenter.entity.ActivityLabelEntity>> getVideoActivityLabels();

    // ---- game detail, ratings, version history, servers, simulators (gamesA) ----

    /**
     * 游戏详情页数据（详情 tab 列表、专区、评分开关、顶部视频、弹窗等）
     */
    @GET("games/{game_id}/detail")
    Observable<com.gh.gamecenter.gamedetail.entity.NewGameDetailEntity> getGameDetail(@Path("game_id") String gameId);

    /**
     * 游戏大事件列表
     */
    @GET("games/{game_id}/events")
    Single<List<com.gh.gamecenter.gamedetail.entity.BigEvent>> getGameBigEvents(@Path("game_id") String gameId);

    /**
     * 按 id 取游戏，filter 为 "game_ids:id1-id2"
     */
    @GET("games")
    Single<List<GameEntity>> getGamesByIds(@Query("filter") String filter);

    /**
     * 游戏求更新，body 忽略
     */
    @POST("games/{game_id}/update_requests")
    Single<ResponseBody> postGameUpdateRequest(@Path("game_id") String gameId);

    /**
     * 游戏的开服信息
     */
    @GET("games/{game_id}/servers")
    Single<List<com.gh.gamecenter.entity.ServerCalendarEntity>> getGameServers(@Path("game_id") String gameId);

    /**
     * 新增开服（版主），body 为 [{"time", "note", "remark", "type"}]，返回新条目 [{"_id"}]
     */
    @POST("games/{game_id}/servers")
    Observable<ResponseBody> addKaifu(@Body RequestBody body, @Path("game_id") String gameId);

    /**
     * 开服表：某天开服 / 开测的游戏，filter 为 "type:kaifu|kaice,day:yyyy-MM-dd"
     */
    @GET("games/servers")
    Single<List<GameEntity>> getServerGames(@Query("filter") String filter, @Query("page") int page);

    /**
     * 游戏评分概况（平均分、各星占比、我的评论）
     */
    @GET("games/{game_id}/rating")
    Single<com.gh.gamecenter.entity.Rating> getGameRating(@Path("game_id") String gameId);

    /**
     * 游戏评论列表
     */
    @GET("games/{game_id}/comments")
    Single<List<RatingComment>> getGameComments(@Path("game_id") String gameId, @Query("page") int page);

    /**
     * 发表游戏评论，body 为 {"star", "content", "show_device", "device", ...}
     */
    @POST("games/{game_id}/comments")
    Single<ResponseBody> postGameComment(@Path("game_id") String gameId, @Body RequestBody body);

    /**
     * 修改游戏评论
     */
    @PATCH("games/{game_id}/comments/{comment_id}")
    Single<ResponseBody> patchGameComment(@Path("game_id") String gameId, @Path("comment_id") String commentId, @Body RequestBody body);

    /**
     * 单条游戏评论
     */
    @GET("games/{game_id}/comments/{comment_id}")
    Single<RatingComment> getGameComment(@Path("game_id") String gameId, @Path("comment_id") String commentId);

    /**
     * 游戏评论的回复列表
     */
    @GET("games/{game_id}/comments/{comment_id}/replies")
    Single<List<com.gh.gamecenter.entity.RatingReplyEntity>> getGameCommentReplies(@Path("game_id") String gameId,
                                                                                    @Path("comment_id") String commentId,
                                                                                    @Query("page") int page);

    /**
     * 回复游戏评论，body 为 {"content", "reply_id"?}
     */
    @POST("games/{game_id}/comments/{comment_id}/replies")
    Single<ResponseBody> postGameCommentReply(@Path("game_id") String gameId, @Path("comment_id") String commentId, @Body RequestBody body);

    /**
     * Likes a game comment. The POST has no body, so an empty one is sent.
     */
    @POST("games/{game_id}/comments/{comment_id}:vote")
    Single<ResponseBody> voteGameComment(@Path("game_id") String gameId, @Path("comment_id") String commentId);

    /**
     * Withdraws a like on a game comment.
     */
    @POST("games/{game_id}/comments/{comment_id}:unvote")
    Single<ResponseBody> unvoteGameComment(@Path("game_id") String gameId, @Path("comment_id") String commentId);

    /**
     * Likes one reply under a game comment; the game, comment and reply ids are all in the path.
     */
    @POST("games/{game_id}/comments/{comment_id}/replies/{reply_id}:vote")
    Single<ResponseBody> voteGameCommentReply(@Path("game_id") String gameId, @Path("comment_id") String commentId, @Path("reply_id") String replyId);

    /**
     * 评论编辑器的引导标签
     */
    @GET("games/{game_id}/comment_guide_tags")
    Single<List<String>> getGameCommentGuideTags(@Path("game_id") String gameId);

    /**
     * 游戏历史版本（每项一个 apk）
     */
    @GET("games/{game_id}/history_apks")
    Single<List<com.gh.gamecenter.entity.ApkEntity>> getHistoryApks(@Path("game_id") String gameId, @Query("page") int page);

    /**
     * 模拟器列表
     */
    @GET("simulators")
    Single<List<com.gh.gamecenter.entity.SimulatorEntity>> getSimulators(@Query("page") int page);

    /**
     * 游戏投稿页顶部提示，返回 {"remind": 提示文字}
     */
    @GET("games/uploads/remind")
    Single<ResponseBody> getGameUploadRemind();

    /**
     * 游戏投稿，body 为 {"icon", "package_url", "package_name", "size", "version", "name", "des", "images", "tags", "video", "developer_say", "is_online"?, "language"?, "type"?}
     */
    @POST("games/uploads")
    Single<ResponseBody> postGameUpload(@Body RequestBody body);

    // ------------------------------ 提问、回答、帖子的发布与草稿（qaA） ------------------------------

    /**
     * 社区可选的标签（提问和发帖时选择）
     */
    @GET("communities/{community_id}/tags")
    Single<List<String>> getCommunityTags(@Path("community_id") String communityId);

    /**
     * 提问，body 为 {"title", "description", "images", "videos": [视频 id], "tags"}，返回 {"_id"}
     */
    @POST("communities/{community_id}/questions")
    Single<ResponseBody> postQuestion(@Path("community_id") String communityId, @Body RequestBody body);

    /**
     * 修改问题（提问者修改或版主修改；版主权限为 0 时只提交审核），body 同提问
     */
    @PATCH("questions/{question_id}")
    Single<ResponseBody> patchQuestion(@Path("question_id") String questionId, @Body RequestBody body);

    /**
     * 搜索可邀请回答问题的用户
     */
    @GET("questions/{question_id}/invitees:search")
    Observable<List<com.gh.gamecenter.qa.entity.InviteEntity>> searchQuestionInvitees(@Path("question_id") String questionId,
                                                                                      @Query("keyword") String keyword,
                                                                                      @Query("page") int page);

    /**
     * 回答问题，body 为 {"content"}，返回 {"_id"}
     */
    @POST("questions/{question_id}/answers")
    Single<ResponseBody> postAnswer(@Path("question_id") String questionId, @Body RequestBody body);

    /**
     * 修改回答，body 为 {"content"}
     */
    @PATCH("answers/{answer_id}")
    Single<ResponseBody> patchAnswer(@Path("answer_id") String answerId, @Body RequestBody body);

    /**
     * 保存当前用户在该问题下的回答草稿（每个问题、每个回答一份，已有则覆盖），body 为 {"content", "answer_id"}，返回 {"_id"}
     */
    @POST("questions/{question_id}/answer_drafts")
    Single<ResponseBody> postAnswerDraft(@Path("question_id") String questionId, @Body RequestBody body);

    /**
     * 发帖，body 为 {"title", "content", "tags"}，返回 {"_id"}
     */
    @POST("communities/{community_id}/articles")
    Single<ResponseBody> postCommunityArticle(@Path("community_id") String communityId, @Body RequestBody body);

    /**
     * 修改帖子，body 同发帖
     */
    @PATCH("communities/{community_id}/articles/{article_id}")
    Single<ResponseBody> patchCommunityArticle(@Path("community_id") String communityId,
                                               @Path("article_id") String articleId,
                                               @Body RequestBody body);

    /**
     * 新建帖子草稿，body 为 {"title", "content", "community_id", "article_id"?}，返回 {"_id"}
     */
    @POST("users/{user_id}/community_article_drafts")
    Single<ResponseBody> postArticleDraft(@Path("user_id") String userId, @Body RequestBody body);

    /**
     * 更新帖子草稿，body 同新建
     */
    @PATCH("users/{user_id}/community_article_drafts/{draft_id}")
    Single<ResponseBody> patchArticleDraft(@Path("user_id") String userId,
                                           @Path("draft_id") String draftId,
                                           @Body RequestBody body);

    /**
     * 一份帖子草稿（含正文）
     */
    @GET("users/{user_id}/community_article_drafts/{draft_id}")
    Single<com.gh.gamecenter.qa.entity.ArticleDraftEntity> getArticleDraft(@Path("user_id") String userId,
                                                                          @Path("draft_id") String draftId);

    /**
     * 已开放的社区，按分类分组（每组 {"name", "list": [社区]}）
     */
    @GET("communities/opened_categories")
    Observable<List<com.gh.gamecenter.qa.entity.CommunitySelectOpenEntity>> getOpenedCommunityCategories(@Query("channel") String channel);

    /**
     * 消息中心各类未读数
     */
    @GET("users/{user_id}/messages/unread")
    Single<com.gh.gamecenter.entity.MessageUnreadEntity> getMessageUnread(@Path("user_id") String userId);

    /**
     * 清零某几类未读数，body 为要清零的字段，如 {"service": 0}
     */
    @PATCH("users/{user_id}/messages/unread")
    Single<ResponseBody> patchMessageUnread(@Path("user_id") String userId, @Body RequestBody body);

    /**
     * 某类消息列表，type 为 reply（回复等，消息中心一级列表）、vote（赞同）、invite（邀请）
     */
    @GET("users/{user_id}/messages/{type}")
    Observable<List<com.gh.gamecenter.entity.MessageEntity>> getMessages(@Path("user_id") String userId,
                                                                       @Path("type") String type,
                                                                       @Query("page") int page);

    /**
     * 客服（系统）消息列表
     */
    @GET("users/{user_id}/messages/service")
    Observable<List<com.gh.gamecenter.entity.MessageKeFuEntity>> getKeFuMessages(@Path("user_id") String userId,
                                                                               @Query("page") int page);

    /**
     * 更新一条消息，如标为已读：body {"read": true}；type 同 getMessages，客服消息为 service
     */
    @PATCH("users/{user_id}/messages/{type}/{message_id}")
    Single<ResponseBody> patchMessage(@Path("user_id") String userId,
                                      @Path("type") String type,
                                      @Path("message_id") String messageId,
                                      @Body RequestBody body);

    /**
     * 删除一条消息；type 同 patchMessage
     */
    @DELETE("users/{user_id}/messages/{type}/{message_id}")
    Single<ResponseBody> deleteMessage(@Path("user_id") String userId,
                                       @Path("type") String type,
                                       @Path("message_id") String messageId);

    /**
     * 最新礼包
     */
    @GET("libaos/newest")
    Observable<List<LibaoEntity>> getNewestLibao(@Query("page") int page);

    /**
     * 按关键字（游戏名或礼包名）搜索礼包
     */
    @GET("search/libaos")
    Observable<List<LibaoEntity>> searchLibao(@Query("keyword") String keyword, @Query("page") int page);

    /**
     * 论坛首页「关注」：用户关注的论坛里的帖子；sort 为 time.comment（最新回复）或 time.edit（最新发布）
     */
    @GET("users/{user_id}/followed_bbses/articles")
    Observable<List<ArticleEntity>> getFollowedForumArticles(@Path("user_id") String userId,
                                                             @Query("sort") String sort,
                                                             @Query("page") int page);

    /**
     * 论坛首页「推荐」：推荐的帖子；sort 同上
     */
    @GET("bbses/articles/recommendations")
    Observable<List<ArticleEntity>> getRecommendForumArticles(@Query("sort") String sort, @Query("page") int page);

    /**
     * 全部论坛（选择/关注论坛）
     */
    @GET("bbses")
    Observable<List<ForumEntity>> getForums(@Query("page") int page);

    /**
     * 论坛的版主（板块成员）
     */
    @GET("bbses/{bbs_id}/moderators")
    Single<List<PersonalEntity>> getForumModerators(@Path("bbs_id") String bbsId);

    /**
     * 论坛详情的内容列表（帖子与问题）：type 为 all（全部）、essence（精华帖子）或 question（问答）；
     * sort 为 time.reply（最新回复）或 time.create（最新发布）
     */
    @GET("bbses/{bbs_id}/contents")
    Observable<List<AnswerEntity>> getForumContents(@Path("bbs_id") String bbsId,
                                                    @Query("type") String type,
                                                    @Query("sort") String sort,
                                                    @Query("page") int page);
}
