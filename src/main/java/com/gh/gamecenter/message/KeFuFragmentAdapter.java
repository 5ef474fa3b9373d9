/*
 * Binds each system message to a card: an optional image grid, a copy-my-ID row, HTML message
 * text, feedback text, a list of tappable links, the sender's name, avatar and badge, the time and
 * an unread dot. The list always ends with one extra footer row that shows loading, failure or end
 * of data. Link taps and long-press deletes go through KeFuViewModel to mark a message read or
 * delete it. Link taps are routed by the link's type string to a screen through DirectUtils or an
 * activity intent. The fragment supplies the click listener, the view model and the entrance
 * string when it builds the adapter.
 */
package com.gh.gamecenter.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.base.OnListClickListener;
import com.gh.common.util.CommentUtils;
import com.gh.common.util.DialogHelper;
import com.gh.common.util.DirectUtils;
import com.gh.common.util.DisplayUtils;
import com.gh.common.util.ExtensionsKt;
import com.gh.common.util.ImageUtils;
import com.gh.common.util.MtaHelper;
import com.gh.gamecenter.GameDetailActivity;
import com.gh.gamecenter.ImageViewerActivity;
import com.gh.gamecenter.NewsDetailActivity;
import com.gh.gamecenter.WebActivity;
import com.gh.gamecenter.adapter.viewholder.FooterViewHolder;
import com.gh.gamecenter.baselist.ListAdapter;
import com.gh.gamecenter.entity.LinkEntity;
import com.gh.gamecenter.entity.MessageKeFuEntity;
import com.gh.gamecenter.entity.MessageLinkEntity;
import com.gh.gamecenter.manager.UserManager;
import com.gh.gamecenter.qa.questions.detail.QuestionsDetailActivity;
import com.gh.gamecenter.subject.SubjectActivity;
import com.gh.gamecenter.video.detail.VideoDetailContainerViewModel;
import com.google.android.flexbox.FlexboxLayout;
import com.fenvifen.utils.Utils;
import com.steam.app.R;

import java.util.ArrayList;
import java.util.List;

public class KeFuFragmentAdapter extends ListAdapter<MessageKeFuEntity> {

    /**
     * Receives card taps from each KeFuViewHolder. The fragment passes itself in here.
     */
    private OnListClickListener listener;
    /**
     * Passed as the source or entrance argument to the navigation calls below.
     */
    private String source;
    private KeFuViewModel viewModel;
    /**
     * Side length, in pixels, of each square image cell. It is computed once from the screen
     * width.
     */
    private int itemWidth;

    public KeFuFragmentAdapter(Context mContext, OnListClickListener listener, KeFuViewModel viewModel, String source) {
        super(mContext);
        this.viewModel = viewModel;
        this.listener = listener;
        this.source = source;

        // Example: if dip2px(36f) gives 108 on a screen 1080 pixels wide, each cell is (1080 −
        // 108) / 3 = 324 px.
        this.itemWidth = (mContext.getResources().getDisplayMetrics().widthPixels - DisplayUtils.dip2px(36f)) / 3;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 101 is the footer type chosen in getItemViewType. Every other type inflates a message
        // card.
        if (viewType == 101) {
            View view = mLayoutInflater.inflate(R.layout.refresh_footerview, parent, false);
            return new FooterViewHolder(view);
        }
        View view = mLayoutInflater.inflate(R.layout.message_kefu_item, parent, false);
        return new KeFuViewHolder(view, listener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof KeFuViewHolder) {
            MessageKeFuEntity data = dataList.get(position);
            bindItem((KeFuViewHolder) holder, data);
        } else if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            // The footer text follows the adapter's isLoading, isFailed and isOver flags. It uses
            // the load-over hint once the list is done.
            footerViewHolder.updateFooterWithHint(isLoading, isFailed, isOver, R.string.ask_loadover_hint);
            footerViewHolder.resetPadding();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The last row is always the footer. With 5 messages getItemCount is 6, so position 5 gets
        // type 101 and positions 0–4 get 100.
        if (position == getItemCount() - 1) {
            return 101;
        }
        return 100;
    }

    @Override
    public int getItemCount() {
        // A null or empty list shows no rows at all, not even the footer. Otherwise one row is
        // added for the footer.
        if (dataList == null || dataList.isEmpty()) {
            return 0;
        }
        return dataList.size() + 1;
    }

    private void bindItem(KeFuViewHolder holder, MessageKeFuEntity data) {
        // getShowUserId returns a nullable Boolean, so null counts as false instead of failing on
        // unboxing.
        boolean showUserId = data.getShowUserId() != null && data.getShowUserId();
        List<String> images = data.getImages();

        // 显示图片集合
        if (images != null && !images.isEmpty()) {
            // Rows are recycled, so image views left from an earlier message are removed before
            // one view is added per URL.
            holder.imagesContainer.removeAllViews();
            holder.imagesContainer.setVisibility(View.VISIBLE);
            for (int index = 0; index < images.size(); index++) {
                final SimpleDraweeView imageTitleView = new SimpleDraweeView(mContext);
                final String imageUrl = images.get(index);
                // Copies the loop index into a final local so each click lambda opens the viewer
                // at its own image.
                final int imageIndex = index;
                int imagePadding = DisplayUtils.dip2px(2f);
                imageTitleView.setPadding(imagePadding, imagePadding, imagePadding, imagePadding);
                // Each cell is itemWidth square, and the 2dp padding sits inside that size.
                FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(itemWidth, itemWidth);
                imageTitleView.setLayoutParams(lp);
                imageTitleView.setImageURI(imageUrl);
                imageTitleView.setOnClickListener(view -> openImage(images, imageIndex, view));
                GenericDraweeHierarchy hierarchy = imageTitleView.getHierarchy();
                hierarchy.setRoundingParams(RoundingParams.fromCornersRadius(18f));
                hierarchy.setPlaceholderImage(R.drawable.occupy);
                holder.imagesContainer.addView(imageTitleView);
            }
            holder.imagesContainer.requestLayout();
        } else {
            holder.imagesContainer.setVisibility(View.GONE);
        }

        // 显示我的ID
        ExtensionsKt.goneIf(holder.copyIdContainer, !showUserId);
        // The listener is set only when the row is shown. It copies the current user's ID, so it
        // does not depend on this message.
        if (showUserId) {
            holder.copyIdContainer.setOnClickListener(KeFuFragmentAdapter::copyUserId);
        }

        // 显示消息内容
        holder.content.setText(Html.fromHtml(data.getMessage()));
        // Tapping a clickable span copies that span's text and shows a toast.
        holder.content.setOnSpannableClickListener(KeFuFragmentAdapter::copyText);
        // The holder keeps this entity as its click data. The fragment's onListClick casts that
        // data back to MessageKeFuEntity.
        holder.setClickData(data);

        // 显示反馈内容
        if (!TextUtils.isEmpty(data.getSuggestion())) {
            holder.suggestion.setVisibility(View.VISIBLE);
            holder.suggestion.setText(data.getSuggestion());
        } else {
            holder.suggestion.setVisibility(View.GONE);
        }

        // 显示关联链接
        List<LinkEntity> newLinks = data.getNewLinks();
        List<MessageLinkEntity> links = data.getLinks();
        // newLinks takes priority. The older links list is used only when newLinks is null or
        // empty. Either way the container is cleared first because rows are recycled.
        if (newLinks != null && !newLinks.isEmpty()) {
            holder.skipList.setVisibility(View.VISIBLE);
            holder.skipList.removeAllViews();
            for (LinkEntity entity : newLinks) {
                // A link needs a title or a text to be shown, and the title wins. Example: an
                // empty title with text "Guide" shows "Guide"; if both are empty the link is
                // skipped.
                if (!TextUtils.isEmpty(entity.getText()) || !TextUtils.isEmpty(entity.getTitle())) {
                    String name = TextUtils.isEmpty(entity.getTitle()) ? entity.getText() : entity.getTitle();
                    TextView view = addLinkView(holder, name);
                    view.setOnClickListener(v -> onLinkClick(data, entity, v));
                }
            }
        } else if (links != null && !links.isEmpty()) {
            holder.skipList.setVisibility(View.VISIBLE);
            holder.skipList.removeAllViews();
            for (MessageLinkEntity entity : links) {
                // An old-style link is shown only if it has a QQ number, an id or a URL, or is one
                // of the two types that need none of these. Its label comes from getDocument().
                if (!TextUtils.isEmpty(entity.getQq()) ||
                        !TextUtils.isEmpty(entity.getId()) ||
                        !TextUtils.isEmpty(entity.getUrl()) ||
                        "7moor".equals(entity.getType()) ||
                        "个人主页".equals(entity.getType())) {
                    TextView view = addLinkView(holder, entity.getDocument());
                    view.setOnClickListener(v -> onMessageLinkClick(data, entity, v));
                }
            }
        } else {
            holder.skipList.setVisibility(View.GONE);
        }

        // 显示客服信息
        MessageKeFuEntity.ServiceEntity serviceEntity = data.getServiceEntity();
        // The default name is set before the check, so a recycled row never keeps a previous
        // sender's name when this sender has none.
        holder.kefuName.setText(R.string.kefu_default_name); // 默认名称
        if (serviceEntity != null) {
            String nickName = serviceEntity.getName();
            if (!TextUtils.isEmpty(nickName)) {
                holder.kefuName.setText(nickName);
            }
            ImageUtils.loadImage(holder.kefuIcon, serviceEntity.getIcon());
        } else {
            // With no service sender, the built-in service icon is shown and the name stays at the
            // default.
            ImageUtils.setResImage(holder.kefuIcon, R.drawable.message_kefu_icon);
        }

        // 显示认证标识
        if (data.getServiceEntity() != null && data.getServiceEntity().getAuth() != null) {
            ImageUtils.loadImage(holder.badgeIcon, data.getServiceEntity().getAuth().getIcon());
            holder.badgeIcon.setVisibility(View.VISIBLE);
        } else {
            holder.badgeIcon.setVisibility(View.GONE);
        }

        // 显示时间
        CommentUtils.setCommentTime(holder.time, data.getTime());

        // 显示反馈原文
        if (!TextUtils.isEmpty(data.getSuggestion())) {
            // This block writes the suggestion view again, with a fixed prefix before the text.
            // Because it runs last, the prefixed text is what appears.
            StringBuffer sb = new StringBuffer();
            sb.append("反馈原文：");
            sb.append(data.getSuggestion());
            holder.suggestion.setVisibility(View.VISIBLE);
            holder.suggestion.setText(sb);
        } else {
            holder.suggestion.setVisibility(View.GONE);
        }

        // 显示未读标识
        if (data.isRead()) {
            holder.unread.setVisibility(View.GONE);
        } else {
            holder.unread.setVisibility(View.VISIBLE);
        }

        // 头像点击
        holder.kefuIcon.setOnClickListener(view -> onIconClick(serviceEntity, view));
        holder.kefuName.setOnClickListener(view -> onNameClick(serviceEntity, view));

        // 长按删除
        holder.itemView.setOnLongClickListener(view -> confirmDelete(data, view));
    }

    /**
     * Hands the whole image list and the tapped index to the image viewer, then records the click.
     */
    private void openImage(List images, int index, View view) {
        Intent intent = ImageViewerActivity.createIntent(mContext, (ArrayList<String>) images, index, "(消息中心-系统)");
        mContext.startActivity(intent);
        MtaHelper.trackEvent("消息中心", new String[]{"系统_二级列表", "点击图片"});
    }

    /**
     * Copies the logged-in user's ID from UserManager, not any value from the message.
     */
    private static void copyUserId(View view) {
        ExtensionsKt.copyTextAndToast(UserManager.getInstance().getUserId(), "已复制");
    }

    private static void copyText(String text) {
        ExtensionsKt.copyTextAndToast(text, "已复制：" + text);
    }

    /**
     * Marks the message read only if it was unread and redraws the list before opening the link. A
     * read message opens directly.
     */
    private void onLinkClick(MessageKeFuEntity data, LinkEntity entity, View view) {
        if (!data.isRead()) {
            viewModel.markRead(data.getId());
            notifyDataSetChanged();
        }
        openLink(entity);
    }

    /**
     * Same flow as onLinkClick, but for an old-style MessageLinkEntity.
     */
    private void onMessageLinkClick(MessageKeFuEntity data, MessageLinkEntity entity, View view) {
        if (!data.isRead()) {
            viewModel.markRead(data.getId());
            notifyDataSetChanged();
        }
        openMessageLink(entity);
    }

    /**
     * Opens the sender's home page by the sender's id and records the tap. A null sender does
     * nothing.
     */
    private void onIconClick(MessageKeFuEntity.ServiceEntity entity, View view) {
        if (entity != null) {
            MtaHelper.trackEvent("消息中心", new String[]{"系统_二级列表", "点击头像"});
            DirectUtils.directToHomeActivity(mContext, entity.getId(), source, "消息中心-系统");
        }
    }

    private void onNameClick(MessageKeFuEntity.ServiceEntity entity, View view) {
        if (entity != null) {
            MtaHelper.trackEvent("消息中心", new String[]{"系统_二级列表", "点击名字"});
            DirectUtils.directToHomeActivity(mContext, entity.getId(), source, "消息中心-系统");
        }
    }

    /**
     * The dialog's confirm action deletes through the view model and its cancel action is noop.
     * Returning false reports the long press as not consumed.
     */
    private boolean confirmDelete(MessageKeFuEntity entity, View view) {
        DialogHelper.showDialog(mContext, "删除消息", "消息删除将不可恢复，确定删除吗？", "确定", "取消",
                () -> deleteEntity(entity),
                KeFuFragmentAdapter::noop,
                true, "消息中心", "系统列表-删除");
        return false;
    }

    /**
     * Deletion is by message id only. This adapter does not redraw here itself.
     */
    private void deleteEntity(MessageKeFuEntity mData) {
        viewModel.deleteMessage(mData.getId());
    }

    /**
     * Builds a 12sp text row in the theme color with an 8dp top margin and appends it to skipList.
     * It returns the row so the caller can attach that link's click handler.
     */
    private TextView addLinkView(KeFuViewHolder holder, String text) {
        TextView view = new TextView(mContext);
        view.setTextColor(mContext.getResources().getColor(R.color.theme_font));
        view.setTextSize(12);
        view.setText(text);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, DisplayUtils.dip2px(8f), 0, 0);
        holder.skipList.addView(view, layoutParams);
        return view;
    }

    /**
     * Cancel callback for the delete dialog. It intentionally does nothing.
     */
    private static void noop() {

    }

    // 打开消息中带的链接
    private void openMessageLink(MessageLinkEntity entity) {
        // A missing type shows a failure toast and returns before the click is tracked.
        String type = entity.getType();

        if (TextUtils.isEmpty(type)) {
            Utils.toast(mContext, "数据请求失败");
            return;
        }

        MtaHelper.trackEvent("消息中心", new String[]{"系统_二级列表", "点击链接"});

        // Most known types need an id (or a URL, key or QQ number) and do nothing without one.
        // Types not matched here fall through to directToLinkPage.
        switch (type) {
            case "回答": // 跳转回答
                if (!TextUtils.isEmpty(entity.getId())) {
                    DirectUtils.directToAnswerDetail(mContext, entity.getId(), source, "(消息-客服)");
                }
                break;
            case "问题": // 跳转问题
                if (!TextUtils.isEmpty(entity.getId())) {
                    Intent intent = QuestionsDetailActivity.createIntent(mContext, entity.getId(), source, "(消息-客服)");
                    mContext.startActivity(intent);
                }
                break;
            case "专题": // 跳转专题
                if (!TextUtils.isEmpty(entity.getId())) {
                    SubjectActivity.launch(mContext, entity.getId(), null, false, "(消息-客服)");
                }
                break;
            case "游戏": // 跳转游戏
                if (!TextUtils.isEmpty(entity.getId())) {
                    GameDetailActivity.startGameDetailByEntrance(mContext, entity.getId(), "");
                }
                break;
            case "游戏详情评论": // 跳转游戏评论
                if (!TextUtils.isEmpty(entity.getId())) {
                    GameDetailActivity.startGameDetailSkipComment(mContext, entity.getId(), "");
                }
                break;
            case "视频": // 跳转视频
                if (!TextUtils.isEmpty(entity.getId())) {
                    DirectUtils.directToVideoDetail(mContext, entity.getId(),
                            VideoDetailContainerViewModel.Location.SINGLE_VIDEO.getValue(), false, "", source, "系统_二级列表", "");
                }
                break;
            case "新闻": // 跳转新闻
                if (!TextUtils.isEmpty(entity.getId())) {
                    Intent newsIntent = new Intent(mContext, NewsDetailActivity.class);
                    newsIntent.putExtra("entrance", "(消息-公告)");
                    newsIntent.putExtra("newsId", entity.getId());
                    mContext.startActivity(newsIntent);
                }
                break;
            case "web": // 跳转WEB
                if (!TextUtils.isEmpty(entity.getUrl())) {
                    mContext.startActivity(WebActivity.newWebIntent(mContext, entity.getUrl()));
                }
                break;
            case "QQ群": // 加入QQ群
                if (!TextUtils.isEmpty(entity.getKey())) {
                    DirectUtils.directToQqGroup(mContext, entity.getKey());
                }
                break;
            case "QQ号": // 跳转QQ
                if (!TextUtils.isEmpty(entity.getQq())) {
                    DirectUtils.directToQqConversation(mContext, entity.getQq());
                }
                break;
            case "7moor": // 跳转客服页面
                // This type opens the fixed customer-service web page, but only when the context
                // is an Activity.
                if (mContext instanceof Activity) {
                    DirectUtils.directToWebView(mContext,
                            "https://admin.qidian.qq.com/template/blue/mp/menu/qr-code-jump.html?linkType=0&env=ol&kfuin=YOUR_KFUIN&fid=457&key=YOUR_KEY&cate=1&source=&isLBS=&isCustomEntry=&type=16&ftype=1&_type=wpa&qidian=true",
                            source);
                }
                break;
            case "安利墙评论": // 跳转安利墙评论
                if (!TextUtils.isEmpty(entity.getId())) {
                    MtaHelper.trackEvent("安利墙", new String[]{"进入", "消息中心"});
                    DirectUtils.directToAmwayCommentDetail(mContext, entity.getId(), source, "(消息-客服)");
                }
                break;
            case "社区专题":
                // Community links also need the community object. The column uses the whole
                // object, while the article passes only its id.
                if (!TextUtils.isEmpty(entity.getId()) && entity.getCommunity() != null) {
                    DirectUtils.directToCommunityColumn(mContext, entity.getCommunity(), entity.getId(), source, "(消息-客服)");
                }
                break;
            case "社区文章":
                if (!TextUtils.isEmpty(entity.getId()) && entity.getCommunity() != null) {
                    DirectUtils.directToCommunityArticle(mContext, entity.getId(), entity.getCommunity().getId(), source, "(消息-客服)");
                }
                break;
            // Opens the current user's own home page, so the link needs no id.
            case "个人主页":
                DirectUtils.directToHomeActivity(mContext, UserManager.getInstance().getUserId(), source, "(消息-客服)");
                break;
            default:
                // 其他类型转为 LinkEntity 跳转
                LinkEntity link = new LinkEntity();
                link.setType(entity.getType());
                if (!TextUtils.isEmpty(entity.getId())) {
                    link.setLink(entity.getId());
                }
                if (!TextUtils.isEmpty(entity.getUrl())) {
                    link.setLink(entity.getUrl());
                }
                if (!TextUtils.isEmpty(entity.getDocument())) {
                    link.setText(entity.getDocument());
                }
                link.setCommunity(entity.getCommunity());
                DirectUtils.directToLinkPage(mContext,
                        link,
                        source,
                        "(消息-客服)");
        }
    }

    private void openLink(LinkEntity entity) {
        // As in openMessageLink, a missing type shows a toast and stops before tracking.
        String type = entity.getType();

        if (TextUtils.isEmpty(type)) {
            Utils.toast(mContext, "数据请求失败");
            return;
        }

        MtaHelper.trackEvent("消息中心", new String[]{"系统_二级列表", "点击链接"});

        switch (type) {
            // Both types open the same fixed customer-service web page, with no Activity check
            // here.
            case "qidian":
            case "7moor":
                DirectUtils.directToWebView(mContext,
                        "https://admin.qidian.qq.com/template/blue/mp/menu/qr-code-jump.html?linkType=0&env=ol&kfuin=YOUR_KFUIN&fid=457&key=YOUR_KEY&cate=1&source=&isLBS=&isCustomEntry=&type=16&ftype=1&_type=wpa&qidian=true",
                        source);
                break;
            case "home": // 跳转个人主页
                DirectUtils.directToHomeActivity(mContext, UserManager.getInstance().getUserId(), source, "(消息-客服)");
                break;
            // Every other type, including unknown ones, is passed unchanged to
            // DirectUtils.directToLinkPage.
            default:
                DirectUtils.directToLinkPage(mContext,
                        entity,
                        source,
                        "(消息-客服)");
        }
    }
}
