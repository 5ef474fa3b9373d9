/*
 * Binds one editable row of a server calendar entry to three EditText fields (time, note and
 * remark) under a LinearLayout root. Each setter stores its variable, ORs a bit into mDirtyFlags
 * under the lock and requests a rebind, and entity property changes arrive through onFieldChange
 * and set their own bits. executeBindings takes a snapshot of the bits, clears them and refreshes
 * only the views whose mask overlaps the snapshot. Typed text flows back into the entity through
 * two inverse listeners, and clicks on the note and time fields reach the click handler together
 * with the row position.
 */
package com.gh.gamecenter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.gh.base.OnViewClickListener;
import com.gh.common.databind.BindingAdapters;
import com.gh.common.util.DisplayUtils;
import com.gh.gamecenter.entity.ServerCalendarEntity;
import com.gh.gamecenter.generated.callback.OnClickListener;
import com.steam.app.R;

public class KaifuAddItemBindingImpl extends KaifuAddItemBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    private final LinearLayout mRootLayout;

    public KaifuAddItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 4 is the size of the bindings array that mapBindings fills: the root at index 0 and
        // the three EditTexts at indexes 1 to 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private KaifuAddItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable slot is reserved, and setEntity registers the entity in slot 0.
        super(bindingComponent, root, 1
            , (EditText) bindings[2]
            , (EditText) bindings[3]
            , (EditText) bindings[1]
            );
        // Clearing the tags leaves the views with no tag once mapBindings has found them.
        this.noteEdit.setTag(null);
        this.remarkEdit.setTag(null);
        this.timeEdit.setTag(null);
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        setRootTag(root);
        // listeners
        noteEditClickListener = new OnClickListener(this, 2);
        // Source ids 2 and 1 are the cases that onCallbackClick switches on. Both listeners are
        // created before invalidateAll, so the first bind pass can attach them under bit 0x80.
        timeEditClickListener = new OnClickListener(this, 1);
        // Replaces the all-ones initial flags with 0x80, so the first pass applies every binding.
        invalidateAll();
    }

    // Marks every binding dirty and schedules a rebind.
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the invalidate-all bit; executeBindings() checks each group of bits together with it,
                // so this single bit refreshes every view.
                mDirtyFlags = 0x80L;
        }
        // The rebind is requested after the lock is released, so the lock is never held while
        // scheduling.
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
    public void setPosition(Integer Position) {
        // Bit 0x2 is part of the position group 0x82 (focusability and hint colour) and of the
        // data-mark and time masks, so a new position reformats those views as well.
        this.position = Position;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // The 40 is the same variable id that setVariable routes to this setter.
        notifyPropertyChanged(40);
        super.requestRebind();
    }
    @Override
    public void setEntity(ServerCalendarEntity Entity) {
        // Observes the entity in slot 0, so its property notifications come back through
        // onFieldChange with localFieldId 0.
        updateRegistration(0, Entity);
        this.entity = Entity;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setClickHandler(OnViewClickListener ClickHandler) {
        // No mask in executeBindings contains bit 0x4. The handler is read only when a click
        // arrives, so a new handler takes effect without any view update.
        this.clickHandler = ClickHandler;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setEditable(Boolean Editable) {
        // Bit 0x8 feeds only the 0x88 group, which sets the root padding.
        this.editable = Editable;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(20);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Each case casts the value to the setter's type, so a value of the wrong type throws
        // ClassCastException. An id this layout does not declare returns false.
        switch (variableId) {
            case 40:
                setPosition((Integer) variable);
                return true;
            case 16:
                setEntity((ServerCalendarEntity) variable);
                return true;
            case 7:
                setClickHandler((OnViewClickListener) variable);
                return true;
            case 20:
                setEditable((Boolean) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only registered slot, so any other slot is reported as unhandled.
        switch (localFieldId) {
            case 0 :
                return onChangeEntity((ServerCalendarEntity) object, fieldId);
        }
        return false;
    }
    // Field ids are the generated BR ids of the entity's bindable properties.
    private boolean onChangeEntity(ServerCalendarEntity Entity, int fieldId) {
        // Field id 0 means the whole entity changed. It maps to 0x1, which every entity mask
        // (0xc1, 0x93, 0x81, 0xa3) contains, so all entity-driven views refresh.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 46) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 13) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 37) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    // Applies the dirty bindings to the views.
    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed inside the lock, so a setter running during this pass
        // sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once into a local, so the whole pass works with one consistent set of
        // values.
        Integer Position = this.position;
        ServerCalendarEntity entity = this.entity;
        OnViewClickListener clickHandler = this.clickHandler;
        Boolean Editable = this.editable;
        boolean isEditViewFocusable = false;
        int remarkHintColor = 0;
        String entityNote = null;
        long entityTime = 0;
        String entityRemark = null;
        int entityDataMark = 0;
        int rootPadding = 0;

        if ((dirtyFlags & 0xb3L) != 0) {
            if ((dirtyFlags & 0x82L) != 0) {
                // safeUnbox turns a null position into 0, so a missing position is treated like
                // the first row.
                boolean isFirstPosition = ViewDataBinding.safeUnbox(Position) == 0;
                if((dirtyFlags & 0x82L) != 0) {
                    if(isFirstPosition) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x1000L;
                    }
                }
                // For example, position 0 gives non-focusable note and remark fields with the hint
                // colour on remark, while position 3 gives focusable fields with the title colour.
                isEditViewFocusable = !isFirstPosition;
                remarkHintColor = getColorFromResource(this.remarkEdit, isFirstPosition ? R.color.hint : R.color.title);
            }
        }

        if ((dirtyFlags & 0xf3L) != 0) {
            if ((dirtyFlags & 0xc1L) != 0) {
                // With a null entity the defaults stay (null text, time 0, mark 0), so the fields
                // are cleared rather than keeping old values.
                if (entity != null) {
                    entityNote = entity.getNote();
                }
            }
            if ((dirtyFlags & 0x93L) != 0) {
                if (entity != null) {
                    entityTime = entity.getTime();
                }
            }
            if ((dirtyFlags & 0x81L) != 0) {
                if (entity != null) {
                    entityRemark = entity.getRemark();
                }
            }
            if ((dirtyFlags & 0xa3L) != 0) {
                if (entity != null) {
                    entityDataMark = entity.getDataMark();
                }
            }
        }

        if ((dirtyFlags & 0x88L) != 0) {
            // A null Editable unboxes to false and leaves the padding at 0. True gives 1 dp
            // converted to pixels.
            boolean editableValue = ViewDataBinding.safeUnbox(Editable);
            if((dirtyFlags & 0x88L) != 0) {
                if(editableValue) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if (editableValue) {
                rootPadding = DisplayUtils.dip2px(1f);
            }
        }

        if ((dirtyFlags & 0x82L) != 0) {
            this.noteEdit.setFocusable(isEditViewFocusable);
            this.remarkEdit.setFocusable(isEditViewFocusable);
            this.remarkEdit.setHintTextColor(remarkHintColor);
        }
        // These run only on the invalidate-all bit, so the click listeners and text watchers are
        // attached once per full refresh and not on every property change.
        if ((dirtyFlags & 0x80L) != 0) {
            this.noteEdit.setOnClickListener(noteEditClickListener);
            // Passing the inverse listener as the last argument makes each text change in the note
            // field call it, which writes the text back into the entity.
            TextViewBindingAdapter.setTextWatcher(this.noteEdit,
                (TextViewBindingAdapter.BeforeTextChanged)null,
                (TextViewBindingAdapter.OnTextChanged)null,
                (TextViewBindingAdapter.AfterTextChanged)null,
                noteEditandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.remarkEdit,
                (TextViewBindingAdapter.BeforeTextChanged)null,
                (TextViewBindingAdapter.OnTextChanged)null,
                (TextViewBindingAdapter.AfterTextChanged)null,
                remarkEditandroidTextAttrChanged);
            this.timeEdit.setOnClickListener(timeEditClickListener);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            TextViewBindingAdapter.setText(this.noteEdit, entityNote);
        }
        if ((dirtyFlags & 0xa3L) != 0) {
            // All three fields receive the same data mark and position, so they are decorated as
            // one row.
            BindingAdapters.bindDataMark(this.noteEdit, entityDataMark, Position);
            BindingAdapters.bindDataMark(this.remarkEdit, entityDataMark, Position);
            BindingAdapters.bindDataMark(this.timeEdit, entityDataMark, Position);
        }
        if ((dirtyFlags & 0x81L) != 0) {
            TextViewBindingAdapter.setText(this.remarkEdit, entityRemark);
        }
        if ((dirtyFlags & 0x93L) != 0) {
            // The time is passed as the raw long together with the position, and the adapter
            // produces the displayed text.
            BindingAdapters.bindTime(this.timeEdit, entityTime, Position);
        }
        if ((dirtyFlags & 0x88L) != 0) {
            ViewBindingAdapter.setPadding(this.mRootLayout, rootPadding);
        }
    }
    /**
     * Both listeners are assigned in the constructor and never replaced.
     */
    private final View.OnClickListener noteEditClickListener;
    private final View.OnClickListener timeEditClickListener;
    // Both the note and the time field forward their clicks to the click handler.
    @Override
    public final void onCallbackClick(int sourceId , View callbackArg_0) {
        switch(sourceId) {
            case 2: {
                // The handler and position are read at click time. A null handler drops the click,
                // and a null position is passed on unchanged.
                OnViewClickListener clickHandler = this.clickHandler;
                Integer Position = this.position;
                boolean clickHandlerNotNull = false;
                clickHandlerNotNull = (clickHandler) != (null);
                if (clickHandlerNotNull) {
                    clickHandler.onClick(callbackArg_0, Position);
                }
                break;
            }
            case 1: {
                OnViewClickListener clickHandler = this.clickHandler;
                Integer Position = this.position;
                boolean clickHandlerNotNull = false;
                clickHandlerNotNull = (clickHandler) != (null);
                if (clickHandlerNotNull) {
                    clickHandler.onClick(callbackArg_0, Position);
                }
                break;
            }
        }
    }
    /**
     * Copies the remark field's text into the entity. A null entity ignores the edit.
     */
    private InverseBindingListener remarkEditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of entity.remark
            String callbackArg_0 = TextViewBindingAdapter.getTextString(remarkEdit);
            ServerCalendarEntity entity = KaifuAddItemBindingImpl.this.entity;
            boolean entityNotNull = false;
            entityNotNull = (entity) != (null);
            if (entityNotNull) {
                entity.setRemark(callbackArg_0);
            }
        }
    };
    /**
     * Copies the note field's text into the entity. If the entity then notifies field id 37, bit
     * 0x40 schedules the note text to be bound again.
     */
    private InverseBindingListener noteEditandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of entity.note
            String callbackArg_0 = TextViewBindingAdapter.getTextString(noteEdit);
            ServerCalendarEntity entity = KaifuAddItemBindingImpl.this.entity;
            boolean entityNotNull = false;
            entityNotNull = (entity) != (null);
            if (entityNotNull) {
                entity.setNote(callbackArg_0);
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
