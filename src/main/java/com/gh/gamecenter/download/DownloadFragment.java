/*
 * Builds its three tabs from the inherited tab scaffolding: initFragmentList and initTabTitleList
 * fill their lists in the same order, so a fragment's index equals its title's index and the
 * INDEX_ constants. The current page goes out on the event bus once the view exists and again on
 * every page change, and main-thread list-size events retitle the download and update tabs. Every
 * tab lookup checks first that the tab layout and the tab's custom view exist.
 */
package com.gh.gamecenter.download;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.gh.base.fragment.BaseFragment_TabLayout;
import com.gh.common.util.MtaHelper;
import com.gh.gamecenter.eventbus.EBDownloadChanged;
import com.gh.gamecenter.eventbus.EBUISwitch;
import com.google.android.material.tabs.TabLayout;
import com.steam.app.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The download manager hosted by DownloadManagerActivity: tabs for the downloads (0), the
 * available updates (1) and the installed games (2). "PAGE_INDEX" picks the first tab. The
 * download and update tabs show their counts, posted by their lists as EBDownloadChanged
 * ("download" / "update"). Tab changes are posted as EBUISwitch("DownloadManagerActivity", page).
 */
public class DownloadFragment extends BaseFragment_TabLayout {

    /**
     * Tab positions; they must follow the order used in initFragmentList and initTabTitleList.
     */
    public static final int INDEX_DOWNLOAD = 0;
    public static final int INDEX_UPDATE = 1;
    public static final int INDEX_INSTALLED = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The tabs read "url", "path", "packageName" and "entrance" from the activity's intent, so
        // the arguments this fragment was opened with are copied there first.
        if (getArguments() != null && getActivity() != null) {
            getActivity().getIntent().putExtras(getArguments());
        }
        // The copy comes before super.onCreate, so the extras are already on the intent when the
        // inherited set-up runs.
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.shellB_download_manager));
    }

    @Override
    protected void initFragmentList(List<Fragment> fragments) {
        fragments.add(new GameDownloadFragment());
        fragments.add(new GameUpdateFragment());
        fragments.add(new InstalledGameFragment());
    }

    @Override
    protected void initTabTitleList(List<String> titles) {
        titles.add(getString(R.string.shellB_tab_download));
        titles.add(getString(R.string.shellB_tab_update));
        titles.add(getString(R.string.shellB_tab_installed));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initialPage is inherited; posting it here covers the first page shown, which no page
        // change announced.
        EventBus.getDefault().post(new EBUISwitch("DownloadManagerActivity", initialPage));
    }

    @Override
    public void onPageSelected(int position) {
        // titles is the inherited list filled by initTabTitleList, indexed by the same position as
        // the pages.
        MtaHelper.trackEvent("下载管理", "切换Tab", titles.get(position));
        EventBus.getDefault().post(new EBUISwitch("DownloadManagerActivity", position));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBDownloadChanged changed) {
        // A list reported as not visible counts as zero: EBDownloadChanged("download", View.GONE,
        // 3) restores the plain title, while View.VISIBLE with 3 shows the count.
        if ("download".equals(changed.getType())) {
            updateTabCount(INDEX_DOWNLOAD, changed.getVisibility() == View.VISIBLE ? changed.getSize() : 0);
        } else if ("update".equals(changed.getType())) {
            updateTabCount(INDEX_UPDATE, changed.getVisibility() == View.VISIBLE ? changed.getSize() : 0);
        }
    }

    /**
     * Shows "title (count)" on the tab, or the plain title for 0.
     */
    private void updateTabCount(int index, int count) {
        // Ignores events that arrive before the tabs exist or for an index that has no title.
        if (mTabLayout == null || index >= titles.size()) {
            return;
        }
        TabLayout.Tab tab = mTabLayout.getTabAt(index);
        if (tab == null || tab.getCustomView() == null) {
            return;
        }
        View custom = tab.getCustomView();
        // The custom view is either the title TextView itself or a layout holding R.id.tab_title;
        // if neither yields a view, the tab is left unchanged.
        TextView titleView = custom instanceof TextView ? (TextView) custom : custom.findViewById(R.id.tab_title);
        if (titleView != null) {
            // With title T and count 2 the tab reads "T (2)"; a count of 0 or less restores T.
            titleView.setText(count > 0 ? titles.get(index) + " (" + count + ")" : titles.get(index));
        }
    }
}
