/*
 * Declares the section-title row: one title text view and the DownloadDialogSectionType variable
 * mSection, stored by setSection and returned by getSection. The subclass chooses the title text
 * from the section type. bind attaches it to a view inflated from
 * R.layout.download_dialog_section_item.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * A section title of the download dialog, for the installed versions or the other versions; section says which.
 */
public abstract class DownloadDialogSectionItemBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView sectionTitle;

    /**
     * Null until setSection is called. A null value, or one matching neither known type, leaves
     * the title empty.
     */
    @Nullable
    protected com.gh.download.dialog.DownloadDialogSectionType mSection;

    protected DownloadDialogSectionItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView sectionTitle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.sectionTitle = sectionTitle;
    }

    public abstract void setSection(@Nullable com.gh.download.dialog.DownloadDialogSectionType section);

    @Nullable
    public com.gh.download.dialog.DownloadDialogSectionType getSection() {
        return mSection;
    }

    public static DownloadDialogSectionItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static DownloadDialogSectionItemBinding bind(@NonNull View view, @Nullable Object component) {
        return (DownloadDialogSectionItemBinding) bind(component, view, R.layout.download_dialog_section_item);
    }
}
