/*
 * Fills the five view fields of a NewsDetailGameViewHolder from the row view and clears them once
 * on unbind. Lookups stop at the first missing id or wrong class, which throws from the
 * constructor.
 */
package com.gh.gamecenter.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gh.common.view.GameIconView;
import com.steam.app.R;

public class NewsDetailGameViewHolder_ViewBinding implements Unbinder {
    private NewsDetailGameViewHolder target;

    public NewsDetailGameViewHolder_ViewBinding(NewsDetailGameViewHolder target, View source) {
        this.target = target;

        // The thumb id must hold a GameIconView; the other four ids must hold TextView.
        target.gameThumb = Utils.findRequiredViewAsType(source, R.id.game_iv_thumb, "field 'gameThumb'", GameIconView.class);
        target.gameName = Utils.findRequiredViewAsType(source, R.id.game_tv_name, "field 'gameName'", TextView.class);
        target.gameInfo = Utils.findRequiredViewAsType(source, R.id.game_tv_info, "field 'gameInfo'", TextView.class);
        target.gameConcern = Utils.findRequiredViewAsType(source, R.id.game_tv_concern, "field 'gameConcern'", TextView.class);
        target.gameServerType = Utils.findRequiredViewAsType(source, R.id.game_server_type, "field 'gameServerType'", TextView.class);
    }

    @Override
    public void unbind() {
        NewsDetailGameViewHolder target = this.target;
        // target is null only after an earlier unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.gameThumb = null;
        target.gameName = null;
        target.gameInfo = null;
        target.gameConcern = null;
        target.gameServerType = null;
    }
}
