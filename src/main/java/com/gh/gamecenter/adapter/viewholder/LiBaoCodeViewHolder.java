/*
 * Holds the code text view and the copy text view of one code row, filled from layout ids. No
 * listeners are set here.
 */
package com.gh.gamecenter.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.gh.base.BaseRecyclerViewHolder;
import com.steam.app.R;

public class LiBaoCodeViewHolder extends BaseRecyclerViewHolder {
    @BindView(R.id.libao_code_tv)
    public TextView code;

    @BindView(R.id.libao_copy_btn)
    public TextView copy;

    public LiBaoCodeViewHolder(View itemView) {
        super(itemView);
    }
}
