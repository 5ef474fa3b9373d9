/*
 * Hosts a tabbed pager of question lists, one page per tag group of the current community, loaded
 * through AskQuestionsNewViewModel. Each change to the view model's tag-group LiveData either
 * shows the pager and tab bar and builds one tab per group, or shows the no-connection view when
 * the list is null or empty. Tapping that view, restoring from saved state, or an OK result for
 * request 103 reloads the groups and shows the loading view meanwhile. Page selections are tracked
 * with the community name and the selected group's name.
 */
package com.gh.gamecenter.qa.newest;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.base.fragment.BaseFragment;
import com.gh.common.util.DataUtils;
import com.gh.common.util.ImageUtils;
import com.gh.common.view.TabIndicatorView;
import com.gh.gamecenter.manager.UserManager;
import com.gh.gamecenter.qa.entity.AskTagGroupsEntity;
import com.gh.gamecenter.qa.tags.AskQuestionsNewViewModel;
import com.gh.gamecenter.qa.tags.AskTagPagerFragmentAdapter;
import com.google.android.material.tabs.TabLayout;
import com.fenrovio.assistant.HaloApp;
import com.fenvifen.view.NoScrollableViewPager;
import com.steam.app.R;

import java.util.List;

public class AskQuestionsNewFragment extends BaseFragment {

    @BindView(R.id.ask_questions_tablayout)
    TabLayout mTablayout;

    @BindView(R.id.ask_questions_viewpager)
    NoScrollableViewPager mViewpager;

    @BindView(R.id.ask_questions_tabindicator)
    TabIndicatorView mTabIndicatorView;

    @BindView(R.id.ask_appbar)
    View mAppBar;

    @BindView(R.id.reuse_no_connection)
    View mNoConn;

    @BindView(R.id.reuse_ll_loading)
    View mLoading;

    private AskQuestionsNewViewModel viewModel;
    private List<AskTagGroupsEntity> tagGroups;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The old groups are cleared first, so a page selection during the reload finds an empty
        // list and tracks nothing.
        if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
            if (tagGroups != null) {
                tagGroups.clear();
            }
            mAppBar.setVisibility(View.GONE);
            mNoConn.setVisibility(View.GONE);
            mViewpager.setVisibility(View.GONE);
            mLoading.setVisibility(View.VISIBLE);
            viewModel.loadTagGroups();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The view model is scoped to this fragment, so it outlives configuration changes and
        // LiveData hands its last groups to the new observer.
        viewModel = ViewModelProviders.of(this, new AskQuestionsNewViewModel.Factory(HaloApp.getInstance().getApp())).get(AskQuestionsNewViewModel.class);
        observeTagGroups(viewModel);

        // Only a restored fragment starts a load here; a fresh start issues none in this method.
        if (savedInstanceState != null) {
            viewModel.loadTagGroups();
        }

        // This runs in onCreate, so mViewpager must already be bound once super.onCreate returns;
        // a null field would throw here.
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Guards against a selection arriving while tagGroups is null or shorter than the
                // pager, for example right after it was cleared for a reload.
                if (tagGroups != null && tagGroups.size() > position) {
                    DataUtils.trackEvent(getContext(), "问答页面", new String[]{UserManager.getInstance().getCommunity().getName(), "问题-" + tagGroups.get(position).getName()});
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void observeTagGroups(AskQuestionsNewViewModel viewModel) {
        viewModel.getTagGroups().observe(this, new Observer<List<AskTagGroupsEntity>>() {
            @Override
            public void onChanged(List<AskTagGroupsEntity> askTagGroups) {
                tagGroups = askTagGroups;
                // Null and empty results are both treated as failure and show the no-connection
                // view.
                if (askTagGroups != null && askTagGroups.size() > 0) {
                    mViewpager.setVisibility(View.VISIBLE);
                    mAppBar.setVisibility(View.VISIBLE);
                    mNoConn.setVisibility(View.GONE);
                    mLoading.setVisibility(View.GONE);

                    // The pager adapter is rebuilt from scratch on every non-empty delivery.
                    setupPagerAndTabs();
                } else {
                    mViewpager.setVisibility(View.GONE);
                    mAppBar.setVisibility(View.GONE);
                    mNoConn.setVisibility(View.VISIBLE);
                    mLoading.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ask_questions;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the no-connection view is handled: it hides itself and shows loading until the
            // observer receives the reload result.
            case R.id.reuse_no_connection:
                mNoConn.setVisibility(View.GONE);
                mLoading.setVisibility(View.VISIBLE);
                viewModel.loadTagGroups();
                break;
        }
    }

    private void setupPagerAndTabs() {
        AskTagPagerFragmentAdapter adapter = new AskTagPagerFragmentAdapter(getChildFragmentManager(), tagGroups);
        mViewpager.setAdapter(adapter);
        mTablayout.setupWithViewPager(mViewpager);
        mTabIndicatorView.setupWithTabLayout(mTablayout);
        mTabIndicatorView.setupWithViewPager(mViewpager);
        // The tab bar is hidden when the only group is the default one, which uses the same name
        // as AskQuestionsNewBodyFragment's initial tagName.
        if (tagGroups.size() == 1 && "最新".equals(tagGroups.get(0).getName())) {
            mAppBar.setVisibility(View.GONE);
        }

        // Tab i takes its view from tagGroups.get(i), which assumes the pager adapter yields
        // exactly one tab per group, in the same order.
        for (int i = 0; i < mTablayout.getTabCount(); ++i) {
            TabLayout.Tab tab = mTablayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(createTabView(tagGroups.get(i)));
            }
        }
    }

    public View createTabView(AskTagGroupsEntity groupsEntity) {
        // Inflated with a null parent, so the root layout params of ask_tab_item are not applied
        // at inflate time.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ask_tab_item, null);
        SimpleDraweeView icon = view.findViewById(R.id.tab_item_icon);
        TextView typeName = view.findViewById(R.id.tab_item_type);
        ImageUtils.loadImage(icon, groupsEntity.getIcon());
        typeName.setText(groupsEntity.getName());
        return view;
    }
}
