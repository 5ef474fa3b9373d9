/*
 * Holds references to the fourteen views of a game-selection row. Each field is tied by @BindView
 * to a layout id so it can be filled from the row view. The row has an order label, a thumbnail,
 * name and size texts, and a check box with its own container. It also has progress, percentage,
 * speed and status views. No logic lives here: callers read and write the public fields directly.
 */
package com.gh.gamecenter.adapter.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gh.base.BaseRecyclerViewHolder;
import com.steam.app.R;

public class KcSelectGameViewHolder extends BaseRecyclerViewHolder {
    @BindView(R.id.select_game_order)
    public TextView gameOrder;

    @BindView(R.id.select_game_thumb)
    public ImageView gameThumb;

    @BindView(R.id.select_game_nameAndsize)
    public TextView gameNameAndSize;

    /**
     * The view at select_game_btn must be a CheckBox, or a subclass of one, for binding to pass.
     */
    @BindView(R.id.select_game_btn)
    public CheckBox selectCB;

    @BindView(R.id.select_game_des)
    public TextView gameDes;

    @BindView(R.id.select_game_size)
    public TextView gameSize;

    @BindView(R.id.select_game_progressbar)
    public ProgressBar gameProgressbar;

    @BindView(R.id.select_game_ll_info)
    public LinearLayout gameLlInfo;

    /**
     * Only a TextView is required at select_status_btn, despite the id.
     */
    @BindView(R.id.select_status_btn)
    public TextView downloadStatus;

    @BindView(R.id.download_percentage)
    public TextView downloadPercentage;

    @BindView(R.id.select_download_speed)
    public TextView downloadSpeed;

    @BindView(R.id.send_over_icon)
    public ImageView sendOverIcon;

    @BindView(R.id.select_game_rl)
    public RelativeLayout selectGameRl;

    @BindView(R.id.select_game_cb_rl)
    public RelativeLayout checkBoxRl;

    /**
     * Only hands the row view to the base class and registers no click listeners.
     */
    public KcSelectGameViewHolder(View itemView) {
        super(itemView);
    }
}
