/*
 * Binds a profile-style fragment layout to two variables, an unread-message entity and a personal
 * entity, and turns them into text, images, counts and show/hide states on about a dozen views.
 * Each setter stores its value, sets its own dirty bit (0x1 for unread, 0x2 for personal),
 * notifies the property id and requests a rebind, while invalidateAll sets 0x4. executeBindings
 * snapshots and clears the bits under the lock, reads only the data whose bit or the invalidate
 * bit is set, and adds branch bits from 0x8 to 0x100 to its local copy to choose between
 * alternative values. It then pushes the results through BindingAdapters and
 * TextViewBindingAdapter and always finishes by executing the included no-connection layout.
 */
package com.gh.gamecenter.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.common.databind.BindingAdapters;
import com.gh.common.view.AvatarBorderView;
import com.gh.common.view.StatusBarView;
import com.gh.common.view.TabIndicatorView;
import com.gh.common.view.ZoomCoordinatorLayout;
import com.gh.gamecenter.entity.BackgroundImageEntity;
import com.gh.gamecenter.entity.LastVisitor;
import com.gh.gamecenter.entity.MessageUnreadEntity;
import com.gh.gamecenter.entity.PersonalEntity;
import com.gh.gamecenter.entity.RegulationTest;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public class FragmentHomeBindingImpl extends FragmentHomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(54);
        // The root at slot 0 includes one layout, bound into slot 15.
        sIncludes.setIncludes(0, new String[]{"reuse_no_connection"}, new int[]{15}, new int[]{com.steam.app.R.layout.reuse_no_connection});
        // Resource ids here map to slots 16 to 53. Slots 1 to 14 are not listed; the ones used are
        // cast in the constructor, and their tags are cleared there.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.steam.app.R.id.container, 16);
        sViewsWithIds.put(com.steam.app.R.id.appbar, 17);
        sViewsWithIds.put(com.steam.app.R.id.user_background_container, 18);
        sViewsWithIds.put(com.steam.app.R.id.user_icon, 19);
        sViewsWithIds.put(com.steam.app.R.id.regulation_and_badge_container, 20);
        sViewsWithIds.put(com.steam.app.R.id.badge_container, 21);
        sViewsWithIds.put(com.steam.app.R.id.badge_tv, 22);
        sViewsWithIds.put(com.steam.app.R.id.badge_icon, 23);
        sViewsWithIds.put(com.steam.app.R.id.recent_visit_container, 24);
        sViewsWithIds.put(com.steam.app.R.id.recent_visit_tv, 25);
        sViewsWithIds.put(com.steam.app.R.id.today_visit_tv, 26);
        sViewsWithIds.put(com.steam.app.R.id.user_count_container, 27);
        sViewsWithIds.put(com.steam.app.R.id.user_follower_container, 28);
        sViewsWithIds.put(com.steam.app.R.id.user_fans_container, 29);
        sViewsWithIds.put(com.steam.app.R.id.user_vote_container, 30);
        sViewsWithIds.put(com.steam.app.R.id.user_concern_btn, 31);
        sViewsWithIds.put(com.steam.app.R.id.user_edit_btn, 32);
        sViewsWithIds.put(com.steam.app.R.id.user_change_bg_btn, 33);
        sViewsWithIds.put(com.steam.app.R.id.user_badge, 34);
        sViewsWithIds.put(com.steam.app.R.id.user_badge_title, 35);
        sViewsWithIds.put(com.steam.app.R.id.view_badge_message_tip, 36);
        sViewsWithIds.put(com.steam.app.R.id.user_badge_list, 37);
        sViewsWithIds.put(com.steam.app.R.id.user_badge_tips, 38);
        sViewsWithIds.put(com.steam.app.R.id.divider, 39);
        sViewsWithIds.put(com.steam.app.R.id.playedGameContainer, 40);
        sViewsWithIds.put(com.steam.app.R.id.playedGameTitleTv, 41);
        sViewsWithIds.put(com.steam.app.R.id.checkMoreTv, 42);
        sViewsWithIds.put(com.steam.app.R.id.playedGameRecyclerView, 43);
        sViewsWithIds.put(com.steam.app.R.id.toolbar, 44);
        sViewsWithIds.put(com.steam.app.R.id.toolbar_container, 45);
        sViewsWithIds.put(com.steam.app.R.id.statusBar, 46);
        sViewsWithIds.put(com.steam.app.R.id.iv_back, 47);
        sViewsWithIds.put(com.steam.app.R.id.user_small_container, 48);
        sViewsWithIds.put(com.steam.app.R.id.iv_share, 49);
        sViewsWithIds.put(com.steam.app.R.id.tabContainer, 50);
        sViewsWithIds.put(com.steam.app.R.id.tabLayout, 51);
        sViewsWithIds.put(com.steam.app.R.id.tabIndicator, 52);
        sViewsWithIds.put(com.steam.app.R.id.viewpager, 53);
    }

    // views
    @NonNull
    private final FrameLayout rootLayout;
    /**
     * The included no-connection binding is kept privately by this class and registered as a
     * contained binding in the constructor.
     */
    @NonNull
    private final ReuseNoConnectionBinding reuseNoConnection;
    /**
     * This view is driven by the background data: it gets true only when the background URL is
     * non-empty and the background id is empty.
     */
    @NonNull
    private final View placeholderView;
    /**
     * Shows today's visit count, or the text "0" when the count is missing.
     */
    @NonNull
    private final TextView todayVisitCount;
    /**
     * Bit 0x1 marks messageUnread, 0x2 marks personal and 0x4 marks a full invalidate. The initial
     * value of -1 reports pending before the first invalidate.
     */
    private long dirtyFlags = -1L;

    public FragmentHomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 54, sIncludes, sViewsWithIds));
    }

    private FragmentHomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which is why
        // onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (AppBarLayout) bindings[17]
                , (RelativeLayout) bindings[21]
                , (SimpleDraweeView) bindings[23]
                , (TextView) bindings[22]
                , (TextView) bindings[42]
                , (ZoomCoordinatorLayout) bindings[16]
                , (View) bindings[39]
                , (ImageView) bindings[47]
                , (ImageView) bindings[49]
                , (ConstraintLayout) bindings[40]
                , (RecyclerView) bindings[43]
                , (TextView) bindings[41]
                , (RelativeLayout) bindings[24]
                , (TextView) bindings[6]
                , (SimpleDraweeView) bindings[5]
                , (TextView) bindings[25]
                , (LinearLayout) bindings[20]
                , (RelativeLayout) bindings[4]
                , (StatusBarView) bindings[46]
                , (ConstraintLayout) bindings[50]
                , (TabIndicatorView) bindings[52]
                , (TabLayout) bindings[51]
                , (TextView) bindings[26]
                , (Toolbar) bindings[44]
                , (RelativeLayout) bindings[45]
                , (SimpleDraweeView) bindings[1]
                , (RelativeLayout) bindings[18]
                , (LinearLayout) bindings[34]
                , (LinearLayout) bindings[37]
                , (TextView) bindings[38]
                , (TextView) bindings[35]
                , (TextView) bindings[33]
                , (TextView) bindings[31]
                , (LinearLayout) bindings[27]
                , (TextView) bindings[32]
                , (LinearLayout) bindings[29]
                , (TextView) bindings[9]
                , (TextView) bindings[10]
                , (LinearLayout) bindings[28]
                , (TextView) bindings[8]
                , (AvatarBorderView) bindings[19]
                , (TextView) bindings[12]
                , (TextView) bindings[3]
                , (LinearLayout) bindings[48]
                , (SimpleDraweeView) bindings[13]
                , (TextView) bindings[14]
                , (LinearLayout) bindings[30]
                , (TextView) bindings[11]
                , (View) bindings[36]
                , (ViewPager) bindings[53]
        );
        this.rootLayout = (FrameLayout) bindings[0];
        // Clearing the binding tags on the root and on each expression-bound view keeps them from
        // being matched as binding views again.
        this.rootLayout.setTag(null);
        this.reuseNoConnection = (ReuseNoConnectionBinding) bindings[15];
        this.setContainedBinding(reuseNoConnection);
        this.placeholderView = (View) bindings[2];
        this.placeholderView.setTag(null);
        this.todayVisitCount = (TextView) bindings[7];
        this.todayVisitCount.setTag(null);
        this.userBackground.setTag(null);
        this.userAvatar.setTag(null);
        this.regulationAndBadgeContainer.setTag(null);
        this.userBackgroundImage.setTag(null);
        this.userFansCount.setTag(null);
        this.messageUnreadCount.setTag(null);
        this.userFollowerCount.setTag(null);
        this.introduceView.setTag(null);
        this.nameView.setTag(null);
        this.userIconView.setTag(null);
        this.userNameView.setTag(null);
        this.voteCountView.setTag(null);
        this.setRootTag(root);
        // Sets bit 0x4, which passes both the 0x5 and the 0x6 masks, so the first pass binds every
        // view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x4L;
        }
        reuseNoConnection.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (reuseNoConnection.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no field change can dirty this binding.
        return false;
    }

    @Override
    public void setMessageUnread(@Nullable MessageUnreadEntity messageUnread) {
        this.messageUnread = messageUnread;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Property id 50 is the same id setVariable routes to setMessageUnread.
        notifyPropertyChanged(50);
        super.requestRebind();
    }

    @Override
    public void setPersonal(@Nullable PersonalEntity personal) {
        this.personal = personal;
        synchronized (this) {
            dirtyFlags |= 0x2L;
        }
        // Property id 16 is the same id setVariable routes to setPersonal.
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        // The bits are copied and reset in one locked step, so a setter that runs during the pass
        // sets fresh bits for the next pass and is not lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        MessageUnreadEntity messageUnread = this.messageUnread;
        PersonalEntity personal = this.personal;
        String personalIcon = null;
        String personalBackgroundUrl = null;
        int personalCountFollower = 0;
        Integer personalCountTodayVisit = null;
        Integer personalCountVote = null;
        int personalCountFans = 0;
        RegulationTest personalRegulationTest = null;
        String personalName = null;
        String personalLastVisitorIcon = null;
        BackgroundImageEntity personalBackground = null;
        String personalIntroduce = null;
        PersonalEntity.Count personalCount = null;
        LastVisitor personalLastVisitor = null;
        int messageUnreadFans = 0;
        boolean personalIntroduceIsEmpty = false;
        boolean personalRegulationTestIsNotNull = false;
        boolean personalBackgroundUrlIsNotEmpty = false;
        boolean personalLastVisitorIconIsEmpty = false;
        boolean personalLastVisitorIconIsNotEmpty = false;
        boolean personalCountTodayVisitIsNull = false;
        int voteCount = 0;

        // Mask 0x5 means the unread entity changed or everything was invalidated.
        if ((dirtyFlags & 0x5L) != 0) {

            // A null unread entity leaves the fans count at 0.
            if (messageUnread != null) {
                // read messageUnread.fans
                messageUnreadFans = messageUnread.getFans();
            }
        }
        // Mask 0x6 means personal changed or everything was invalidated. With a null personal
        // entity, every read below stays null or 0, so the defaults further down apply.
        if ((dirtyFlags & 0x6L) != 0) {

            if (personal != null) {
                // read personal.introduce
                personalIntroduce = personal.getIntroduce();
                // read personal.icon
                personalIcon = personal.getIcon();
                // read personal.regulationTest
                personalRegulationTest = personal.getRegulationTest();
                // read personal.background
                personalBackground = personal.getBackground();
                // read personal.name
                personalName = personal.getName();
                // read personal.lastVisitor
                personalLastVisitor = personal.getLastVisitor();
                // read personal.count
                personalCount = personal.getCount();
            }

            personalIntroduceIsEmpty = TextUtils.isEmpty(personalIntroduce);
            personalRegulationTestIsNotNull = personalRegulationTest != null;
            // Records the introduce branch in the local flags: 0x40 when the text is empty, 0x20
            // otherwise.
            if ((dirtyFlags & 0x6L) != 0) {
                if (personalIntroduceIsEmpty) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }

            if (personalBackground != null) {
                // read personal.background.url
                personalBackgroundUrl = personalBackground.getUrl();
            }
            // A missing last visitor leaves the icon null, which counts as empty just below.
            if (personalLastVisitor != null) {
                personalLastVisitorIcon = personalLastVisitor.getIcon();
            }

            // A null count object leaves followers and fans at 0 and the visit and vote values
            // null.
            if (personalCount != null) {
                personalCountFollower = personalCount.getFollower();
                personalCountTodayVisit = personalCount.getTodayVisit();
                personalCountFans = personalCount.getFans();
                personalCountVote = personalCount.getVote();
            }

            personalBackgroundUrlIsNotEmpty = !TextUtils.isEmpty(personalBackgroundUrl);
            personalLastVisitorIconIsEmpty = TextUtils.isEmpty(personalLastVisitorIcon);
            personalCountTodayVisitIsNull = personalCountTodayVisit == null;
            // safeUnbox turns a null vote count into 0 before it is passed to setCountText.
            voteCount = ViewDataBinding.safeUnbox(personalCountVote);
            // Sets 0x10 when today's visits are null and 0x8 otherwise; only the 0x8 branch later
            // converts the number to text.
            if ((dirtyFlags & 0x6L) != 0) {
                if (personalCountTodayVisitIsNull) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            personalLastVisitorIconIsNotEmpty = !personalLastVisitorIconIsEmpty;
            // Sets 0x100 when the background URL is non-empty and 0x80 otherwise; the background
            // id is read only under 0x100.
            if ((dirtyFlags & 0x6L) != 0) {
                if (personalBackgroundUrlIsNotEmpty) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
        }

        String introduceText = null;
        String personalCountTodayVisitToString = null;
        String todayVisitText = null;
        boolean placeholderViewVisible = false;
        boolean personalBackgroundIdIsEmpty = false;
        // For example, a todayVisit of 12 becomes "12"; when the value is null, the string stays
        // null.
        if ((dirtyFlags & 0x8L) != 0) {
            if (personalCountTodayVisit != null) {
                // read personal.count.todayVisit.toString()
                personalCountTodayVisitToString = personalCountTodayVisit.toString();
            }
        }
        // An empty or null introduction is replaced by the fixed fallback text; otherwise the
        // user's own text is shown.
        if ((dirtyFlags & 0x6L) != 0) {
            if (personalIntroduceIsEmpty) {
                introduceText = "这是一个很神秘的崽~";
            } else {
                introduceText = personalIntroduce;
            }
        }
        // The id check runs only when a background URL exists, so a missing URL leaves
        // personalBackgroundIdIsEmpty false.
        if ((dirtyFlags & 0x100L) != 0) {
            // read personal.background.id
            personalBackgroundIdIsEmpty = TextUtils.isEmpty(personalBackground != null ? personalBackground.getId() : null);
        }

        if ((dirtyFlags & 0x6L) != 0) {
            // True only for a non-empty URL with an empty id: url "a.png" with id "" gives true,
            // while url "" gives false whatever the id is.
            placeholderViewVisible = personalBackgroundUrlIsNotEmpty ? personalBackgroundIdIsEmpty : false;

            // A null visit count shows "0" instead of the converted string.
            if (personalCountTodayVisitIsNull) {
                todayVisitText = "0";
            } else {
                todayVisitText = personalCountTodayVisitToString;
            }
        }

        if ((dirtyFlags & 0x6L) != 0) {
            BindingAdapters.visibleGone(this.placeholderView, placeholderViewVisible);
            TextViewBindingAdapter.setText(this.todayVisitCount, todayVisitText);
            // userBackground gets the "visitor icon empty" flag and userAvatar gets its negation,
            // so the two views always receive opposite values.
            BindingAdapters.visibleGone(this.userBackground, personalLastVisitorIconIsEmpty);
            BindingAdapters.visibleGone(this.userAvatar, personalLastVisitorIconIsNotEmpty);
            BindingAdapters.loadImage(this.userAvatar, personalLastVisitorIcon);
            // The regulation and badge container gets true only when the personal entity has a
            // regulation test.
            BindingAdapters.visibleGone(this.regulationAndBadgeContainer, personalRegulationTestIsNotNull);
            BindingAdapters.loadImage(this.userBackgroundImage, personalBackgroundUrl);
            // Fans, followers and votes all fall back to 0 when personal or its count is null.
            BindingAdapters.setCountText(this.userFansCount, personalCountFans);
            BindingAdapters.setCountText(this.userFollowerCount, personalCountFollower);
            TextViewBindingAdapter.setText(this.introduceView, introduceText);
            // The same personal name is written to both name views.
            TextViewBindingAdapter.setText(this.nameView, personalName);
            BindingAdapters.loadImage(this.userIconView, personalIcon);
            TextViewBindingAdapter.setText(this.userNameView, personalName);
            BindingAdapters.setCountText(this.voteCountView, voteCount);
        }
        // The unread fans count is written only under mask 0x5, so a change that touches only
        // personal leaves it as is.
        if ((dirtyFlags & 0x5L) != 0) {
            BindingAdapters.setUnreadCountText(this.messageUnreadCount, messageUnreadFans);
        }

        // The include is executed on every pass, whatever bits were set.
        executeBindingsOn(reuseNoConnection);
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        // Id 50 sets messageUnread and id 16 sets personal; any other id returns false. A value of
        // the wrong type fails the cast with ClassCastException.
        switch (variableId) {
            case 50:
                setMessageUnread((com.gh.gamecenter.entity.MessageUnreadEntity) variable);
                return true;
            case 16:
                setPersonal((com.gh.gamecenter.entity.PersonalEntity) variable);
                return true;
        }
        return false;
    }
}
