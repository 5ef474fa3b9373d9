/*
 * Hosts the user's question-and-answer area as four tabs: followed questions, own questions, own
 * answers and own posts, each built with the entrance taken from the arguments. The toolbar gets a
 * title and a menu whose draft item opens the community draft screen. Tab switches and draft taps
 * are reported as tracking events.
 */
package com.gh.gamecenter.qa.myqa;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import com.gh.base.fragment.BaseFragment_TabLayout;
import com.gh.common.util.MtaHelper;
import com.gh.gamecenter.manager.UserManager;
import com.gh.gamecenter.qa.article.MyArticleFragment;
import com.gh.gamecenter.qa.draft.CommunityDraftWrapperActivity;
import com.steam.app.R;

import java.util.List;

public class MyAskWrapperFragment extends BaseFragment_TabLayout {

    @Override
    protected void initFragmentList(final List<Fragment> pages) {
        String entrance;
        // Without arguments, the entrance passed to every tab is null.
        if (getArguments() != null) {
            entrance = getArguments().getString("entrance");
        } else {
            entrance = null;
        }
        // Page order must match the title order in initTabTitleList, since titles index by tab
        // position.
        pages.add(ConcernQuestionsFragment.createWithEntrance(entrance));
        pages.add(MyQuestionsFragment.newInstance(entrance));
        pages.add(MyAnswerFragment.createWithEntrance(entrance));
        // The posts tab also needs the current user id.
        pages.add(MyArticleFragment.newInstance(entrance, UserManager.getInstance().getUserId()));

    }

    @Override
    protected void initTabTitleList(final List<String> titles) {
        titles.add("关注问题");
        titles.add("我的问题");
        titles.add("我的回答");
        titles.add("我的帖子");
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setToolbarTitle(getString(R.string.my_forum));
        setToolbarMenu(R.menu.menu_my_ask);
    }

    @Override
    public void onPageSelected(final int position) {
        super.onPageSelected(position);
        // The event label is the selected tab's title plus "Tab", read from the titles list by
        // position.
        MtaHelper.trackEvent("我的光环_新", "我的问答", titles.get(position) + "Tab");
    }

    @Override
    public void onMenuItemSelected(final MenuItem item) {
        // The base handling runs first; only the draft item gets extra handling here.
        super.onMenuItemSelected(item);
        if (item.getItemId() == R.id.menu_draft) {
            MtaHelper.trackEvent("我的光环_新", "我的问答", "草稿");
            startActivity(CommunityDraftWrapperActivity.newIntent(requireContext()));
        }
    }
}
