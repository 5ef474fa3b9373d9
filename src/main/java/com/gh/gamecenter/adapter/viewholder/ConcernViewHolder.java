/*
 * Holder for a list row with a GameIconView icon, a name text view and a second text view, which
 * ConcernViewHolder_ViewBinding fills from the matching ids.
 */
package com.gh.gamecenter.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.gh.base.BaseRecyclerViewHolder;
import com.gh.common.view.GameIconView;
import com.steam.app.R;

public class ConcernViewHolder extends BaseRecyclerViewHolder {

    @BindView(R.id.concern_item_icon)
    public GameIconView concern_item_icon;
    @BindView(R.id.concern_item_name)
    public TextView concern_item_name;
    @BindView(R.id.concern_item_concern)
    public TextView concern_item_concern;

    public ConcernViewHolder(View itemView) {
        super(itemView);
    }
}
