/*
 * Recycler view holder that exposes two header text views. DownloadHeadViewHolder_ViewBinding
 * fills them from the row view by id and clears them on unbind.
 */
package com.gh.gamecenter.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.gh.base.BaseRecyclerViewHolder;
import com.steam.app.R;

public class DownloadHeadViewHolder extends BaseRecyclerViewHolder {

    @BindView(R.id.dm_item_head_tv_task)
    public TextView dm_item_head_tv_task;

    @BindView(R.id.dm_item_head_tv_allstart)
    public TextView dm_item_head_tv_allstart;

    public DownloadHeadViewHolder(View topView) {
        super(topView);
    }
}
