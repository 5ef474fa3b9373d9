/*
 * Declares typed references to the views of the fragment_answer_detail layout, plus its one data
 * variable, entity. A concrete subclass creates the instance, passes every view to the constructor
 * and implements setEntity; getEntity reads back the mEntity field that setter fills. Callers get
 * an instance from inflation or from bind on a view that is already inflated. They then set entity
 * and reach the views through the public fields, which are final and so never change after
 * construction.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.steam.app.R;

/**
 * Answer detail page: question header, author row, the answer's rich text and the bottom bar (vote, comment, collect, share); entity is the answer shown.
 */
public abstract class FragmentAnswerDetailBinding extends ViewDataBinding {
    /** The whole content area, covered by the skeleton while loading. */
    @NonNull
    public final android.widget.RelativeLayout answerDetailContainer;

    @NonNull
    public final android.widget.LinearLayout answerCountContainer;

    /**
     * answerCountTv is a TextView, so give it text. setText with an int looks the number up as a
     * string resource id.
     */
    @NonNull
    public final android.widget.TextView answerCountTv;

    @NonNull
    public final android.widget.RelativeLayout answerDetailTitleRl;

    /** The bottom bar with vote, comment, collect and share. */
    @NonNull
    public final com.gh.gamecenter.databinding.PieceArticleBottomBinding pieceArticleBottom;

    @NonNull
    public final android.view.View bottomDividerView;

    @NonNull
    public final android.view.View bottomShadowView;

    @NonNull
    public final android.widget.TextView followHintTv;

    @NonNull
    public final android.widget.TextView followTv;

    @NonNull
    public final android.widget.LinearLayout headContainer;

    @NonNull
    public final android.view.View questionDividerView;

    @NonNull
    public final com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;

    @NonNull
    public final com.gh.common.view.RichEditor richEditor;

    @NonNull
    public final android.widget.ScrollView scrollView;

    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView sdvUserBadge;

    @NonNull
    public final android.view.View skeletonMask;

    @NonNull
    public final android.widget.TextView statusTv;

    @NonNull
    public final android.widget.TextView timeTv;

    @NonNull
    public final android.widget.RelativeLayout titleContainer;

    /** The question's title, bound from entity. */
    @NonNull
    public final android.widget.TextView questionTitle;

    @NonNull
    public final android.view.View topPaddingView;

    @NonNull
    public final android.widget.TextView tvBadgeName;

    @NonNull
    public final com.gh.common.view.AvatarBorderView userIconIv;

    @NonNull
    public final android.widget.TextView usernameTv;

    /**
     * Backing field for entity. It is protected so the implementing setter can store into it.
     */
    @Nullable
    protected com.gh.gamecenter.qa.entity.AnswerDetailEntity mEntity;

    /**
     * Assigns each view to its field in parameter order. Many parameters share a type, such as the
     * TextViews and the plain Views. A caller that swaps two of them still compiles but wires the
     * wrong view, so keep the argument order exactly as declared. _localFieldCount tells the base
     * type how many observable fields the subclass tracks.
     */
    protected FragmentAnswerDetailBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.RelativeLayout answerDetailContainer
            , android.widget.LinearLayout answerCountContainer
            , android.widget.TextView answerCountTv
            , android.widget.RelativeLayout answerDetailTitleRl
            , com.gh.gamecenter.databinding.PieceArticleBottomBinding pieceArticleBottom
            , android.view.View bottomDividerView
            , android.view.View bottomShadowView
            , android.widget.TextView followHintTv
            , android.widget.TextView followTv
            , android.widget.LinearLayout headContainer
            , android.view.View questionDividerView
            , com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout
            , com.gh.common.view.RichEditor richEditor
            , android.widget.ScrollView scrollView
            , com.facebook.drawee.view.SimpleDraweeView sdvUserBadge
            , android.view.View skeletonMask
            , android.widget.TextView statusTv
            , android.widget.TextView timeTv
            , android.widget.RelativeLayout titleContainer
            , android.widget.TextView questionTitle
            , android.view.View topPaddingView
            , android.widget.TextView tvBadgeName
            , com.gh.common.view.AvatarBorderView userIconIv
            , android.widget.TextView usernameTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.answerDetailContainer = answerDetailContainer;
        this.answerCountContainer = answerCountContainer;
        this.answerCountTv = answerCountTv;
        this.answerDetailTitleRl = answerDetailTitleRl;
        // This is a nested binding, not a view. The bottom bar's own views are reached through its
        // fields.
        this.pieceArticleBottom = pieceArticleBottom;
        this.bottomDividerView = bottomDividerView;
        this.bottomShadowView = bottomShadowView;
        this.followHintTv = followHintTv;
        this.followTv = followTv;
        this.headContainer = headContainer;
        this.questionDividerView = questionDividerView;
        this.refreshLayout = refreshLayout;
        this.richEditor = richEditor;
        this.scrollView = scrollView;
        this.sdvUserBadge = sdvUserBadge;
        this.skeletonMask = skeletonMask;
        this.statusTv = statusTv;
        this.timeTv = timeTv;
        this.titleContainer = titleContainer;
        this.questionTitle = questionTitle;
        this.topPaddingView = topPaddingView;
        this.tvBadgeName = tvBadgeName;
        this.userIconIv = userIconIv;
        this.usernameTv = usernameTv;
    }

    /**
     * Accepts null, as its annotation allows. What the views show for a null entity depends on the
     * implementation.
     */
    public abstract void setEntity(@Nullable com.gh.gamecenter.qa.entity.AnswerDetailEntity entity);

    @Nullable
    public com.gh.gamecenter.qa.entity.AnswerDetailEntity getEntity() {
        return mEntity;
    }

    public static FragmentAnswerDetailBinding bind(@NonNull View view) {
        // Uses whatever component was registered as the data binding default, which may be null.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentAnswerDetailBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds view as the root of fragment_answer_detail, so view must come from that layout.
        // The component is typed Object and is passed on as it is.
        return (FragmentAnswerDetailBinding) bind(component, view, R.layout.fragment_answer_detail);
    }
}
