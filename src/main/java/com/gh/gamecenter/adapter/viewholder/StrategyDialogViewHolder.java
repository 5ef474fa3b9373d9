/*
 * Holds one item of a strategy dialog list, a selection icon and a game name, bound by
 * ButterKnife. It adds no click wiring of its own.
 */
package com.gh.gamecenter.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.gh.base.BaseRecyclerViewHolder;
import com.steam.app.R;

public class StrategyDialogViewHolder extends BaseRecyclerViewHolder {

    @BindView(R.id.dialog_strategy_item_icon)
    public ImageView selectIcon;
    @BindView(R.id.dialog_strategy_item_name)
    public TextView gameName;

    public StrategyDialogViewHolder(View itemView) {
        super(itemView);
    }
}
