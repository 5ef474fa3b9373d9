/*
 * Hosts WebFragment. Each static factory packs a URL and flag keys into a Bundle and hands it to
 * createIntent, so these keys must match what the fragment reads. The activity reads that bundle
 * back from the normalFragmentBundle extra in two places. In onCreate it switches to full screen
 * for confirmed game pages, and in getNavigationClickListener it makes the navigation button
 * finish the activity for tool and native-page intents. getFallbackIntent yields a bare instance
 * with no bundle.
 */
package com.gh.gamecenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.gh.common.util.DisplayUtils;
import com.gh.gamecenter.entity.ConcernEntity;
import com.gh.gamecenter.entity.NewsEntity;
import com.gh.gamecenter.entity.ToolBoxEntity;
import com.fenrovio.assistant.fragment.WebFragment;
import com.steam.app.R;

@Deprecated
public class WebActivity extends NormalActivity {

    /**
     * True only when game_name is non-empty and require_back_confirmation is set; of the factories
     * here, only newConfirmWebIntent writes those keys.
     */
    private boolean requireBackConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        Bundle fragmentBundle = intent.getBundleExtra("normalFragmentBundle");
        if (fragmentBundle != null) {
            String gameName = fragmentBundle.getString("game_name");
            // For example, newConfirmWebIntent(context, url, "X", true, null) makes this true; an
            // empty name or requireBack false leaves it false.
            requireBackConfirm = !TextUtils.isEmpty(gameName) && fragmentBundle
                    .getBoolean("require_back_confirmation", false);
            // The theme must be set before super.onCreate, because Android applies a theme only to
            // views inflated after the call; setFullScreen then runs once super.onCreate has
            // returned.
            if (requireBackConfirm) {
                setTheme(R.style.AppFullScreenTheme);
            }
            super.onCreate(savedInstanceState);
            if (requireBackConfirm) {
                setFullScreen(true);
            }
        } else {
            // Without a bundle there is no full-screen check, and the default theme stays.
            super.onCreate(savedInstanceState);
        }
    }

    @Override
    protected Intent getFallbackIntent() {
        // Falls back to a WebActivity showing WebFragment with no arguments.
        return createIntentWithoutBundle(this, WebActivity.class, WebFragment.class);
    }

    public static Intent newUrlIntent(Context context, String url, boolean webShare) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("webShare", webShare);
        bundle.putString("url", url);
        // leave_web_page_to_handle_title is true here, while newWebIntent passes false.
        bundle.putBoolean("leave_web_page_to_handle_title", true);
        return createIntent(context, WebActivity.class, WebFragment.class, bundle);
    }

    public static Intent getCommunityRuleIntent(Context context) {
        Bundle bundle = new Bundle();
        // This and the fixed-page factories below take both the title, stored as gameName, and the
        // URL from string resources.
        bundle.putString("gameName", context.getString(R.string.community_rule_title));
        bundle.putString("url", context.getString(R.string.community_rule_url));
        return createIntent(context, WebActivity.class, WebFragment.class, bundle);
    }

    public static Intent getDisclaimerIntent(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("gameName", context.getString(R.string.disclaimer_title));
        bundle.putString("url", context.getString(R.string.disclaimer_url));
        return createIntent(context, WebActivity.class, WebFragment.class, bundle);
    }

    public static Intent getUploadProtocolIntent(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("gameName", context.getString(R.string.upload_protocol_title));
        bundle.putString("url", context.getString(R.string.upload_protocol_url));
        return createIntent(context, WebActivity.class, WebFragment.class, bundle);
    }

    public static Intent getPrivacyPolicyIntent(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("gameName", context.getString(R.string.privacy_policy_title));
        bundle.putString("url", context.getString(R.string.privacy_policy_url));
        return createIntent(context, WebActivity.class, WebFragment.class, bundle);
    }

    public static Intent getUploadGamePolicyIntent(Context context) {
        Bundle bundle = new Bundle();
        // Sets completion_title instead of a gameName title.
        bundle.putBoolean("completion_title", true);
        bundle.putString("url", context.getString(R.string.upload_game_policy_url));
        return createIntent(context, WebActivity.class, WebFragment.class, bundle);
    }

    public static Intent getCommentRulesIntent(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("gameName", context.getString(R.string.comment_rules_title));
        bundle.putString("url", context.getString(R.string.comment_rules_url));
        return createIntent(context, WebActivity.class, WebFragment.class, bundle);
    }

    public static Intent getCopyrightIntent(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("gameName", context.getString(R.string.copyright_title));
        bundle.putString("url", context.getString(R.string.copyright_rules_url));
        return createIntent(context, WebActivity.class, WebFragment.class, bundle);
    }

    public static Intent getCommentSecurityIntent(Context context) {
        Bundle bundle = new Bundle();
        bundle.putString("gameName", context.getString(R.string.comment_security_certification));
        bundle.putString("url", context.getString(R.string.comment_security_certification_url));
        // Adds is_security_certification to the usual title and URL.
        bundle.putBoolean("is_security_certification", true);
        return createIntent(context, WebActivity.class, WebFragment.class, bundle);
    }

    public static Intent newToolBoxIntent(Context context, ToolBoxEntity toolBoxEntity, boolean isCollectionTools) {
        Bundle bundle = new Bundle();
        bundle.putString("url", toolBoxEntity.getUrl());
        // isTools makes getNavigationClickListener finish the activity; the whole entity also
        // travels as a Parcelable next to its URL and name.
        bundle.putBoolean("isTools", true);
        bundle.putString("gameName", toolBoxEntity.getName());
        bundle.putParcelable("ToolBoxEntity", toolBoxEntity);
        bundle.putBoolean("isCollectionTools", isCollectionTools);
        return createIntent(context, WebActivity.class, WebFragment.class, bundle);
    }

    public static Intent getWechatBindIntent(Context context) {
        Bundle bundle = new Bundle();
        // A fixed page URL plus a binding flag, with no title key.
        bundle.putString("url", "https://resource.host.example/page/wechat_pro/index.html#/");
        bundle.putBoolean("is_bind_wechat", true);
        return createIntent(context, WebActivity.class, WebFragment.class, bundle);
    }

    public static Intent newConcernIntent(Context context, ConcernEntity entity, String entrance) {
        Bundle bundle = new Bundle();
        // Concern and news entities fill the same four keys: link, game name, id and entrance.
        bundle.putString("url", entity.getLink());
        bundle.putString("gameName", entity.getGameName());
        bundle.putString("newsId", entity.getId());
        bundle.putString("entrance", entrance);
        return createIntent(context, WebActivity.class, WebFragment.class, bundle);
    }

    public static Intent newNewsIntent(Context context, NewsEntity entity, String entrance) {
        Bundle bundle = new Bundle();
        bundle.putString("url", entity.getLink());
        bundle.putString("gameName", entity.getGameName());
        bundle.putString("newsId", entity.getId());
        bundle.putString("entrance", entrance);
        return createIntent(context, WebActivity.class, WebFragment.class, bundle);
    }

    // 专用 url 打开方式，可显示完成度标题
    public static Intent newCompletionUrlIntent(Context context, String url, boolean showCompletionTitle) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("completion_title", showCompletionTitle);
        bundle.putBoolean("leave_web_page_to_handle_title", false);
        return createIntent(context, WebActivity.class, WebFragment.class, bundle);
    }

    public static Intent newGameWebIntent(Context context, String url, String gameName, boolean showCompletionTitle, boolean openNativePage) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("gameName", gameName);
        bundle.putBoolean("completion_title", showCompletionTitle);
        bundle.putBoolean("leave_web_page_to_handle_title", false);
        // open_native_page true makes the navigation button finish the activity instead of using
        // the inherited listener.
        bundle.putBoolean("open_native_page", openNativePage);
        return createIntent(context, WebActivity.class, WebFragment.class, bundle);
    }

    // 专用于打开 qa
    public static Intent newQaIntent(Context context, String url, String gameName, int qaType) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("gameName", gameName);
        // All three flags are forced false, so the navigation button keeps the inherited listener;
        // qa_type is passed through unchanged.
        bundle.putBoolean("completion_title", false);
        bundle.putBoolean("leave_web_page_to_handle_title", false);
        bundle.putBoolean("open_native_page", false);
        bundle.putInt("qa_type", qaType);
        return createIntent(context, WebActivity.class, WebFragment.class, bundle);
    }

    public static Intent newWebIntent(Context context, String url) {
        // Same as newLeaveHandledIntent with handled false.
        return newLeaveHandledIntent(context, url, false);
    }

    public static Intent newLeaveHandledIntent(Context context, String url, boolean handled) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putBoolean("leave_web_page_to_handle_title", handled);
        return createIntent(context, WebActivity.class, WebFragment.class, bundle);
    }

    public static Intent newConfirmWebIntent(Context context, String url, String gameName, boolean requireBack, String closeButton) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        // The key is game_name, not gameName, because game_name is what onCreate checks;
        // close_button is stored even when null.
        bundle.putString("game_name", gameName);
        bundle.putBoolean("leave_web_page_to_handle_title", true);
        bundle.putString("close_button", closeButton);
        // The confirmation keys are added only with requireBack; without them onCreate keeps the
        // normal theme.
        if (requireBack) {
            bundle.putBoolean("require_back_confirmation", true);
            bundle.putString("back_confirmation_content", "退出后将不保存当前游戏进度，确定退出吗？");
        }
        return createIntent(context, WebActivity.class, WebFragment.class, bundle);
    }

    @Override
    protected View.OnClickListener getNavigationClickListener() {
        Intent intent = getIntent();
        Bundle fragmentBundle = intent.getBundleExtra("normalFragmentBundle");
        if (fragmentBundle != null) {
            // For example, newToolBoxIntent sets isTools, so navigation finishes the activity,
            // while newQaIntent sets open_native_page false and keeps the inherited listener.
            boolean isTools = fragmentBundle.getBoolean("isTools", false);
            boolean openNativePage = fragmentBundle.getBoolean("open_native_page", false);
            return isTools || openNativePage ? this::onCloseClick : super.getNavigationClickListener();
        } else {
            return super.getNavigationClickListener();
        }
    }

    private void onCloseClick(View v) {
        finish();
    }

    /**
     * Full screen hides the status bar and the toolbar, for H5 games; false shows both again.
     */
    public void setFullScreen(boolean fullScreen) {
        // Both calls get the same flag, so calling this with false undoes an earlier true.
        DisplayUtils.setFullScreen(this, fullScreen, true);
        hideToolbar(fullScreen);
    }
}
