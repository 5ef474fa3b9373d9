/*
 * Shows one gift pack as a top row, plus a content row once initRecyclerView's request has
 * returned a LibaoDetailEntity, so getItemCount goes from 1 to 2 at that point. The detail's me
 * data is copied onto mLibaoEntity, and the top row builds its code list from that me data.
 * Claiming through the LibaoUtils button calls onCodeReceived, which appends the new code to me
 * and rebinds row 0. The host gets load results through OnRequestCallBackListener and controls
 * outer scrolling through OnCodeScrollListener while the nested code list is touched.
 */
package com.gh.gamecenter.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gh.base.OnRequestCallBackListener;
import com.gh.common.util.LibaoUtils;
import com.gh.common.view.DownloadProgressBar;
import com.gh.gamecenter.adapter.viewholder.LiBaoCodeViewHolder;
import com.gh.gamecenter.adapter.viewholder.LibaoDetailContentViewHolder;
import com.gh.gamecenter.adapter.viewholder.LibaoDetailTopViewHolder;
import com.gh.gamecenter.entity.GameEntity;
import com.gh.gamecenter.entity.LibaoDetailEntity;
import com.gh.gamecenter.entity.LibaoDetailTimeEntity;
import com.gh.gamecenter.entity.LibaoEntity;
import com.gh.gamecenter.entity.MeEntity;
import com.gh.gamecenter.entity.UserDataLibaoEntity;
import com.gh.gamecenter.retrofit.Response;
import com.gh.gamecenter.retrofit.RetrofitManager;
import com.fenvifen.adapter.BaseRecyclerAdapter;
import com.steam.app.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.HttpException;

/**
 * Gift pack detail page: a top row with the pack, its game, the claim/copy button and the codes
 * the user already has, and, once the detail is loaded, a row with the content, claim period,
 * description and conditions.
 */
public class LibaoDetailAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    /**
     * The view type follows the position: row 0 is the top row and row 1 is the content row.
     */
    private static final int TYPE_TOP = 0;
    private static final int TYPE_CONTENT = 1;

    /**
     * Host of the detail list.
     */
    public interface OnCodeScrollListener {

        /**
         * Turns scrolling of the outer list off while the user drags the nested code list.
         */
        void setScrollEnabled(boolean scroll);

        /**
         * A code was claimed; the entity is the user's new UserDataLibaoEntity.
         */
        void setResultEntity(Object entity);
    }

    private final OnRequestCallBackListener mRequestListener;
    private final OnCodeScrollListener mCodeScrollListener;
    // The page's bottom download button; the detail's extra word is appended to it.
    private final DownloadProgressBar mDownloadProgressBar;
    private final String mEntrance;

    /**
     * Not final: setLibaoEntity can replace it, without triggering a rebind.
     */
    private LibaoEntity mLibaoEntity;
    private LibaoDetailEntity mLibaoDetailEntity;
    private GameEntity mGameEntity;
    /**
     * Stays true until initRecyclerView sets it.
     */
    private boolean mGameExists = true;

    public LibaoDetailAdapter(Context context, OnRequestCallBackListener requestListener,
                              OnCodeScrollListener codeScrollListener, LibaoEntity libaoEntity,
                              DownloadProgressBar downloadProgressBar, String entrance) {
        super(context);
        mRequestListener = requestListener;
        mCodeScrollListener = codeScrollListener;
        mLibaoEntity = libaoEntity;
        mDownloadProgressBar = downloadProgressBar;
        mEntrance = entrance;
    }

    /**
     * Loads the pack's detail and fills the list. gameExists is false when the pack's game could
     * not be found; the pack is then shown without its game.
     */
    public void initRecyclerView(Context context, boolean gameExists) {
        mGameExists = gameExists;
        // With no pack or no id, the page shows empty and no request is made.
        if (mLibaoEntity == null || TextUtils.isEmpty(mLibaoEntity.getId())) {
            mRequestListener.showEmpty();
            return;
        }
        RetrofitManager.getInstance(context).getApi()
                .getLibaoDetail(mLibaoEntity.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Response<LibaoDetailEntity>() {
                    @Override
                    public void onResponse(LibaoDetailEntity response) {
                        onDetailLoaded(response);
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        // A 404 means the pack is gone, so the page shows empty. Any other
                        // failure, including a null exception, shows no connection.
                        if (e != null && e.code() == 404) {
                            mRequestListener.showEmpty();
                        } else {
                            mRequestListener.showNoConnection();
                        }
                    }
                });
    }

    private void onDetailLoaded(LibaoDetailEntity detailEntity) {
        if (detailEntity == null) {
            mRequestListener.showEmpty();
            return;
        }
        mLibaoDetailEntity = detailEntity;
        // The detail carries the user's own data for the pack.
        if (detailEntity.getMe() != null) {
            // An existing me is kept when the detail carries none.
            mLibaoEntity.setMe(detailEntity.getMe());
        }
        String addWord = detailEntity.getDownloadAddWord();
        // The contains check stops the word from being appended a second time if the detail is
        // loaded again.
        if (mDownloadProgressBar != null && !TextUtils.isEmpty(addWord)
                && !mDownloadProgressBar.getText().contains(addWord)) {
            mDownloadProgressBar.setText(mDownloadProgressBar.getText() + addWord);
        }
        // A full refresh is needed: the count goes from 1 to 2, and the top row's button depends
        // on installRequired from the detail.
        notifyDataSetChanged();
        mRequestListener.onLoadFinished();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_TOP) {
            return new LibaoDetailTopViewHolder(mLayoutInflater.inflate(R.layout.libaodetail_top_item, parent, false));
        }
        return new LibaoDetailContentViewHolder(mLayoutInflater.inflate(R.layout.libaodetail_content_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof LibaoDetailTopViewHolder) {
            bindTop((LibaoDetailTopViewHolder) holder);
        } else if (holder instanceof LibaoDetailContentViewHolder) {
            bindContent((LibaoDetailContentViewHolder) holder);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindTop(LibaoDetailTopViewHolder holder) {
        holder.libaoName.setText(mLibaoEntity.getName());
        // Fills the remaining and total counts of the pack into the description string.
        holder.libaoDes.setText(mContext.getString(R.string.libao_remain_count, mLibaoEntity.getAvailable(), mLibaoEntity.getTotal()));

        if (mGameExists && mLibaoEntity.getGame() != null) {
            holder.libaoGameName.setVisibility(View.VISIBLE);
            // Prefers the name from setGameEntity and falls back to the pack's own game name.
            holder.libaoGameName.setText(mGameEntity != null ? mGameEntity.getName() : mLibaoEntity.getGame().getName());
        } else {
            holder.libaoGameName.setVisibility(View.GONE);
        }
        holder.libaoGameIcon.displayGameIcon(mLibaoEntity.getIcon(), mLibaoEntity.getIconSubscript());

        // Until the detail arrives, installation is treated as not required.
        boolean installRequired = mLibaoDetailEntity != null && mLibaoDetailEntity.getInstallRequired();
        LibaoUtils.initLibaoBtn(mContext, holder.libaoCopyBtn, mLibaoEntity, installRequired, this::onCodeReceived, mEntrance);

        List<UserDataLibaoEntity> codes = getUserCodes();
        if (codes.isEmpty()) {
            holder.libaoCodeRv.setVisibility(View.GONE);
        } else {
            holder.libaoCodeRv.setVisibility(View.VISIBLE);
            // The layout manager is set only once per holder, while a fresh CodeAdapter is
            // attached on every bind so it holds the current codes.
            if (holder.libaoCodeRv.getLayoutManager() == null) {
                holder.libaoCodeRv.setLayoutManager(new LinearLayoutManager(mContext));
            }
            holder.libaoCodeRv.setAdapter(new CodeAdapter(mContext, codes));
            // While a finger is on the code list only that list scrolls.
            holder.libaoCodeRv.setOnTouchListener((v, event) -> {
                int action = event.getAction();
                // For example, DOWN or MOVE disables outer scrolling, and UP or CANCEL enables it
                // again. Returning false lets the code list still handle the event.
                mCodeScrollListener.setScrollEnabled(action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL);
                return false;
            });
        }
    }

    /**
     * Records the code just claimed among the user's codes and tells the host about it.
     */
    private void onCodeReceived() {
        // The type is "tao" when the status contains "tao", otherwise "ling".
        String type = mLibaoEntity.getStatus() != null && mLibaoEntity.getStatus().contains("tao") ? "tao" : "ling";
        // The timestamp is in seconds, matching the other second-based times on this page.
        UserDataLibaoEntity userData = new UserDataLibaoEntity(mLibaoEntity.getCode(), type, System.currentTimeMillis() / 1000);
        MeEntity me = mLibaoEntity.getMe();
        // Without me, the code is not recorded and will not show in the list, but the host is
        // still told about it.
        if (me != null) {
            // Builds a new list rather than adding to the one held by me, then sets it back.
            List<UserDataLibaoEntity> list = me.getUserDataLibaoList() == null
                    ? new ArrayList<>() : new ArrayList<>(me.getUserDataLibaoList());
            list.add(userData);
            me.setUserDataLibaoList(list);
        }
        mCodeScrollListener.setResultEntity(userData);
        // Only the top row is rebound, so the new code and the button state appear.
        notifyItemChanged(0);
    }

    private List<UserDataLibaoEntity> getUserCodes() {
        List<UserDataLibaoEntity> codes = new ArrayList<>();
        MeEntity me = mLibaoEntity.getMe();
        if (me != null && me.getUserDataLibaoList() != null) {
            for (UserDataLibaoEntity entity : me.getUserDataLibaoList()) {
                // Entries without a code are left out of the list.
                if (!TextUtils.isEmpty(entity.getCode())) {
                    codes.add(entity);
                }
            }
        }
        return codes;
    }

    private void bindContent(LibaoDetailContentViewHolder holder) {
        if (TextUtils.isEmpty(mLibaoEntity.getContent())) {
            holder.mLibaodetailContentLl.setVisibility(View.GONE);
        } else {
            holder.mLibaodetailContentLl.setVisibility(View.VISIBLE);
            holder.mLibaodetailContent.setText(mLibaoEntity.getContent());
        }

        // Bound only when the detail is present, since row 1 exists only then.
        LibaoDetailTimeEntity time = mLibaoDetailEntity.getTime();
        // The period is hidden when both ends are 0; if only one end is 0, that end shows "-".
        if (time == null || (time.getStart() == 0 && time.getEnd() == 0)) {
            holder.mLibaodetailTimeLl.setVisibility(View.GONE);
        } else {
            holder.mLibaodetailTimeLl.setVisibility(View.VISIBLE);
            // The pattern and locale are fixed, while the time zone is the device default.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            holder.mLibaodetailTimeStart.setText(mContext.getString(R.string.libao_time_start,
                    time.getStart() == 0 ? "-" : format.format(new Date(time.getStart() * 1000L))));
            holder.mLibaodetailTimeEnd.setText(mContext.getString(R.string.libao_time_end,
                    time.getEnd() == 0 ? "-" : format.format(new Date(time.getEnd() * 1000L))));
        }

        if (TextUtils.isEmpty(mLibaoDetailEntity.getDes())) {
            holder.mLibaodetailDesLl.setVisibility(View.GONE);
        } else {
            holder.mLibaodetailDesLl.setVisibility(View.VISIBLE);
            holder.mLibaodetailDes.setText(mLibaoDetailEntity.getDes());
        }

        // Shows the install condition when the detail requires installation, otherwise the
        // no-condition text.
        holder.mLibaodetailCondition.setText(mLibaoDetailEntity.getInstallRequired()
                ? R.string.libao_condition_install : R.string.libao_condition_none);
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_TOP : TYPE_CONTENT;
    }

    @Override
    public int getItemCount() {
        // No pack means no rows at all.
        if (mLibaoEntity == null) return 0;
        return mLibaoDetailEntity == null ? 1 : 2;
    }

    public LibaoEntity getLibaoEntity() {
        return mLibaoEntity;
    }

    public void setLibaoEntity(LibaoEntity libaoEntity) {
        mLibaoEntity = libaoEntity;
    }

    public LibaoDetailEntity getLibaoDetailEntity() {
        return mLibaoDetailEntity;
    }

    public void setGameEntity(GameEntity gameEntity) {
        mGameEntity = gameEntity;
    }

    /**
     * The user's codes of the pack, each with a copy button.
     */
    private static class CodeAdapter extends BaseRecyclerAdapter<LiBaoCodeViewHolder> {

        /**
         * The list built by getUserCodes for this bind, holding only entries that have a code.
         */
        private final List<UserDataLibaoEntity> mCodes;

        CodeAdapter(Context context, List<UserDataLibaoEntity> codes) {
            super(context);
            mCodes = codes;
        }

        @Override
        public LiBaoCodeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new LiBaoCodeViewHolder(mLayoutInflater.inflate(R.layout.libao_code_item, parent, false));
        }

        @Override
        public void onBindViewHolder(LiBaoCodeViewHolder holder, int position) {
            String code = mCodes.get(position).getCode();
            holder.code.setText(code);
            // Each button copies the code of its own row.
            holder.copy.setOnClickListener(v -> LibaoUtils.copyCode(code, mContext));
        }

        @Override
        public int getItemCount() {
            return mCodes.size();
        }
    }
}
