/*
 * Hosts the invite screen: a search bar in a collapsing app bar above a child list fragment, plus
 * a share menu entry for the question. The question comes from the fragment arguments, which are
 * read in onCreate. The isSearching flag decides which of two tagged QuestionsInviteFragment
 * instances is shown. Pressing search or back updates that flag and the back button's visibility,
 * hides the keyboard and runs switchContentFragment again. Both child fragments receive this
 * fragment's own argument bundle, and the search one also gets the current query.
 */
package com.gh.gamecenter.qa.questions.invite;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.gh.common.util.ShareUtils;
import com.gh.common.util.TextHelper;
import com.gh.gamecenter.manager.UserManager;
import com.gh.gamecenter.normal.NormalFragment;
import com.gh.gamecenter.qa.entity.QuestionsDetailEntity;
import com.google.android.material.appbar.AppBarLayout;
import com.fenvifen.utils.Util_System_Keyboard;
import com.fenvifen.utils.Utils;
import com.steam.app.R;

public class QuestionsInviteWrapperFragment extends NormalFragment {

    @BindView(R.id.invite_appbar)
    AppBarLayout mAppBar;

    @BindView(R.id.search_input)
    EditText mInviteEtSearch;

    @BindView(R.id.search_back)
    View mInviteTvBack;

    @BindView(R.id.search_button)
    TextView mInviteTvSearch;

    private boolean isSearching;

    private QuestionsDetailEntity questionsEntity;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_invite;
    }

    @Override
    public void onMenuItemSelected(MenuItem item) {
        if(item.getItemId()==R.id.menu_invite_share){
            // The first question image is the share icon when there is one, otherwise the logo
            // string. When no user info is present, a fixed fallback name is used.
            String icon = questionsEntity.getImages().size()>0?questionsEntity.getImages().get(0):getString(R.string.share_ghzs_logo);
            String userName=UserManager.getInstance().getUserInfo()!=null?UserManager.getInstance().getUserInfo().getName(): "我";
            String desc=questionsEntity.getDescription();
            if(TextUtils.isEmpty(desc)){
                desc = getString(R.string.ask_share_default_summary);
            }
            // The share URL embeds the question id and the current user id, and the title embeds
            // the user name and the question title.
            ShareUtils.getInstance(getContext()).showShareWindow(getActivity(), new View(getContext()),
                    getString(R.string.share_invite_url,questionsEntity.getId(),UserManager.getInstance().getUserId()),
                    icon, getString(R.string.ask_share_invite_title,userName,questionsEntity.getTitle()),
                    desc,
                    ShareUtils.ShareEntrance.askInvite, questionsEntity.getId());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setToolbarTitle("邀请回答");
        setToolbarIcon(R.menu.menu_questions_invite);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read first so that the share menu entry has its question.
        questionsEntity = getArguments().getParcelable(QuestionsDetailEntity.class.getSimpleName());
        switchContentFragment();
        // The bar is fully collapsed when the offset equals minus the total scroll range, for
        // example a range of 200 and an offset of -200.
        mAppBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            // hide the keyboard once the app bar is fully collapsed
            if (appBarLayout.getTotalScrollRange() == -verticalOffset) {
                Util_System_Keyboard.hideSoftKeyboard(getActivity());
            }
        });

        mInviteEtSearch.setHint("搜索光环用户");
        // Input is capped at 12 characters, and showInputLimitToast is passed as the callback for
        // the limit.
        TextHelper.limitTextLength(mInviteEtSearch, 12, this::showInputLimitToast);
        // The keyboard's search action reuses the search button's click path. Returning false
        // leaves the event unconsumed.
        mInviteEtSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                mInviteTvSearch.performClick();
            }
            return false;
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            // keep the soft keyboard hidden when the screen opens
            ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }


    private void showInputLimitToast() {
        Utils.toast(mInviteEtSearch.getContext(), "最多输入12个字");
    }

    /**
     * Runs as one transaction: detachChildFragments is applied first, then the child for the
     * current mode is attached or added, and a single commit applies both.
     */
    private void switchContentFragment() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        detachChildFragments(ft);
        if (isSearching) {
            addOrShowFragment(ft, QuestionsInviteFragment.class, "INVITE_SEARCH_TAG");
        } else {
            addOrShowFragment(ft, QuestionsInviteFragment.class, "INVITE_NORMAL_TAG");
        }

        ft.commit();
    }

    /**
     * Reattaches an existing child found by tag, refreshing the search child so it reflects the
     * new query. Otherwise it instantiates clz, gives it this fragment's argument bundle and adds
     * it to the content container. Because the same Bundle object is passed on, the search key
     * written here is also present in this fragment's own arguments. If instantiation throws, the
     * error is printed and null is returned.
     */
    private <T extends Fragment> T addOrShowFragment(FragmentTransaction ft, Class<T> clz, String tag) {
        Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
        try {
            if (fragment != null) {
                ft.attach(fragment);
                if (fragment instanceof QuestionsInviteFragment && "INVITE_SEARCH_TAG".equals(tag)) {
                    ((QuestionsInviteFragment) fragment).refreshSearch();
                }
            } else {
                Bundle bundle = getArguments();
                if ("INVITE_SEARCH_TAG".equals(tag)) {
                    bundle.putString("inviteSearchKey", getSearchText());
                }
                fragment = clz.newInstance();
                fragment.setArguments(bundle);
                ft.add(R.id.layout_fragment_content, fragment, tag);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (T) fragment;
    }

    @OnClick({R.id.search_back, R.id.search_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.search_back:
                // Clearing both the text and the flag returns the screen to the normal list.
                mInviteEtSearch.setText("");
                isSearching = false;
                break;
            case R.id.search_button:
                // An empty query gets a hint toast and returns before the mode or the child
                // changes.
                if (TextUtils.isEmpty(mInviteEtSearch.getText().toString())) {
                    showToast(R.string.search_hint);
                    return;
                }

                if (!isSearching) {
                    isSearching = true;
                }
                break;
        }

        // Both buttons reach this point. Back is shown only while searching, and switching again
        // means a repeat search reattaches the existing search child and refreshes it.
        if (isSearching) {
            mInviteTvBack.setVisibility(View.VISIBLE);
        } else {
            mInviteTvBack.setVisibility(View.GONE);
        }
        Util_System_Keyboard.hideSoftKeyboard(getActivity());
        switchContentFragment();
    }

    public String getSearchText() {
        return mInviteEtSearch.getText().toString();
    }
}
