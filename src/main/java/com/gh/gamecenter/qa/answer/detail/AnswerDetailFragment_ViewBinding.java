/*
 * Connects the answer-detail fragment to its layout in three ways: some views are only stored in
 * the fragment's fields, some only get a click listener that forwards to onClick, and five get
 * both. Every clickable view is also kept in a private field of this binding so that unbind can
 * remove its listener; views that are only stored are not kept here. unbind first nulls the
 * fragment's fields, then detaches and drops each listener. It may run once per binding, because a
 * second call finds the target already null and throws.
 */
package com.gh.gamecenter.qa.answer.detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.common.view.ExpandAndCloseTextView;
import com.steam.app.R;

public final class AnswerDetailFragment_ViewBinding implements Unbinder {
    private AnswerDetailFragment target;

    /**
     * Each View field here exists only so unbind can detach one listener. The first five views are
     * also fragment fields; the thirteen from commentIconView onward are click-only.
     */
    private View noConnectionView;

    private View pic1View;

    private View pic2View;

    private View pic3View;

    private View questionsDescView;

    private View commentIconView;

    private View commentCountView;

    private View collectIconView;

    private View collectTextView;

    private View shareIconView;

    private View shareTextView;

    private View dislikeContainerView;

    private View statusView;

    private View answerCountContainerView;

    private View likeContainerView;

    private View followView;

    private View userIconView;

    private View titleView;

    public AnswerDetailFragment_ViewBinding(final AnswerDetailFragment target, View source) {
        this.target = target;

        View view;
        // The description string goes into findRequiredView's exception message when the id is
        // missing, and names both the field and the handler that needed the view.
        view = Utils.findRequiredView(source, R.id.reuse_no_connection, "field 'mNoConn' and method 'onClick'");
        // The same view object is written to the fragment and kept locally; unbind clears both
        // references.
        target.mNoConn = view;
        noConnectionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views bound only as fields get no listener and no local copy. mNoData is stored as a
        // plain View, while mNoDataTv is found and cast to TextView in one call, which throws if
        // the layout holds another view type.
        target.mNoData = Utils.findRequiredView(source, R.id.reuse_none_data, "field 'mNoData'");
        target.mNoDataTv = Utils.findRequiredViewAsType(source, R.id.reuse_tv_none_data, "field 'mNoDataTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.questionsdetail_item_pic1, "field 'mPic1' and method 'onClick'");
        // Views that are both a typed field and clickable take two steps. First the view is found
        // as a plain View for the listener, then castView converts it to SimpleDraweeView for the
        // field, repeating the id and description for its error message.
        target.mPic1 = Utils.castView(view, R.id.questionsdetail_item_pic1, "field 'mPic1'", SimpleDraweeView.class);
        pic1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.questionsdetail_item_pic2, "field 'mPic2' and method 'onClick'");
        target.mPic2 = Utils.castView(view, R.id.questionsdetail_item_pic2, "field 'mPic2'", SimpleDraweeView.class);
        pic2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.questionsdetail_item_pic3, "field 'mPic3' and method 'onClick'");
        target.mPic3 = Utils.castView(view, R.id.questionsdetail_item_pic3, "field 'mPic3'", SimpleDraweeView.class);
        pic3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // mImgLl is bound as a LinearLayout with no listener.
        target.mImgLl = Utils.findRequiredViewAsType(source, R.id.questionsdetail_item_picll, "field 'mImgLl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.questionsdetail_item_des, "field 'mQuestionsDescTv' and method 'onClick'");
        // The layout must hold an ExpandAndCloseTextView under this id, or castView throws; the
        // view is also clickable.
        target.mQuestionsDescTv = Utils.castView(view, R.id.questionsdetail_item_des, "field 'mQuestionsDescTv'", ExpandAndCloseTextView.class);
        questionsDescView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The next six bindings are field-only: mPic3Mask, mQuestionContent and mVideoPlay stay
        // plain Views, and the other three are cast to TextView.
        target.mPic3Mask = Utils.findRequiredView(source, R.id.questiondetail_item_pic3_mask, "field 'mPic3Mask'");
        target.mPic3Desc = Utils.findRequiredViewAsType(source, R.id.questiondetail_item_pic3_desc, "field 'mPic3Desc'", TextView.class);
        target.mQuestionContent = Utils.findRequiredView(source, R.id.question_container, "field 'mQuestionContent'");
        target.mVideoPlay = Utils.findRequiredView(source, R.id.video_play, "field 'mVideoPlay'");
        target.mVideoStatus = Utils.findRequiredViewAsType(source, R.id.video_status, "field 'mVideoStatus'", TextView.class);
        target.mVideoDuration = Utils.findRequiredViewAsType(source, R.id.video_duration, "field 'mVideoDuration'", TextView.class);
        // From here on every view is click-only, and the fragment gets no reference to it. All of
        // them call the same onClick, so the fragment must tell them apart by id, and
        // icon-and-text pairs such as comment, collect and share arrive as separate views.
        view = Utils.findRequiredView(source, R.id.iv_comment, "method 'onClick'");
        commentIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_comment_count, "method 'onClick'");
        commentCountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_collect, "method 'onClick'");
        collectIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_collect, "method 'onClick'");
        collectTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share, "method 'onClick'");
        shareIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share, "method 'onClick'");
        shareTextView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.container_dislike, "method 'onClick'");
        dislikeContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.status_tv, "method 'onClick'");
        statusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.answer_count_container, "method 'onClick'");
        answerCountContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.container_like, "method 'onClick'");
        likeContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.follow_tv, "method 'onClick'");
        followView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.user_icon_iv, "method 'onClick'");
        userIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.title_tv, "method 'onClick'");
        titleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is copied into a local so its fields can still be cleared after this.target
        // is set to null.
        AnswerDetailFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Fragment fields are nulled before listeners are removed, so any fragment code that runs
        // after unbind sees null in all fourteen fields.
        target.mNoConn = null;
        target.mNoData = null;
        target.mNoDataTv = null;
        target.mPic1 = null;
        target.mPic2 = null;
        target.mPic3 = null;
        target.mImgLl = null;
        target.mQuestionsDescTv = null;
        target.mPic3Mask = null;
        target.mPic3Desc = null;
        target.mQuestionContent = null;
        target.mVideoPlay = null;
        target.mVideoStatus = null;
        target.mVideoDuration = null;

        // Listeners are removed in the order they were added, and each view field is dropped, so
        // afterwards this binding holds no reference to any view in the layout.
        noConnectionView.setOnClickListener(null);
        noConnectionView = null;
        pic1View.setOnClickListener(null);
        pic1View = null;
        pic2View.setOnClickListener(null);
        pic2View = null;
        pic3View.setOnClickListener(null);
        pic3View = null;
        questionsDescView.setOnClickListener(null);
        questionsDescView = null;
        commentIconView.setOnClickListener(null);
        commentIconView = null;
        commentCountView.setOnClickListener(null);
        commentCountView = null;
        collectIconView.setOnClickListener(null);
        collectIconView = null;
        collectTextView.setOnClickListener(null);
        collectTextView = null;
        shareIconView.setOnClickListener(null);
        shareIconView = null;
        shareTextView.setOnClickListener(null);
        shareTextView = null;
        dislikeContainerView.setOnClickListener(null);
        dislikeContainerView = null;
        statusView.setOnClickListener(null);
        statusView = null;
        answerCountContainerView.setOnClickListener(null);
        answerCountContainerView = null;
        likeContainerView.setOnClickListener(null);
        likeContainerView = null;
        followView.setOnClickListener(null);
        followView = null;
        userIconView.setOnClickListener(null);
        userIconView = null;
        titleView.setOnClickListener(null);
        titleView = null;
    }
}
