/*
 * Shows a modal progress dialog whose view is built in code. The message and cancelable flag are
 * kept in the fragment arguments, while a back listener given to show overrides the flag.
 * WaitingDialogData carries show-or-hide requests with a message from view models to screens.
 */
package com.gh.base.fragment;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

/**
 * Modal progress dialog with a message. The back key dismisses it only when it was created
 * cancelable; with an OnDialogBackListener the listener decides instead.
 */
public class WaitingDialogFragment extends BaseDialogFragment {

    /**
     * Kept in the arguments, which the fragment manager restores when it re-creates the fragment.
     * backListener is a plain field, so after re-creation it is null and the cancelable flag
     * decides.
     */
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_CANCELABLE = "cancelable";

    private TextView messageView;
    private OnDialogBackListener backListener;

    public static WaitingDialogFragment newInstance(String message) {
        // Dialogs created with only a message can be closed with the back key.
        return newInstance(message, true);
    }

    public static WaitingDialogFragment newInstance(String message, boolean cancelable) {
        WaitingDialogFragment fragment = new WaitingDialogFragment();
        Bundle args = new Bundle();
        args.putString(KEY_MESSAGE, message);
        args.putBoolean(KEY_CANCELABLE, cancelable);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shows the dialog and hands back-key presses to the listener.
     */
    public void show(FragmentManager manager, String tag, OnDialogBackListener listener) {
        // Setting the listener before show means it is in place before any back press can arrive.
        this.backListener = listener;
        show(manager, tag);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Sizes are given in dp and converted to pixels. At density 2.0, padding is 40 px, the
        // spinner 64 px, the gap 24 px and the corner radius 16 px.
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);

        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(8 * density);
        root.setBackground(background);

        ProgressBar progressBar = new ProgressBar(requireContext());
        int size = (int) (32 * density);
        root.addView(progressBar, new LinearLayout.LayoutParams(size, size));

        messageView = new TextView(requireContext());
        messageView.setTextColor(Color.parseColor("#333333"));
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.leftMargin = (int) (12 * density);
        root.addView(messageView, textParams);

        Bundle args = getArguments();
        // With no arguments or no stored message, the text is empty.
        messageView.setText(args != null ? args.getString(KEY_MESSAGE) : null);
        return root;
    }

    /**
     * Replaces the message of the dialog, including one that is already showing.
     */
    public void updateMessage(String message) {
        // The arguments are updated too, so a view rebuilt later shows the new message. Before the
        // view exists, only the arguments change.
        Bundle args = getArguments();
        if (args != null) {
            args.putString(KEY_MESSAGE, message);
        }
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    @Override
    public boolean onBack() {
        // The listener always takes priority over the cancelable flag and is told the press was
        // handled.
        if (backListener != null) {
            backListener.onBack();
            return true;
        }
        Bundle args = getArguments();
        // A missing flag counts as cancelable. dismissAllowingStateLoss does not throw when the
        // state has already been saved.
        if (args != null && args.getBoolean(KEY_CANCELABLE, true)) {
            dismissAllowingStateLoss();
            return true;
        }
        // False means the press was not handled here.
        return false;
    }

    /**
     * Whether a waiting dialog should be shown and with which message; view models post it to the
     * screens that show the dialog.
     */
    public static class WaitingDialogData {

        /**
         * Immutable, so one instance can be posted and observed safely on any thread.
         */
        private final String message;
        private final boolean isShow;

        public WaitingDialogData(String message, boolean isShow) {
            this.message = message;
            this.isShow = isShow;
        }

        public String getMessage() {
            return message;
        }

        public boolean isShow() {
            return isShow;
        }
    }
}
