package com.gh.common.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.InternalClassics;

/**
 * Classic text header of DumbRefreshLayout. When a refresh ends it shows the finish text the page
 * set (for example how many new items arrived) for a moment before closing.
 */
public class SwipeRefreshHeader extends InternalClassics<SwipeRefreshHeader> implements RefreshHeader {

    private static final String TEXT_PULL_DOWN = "下拉刷新";
    private static final String TEXT_RELEASE = "释放立即刷新";
    private static final String TEXT_REFRESHING = "正在刷新...";
    private static final String TEXT_FINISH = "刷新完成";

    private String mFinishText = TEXT_FINISH;

    public SwipeRefreshHeader(Context context) {
        this(context, null);
    }

    public SwipeRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        o.setText(TEXT_PULL_DOWN);
    }

    /** Text shown when the running refresh finishes; applies to that refresh only. */
    public void setFinishText(String finishText) {
        mFinishText = TextUtils.isEmpty(finishText) ? TEXT_FINISH : finishText;
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case None:
            case PullDownToRefresh:
                o.setText(TEXT_PULL_DOWN);
                p.setVisibility(VISIBLE);
                p.setRotation(0f);
                break;
            case ReleaseToRefresh:
                o.setText(TEXT_RELEASE);
                p.setRotation(180f);
                break;
            case Refreshing:
            case RefreshReleased:
                o.setText(TEXT_REFRESHING);
                p.setVisibility(GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        o.setText(mFinishText);
        mFinishText = TEXT_FINISH;
        p.setVisibility(GONE);
        return super.onFinish(refreshLayout, success);
    }
}
