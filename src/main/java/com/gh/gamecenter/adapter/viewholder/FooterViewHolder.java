/*
 * Footer row of a paged list that shows one of four states with a spinner, a hint text and two
 * side lines: failed, loaded to the end, loading or idle. All three update methods use the same
 * precedence, with failed over loaded-to-end over loading. They differ in click handling.
 * updateFooterState retries through the ListViewModel only when failed. updateFooterWithHint takes
 * the end-of-list hint and leaves clicks alone. updateFooterWithListener attaches a caller's
 * listener in the failed and end states.
 */
package com.gh.gamecenter.adapter.viewholder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.gh.base.BaseRecyclerViewHolder;
import com.gh.base.OnListClickListener;
import com.gh.gamecenter.baselist.ListViewModel;
import com.gh.gamecenter.baselist.LoadType;
import com.steam.app.R;

public class FooterViewHolder extends BaseRecyclerViewHolder {

    @BindView(R.id.footerview_loading)
    public ProgressBar loading;
    @BindView(R.id.footerview_hint)
    public TextView hint;
    @BindView(R.id.footerview_line_left)
    public View lineLeft;
    @BindView(R.id.footerview_line_right)
    public View lineRight;

    public FooterViewHolder(View footerView) {
        super(footerView);
    }

    /**
     * Registers the holder itself as the row's click listener. A later updateFooterState call
     * replaces it with its own lambda.
     */
    public FooterViewHolder(View footerView, OnListClickListener listener) {
        super(footerView, listener);
        footerView.setOnClickListener(this);
    }

    public void resetPadding() {
        itemView.setPadding(0, 0, 0, 0);
    }

    /**
     * Example: with isFailed and isLoading both true, the failed hint shows and the spinner stays
     * hidden. The side lines are visible only in the loaded-to-end state.
     */
    public void updateFooterState(ListViewModel model,boolean isLoading, boolean isFailed, boolean isLoadOver) {
        if (isFailed){
            lineLeft.setVisibility(View.GONE);
            lineRight.setVisibility(View.GONE);
            loading.setVisibility(View.GONE);
            hint.setText(R.string.loading_failed_retry);
        }
        else if (isLoadOver) {
            lineLeft.setVisibility(View.VISIBLE);
            lineRight.setVisibility(View.VISIBLE);
            loading.setVisibility(View.GONE);
            hint.setText(R.string.ask_loadover_hint);
        } else if (isLoading) {
            lineLeft.setVisibility(View.GONE);
            lineRight.setVisibility(View.GONE);
            loading.setVisibility(View.VISIBLE);
            hint.setText(R.string.loading);
        } else {
            lineLeft.setVisibility(View.GONE);
            lineRight.setVisibility(View.GONE);
            loading.setVisibility(View.GONE);
            hint.setText(R.string.loading_more_hint);
        }

        // Set on every call, replacing any earlier listener. It retries only if isFailed was true
        // for this call, and model must be non-null by then.
        itemView.setOnClickListener(v -> {
            if (isFailed) {
                model.load(LoadType.RETRY);
            }
        });
    }

    /**
     * Same states as updateFooterState, but the end-of-list text comes from hintRes. The click
     * listener is left as it was.
     */
    public void updateFooterWithHint(boolean isLoading, boolean isFailed, boolean isLoadOver, int hintRes) {
        if (isFailed) {
            lineLeft.setVisibility(View.GONE);
            lineRight.setVisibility(View.GONE);
            loading.setVisibility(View.GONE);
            hint.setText(R.string.loading_failed_retry);
        } else if (isLoadOver) {
            lineLeft.setVisibility(View.VISIBLE);
            lineRight.setVisibility(View.VISIBLE);
            loading.setVisibility(View.GONE);
            hint.setText(hintRes);
        } else if (isLoading) {
            lineLeft.setVisibility(View.GONE);
            lineRight.setVisibility(View.GONE);
            loading.setVisibility(View.VISIBLE);
            hint.setText(R.string.loading);
        } else {
            lineLeft.setVisibility(View.GONE);
            lineRight.setVisibility(View.GONE);
            loading.setVisibility(View.GONE);
            hint.setText(R.string.loading_more_hint);
        }
    }

    /**
     * In the failed and end states the row becomes clickable with the given listener. The loading
     * and idle states mark it not clickable but leave any earlier listener attached.
     */
    public void updateFooterWithListener(boolean isLoading, boolean isFailed, boolean isLoadOver, View.OnClickListener listener) {
        if (isFailed) {
            lineLeft.setVisibility(View.GONE);
            lineRight.setVisibility(View.GONE);
            loading.setVisibility(View.GONE);
            hint.setText(R.string.loading_failed_retry);
            itemView.setClickable(true);
            itemView.setOnClickListener(listener);
        } else if (isLoadOver) {
            lineLeft.setVisibility(View.VISIBLE);
            lineRight.setVisibility(View.VISIBLE);
            loading.setVisibility(View.GONE);
            hint.setText("到底了哦~点击回到顶部");
            itemView.setClickable(true);
            itemView.setOnClickListener(listener);
        } else if (isLoading) {
            lineLeft.setVisibility(View.GONE);
            lineRight.setVisibility(View.GONE);
            loading.setVisibility(View.VISIBLE);
            hint.setText(R.string.loading);
            itemView.setClickable(false);
        } else {
            lineLeft.setVisibility(View.GONE);
            lineRight.setVisibility(View.GONE);
            loading.setVisibility(View.GONE);
            hint.setText(R.string.loading_more_hint);
            itemView.setClickable(false);
        }
    }
}
