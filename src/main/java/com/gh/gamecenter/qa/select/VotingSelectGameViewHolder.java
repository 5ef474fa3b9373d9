/*
 * Holds the icon, name and tick-mark views of one app cell in the vote dialog;
 * SelectGameDialogAdapter shows or hides select to reflect the tick and sets the cell's click
 * listener itself.
 */
package com.gh.gamecenter.qa.select;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.gh.base.BaseRecyclerViewHolder;
import com.gh.common.view.GameIconView;
import com.steam.app.R;

public class VotingSelectGameViewHolder extends BaseRecyclerViewHolder {

    @BindView(R.id.game_icon)
    public GameIconView gameIcon;
    @BindView(R.id.game_name)
    public TextView gameName;
    @BindView(R.id.game_select)
    public View select;

    public VotingSelectGameViewHolder(View itemView) {
        super(itemView);
    }
}
