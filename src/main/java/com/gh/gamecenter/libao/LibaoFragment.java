/*
 * Hosts the gift center's three tabs and posts the selected tab on the event bus as an EBUISwitch
 * from LibaoActivity, which tab fragments such as Libao3Fragment filter by position to start
 * loading. After the view is created it posts a switch to position 0 after 100 ms, and the first
 * such event is answered with one switch to initialPage. openPage and closePage events swap the
 * tab row for the history title and lock or unlock ViewPager swiping. Touch events are passed on
 * to the first tab.
 */
package com.gh.gamecenter.libao;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.gh.base.fragment.BaseFragment_TabLayout;
import com.gh.common.util.MtaHelper;
import com.gh.gamecenter.eventbus.EBReuse;
import com.gh.gamecenter.eventbus.EBUISwitch;
import com.steam.app.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LibaoFragment extends BaseFragment_TabLayout {
    @BindView(R.id.libao_history_title)
    TextView mHistoryTitle;
    @BindView(R.id.fragment_tab_rl)
    View mTabRl;

    /**
     * Kept so onMotionEvent can pass touches to the first tab.
     */
    private Libao1Fragment libao1Fragment;

    /**
     * Set in onViewCreated and cleared by the first matching position-0 event, so the switch to
     * initialPage is posted only once, even when initialPage is 0 and that post comes back to this
     * handler.
     */
    private boolean mRestorePending;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_libao_wrapper;
    }

    @Override
    protected void initFragmentList(List<Fragment> fragments) {
        // The order must match initTabTitleList; Libao3Fragment at index 2 is why it reacts to
        // switch events for position 2.
        libao1Fragment = new Libao1Fragment();
        fragments.add(libao1Fragment);
        fragments.add(new Libao2Fragment());
        fragments.add(new Libao3Fragment());
    }

    @Override
    protected void initTabTitleList(List<String> mTitles) {
        mTitles.add(getString(R.string.libao_newest));
        mTitles.add(getString(R.string.libao_concern));
        mTitles.add(getString(R.string.libao_chunhaoxiang));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            ((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setToolbarTitle(R.string.title_libao);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mRestorePending = true;
        view.postDelayed(LibaoFragment::postInitialTabSwitch, 100);
    }

    private static void postInitialTabSwitch() {
        EventBus.getDefault().post(new EBUISwitch("LibaoActivity", 0));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBUISwitch ebuis) {
        // The restore switch to position 0 is answered once with a switch to initialPage, so a tab
        // restore can jump to the requested page.
        if (!"LibaoActivity".equals(ebuis.getFrom()) || ebuis.getPosition() != 0 || !mRestorePending) return;

        mRestorePending = false;
        EventBus.getDefault().post(new EBUISwitch("LibaoActivity", initialPage));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBReuse busFrom) {
        if ("openPage".equals(busFrom.getType())) {
            mTabRl.setVisibility(View.GONE);
            mHistoryTitle.setVisibility(View.VISIBLE);
            mHistoryTitle.setTextColor(ContextCompat.getColor(getContext(), R.color.hint));
            mViewPager.setScrollable(false);

        } else if ("closePage".equals(busFrom.getType())) {
            mTabRl.setVisibility(View.VISIBLE);
            mHistoryTitle.setVisibility(View.GONE);
            mViewPager.setScrollable(true);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Records the selected tab's title for analytics, then posts the switch that the tab
        // fragments filter by position.
        MtaHelper.trackEvent("我的光环_新", new String[]{"礼包中心", titles.get(position) + "Tab"});
        EventBus.getDefault().post(new EBUISwitch("LibaoActivity", position));
    }

    @Override
    public void onMotionEvent(MotionEvent event) {
        if (libao1Fragment != null) {
            libao1Fragment.handleTouchEvent(event);
        }
    }
}
