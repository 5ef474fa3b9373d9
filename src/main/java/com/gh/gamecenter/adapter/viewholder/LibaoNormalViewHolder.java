/*
 * Holds the name, description, game name, status and game icon views of a LibaoEntity row. With a
 * listener, both the whole row and the status view send clicks to the holder's own inherited
 * onClick. The one-argument constructor registers no clicks.
 */
package com.gh.gamecenter.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.gh.base.BaseRecyclerViewHolder;
import com.gh.base.OnListClickListener;
import com.gh.common.view.GameIconView;
import com.gh.gamecenter.entity.LibaoEntity;
import com.steam.app.R;

public class LibaoNormalViewHolder extends BaseRecyclerViewHolder<LibaoEntity> {
    @BindView(R.id.libao_name)
    public TextView libaoName;

    @BindView(R.id.libao_des)
    public TextView libaoDes;

    @BindView(R.id.libao_game_name)
    public TextView libaoGameName;

    @BindView(R.id.libao_btn_status)
    public TextView libaoBtnStatus;

    @BindView(R.id.libao_game_icon)
    public GameIconView libaoGameIcon;

    /**
     * Binds nothing clickable; use the two-argument constructor for rows that react to taps.
     */
    public LibaoNormalViewHolder(View itemView) {
        super(itemView);
    }

    public LibaoNormalViewHolder(View itemView, OnListClickListener itemListener) {
        super(itemView, itemListener);
        // The holder itself is the listener, so row taps and status taps reach one onClick, which
        // receives the tapped view.
        itemView.setOnClickListener(this);
        // libaoBtnStatus must already be bound when super returns, or this call throws
        // NullPointerException.
        libaoBtnStatus.setOnClickListener(this);
    }
}
