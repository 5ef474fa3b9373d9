/*
 * Connects WebFragment's annotated fields to views in an inflated layout and wires the comment
 * view's click to onWebClick. The constructor fills the fields and unbind clears them again, and
 * unbind may be called only once per binding.
 */
package com.fenrovio.assistant.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.gh.common.view.dsbridge.DWebView;
import com.steam.app.R;

public class WebFragment_ViewBinding implements Unbinder {
    private WebFragment target;
    private View webCommentView;

    public WebFragment_ViewBinding(final WebFragment target, View paramView) {
        this.target = target;
        target.mWebView = Utils.findRequiredViewAsType(paramView, R.id.news_webview, "field 'mWebView'", DWebView.class);
        target.progressBar = Utils.findRequiredViewAsType(paramView, R.id.web_progressbar, "field 'progressBar'", ProgressBar.class);
        // One lookup serves both the webComment field and the onWebClick listener.
        final View commentView = Utils.findRequiredView(paramView, R.id.web_comment, "field 'webComment' and method 'onWebClick'");
        target.webComment = Utils.castView(commentView, R.id.web_comment, "field 'webComment'", TextView.class);
        // The view is kept here so unbind can detach its listener after the target's field has
        // been cleared.
        webCommentView = commentView;
        // Debouncing drops rapid repeat clicks, so a double tap cannot open the comment screen
        // twice.
        commentView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View paramAnonymousView) {
                target.onWebClick(paramAnonymousView);
            }
        });
        target.newsBottom = Utils.findRequiredViewAsType(paramView, R.id.news_bottom, "field 'newsBottom'", RelativeLayout.class);
        target.closeBtn = Utils.findRequiredViewAsType(paramView, R.id.closeBtn, "field 'closeBtn'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        WebFragment target = this.target;
        // target doubles as the bound flag, so a second call fails instead of silently clearing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWebView = null;
        target.progressBar = null;
        target.webComment = null;
        target.newsBottom = null;
        target.closeBtn = null;

        // Removing the listener drops the anonymous class's reference to the fragment held by the
        // view.
        webCommentView.setOnClickListener(null);
        webCommentView = null;
    }
}
