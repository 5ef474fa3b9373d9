/*
 * Holds the icon, name, info, concern and server type views of a game row in a news detail screen.
 * No listeners are set here.
 */
package com.gh.gamecenter.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.gh.base.BaseRecyclerViewHolder;
import com.gh.common.view.GameIconView;
import com.steam.app.R;

public class NewsDetailGameViewHolder extends BaseRecyclerViewHolder {
    /**
     * Typed GameIconView rather than ImageView, so the layout must use that view class.
     */
    @BindView(R.id.game_iv_thumb)
    public GameIconView gameThumb;

    @BindView(R.id.game_tv_name)
    public TextView gameName;

    @BindView(R.id.game_tv_info)
    public TextView gameInfo;

    @BindView(R.id.game_tv_concern)
    public TextView gameConcern;

    @BindView(R.id.game_server_type)
    public TextView gameServerType;

    public NewsDetailGameViewHolder(View itemView) {
        super(itemView);
    }
}
