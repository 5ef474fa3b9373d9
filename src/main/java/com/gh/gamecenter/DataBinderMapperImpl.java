/*
 * Resolves data-binding objects for the app's layouts by keeping three tables in step. layoutIdMap
 * turns a layout resource id into a local number from 1 to 190. getDataBinder switches on that
 * number and checks the root view's tag before it constructs the matching binding class.
 * InnerLayoutIdLookup turns a tag string back into the resource id for getLayoutId. A layout id
 * missing from layoutIdMap makes both getDataBinder overloads return null. InnerBrLookup maps
 * binding variable ids to names, and all four tables are filled once by static initializers and
 * only read after that.
 */
package com.gh.gamecenter;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.gh.gamecenter.databinding.ActivityAskColumnDetailBindingImpl;
import com.gh.gamecenter.databinding.ActivityBackgroundClipBindingImpl;
import com.gh.gamecenter.databinding.ActivityHelpDetailBindingImpl;
import com.gh.gamecenter.databinding.ActivityKaifuAddBindingImpl;
import com.gh.gamecenter.databinding.ActivityKaifuPatchBindingImpl;
import com.gh.gamecenter.databinding.ActivityPosterEditBindingImpl;
import com.gh.gamecenter.databinding.ActivityQuestionsEditBindingImpl;
import com.gh.gamecenter.databinding.ActivityRatingEditBindingImpl;
import com.gh.gamecenter.databinding.ActivityServersCalendarBindingImpl;
import com.gh.gamecenter.databinding.ActivityVideoEditorBindingImpl;
import com.gh.gamecenter.databinding.ActivityVideoGameBindingImpl;
import com.gh.gamecenter.databinding.ActivityVideoUplaodBindingImpl;
import com.gh.gamecenter.databinding.AmwayCommentItemBindingImpl;
import com.gh.gamecenter.databinding.AmwaySearchItemBindingImpl;
import com.gh.gamecenter.databinding.AnswerDraftItemBindingImpl;
import com.gh.gamecenter.databinding.ArticleDetailFourmTagItemBindingImpl;
import com.gh.gamecenter.databinding.AskColumnTagItemBindingImpl;
import com.gh.gamecenter.databinding.AskRecommendsConcernListItemBindingImpl;
import com.gh.gamecenter.databinding.AskRecommendsItemConcernBindingImpl;
import com.gh.gamecenter.databinding.AskRecommendsSubjectItemBindingImpl;
import com.gh.gamecenter.databinding.AskSearchQuestionItemBindingImpl;
import com.gh.gamecenter.databinding.AskSubjectItemBindingImpl;
import com.gh.gamecenter.databinding.AskSubjectTopItemBindingImpl;
import com.gh.gamecenter.databinding.AvatarBackgroundItemBindingImpl;
import com.gh.gamecenter.databinding.AvatarItemBindingImpl;
import com.gh.gamecenter.databinding.CatalogHeaderItemBindingImpl;
import com.gh.gamecenter.databinding.CatalogImageItemBindingImpl;
import com.gh.gamecenter.databinding.CatalogItemBindingImpl;
import com.gh.gamecenter.databinding.CatalogSubjectCollectionItemBindingImpl;
import com.gh.gamecenter.databinding.CatalogSubjectCollectionListItemBindingImpl;
import com.gh.gamecenter.databinding.CatalogSubjectGameItemBindingImpl;
import com.gh.gamecenter.databinding.CatalogSubjectItemBindingImpl;
import com.gh.gamecenter.databinding.CollectionComunityArticleItemBindingImpl;
import com.gh.gamecenter.databinding.CommunityAnswerItemBindingImpl;
import com.gh.gamecenter.databinding.CommunityArticleDraftItemBindingImpl;
import com.gh.gamecenter.databinding.CommunityFollowItemBindingImpl;
import com.gh.gamecenter.databinding.CommunityMyAnswerItemBindingImpl;
import com.gh.gamecenter.databinding.CommunityQuestionItemBindingImpl;
import com.gh.gamecenter.databinding.CommunitySearchColummItemBindingImpl;
import com.gh.gamecenter.databinding.CommunitySearchHistoryItemBindingImpl;
import com.gh.gamecenter.databinding.CommunitySearchHotItemBindingImpl;
import com.gh.gamecenter.databinding.CommunitySearchSpecialColummItemBindingImpl;
import com.gh.gamecenter.databinding.CommunitySelectOpenedHeadItemBindingImpl;
import com.gh.gamecenter.databinding.CommunitySelectOpenedItemBindingImpl;
import com.gh.gamecenter.databinding.DialogDownloadBindingImpl;
import com.gh.gamecenter.databinding.DialogDownloadLinkBindingImpl;
import com.gh.gamecenter.databinding.DialogOverseaConfirmationBindingImpl;
import com.gh.gamecenter.databinding.DialogReserveBindingImpl;
import com.gh.gamecenter.databinding.DialogReserveItemBindingImpl;
import com.gh.gamecenter.databinding.DialogServersCalendearDetailItemBindingImpl;
import com.gh.gamecenter.databinding.DialogUploadScheduleBindingImpl;
import com.gh.gamecenter.databinding.DialogWelcomeBindingImpl;
import com.gh.gamecenter.databinding.DownloadDialogInstalledItemBindingImpl;
import com.gh.gamecenter.databinding.DownloadDialogInstructionItemBindingImpl;
import com.gh.gamecenter.databinding.DownloadDialogItemBindingImpl;
import com.gh.gamecenter.databinding.DownloadDialogLinkItemBindingImpl;
import com.gh.gamecenter.databinding.DownloadDialogPlatformRequestItemBindingImpl;
import com.gh.gamecenter.databinding.DownloadDialogSectionItemBindingImpl;
import com.gh.gamecenter.databinding.EditorInsertDefaultItemBindingImpl;
import com.gh.gamecenter.databinding.FollowersOrFansItemBindingImpl;
import com.gh.gamecenter.databinding.ForumItemBindingImpl;
import com.gh.gamecenter.databinding.ForumMyFollowBindingImpl;
import com.gh.gamecenter.databinding.ForumSearchContentListBindingImpl;
import com.gh.gamecenter.databinding.ForumTopLinkItemBindingImpl;
import com.gh.gamecenter.databinding.FragmentAmwaySearchDefaultBindingImpl;
import com.gh.gamecenter.databinding.FragmentAnswerDetailBindingImpl;
import com.gh.gamecenter.databinding.FragmentAnswerEditBindingImpl;
import com.gh.gamecenter.databinding.FragmentAvatarBorderBindingImpl;
import com.gh.gamecenter.databinding.FragmentBackgroundPreviewBindingImpl;
import com.gh.gamecenter.databinding.FragmentForumDetailBindingImpl;
import com.gh.gamecenter.databinding.FragmentGameBindingImpl;
import com.gh.gamecenter.databinding.FragmentHelpContaierBindingImpl;
import com.gh.gamecenter.databinding.FragmentHomeBindingImpl;
import com.gh.gamecenter.databinding.FragmentPackageCheckBindingImpl;
import com.gh.gamecenter.databinding.FragmentPhotoPosterBindingImpl;
import com.gh.gamecenter.databinding.FragmentQaCategoryBindingImpl;
import com.gh.gamecenter.databinding.FragmentSearchDefaultBindingImpl;
import com.gh.gamecenter.databinding.FragmentVideoPosterBindingImpl;
import com.gh.gamecenter.databinding.GalleryVideoItemBindingImpl;
import com.gh.gamecenter.databinding.GameAttachItemBindingImpl;
import com.gh.gamecenter.databinding.GameCategoryItemBindingImpl;
import com.gh.gamecenter.databinding.GameColumnCollectionItemBindingImpl;
import com.gh.gamecenter.databinding.GameColumnCollectionListBindingImpl;
import com.gh.gamecenter.databinding.GameCommentLogItemBindingImpl;
import com.gh.gamecenter.databinding.GameDetailInfoBindingImpl;
import com.gh.gamecenter.databinding.GameGalleryItemBindingImpl;
import com.gh.gamecenter.databinding.GameGalleryListBindingImpl;
import com.gh.gamecenter.databinding.GameGallerySlideItemBindingImpl;
import com.gh.gamecenter.databinding.GameHeadItemBindingImpl;
import com.gh.gamecenter.databinding.GameHorizontalItemBindingImpl;
import com.gh.gamecenter.databinding.GameHorizontalListBindingImpl;
import com.gh.gamecenter.databinding.GameHorizontalSimpleItemBindingImpl;
import com.gh.gamecenter.databinding.GameImageItemBindingImpl;
import com.gh.gamecenter.databinding.GameImageSlideItemBindingImpl;
import com.gh.gamecenter.databinding.GameItemBindingImpl;
import com.gh.gamecenter.databinding.GameLatestServiceListBindingImpl;
import com.gh.gamecenter.databinding.GamePermissionDialogBindingImpl;
import com.gh.gamecenter.databinding.GamePermissionItemBindingImpl;
import com.gh.gamecenter.databinding.GamePluggableItemBindingImpl;
import com.gh.gamecenter.databinding.GameSubjectItemBindingImpl;
import com.gh.gamecenter.databinding.GameUpdateContentBindingImpl;
import com.gh.gamecenter.databinding.GameVerticalSlideItemBindingImpl;
import com.gh.gamecenter.databinding.GameViewpagerItemBindingImpl;
import com.gh.gamecenter.databinding.GamedetailItemAnswerBindingImpl;
import com.gh.gamecenter.databinding.GamedetailItemCommentsBindingImpl;
import com.gh.gamecenter.databinding.GamedetailItemCustomColumnBindingImpl;
import com.gh.gamecenter.databinding.GamedetailItemCustomColumnItemBindingImpl;
import com.gh.gamecenter.databinding.GamedetailItemDescNoticeBindingImpl;
import com.gh.gamecenter.databinding.GamedetailItemImageBindingImpl;
import com.gh.gamecenter.databinding.GamedetailItemRelatedVersionBindingImpl;
import com.gh.gamecenter.databinding.GamedetailItemServerBindingImpl;
import com.gh.gamecenter.databinding.GamedetailItemUpdateContentBindingImpl;
import com.gh.gamecenter.databinding.HelpCategoryItemBindingImpl;
import com.gh.gamecenter.databinding.HelpItemBindingImpl;
import com.gh.gamecenter.databinding.HelpQaCategoryItemBindingImpl;
import com.gh.gamecenter.databinding.HomeAmwayItemBindingImpl;
import com.gh.gamecenter.databinding.HomeAmwayListBindingImpl;
import com.gh.gamecenter.databinding.HomeDividerItemBindingImpl;
import com.gh.gamecenter.databinding.HomeGameItemBindingImpl;
import com.gh.gamecenter.databinding.HomeRecommendItemBindingImpl;
import com.gh.gamecenter.databinding.HomeSlideListBindingImpl;
import com.gh.gamecenter.databinding.HomeSlideListItemBindingImpl;
import com.gh.gamecenter.databinding.ImprintContentItemBindingImpl;
import com.gh.gamecenter.databinding.ItemArticleDetailCommentBindingImpl;
import com.gh.gamecenter.databinding.ItemArticleDetailCommentFooterBindingImpl;
import com.gh.gamecenter.databinding.ItemArticleDetailContentBindingImpl;
import com.gh.gamecenter.databinding.ItemAskFollowMoreBindingImpl;
import com.gh.gamecenter.databinding.ItemBlankDividerBindingImpl;
import com.gh.gamecenter.databinding.ItemCategoryBindingImpl;
import com.gh.gamecenter.databinding.ItemFollowedGameBindingImpl;
import com.gh.gamecenter.databinding.ItemForumFollowBindingImpl;
import com.gh.gamecenter.databinding.ItemGameDetailBigEventBindingImpl;
import com.gh.gamecenter.databinding.ItemGameDetailLatestServiceBindingImpl;
import com.gh.gamecenter.databinding.ItemGameDetailNewsBindingImpl;
import com.gh.gamecenter.databinding.ItemGameDetailRatingCommentBindingImpl;
import com.gh.gamecenter.databinding.ItemGameDetailRelatedVersionBindingImpl;
import com.gh.gamecenter.databinding.ItemGameInfoBindingImpl;
import com.gh.gamecenter.databinding.ItemGameLibaoBindingImpl;
import com.gh.gamecenter.databinding.ItemGameRaidersBindingImpl;
import com.gh.gamecenter.databinding.ItemHistoryApkBindingImpl;
import com.gh.gamecenter.databinding.ItemHomePlayedGameBindingImpl;
import com.gh.gamecenter.databinding.ItemMyGameRatingBindingImpl;
import com.gh.gamecenter.databinding.ItemPlayedGameBindingImpl;
import com.gh.gamecenter.databinding.ItemUserCommentHistoryBindingImpl;
import com.gh.gamecenter.databinding.ItemVideoDataChartBindingImpl;
import com.gh.gamecenter.databinding.ItemVideoDataOverviewBindingImpl;
import com.gh.gamecenter.databinding.ItemWithinGameGallerySlideBindingImpl;
import com.gh.gamecenter.databinding.KaifuAddItemBindingImpl;
import com.gh.gamecenter.databinding.KaifuDetailItemRowBindingImpl;
import com.gh.gamecenter.databinding.LayoutVideoDetailSurfaceBindingImpl;
import com.gh.gamecenter.databinding.MessageItemBindingImpl;
import com.gh.gamecenter.databinding.MessageItemTopBindingImpl;
import com.gh.gamecenter.databinding.ModeratorListItemBindingImpl;
import com.gh.gamecenter.databinding.PackageCheckItemBindingImpl;
import com.gh.gamecenter.databinding.PersonalHomeItemBindingImpl;
import com.gh.gamecenter.databinding.PersonalHomeRatingBindingImpl;
import com.gh.gamecenter.databinding.PhotoPosterItemBindingImpl;
import com.gh.gamecenter.databinding.PieceArticleBottomBindingImpl;
import com.gh.gamecenter.databinding.PieceArticleDetailCommentFilterBindingImpl;
import com.gh.gamecenter.databinding.PieceCommunityVoteAndCommentBindingImpl;
import com.gh.gamecenter.databinding.PieceDiscoverItemBindingImpl;
import com.gh.gamecenter.databinding.PrivacyItemBindingImpl;
import com.gh.gamecenter.databinding.QuestionEditTitleSearchItemBindingImpl;
import com.gh.gamecenter.databinding.QuestionHistoryItemBindingImpl;
import com.gh.gamecenter.databinding.QuestioninviteHeaderItemBindingImpl;
import com.gh.gamecenter.databinding.QuestionsHistoryDetailBindingImpl;
import com.gh.gamecenter.databinding.RatingCommentItemBindingImpl;
import com.gh.gamecenter.databinding.RatingItemBindingImpl;
import com.gh.gamecenter.databinding.RatingReplyHeadItemBindingImpl;
import com.gh.gamecenter.databinding.RatingReplyItemBindingImpl;
import com.gh.gamecenter.databinding.ReuseLoadingBindingImpl;
import com.gh.gamecenter.databinding.ReuseNoConnectionBindingImpl;
import com.gh.gamecenter.databinding.ReuseNodataSkipBindingImpl;
import com.gh.gamecenter.databinding.ReuseNoneDataBindingImpl;
import com.gh.gamecenter.databinding.ReuseToolbarBindingImpl;
import com.gh.gamecenter.databinding.SearchDefaultHotItemBindingImpl;
import com.gh.gamecenter.databinding.SearchGameFooterBindingImpl;
import com.gh.gamecenter.databinding.SearchGameIndexItemBindingImpl;
import com.gh.gamecenter.databinding.SimulatorGameItemBindingImpl;
import com.gh.gamecenter.databinding.StairsCommentItemBindingImpl;
import com.gh.gamecenter.databinding.SubCatalogItemBindingImpl;
import com.gh.gamecenter.databinding.UserHomeAmwayItemBindingImpl;
import com.gh.gamecenter.databinding.UserSearchListItemBindingImpl;
import com.gh.gamecenter.databinding.VideoDraftItemBindingImpl;
import com.gh.gamecenter.databinding.VideoItemBindingImpl;
import com.gh.gamecenter.databinding.VideoLabelItemBindingImpl;
import com.gh.gamecenter.databinding.VideoNewItemBindingImpl;
import com.gh.gamecenter.databinding.VideoPosterPreviewItemBindingImpl;
import com.gh.gamecenter.databinding.VideoStatusItemBindingImpl;
import com.gh.gamecenter.databinding.VideoVerifyItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Overrides the lookups of the library's DataBinderMapper and keeps no instance state, so every
 * instance answers from the same static tables. Each tag literal has the form "layout/" + layout
 * name + "_0". The same literal appears twice per layout, once in a switch case and once as a key
 * of InnerLayoutIdLookup.sKeys. If a layout is renamed in one place but not the other, getLayoutId
 * and getDataBinder disagree about it.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keys are the app's R.layout resource ids and values are this class's local numbers 1 to 190.
   * The 190 passed to the constructor is only an initial capacity, and it equals the entry count,
   * so filling the array needs no growth. SparseIntArray keeps its keys sorted and finds them by
   * binary search, which takes about eight comparisons for 190 entries. It stores plain ints with
   * no boxing.
   */
  private static final SparseIntArray layoutIdMap = new SparseIntArray(190);

  static {
    // Local numbers start at 1, never 0, because SparseIntArray.get returns 0 for a key it does
    // not hold, and getDataBinder reads 0 as "not one of these layouts". A layout given the number
    // 0 could never be reached: its lookup would look like a miss and the method would return
    // null. Each number here must equal the case label whose literal names the same layout, so
    // activity_ask_column_detail maps to 1 and case 1 checks
    // "layout/activity_ask_column_detail_0".
    layoutIdMap.put(com.steam.app.R.layout.activity_ask_column_detail, 1);
    layoutIdMap.put(com.steam.app.R.layout.activity_background_clip, 2);
    layoutIdMap.put(com.steam.app.R.layout.activity_help_detail, 3);
    layoutIdMap.put(com.steam.app.R.layout.activity_kaifu_add, 4);
    layoutIdMap.put(com.steam.app.R.layout.activity_kaifu_patch, 5);
    layoutIdMap.put(com.steam.app.R.layout.activity_poster_edit, 6);
    layoutIdMap.put(com.steam.app.R.layout.activity_questions_edit, 7);
    layoutIdMap.put(com.steam.app.R.layout.activity_rating_edit, 8);
    layoutIdMap.put(com.steam.app.R.layout.activity_servers_calendar, 9);
    layoutIdMap.put(com.steam.app.R.layout.activity_video_editor, 10);
    layoutIdMap.put(com.steam.app.R.layout.activity_video_game, 11);
    layoutIdMap.put(com.steam.app.R.layout.activity_video_uplaod, 12);
    layoutIdMap.put(com.steam.app.R.layout.amway_comment_item, 13);
    layoutIdMap.put(com.steam.app.R.layout.amway_search_item, 14);
    layoutIdMap.put(com.steam.app.R.layout.answer_draft_item, 15);
    layoutIdMap.put(com.steam.app.R.layout.article_detail_fourm_tag_item, 16);
    layoutIdMap.put(com.steam.app.R.layout.ask_column_tag_item, 17);
    layoutIdMap.put(com.steam.app.R.layout.ask_recommends_concern_list_item, 18);
    layoutIdMap.put(com.steam.app.R.layout.ask_recommends_item_concern, 19);
    layoutIdMap.put(com.steam.app.R.layout.ask_recommends_subject_item, 20);
    layoutIdMap.put(com.steam.app.R.layout.ask_search_question_item, 21);
    layoutIdMap.put(com.steam.app.R.layout.ask_subject_item, 22);
    layoutIdMap.put(com.steam.app.R.layout.ask_subject_top_item, 23);
    layoutIdMap.put(com.steam.app.R.layout.avatar_background_item, 24);
    layoutIdMap.put(com.steam.app.R.layout.avatar_item, 25);
    layoutIdMap.put(com.steam.app.R.layout.catalog_header_item, 26);
    layoutIdMap.put(com.steam.app.R.layout.catalog_image_item, 27);
    layoutIdMap.put(com.steam.app.R.layout.catalog_item, 28);
    layoutIdMap.put(com.steam.app.R.layout.catalog_subject_collection_item, 29);
    layoutIdMap.put(com.steam.app.R.layout.catalog_subject_collection_list_item, 30);
    layoutIdMap.put(com.steam.app.R.layout.catalog_subject_game_item, 31);
    layoutIdMap.put(com.steam.app.R.layout.catalog_subject_item, 32);
    layoutIdMap.put(com.steam.app.R.layout.collection_comunity_article_item, 33);
    layoutIdMap.put(com.steam.app.R.layout.community_answer_item, 34);
    layoutIdMap.put(com.steam.app.R.layout.community_article_draft_item, 35);
    layoutIdMap.put(com.steam.app.R.layout.community_follow_item, 36);
    layoutIdMap.put(com.steam.app.R.layout.community_my_answer_item, 37);
    layoutIdMap.put(com.steam.app.R.layout.community_question_item, 38);
    layoutIdMap.put(com.steam.app.R.layout.community_search_columm_item, 39);
    layoutIdMap.put(com.steam.app.R.layout.community_search_history_item, 40);
    layoutIdMap.put(com.steam.app.R.layout.community_search_hot_item, 41);
    layoutIdMap.put(com.steam.app.R.layout.community_search_special_columm_item, 42);
    layoutIdMap.put(com.steam.app.R.layout.community_select_opened_head_item, 43);
    layoutIdMap.put(com.steam.app.R.layout.community_select_opened_item, 44);
    // dialog_download (45) and dialog_download_link (46) are separate layouts with separate
    // numbers. The shared start of their names matters nowhere in dispatch, because the switch
    // selects by number and each case then compares the whole tag string.
    layoutIdMap.put(com.steam.app.R.layout.dialog_download, 45);
    layoutIdMap.put(com.steam.app.R.layout.dialog_download_link, 46);
    layoutIdMap.put(com.steam.app.R.layout.dialog_oversea_confirmation, 47);
    layoutIdMap.put(com.steam.app.R.layout.dialog_reserve, 48);
    layoutIdMap.put(com.steam.app.R.layout.dialog_reserve_item, 49);
    layoutIdMap.put(com.steam.app.R.layout.dialog_servers_calendear_detail_item, 50);
    layoutIdMap.put(com.steam.app.R.layout.dialog_upload_schedule, 51);
    layoutIdMap.put(com.steam.app.R.layout.dialog_welcome, 52);
    layoutIdMap.put(com.steam.app.R.layout.download_dialog_installed_item, 53);
    layoutIdMap.put(com.steam.app.R.layout.download_dialog_instruction_item, 54);
    layoutIdMap.put(com.steam.app.R.layout.download_dialog_item, 55);
    layoutIdMap.put(com.steam.app.R.layout.download_dialog_link_item, 56);
    layoutIdMap.put(com.steam.app.R.layout.download_dialog_platform_request_item, 57);
    layoutIdMap.put(com.steam.app.R.layout.download_dialog_section_item, 58);
    layoutIdMap.put(com.steam.app.R.layout.editor_insert_default_item, 59);
    layoutIdMap.put(com.steam.app.R.layout.followers_or_fans_item, 60);
    layoutIdMap.put(com.steam.app.R.layout.forum_item, 61);
    layoutIdMap.put(com.steam.app.R.layout.forum_my_follow, 62);
    layoutIdMap.put(com.steam.app.R.layout.forum_search_content_list, 63);
    layoutIdMap.put(com.steam.app.R.layout.forum_top_link_item, 64);
    layoutIdMap.put(com.steam.app.R.layout.fragment_amway_search_default, 65);
    layoutIdMap.put(com.steam.app.R.layout.fragment_answer_detail, 66);
    layoutIdMap.put(com.steam.app.R.layout.fragment_answer_edit, 67);
    layoutIdMap.put(com.steam.app.R.layout.fragment_avatar_border, 68);
    layoutIdMap.put(com.steam.app.R.layout.fragment_background_preview, 69);
    layoutIdMap.put(com.steam.app.R.layout.fragment_forum_detail, 70);
    layoutIdMap.put(com.steam.app.R.layout.fragment_game, 71);
    layoutIdMap.put(com.steam.app.R.layout.fragment_help_contaier, 72);
    layoutIdMap.put(com.steam.app.R.layout.fragment_home, 73);
    layoutIdMap.put(com.steam.app.R.layout.fragment_package_check, 74);
    layoutIdMap.put(com.steam.app.R.layout.fragment_photo_poster, 75);
    layoutIdMap.put(com.steam.app.R.layout.fragment_qa_category, 76);
    layoutIdMap.put(com.steam.app.R.layout.fragment_search_default, 77);
    layoutIdMap.put(com.steam.app.R.layout.fragment_video_poster, 78);
    layoutIdMap.put(com.steam.app.R.layout.gallery_video_item, 79);
    layoutIdMap.put(com.steam.app.R.layout.game_attach_item, 80);
    layoutIdMap.put(com.steam.app.R.layout.game_category_item, 81);
    layoutIdMap.put(com.steam.app.R.layout.game_column_collection_item, 82);
    layoutIdMap.put(com.steam.app.R.layout.game_column_collection_list, 83);
    layoutIdMap.put(com.steam.app.R.layout.game_comment_log_item, 84);
    layoutIdMap.put(com.steam.app.R.layout.game_detail_info, 85);
    layoutIdMap.put(com.steam.app.R.layout.game_gallery_item, 86);
    layoutIdMap.put(com.steam.app.R.layout.game_gallery_list, 87);
    layoutIdMap.put(com.steam.app.R.layout.game_gallery_slide_item, 88);
    layoutIdMap.put(com.steam.app.R.layout.game_head_item, 89);
    layoutIdMap.put(com.steam.app.R.layout.game_horizontal_item, 90);
    layoutIdMap.put(com.steam.app.R.layout.game_horizontal_list, 91);
    layoutIdMap.put(com.steam.app.R.layout.game_horizontal_simple_item, 92);
    layoutIdMap.put(com.steam.app.R.layout.game_image_item, 93);
    layoutIdMap.put(com.steam.app.R.layout.game_image_slide_item, 94);
    layoutIdMap.put(com.steam.app.R.layout.game_item, 95);
    layoutIdMap.put(com.steam.app.R.layout.game_latest_service_list, 96);
    layoutIdMap.put(com.steam.app.R.layout.game_permission_dialog, 97);
    layoutIdMap.put(com.steam.app.R.layout.game_permission_item, 98);
    layoutIdMap.put(com.steam.app.R.layout.game_pluggable_item, 99);
    layoutIdMap.put(com.steam.app.R.layout.game_subject_item, 100);
    layoutIdMap.put(com.steam.app.R.layout.game_update_content, 101);
    layoutIdMap.put(com.steam.app.R.layout.game_vertical_slide_item, 102);
    layoutIdMap.put(com.steam.app.R.layout.game_viewpager_item, 103);
    // The numbers follow the alphabetical order of layout names. That is why the gamedetail_*
    // layouts (104 onward) come after every game_* layout: '_' sorts before 'd'. The order has no
    // effect at run time, since SparseIntArray sorts by resource id and not by the stored number.
    // It only lets a reader line this table up with the switch and with InnerLayoutIdLookup.
    layoutIdMap.put(com.steam.app.R.layout.gamedetail_item_answer, 104);
    layoutIdMap.put(com.steam.app.R.layout.gamedetail_item_comments, 105);
    layoutIdMap.put(com.steam.app.R.layout.gamedetail_item_custom_column, 106);
    layoutIdMap.put(com.steam.app.R.layout.gamedetail_item_custom_column_item, 107);
    layoutIdMap.put(com.steam.app.R.layout.gamedetail_item_desc_notice, 108);
    layoutIdMap.put(com.steam.app.R.layout.gamedetail_item_image, 109);
    layoutIdMap.put(com.steam.app.R.layout.gamedetail_item_related_version, 110);
    layoutIdMap.put(com.steam.app.R.layout.gamedetail_item_server, 111);
    layoutIdMap.put(com.steam.app.R.layout.gamedetail_item_update_content, 112);
    layoutIdMap.put(com.steam.app.R.layout.help_category_item, 113);
    layoutIdMap.put(com.steam.app.R.layout.help_item, 114);
    layoutIdMap.put(com.steam.app.R.layout.help_qa_category_item, 115);
    layoutIdMap.put(com.steam.app.R.layout.home_amway_item, 116);
    layoutIdMap.put(com.steam.app.R.layout.home_amway_list, 117);
    layoutIdMap.put(com.steam.app.R.layout.home_divider_item, 118);
    layoutIdMap.put(com.steam.app.R.layout.home_game_item, 119);
    layoutIdMap.put(com.steam.app.R.layout.home_recommend_item, 120);
    layoutIdMap.put(com.steam.app.R.layout.home_slide_list, 121);
    layoutIdMap.put(com.steam.app.R.layout.home_slide_list_item, 122);
    layoutIdMap.put(com.steam.app.R.layout.imprint_content_item, 123);
    layoutIdMap.put(com.steam.app.R.layout.item_article_detail_comment, 124);
    layoutIdMap.put(com.steam.app.R.layout.item_article_detail_comment_footer, 125);
    layoutIdMap.put(com.steam.app.R.layout.item_article_detail_content, 126);
    layoutIdMap.put(com.steam.app.R.layout.item_ask_follow_more, 127);
    layoutIdMap.put(com.steam.app.R.layout.item_blank_divider, 128);
    layoutIdMap.put(com.steam.app.R.layout.item_category, 129);
    layoutIdMap.put(com.steam.app.R.layout.item_followed_game, 130);
    layoutIdMap.put(com.steam.app.R.layout.item_forum_follow, 131);
    layoutIdMap.put(com.steam.app.R.layout.item_game_detail_big_event, 132);
    layoutIdMap.put(com.steam.app.R.layout.item_game_detail_latest_service, 133);
    layoutIdMap.put(com.steam.app.R.layout.item_game_detail_news, 134);
    layoutIdMap.put(com.steam.app.R.layout.item_game_detail_rating_comment, 135);
    layoutIdMap.put(com.steam.app.R.layout.item_game_detail_related_version, 136);
    layoutIdMap.put(com.steam.app.R.layout.item_game_info, 137);
    layoutIdMap.put(com.steam.app.R.layout.item_game_libao, 138);
    layoutIdMap.put(com.steam.app.R.layout.item_game_raiders, 139);
    layoutIdMap.put(com.steam.app.R.layout.item_history_apk, 140);
    layoutIdMap.put(com.steam.app.R.layout.item_home_played_game, 141);
    layoutIdMap.put(com.steam.app.R.layout.item_my_game_rating, 142);
    layoutIdMap.put(com.steam.app.R.layout.item_played_game, 143);
    layoutIdMap.put(com.steam.app.R.layout.item_user_comment_history, 144);
    layoutIdMap.put(com.steam.app.R.layout.item_video_data_chart, 145);
    layoutIdMap.put(com.steam.app.R.layout.item_video_data_overview, 146);
    layoutIdMap.put(com.steam.app.R.layout.item_within_game_gallery_slide, 147);
    layoutIdMap.put(com.steam.app.R.layout.kaifu_add_item, 148);
    layoutIdMap.put(com.steam.app.R.layout.kaifu_detail_item_row, 149);
    layoutIdMap.put(com.steam.app.R.layout.layout_video_detail_surface, 150);
    layoutIdMap.put(com.steam.app.R.layout.message_item, 151);
    layoutIdMap.put(com.steam.app.R.layout.message_item_top, 152);
    layoutIdMap.put(com.steam.app.R.layout.moderator_list_item, 153);
    layoutIdMap.put(com.steam.app.R.layout.package_check_item, 154);
    layoutIdMap.put(com.steam.app.R.layout.personal_home_item, 155);
    layoutIdMap.put(com.steam.app.R.layout.personal_home_rating, 156);
    layoutIdMap.put(com.steam.app.R.layout.photo_poster_item, 157);
    layoutIdMap.put(com.steam.app.R.layout.piece_article_bottom, 158);
    layoutIdMap.put(com.steam.app.R.layout.piece_article_detail_comment_filter, 159);
    layoutIdMap.put(com.steam.app.R.layout.piece_community_vote_and_comment, 160);
    layoutIdMap.put(com.steam.app.R.layout.piece_discover_item, 161);
    layoutIdMap.put(com.steam.app.R.layout.privacy_item, 162);
    layoutIdMap.put(com.steam.app.R.layout.question_edit_title_search_item, 163);
    layoutIdMap.put(com.steam.app.R.layout.question_history_item, 164);
    layoutIdMap.put(com.steam.app.R.layout.questioninvite_header_item, 165);
    layoutIdMap.put(com.steam.app.R.layout.questions_history_detail, 166);
    layoutIdMap.put(com.steam.app.R.layout.rating_comment_item, 167);
    layoutIdMap.put(com.steam.app.R.layout.rating_item, 168);
    layoutIdMap.put(com.steam.app.R.layout.rating_reply_head_item, 169);
    layoutIdMap.put(com.steam.app.R.layout.rating_reply_item, 170);
    layoutIdMap.put(com.steam.app.R.layout.reuse_loading, 171);
    layoutIdMap.put(com.steam.app.R.layout.reuse_no_connection, 172);
    layoutIdMap.put(com.steam.app.R.layout.reuse_nodata_skip, 173);
    layoutIdMap.put(com.steam.app.R.layout.reuse_none_data, 174);
    layoutIdMap.put(com.steam.app.R.layout.reuse_toolbar, 175);
    layoutIdMap.put(com.steam.app.R.layout.search_default_hot_item, 176);
    layoutIdMap.put(com.steam.app.R.layout.search_game_footer, 177);
    layoutIdMap.put(com.steam.app.R.layout.search_game_index_item, 178);
    layoutIdMap.put(com.steam.app.R.layout.simulator_game_item, 179);
    layoutIdMap.put(com.steam.app.R.layout.stairs_comment_item, 180);
    layoutIdMap.put(com.steam.app.R.layout.sub_catalog_item, 181);
    layoutIdMap.put(com.steam.app.R.layout.user_home_amway_item, 182);
    layoutIdMap.put(com.steam.app.R.layout.user_search_list_item, 183);
    layoutIdMap.put(com.steam.app.R.layout.video_draft_item, 184);
    layoutIdMap.put(com.steam.app.R.layout.video_item, 185);
    layoutIdMap.put(com.steam.app.R.layout.video_label_item, 186);
    layoutIdMap.put(com.steam.app.R.layout.video_new_item, 187);
    layoutIdMap.put(com.steam.app.R.layout.video_poster_preview_item, 188);
    layoutIdMap.put(com.steam.app.R.layout.video_status_item, 189);
    // The last entry holds 190, the highest local number and the size hint above. A new layout
    // needs an unused number, a matching case in getDataBinder and a key in
    // InnerLayoutIdLookup.sKeys. If two resource ids got the same number, both would reach one
    // case, and the one whose tag does not match would throw IllegalArgumentException. Putting the
    // same resource id twice keeps only the later number, since put replaces an existing key.
    layoutIdMap.put(com.steam.app.R.layout.video_verify_item, 190);
  }

  /**
   * Turns an inflated root view into its binding object in three steps. The resource id is
   * translated to a local number, the view's tag is checked against the one literal that layout
   * accepts, and only on a match is the binding class constructed. The result is null only for a
   * layout id this mapper does not hold. For a known layout the method either returns a new
   * binding or throws, so null never means a failed construction.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id that was not put in the static block, for example one belonging to another
    // module's mapper, gives 0 here. Such a call goes straight to the final return null without
    // reading the view's tag.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    // layoutIdMap holds only the values 1 to 190, so every number that passes this test has a case
    // below.
    if(localizedLayoutId > 0) {
      // The tag is read once and shared by the null test and by whichever case runs. view must be
      // non-null for any known layout, because getTag is called on it before anything else. For an
      // unknown layout the view is never touched.
      final Object tag = view.getTag();
      // A known layout whose root view has no tag is reported here with RuntimeException, before
      // the switch. So for all 190 layouts a null tag gives this error and never the
      // IllegalArgumentException of a case. An unknown layout needs no tag at all.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch has one case for each number from 1 to 190 and no default. Each case compares
      // the tag with a single literal and then either returns a new binding or throws. No case
      // falls through into the next, and for a known layout control never reaches the end of the
      // switch.
      switch(localizedLayoutId) {
        case  1: {
          // Worked path: the resource id of activity_ask_column_detail gives 1 from layoutIdMap,
          // so this case runs. A view tagged "layout/activity_ask_column_detail_0" gets a new
          // ActivityAskColumnDetailBindingImpl, and any other non-null tag reaches the throw
          // below. The literal is the receiver of equals, so any tag type works: an Integer or
          // another non-String tag simply compares unequal.
          if ("layout/activity_ask_column_detail_0".equals(tag)) {
            // component is handed to the constructor without being read in this method, so the
            // method puts no condition on it of its own. The view passed on is the same object
            // whose tag was just checked. Each call builds a new binding, because nothing here
            // caches bindings per view or per layout.
            return new ActivityAskColumnDetailBindingImpl(component, view);
          }
          // The message names the expected layout and appends the tag that was found, turned into
          // text by string concatenation. A view carrying another layout's tag, such as
          // "layout/activity_help_detail_0", therefore shows both names in one line. The tag
          // cannot be null here, because that case was handled before the switch.
          throw new IllegalArgumentException("The tag for activity_ask_column_detail is invalid. Received: " + tag);
        }
        case  2: {
          // A view tagged with another layout's literal fails this check, and so does one tagged
          // "layout/activity_background_clip_1". Every literal in this class ends in _0, both in
          // the switch and among the keys of InnerLayoutIdLookup.sKeys, so no other suffix is
          // accepted anywhere.
          if ("layout/activity_background_clip_0".equals(tag)) {
            return new ActivityBackgroundClipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_background_clip is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/activity_help_detail_0".equals(tag)) {
            return new ActivityHelpDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_help_detail is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/activity_kaifu_add_0".equals(tag)) {
            return new ActivityKaifuAddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_kaifu_add is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/activity_kaifu_patch_0".equals(tag)) {
            return new ActivityKaifuPatchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_kaifu_patch is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/activity_poster_edit_0".equals(tag)) {
            return new ActivityPosterEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_poster_edit is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/activity_questions_edit_0".equals(tag)) {
            return new ActivityQuestionsEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_questions_edit is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/activity_rating_edit_0".equals(tag)) {
            return new ActivityRatingEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_rating_edit is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/activity_servers_calendar_0".equals(tag)) {
            return new ActivityServersCalendarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_servers_calendar is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/activity_video_editor_0".equals(tag)) {
            return new ActivityVideoEditorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_editor is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/activity_video_game_0".equals(tag)) {
            return new ActivityVideoGameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_game is invalid. Received: " + tag);
        }
        case  12: {
          // The literal must match the layout's resource name letter for letter, here
          // activity_video_uplaod, because equals is exact and case-sensitive. The same spelling
          // appears in layoutIdMap, in this literal, in the message below and in
          // InnerLayoutIdLookup.sKeys. Changing only one of them makes a correctly tagged view
          // fail this check.
          if ("layout/activity_video_uplaod_0".equals(tag)) {
            return new ActivityVideoUplaodBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_uplaod is invalid. Received: " + tag);
        }
        case  13: {
          if ("layout/amway_comment_item_0".equals(tag)) {
            return new AmwayCommentItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for amway_comment_item is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/amway_search_item_0".equals(tag)) {
            return new AmwaySearchItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for amway_search_item is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/answer_draft_item_0".equals(tag)) {
            return new AnswerDraftItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for answer_draft_item is invalid. Received: " + tag);
        }
        case  16: {
          if ("layout/article_detail_fourm_tag_item_0".equals(tag)) {
            return new ArticleDetailFourmTagItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for article_detail_fourm_tag_item is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/ask_column_tag_item_0".equals(tag)) {
            return new AskColumnTagItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ask_column_tag_item is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/ask_recommends_concern_list_item_0".equals(tag)) {
            return new AskRecommendsConcernListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ask_recommends_concern_list_item is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/ask_recommends_item_concern_0".equals(tag)) {
            return new AskRecommendsItemConcernBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ask_recommends_item_concern is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/ask_recommends_subject_item_0".equals(tag)) {
            return new AskRecommendsSubjectItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ask_recommends_subject_item is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/ask_search_question_item_0".equals(tag)) {
            return new AskSearchQuestionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ask_search_question_item is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/ask_subject_item_0".equals(tag)) {
            return new AskSubjectItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ask_subject_item is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/ask_subject_top_item_0".equals(tag)) {
            return new AskSubjectTopItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for ask_subject_top_item is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/avatar_background_item_0".equals(tag)) {
            return new AvatarBackgroundItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for avatar_background_item is invalid. Received: " + tag);
        }
        // avatar_background_item (24) and avatar_item (25) share their first and last words. A tag
        // of one never equals the literal of the other, so each view can only bind through its own
        // case.
        case  25: {
          if ("layout/avatar_item_0".equals(tag)) {
            return new AvatarItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for avatar_item is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/catalog_header_item_0".equals(tag)) {
            return new CatalogHeaderItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for catalog_header_item is invalid. Received: " + tag);
        }
        case  27: {
          if ("layout/catalog_image_item_0".equals(tag)) {
            return new CatalogImageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for catalog_image_item is invalid. Received: " + tag);
        }
        case  28: {
          if ("layout/catalog_item_0".equals(tag)) {
            return new CatalogItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for catalog_item is invalid. Received: " + tag);
        }
        case  29: {
          if ("layout/catalog_subject_collection_item_0".equals(tag)) {
            return new CatalogSubjectCollectionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for catalog_subject_collection_item is invalid. Received: " + tag);
        }
        case  30: {
          // catalog_subject_collection_item (29) and catalog_subject_collection_list_item (30)
          // differ only by an inserted list_. Because the check is whole-string equality, a view
          // tagged "layout/catalog_subject_collection_list_item_0" that reached case 29 would
          // throw rather than bind. Each resource id therefore has to land on its own number.
          if ("layout/catalog_subject_collection_list_item_0".equals(tag)) {
            return new CatalogSubjectCollectionListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for catalog_subject_collection_list_item is invalid. Received: " + tag);
        }
        case  31: {
          if ("layout/catalog_subject_game_item_0".equals(tag)) {
            return new CatalogSubjectGameItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for catalog_subject_game_item is invalid. Received: " + tag);
        }
        case  32: {
          if ("layout/catalog_subject_item_0".equals(tag)) {
            return new CatalogSubjectItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for catalog_subject_item is invalid. Received: " + tag);
        }
        case  33: {
          if ("layout/collection_comunity_article_item_0".equals(tag)) {
            return new CollectionComunityArticleItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for collection_comunity_article_item is invalid. Received: " + tag);
        }
        case  34: {
          // The eleven community_* layouts (34 to 44) each get their own case. The shared prefix
          // plays no part in dispatch: the number from layoutIdMap picks the case, and the full
          // literal must then match.
          if ("layout/community_answer_item_0".equals(tag)) {
            return new CommunityAnswerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for community_answer_item is invalid. Received: " + tag);
        }
        case  35: {
          if ("layout/community_article_draft_item_0".equals(tag)) {
            return new CommunityArticleDraftItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for community_article_draft_item is invalid. Received: " + tag);
        }
        case  36: {
          if ("layout/community_follow_item_0".equals(tag)) {
            return new CommunityFollowItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for community_follow_item is invalid. Received: " + tag);
        }
        case  37: {
          if ("layout/community_my_answer_item_0".equals(tag)) {
            return new CommunityMyAnswerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for community_my_answer_item is invalid. Received: " + tag);
        }
        case  38: {
          if ("layout/community_question_item_0".equals(tag)) {
            return new CommunityQuestionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for community_question_item is invalid. Received: " + tag);
        }
        case  39: {
          if ("layout/community_search_columm_item_0".equals(tag)) {
            return new CommunitySearchColummItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for community_search_columm_item is invalid. Received: " + tag);
        }
        case  40: {
          if ("layout/community_search_history_item_0".equals(tag)) {
            return new CommunitySearchHistoryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for community_search_history_item is invalid. Received: " + tag);
        }
        case  41: {
          if ("layout/community_search_hot_item_0".equals(tag)) {
            return new CommunitySearchHotItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for community_search_hot_item is invalid. Received: " + tag);
        }
        case  42: {
          if ("layout/community_search_special_columm_item_0".equals(tag)) {
            return new CommunitySearchSpecialColummItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for community_search_special_columm_item is invalid. Received: " + tag);
        }
        case  43: {
          if ("layout/community_select_opened_head_item_0".equals(tag)) {
            return new CommunitySelectOpenedHeadItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for community_select_opened_head_item is invalid. Received: " + tag);
        }
        case  44: {
          if ("layout/community_select_opened_item_0".equals(tag)) {
            return new CommunitySelectOpenedItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for community_select_opened_item is invalid. Received: " + tag);
        }
        case  45: {
          if ("layout/dialog_download_0".equals(tag)) {
            return new DialogDownloadBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_download is invalid. Received: " + tag);
        }
        case  46: {
          // dialog_download_link (46) starts with the whole name of dialog_download (45). A view
          // tagged "layout/dialog_download_0" therefore cannot pass this case, and the reverse
          // also holds, since equals compares the strings in full, including the _0 ending.
          if ("layout/dialog_download_link_0".equals(tag)) {
            return new DialogDownloadLinkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_download_link is invalid. Received: " + tag);
        }
        case  47: {
          if ("layout/dialog_oversea_confirmation_0".equals(tag)) {
            return new DialogOverseaConfirmationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_oversea_confirmation is invalid. Received: " + tag);
        }
        case  48: {
          if ("layout/dialog_reserve_0".equals(tag)) {
            return new DialogReserveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_reserve is invalid. Received: " + tag);
        }
        case  49: {
          if ("layout/dialog_reserve_item_0".equals(tag)) {
            return new DialogReserveItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_reserve_item is invalid. Received: " + tag);
        }
        case  50: {
          if ("layout/dialog_servers_calendear_detail_item_0".equals(tag)) {
            return new DialogServersCalendearDetailItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_servers_calendear_detail_item is invalid. Received: " + tag);
        }
        case  51: {
          if ("layout/dialog_upload_schedule_0".equals(tag)) {
            return new DialogUploadScheduleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_upload_schedule is invalid. Received: " + tag);
        }
        case  52: {
          if ("layout/dialog_welcome_0".equals(tag)) {
            return new DialogWelcomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_welcome is invalid. Received: " + tag);
        }
        case  53: {
          // download_dialog_* (53 to 58) and dialog_download (45) use the same two words in the
          // opposite order. They are different layouts with different literals, numbers and
          // binding classes, and nothing in this method relates them.
          if ("layout/download_dialog_installed_item_0".equals(tag)) {
            return new DownloadDialogInstalledItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for download_dialog_installed_item is invalid. Received: " + tag);
        }
        case  54: {
          if ("layout/download_dialog_instruction_item_0".equals(tag)) {
            return new DownloadDialogInstructionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for download_dialog_instruction_item is invalid. Received: " + tag);
        }
        case  55: {
          if ("layout/download_dialog_item_0".equals(tag)) {
            return new DownloadDialogItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for download_dialog_item is invalid. Received: " + tag);
        }
        case  56: {
          if ("layout/download_dialog_link_item_0".equals(tag)) {
            return new DownloadDialogLinkItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for download_dialog_link_item is invalid. Received: " + tag);
        }
        case  57: {
          if ("layout/download_dialog_platform_request_item_0".equals(tag)) {
            return new DownloadDialogPlatformRequestItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for download_dialog_platform_request_item is invalid. Received: " + tag);
        }
        case  58: {
          if ("layout/download_dialog_section_item_0".equals(tag)) {
            return new DownloadDialogSectionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for download_dialog_section_item is invalid. Received: " + tag);
        }
        case  59: {
          if ("layout/editor_insert_default_item_0".equals(tag)) {
            return new EditorInsertDefaultItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for editor_insert_default_item is invalid. Received: " + tag);
        }
        case  60: {
          if ("layout/followers_or_fans_item_0".equals(tag)) {
            return new FollowersOrFansItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for followers_or_fans_item is invalid. Received: " + tag);
        }
        case  61: {
          if ("layout/forum_item_0".equals(tag)) {
            return new ForumItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for forum_item is invalid. Received: " + tag);
        }
        case  62: {
          if ("layout/forum_my_follow_0".equals(tag)) {
            return new ForumMyFollowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for forum_my_follow is invalid. Received: " + tag);
        }
        case  63: {
          if ("layout/forum_search_content_list_0".equals(tag)) {
            return new ForumSearchContentListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for forum_search_content_list is invalid. Received: " + tag);
        }
        case  64: {
          if ("layout/forum_top_link_item_0".equals(tag)) {
            return new ForumTopLinkItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for forum_top_link_item is invalid. Received: " + tag);
        }
        case  65: {
          // The fourteen fragment_* layouts (65 to 78) go through the same check as the list-row
          // layouts. Nothing here treats a fragment's root view differently; only the literal and
          // the constructed class change from case to case.
          if ("layout/fragment_amway_search_default_0".equals(tag)) {
            return new FragmentAmwaySearchDefaultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_amway_search_default is invalid. Received: " + tag);
        }
        case  66: {
          if ("layout/fragment_answer_detail_0".equals(tag)) {
            return new FragmentAnswerDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_answer_detail is invalid. Received: " + tag);
        }
        case  67: {
          if ("layout/fragment_answer_edit_0".equals(tag)) {
            return new FragmentAnswerEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_answer_edit is invalid. Received: " + tag);
        }
        case  68: {
          if ("layout/fragment_avatar_border_0".equals(tag)) {
            return new FragmentAvatarBorderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_avatar_border is invalid. Received: " + tag);
        }
        case  69: {
          if ("layout/fragment_background_preview_0".equals(tag)) {
            return new FragmentBackgroundPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_background_preview is invalid. Received: " + tag);
        }
        case  70: {
          if ("layout/fragment_forum_detail_0".equals(tag)) {
            return new FragmentForumDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_forum_detail is invalid. Received: " + tag);
        }
        case  71: {
          if ("layout/fragment_game_0".equals(tag)) {
            return new FragmentGameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_game is invalid. Received: " + tag);
        }
        case  72: {
          if ("layout/fragment_help_contaier_0".equals(tag)) {
            return new FragmentHelpContaierBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_help_contaier is invalid. Received: " + tag);
        }
        case  73: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  74: {
          if ("layout/fragment_package_check_0".equals(tag)) {
            return new FragmentPackageCheckBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_package_check is invalid. Received: " + tag);
        }
        case  75: {
          if ("layout/fragment_photo_poster_0".equals(tag)) {
            return new FragmentPhotoPosterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_photo_poster is invalid. Received: " + tag);
        }
        case  76: {
          if ("layout/fragment_qa_category_0".equals(tag)) {
            return new FragmentQaCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_qa_category is invalid. Received: " + tag);
        }
        case  77: {
          if ("layout/fragment_search_default_0".equals(tag)) {
            return new FragmentSearchDefaultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_search_default is invalid. Received: " + tag);
        }
        case  78: {
          if ("layout/fragment_video_poster_0".equals(tag)) {
            return new FragmentVideoPosterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_poster is invalid. Received: " + tag);
        }
        case  79: {
          if ("layout/gallery_video_item_0".equals(tag)) {
            return new GalleryVideoItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gallery_video_item is invalid. Received: " + tag);
        }
        case  80: {
          if ("layout/game_attach_item_0".equals(tag)) {
            return new GameAttachItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_attach_item is invalid. Received: " + tag);
        }
        case  81: {
          if ("layout/game_category_item_0".equals(tag)) {
            return new GameCategoryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_category_item is invalid. Received: " + tag);
        }
        case  82: {
          if ("layout/game_column_collection_item_0".equals(tag)) {
            return new GameColumnCollectionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_column_collection_item is invalid. Received: " + tag);
        }
        case  83: {
          if ("layout/game_column_collection_list_0".equals(tag)) {
            return new GameColumnCollectionListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_column_collection_list is invalid. Received: " + tag);
        }
        case  84: {
          if ("layout/game_comment_log_item_0".equals(tag)) {
            return new GameCommentLogItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_comment_log_item is invalid. Received: " + tag);
        }
        case  85: {
          if ("layout/game_detail_info_0".equals(tag)) {
            return new GameDetailInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_detail_info is invalid. Received: " + tag);
        }
        case  86: {
          if ("layout/game_gallery_item_0".equals(tag)) {
            return new GameGalleryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_gallery_item is invalid. Received: " + tag);
        }
        case  87: {
          if ("layout/game_gallery_list_0".equals(tag)) {
            return new GameGalleryListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_gallery_list is invalid. Received: " + tag);
        }
        case  88: {
          if ("layout/game_gallery_slide_item_0".equals(tag)) {
            return new GameGallerySlideItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_gallery_slide_item is invalid. Received: " + tag);
        }
        case  89: {
          if ("layout/game_head_item_0".equals(tag)) {
            return new GameHeadItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_head_item is invalid. Received: " + tag);
        }
        case  90: {
          if ("layout/game_horizontal_item_0".equals(tag)) {
            return new GameHorizontalItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_horizontal_item is invalid. Received: " + tag);
        }
        case  91: {
          if ("layout/game_horizontal_list_0".equals(tag)) {
            return new GameHorizontalListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_horizontal_list is invalid. Received: " + tag);
        }
        case  92: {
          if ("layout/game_horizontal_simple_item_0".equals(tag)) {
            return new GameHorizontalSimpleItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_horizontal_simple_item is invalid. Received: " + tag);
        }
        case  93: {
          if ("layout/game_image_item_0".equals(tag)) {
            return new GameImageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_image_item is invalid. Received: " + tag);
        }
        case  94: {
          if ("layout/game_image_slide_item_0".equals(tag)) {
            return new GameImageSlideItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_image_slide_item is invalid. Received: " + tag);
        }
        case  95: {
          // game_item (95) and home_game_item (119) end in the same words. Every literal begins
          // with "layout/" followed by the full name, so "layout/home_game_item_0" can never equal
          // "layout/game_item_0". The prefix ties each literal to the start of the name as well as
          // its end.
          if ("layout/game_item_0".equals(tag)) {
            return new GameItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_item is invalid. Received: " + tag);
        }
        case  96: {
          if ("layout/game_latest_service_list_0".equals(tag)) {
            return new GameLatestServiceListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_latest_service_list is invalid. Received: " + tag);
        }
        case  97: {
          if ("layout/game_permission_dialog_0".equals(tag)) {
            return new GamePermissionDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_permission_dialog is invalid. Received: " + tag);
        }
        case  98: {
          if ("layout/game_permission_item_0".equals(tag)) {
            return new GamePermissionItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_permission_item is invalid. Received: " + tag);
        }
        case  99: {
          if ("layout/game_pluggable_item_0".equals(tag)) {
            return new GamePluggableItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_pluggable_item is invalid. Received: " + tag);
        }
        case  100: {
          if ("layout/game_subject_item_0".equals(tag)) {
            return new GameSubjectItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_subject_item is invalid. Received: " + tag);
        }
        case  101: {
          if ("layout/game_update_content_0".equals(tag)) {
            return new GameUpdateContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_update_content is invalid. Received: " + tag);
        }
        case  102: {
          if ("layout/game_vertical_slide_item_0".equals(tag)) {
            return new GameVerticalSlideItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_vertical_slide_item is invalid. Received: " + tag);
        }
        case  103: {
          if ("layout/game_viewpager_item_0".equals(tag)) {
            return new GameViewpagerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for game_viewpager_item is invalid. Received: " + tag);
        }
        case  104: {
          // The gamedetail_item_* family (104 to 112) has no underscore between game and detail,
          // while game_detail_info (85) and the item_game_detail_* layouts (132 to 136) have one.
          // Each literal keeps its own spelling, so a tag from one family never satisfies a case
          // of the other.
          if ("layout/gamedetail_item_answer_0".equals(tag)) {
            return new GamedetailItemAnswerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gamedetail_item_answer is invalid. Received: " + tag);
        }
        case  105: {
          if ("layout/gamedetail_item_comments_0".equals(tag)) {
            return new GamedetailItemCommentsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gamedetail_item_comments is invalid. Received: " + tag);
        }
        case  106: {
          if ("layout/gamedetail_item_custom_column_0".equals(tag)) {
            return new GamedetailItemCustomColumnBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gamedetail_item_custom_column is invalid. Received: " + tag);
        }
        case  107: {
          // gamedetail_item_custom_column (106) is the shorter name and
          // gamedetail_item_custom_column_item (107) extends it. Exact equality keeps a view of
          // one from binding as the other.
          if ("layout/gamedetail_item_custom_column_item_0".equals(tag)) {
            return new GamedetailItemCustomColumnItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gamedetail_item_custom_column_item is invalid. Received: " + tag);
        }
        case  108: {
          if ("layout/gamedetail_item_desc_notice_0".equals(tag)) {
            return new GamedetailItemDescNoticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gamedetail_item_desc_notice is invalid. Received: " + tag);
        }
        case  109: {
          if ("layout/gamedetail_item_image_0".equals(tag)) {
            return new GamedetailItemImageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gamedetail_item_image is invalid. Received: " + tag);
        }
        case  110: {
          if ("layout/gamedetail_item_related_version_0".equals(tag)) {
            return new GamedetailItemRelatedVersionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gamedetail_item_related_version is invalid. Received: " + tag);
        }
        case  111: {
          if ("layout/gamedetail_item_server_0".equals(tag)) {
            return new GamedetailItemServerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gamedetail_item_server is invalid. Received: " + tag);
        }
        case  112: {
          if ("layout/gamedetail_item_update_content_0".equals(tag)) {
            return new GamedetailItemUpdateContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gamedetail_item_update_content is invalid. Received: " + tag);
        }
        case  113: {
          if ("layout/help_category_item_0".equals(tag)) {
            return new HelpCategoryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for help_category_item is invalid. Received: " + tag);
        }
        case  114: {
          if ("layout/help_item_0".equals(tag)) {
            return new HelpItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for help_item is invalid. Received: " + tag);
        }
        case  115: {
          if ("layout/help_qa_category_item_0".equals(tag)) {
            return new HelpQaCategoryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for help_qa_category_item is invalid. Received: " + tag);
        }
        case  116: {
          if ("layout/home_amway_item_0".equals(tag)) {
            return new HomeAmwayItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_amway_item is invalid. Received: " + tag);
        }
        case  117: {
          if ("layout/home_amway_list_0".equals(tag)) {
            return new HomeAmwayListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_amway_list is invalid. Received: " + tag);
        }
        case  118: {
          if ("layout/home_divider_item_0".equals(tag)) {
            return new HomeDividerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_divider_item is invalid. Received: " + tag);
        }
        case  119: {
          if ("layout/home_game_item_0".equals(tag)) {
            return new HomeGameItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_game_item is invalid. Received: " + tag);
        }
        case  120: {
          if ("layout/home_recommend_item_0".equals(tag)) {
            return new HomeRecommendItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_recommend_item is invalid. Received: " + tag);
        }
        case  121: {
          if ("layout/home_slide_list_0".equals(tag)) {
            return new HomeSlideListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_slide_list is invalid. Received: " + tag);
        }
        case  122: {
          // home_slide_list (121) and home_slide_list_item (122) are a name and the same name plus
          // _item. This pair shows why a prefix test could not replace equals:
          // "layout/home_slide_list_item_0" begins with "layout/home_slide_list", but it equals
          // only case 122's literal.
          if ("layout/home_slide_list_item_0".equals(tag)) {
            return new HomeSlideListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_slide_list_item is invalid. Received: " + tag);
        }
        case  123: {
          if ("layout/imprint_content_item_0".equals(tag)) {
            return new ImprintContentItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for imprint_content_item is invalid. Received: " + tag);
        }
        case  124: {
          if ("layout/item_article_detail_comment_0".equals(tag)) {
            return new ItemArticleDetailCommentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_article_detail_comment is invalid. Received: " + tag);
        }
        case  125: {
          if ("layout/item_article_detail_comment_footer_0".equals(tag)) {
            return new ItemArticleDetailCommentFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_article_detail_comment_footer is invalid. Received: " + tag);
        }
        case  126: {
          if ("layout/item_article_detail_content_0".equals(tag)) {
            return new ItemArticleDetailContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_article_detail_content is invalid. Received: " + tag);
        }
        case  127: {
          if ("layout/item_ask_follow_more_0".equals(tag)) {
            return new ItemAskFollowMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_ask_follow_more is invalid. Received: " + tag);
        }
        case  128: {
          if ("layout/item_blank_divider_0".equals(tag)) {
            return new ItemBlankDividerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_blank_divider is invalid. Received: " + tag);
        }
        case  129: {
          if ("layout/item_category_0".equals(tag)) {
            return new ItemCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_category is invalid. Received: " + tag);
        }
        case  130: {
          if ("layout/item_followed_game_0".equals(tag)) {
            return new ItemFollowedGameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_followed_game is invalid. Received: " + tag);
        }
        case  131: {
          if ("layout/item_forum_follow_0".equals(tag)) {
            return new ItemForumFollowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_forum_follow is invalid. Received: " + tag);
        }
        case  132: {
          if ("layout/item_game_detail_big_event_0".equals(tag)) {
            return new ItemGameDetailBigEventBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_game_detail_big_event is invalid. Received: " + tag);
        }
        case  133: {
          if ("layout/item_game_detail_latest_service_0".equals(tag)) {
            return new ItemGameDetailLatestServiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_game_detail_latest_service is invalid. Received: " + tag);
        }
        case  134: {
          if ("layout/item_game_detail_news_0".equals(tag)) {
            return new ItemGameDetailNewsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_game_detail_news is invalid. Received: " + tag);
        }
        case  135: {
          if ("layout/item_game_detail_rating_comment_0".equals(tag)) {
            return new ItemGameDetailRatingCommentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_game_detail_rating_comment is invalid. Received: " + tag);
        }
        case  136: {
          if ("layout/item_game_detail_related_version_0".equals(tag)) {
            return new ItemGameDetailRelatedVersionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_game_detail_related_version is invalid. Received: " + tag);
        }
        case  137: {
          if ("layout/item_game_info_0".equals(tag)) {
            return new ItemGameInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_game_info is invalid. Received: " + tag);
        }
        case  138: {
          if ("layout/item_game_libao_0".equals(tag)) {
            return new ItemGameLibaoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_game_libao is invalid. Received: " + tag);
        }
        case  139: {
          if ("layout/item_game_raiders_0".equals(tag)) {
            return new ItemGameRaidersBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_game_raiders is invalid. Received: " + tag);
        }
        case  140: {
          if ("layout/item_history_apk_0".equals(tag)) {
            return new ItemHistoryApkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_history_apk is invalid. Received: " + tag);
        }
        case  141: {
          if ("layout/item_home_played_game_0".equals(tag)) {
            return new ItemHomePlayedGameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_home_played_game is invalid. Received: " + tag);
        }
        case  142: {
          if ("layout/item_my_game_rating_0".equals(tag)) {
            return new ItemMyGameRatingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_my_game_rating is invalid. Received: " + tag);
        }
        case  143: {
          if ("layout/item_played_game_0".equals(tag)) {
            return new ItemPlayedGameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_played_game is invalid. Received: " + tag);
        }
        case  144: {
          if ("layout/item_user_comment_history_0".equals(tag)) {
            return new ItemUserCommentHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_user_comment_history is invalid. Received: " + tag);
        }
        case  145: {
          if ("layout/item_video_data_chart_0".equals(tag)) {
            return new ItemVideoDataChartBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_video_data_chart is invalid. Received: " + tag);
        }
        case  146: {
          if ("layout/item_video_data_overview_0".equals(tag)) {
            return new ItemVideoDataOverviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_video_data_overview is invalid. Received: " + tag);
        }
        case  147: {
          if ("layout/item_within_game_gallery_slide_0".equals(tag)) {
            return new ItemWithinGameGallerySlideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_within_game_gallery_slide is invalid. Received: " + tag);
        }
        case  148: {
          // kaifu_add_item (148) is a different layout from activity_kaifu_add (4), with its own
          // number and class. The tag of one cannot pass the other's case, because the compared
          // literal includes every leading word.
          if ("layout/kaifu_add_item_0".equals(tag)) {
            return new KaifuAddItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for kaifu_add_item is invalid. Received: " + tag);
        }
        case  149: {
          if ("layout/kaifu_detail_item_row_0".equals(tag)) {
            return new KaifuDetailItemRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for kaifu_detail_item_row is invalid. Received: " + tag);
        }
        case  150: {
          // The word layout appears twice in this literal. The first is the "layout/" prefix that
          // every tag here starts with, and the second begins the name
          // layout_video_detail_surface. Comparing the whole string is not affected by the repeat,
          // whereas splitting the tag at the word rather than at the slash would cut the name in
          // the wrong place.
          if ("layout/layout_video_detail_surface_0".equals(tag)) {
            return new LayoutVideoDetailSurfaceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_video_detail_surface is invalid. Received: " + tag);
        }
        case  151: {
          if ("layout/message_item_0".equals(tag)) {
            return new MessageItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for message_item is invalid. Received: " + tag);
        }
        case  152: {
          // message_item_top (152) is message_item (151) with _top added. Each has its own case
          // and class, and a view tagged for one throws IllegalArgumentException if its resource
          // id leads to the other's number.
          if ("layout/message_item_top_0".equals(tag)) {
            return new MessageItemTopBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for message_item_top is invalid. Received: " + tag);
        }
        case  153: {
          if ("layout/moderator_list_item_0".equals(tag)) {
            return new ModeratorListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for moderator_list_item is invalid. Received: " + tag);
        }
        case  154: {
          if ("layout/package_check_item_0".equals(tag)) {
            return new PackageCheckItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for package_check_item is invalid. Received: " + tag);
        }
        case  155: {
          if ("layout/personal_home_item_0".equals(tag)) {
            return new PersonalHomeItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_home_item is invalid. Received: " + tag);
        }
        case  156: {
          if ("layout/personal_home_rating_0".equals(tag)) {
            return new PersonalHomeRatingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for personal_home_rating is invalid. Received: " + tag);
        }
        case  157: {
          if ("layout/photo_poster_item_0".equals(tag)) {
            return new PhotoPosterItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for photo_poster_item is invalid. Received: " + tag);
        }
        case  158: {
          if ("layout/piece_article_bottom_0".equals(tag)) {
            return new PieceArticleBottomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for piece_article_bottom is invalid. Received: " + tag);
        }
        case  159: {
          if ("layout/piece_article_detail_comment_filter_0".equals(tag)) {
            return new PieceArticleDetailCommentFilterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for piece_article_detail_comment_filter is invalid. Received: " + tag);
        }
        case  160: {
          if ("layout/piece_community_vote_and_comment_0".equals(tag)) {
            return new PieceCommunityVoteAndCommentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for piece_community_vote_and_comment is invalid. Received: " + tag);
        }
        case  161: {
          if ("layout/piece_discover_item_0".equals(tag)) {
            return new PieceDiscoverItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for piece_discover_item is invalid. Received: " + tag);
        }
        case  162: {
          if ("layout/privacy_item_0".equals(tag)) {
            return new PrivacyItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for privacy_item is invalid. Received: " + tag);
        }
        case  163: {
          if ("layout/question_edit_title_search_item_0".equals(tag)) {
            return new QuestionEditTitleSearchItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for question_edit_title_search_item is invalid. Received: " + tag);
        }
        case  164: {
          if ("layout/question_history_item_0".equals(tag)) {
            return new QuestionHistoryItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for question_history_item is invalid. Received: " + tag);
        }
        case  165: {
          if ("layout/questioninvite_header_item_0".equals(tag)) {
            return new QuestioninviteHeaderItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for questioninvite_header_item is invalid. Received: " + tag);
        }
        case  166: {
          // questions_history_detail (166) and question_history_item (164) differ by a single
          // letter in their first word as well as in their ending.
          // QuestionsHistoryDetailBindingImpl and QuestionHistoryItemBindingImpl are kept apart
          // only by these exact literals.
          if ("layout/questions_history_detail_0".equals(tag)) {
            return new QuestionsHistoryDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for questions_history_detail is invalid. Received: " + tag);
        }
        case  167: {
          if ("layout/rating_comment_item_0".equals(tag)) {
            return new RatingCommentItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rating_comment_item is invalid. Received: " + tag);
        }
        case  168: {
          if ("layout/rating_item_0".equals(tag)) {
            return new RatingItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rating_item is invalid. Received: " + tag);
        }
        case  169: {
          if ("layout/rating_reply_head_item_0".equals(tag)) {
            return new RatingReplyHeadItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rating_reply_head_item is invalid. Received: " + tag);
        }
        case  170: {
          if ("layout/rating_reply_item_0".equals(tag)) {
            return new RatingReplyItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rating_reply_item is invalid. Received: " + tag);
        }
        case  171: {
          // reuse_loading through reuse_toolbar (171 to 175) bind through the same path as every
          // other layout. Two views inflated from reuse_loading get two separate
          // ReuseLoadingBindingImpl objects, because every call constructs a new one.
          if ("layout/reuse_loading_0".equals(tag)) {
            return new ReuseLoadingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reuse_loading is invalid. Received: " + tag);
        }
        case  172: {
          if ("layout/reuse_no_connection_0".equals(tag)) {
            return new ReuseNoConnectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reuse_no_connection is invalid. Received: " + tag);
        }
        case  173: {
          if ("layout/reuse_nodata_skip_0".equals(tag)) {
            return new ReuseNodataSkipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reuse_nodata_skip is invalid. Received: " + tag);
        }
        case  174: {
          if ("layout/reuse_none_data_0".equals(tag)) {
            return new ReuseNoneDataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reuse_none_data is invalid. Received: " + tag);
        }
        case  175: {
          if ("layout/reuse_toolbar_0".equals(tag)) {
            return new ReuseToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reuse_toolbar is invalid. Received: " + tag);
        }
        case  176: {
          if ("layout/search_default_hot_item_0".equals(tag)) {
            return new SearchDefaultHotItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_default_hot_item is invalid. Received: " + tag);
        }
        case  177: {
          if ("layout/search_game_footer_0".equals(tag)) {
            return new SearchGameFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_game_footer is invalid. Received: " + tag);
        }
        case  178: {
          if ("layout/search_game_index_item_0".equals(tag)) {
            return new SearchGameIndexItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for search_game_index_item is invalid. Received: " + tag);
        }
        case  179: {
          if ("layout/simulator_game_item_0".equals(tag)) {
            return new SimulatorGameItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for simulator_game_item is invalid. Received: " + tag);
        }
        case  180: {
          if ("layout/stairs_comment_item_0".equals(tag)) {
            return new StairsCommentItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for stairs_comment_item is invalid. Received: " + tag);
        }
        case  181: {
          if ("layout/sub_catalog_item_0".equals(tag)) {
            return new SubCatalogItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sub_catalog_item is invalid. Received: " + tag);
        }
        case  182: {
          if ("layout/user_home_amway_item_0".equals(tag)) {
            return new UserHomeAmwayItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_home_amway_item is invalid. Received: " + tag);
        }
        case  183: {
          if ("layout/user_search_list_item_0".equals(tag)) {
            return new UserSearchListItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for user_search_list_item is invalid. Received: " + tag);
        }
        case  184: {
          if ("layout/video_draft_item_0".equals(tag)) {
            return new VideoDraftItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_draft_item is invalid. Received: " + tag);
        }
        case  185: {
          // video_item (185) sits between video_draft_item (184) and video_label_item (186) in
          // both the numbering and the alphabet. The other video_* literals carry different middle
          // words, so "layout/video_item_0" matches this case only.
          if ("layout/video_item_0".equals(tag)) {
            return new VideoItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_item is invalid. Received: " + tag);
        }
        case  186: {
          if ("layout/video_label_item_0".equals(tag)) {
            return new VideoLabelItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_label_item is invalid. Received: " + tag);
        }
        case  187: {
          if ("layout/video_new_item_0".equals(tag)) {
            return new VideoNewItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_new_item is invalid. Received: " + tag);
        }
        case  188: {
          if ("layout/video_poster_preview_item_0".equals(tag)) {
            return new VideoPosterPreviewItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_poster_preview_item is invalid. Received: " + tag);
        }
        case  189: {
          if ("layout/video_status_item_0".equals(tag)) {
            return new VideoStatusItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for video_status_item is invalid. Received: " + tag);
        }
        case  190: {
          // The last case is 190, which matches the last entry of layoutIdMap. The switch covers
          // exactly the numbers that map holds, none more and none fewer, so no known layout can
          // reach the end of the switch without a matching case.
          if ("layout/video_verify_item_0".equals(tag)) {
            return new VideoVerifyItemBindingImpl(component, view);
          }
          // Throwing here, instead of returning null, keeps two cases apart. A layout this mapper
          // owns but whose view has the wrong tag ends with an exception. A layout it does not own
          // ends with null. The exception leaves getDataBinder, so the wrong tag surfaces at once
          // instead of looking like an unknown layout.
          throw new IllegalArgumentException("The tag for video_verify_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutIdMap gave 0, since every case above returns or throws. Any resource
    // id not listed in the static block ends here with no exception, and the view is not read at
    // all.
    return null;
  }

  /**
   * Handles a layout whose binding spans several root views, passed as an array. Null or empty
   * input gives null at once. For a known layout the first view must carry a tag, but the method
   * then returns null whatever that tag is, because no binding is constructed on this path. An
   * unknown layout also gives null, without any tag being read.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // The null test runs before length is read, and the length test runs before views[0] is read.
    // So a null array or an empty one returns null instead of throwing NullPointerException or
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    // This is the same translation as in the single-view overload, and a result of 0 skips the tag
    // check entirely.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined, and the other elements are never read, so a null
      // element after index 0 causes no error. A null first element throws NullPointerException on
      // getTag.
      final Object tag = views[0].getTag();
      // A known layout whose first view is untagged fails the same way as in the single-view
      // overload, with RuntimeException and the same message.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here, so this overload returns null for any input that
    // does not raise an exception.
    return null;
  }

  /**
   * Maps a tag string back to its layout resource id, the reverse of the checks in getDataBinder,
   * and uses 0 for an unknown tag, the same value layoutIdMap uses for a miss. Worked example:
   * "layout/help_item_0" gives R.layout.help_item. Passing that id to getDataBinder reaches case
   * 114, whose literal is the same string, so a view tagged this way both resolves here and binds
   * there.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered without touching InnerLayoutIdLookup, so a null call does not trigger
    // that class's initialization. HashMap accepts a null key and would return null, which would
    // also turn into 0; the early return only skips the lookup.
    if (tag == null) {
      return 0;
    }
    // The first read of InnerLayoutIdLookup.sKeys runs that class's static initializer, which
    // fills the map before get returns. Later calls only read it. The lookup is exact:
    // "layout/help_item" without the _0 suffix, or "LAYOUT/help_item_0", finds nothing and gives
    // 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // tmpVal is unboxed only after the null test. Returning the Integer directly for an absent key
    // would unbox null and throw NullPointerException, so the conditional turns a miss into 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Lists other mappers that layouts are also looked up in, here only the mapper of
   * androidx.databinding.library.baseAdapters. Each call builds a new list holding a new mapper
   * object. A caller can keep or change the returned list without affecting what later calls
   * return.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single element added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // The mapper is named by its full package because its simple name, DataBinderMapperImpl, is
    // also the name of this class. An import of it would clash with this class's own name and
    // would not compile.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Keeps the tag-to-resource map in a nested class so that its static initializer runs only when
   * getLayoutId first reads sKeys, not when DataBinderMapperImpl is loaded. The JVM runs a class
   * initializer once and synchronizes it, so every thread that reads sKeys afterwards sees all 190
   * entries.
   */
  private static class InnerLayoutIdLookup {
    /**
     * HashMap rounds the initial capacity of 190 up to a table of 256 buckets. At the default load
     * factor of 0.75 that table holds 192 entries before resizing, so the 190 puts below fit
     * without a resize. Keys are the tag strings and values are boxed resource ids.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(190);

    static {
      // Each key is exactly the literal that the matching case in getDataBinder compares against.
      // Each value is the resource id that layoutIdMap sends to that case's number. For
      // activity_ask_column_detail this gives the key "layout/activity_ask_column_detail_0", the
      // value R.layout.activity_ask_column_detail, number 1 and case 1.
      sKeys.put("layout/activity_ask_column_detail_0", com.steam.app.R.layout.activity_ask_column_detail);
      sKeys.put("layout/activity_background_clip_0", com.steam.app.R.layout.activity_background_clip);
      sKeys.put("layout/activity_help_detail_0", com.steam.app.R.layout.activity_help_detail);
      sKeys.put("layout/activity_kaifu_add_0", com.steam.app.R.layout.activity_kaifu_add);
      sKeys.put("layout/activity_kaifu_patch_0", com.steam.app.R.layout.activity_kaifu_patch);
      sKeys.put("layout/activity_poster_edit_0", com.steam.app.R.layout.activity_poster_edit);
      sKeys.put("layout/activity_questions_edit_0", com.steam.app.R.layout.activity_questions_edit);
      sKeys.put("layout/activity_rating_edit_0", com.steam.app.R.layout.activity_rating_edit);
      sKeys.put("layout/activity_servers_calendar_0", com.steam.app.R.layout.activity_servers_calendar);
      sKeys.put("layout/activity_video_editor_0", com.steam.app.R.layout.activity_video_editor);
      sKeys.put("layout/activity_video_game_0", com.steam.app.R.layout.activity_video_game);
      sKeys.put("layout/activity_video_uplaod_0", com.steam.app.R.layout.activity_video_uplaod);
      sKeys.put("layout/amway_comment_item_0", com.steam.app.R.layout.amway_comment_item);
      sKeys.put("layout/amway_search_item_0", com.steam.app.R.layout.amway_search_item);
      sKeys.put("layout/answer_draft_item_0", com.steam.app.R.layout.answer_draft_item);
      sKeys.put("layout/article_detail_fourm_tag_item_0", com.steam.app.R.layout.article_detail_fourm_tag_item);
      sKeys.put("layout/ask_column_tag_item_0", com.steam.app.R.layout.ask_column_tag_item);
      sKeys.put("layout/ask_recommends_concern_list_item_0", com.steam.app.R.layout.ask_recommends_concern_list_item);
      sKeys.put("layout/ask_recommends_item_concern_0", com.steam.app.R.layout.ask_recommends_item_concern);
      sKeys.put("layout/ask_recommends_subject_item_0", com.steam.app.R.layout.ask_recommends_subject_item);
      sKeys.put("layout/ask_search_question_item_0", com.steam.app.R.layout.ask_search_question_item);
      sKeys.put("layout/ask_subject_item_0", com.steam.app.R.layout.ask_subject_item);
      sKeys.put("layout/ask_subject_top_item_0", com.steam.app.R.layout.ask_subject_top_item);
      sKeys.put("layout/avatar_background_item_0", com.steam.app.R.layout.avatar_background_item);
      sKeys.put("layout/avatar_item_0", com.steam.app.R.layout.avatar_item);
      sKeys.put("layout/catalog_header_item_0", com.steam.app.R.layout.catalog_header_item);
      sKeys.put("layout/catalog_image_item_0", com.steam.app.R.layout.catalog_image_item);
      sKeys.put("layout/catalog_item_0", com.steam.app.R.layout.catalog_item);
      sKeys.put("layout/catalog_subject_collection_item_0", com.steam.app.R.layout.catalog_subject_collection_item);
      sKeys.put("layout/catalog_subject_collection_list_item_0", com.steam.app.R.layout.catalog_subject_collection_list_item);
      sKeys.put("layout/catalog_subject_game_item_0", com.steam.app.R.layout.catalog_subject_game_item);
      sKeys.put("layout/catalog_subject_item_0", com.steam.app.R.layout.catalog_subject_item);
      sKeys.put("layout/collection_comunity_article_item_0", com.steam.app.R.layout.collection_comunity_article_item);
      sKeys.put("layout/community_answer_item_0", com.steam.app.R.layout.community_answer_item);
      sKeys.put("layout/community_article_draft_item_0", com.steam.app.R.layout.community_article_draft_item);
      sKeys.put("layout/community_follow_item_0", com.steam.app.R.layout.community_follow_item);
      sKeys.put("layout/community_my_answer_item_0", com.steam.app.R.layout.community_my_answer_item);
      sKeys.put("layout/community_question_item_0", com.steam.app.R.layout.community_question_item);
      sKeys.put("layout/community_search_columm_item_0", com.steam.app.R.layout.community_search_columm_item);
      sKeys.put("layout/community_search_history_item_0", com.steam.app.R.layout.community_search_history_item);
      sKeys.put("layout/community_search_hot_item_0", com.steam.app.R.layout.community_search_hot_item);
      sKeys.put("layout/community_search_special_columm_item_0", com.steam.app.R.layout.community_search_special_columm_item);
      sKeys.put("layout/community_select_opened_head_item_0", com.steam.app.R.layout.community_select_opened_head_item);
      sKeys.put("layout/community_select_opened_item_0", com.steam.app.R.layout.community_select_opened_item);
      sKeys.put("layout/dialog_download_0", com.steam.app.R.layout.dialog_download);
      sKeys.put("layout/dialog_download_link_0", com.steam.app.R.layout.dialog_download_link);
      sKeys.put("layout/dialog_oversea_confirmation_0", com.steam.app.R.layout.dialog_oversea_confirmation);
      sKeys.put("layout/dialog_reserve_0", com.steam.app.R.layout.dialog_reserve);
      sKeys.put("layout/dialog_reserve_item_0", com.steam.app.R.layout.dialog_reserve_item);
      sKeys.put("layout/dialog_servers_calendear_detail_item_0", com.steam.app.R.layout.dialog_servers_calendear_detail_item);
      sKeys.put("layout/dialog_upload_schedule_0", com.steam.app.R.layout.dialog_upload_schedule);
      sKeys.put("layout/dialog_welcome_0", com.steam.app.R.layout.dialog_welcome);
      sKeys.put("layout/download_dialog_installed_item_0", com.steam.app.R.layout.download_dialog_installed_item);
      sKeys.put("layout/download_dialog_instruction_item_0", com.steam.app.R.layout.download_dialog_instruction_item);
      sKeys.put("layout/download_dialog_item_0", com.steam.app.R.layout.download_dialog_item);
      sKeys.put("layout/download_dialog_link_item_0", com.steam.app.R.layout.download_dialog_link_item);
      sKeys.put("layout/download_dialog_platform_request_item_0", com.steam.app.R.layout.download_dialog_platform_request_item);
      sKeys.put("layout/download_dialog_section_item_0", com.steam.app.R.layout.download_dialog_section_item);
      sKeys.put("layout/editor_insert_default_item_0", com.steam.app.R.layout.editor_insert_default_item);
      sKeys.put("layout/followers_or_fans_item_0", com.steam.app.R.layout.followers_or_fans_item);
      sKeys.put("layout/forum_item_0", com.steam.app.R.layout.forum_item);
      sKeys.put("layout/forum_my_follow_0", com.steam.app.R.layout.forum_my_follow);
      sKeys.put("layout/forum_search_content_list_0", com.steam.app.R.layout.forum_search_content_list);
      sKeys.put("layout/forum_top_link_item_0", com.steam.app.R.layout.forum_top_link_item);
      sKeys.put("layout/fragment_amway_search_default_0", com.steam.app.R.layout.fragment_amway_search_default);
      sKeys.put("layout/fragment_answer_detail_0", com.steam.app.R.layout.fragment_answer_detail);
      sKeys.put("layout/fragment_answer_edit_0", com.steam.app.R.layout.fragment_answer_edit);
      sKeys.put("layout/fragment_avatar_border_0", com.steam.app.R.layout.fragment_avatar_border);
      sKeys.put("layout/fragment_background_preview_0", com.steam.app.R.layout.fragment_background_preview);
      sKeys.put("layout/fragment_forum_detail_0", com.steam.app.R.layout.fragment_forum_detail);
      sKeys.put("layout/fragment_game_0", com.steam.app.R.layout.fragment_game);
      sKeys.put("layout/fragment_help_contaier_0", com.steam.app.R.layout.fragment_help_contaier);
      sKeys.put("layout/fragment_home_0", com.steam.app.R.layout.fragment_home);
      sKeys.put("layout/fragment_package_check_0", com.steam.app.R.layout.fragment_package_check);
      sKeys.put("layout/fragment_photo_poster_0", com.steam.app.R.layout.fragment_photo_poster);
      sKeys.put("layout/fragment_qa_category_0", com.steam.app.R.layout.fragment_qa_category);
      sKeys.put("layout/fragment_search_default_0", com.steam.app.R.layout.fragment_search_default);
      sKeys.put("layout/fragment_video_poster_0", com.steam.app.R.layout.fragment_video_poster);
      sKeys.put("layout/gallery_video_item_0", com.steam.app.R.layout.gallery_video_item);
      sKeys.put("layout/game_attach_item_0", com.steam.app.R.layout.game_attach_item);
      sKeys.put("layout/game_category_item_0", com.steam.app.R.layout.game_category_item);
      sKeys.put("layout/game_column_collection_item_0", com.steam.app.R.layout.game_column_collection_item);
      sKeys.put("layout/game_column_collection_list_0", com.steam.app.R.layout.game_column_collection_list);
      sKeys.put("layout/game_comment_log_item_0", com.steam.app.R.layout.game_comment_log_item);
      sKeys.put("layout/game_detail_info_0", com.steam.app.R.layout.game_detail_info);
      sKeys.put("layout/game_gallery_item_0", com.steam.app.R.layout.game_gallery_item);
      sKeys.put("layout/game_gallery_list_0", com.steam.app.R.layout.game_gallery_list);
      sKeys.put("layout/game_gallery_slide_item_0", com.steam.app.R.layout.game_gallery_slide_item);
      sKeys.put("layout/game_head_item_0", com.steam.app.R.layout.game_head_item);
      sKeys.put("layout/game_horizontal_item_0", com.steam.app.R.layout.game_horizontal_item);
      sKeys.put("layout/game_horizontal_list_0", com.steam.app.R.layout.game_horizontal_list);
      sKeys.put("layout/game_horizontal_simple_item_0", com.steam.app.R.layout.game_horizontal_simple_item);
      sKeys.put("layout/game_image_item_0", com.steam.app.R.layout.game_image_item);
      sKeys.put("layout/game_image_slide_item_0", com.steam.app.R.layout.game_image_slide_item);
      sKeys.put("layout/game_item_0", com.steam.app.R.layout.game_item);
      sKeys.put("layout/game_latest_service_list_0", com.steam.app.R.layout.game_latest_service_list);
      sKeys.put("layout/game_permission_dialog_0", com.steam.app.R.layout.game_permission_dialog);
      sKeys.put("layout/game_permission_item_0", com.steam.app.R.layout.game_permission_item);
      sKeys.put("layout/game_pluggable_item_0", com.steam.app.R.layout.game_pluggable_item);
      sKeys.put("layout/game_subject_item_0", com.steam.app.R.layout.game_subject_item);
      sKeys.put("layout/game_update_content_0", com.steam.app.R.layout.game_update_content);
      sKeys.put("layout/game_vertical_slide_item_0", com.steam.app.R.layout.game_vertical_slide_item);
      sKeys.put("layout/game_viewpager_item_0", com.steam.app.R.layout.game_viewpager_item);
      sKeys.put("layout/gamedetail_item_answer_0", com.steam.app.R.layout.gamedetail_item_answer);
      sKeys.put("layout/gamedetail_item_comments_0", com.steam.app.R.layout.gamedetail_item_comments);
      sKeys.put("layout/gamedetail_item_custom_column_0", com.steam.app.R.layout.gamedetail_item_custom_column);
      sKeys.put("layout/gamedetail_item_custom_column_item_0", com.steam.app.R.layout.gamedetail_item_custom_column_item);
      sKeys.put("layout/gamedetail_item_desc_notice_0", com.steam.app.R.layout.gamedetail_item_desc_notice);
      sKeys.put("layout/gamedetail_item_image_0", com.steam.app.R.layout.gamedetail_item_image);
      sKeys.put("layout/gamedetail_item_related_version_0", com.steam.app.R.layout.gamedetail_item_related_version);
      sKeys.put("layout/gamedetail_item_server_0", com.steam.app.R.layout.gamedetail_item_server);
      sKeys.put("layout/gamedetail_item_update_content_0", com.steam.app.R.layout.gamedetail_item_update_content);
      sKeys.put("layout/help_category_item_0", com.steam.app.R.layout.help_category_item);
      sKeys.put("layout/help_item_0", com.steam.app.R.layout.help_item);
      sKeys.put("layout/help_qa_category_item_0", com.steam.app.R.layout.help_qa_category_item);
      sKeys.put("layout/home_amway_item_0", com.steam.app.R.layout.home_amway_item);
      sKeys.put("layout/home_amway_list_0", com.steam.app.R.layout.home_amway_list);
      sKeys.put("layout/home_divider_item_0", com.steam.app.R.layout.home_divider_item);
      sKeys.put("layout/home_game_item_0", com.steam.app.R.layout.home_game_item);
      sKeys.put("layout/home_recommend_item_0", com.steam.app.R.layout.home_recommend_item);
      sKeys.put("layout/home_slide_list_0", com.steam.app.R.layout.home_slide_list);
      sKeys.put("layout/home_slide_list_item_0", com.steam.app.R.layout.home_slide_list_item);
      sKeys.put("layout/imprint_content_item_0", com.steam.app.R.layout.imprint_content_item);
      sKeys.put("layout/item_article_detail_comment_0", com.steam.app.R.layout.item_article_detail_comment);
      sKeys.put("layout/item_article_detail_comment_footer_0", com.steam.app.R.layout.item_article_detail_comment_footer);
      sKeys.put("layout/item_article_detail_content_0", com.steam.app.R.layout.item_article_detail_content);
      sKeys.put("layout/item_ask_follow_more_0", com.steam.app.R.layout.item_ask_follow_more);
      sKeys.put("layout/item_blank_divider_0", com.steam.app.R.layout.item_blank_divider);
      sKeys.put("layout/item_category_0", com.steam.app.R.layout.item_category);
      sKeys.put("layout/item_followed_game_0", com.steam.app.R.layout.item_followed_game);
      sKeys.put("layout/item_forum_follow_0", com.steam.app.R.layout.item_forum_follow);
      sKeys.put("layout/item_game_detail_big_event_0", com.steam.app.R.layout.item_game_detail_big_event);
      sKeys.put("layout/item_game_detail_latest_service_0", com.steam.app.R.layout.item_game_detail_latest_service);
      sKeys.put("layout/item_game_detail_news_0", com.steam.app.R.layout.item_game_detail_news);
      sKeys.put("layout/item_game_detail_rating_comment_0", com.steam.app.R.layout.item_game_detail_rating_comment);
      sKeys.put("layout/item_game_detail_related_version_0", com.steam.app.R.layout.item_game_detail_related_version);
      sKeys.put("layout/item_game_info_0", com.steam.app.R.layout.item_game_info);
      sKeys.put("layout/item_game_libao_0", com.steam.app.R.layout.item_game_libao);
      sKeys.put("layout/item_game_raiders_0", com.steam.app.R.layout.item_game_raiders);
      sKeys.put("layout/item_history_apk_0", com.steam.app.R.layout.item_history_apk);
      sKeys.put("layout/item_home_played_game_0", com.steam.app.R.layout.item_home_played_game);
      sKeys.put("layout/item_my_game_rating_0", com.steam.app.R.layout.item_my_game_rating);
      sKeys.put("layout/item_played_game_0", com.steam.app.R.layout.item_played_game);
      sKeys.put("layout/item_user_comment_history_0", com.steam.app.R.layout.item_user_comment_history);
      sKeys.put("layout/item_video_data_chart_0", com.steam.app.R.layout.item_video_data_chart);
      sKeys.put("layout/item_video_data_overview_0", com.steam.app.R.layout.item_video_data_overview);
      sKeys.put("layout/item_within_game_gallery_slide_0", com.steam.app.R.layout.item_within_game_gallery_slide);
      sKeys.put("layout/kaifu_add_item_0", com.steam.app.R.layout.kaifu_add_item);
      sKeys.put("layout/kaifu_detail_item_row_0", com.steam.app.R.layout.kaifu_detail_item_row);
      // The doubled word in this key matches the case 150 literal exactly. getLayoutId compares
      // whole keys by hash and equality and never splits the string, so the repeat does not affect
      // it.
      sKeys.put("layout/layout_video_detail_surface_0", com.steam.app.R.layout.layout_video_detail_surface);
      sKeys.put("layout/message_item_0", com.steam.app.R.layout.message_item);
      sKeys.put("layout/message_item_top_0", com.steam.app.R.layout.message_item_top);
      sKeys.put("layout/moderator_list_item_0", com.steam.app.R.layout.moderator_list_item);
      sKeys.put("layout/package_check_item_0", com.steam.app.R.layout.package_check_item);
      sKeys.put("layout/personal_home_item_0", com.steam.app.R.layout.personal_home_item);
      sKeys.put("layout/personal_home_rating_0", com.steam.app.R.layout.personal_home_rating);
      sKeys.put("layout/photo_poster_item_0", com.steam.app.R.layout.photo_poster_item);
      sKeys.put("layout/piece_article_bottom_0", com.steam.app.R.layout.piece_article_bottom);
      sKeys.put("layout/piece_article_detail_comment_filter_0", com.steam.app.R.layout.piece_article_detail_comment_filter);
      sKeys.put("layout/piece_community_vote_and_comment_0", com.steam.app.R.layout.piece_community_vote_and_comment);
      sKeys.put("layout/piece_discover_item_0", com.steam.app.R.layout.piece_discover_item);
      sKeys.put("layout/privacy_item_0", com.steam.app.R.layout.privacy_item);
      sKeys.put("layout/question_edit_title_search_item_0", com.steam.app.R.layout.question_edit_title_search_item);
      sKeys.put("layout/question_history_item_0", com.steam.app.R.layout.question_history_item);
      sKeys.put("layout/questioninvite_header_item_0", com.steam.app.R.layout.questioninvite_header_item);
      sKeys.put("layout/questions_history_detail_0", com.steam.app.R.layout.questions_history_detail);
      sKeys.put("layout/rating_comment_item_0", com.steam.app.R.layout.rating_comment_item);
      sKeys.put("layout/rating_item_0", com.steam.app.R.layout.rating_item);
      sKeys.put("layout/rating_reply_head_item_0", com.steam.app.R.layout.rating_reply_head_item);
      sKeys.put("layout/rating_reply_item_0", com.steam.app.R.layout.rating_reply_item);
      sKeys.put("layout/reuse_loading_0", com.steam.app.R.layout.reuse_loading);
      sKeys.put("layout/reuse_no_connection_0", com.steam.app.R.layout.reuse_no_connection);
      sKeys.put("layout/reuse_nodata_skip_0", com.steam.app.R.layout.reuse_nodata_skip);
      sKeys.put("layout/reuse_none_data_0", com.steam.app.R.layout.reuse_none_data);
      sKeys.put("layout/reuse_toolbar_0", com.steam.app.R.layout.reuse_toolbar);
      sKeys.put("layout/search_default_hot_item_0", com.steam.app.R.layout.search_default_hot_item);
      sKeys.put("layout/search_game_footer_0", com.steam.app.R.layout.search_game_footer);
      sKeys.put("layout/search_game_index_item_0", com.steam.app.R.layout.search_game_index_item);
      sKeys.put("layout/simulator_game_item_0", com.steam.app.R.layout.simulator_game_item);
      sKeys.put("layout/stairs_comment_item_0", com.steam.app.R.layout.stairs_comment_item);
      sKeys.put("layout/sub_catalog_item_0", com.steam.app.R.layout.sub_catalog_item);
      sKeys.put("layout/user_home_amway_item_0", com.steam.app.R.layout.user_home_amway_item);
      sKeys.put("layout/user_search_list_item_0", com.steam.app.R.layout.user_search_list_item);
      sKeys.put("layout/video_draft_item_0", com.steam.app.R.layout.video_draft_item);
      sKeys.put("layout/video_item_0", com.steam.app.R.layout.video_item);
      sKeys.put("layout/video_label_item_0", com.steam.app.R.layout.video_label_item);
      sKeys.put("layout/video_new_item_0", com.steam.app.R.layout.video_new_item);
      sKeys.put("layout/video_poster_preview_item_0", com.steam.app.R.layout.video_poster_preview_item);
      sKeys.put("layout/video_status_item_0", com.steam.app.R.layout.video_status_item);
      // The last key again ends the alphabetical list. If a layout is added to layoutIdMap and the
      // switch but not here, getDataBinder still binds it by resource id while getLayoutId returns
      // 0 for its tag. A key put twice keeps only the later value.
      sKeys.put("layout/video_verify_item_0", com.steam.app.R.layout.video_verify_item);
    }
  }

  /**
   * Name of a binding variable id, for the messages of the data-binding runtime; null for ids that
   * no layout declares (or that several layouts use for different variables).
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null when localId has no entry, so ids that are not put below, such
    // as 1, 2, 5 or 190, give null instead of throwing. InnerBrLookup is initialized on the first
    // call to this method and not before.
    return InnerBrLookup.sKeys.get(localId);
  }

  /**
   * Kept in its own nested class so that the 59 names are built only when convertBrIdToString is
   * first called. Like InnerLayoutIdLookup, it is filled once by its static initializer and only
   * read after that.
   */
  private static class InnerBrLookup {
    /**
     * The 59 passed to the constructor equals the number of puts below, so the arrays inside
     * SparseArray need no growth while it is filled. The ids run from 0 to 189 with gaps, and
     * SparseArray stores only the ids present, with no space reserved for the missing ones.
     */
    static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<String>(59);

    static {
      // Id 0 holds "_all", and the remaining ids follow in ascending order. Since SparseArray
      // keeps its keys sorted, each ascending put lands at the end and no existing entry has to
      // move.
      sKeys.put(0, "_all");
      sKeys.put(3, "apk");
      sKeys.put(4, "downloadSpeed");
      sKeys.put(7, "clickHandler");
      sKeys.put(8, "comment");
      sKeys.put(9, "paddingRes");
      sKeys.put(10, "backgroundRes");
      sKeys.put(19, "hasApk");
      sKeys.put(24, "highlighted");
      sKeys.put(27, "expanded");
      sKeys.put(28, "selected");
      sKeys.put(29, "showLabels");
      sKeys.put(35, "loadStatus");
      sKeys.put(36, "message");
      sKeys.put(38, "platform");
      sKeys.put(40, "position");
      sKeys.put(51, "user");
      sKeys.put(52, "video");
      sKeys.put(53, "viewModel");
      sKeys.put(60, "draft");
      sKeys.put(61, "kaifuList");
      sKeys.put(62, "clickListener");
      sKeys.put(63, "keyword");
      sKeys.put(64, "index");
      sKeys.put(65, "historyEntity");
      sKeys.put(66, "question");
      // "subject" is stored under 67 and again under 130. Names are not unique in this table, so a
      // name cannot be turned back into a single id, and a message built from either id shows the
      // same word. The same holds for "link" (68 and 139), "category" (131 and 180) and "game"
      // (120 and 189).
      sKeys.put(67, "subject");
      sKeys.put(68, "link");
      sKeys.put(69, "instruction");
      // The ids jump from 69 to 120 here, and later from 139 to 180. convertBrIdToString returns
      // null for any id that falls in these gaps.
      sKeys.put(120, "game");
      sKeys.put(121, "section");
      sKeys.put(122, "showHistory");
      sKeys.put(123, "showHotTag");
      sKeys.put(124, "showHotSearch");
      sKeys.put(125, "isPluggable");
      sKeys.put(126, "showFlag");
      sKeys.put(127, "isShowConcern");
      sKeys.put(128, "hideTag");
      sKeys.put(129, "downloadHidden");
      sKeys.put(130, "subject");
      sKeys.put(131, "category");
      sKeys.put(132, "notice");
      sKeys.put(133, "update");
      sKeys.put(134, "server");
      sKeys.put(135, "amway");
      sKeys.put(136, "recommend");
      sKeys.put(137, "content");
      sKeys.put(138, "column");
      sKeys.put(139, "link");
      sKeys.put(180, "category");
      sKeys.put(181, "categoryTitle");
      sKeys.put(182, "hotSearch");
      sKeys.put(183, "rating");
      sKeys.put(184, "data");
      sKeys.put(185, "detail");
      sKeys.put(186, "videoDataOverView");
      sKeys.put(187, "reply");
      sKeys.put(188, "news");
      // 189 is the highest id stored, so any larger id gives null from convertBrIdToString, as
      // does any negative one.
      sKeys.put(189, "game");
    }
  }
}
