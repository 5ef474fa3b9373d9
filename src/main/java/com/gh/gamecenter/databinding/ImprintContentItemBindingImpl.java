/*
 * Fills a three-column imprint row with the platform, version and release time of an apk.
 * setPlatform and setApk each set their own dirty bit (0x1, 0x2) and schedule a rebind, while
 * invalidateAll sets 0x4. executeBindings copies and clears those bits under the lock. It
 * refreshes the platform view when any bit is set, but refreshes the version and time views only
 * when the apk changed or everything was invalidated.
 */
package com.gh.gamecenter.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ImprintContentItemBindingImpl extends ImprintContentItemBinding  {

    private static final ViewDataBinding.IncludedLayouts includes;
    private static final SparseIntArray viewsWithIds;
    static {
        includes = null;
        viewsWithIds = null;
    }
    // views
    private final android.widget.LinearLayout rootLayout;

    public ImprintContentItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Only four slots: the root at 0 and the three text views at 1 to 3; no ids or includes
        // need mapping.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewsWithIds));
    }
    private ImprintContentItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.platformView.setTag(null);
        this.timeView.setTag(null);
        this.versionView.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets 0x4 so the first pass fills all three views.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized (this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setPlatform(java.lang.String Platform) {
        this.platform = Platform;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Uses the same id that setVariable routes to setPlatform.
        notifyPropertyChanged(38);
        super.requestRebind();
    }
    @Override
    public void setApk(com.gh.gamecenter.entity.ApkEntity Apk) {
        this.apk = Apk;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String platform = this.platform;
        com.gh.gamecenter.entity.ApkEntity apk = this.apk;
        boolean apkNotNull = false;

        // Mask 0x7 means any change at all, since the platform text depends on both the platform
        // and whether an apk exists.
        if ((dirtyFlags & 0x7L) != 0) {
                // read apk != null
                apkNotNull = (apk) != (null);
            // Bits 0x10 and 0x100 mark that the version and time must be read from the apk; they
            // are set only when an apk exists and it, or everything, changed.
            if((dirtyFlags & 0x6L) != 0) {
                if(apkNotNull) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x80L;
                }
            }
            if((dirtyFlags & 0x7L) != 0) {
                if(apkNotNull) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
        }
        java.lang.String platformText = null;
        // Formats the apk time only when bit 0x100 was set above; safeUnbox turns a null time into
        // 0 before formatting.
        java.lang.String apkTime = (dirtyFlags & 0x100L) != 0
                ? com.gh.common.util.NewsUtils.getFormattedTime(androidx.databinding.ViewDataBinding.safeUnbox(apk != null ? apk.getTime() : null))
                : null;
        // The version is likewise read only when bit 0x10 was set, so a platform-only change
        // leaves it null.
        java.lang.String apkVersion = (dirtyFlags & 0x10L) != 0 && apk != null ? apk.getVersion() : null;

        // without an apk the views show their labels instead of values
        if ((dirtyFlags & 0x6L) != 0) {
            if (!apkNotNull) {
                apkVersion = "\u7248\u672c";
            }
            if (!apkNotNull) {
                apkTime = "\u4e0a\u67b6\u65f6\u95f4";
            }
        } else {
            // When only the platform changed, both stay null and are never written, so the two
            // views keep their earlier text.
            apkVersion = null;
            apkTime = null;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: with an apk set, platform "Android" shows "Android"; with no apk the label
            // shows even if a platform was given.
            platformText = apkNotNull ? platform : "\u5e73\u53f0";
        }
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.platformView, platformText);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Only an apk change or invalidate-all rewrites these two views.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeView, apkTime);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.versionView, apkVersion);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers no observed fields (count 0), so no field change can arrive
        // here.
        return false;
    }
    // dirty flag: 0x1 platform changed, 0x2 apk changed, 0x4 invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        switch (variableId) {
            // Ids 38 and 3 are the same ones each setter passes to notifyPropertyChanged.
            case 38:
                setPlatform((java.lang.String) variable);
                return true;
            case 3:
                setApk((com.gh.gamecenter.entity.ApkEntity) variable);
                return true;
        }
        return false;
    }
}
