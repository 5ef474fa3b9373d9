/*
 * Gives subclasses a layout set in onCreate and keeps the root of that layout for getContentView.
 */
package com.fenvifen;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Root of the app's activities. onCreate sets the layout from getLayoutId before subclasses bind
 * their views; a layout id of 0 sets no content.
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {

    private View contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
            // setContentView places the inflated layout inside android.R.id.content, so its first
            // child is the layout's root; a missing container or one with no children leaves null.
            ViewGroup content = findViewById(android.R.id.content);
            contentView = content != null && content.getChildCount() > 0 ? content.getChildAt(0) : null;
        }
    }

    protected abstract int getLayoutId();

    /**
     * Root view of the layout set from getLayoutId, or null when no layout was set.
     */
    protected View getContentView() {
        return contentView;
    }
}
