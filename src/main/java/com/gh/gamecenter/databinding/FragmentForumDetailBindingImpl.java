/*
 * Binds the forum-detail layout to one ForumDetailEntity variable and keeps three included layouts
 * in step with it. setEntity or invalidateAll sets a dirty bit and requests a rebind.
 * executeBindings then takes a snapshot of the bits, derives visibility, texts and a color from
 * the entity, writes them to the views, and finally runs the included bindings. The bit mask 0x3
 * gates all view updates, so any entity change rewrites every bound view.
 */
package com.gh.gamecenter.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.common.databind.BindingAdapters;
import com.gh.common.view.CustomOrderDrawChildLinearLayout;
import com.gh.common.view.GameIconView;
import com.gh.common.view.TabIndicatorView;
import com.gh.gamecenter.entity.ForumDetailEntity;
import com.gh.gamecenter.entity.LinkEntity;
import com.gh.gamecenter.entity.MeEntity;
import com.gh.gamecenter.entity.UserEntity;
import com.gh.gamecenter.gamedetail.entity.ZoneEntity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.fenvifen.view.NoScrollableViewPager;
import com.steam.app.R;

import java.util.ArrayList;

public class FragmentForumDetailBindingImpl extends FragmentForumDetailBinding {

    private static final ViewDataBinding.IncludedLayouts includedLayouts;
    private static final SparseIntArray viewsIdMap;

    static {
        // Sized to all 31 slots. On the root (slot 0), the three included layouts go into slots
        // 11, 12 and 13, in the order their names are listed.
        includedLayouts = new ViewDataBinding.IncludedLayouts(31);
        includedLayouts.setIncludes(
                0, new String[]{"reuse_no_connection", "reuse_none_data", "reuse_loading"},
                new int[]{11, 12, 13},
                new int[]{R.layout.reuse_no_connection,
                        R.layout.reuse_none_data,
                        R.layout.reuse_loading});
        // Slots 14 to 30 are views that carry ids but no expressions. Slots 1 to 10 are absent
        // here, because mapBindings fills them from view tags.
        viewsIdMap = new SparseIntArray();
        viewsIdMap.put(R.id.forumContainer, 14);
        viewsIdMap.put(R.id.appbar, 15);
        viewsIdMap.put(R.id.headContainer, 16);
        viewsIdMap.put(R.id.forumBackground, 17);
        viewsIdMap.put(R.id.forumThumbBig, 18);
        viewsIdMap.put(R.id.forumTopContentRv, 19);
        viewsIdMap.put(R.id.toolbar, 20);
        viewsIdMap.put(R.id.forumThumbSmall, 21);
        viewsIdMap.put(R.id.searchIv, 22);
        viewsIdMap.put(R.id.tab_container, 23);
        viewsIdMap.put(R.id.fragment_tab_indicator, 24);
        viewsIdMap.put(R.id.fragment_tab_layout, 25);
        viewsIdMap.put(R.id.filterContainer, 26);
        viewsIdMap.put(R.id.forumFilter, 27);
        viewsIdMap.put(R.id.filterArrow, 28);
        viewsIdMap.put(R.id.fragment_view_pager, 29);
        viewsIdMap.put(R.id.community_edit, 30);
    }
    private final RelativeLayout rootLayout;
    private final ReuseNoConnectionBinding reuseNoConnection;
    private final ReuseNoneDataBinding reuseNoneData;
    private final ReuseLoadingBinding reuseLoading;
    private final View divider;
    private final LinearLayout headerContainer;
    /**
     * Bit 0x1 means the entity changed, and 0x2 means a full invalidate. The higher bits 0x4 to
     * 0x200 are set only on the local copy in executeBindings, to record which branch each
     * condition took.
     */
    private long mDirtyFlags = -1L;

    public FragmentForumDetailBindingImpl(final DataBindingComponent bindingComponent,
                                          final View root) {
        // The count 31 must equal the size passed to IncludedLayouts, so that every slot index
        // fits.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 31, includedLayouts,
                viewsIdMap));
    }

    private FragmentForumDetailBindingImpl(final DataBindingComponent bindingComponent,
                                           final View root, final Object[] bindings) {
        super(bindingComponent, root, 0, (AppBarLayout) bindings[15],
                (ImageView) bindings[30], (ImageView) bindings[28],
                (LinearLayout) bindings[26], (TextView) bindings[3],
                (SimpleDraweeView) bindings[17], (CoordinatorLayout) bindings[14],
                (TextView) bindings[27], (TextView) bindings[2], (GameIconView) bindings[18],
                (GameIconView) bindings[21], (RecyclerView) bindings[19],
                (LinearLayout) bindings[1], (TabIndicatorView) bindings[24],
                (TabLayout) bindings[25], (NoScrollableViewPager) bindings[29],
                (TextView) bindings[8], (ConstraintLayout) bindings[16],
                (CustomOrderDrawChildLinearLayout) bindings[5], (TextView) bindings[6],
                (ImageView) bindings[22], (Space) bindings[7],
                (RelativeLayout) bindings[23], (TextView) bindings[9],
                (Toolbar) bindings[20]);
        // Clears the tags that mapBindings used to find the expression views, leaving those views
        // with no tag.
        this.followTv.setTag(null);
        this.forumNameTv.setTag(null);
        this.forumInfoContainer.setTag(null);
        this.zoneTv.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.reuseNoConnection = (ReuseNoConnectionBinding) bindings[11];
        // Links each included binding to this one as its container. This is done before
        // invalidateAll, which calls into these fields.
        setContainedBinding(this.reuseNoConnection);
        this.reuseNoneData = (ReuseNoneDataBinding) bindings[12];
        setContainedBinding(this.reuseNoneData);
        this.reuseLoading = (ReuseLoadingBinding) bindings[13];
        setContainedBinding(this.reuseLoading);
        this.divider = (View) bindings[10];
        this.divider.setTag(null);
        this.headerContainer = (LinearLayout) bindings[4];
        this.headerContainer.setTag(null);
        this.moderatorContainer.setTag(null);
        this.moderatorTv.setTag(null);
        this.moderatorSpace.setTag(null);
        this.toolbarNameTv.setTag(null);
        setRootTag(root);
        // Runs last, once every field is assigned, because invalidateAll dereferences the included
        // bindings.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Uses 0x2 instead of 0x1, so a full refresh is told apart from an entity change. Both
            // bits fall inside the 0x3 mask checked in executeBindings.
            mDirtyFlags = 0x2L;
        }
        // Included bindings are invalidated too, so the executeBindingsOn calls at the end of the
        // pass rebind them fully.
        reuseNoConnection.invalidateAll();
        reuseNoneData.invalidateAll();
        reuseLoading.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The binding counts as pending when its own bits or any of the three included bindings
        // has work.
        if (reuseNoConnection.hasPendingBindings()) {
            return true;
        }
        if (reuseNoneData.hasPendingBindings()) {
            return true;
        }
        if (reuseLoading.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setEntity(ForumDetailEntity Entity) {
        // Stores the entity before marking the bit, so the next pass reads the new value. The id
        // 16 passed to notifyPropertyChanged is the same id that setVariable accepts.
        this.mEntity = Entity;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears under the lock. A setter that runs during this pass then sets
            // fresh bits for the next pass instead of losing them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ForumDetailEntity entity = mEntity;
        // This value is nonzero when the entity was set or everything was invalidated.
        long entityDirty = dirtyFlags & 0x3L;
        boolean dividerVisible = false;
        boolean zoneVisible;
        boolean hasBackground;
        int moderatorTextColor;
        boolean hasModerator;
        String followText;
        String entityNameString;
        if (entityDirty != 0) {
            ZoneEntity entityZone;
            ArrayList<UserEntity> entityModerator;
            String backgroundImage;
            MeEntity entityMe;
            // A null entity falls through to all-null values. The result is no name, an empty
            // background, zero moderators and not following.
            if (entity != null) {
                entityZone = entity.getZone();
                entityModerator = entity.getModerator();
                backgroundImage = entity.getBackground();
                entityNameString = entity.getName();
                entityMe = entity.getMe();
            } else {
                entityZone = null;
                entityModerator = null;
                backgroundImage = null;
                entityNameString = null;
                entityMe = null;
            }
            zoneVisible = entityZone != null;
            boolean entityBackgroundIsEmpty = TextUtils.isEmpty(backgroundImage);
            if (entityDirty != 0) {
                // Records the background branch in the local flags only; mDirtyFlags is not
                // touched.
                dirtyFlags |= entityBackgroundIsEmpty ? 0x8L : 0x4L;
            }
            int moderatorCount = entityModerator != null ? entityModerator.size() : 0;
            boolean follower;
            if (entityMe != null) {
                follower = entityMe.isFollower();
            } else {
                follower = false;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= follower ? 0x20L : 0x10L;
            }
            hasBackground = !entityBackgroundIsEmpty;
            // Moderator text is grey when there is no background image and translucent white over
            // one.
            moderatorTextColor = getColorFromResource(this.moderatorTv,
                    entityBackgroundIsEmpty ? R.color.text_999999 : R.color.white_alpha_60);
            hasModerator = moderatorCount > 0;
            // Picks one of two label strings, depending on whether the current user follows the
            // forum.
            followText = follower ? "\u5df2\u5173\u6ce8" : "\u5173\u6ce8";
            // Bit 0x200 is set only when a background exists. It is the one branch bit read later,
            // to decide whether the top links are fetched.
            if ((dirtyFlags & 0x3L) != 0) {
                if (hasBackground) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= hasModerator ? 0x80L : 0x40L;
            }
        } else {
            hasModerator = false;
            followText = null;
            moderatorTextColor = 0;
            entityNameString = null;
            zoneVisible = false;
            hasBackground = false;
        }
        boolean topLinkEmpty;
        // Top links are read only when there is a background. For example, with background "a.jpg"
        // and an empty or null link list, topLinkEmpty is true. Without a background, it stays
        // false.
        if ((dirtyFlags & 0x200L) != 0) {
            ArrayList<LinkEntity> sdTopLink;
            if (entity != null) {
                sdTopLink = entity.getTopLink();
            } else {
                sdTopLink = null;
            }
            topLinkEmpty = (sdTopLink != null ? sdTopLink.size() : 0) == 0;
        } else {
            topLinkEmpty = false;
        }
        long bindingDirty = dirtyFlags & 0x3L;
        // The header shows when there is at least one moderator or a zone. For example, zero
        // moderators with a non-null zone still gives true.
        boolean headerVisible = bindingDirty != 0 ? hasModerator ? true : zoneVisible : false;
        // the divider is shown only with a background and no top links
        if (bindingDirty != 0 && hasBackground) {
            // Without a background, dividerVisible keeps its initial false.
            dividerVisible = topLinkEmpty;
        }
        // Views are written only on an entity change or a full invalidate. A pass started by an
        // included binding alone skips this block.
        if (bindingDirty != 0) {
            TextViewBindingAdapter.setText(this.followTv, followText);
            TextViewBindingAdapter.setText(this.forumNameTv, entityNameString);
            BindingAdapters.visibleGone(this.forumInfoContainer, hasBackground);
            BindingAdapters.visibleGone(this.zoneTv, zoneVisible);
            BindingAdapters.visibleInvisible(this.divider, dividerVisible);
            BindingAdapters.visibleGone(this.headerContainer, headerVisible);
            BindingAdapters.visibleGone(this.moderatorContainer, hasModerator);
            BindingAdapters.visibleGone(this.moderatorTv, hasModerator);
            this.moderatorTv.setTextColor(moderatorTextColor);
            BindingAdapters.visibleGone(this.moderatorSpace, hasModerator);
            TextViewBindingAdapter.setText(this.toolbarNameTv, entityNameString);
        }
        // Included bindings run after this binding's own view updates, each executing only its own
        // pending work.
        executeBindingsOn(reuseNoConnection);
        executeBindingsOn(reuseNoneData);
        executeBindingsOn(reuseLoading);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The entity is a plain field and is not observed, so field changes never trigger a rebind
        // here.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Only id 16 is accepted, and the cast throws ClassCastException for any other type. Every
        // other id returns false, so the caller knows the variable was not applied.
        switch (variableId) {
            case 16:
                setEntity((com.gh.gamecenter.entity.ForumDetailEntity) variable);
                return true;
        }
        return false;
    }
}
