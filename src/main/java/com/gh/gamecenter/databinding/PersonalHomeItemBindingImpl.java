/*
 * Binds a personal home item from a PersonalHistoryEntity: the brief text and its visibility, a
 * cover image built from the images and passed videos, the video info, a video marker shown when
 * there are videos, and a title. The setter stores the entity and marks it dirty. executeBindings
 * copies and clears the flags under the lock, then derives each value; it uses extra bits in its
 * local copy of the flags to record which title source applies, so only that title is read. Only
 * the brief, cover, video, marker and title views are written; the comment, vote and author views
 * are left untouched.
 */
package com.gh.gamecenter.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.common.databind.BindingAdapters;
import com.gh.common.view.AvatarBorderView;
import com.gh.gamecenter.entity.PersonalHistoryEntity;
import com.gh.gamecenter.qa.entity.CommunityVideoEntity;
import com.fenvifen.view.CheckableImageView;
import com.steam.app.R;

import java.util.List;

public class PersonalHomeItemBindingImpl extends PersonalHomeItemBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The author, comment and vote views and the forum name are only looked up by id into
        // slots 6–16; executeBindings never writes them.
        sViewsWithIds.put(R.id.user_icon, 6);
        sViewsWithIds.put(R.id.user_name, 7);
        sViewsWithIds.put(R.id.user_command, 8);
        sViewsWithIds.put(R.id.comment_and_vote_container, 9);
        sViewsWithIds.put(R.id.comment_count_container, 10);
        sViewsWithIds.put(R.id.comment_count, 11);
        sViewsWithIds.put(R.id.vote_count_container, 12);
        sViewsWithIds.put(R.id.vote_icon, 13);
        sViewsWithIds.put(R.id.vote_animation, 14);
        sViewsWithIds.put(R.id.vote_count, 15);
        sViewsWithIds.put(R.id.forumNameTv, 16);
    }

    public PersonalHomeItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 17 slots: the root at 0, the five bound views at 1–5, and the id-mapped views at 6–16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private PersonalHomeItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (SimpleDraweeView) bindings[3]
            , (TextView) bindings[5]
            , (ImageView) bindings[4]
            , (ConstraintLayout) bindings[9]
            , (TextView) bindings[11]
            , (FrameLayout) bindings[10]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[16]
            , (TextView) bindings[1]
            , (TextView) bindings[8]
            , (AvatarBorderView) bindings[6]
            , (TextView) bindings[7]
            , (LottieAnimationView) bindings[14]
            , (TextView) bindings[15]
            , (LinearLayout) bindings[12]
            , (CheckableImageView) bindings[13]
            );
        this.briefText.setTag(null);
        this.imageGrid.setTag(null);
        this.videoView.setTag(null);
        this.iconView.setTag(null);
        this.rootLayout.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // The first pass runs with a null entity. The brief and the marker are hidden, and the
        // title is taken from a null question, so the title view is cleared.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment discards any pending entity bit; 0x2 alone drives a full rebind.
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
    public void setPersonalHistory(PersonalHistoryEntity personalHistory) {
        this.mPersonalHistory = personalHistory;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 16 is the id that setVariable routes back to this setter.
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        PersonalHistoryEntity personalHistory = mPersonalHistory;
        // This is nonzero when the entity changed or a full rebind is pending; every derived value
        // below depends on it.
        long historyDirty = dirtyFlags & 0x3L;
        List<CommunityVideoEntity> personalHistoryGetPassVideos;
        String personalHistoryGetType;
        boolean isQuestion;
        boolean hasVideos;
        boolean hasBrief;
        String personalHistoryGetBrief;
        List<String> imageGridPersonalHistoryGetImages;

        if (historyDirty != 0) {
            if (personalHistory != null) {
                personalHistoryGetPassVideos = personalHistory.getPassVideos();
                personalHistoryGetType = personalHistory.getType();
                personalHistoryGetBrief = personalHistory.getBrief();
                imageGridPersonalHistoryGetImages = personalHistory.getImages();
            } else {
                personalHistoryGetType = null;
                personalHistoryGetPassVideos = null;
                personalHistoryGetBrief = null;
                imageGridPersonalHistoryGetImages = null;
            }
            // A null list counts as zero videos, which keeps the marker hidden.
            int videoCount = personalHistoryGetPassVideos != null ? personalHistoryGetPassVideos.size() : 0;
            if (personalHistoryGetType != null) {
                // This is a substring test: any type containing "question" anywhere is treated as
                // a question.
                isQuestion = personalHistoryGetType.contains("question");
            } else {
                isQuestion = false;
            }
            if (historyDirty != 0) {
                if (isQuestion) {
                    // Records the result in the local flags, 0x8 for a question and 0x4 otherwise;
                    // 0x4 gates the "article" test further down.
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            // TextUtils.isEmpty treats null and "" alike, so either one hides the brief.
            boolean briefEmpty = TextUtils.isEmpty(personalHistoryGetBrief);
            if ((dirtyFlags & 0x3L) != 0) {
                dirtyFlags |= briefEmpty ? 0x80L : 0x40L;
            }
            hasVideos = videoCount > 0;
            hasBrief = !briefEmpty;
        } else {
            hasBrief = false;
            hasVideos = false;
            personalHistoryGetBrief = null;
            personalHistoryGetType = null;
            isQuestion = false;
            personalHistoryGetPassVideos = null;
            imageGridPersonalHistoryGetImages = null;
        }
        // questions and articles show their own title, other types show the question's title
        boolean usesOwnTitle = ((dirtyFlags & 0x4L) != 0 && personalHistoryGetType != null)
                ? personalHistoryGetType.contains("article") : false;
        // The article test above only ran when 0x4 was set, that is, for non-questions; here
        // questions are forced onto their own title too. A null type fails both tests and falls
        // back to the question's title.
        long titleDirty = dirtyFlags & 0x3L;
        if (titleDirty != 0) {
            if (isQuestion) {
                usesOwnTitle = true;
            }
            if (titleDirty != 0) {
                // 0x20 selects the entity's own title and 0x10 the question's title; only the
                // chosen one is fetched below.
                if (usesOwnTitle) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
        } else {
            usesOwnTitle = false;
        }
        String questionTitle;
        if ((dirtyFlags & 0x10L) != 0) {
            PersonalHistoryEntity.Question question;
            if (personalHistory != null) {
                question = personalHistory.getQuestion();
            } else {
                question = null;
            }
            // A missing question object yields a null title, which clears the title view.
            if (question != null) {
                questionTitle = question.getTitle();
            } else {
                questionTitle = null;
            }
        } else {
            questionTitle = null;
        }
        String ownTitle = ((dirtyFlags & 0x20L) != 0 && personalHistory != null) ? personalHistory.getTitle() : null;
        long bindDirty = dirtyFlags & 0x3L;
        // For example, usesOwnTitle true with getTitle() "A" gives "A", and false with a question
        // titled "B" gives "B".
        String titleViewText = bindDirty != 0 ? (usesOwnTitle ? ownTitle : questionTitle) : null;
        if (bindDirty != 0) {
            BindingAdapters.visibleGone(this.briefText, hasBrief);
            TextViewBindingAdapter.setText(this.briefText, personalHistoryGetBrief);
            // Receives both the image list and the passed-video list, and either one may be null.
            BindingAdapters.setCoverImage(this.imageGrid, imageGridPersonalHistoryGetImages, personalHistoryGetPassVideos);
            BindingAdapters.setVideoInfo(this.videoView, personalHistoryGetPassVideos);
            BindingAdapters.visibleGone(this.iconView, hasVideos);
            // The title is written on every dirty pass, even when it is null, so an earlier title
            // does not remain.
            TextViewBindingAdapter.setText(this.titleView, titleViewText);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 16:
                // Any other id returns false; a value of another type fails the cast.
                setPersonalHistory((PersonalHistoryEntity) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No local fields are registered, so no change is ever reported.
        return false;
    }

    // dirty flag: 0x1 personalHistory changed, 0x2 full rebind
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
