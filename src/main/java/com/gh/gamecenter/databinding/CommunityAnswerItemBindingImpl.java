/*
 * Fills a community answer row from an AnswerEntity and drives the included vote-and-comment
 * binding. setAnswer, or setVariable with id 16, stores the entity, sets bit 0x2 and requests a
 * rebind, while a whole-object change reported by the included binding sets bit 0x1.
 * executeBindings copies and clears the flags and recomputes every text, image and visibility only
 * when 0x2 or the full-refresh bit 0x4 is set. It then always executes the included binding.
 * invalidateAll and hasPendingBindings also reach into the included binding, so its pending state
 * counts as this binding's.
 */
package com.gh.gamecenter.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.common.databind.BindingAdapters;
import com.gh.common.util.NewsUtils;
import com.gh.common.view.AvatarBorderView;
import com.gh.gamecenter.entity.Badge;
import com.gh.gamecenter.entity.MeEntity;
import com.gh.gamecenter.entity.UserEntity;
import com.gh.gamecenter.qa.entity.AnswerEntity;
import com.gh.gamecenter.qa.entity.CommunityVideoEntity;
import com.gh.gamecenter.qa.entity.Questions;
import com.steam.app.R;

import java.util.List;

public class CommunityAnswerItemBindingImpl extends CommunityAnswerItemBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // 23 slots in all, shared by views, the root and the included binding.
        sIncludes = new ViewDataBinding.IncludedLayouts(23);
        // The include sits inside the view at slot 14 (mContentLayout), and its binding is stored
        // at slot 16.
        sIncludes.setIncludes(14
                , new String[] {"piece_community_vote_and_comment"}
                , new int[] {16}
                , new int[] {R.layout.piece_community_vote_and_comment});
        sViewsWithIds = new SparseIntArray();
        // Views with ids but no binding expressions take slots 17 to 22.
        sViewsWithIds.put(R.id.content_container, 17);
        sViewsWithIds.put(R.id.top_line, 18);
        sViewsWithIds.put(R.id.unread_hint, 19);
        sViewsWithIds.put(R.id.user_icon, 20);
        sViewsWithIds.put(R.id.timeContainer, 21);
        sViewsWithIds.put(R.id.forumNameLl, 22);
    }
    // views
    private final ConstraintLayout mRootLayout;
    private final LinearLayout mContentLayout;
    private long mDirtyFlags = -1L;

    public CommunityAnswerItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    private CommunityAnswerItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field: the included voteAndCommentBinding, watched as local field 0.
        super(bindingComponent, root, 1
                , (TextView) bindings[7]
                , (ConstraintLayout) bindings[17]
                , (TextView) bindings[4]
                , (LinearLayout) bindings[22]
                , (TextView) bindings[15]
                , (SimpleDraweeView) bindings[8]
                , (SimpleDraweeView) bindings[9]
                , (SimpleDraweeView) bindings[10]
                , (TextView) bindings[11]
                , (PieceCommunityVoteAndCommentBinding) bindings[16]
                , (TextView) bindings[5]
                , (LinearLayout) bindings[21]
                , (TextView) bindings[6]
                , (View) bindings[18]
                , (View) bindings[19]
                , (SimpleDraweeView) bindings[2]
                , (TextView) bindings[3]
                , (AvatarBorderView) bindings[20]
                , (TextView) bindings[1]
                , (TextView) bindings[13]
                , (ImageView) bindings[12]
        );
        this.briefText.setTag(null);
        this.followHint.setTag(null);
        this.communityNameText.setTag(null);
        this.contentImages.setTag(null);
        this.contentImageFirst.setTag(null);
        this.contentImageSecond.setTag(null);
        this.imageCountText.setTag(null);
        // Makes this binding the container of the included one before any rebind runs.
        this.setContainedBinding(voteAndCommentBinding);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        this.mRootLayout.setTag(null);
        this.mContentLayout = (LinearLayout) bindings[14];
        this.mContentLayout.setTag(null);
        this.summaryText.setTag(null);
        this.questionTitleText.setTag(null);
        this.badgeIcon.setTag(null);
        this.badgeNameText.setTag(null);
        this.userNameText.setTag(null);
        this.videoInfoText.setTag(null);
        this.playIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The full-refresh bit 0x4 replaces any pending bits and lies in the 0x6 mask, so the
            // next pass recomputes everything. The included binding is invalidated alongside.
            mDirtyFlags = 0x4L;
        }
        voteAndCommentBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included binding also counts, because executeBindings always runs
        // it.
        if (voteAndCommentBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Called with BR ids by DataBindingUtil users and by parent bindings.
        switch (variableId) {
            // 16 is the answer variable id; other ids return false.
            case 16:
                setAnswer((AnswerEntity) variable);
                return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the included voteAndCommentBinding; no other local field exists.
        switch (localFieldId) {
            case 0 :
                return onChangeVoteAndComment((PieceCommunityVoteAndCommentBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVoteAndComment(PieceCommunityVoteAndCommentBinding VoteAndComment, int fieldId) {
        switch (fieldId) {
            // fieldId 0 is the all-properties change. It sets 0x1, which lies outside the 0x6
            // mask, so the next pass only runs the included binding.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    public void setAnswer(AnswerEntity Answer) {
        this.answer = Answer;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        AnswerEntity answer = this.answer;
        // 0x6 keeps the answer bit and the full-refresh bit. A pass with only 0x1 set skips all
        // the recomputation below.
        long answerDirtyFlags = dirtyFlags & 0x6L;
        boolean answerImagesSizeMoreThan2 = false;
        List<String> answerImages = null;
        boolean answerUserHasBadge = false;
        boolean answerHasVideos = false;
        boolean followHintVisible = false;
        String imageCount = null;
        boolean answerImagesSizeMoreThan1 = false;
        String answerUserBadgeIcon = null;
        String timeText = null;
        boolean secondImageVisible = false;
        boolean thirdImageVisible = false;
        String questionTitle = null;
        String answerUserName = null;
        String answerBrief = null;
        String communityName = null;
        String answerUserBadgeName = null;
        List<CommunityVideoEntity> answerPassVideos = null;

        if (answerDirtyFlags != 0) {
            Long answerTime = null;
            Questions answerQuestions = null;
            UserEntity answerUser = null;
            MeEntity answerMe = null;

            if (answer != null) {
                answerTime = answer.getTime();
                answerQuestions = answer.getQuestions();
                answerBrief = answer.getBrief();
                communityName = answer.getCommunityName();
                answerUser = answer.getUser();
                answerPassVideos = answer.getPassVideos();
                answerMe = answer.getMe();
                answerImages = answer.getImages();
            }

            // safeUnbox turns a null time into 0, which is still formatted.
            long answerTimeValue = ViewDataBinding.safeUnbox(answerTime);
            questionTitle = answerQuestions != null ? answerQuestions.getTitle() : null;
            Badge answerUserBadge = null;
            if (answerUser != null) {
                answerUserName = answerUser.getName();
                answerUserBadge = answerUser.getBadge();
            }
            int answerPassVideosSize = 0;
            if (answerPassVideos != null) {
                answerPassVideosSize = answerPassVideos.size();
            }
            boolean meFollower = false;
            if (answerMe != null) {
                meFollower = answerMe.isFollower();
            }
            // branch flags for the follower state
            if (answerDirtyFlags != 0) {
                if (meFollower) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
            int answerImagesSize = 0;
            if (answerImages != null) {
                answerImagesSize = answerImages.size();
            }
            String answerTimeString = NewsUtils.getFormattedTime(answerTimeValue);
            answerUserHasBadge = answerUserBadge != null;
            answerHasVideos = answerPassVideosSize > 0;
            boolean answerHasNoVideos = answerPassVideosSize == 0;
            // Non-followers see the follow hint. For followers the hint is hidden and the time
            // gets a middle-dot prefix instead, so timeText is "·" plus the formatted time.
            followHintVisible = !meFollower;
            String followDot = meFollower ? "\u00b7" : "";
            // Total image count as text; for example, 5 images gives "5". It is visible only when
            // the third image is.
            imageCount = "" + answerImagesSize;
            answerImagesSizeMoreThan1 = answerImagesSize > 1;
            answerImagesSizeMoreThan2 = answerImagesSize > 2;
            // branch flags deciding whether the second and third image are read
            if ((dirtyFlags & 0x6L) != 0) {
                // Bit 0x40 is set only when more than one image exists and guards
                // answerImages.get(1) below, so the list is never indexed past its end. Bits 0x10
                // and 0x8 do the same for get(2) with more than two images.
                if (answerImagesSizeMoreThan1) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            if ((dirtyFlags & 0x6L) != 0) {
                if (answerImagesSizeMoreThan2) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            if (answerUserBadge != null) {
                answerUserBadgeIcon = answerUserBadge.getIcon();
                answerUserBadgeName = answerUserBadge.getName();
            }
            timeText = followDot + answerTimeString;
            // The extra image views show only when there are no videos. For example, 3 images and
            // 0 videos show both, while 3 images and 1 video show neither.
            secondImageVisible = answerImagesSizeMoreThan1 & answerHasNoVideos;
            thirdImageVisible = answerImagesSizeMoreThan2 & answerHasNoVideos;
        }
        // get(1) runs only when 0x40 was set in this pass, meaning size > 1; otherwise the value
        // stays null. The same holds for get(2) with 0x10.
        String answerImagesGet1 = (dirtyFlags & 0x40L) != 0 && answerImages != null ? answerImages.get(1) : null;
        String answerImagesGet2 = (dirtyFlags & 0x10L) != 0 && answerImages != null ? answerImages.get(2) : null;
        String secondImageUrl = null;
        String thirdImageUrl = null;
        if ((dirtyFlags & 0x6L) != 0) {
            // Without enough images the URL is an empty string rather than null. For example, a
            // single image gives "" for both the second and third URLs.
            secondImageUrl = answerImagesSizeMoreThan1 ? answerImagesGet1 : "";
            thirdImageUrl = !answerImagesSizeMoreThan2 ? "" : answerImagesGet2;
        }
        if ((dirtyFlags & 0x6L) != 0) {

            TextViewBindingAdapter.setText(this.briefText, answerBrief);
            BindingAdapters.visibleInvisible(this.followHint, followHintVisible);
            TextViewBindingAdapter.setText(this.communityNameText, communityName);
            BindingAdapters.setCoverImage(this.contentImages, answerImages, answerPassVideos);
            // contentImageFirst takes the second image and contentImageSecond the third, while
            // contentImages receives the full list together with the videos.
            BindingAdapters.loadThumbnail(this.contentImageFirst, secondImageUrl);
            BindingAdapters.visibleGone(this.contentImageFirst, secondImageVisible);
            BindingAdapters.loadThumbnail(this.contentImageSecond, thirdImageUrl);
            BindingAdapters.visibleGone(this.contentImageSecond, thirdImageVisible);
            // The count label's visibility follows the third image's, so it appears only with
            // three or more images and no videos.
            BindingAdapters.visibleGone(this.imageCountText, thirdImageVisible);
            TextViewBindingAdapter.setText(this.imageCountText, imageCount);
            TextViewBindingAdapter.setText(this.summaryText, timeText);
            TextViewBindingAdapter.setText(this.questionTitleText, questionTitle);
            BindingAdapters.loadImage(this.badgeIcon, answerUserBadgeIcon);
            BindingAdapters.visibleGone(this.badgeIcon, answerUserHasBadge);
            BindingAdapters.visibleGone(this.badgeNameText, answerUserHasBadge);
            TextViewBindingAdapter.setText(this.badgeNameText, answerUserBadgeName);
            TextViewBindingAdapter.setText(this.userNameText, answerUserName);
            BindingAdapters.setVideoInfo(this.videoInfoText, answerPassVideos);
            BindingAdapters.visibleGone(this.playIcon, answerHasVideos);
        }
        // Runs outside the 0x6 check, so a change reported by the included binding (bit 0x1 alone)
        // still reaches it.
        executeBindingsOn(voteAndCommentBinding);
    }
    /* flag mapping
        flag 0 (0x1L): voteAndCommentBinding
        flag 1 (0x2L): answer
        flag 2 (0x4L): null
    flag mapping end*/
}
