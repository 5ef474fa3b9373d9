/*
 * Adds the fold hint to the list fragment's bindings. The constructor looks it up as a required
 * view after the parent binding. unbind clears it before the parent and throws if called a second
 * time.
 */
package com.gh.gamecenter.qa.answer.fold;

import android.view.View;

import butterknife.internal.Utils;

import com.gh.gamecenter.baselist.ListFragment_ViewBinding;
import com.steam.app.R;

public class AnswerFoldFragment_ViewBinding extends ListFragment_ViewBinding {
    private AnswerFoldFragment target;

    public AnswerFoldFragment_ViewBinding(AnswerFoldFragment target, View source) {
        super(target, source);

        this.target = target;

        target.mFoldHint = Utils.findRequiredView(source, R.id.ask_fold_hint, "field 'mFoldHint'");
    }

    @Override
    public void unbind() {
        AnswerFoldFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mFoldHint = null;

        super.unbind();
    }
}
