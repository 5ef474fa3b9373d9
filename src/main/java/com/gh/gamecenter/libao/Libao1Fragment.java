/*
 * Hosts the libao page's app bar, search box and pull-to-refresh, and swaps one child fragment in
 * a shared container between LibaoNewFragment and LibaoSearchFragment according to the searching
 * flag. Back and search clicks set that flag. refreshFragments then detaches the current children
 * in a transaction and attaches or creates the child for the current mode, found by the tag of its
 * simple class name. Pull-to-refresh is switched on when the app bar is fully expanded and is
 * forwarded to whichever child the mode selects. Children can read the query through
 * getSearchKeyword, and stopRefreshing ends the spinner.
 */
package com.gh.gamecenter.libao;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.gh.base.fragment.BaseFragment;
import com.gh.common.util.MtaHelper;
import com.gh.common.util.TextHelper;
import com.gh.gamecenter.eventbus.EBReuse;
import com.google.android.material.appbar.AppBarLayout;
import com.fenvifen.utils.Util_System_Keyboard;
import com.fenvifen.utils.Utils;
import com.steam.app.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class Libao1Fragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.libao_appbar)
    AppBarLayout mAppBar;
    @BindView(R.id.libao_refresh)
    SwipeRefreshLayout mRefreshLayout;
    @BindView(R.id.et_search)
    EditText mLibaoEtSearch;
    @BindView(R.id.tv_back)
    View mLibaoTvBack;
    @BindView(R.id.tv_search)
    TextView mLibaoTvSearch;

    private LibaoSearchFragment searchFragment;
    private LibaoNewFragment newFragment;
    /**
     * searching selects which child refreshFragments shows; touching is true between a finger
     * going down and up, as reported through handleTouchEvent.
     */
    private boolean searching, touching;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_libao1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRefreshLayout.setColorSchemeResources(R.color.theme);
        mRefreshLayout.setOnRefreshListener(this);
        // Refresh starts off and is turned on by the offset listener once the app bar reports
        // offset 0, meaning fully expanded.
        mRefreshLayout.setEnabled(false);
        refreshFragments();
        mAppBar.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                if (offset == 0) {
                    mRefreshLayout.setEnabled(true);
                } else {
                    mRefreshLayout.setEnabled(false);
                }
                // The offset runs from 0 down to minus the total scroll range, so equality (for
                // example range 200, offset -200) means fully collapsed, and the keyboard is
                // dismissed as the search box scrolls away.
                if (appBarLayout.getTotalScrollRange() == -offset) {
                    Util_System_Keyboard.hideSoftKeyboard(getActivity());
                }
            }
        });

        mLibaoEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // Routes the keyboard's search key through the same click handler as the
                    // search button, so the empty-query check applies; returning false leaves the
                    // editor's default action handling in place.
                    mLibaoTvSearch.performClick();
                }
                return false;
            }
        });

        // Passes a limit of 50 together with a callback that shows the matching 50-character
        // toast.
        TextHelper.limitTextLength(mLibaoEtSearch, 50, () -> showMaxLengthToast());
    }

    private void showMaxLengthToast() {
        Utils.toast(mLibaoEtSearch.getContext(), "最多输入50个字");
    }

    private void refreshFragments() {
        // Detaching and the later attach or add share this one transaction, which is committed at
        // the end. Only the field for the current mode is reassigned; the other keeps its previous
        // reference.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        detachChildFragments(ft);

        if (searching) {
            searchFragment = showFragment(ft, LibaoSearchFragment.class);
        } else {
            newFragment = showFragment(ft, LibaoNewFragment.class);
        }

        ft.commit();
    }

    /**
     * Reuses a child found under the tag of its simple class name by attaching it again, or
     * creates one with the no-argument constructor and adds it under that tag. If creation throws,
     * the trace is printed and null is returned.
     */
    private <T extends Fragment> T showFragment(FragmentTransaction ft, Class<T> fragmentClass) {
        Fragment fragment = getChildFragmentManager().findFragmentByTag(fragmentClass.getSimpleName());

        try {
            if (fragment != null) {
                ft.attach(fragment);
                // A reattached search fragment reloads its search so it can pick up the current
                // query.
                if (fragment instanceof LibaoSearchFragment) {
                    ((LibaoSearchFragment) fragment).reloadSearch();
                }
            } else {
                fragment = fragmentClass.newInstance();
                ft.add(R.id.layout_fragment_content, fragment, fragmentClass.getSimpleName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return (T) fragment;
    }

    @OnClick({R.id.tv_back, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back: {
                searching = false;
                break;
            }
            case R.id.tv_search: {
                MtaHelper.trackEvent("我的光环_新", new String[]{"礼包中心", "点击搜索"});
                // An empty query shows a hint and returns before the mode, the back control or the
                // children change.
                if (TextUtils.isEmpty(mLibaoEtSearch.getText().toString())) {
                    showToast(R.string.search_hint);
                    return;
                }

                if (!searching) {
                    searching = true;
                }
                break;
            }
        }

        // The back control is visible exactly while in search mode. A repeated search while
        // already searching still runs refreshFragments, which reattaches the search child and so
        // reloads it.
        if (searching) {
            mLibaoTvBack.setVisibility(View.VISIBLE);
        } else {
            mLibaoTvBack.setVisibility(View.GONE);
        }

        Util_System_Keyboard.hideSoftKeyboard(getActivity());
        refreshFragments();
    }

    public String getSearchKeyword() {
        // Returns an empty string once the bound views have been cleared.
        return mLibaoEtSearch == null ? "" : mLibaoEtSearch.getText().toString();
    }

    @Override
    public void onRefresh() {
        // Forwards the pull to the child of the current mode, the one most recently stored by
        // refreshFragments for that mode.
        if (searching) {
            searchFragment.onRefresh();
        } else {
            newFragment.onRefresh();
        }
    }

    public void stopRefreshing() {
        mRefreshLayout.setRefreshing(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBReuse eventBus) {
        // openPage hides the app bar and blocks refresh, and closePage restores both.
        // open_libao_appbar expands the bar with animation unless handleTouchEvent has recorded a
        // finger down.
        if ("openPage".equals(eventBus.getType())) {
            mAppBar.setVisibility(View.GONE);
            mRefreshLayout.setEnabled(false);
        } else if ("closePage".equals(eventBus.getType())) {
            mAppBar.setVisibility(View.VISIBLE);
            mRefreshLayout.setEnabled(true);
        } else if ("open_libao_appbar".equals(eventBus.getType())) {
            if (!touching) {
                mAppBar.setExpanded(true, true);
            }
        }
    }

    public void handleTouchEvent(MotionEvent event) {
        // Only down and up change the flag; cancel and move events leave it as it was.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                touching = true;
                break;
            }

            case MotionEvent.ACTION_UP: {
                touching = false;
                break;
            }
        }
    }
}
