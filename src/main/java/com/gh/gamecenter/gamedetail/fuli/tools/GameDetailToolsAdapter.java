/*
 * Lists a game's tools in a RecyclerView, showing at most collapsedCount tools and then a 'more'
 * item until the list is expanded. getItemCount and getItemViewType both read the expanded flag
 * and the tool count, so they must stay in step. The 'more' slot exists only while the list is
 * collapsed and holds more tools than that. Tapping it records an event, sets expanded and
 * notifies the adapter so the hidden tools appear. Tapping a tool records an event and opens
 * either a news detail screen or a web page, chosen from the tool's URL.
 */
package com.gh.gamecenter.gamedetail.fuli.tools;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.gh.common.util.DataUtils;
import com.gh.common.util.DisplayUtils;
import com.gh.common.util.ImageUtils;
import com.gh.common.util.MtaHelper;
import com.gh.gamecenter.NewsDetailActivity;
import com.gh.gamecenter.WebActivity;
import com.gh.gamecenter.adapter.viewholder.ToolBoxViewHolder;
import com.gh.gamecenter.entity.ToolBoxEntity;
import com.gh.gamecenter.gamedetail.desc.GameLibaoAdapter.MoreViewHolder;
import com.fenvifen.adapter.BaseRecyclerAdapter;
import com.steam.app.R;

import java.util.List;

public class GameDetailToolsAdapter extends BaseRecyclerAdapter {

    private final int typeMore = 0;
    private final int typeTool = 1;

    private int backgroundRes = R.color.white;

    private String gameName;

    private boolean expanded = false;
    /**
     * With 5 tools and 3 here, the collapsed list shows tools at positions 0 to 2 and 'more' at 3,
     * for 4 items; with 3 or fewer tools there is no 'more' item.
     */
    private int collapsedCount = 3;
    private List<ToolBoxEntity> tools;

    public GameDetailToolsAdapter(Context context, String gameName, List<ToolBoxEntity> tools) {
        super(context);
        this.tools = tools;
        this.gameName = gameName;
    }

    public void setBackgroundRes(int backgroundRes) {
        this.backgroundRes = backgroundRes;
    }

    @Override
    public int getItemViewType(int position) {
        if (tools.size() > collapsedCount && !expanded && position == collapsedCount)
            return typeMore;

        return typeTool;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == typeTool) {
            return new ToolBoxViewHolder(mLayoutInflater.inflate(R.layout.toolbox_item, parent, false));
        }

        return new MoreViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_game_detail_more, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A tool holder reads tools at the same position, which stays in range because the
        // collapsed count ends just after the last visible tool.
        if (holder instanceof ToolBoxViewHolder) {
            ToolBoxEntity entity = tools.get(position);
            bindToolBox((ToolBoxViewHolder) holder, entity);
        } else {
            holder.itemView.setOnClickListener(this::expandTools);
        }
    }

    private void expandTools(View view) {
        MtaHelper.trackEvent("游戏详情_新", "游戏工具-展开", gameName);
        expanded = true;
        // the "more" item turns into a tool item, the remaining tools follow it
        notifyItemChanged(collapsedCount);
        // With 5 tools, item 3 changes from 'more' to the fourth tool and 5 − 3 − 1 = 1 item is
        // inserted at position 4, giving 5 items, which matches getItemCount now that expanded is
        // true.
        notifyItemRangeInserted(collapsedCount + 1, tools.size() - collapsedCount - 1);
    }

    @Override
    public int getItemCount() {
        return tools.size() > collapsedCount && !expanded ? collapsedCount + 1 : tools.size();
    }

    private void bindToolBox(ToolBoxViewHolder holder, ToolBoxEntity entity) {
        holder.itemView.setBackground(ContextCompat.getDrawable(mContext, backgroundRes));
        holder.itemView.setPadding(0, DisplayUtils.dip2px(mContext, 10F), 0, DisplayUtils.dip2px(mContext, 10F));
        holder.mDes.setText(entity.getDes());
        holder.mTitle.setText(entity.getName());
        ImageUtils.loadImage(holder.mGameThumb, entity.getIcon());
        holder.itemView.setOnClickListener(v -> onToolClick(entity, v));
    }

    private void onToolClick(ToolBoxEntity entity, View view) {
        String url = entity.getUrl();
        DataUtils.trackEvent(mContext, "游戏详情_新",
                "游戏工具", gameName + "+" + entity.getName());
        // Takes the news path only when the URL contains that article prefix and at least five
        // characters follow the last slash. The id is the text after that slash minus its last
        // five characters, so '…/article/42.html' gives '42'.
        if (url != null && url.contains("http://www.toolsite.example/article/")
                && url.length() - url.lastIndexOf("/") > 5) {
            String id = url.substring(url.lastIndexOf("/") + 1, url.length() - 5);
            Intent intent = NewsDetailActivity.createIntent(mContext, id, "游戏详情-工具箱");
            mContext.startActivity(intent);
        } else {
            mContext.startActivity(WebActivity.newToolBoxIntent(mContext, entity, false));
        }
    }
}
