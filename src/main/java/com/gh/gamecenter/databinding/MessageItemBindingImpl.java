/*
 * Binds one message row by copying a MessageEntity's sender icon, sender name, auth badge and read
 * state into the row's views. A caller sets the entity through setMessage or setVariable, which
 * marks a dirty bit and asks for a rebind. The later executeBindings pass takes and clears the
 * dirty bits under the object's lock, reads the entity and pushes the values through
 * BindingAdapters and TextViewBindingAdapter. The dirty-flag field is the only state shared
 * between the setter and the binding pass, and no observable fields are tracked.
 */
package com.gh.gamecenter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.common.databind.BindingAdapters;
import com.gh.common.view.HighlightableTextView;
import com.gh.gamecenter.entity.Auth;
import com.gh.gamecenter.entity.MessageEntity;
import com.gh.gamecenter.entity.UserEntity;
import com.steam.app.R;

public class MessageItemBindingImpl extends MessageItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // These views are only looked up by id; mapBindings puts each at its paired index of the
        // 16-slot array, which leaves slots 0 to 4 for the root and the four views that
        // executeBindings writes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.message_icon_container, 5);
        sViewsWithIds.put(R.id.message_user_more, 6);
        sViewsWithIds.put(R.id.message_command, 7);
        sViewsWithIds.put(R.id.message_time, 8);
        sViewsWithIds.put(R.id.message_content, 9);
        sViewsWithIds.put(R.id.message_original, 10);
        sViewsWithIds.put(R.id.message_data_icon_container, 11);
        sViewsWithIds.put(R.id.message_ask_icon, 12);
        sViewsWithIds.put(R.id.message_article_icon, 13);
        sViewsWithIds.put(R.id.ivVideoPlay, 14);
        sViewsWithIds.put(R.id.message_original_title, 15);
    }

    public MessageItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 16 is the total slot count: the root and four bound views at 0–4 plus the eleven
        // id-mapped views at 5–15.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private MessageItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the type of the view found in that slot, or creating the row fails
        // with a ClassCastException.
        super(bindingComponent, root, 0
            , (ImageView) bindings[14]
            , (SimpleDraweeView) bindings[13]
            , (SimpleDraweeView) bindings[12]
            , (TextView) bindings[7]
            , (HighlightableTextView) bindings[9]
            , (RelativeLayout) bindings[11]
            , (RelativeLayout) bindings[5]
            , (ConstraintLayout) bindings[0]
            , (RelativeLayout) bindings[10]
            , (TextView) bindings[15]
            , (TextView) bindings[8]
            , (View) bindings[3]
            , (SimpleDraweeView) bindings[2]
            , (SimpleDraweeView) bindings[1]
            , (TextView) bindings[6]
            , (TextView) bindings[4]
            );
        // Only the root and the four views written by executeBindings have their tags cleared; the
        // id-mapped views keep theirs.
        this.messageItem.setTag(null);
        this.unreadView.setTag(null);
        this.authView.setTag(null);
        this.iconView.setTag(null);
        this.nameView.setTag(null);
        setRootTag(root);
        // Marks the whole row dirty, so the first binding pass fills every view even if setMessage
        // is never called, using the null-message defaults in executeBindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: a pending 0x1 bit is absorbed, because 0x2 alone
                // already makes executeBindings rewrite every view.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, so right after construction this reports true until the first
            // executeBindings clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setMessage(MessageEntity message) {
        // Passing the same entity again still sets the dirty bit, so the row is rebound either
        // way.
        this.mMessage = message;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 36 is the same id that setVariable routes back to this setter.
        notifyPropertyChanged(36);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            // The flags are copied and zeroed under the lock, so a setter that runs during this
            // pass sets a fresh bit and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        MessageEntity message = mMessage;
        // Either bit (0x1 from setMessage, 0x2 from invalidateAll) triggers the same full update.
        // For example, right after construction the flags are 0x2, and 0x2 & 0x3 = 2, so every
        // view is written.
        long messageDirty = dirtyFlags & 0x3L;
        boolean unread = false;
        String authEntityIcon = null;
        String userEntityIcon;
        String userEntityName;
        boolean hasAuth;

        if (messageDirty != 0) {
            UserEntity userEntity;
            boolean messageRead;
            if (message != null) {
                userEntity = message.getUserEntity();
                messageRead = message.getRead();
            } else {
                userEntity = null;
                // With no message, read is false, so unread becomes true and the unread marker is
                // shown on an empty row.
                messageRead = false;
            }
            Auth authEntity;
            if (userEntity != null) {
                userEntityIcon = userEntity.getIcon();
                userEntityName = userEntity.getName();
                authEntity = userEntity.getAuth();
            } else {
                authEntity = null;
                userEntityIcon = null;
                userEntityName = null;
            }
            unread = !messageRead;
            // A user without an Auth hides authView, but the image load above still runs, with a
            // null icon.
            hasAuth = authEntity != null;
            if (authEntity != null) {
                authEntityIcon = authEntity.getIcon();
            }
        } else {
            userEntityIcon = null;
            userEntityName = null;
            hasAuth = false;
        }
        // This block is only reached with a non-zero mask, so the null defaults in the else branch
        // above are never pushed to the views.
        if (messageDirty != 0) {
            BindingAdapters.visibleGone(this.unreadView, unread);
            BindingAdapters.loadImage(this.authView, authEntityIcon);
            BindingAdapters.visibleGone(this.authView, hasAuth);
            BindingAdapters.loadImage(this.iconView, userEntityIcon);
            TextViewBindingAdapter.setText(this.nameView, userEntityName);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Only id 36 is accepted; any other id returns false. A value that is not a
            // MessageEntity fails the cast, while null is allowed and binds the empty-row
            // defaults.
            case 36:
                setMessage((MessageEntity) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor registers zero local fields, so there is never a field change to report.
        return false;
    }

    // dirty flag: 0x1 message changed, 0x2 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
