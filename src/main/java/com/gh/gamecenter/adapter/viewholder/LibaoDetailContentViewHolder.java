/*
 * Holds eight views of a detail content block. Five are text views: content, start time, end time,
 * description and condition. Three are LinearLayout views bound to the content, time and
 * description layout ids. Fields are public and bound by layout id, and the class sets no
 * listeners or data itself.
 */
package com.gh.gamecenter.adapter.viewholder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gh.base.BaseRecyclerViewHolder;
import com.steam.app.R;

public class LibaoDetailContentViewHolder extends BaseRecyclerViewHolder {
    @BindView(R.id.libaodetail_content)
    public TextView mLibaodetailContent;

    /**
     * Typed LinearLayout, as are the time and description containers below.
     */
    @BindView(R.id.libaodetail_content_ll)
    public LinearLayout mLibaodetailContentLl;

    @BindView(R.id.libaodetail_time_start)
    public TextView mLibaodetailTimeStart;

    @BindView(R.id.libaodetail_time_end)
    public TextView mLibaodetailTimeEnd;

    @BindView(R.id.libaodetail_time_ll)
    public LinearLayout mLibaodetailTimeLl;

    @BindView(R.id.libaodetail_des)
    public TextView mLibaodetailDes;

    @BindView(R.id.libaodetail_des_ll)
    public LinearLayout mLibaodetailDesLl;

    @BindView(R.id.libaodetail_condition)
    public TextView mLibaodetailCondition;

    public LibaoDetailContentViewHolder(View itemView) {
        super(itemView);
    }
}
