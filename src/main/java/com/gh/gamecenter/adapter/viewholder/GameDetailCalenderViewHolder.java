/*
 * Recycler view holder that exposes two text views, calendarDay and calendarKaifu. Its binding
 * class fills them from the row view's ids.
 */
package com.gh.gamecenter.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.gh.base.BaseRecyclerViewHolder;
import com.steam.app.R;

public class GameDetailCalenderViewHolder extends BaseRecyclerViewHolder {
    @BindView(R.id.calendar_day)
    public TextView calendarDay;
    @BindView(R.id.calendar_kaifu)
    public TextView calendarKaifu;

    public GameDetailCalenderViewHolder(View view) {
        super(view);
    }
}
