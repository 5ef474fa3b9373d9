/*
 * Holds the progress bar and hint text of a list footer row, bound from layout ids, with no
 * listeners.
 */
package com.gh.gamecenter.adapter.viewholder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.gh.base.BaseRecyclerViewHolder;
import com.steam.app.R;

public class NewsFooterViewHolder extends BaseRecyclerViewHolder {
    @BindView(R.id.news_footer_loading)
    public ProgressBar loading;

    @BindView(R.id.news_footer_hint)
    public TextView hint;

    public NewsFooterViewHolder(View itemView) {
        super(itemView);
    }
}
