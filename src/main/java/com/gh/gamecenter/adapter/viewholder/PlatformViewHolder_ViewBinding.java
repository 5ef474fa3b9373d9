/*
 * Binds the seven views of a PlatformViewHolder download item: name, status and hint texts, a
 * progress bar, an image and two collection images. The constructor looks each one up by id in the
 * item view with a type check and writes it into the holder's matching field. unbind clears the
 * same fields once and refuses a second call.
 */
package com.gh.gamecenter.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.steam.app.R;

public class PlatformViewHolder_ViewBinding implements Unbinder {

    private PlatformViewHolder target;

    public PlatformViewHolder_ViewBinding(PlatformViewHolder target, View source) {
        this.target = target;

        // Field names here must match the holder's declared fields exactly, including
        // mDownloadItemColseCollection, since the binding assigns them directly.
        target.mDownloadItemTvName = Utils.findRequiredViewAsType(source, R.id.download_item_tv_name, "field 'mDownloadItemTvName'", TextView.class);
        target.mDownloadItemProgressbar = Utils.findRequiredViewAsType(source, R.id.download_item_progressbar, "field 'mDownloadItemProgressbar'", ProgressBar.class);
        target.mDownloadItemTvStatus = Utils.findRequiredViewAsType(source, R.id.download_item_tv_status, "field 'mDownloadItemTvStatus'", TextView.class);
        target.mDownloadItemIvPic = Utils.findRequiredViewAsType(source, R.id.download_item_iv_pic, "field 'mDownloadItemIvPic'", SimpleDraweeView.class);
        target.mDownloadItemTvHint = Utils.findRequiredViewAsType(source, R.id.download_item_tv_hint, "field 'mDownloadItemTvHint'", TextView.class);
        target.mDownloadItemOpenCollection = Utils.findRequiredViewAsType(source, R.id.download_item_open_collection, "field 'mDownloadItemOpenCollection'", ImageView.class);
        // Both collection views are looked up as ImageView, so a layout that turns either into
        // another widget type fails here with an exception.
        target.mDownloadItemColseCollection = Utils.findRequiredViewAsType(source, R.id.download_item_colse_collection, "field 'mDownloadItemColseCollection'", ImageView.class);
    }

    @Override
    public void unbind() {
        PlatformViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping target first means the IllegalStateException check catches any later call.
        this.target = null;

        target.mDownloadItemTvName = null;
        target.mDownloadItemProgressbar = null;
        target.mDownloadItemTvStatus = null;
        target.mDownloadItemIvPic = null;
        target.mDownloadItemTvHint = null;
        target.mDownloadItemOpenCollection = null;
        target.mDownloadItemColseCollection = null;
    }
}
