/*
 * Wires click handling for AnswerEditActivity. Five required views are looked up in the source,
 * and each gets a debouncing listener that forwards to target.onClick, which must tell them apart
 * by view id. The views are kept in fields so unbind can detach the listeners. unbind works once:
 * after it, target is null and a second call throws. The parent binding is set up first in the
 * constructor and torn down last in unbind.
 */
package com.gh.gamecenter.qa.answer.edit;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gh.base.BaseRichEditorActivity_ViewBinding;
import com.steam.app.R;

public final class AnswerEditActivity_ViewBinding extends BaseRichEditorActivity_ViewBinding {
    private AnswerEditActivity target;

    private View viewEditorImage;

    private View viewQuestionImages1;

    private View viewQuestionImages2;

    private View viewQuestionImages3;

    private View viewDraftBtn;

    public AnswerEditActivity_ViewBinding(AnswerEditActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // findRequiredView fails if the layout lacks this id; the string describes the binding in
        // that failure message.
        view = Utils.findRequiredView(source, R.id.editor_image, "method 'onClick'");
        viewEditorImage = view;
        // The debouncing wrapper drops a click that closely follows the previous one, so a quick
        // double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.question_images_1, "method 'onClick'");
        viewQuestionImages1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.question_images_2, "method 'onClick'");
        viewQuestionImages2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.question_images_3, "method 'onClick'");
        viewQuestionImages3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.draft_btn, "method 'onClick'");
        viewDraftBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read and nulled first, so a repeated unbind hits the exception instead of
        // touching cleared fields.
        AnswerEditActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing each listener releases the anonymous listener's hold on the activity before the
        // view reference is dropped.
        viewEditorImage.setOnClickListener(null);
        viewEditorImage = null;
        viewQuestionImages1.setOnClickListener(null);
        viewQuestionImages1 = null;
        viewQuestionImages2.setOnClickListener(null);
        viewQuestionImages2 = null;
        viewQuestionImages3.setOnClickListener(null);
        viewQuestionImages3 = null;
        viewDraftBtn.setOnClickListener(null);
        viewDraftBtn = null;

        // Parent unbinding runs last, reversing the constructor's order.
        super.unbind();
    }
}
