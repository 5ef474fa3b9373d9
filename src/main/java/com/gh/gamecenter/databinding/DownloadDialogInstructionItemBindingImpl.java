/*
 * Renders an instruction string as HTML into the row's text view. setInstruction and invalidateAll
 * set dirty bits under the lock and request a rebind. executeBindings takes and clears the bits
 * and, when either is set, parses mInstruction with HtmlCompat in legacy mode. The icon has no
 * binding and is found by id into slot 2, the text view is slot 1 and the root is slot 0.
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
 * Binds download_dialog_instruction_item: looks up its views and applies the variables on each rebind.
 */
public class DownloadDialogInstructionItemBindingImpl extends DownloadDialogInstructionItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the icon is looked up by id, because no expression binds to it. The text view is
        // found by its tag.
        sViewsWithIds.put(R.id.instruction_icon, 2);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public DownloadDialogInstructionItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private DownloadDialogInstructionItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.instructionTv.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs the first bind with a null instruction, so the text stays empty until
        // setInstruction is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 forces a full rebind and, under the 0x3 mask, has the same effect as a changed
            // instruction.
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
            // Id 69 matches the id passed to notifyPropertyChanged in setInstruction. Other ids
            // return false.
            case 69:
                setInstruction((String) variable);
                return true;
        }
        return false;
    }

    @Override
    public void setInstruction(@Nullable String instruction) {
        this.mInstruction = instruction;
        synchronized(this) {
            // Bit 0x1 marks the instruction as changed, and OR-ing keeps a pending full-rebind
            // bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(69);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing the flags together under the lock keeps a concurrent
            // setInstruction from being lost.
            mDirtyFlags = 0;
        }
        String instruction = this.mInstruction;
        if ((dirtyFlags & 0x3L) != 0) {
            // A null instruction clears the text without reaching fromHtml. Any other string,
            // including plain text, goes through the HTML parser.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.instructionTv, instruction != null ? androidx.core.text.HtmlCompat.fromHtml(instruction, androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY) : null);
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
}
