/*
 * Binds LibaoDetailActivity's view fields. The constructor looks up each id in the source view and
 * assigns the result to the matching field, and unbind clears those fields again.
 */
package com.gh.gamecenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.gh.common.view.DownloadProgressBar;
import com.steam.app.R;

public class LibaoDetailActivity_ViewBinding implements Unbinder {
    private LibaoDetailActivity target;

    /**
     * Each lookup throws if the id is missing from source; the quoted field name appears in that
     * error.
     */
    public LibaoDetailActivity_ViewBinding(LibaoDetailActivity target, View source) {
        this.target = target;

        target.mLibaoDetailRv = Utils.findRequiredViewAsType(source, R.id.libaodetail_rv_show, "field 'mLibaoDetailRv'", RecyclerView.class);
        target.mLlLoading = Utils.findRequiredViewAsType(source, R.id.reuse_ll_loading, "field 'mLlLoading'", LinearLayout.class);
        target.mNoConnection = Utils.findRequiredViewAsType(source, R.id.reuse_no_connection, "field 'mNoConnection'", LinearLayout.class);
        target.mNoneDataTv = Utils.findRequiredViewAsType(source, R.id.reuse_tv_none_data, "field 'mNoneDataTv'", TextView.class);
        target.mNoneData = Utils.findRequiredViewAsType(source, R.id.reuse_none_data, "field 'mNoneData'", LinearLayout.class);
        target.mDownloadPb = Utils.findRequiredViewAsType(source, R.id.detail_progressbar, "field 'mDownloadPb'", DownloadProgressBar.class);
        target.mListSkeleton = Utils.findRequiredView(source, R.id.list_skeleton, "field 'mListSkeleton'");
        target.mDetailBottom = Utils.findRequiredView(source, R.id.detail_ll_bottom, "field 'mDetailBottom'");
    }

    @Override
    public void unbind() {
        LibaoDetailActivity target = this.target;
        // A second unbind returns here, because the first call clears target.
        if (target == null) {
            return;
        }
        this.target = null;

        target.mLibaoDetailRv = null;
        target.mLlLoading = null;
        target.mNoConnection = null;
        target.mNoneDataTv = null;
        target.mNoneData = null;
        target.mDownloadPb = null;
        target.mListSkeleton = null;
        target.mDetailBottom = null;
    }
}
