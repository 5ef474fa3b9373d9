/*
 * Hosts MessageDetailFragment inside the toolbar_shadow layout and offers three intent builders
 * for it: one from a comment, one from a concern entity, and one from a news id. Each builder
 * fills the extras of a temporary Intent and hands them to the inherited createIntent helper as
 * the fragment bundle. The concern builder instead leaves its entity in the HaloApp cache under
 * "ConcernEntity", so only the entrance travels in the extras.
 */
package com.gh.gamecenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.gh.common.util.DisplayUtils;
import com.gh.gamecenter.entity.CommentEntity;
import com.gh.gamecenter.entity.ConcernEntity;
import com.gh.gamecenter.message.MessageDetailFragment;
import com.fenrovio.assistant.HaloApp;

@Deprecated
public class MessageDetailActivity extends NormalActivity {

    @BindView(com.steam.app.R.id.shadowView)
    public View shadowView;

    @Override
    protected int getLayoutId() {
        return com.steam.app.R.layout.toolbar_shadow;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // shadowView must already be bound here, or getLayoutParams fails on null. Its height
        // becomes 50dp plus the status bar height: if dip2px gives 150 and the status bar is 72
        // px, the height is 222 px.
        ViewGroup.LayoutParams layoutParams = shadowView.getLayoutParams();
        layoutParams.height = DisplayUtils.dip2px(50.0F) + DisplayUtils.getStatusBarHeight(getResources());
        shadowView.setLayoutParams(layoutParams);
        // The status bar is given the transparent colour, matching the shadow view that was just
        // grown by the status bar height.
        DisplayUtils.setStatusBarColor(this, com.steam.app.R.color.transparent, false);
    }

    public static Intent createCommentIntent(Context context, CommentEntity comment, String newsId) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        // Comment intents always send -1 as commentNum and always ask for the soft keyboard.
        int commentNum = -1;
        intent.putExtra("commentNum", commentNum);
        intent.putExtra("newsId", newsId);
        intent.putExtra("openSoftInput", true);
        intent.putExtra("CommentEntity", comment);
        // Only this temporary Intent's extras are used; its target class is not passed on.
        return createIntent(context, MessageDetailActivity.class, MessageDetailFragment.class, intent.getExtras());
    }

    public static Intent createConcernIntent(Context context, ConcernEntity entity, String entrance) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        // The entity goes through the app-wide cache, not through the extras
        HaloApp.putCache("ConcernEntity", entity);
        intent.putExtra("entrance", entrance);
        return createIntent(context, MessageDetailActivity.class, MessageDetailFragment.class, intent.getExtras());
    }

    /**
     * The boxed Integer and Boolean match putExtra's Serializable overload rather than its int and
     * boolean ones, so a null value is stored as a null extra instead of failing.
     */
    public static Intent createDetailIntent(Context context, String newsId, Integer commentNum, Boolean openSoftInput, String entrance) {
        Intent intent = new Intent(context, MessageDetailActivity.class);
        intent.putExtra("newsId", newsId);
        intent.putExtra("entrance", entrance);
        intent.putExtra("commentNum", commentNum);
        intent.putExtra("openSoftInput", openSoftInput);
        return createIntent(context, MessageDetailActivity.class, MessageDetailFragment.class, intent.getExtras());
    }
}
