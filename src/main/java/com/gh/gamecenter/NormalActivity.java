/*
 * Hosts one fragment per activity, picked by the class name carried in the intent. The static
 * helpers put the fragment's canonical name under "normalFragmentName" and its arguments under
 * "normalFragmentBundle". handleIntent reads both back, asks a subclass's getFallbackIntent when
 * the name is absent, and places the fragment in the container. The hosted fragment is kept in
 * currentFragment, which receives forwarded menu clicks, back presses and touches when it is a
 * NormalFragment. Subclasses may switch on the immersive and transparent-toolbar hooks, which
 * onPostCreate applies.
 */
package com.gh.gamecenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;

import androidx.fragment.app.Fragment;

import com.gh.base.ToolBarActivity;
import com.gh.gamecenter.normal.NormalFragment;
import com.steam.app.R;

/**
 * 使用 {@link NormalActivity}承载普通Fragments，
 * 只需注册一个Activity即可承载所有的普通Fragments
 *
 */
public class NormalActivity extends ToolBarActivity {

    /**
     * Set by handleIntent or, after a recreation, recovered from the fragment manager in onCreate;
     * it stays null when neither finds a fragment.
     */
    private Fragment currentFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_normal;
    }

    protected static Intent createIntent(Context context, Class<? extends NormalActivity> activity, Class<? extends NormalFragment> fragment, Bundle bundle) {
        Intent intent = new Intent(context, activity);
        // Fragment.instantiate later loads the class by this name. A local or anonymous class has
        // no canonical name, which puts null here, so handleIntent treats it like a missing name.
        intent.putExtra("normalFragmentName", fragment.getCanonicalName());
        intent.putExtra("normalFragmentBundle", bundle);
        return intent;
    }

    protected static Intent createIntentWithoutBundle(Context context, Class<? extends NormalActivity> activity, Class<? extends NormalFragment> fragment) {
        Intent intent = new Intent(context, activity);
        intent.putExtra("normalFragmentName", fragment.getCanonicalName());
        return intent;
    }

    /**
     * 供子类的工厂方法使用：目标 Activity 承载 fragment，参数放在 "normalFragmentBundle" 中
     */
    public static Intent getTargetIntent(Context context, Class<? extends NormalActivity> activity, Class<? extends NormalFragment> fragment, Bundle bundle) {
        return createIntent(context, activity, fragment, bundle);
    }

    /**
     * 不带参数的版本，子类的 getFallbackIntent 用它提供 fragment 名称
     */
    public static Intent getTargetIntent(Context context, Class<? extends NormalActivity> activity, Class<? extends NormalFragment> fragment) {
        return createIntentWithoutBundle(context, activity, fragment);
    }

    /**
     * 按类名跳转（插件/外部跳转）：fragment 必须是 NormalFragment，由 NormalActivity 承载
     */
    public static void startFragment(Context context, Class<?> fragment, Bundle bundle) {
        // asSubclass throws ClassCastException for a class that is not a NormalFragment, so that
        // mistake fails before any intent is sent.
        Intent intent = createIntent(context, NormalActivity.class, fragment.asSubclass(NormalFragment.class), bundle);
        // A context that is not an Activity, such as an application context, can only start an
        // activity with FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * 在一个新的任务栈中启动NormalActivity并自动处理intent
     */
    public static void startInNewTask(Context context, Class<? extends NormalFragment> fragment, Bundle bundle) {
        Intent intent = new Intent(context, NormalActivity.class);
        intent.putExtra("normalFragmentName", fragment.getCanonicalName());
        intent.putExtra("normalFragmentBundle", bundle);
        // setFlags replaces the intent's flags instead of adding to them, so this launch always
        // uses a new task whatever the caller's context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * 启动NormalActivity并自动处理intent
     */
    public static void startNormal(Context context, Class<? extends NormalFragment> fragment, Bundle bundle) {
        Intent intent = new Intent(context, NormalActivity.class);
        intent.putExtra("normalFragmentName", fragment.getCanonicalName());
        intent.putExtra("normalFragmentBundle", bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            // A fresh start takes the fragment from the intent. After a recreation the fragment
            // manager has already restored the fragment, so only the reference is recovered; the
            // loop keeps the last NormalFragment it finds.
            if (savedInstanceState == null) {
                handleIntent(getIntent());
            } else {
                for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof NormalFragment) {
                        currentFragment = fragment;
                    }
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is handled directly and is not stored with setIntent, so getIntent()
        // still returns the starting intent, and the fallback in handleIntent reads extras from
        // that one.
        if (getIntent() != null) {
            handleIntent(intent);
        }
    }

    private void handleIntent(Intent intent) {
        String fragmentName = intent.getStringExtra("normalFragmentName");
        Bundle fragmentBundle = intent.getBundleExtra("normalFragmentBundle");

        // With no name, the name comes from the subclass's fallback intent. If no bundle was sent,
        // all extras of the activity's intent become the fragment's arguments. For example, an
        // intent carrying only a "gameId" extra gives the fallback fragment arguments that contain
        // "gameId".
        if (TextUtils.isEmpty(fragmentName)) {
            if (getFallbackIntent() == null) {
                return;
            } else {
                fragmentName = getFallbackIntent().getStringExtra("normalFragmentName");
                if (fragmentBundle == null) {
                    fragmentBundle = getIntent().getExtras();
                }
            }
            if (TextUtils.isEmpty(fragmentName)) {
                return;
            }
        }
        // The class name is also the tag used in replace below. A second intent for the same class
        // therefore finds the existing instance and keeps it, along with its old arguments,
        // instead of creating a new one.
        currentFragment = getSupportFragmentManager().findFragmentByTag(fragmentName);
        if (currentFragment == null) {
            currentFragment = Fragment.instantiate(this, fragmentName, fragmentBundle);
        }
        getSupportFragmentManager().beginTransaction()
                .replace(getContainerId(), currentFragment, fragmentName)
                .commit();
    }


    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (currentFragment instanceof NormalFragment) {
            ((NormalFragment) currentFragment).onMenuItemSelected(item);
        }
        return super.onMenuItemClick(item);
    }

    @Override
    public void onBackPressed() {
        // The fragment sees the back press first and keeps it by returning true; only a false
        // return closes the page. A fragment that is not added, or is not a NormalFragment, makes
        // back do nothing.
        if (currentFragment.isAdded()) {
            if ((currentFragment instanceof NormalFragment) && !((NormalFragment) currentFragment).handleBackPressed()) {
                super.onBackPressed();
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (currentFragment instanceof NormalFragment) {
            ((NormalFragment) currentFragment).onMotionEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 当intent中没有fragment名称时使用该intent
     *
     * @return fallbackIntent
     */
    protected Intent getFallbackIntent() {
        // Subclasses can return an intent from getTargetIntent without a bundle so that
        // handleIntent can read a fragment name from it; null means there is no fallback and
        // nothing is shown.
        return null;
    }

    /**
     * @return fragment容器的View id，默认为 {@link R.id#normal_content}
     */
    public int getContainerId() {
        return R.id.normal_content;
    }

    /**
     * Whether the page draws under the status bar (its fragment then keeps its own views clear of
     * it, e.g. with window insets). Off by default.
     */
    protected boolean useImmersiveLayout() {
        return false;
    }

    /**
     * Whether the activity's own toolbar gives way to one drawn by the fragment: it is then
     * transparent and shows no title. Off by default.
     */
    public boolean useTransparentToolbar() {
        return false;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The two flags are OR-ed into the current ones so other bits stay set. LAYOUT_FULLSCREEN
        // lets content draw under the status bar, and LAYOUT_STABLE keeps the insets steady as
        // bars show and hide.
        if (useImmersiveLayout()) {
            android.view.View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                    | android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        if (useTransparentToolbar()) {
            // Each toolbar view is null-checked, so a layout that lacks one of them is simply
            // skipped.
            if (toolbarContainer != null) {
                toolbarContainer.setBackgroundColor(android.graphics.Color.TRANSPARENT);
            }
            if (toolbar != null) {
                toolbar.setBackgroundColor(android.graphics.Color.TRANSPARENT);
            }
            if (titleView != null) {
                titleView.setText("");
            }
        }
    }
}
