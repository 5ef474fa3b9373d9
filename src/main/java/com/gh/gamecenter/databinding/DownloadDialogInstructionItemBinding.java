/*
 * Declares the instruction row of the download dialog: an icon view, a text view and the String
 * variable mInstruction, set through setInstruction and read back through getInstruction. bind
 * attaches it to a view inflated from R.layout.download_dialog_instruction_item, using the default
 * component unless one is given.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * The download instructions shown in the download dialog.
 */
public abstract class DownloadDialogInstructionItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView instructionIcon;
    @NonNull
    public final android.widget.TextView instructionTv;

    /**
     * Last value given to setInstruction. The subclass parses it as HTML before showing it, and
     * null leaves the text empty.
     */
    @Nullable
    protected String mInstruction;

    protected DownloadDialogInstructionItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView instructionIcon
        , android.widget.TextView instructionTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.instructionIcon = instructionIcon;
        this.instructionTv = instructionTv;
    }

    public abstract void setInstruction(@Nullable String instruction);

    @Nullable
    public String getInstruction() {
        return mInstruction;
    }

    public static DownloadDialogInstructionItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DownloadDialogInstructionItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (DownloadDialogInstructionItemBinding) bind(component, view, R.layout.download_dialog_instruction_item);
    }
}
