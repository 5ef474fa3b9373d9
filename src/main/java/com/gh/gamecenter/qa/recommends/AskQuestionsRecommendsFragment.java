/*
 * Shows the recommended answers list inside a wrapper parent that owns the pull-to-refresh layout,
 * its header and a subject list. The view model's load result ends each refresh with a message in
 * the parent's header. One lazily made adapter is shared by the base list, the sync logic and
 * reloadFromTop. reloadFromTop hides the list behind a loading view and starts either an animated
 * refresh or a plain load, chosen by a stored preference, and handleLoadResult shows the list
 * again. Login, logout and follow events, plus results from other screens, feed back into the view
 * model or trigger a reload.
 */
package com.gh.gamecenter.qa.recommends;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gh.common.util.CheckLoginUtils;
import com.gh.common.util.LogUtils;
import com.gh.common.view.DumbRefreshLayout;
import com.gh.common.view.SwipeRefreshHeader;
import com.gh.common.view.VerticalItemDecoration;
import com.gh.gamecenter.baselist.ListAdapter;
import com.gh.gamecenter.baselist.ListFragment;
import com.gh.gamecenter.baselist.LoadStatus;
import com.gh.gamecenter.baselist.LoadType;
import com.gh.gamecenter.eventbus.EBReuse;
import com.gh.gamecenter.eventbus.EBTypeChange;
import com.gh.gamecenter.eventbus.EBUserFollow;
import com.gh.gamecenter.fragment.MainWrapperFragment;
import com.gh.gamecenter.manager.UserManager;
import com.gh.gamecenter.qa.questions.edit.QuestionEditActivity;
import com.steam.app.R;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AskQuestionsRecommendsFragment extends ListFragment<RecommendItemData, AskQuestionsRecommendsViewModel> {

    /**
     * Bound to the no-data skip button; clicking it asks for login before opening question
     * editing.
     */
    @BindView(R.id.reuse_nodata_skip_tv_btn)
    View mSkipHint;
    private AskQuestionsRecommendsAdapter adapter;
    private SharedPreferences sharedPreferences;
    private CheckLoginUtils.OnLoginListener loginListener;
    private Fragment rootFragment;
    /**
     * refreshing marks a refresh that onRefresh started until its result is handled.
     * autoRefreshing marks the one-second window after reloadFromTop starts an automatic refresh.
     */
    private boolean refreshing = false, autoRefreshing = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext());
        // Kept in a field and passed to CheckLoginUtils, which runs it to open question editing.
        loginListener = this::openQuestionEdit;
        // Looked up once here; handleLoadResult uses it to check whether the main wrapper is
        // showing page 3.
        rootFragment = getRootFragment();

        viewModel.getLoadResult().observe(this, this::handleLoadResult);

        mListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Scrolls of 10 px or less in either direction post nothing, so small movements do
                // not toggle the button that these events show or hide.
                if (dy > 10) {
                    // 向下滚动
                    EventBus.getDefault().post(new EBTypeChange("EB_HIDE_QUESTION_BUTTON", 1));
                } else if (dy < -10) {
                    // 向上滚动
                    EventBus.getDefault().post(new EBTypeChange("EB_SHOW_QUESTION_BUTTON", 1));
                }
            }
        });
    }

    private void openQuestionEdit() {
        startActivity(QuestionEditActivity.Companion.createIntent(requireContext()));
    }

    private void handleLoadResult(Integer result) {
        if (result != null) {
            // The result is -1 on failure, 0 when nothing new arrived, and otherwise a count that
            // is shown in the header text.
            switch (result) {
                case -1:
                    // The failure gets a toast and a refresh marked unsuccessful only when the
                    // root is the main wrapper at page 3 and a community id is set. Otherwise the
                    // failure text goes into the header.
                    if (rootFragment instanceof MainWrapperFragment && ((MainWrapperFragment) rootFragment).getCurrentPage() == 3 && !TextUtils.isEmpty(UserManager.getInstance().getCommunity().getId())) {
                        showToastMessage("获取失败，请检查网络设置");
                        getRefreshLayout().finishRefresh(false);
                    } else {
                        getRefreshHeader().setFinishText("获取失败，请检查网络设置");
                        getRefreshLayout().finishRefresh();
                    }
                    break;
                case 0:
                    getRefreshHeader().setFinishText("已经没有新内容咯，请稍后再试");
                    // Logged before refreshing is cleared below, so the log sees whether onRefresh
                    // started this load.
                    LogUtils.logRefreshResult(result, refreshing);
                    getRefreshLayout().finishRefresh();
                    break;
                default:
                    getRefreshHeader().setFinishText("成功获取" + result + "条内容");
                    getRefreshLayout().finishRefresh();
                    LogUtils.logRefreshResult(result, refreshing);
                    break;
            }
        }
        // Runs for every result, null included, and brings the list back after reloadFromTop hid
        // it behind the loading view.
        refreshing = false;

        if (mListLoading.getVisibility() == View.VISIBLE) {
            mListLoading.setVisibility(View.GONE);
        }

        if (mListRv.getVisibility() == View.GONE) {
            mListRv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showNoData() {
        // If the parent already shows subject items, the list stays visible with the footer in its
        // over state instead of the full-screen empty view.
        if (hasLoadedData()) {
            super.showList();
            adapter.onLoadStatusChanged(LoadStatus.LIST_OVER);
        } else {
            super.showNoData();
        }
    }

    @Override
    public void showNoConnection() {
        // Same rule as showNoData, but the footer shows the failed state, so a footer tap retries.
        if (hasLoadedData()) {
            super.showList();
            adapter.onLoadStatusChanged(LoadStatus.LIST_FAILED);
        } else {
            super.showNoConnection();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result for 103 scrolls to the top and reloads. A successful result for 199
        // comes from the adapter's detail screens and passes the answer id to the view model.
        if (requestCode == 103 && resultCode == Activity.RESULT_OK) {
            scrollToTop(true);
            reloadFromTop();
        } else if (requestCode == 199 && resultCode == Activity.RESULT_OK) {
            String answerId = data.getStringExtra("answerId");
            viewModel.handleAnswerResult(answerId);
        }
    }

    @Override
    protected boolean isSyncEnabled() {
        return true;
    }

    @Override
    protected RecyclerView.Adapter getSyncAdapter() {
        return adapter;
    }

    @Override
    protected ListAdapter createAdapter() {
        // The adapter is created lazily and then reused, so the base class, the sync adapter and
        // reloadFromTop all share one instance.
        return provideAdapter();
    }

    protected AskQuestionsRecommendsAdapter provideAdapter() {
        if (adapter == null) {
            // The fragment is passed as the OnListClickListener, so refresh-row and footer taps
            // come back to onListClick.
            adapter = new AskQuestionsRecommendsAdapter(getContext(), viewModel, this);
        }

        return adapter;
    }

    @OnClick(R.id.reuse_nodata_skip_tv_btn)
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.reuse_nodata_skip_tv_btn:
                // 问答-推荐-我要提问
                CheckLoginUtils.checkLogin(getContext(), "问答-推荐-我要提问", loginListener);
                break;
        }
    }

    @Override
    public void onListClick(View view, int position, Object data) {
        switch (view.getId()) {
            case R.id.ask_recommends_item_refresh:
                scrollToTop(true);
                // Tapping the refresh row scrolls up first, then starts the parent layout's
                // refresh.
                getRefreshLayout().autoRefresh(0, 500, 1f);
                break;
            case R.id.footerview_item:
                // A failed footer retries the load, and a footer in the over state refreshes from
                // the top instead. While loading, a tap does nothing.
                if (adapter.hasLoadFailed()) {
                    viewModel.load(LoadType.RETRY);
                } else if (adapter.isLoadOver()) {
                    scrollToTop(true);
                    getRefreshLayout().autoRefresh(0, 500, 1f);
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        refreshing = true;
        // During the automatic refresh started by reloadFromTop the load type is null, not
        // REFRESH. The flag is cleared after 1 s or on stop.
        viewModel.load(autoRefreshing ? null : LoadType.REFRESH);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Ends any running refresh and clears autoRefreshing, so a refresh after returning loads
        // as a normal REFRESH.
        getRefreshLayout().finishRefresh(0);
        autoRefreshing = false;
    }

    public void scrollToTop(boolean animate) {
        if (layoutManager != null && mListRv != null) {
            // Stopping the current fling first keeps it from carrying the list away from position
            // 0.
            mListRv.stopScroll();
            if (animate) {
                layoutManager.smoothScrollToPosition(mListRv, null, 0);
            } else {
                layoutManager.scrollToPosition(0);
            }

            // The wrapper scrolls as well, so the whole page returns to the top.
            if (getParentFragment() instanceof AskRecommendWrapperFragment) {
                ((AskRecommendWrapperFragment) getParentFragment()).scrollToTop(animate);
            }
        }
    }

    public void reloadFromTop() {
        // Resetting the adapter to INIT and showing only the loading view hides old rows until
        // handleLoadResult makes the list visible again.
        provideAdapter().onLoadStatusChanged(LoadStatus.INIT);
        mReuseNoConn.setVisibility(View.GONE);
        mReuseNoData.setVisibility(View.GONE);
        mListLoading.setVisibility(View.VISIBLE);
        mListRv.setVisibility(View.GONE);

        // With the preference set, the refresh layout is started and autoRefreshing stays true for
        // 1000 ms, so an onRefresh in that window loads with a null type. Without it, the view
        // model loads with a null type directly.
        if (sharedPreferences.getBoolean(AskQuestionsRecommendsViewModel.getRefreshPrefKey(), false)) {
            autoRefreshing = true;
            getRefreshLayout().autoRefresh(0, 500, 1f);
            handler.postDelayed(this::resetAutoRefresh, 1000L);
        } else {
            viewModel.load(null);
        }
    }

    private void resetAutoRefresh() {
        autoRefreshing = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBReuse reuse) {
        // Login and logout both reload from the top; other EBReuse types are ignored.
        if ("login_tag".equals(reuse.getType()) || "logout_tag".equals(reuse.getType())) {
            scrollToTop(true);
            reloadFromTop();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBUserFollow follow) {
        // Only follow events reach the view model; unfollows are ignored.
        if (follow != null && follow.isFollow()) {
            viewModel.handleUserFollow(follow.getUserId());
        }
    }

    @NonNull
    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new VerticalItemDecoration(getContext(), 8F, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ask_questions_recommends;
    }

    private SwipeRefreshHeader getRefreshHeader() {
        Fragment fragment = getParentFragment();
        if (fragment instanceof AskRecommendWrapperFragment) {
            return ((AskRecommendWrapperFragment) fragment).getRefreshHeader();
        }

        // Outside the wrapper a new header is made on each call, so text set on it is not shown in
        // any parent.
        return new SwipeRefreshHeader(getContext());
    }

    private DumbRefreshLayout getRefreshLayout() {
        Fragment fragment = getParentFragment();
        if (fragment instanceof AskRecommendWrapperFragment) {
            return ((AskRecommendWrapperFragment) fragment).getRefreshLayout();
        }

        // Likewise, outside the wrapper each call gives a new layout, so finishRefresh and
        // autoRefresh affect only that instance.
        return new DumbRefreshLayout(getContext());
    }

    private boolean hasLoadedData() {
        Fragment fragment = getParentFragment();
        if (fragment instanceof AskRecommendWrapperFragment) {
            // True only when the wrapper's subject view model exists and its current list holds at
            // least one item. Any other parent gives false.
            AskRecommendSubjectViewModel subjectViewModel = ((AskRecommendWrapperFragment) fragment).getSubjectViewModel();

            if (subjectViewModel != null) {
                List list = subjectViewModel.getSubjectLiveData().getValue();
                return list != null && list.size() > 0;
            }
        }

        return false;
    }

    /**
     * 获取最上层的 Fragment
     *
     * @return 最上层的 Fragment
     */
    private Fragment getRootFragment() {
        // Null when this fragment has no parent; otherwise the loop climbs to the ancestor whose
        // own parent is null.
        Fragment parent = getParentFragment();
        if (parent == null) {
            return null;
        }

        while (parent.getParentFragment() != null) {
            parent = parent.getParentFragment();
        }
        return parent;
    }
}
