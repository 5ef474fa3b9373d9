/*
 * Fills a read-only row of three TextViews (time, name and remark) from a server calendar entity,
 * with the root's background driven by highlighted and its padding by showBorder. When showLabels
 * is true, the row shows fixed header strings instead of entity data. Setters and entity
 * notifications set dirty bits, and executeBindings then sets extra branch bits (0x1000 to
 * 0x20000) that decide which entity getters run before only the affected views are written. Null
 * Booleans unbox to false, and a null entity leaves time and remark empty and shows "-" as the
 * name.
 */
package com.gh.gamecenter.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.gh.common.util.DisplayUtils;
import com.gh.gamecenter.entity.ServerCalendarEntity;
import com.steam.app.R;

public class KaifuDetailItemRowBindingImpl extends KaifuDetailItemRowBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mRootLayout;
    private final TextView timeView;
    private final TextView nameView;
    private final TextView remarkView;

    public KaifuDetailItemRowBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 4 is the size of the bindings array: the root at index 0, time at 1, name at 2 and
        // remark at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private KaifuDetailItemRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is reserved, used by the entity in slot 0.
        super(bindingComponent, root, 1
            );
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.timeView = (TextView) bindings[1];
        this.timeView.setTag(null);
        this.nameView = (TextView) bindings[2];
        this.nameView.setTag(null);
        this.remarkView = (TextView) bindings[3];
        this.remarkView.setTag(null);
        setRootTag(root);
        // Sets 0x20, the bit that every group mask in executeBindings includes, so the first pass
        // writes every view.
        invalidateAll();
    }

    // Marks every binding dirty and schedules a rebind.
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the invalidate-all bit; every group mask in executeBindings() includes it.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    // Whether any binding is still dirty.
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
    public void setEntity(ServerCalendarEntity Entity) {
        // Registers the entity in slot 0, so its change notifications reach onChangeEntity. Bit
        // 0x1 is in the label and name masks.
        updateRegistration(0, Entity);
        this.entity = Entity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setHighlighted(Boolean Highlighted) {
        // Bit 0x2 appears only in the 0x22 background group.
        this.highlighted = Highlighted;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(24);
        super.requestRebind();
    }
    @Override
    public void setShowLabels(Boolean ShowLabels) {
        // Bit 0x4 is in both the 0x25 label mask and the 0x35 name mask, so toggling it rewrites
        // all three texts.
        this.showLabels = ShowLabels;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(29);
        super.requestRebind();
    }
    @Override
    public void setShowBorder(Boolean ShowBorder) {
        // Bit 0x8 appears only in the 0x28 padding group.
        this.showBorder = ShowBorder;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // An unknown id returns false, and a value of the wrong type throws ClassCastException in
        // the cast.
        switch (variableId) {
            case 16:
                setEntity((ServerCalendarEntity) variable);
                return true;
            case 24:
                setHighlighted((Boolean) variable);
                return true;
            case 29:
                setShowLabels((Boolean) variable);
                return true;
            case 20:
                setShowBorder((Boolean) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeEntity((ServerCalendarEntity) object, fieldId);
        }
        return false;
    }
    // Field ids are the generated BR ids of the entity's bindable properties.
    private boolean onChangeEntity(ServerCalendarEntity Entity, int fieldId) {
        // Id 0 (the whole entity) maps to 0x1. Id 37 maps to 0x10, which lies only in the 0x35
        // name mask, so a note change rewrites the name view alone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 37) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    // Applies the dirty bindings to the views.
    @Override
    protected void executeBindings() {
        // The flags are snapshotted and zeroed under the lock, so changes made during this pass
        // are kept for the next one.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ServerCalendarEntity entity = this.entity;
        Boolean Highlighted = this.highlighted;
        Boolean ShowLabels = this.showLabels;
        Boolean ShowBorder = this.showBorder;
        int backgroundColor = 0;
        boolean showLabelsValue = false;
        int borderPadding = 0;
        String defaultName = null;
        String entityNote = null;
        boolean entityNoteEmpty = false;
        String timeText = null;
        String remarkText = null;

        if ((dirtyFlags & 0x22L) != 0) {
            boolean highlightedValue = ViewDataBinding.safeUnbox(Highlighted);
            if((dirtyFlags & 0x22L) != 0) {
                if(highlightedValue) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            // For example, highlighted true gives the theme colour, while false or null gives
            // white.
            backgroundColor = getColorFromResource(this.mRootLayout, highlightedValue ? R.color.theme : android.R.color.white);
        }

        if ((dirtyFlags & 0x35L) != 0) {
            // Computed whenever any label, entity or name bit is dirty, because both the label
            // branch and the name branch read it.
            showLabelsValue = ViewDataBinding.safeUnbox(ShowLabels);
            if((dirtyFlags & 0x25L) != 0) {
                if(showLabelsValue) {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000L;
                }
            }
            if((dirtyFlags & 0x35L) != 0) {
                // Bit 0x10000 selects reading the note, and it is set only when labels are hidden.
                if(showLabelsValue) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
        }

        if ((dirtyFlags & 0x28L) != 0) {
            boolean showBorderValue = ViewDataBinding.safeUnbox(ShowBorder);
            if((dirtyFlags & 0x28L) != 0) {
                if(showBorderValue) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if (showBorderValue) {
                borderPadding = DisplayUtils.dip2px(1f);
            }
        }

        // The getters run only under the branch bits set for hidden labels, so a header row never
        // reads the entity.
        if ((dirtyFlags & 0x15000L) != 0) {
            if ((dirtyFlags & 0x10000L) != 0) {
                if (entity != null) {
                    entityNote = entity.getNote();
                }
                // TextUtils.isEmpty is true for both null and "", so a null entity or a blank note
                // counts as empty.
                entityNoteEmpty = TextUtils.isEmpty(entityNote);
                if((dirtyFlags & 0x10000L) != 0) {
                    if(entityNoteEmpty) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
            }
            if ((dirtyFlags & 0x1000L) != 0) {
                if (entity != null) {
                    remarkText = entity.getRemark();
                }
            }
            if ((dirtyFlags & 0x4000L) != 0) {
                if (entity != null) {
                    // The time is formatted with the pattern "HH:mm" passed to the entity.
                    timeText = entity.getFormatTime("HH:mm");
                }
            }
        }

        // With labels shown, both texts become fixed header strings. Otherwise they keep the
        // entity values read above.
        long labelFlags = dirtyFlags & 0x25L;
        if (labelFlags != 0) {
            if (showLabelsValue) {
                // A fixed header string for the remark column.
                remarkText = "\u5907\u6ce8";
            }
            if (showLabelsValue) {
                // A fixed header string for the time column.
                timeText = "\u65f6\u95f4";
            }
        }
        else {
            timeText = null;
            remarkText = null;
        }

        // An empty note is shown as "-", and a non-empty note is shown as is.
        if ((dirtyFlags & 0x10000L) != 0) {
            if (entityNoteEmpty) {
                entityNote = "-";
            }
        }
        else {
            entityNote = null;
        }

        long nameFlags = dirtyFlags & 0x35L;
        // For example, labels hidden with a note of "" gives "-", a note of "abc" gives "abc", and
        // labels shown gives a fixed header string.
        String nameText = nameFlags != 0 ? (showLabelsValue ? "\u540d\u5b57" : entityNote) : defaultName;

        if ((dirtyFlags & 0x22L) != 0) {
            // Converters.convertColorToDrawable wraps the colour int in a ColorDrawable.
            ViewBindingAdapter.setBackground(this.mRootLayout, Converters.convertColorToDrawable(backgroundColor));
        }
        if ((dirtyFlags & 0x28L) != 0) {
            // The padding is 1 dp in pixels when showBorder is true and 0 otherwise, applied to
            // all four sides.
            ViewBindingAdapter.setPadding(this.mRootLayout, borderPadding);
        }
        if (labelFlags != 0) {
            TextViewBindingAdapter.setText(this.timeView, timeText);
            TextViewBindingAdapter.setText(this.remarkView, remarkText);
        }
        if (nameFlags != 0) {
            TextViewBindingAdapter.setText(this.nameView, nameText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
