/*
 * Binds the answer detail screen. The question title and the rich editor content come from an
 * AnswerDetailEntity, and three included layouts (article bottom, no-connection and no-data) are
 * driven as child bindings. setEntity stores the entity, sets bit 0x2 and requests a rebind, while
 * a change in the article bottom child sets bit 0x1. executeBindings takes and clears the bits
 * under the lock. It rewrites the title and content when the entity bit or the full-invalidate bit
 * 0x4 is set, and then always runs the three children.
 */
package com.gh.gamecenter.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

public class FragmentAnswerDetailBindingImpl extends FragmentAnswerDetailBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // 28 slots: the root in 0, tagged views in 1 to 5, the three includes in 6 to 8 placed
        // inside the view in slot 1, and id-mapped views in 9 to 27.
        sIncludes = new ViewDataBinding.IncludedLayouts(28);
        sIncludes.setIncludes(1, 
            new String[] {"piece_article_bottom", "reuse_no_connection", "reuse_none_data"},
            new int[] {6, 7, 8},
            new int[] {R.layout.piece_article_bottom,
                R.layout.reuse_no_connection,
                R.layout.reuse_none_data});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.refresh_layout, 9);
        sViewsWithIds.put(R.id.scrollView, 10);
        sViewsWithIds.put(R.id.top_padding_view, 11);
        sViewsWithIds.put(R.id.answer_detail_title_rl, 12);
        sViewsWithIds.put(R.id.title_container, 13);
        sViewsWithIds.put(R.id.status_tv, 14);
        sViewsWithIds.put(R.id.answer_count_container, 15);
        sViewsWithIds.put(R.id.answer_count_tv, 16);
        sViewsWithIds.put(R.id.question_divider_view, 17);
        sViewsWithIds.put(R.id.user_icon_iv, 18);
        sViewsWithIds.put(R.id.username_tv, 19);
        sViewsWithIds.put(R.id.sdv_user_badge, 20);
        sViewsWithIds.put(R.id.tv_badge_name, 21);
        sViewsWithIds.put(R.id.follow_hint_tv, 22);
        sViewsWithIds.put(R.id.follow_tv, 23);
        sViewsWithIds.put(R.id.time_tv, 24);
        sViewsWithIds.put(R.id.bottom_shadow_view, 25);
        sViewsWithIds.put(R.id.bottom_divider_view, 26);
        sViewsWithIds.put(R.id.skeleton_mask, 27);
    }
    // views
    private final android.widget.FrameLayout rootFrame;
    /**
     * Held only to forward invalidate, pending and execute calls. No public handle is exposed for
     * it.
     */
    private final com.gh.gamecenter.databinding.ReuseNoConnectionBinding reuseNoConnection;
    private final com.gh.gamecenter.databinding.ReuseNoneDataBinding reuseNoneData;
    private final com.gh.gamecenter.databinding.PieceQuestionContentBinding pieceQuestionContent;

    public FragmentAnswerDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }
    private FragmentAnswerDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 1 reserves field 0 for the pieceArticleBottom child.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.RelativeLayout) bindings[12]
            , (com.gh.gamecenter.databinding.PieceArticleBottomBinding) bindings[6]
            , (android.view.View) bindings[26]
            , (android.view.View) bindings[25]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.LinearLayout) bindings[3]
            , (android.view.View) bindings[17]
            , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[9]
            , (com.gh.common.view.RichEditor) bindings[4]
            , (android.widget.ScrollView) bindings[10]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[20]
            , (android.view.View) bindings[27]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[24]
            , (android.widget.RelativeLayout) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[11]
            , (android.widget.TextView) bindings[21]
            , (com.gh.common.view.AvatarBorderView) bindings[18]
            , (android.widget.TextView) bindings[19]
            );
        // Views located by binding tag get their tag cleared once mapped, so the tag is free for
        // other use.
        this.answerDetailContainer.setTag(null);
        setContainedBinding(this.pieceArticleBottom);
        this.rootFrame = (android.widget.FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.reuseNoConnection = (com.gh.gamecenter.databinding.ReuseNoConnectionBinding) bindings[7];
        setContainedBinding(reuseNoConnection);
        this.reuseNoneData = (com.gh.gamecenter.databinding.ReuseNoneDataBinding) bindings[8];
        setContainedBinding(reuseNoneData);
        // The question content piece in slot 5 is bound straight from its view, or left null when
        // that view is absent. It is not registered as contained, so the invalidate, pending and
        // execute calls below never reach it.
        this.pieceQuestionContent = bindings[5] != null ? com.gh.gamecenter.databinding.PieceQuestionContentBinding.bind((android.view.View) bindings[5]) : null;
        this.headContainer.setTag(null);
        this.richEditor.setTag(null);
        this.questionTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x4 means rebind everything. The mask 0x6 in executeBindings includes it, so
                // the entity-driven views are rewritten.
                mDirtyFlags = 0x4L;
        }
        // Each contained child is invalidated as well, so a full rebind reaches every registered
        // include.
        this.pieceArticleBottom.invalidateAll();
            this.reuseNoConnection.invalidateAll();
            this.reuseNoneData.invalidateAll();
            requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in any registered child counts as pending here.
        if (pieceArticleBottom.hasPendingBindings()) {
            return true;
        }
            if (reuseNoConnection.hasPendingBindings()) {
                return true;
            }
            if (reuseNoneData.hasPendingBindings()) {
                return true;
            }
        return false;
    }

    @Override
    public void setEntity(com.gh.gamecenter.qa.entity.AnswerDetailEntity Entity) {
        this.mEntity = Entity;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        // 14 is the same id that setVariable routes to setEntity.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePieceArticleBottom((com.gh.gamecenter.databinding.PieceArticleBottomBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangePieceArticleBottom(com.gh.gamecenter.databinding.PieceArticleBottomBinding PieceArticleBottom, int fieldId) {
        // Field id 0 of the child sets bit 0x1. That bit is outside the 0x6 mask, so it only
        // causes the children to be run again, not the title or content.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared in one locked step, so a setEntity arriving during
            // the pass sets a new bit and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.gh.gamecenter.qa.entity.AnswerDetailEntity entity = mEntity;
        java.lang.String entityQuestionTitle = null;
        com.gh.gamecenter.qa.entity.Questions entityQuestion = null;

        // After setEntity the flags are 0x2, and 0x2 & 0x6 is 0x2, so the title is read. After
        // only a child change the flags are 0x1, and 0x1 & 0x6 is 0, so this block and the next
        // are skipped.
        if ((dirtyFlags & 0x6L) != 0) {
            if (entity != null) {
                entityQuestion = entity.getQuestion();
            }
            // A null entity or a null question leaves the title null.
            if (entityQuestion != null) {
                entityQuestionTitle = entityQuestion.getTitle();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // The entity is passed on as is, so the callee also receives null when none is set.
            com.gh.gamecenter.qa.answer.detail.AnswerDetailFragmentKt.bindAnswerContent(this.richEditor, entity);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.questionTitle, entityQuestionTitle);
        }
        // Children run on every pass, whatever bits were set here.
        executeBindingsOn(this.pieceArticleBottom);
        executeBindingsOn(reuseNoConnection);
        executeBindingsOn(reuseNoneData);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): pieceArticleBottom
        flag 1 (0x2L): entity
        flag 2 (0x4L): null
    flag mapping end*/

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable) {
        switch (variableId) {
            // Any other id returns false.
            case 14:
                setEntity((com.gh.gamecenter.qa.entity.AnswerDetailEntity) variable);
                return true;
        }
        return false;
    }
}
