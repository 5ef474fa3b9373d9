/*
 * Click listener that stores one option string with the dialog, its views, the context and the
 * option callback when it is built. On each click it passes all of them, plus the clicked view, to
 * DialogUtils.onOptionClick, and holds no logic of its own.
 */
package com.gh.common.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class DialogOptionClickListener implements View.OnClickListener {
    public final String option;
    public final LinearLayout linearLayout;
    public final ConstraintLayout constraintLayout;
    public final EditText editText;
    public final Context context;
    public final Dialog dialog;
    public final TextView textView;
    public final DialogUtils.OptionCallback optionCallback;

    public DialogOptionClickListener(String option, LinearLayout linearLayout, ConstraintLayout constraintLayout, EditText editText, Context context, Dialog dialog, TextView textView, DialogUtils.OptionCallback optionCallback) {
        this.option = option;
        this.linearLayout = linearLayout;
        this.constraintLayout = constraintLayout;
        this.editText = editText;
        this.context = context;
        this.dialog = dialog;
        this.textView = textView;
        this.optionCallback = optionCallback;
    }

    @Override
    public final void onClick(View view) {
        // The fields are final, so every click on this listener reports the same option and the
        // same views captured when it was built.
        DialogUtils.onOptionClick(option, linearLayout, constraintLayout, editText, context, dialog, textView, optionCallback, view);
    }
}
