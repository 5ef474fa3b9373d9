/*
 * Holds the header views of a detail screen: name, description, game name, a copy control, the
 * game icon and a nested RecyclerView.
 */
package com.gh.gamecenter.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gh.base.BaseRecyclerViewHolder;
import com.gh.common.view.GameIconView;
import com.steam.app.R;

public class LibaoDetailTopViewHolder extends BaseRecyclerViewHolder {
    @BindView(R.id.libaodetail_name)
    public TextView libaoName;

    @BindView(R.id.libaodetail_des)
    public TextView libaoDes;

    @BindView(R.id.libaodetail_game_name)
    public TextView libaoGameName;

    @BindView(R.id.libaodetail_copy_btn)
    public TextView libaoCopyBtn;

    @BindView(R.id.libaodetail_game_icon)
    public GameIconView libaoGameIcon;

    /**
     * This holder sets no adapter or layout manager on the nested RecyclerView.
     */
    @BindView(R.id.libaodetail_libaocode_rv)
    public RecyclerView libaoCodeRv;

    public LibaoDetailTopViewHolder(View itemView) {
        super(itemView);
    }
}
