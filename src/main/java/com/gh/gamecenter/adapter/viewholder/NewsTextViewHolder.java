/*
 * Holds a text-only news row, made of a title, a type label and a divider line, bound by
 * ButterKnife, with optional click wiring.
 */
package com.gh.gamecenter.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.gh.base.BaseRecyclerViewHolder;
import com.gh.base.OnListClickListener;
import com.gh.gamecenter.entity.NewsEntity;
import com.steam.app.R;

public class NewsTextViewHolder extends BaseRecyclerViewHolder<NewsEntity> {

    @BindView(R.id.news_text_title)
    public TextView title;
    @BindView(R.id.news_text_type)
    public TextView type;
    @BindView(R.id.news_text_line)
    public View line;

    /**
     * This constructor registers no click handler here; rows that must react to taps use the
     * two-argument constructor.
     */
    public NewsTextViewHolder(View itemView) {
        super(itemView);
    }

    public NewsTextViewHolder(View itemView, OnListClickListener listener) {
        super(itemView, listener);
        itemView.setOnClickListener(this);
    }
}
