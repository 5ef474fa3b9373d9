package com.gh.common.view;

import android.text.Selection;
import android.text.Spannable;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

import com.gh.common.DefaultUrlHandler;

/**
 * Link movement method for texts from the server: a tapped URLSpan is opened inside the app (the
 * app's own links go to their page, web pages to the in-app browser) instead of being handed to an
 * outside browser. Other clickable spans run as usual; touches beside the links are not taken.
 */
public class UrlInterceptedLinkMovementMethod extends CustomLinkMovementMethod {

    private static final String ENTRANCE = "(链接)";

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            ClickableSpan span = findSpan(widget, buffer, event);
            if (span instanceof URLSpan) {
                Selection.removeSelection(buffer);
                DefaultUrlHandler.openUrl(widget.getContext(), ((URLSpan) span).getURL(), ENTRANCE);
                return true;
            }
        }
        return super.onTouchEvent(widget, buffer, event);
    }
}
