/*
 * Holds the progress dialog's action button, contact link, percentage and status texts, and the
 * CircleProgressBar, with no data variable. As the upload proceeds, the caller updates progress,
 * percentage and status on these fields and attaches the click handlers itself. The static bind
 * methods produce this binding from an inflated dialog_upload_schedule view.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * The game-upload progress dialog: a circular progress with its percentage and status, a stop/exit button and a contact-support link.
 */
public abstract class DialogUploadScheduleBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView actionBtn;
    @NonNull
    public final android.widget.TextView contactTv;
    @NonNull
    public final android.widget.TextView percentTv;
    @NonNull
    public final com.gh.common.view.CircleProgressBar progressBar;
    @NonNull
    public final android.widget.TextView statusTv;

    protected DialogUploadScheduleBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView actionBtn
        , android.widget.TextView contactTv
        , android.widget.TextView percentTv
        , com.gh.common.view.CircleProgressBar progressBar
        , android.widget.TextView statusTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionBtn = actionBtn;
        this.contactTv = contactTv;
        this.percentTv = percentTv;
        this.progressBar = progressBar;
        this.statusTv = statusTv;
    }

    public static DialogUploadScheduleBinding bind(@NonNull View view) {
        // Uses DataBindingUtil's default component, which may be null.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DialogUploadScheduleBinding bind(@NonNull View view, @Nullable Object component) {
        // Delegates to ViewDataBinding's static bind for this layout id and casts the result.
        return (DialogUploadScheduleBinding) bind(component, view, R.layout.dialog_upload_schedule);
    }
}
