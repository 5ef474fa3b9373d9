/*
 * Row holder for one installed game, exposing the icon and name views that its binding class fills
 * and the game adapter sets for each row.
 */
package com.gh.gamecenter.suggest;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.gh.base.BaseRecyclerViewHolder;
import com.gh.common.view.GameIconView;
import com.steam.app.R;

public class SelectGameViewHolder extends BaseRecyclerViewHolder {
    @BindView(R.id.game_icon)
    public GameIconView gameIcon;
    @BindView(R.id.game_name)
    public TextView gameName;

    public SelectGameViewHolder(View itemView) {
        super(itemView);
    }
}
