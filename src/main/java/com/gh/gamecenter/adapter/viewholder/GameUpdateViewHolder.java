/*
 * Exposes the ButterKnife-bound views of a game-update row so a binder can fill in the icon, the
 * name, both version texts and the update control; the holder itself holds no data and reacts to
 * nothing.
 */
package com.gh.gamecenter.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.gh.base.BaseRecyclerViewHolder;
import com.gh.common.view.GameIconView;
import com.steam.app.R;

/**
 * Row of a game with an update: icon, name, installed and new version, and the update button.
 */
public class GameUpdateViewHolder extends BaseRecyclerViewHolder {

    @BindView(R.id.gu_item_iv_icon)
    public GameIconView guIcon;

    @BindView(R.id.gu_item_tv_name)
    public TextView guName;

    @BindView(R.id.gu_item_tv_current)
    public TextView guCurrent;

    @BindView(R.id.gu_item_tv_new)
    public TextView guNew;

    /**
     * The update control is typed as a TextView, so callers set its label, state and clicks
     * through the TextView API.
     */
    @BindView(R.id.gu_item_btv_update)
    public TextView guUpdate;

    public GameUpdateViewHolder(View itemView) {
        super(itemView);
    }
}
