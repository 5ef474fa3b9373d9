/*
 * Shows the signed-in user's followed games as ConcernViewHolder cells and lets the user unfollow
 * them. Construction starts loadConcerns at once. Without an access token it reports
 * loadDone(null); otherwise it fetches the list on the io thread, filters it, fills entities and
 * notifies the callback on the main thread. A cell's button either shows a related follow that
 * can't be cancelled or removes the follow through ConcernUtils, and tapping the cell opens the
 * game detail screen.
 */
package com.fenrovio.assistant.fragment.myconcern;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.gh.base.OnRequestCallBackListener;
import com.gh.common.databind.BindingAdapters;
import com.gh.common.filter.RegionSettingHelper;
import com.gh.common.util.ApkActiveUtils;
import com.gh.common.util.ConcernUtils;
import com.gh.common.util.DataCollectionUtils;
import com.gh.common.util.DataUtils;
import com.gh.common.util.DisplayUtils;
import com.gh.common.util.StringUtils;
import com.gh.gamecenter.GameDetailActivity;
import com.gh.gamecenter.adapter.viewholder.ConcernViewHolder;
import com.gh.gamecenter.entity.GameEntity;
import com.gh.gamecenter.manager.UserManager;
import com.gh.gamecenter.retrofit.Response;
import com.gh.gamecenter.retrofit.RetrofitManager;
import com.fenvifen.adapter.BaseRecyclerAdapter;
import com.fenvifen.utils.Utils;
import com.steam.app.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.HttpException;

class MyConcernAdapter extends BaseRecyclerAdapter {

    /**
     * Gets loadDone(null) when signed out, loadDone(list) and for zero games then loadEmpty after
     * a fetch, and loadError on HTTP failure.
     */
    private OnRequestCallBackListener callback;
    private List<GameEntity> entities;
    /**
     * Prefix joined to the detail screen's source label when a cell is opened.
     */
    private String sourceTag;

    MyConcernAdapter(Context context, OnRequestCallBackListener callback, String sourceTag) {
        super(context);
        this.callback = callback;
        this.sourceTag = sourceTag;
        // Created before loadConcerns, because that method clears it first.
        entities = new ArrayList<>();
        loadConcerns();
    }

    public void loadConcerns() {
        // Cleared up front so a reload replaces the previous list instead of adding to it.
        entities.clear();
        // TextUtils.isEmpty covers both a null and an empty token; the null passed to loadDone is
        // how the fragment spots the signed-out case.
        if (TextUtils.isEmpty(UserManager.getInstance().getAccessToken())) {
            callback.loadDone(null);
        } else {
            RetrofitManager.getInstance(mContext)
                    .getApi()
                    .getConcern(UserManager.getInstance().getUserId())
                    .map(RegionSettingHelper.filterGame)
                    .map(ApkActiveUtils.filterMapper)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Response<List<GameEntity>>() {
                        @Override
                        public void onResponse(List<GameEntity> gameEntities) {
                            super.onResponse(gameEntities);
                            // Adds into the list cleared at the start of this load; loadDone runs
                            // before loadEmpty, so for zero games the fragment first shows the
                            // list, then the empty message.
                            entities.addAll(gameEntities);
                            notifyDataSetChanged();
                            callback.loadDone(gameEntities);
                            if (gameEntities.size() == 0) {
                                callback.loadEmpty();
                            }
                        }

                        @Override
                        public void onFailure(HttpException e) {
                            super.onFailure(e);
                            // Passed on as loadError, which shows the fragment's no-connection
                            // view.
                            callback.loadError();
                        }
                    });
        }

    }

    /**
     * viewType is ignored: every cell uses the concern_item layout.
     */
    public ConcernViewHolder createConcernViewHolder(ViewGroup parent, int viewType) {
        View itemView = mLayoutInflater.inflate(R.layout.concern_item, parent, false);
        return new ConcernViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast holds because onCreateViewHolder makes only ConcernViewHolder instances.
        bindConcernViewHolder((ConcernViewHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createConcernViewHolder(parent, viewType);
    }

    public void bindConcernViewHolder(final ConcernViewHolder holder, final int position) {
        final GameEntity gameEntity = entities.get(position);

        // 最后一个设置上下padding
        if (position == getItemCount() - 1) {
            // The padding is 16dp above and below.
            holder.itemView.setPadding(0, DisplayUtils.dip2px(16.0F), 0, DisplayUtils.dip2px(16.0F));
        }

        // Game Icon
        BindingAdapters.setGameIcon(holder.concern_item_icon, gameEntity);

        // Game Name
        holder.concern_item_name.setText(gameEntity.getName());

        // Concern Button
        if (gameEntity.isRelated()) {
            holder.concern_item_concern.setText("关联关注");
            holder.concern_item_concern.setTextColor(ContextCompat.getColor(mContext, R.color.text_999999));
            holder.concern_item_concern.setBackgroundResource(R.drawable.button_border_gray_oval);

        } else {
            holder.concern_item_concern.setText(R.string.cancel_concern);
            holder.concern_item_concern.setTextColor(ContextCompat.getColor(mContext, R.color.theme_font));
            holder.concern_item_concern.setBackgroundResource(R.drawable.button_border_blue_oval);
        }

        holder.concern_item_concern.setOnClickListener(v -> onConcernClick(holder, gameEntity, v));

        holder.itemView.setOnClickListener(v -> onItemClick(holder, v));
    }

    private void onConcernClick(final ConcernViewHolder holder, final GameEntity gameEntity, View v) {
        // Button and cell are disabled while the request runs so repeated taps can't start a
        // second delete; they are enabled again for related follows and on error, and stay
        // disabled after success.
        holder.concern_item_concern.setClickable(false);
        holder.itemView.setClickable(false);
        // 关联关注，不可取消
        if (gameEntity.isRelated()) {
            holder.concern_item_concern.setClickable(true);
            holder.itemView.setClickable(true);
        } else {
            ConcernUtils.INSTANCE.deleteConcern(mContext, gameEntity.getId(),
                    new ConcernUtils.onConcernListener() {
                        @Override
                        public void onSuccess() {
                            // Success only reports to the two tracking utilities with the cancel
                            // label as status; the list itself is not changed here.
                            Map<String, Object> map = new HashMap<>();
                            map.put("状态", mContext.getString(R.string.cancel_concern));
                            DataUtils.trackCustomEvent(mContext, "游戏关注",
                                    gameEntity.getName(), map);
                            DataCollectionUtils.uploadConcern(mContext,
                                    gameEntity.getName(),
                                    gameEntity.getId(),
                                    mContext.getString(R.string.cancel_concern));
                        }

                        @Override
                        public void onError() {
                            Utils.toast(mContext, R.string.concern_cancel_failure);
                            holder.concern_item_concern.setClickable(true);
                            holder.itemView.setClickable(true);
                        }
                    });
        }

    }

    private void onItemClick(ConcernViewHolder holder, View v) {
        // Guards against a tap while the list is empty, such as just after loadConcerns cleared
        // it.
        if (entities == null || entities.size() == 0) {
            return;
        }
        // Reads the holder's position at click time, not the position captured when it was bound.
        GameEntity gameEntity = entities.get(holder.getPosition());

        DataCollectionUtils.uploadClick(mContext, "列表", "我的关注",
                gameEntity.getName());

        // A sourceTag of "X" gives the source "X+(我的关注-列表)".
        GameDetailActivity.startGameDetail(mContext, gameEntity, StringUtils.buildString(sourceTag, "+(我的关注-列表)"));
    }

    @Override
    public int getItemCount() {
        // entities is set in the constructor and never reassigned, so this returns its size.
        if (entities == null) {
            return 0;
        } else {
            return entities.size();
        }
    }

    public List<GameEntity> getEntities() {
        return entities;
    }
}
