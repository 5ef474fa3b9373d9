/*
 * Exposes the ButterKnife-bound views of one platform row to the code that binds it. That code
 * sets the picture, name, progress bar, status and hint texts, and chooses which collection arrow
 * to show. The holder keeps no state and sets no listeners, so every visual change, including
 * progress updates while a download runs, happens outside it.
 */
package com.gh.gamecenter.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.base.BaseRecyclerViewHolder;
import com.steam.app.R;

/**
 * Row of one download platform (version) of a game: picture, name, progress, status and hint,
 * with open/close arrows when the platform is a collection.
 */
public class PlatformViewHolder extends BaseRecyclerViewHolder {

    @BindView(R.id.download_item_tv_name)
    public TextView mDownloadItemTvName;

    @BindView(R.id.download_item_progressbar)
    public ProgressBar mDownloadItemProgressbar;

    @BindView(R.id.download_item_tv_status)
    public TextView mDownloadItemTvStatus;

    @BindView(R.id.download_item_iv_pic)
    public SimpleDraweeView mDownloadItemIvPic;

    @BindView(R.id.download_item_tv_hint)
    public TextView mDownloadItemTvHint;

    /**
     * The open and close arrows are separate views, so the binder shows one and hides the other
     * instead of swapping a single image; both are bound for every row, collection or not.
     */
    @BindView(R.id.download_item_open_collection)
    public ImageView mDownloadItemOpenCollection;

    @BindView(R.id.download_item_colse_collection)
    public ImageView mDownloadItemColseCollection;

    public PlatformViewHolder(View itemView) {
        super(itemView);
    }
}
