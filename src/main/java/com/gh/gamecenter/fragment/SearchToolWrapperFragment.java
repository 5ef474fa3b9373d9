/*
 * Builds a page that stacks a search toolbar above a content fragment chosen by class name from
 * its arguments. When onFragmentFirstVisible runs, it reads isHome to add 54dp bottom padding and
 * instantiates WrapperFragmentName by reflection. It then gives the toolbar a location label for
 * home or game content and commits both fragments into the child fragment manager. Default search
 * suggestions from Config are pushed into the toolbar after that commit, on view creation and on
 * each Refresh EBReuse event. Until the toolbar exists, those calls return at once.
 */
package com.gh.gamecenter.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.gh.base.fragment.BaseLazyFragment;
import com.gh.common.constant.Config;
import com.gh.common.util.DisplayUtils;
import com.gh.gamecenter.eventbus.EBReuse;
import com.gh.gamecenter.game.GameFragment;
import com.gh.gamecenter.home.HomeFragment;
import com.steam.app.R;

import java.util.ArrayList;
import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchToolWrapperFragment extends BaseLazyFragment {
    @BindView(R.id.wrapperLl)
    LinearLayout wrapperLl;

    private Fragment wrappedFragment;
    private SearchToolbarFragment toolbarFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wrapper_toolbar;
    }

    @Override
    public void onFragmentFirstVisible() {
        super.onFragmentFirstVisible();
        toolbarFragment = new SearchToolbarFragment();
        Fragment mainContentFragment;

        // Any failure, such as a missing name, an unknown class or a missing no-arg constructor,
        // is only printed. wrappedFragment then stays null, and requireNonNull below throws
        // NullPointerException, as it also does when there are no arguments.
        try {
            Bundle bundle = getArguments();
            if (bundle != null) {
                if (bundle.getBoolean("isHome")) {
                    wrapperLl.setPadding(0, 0, 0, DisplayUtils.dip2px(54f));
                }
                String wrapperFragmentName = bundle.getString("WrapperFragmentName");
                mainContentFragment = (Fragment) Class.forName(Objects.requireNonNull(wrapperFragmentName)).newInstance();
                wrappedFragment = mainContentFragment;

                // The variable is reused for fresh toolbar arguments. A class other than the home
                // or game fragment gets an empty bundle with no location.
                bundle = new Bundle();
                if (HomeFragment.class.getName().equals(wrapperFragmentName)) {
                    bundle.putString("location", "首页");
                } else if (GameFragment.class.getName().equals(wrapperFragmentName)) {
                    bundle.putString("location", "游戏库");
                }
                toolbarFragment.setArguments(bundle);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        getChildFragmentManager().beginTransaction()
                .replace(R.id.wrapper_toolbar, toolbarFragment)
                .replace(R.id.wrapper_main_content, Objects.requireNonNull(wrappedFragment))
                .commit();
        updateSearchTools();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        updateSearchTools();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBReuse reuse) {
        if ("Refresh".equals(reuse.getType())) {
            updateSearchTools();
        }
    }

    private void updateSearchTools() {
        // The toolbar is null until the page first becomes visible, so earlier calls from
        // onViewCreated or events do nothing.
        if (toolbarFragment == null) return;

        // Suggestions are pushed only when settings, search and a non-empty default list all
        // exist. The list is copied into a new ArrayList before it is handed to the toolbar.
        if (Config.getSettings() != null && Config.getSettings().getSearch() != null && Config.getSettings().getSearch().getDefaultData() != null && Config.getSettings().getSearch().getDefaultData().size() > 0) {
            toolbarFragment.setDefaultSearchData(new ArrayList<>(Config.getSettings().getSearch().getDefaultData()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restores the light status bar on every resume, undoing the video tab's dark setting when
        // this page returns.
        DisplayUtils.setLightStatusBar(requireActivity(), true);
    }
}
