/*
 * Fills the installed-package row from an ApkEntity. setApk and invalidateAll set a dirty bit
 * under the object lock and request a rebind. executeBindings later takes and clears the bits
 * under the same lock. If either bit is set, it recomputes the icon, the name and the version line
 * from the current mApk. mapBindings returns a five-slot array: slots 1 to 3 hold the tagged icon,
 * name and version views, slot 4 holds the download button found by id, and slot 0 holds the root.
 */
package com.gh.gamecenter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * Binds download_dialog_installed_item: looks up its views and applies the variables on each rebind.
 */
public class DownloadDialogInstalledItemBindingImpl extends DownloadDialogInstalledItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The download button carries no binding expression, so it is found by its id and put in
        // slot 4. The other views are found by their tags.
        sViewsWithIds.put(R.id.download_btn, 4);
    }

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public DownloadDialogInstalledItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private DownloadDialogInstalledItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.gh.common.view.DownloadProgressBar) bindings[4]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Once the fields hold direct references to the views, the lookup tags are no longer
        // needed, so they are cleared.
        this.platformIcon.setTag(null);
        this.platformName.setTag(null);
        this.versionTv.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules the first bind while mApk is still null, so the views start empty until setApk
        // is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 means rebind everything. Assigning it drops any pending 0x1, which loses
            // nothing, because the 0x3 mask in executeBindings treats both bits alike.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        switch (variableId) {
            // Id 3 is the only variable this layout declares, the same id passed to
            // notifyPropertyChanged below. Any other id returns false, so the caller can tell the
            // value was not applied.
            case 3:
                setApk((com.gh.gamecenter.entity.ApkEntity) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setApk(@Nullable com.gh.gamecenter.entity.ApkEntity apk) {
        this.mApk = apk;
        synchronized(this) {
            // Bit 0x1 marks the package as changed. OR-ing keeps any pending full-rebind bit.
            mDirtyFlags |= 0x1L;
        }
        // Views are not touched here. requestRebind schedules executeBindings, so several setApk
        // calls before the next frame lead to a single bind of the latest value.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable field is tracked and no field change
        // triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // Reading and zeroing the flags in one locked step means a setApk arriving during this
            // bind sets a fresh bit and gets its own rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.gh.gamecenter.entity.ApkEntity apk = this.mApk;
        if ((dirtyFlags & 0x3L) != 0) {
            String version = apk != null ? apk.getVersion() : null;
            String remark = apk != null ? apk.getRemark() : null;
            // Builds the version line from a fixed label plus optional parts. For version 2.1 and
            // remark Beta it reads: label, " V2.1", two spaces, "Beta". A null or empty part is
            // skipped, so with neither part the line is the label alone.
            StringBuilder info = new StringBuilder("已安装");
            if (version != null && !version.isEmpty()) info.append(" V").append(version);
            if (remark != null && !remark.isEmpty()) info.append("  ").append(remark);
            com.gh.common.databind.BindingAdapters.loadImage(this.platformIcon, apk != null ? apk.getPlatformIcon() : null);
            // A package that belongs to a collection shows the collection's name, otherwise its
            // platform name. With no package the text is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.platformName, apk == null ? null : (apk.getApkCollection() != null ? apk.getApkCollection().getName() : apk.getPlatformName()));
            // With no package the version view is cleared rather than showing the bare label.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.versionTv, apk != null ? info.toString() : null);
        }
    }

    /**
     * Starts with every bit set. The constructor's invalidateAll then replaces this with 0x2.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
}
