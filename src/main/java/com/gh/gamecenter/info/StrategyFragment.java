/*
 * Hosts the guide article list and a picker for the user's followed games. initView wires the
 * adapter, pull-to-refresh and scroll paging, but the first load starts only when an EBUISwitch
 * from the wrapper selects position 1 while the loading view still shows. Refresh and reconnect
 * both post reloadTask after one second, which replaces the adapter so paging starts over.
 * concernGames is reloaded on that switch when a token exists, on follow changes and on login or
 * logout, and it decides whether the selector opens the picker or the follow page.
 */
package com.gh.gamecenter.info;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.gh.base.fragment.BaseFragment;
import com.gh.common.filter.RegionSettingHelper;
import com.gh.common.util.ApkActiveUtils;
import com.gh.common.util.CheckLoginUtils;
import com.gh.common.util.DisplayUtils;
import com.gh.common.util.NewsUtils;
import com.gh.common.util.StringUtils;
import com.gh.gamecenter.ConcernActivity;
import com.gh.gamecenter.GameNewsActivity;
import com.gh.gamecenter.NewsDetailActivity;
import com.gh.gamecenter.entity.GameEntity;
import com.gh.gamecenter.entity.NewsEntity;
import com.gh.gamecenter.eventbus.EBConcernChanged;
import com.gh.gamecenter.eventbus.EBReuse;
import com.gh.gamecenter.eventbus.EBUISwitch;
import com.gh.gamecenter.manager.DataCollectionManager;
import com.gh.gamecenter.manager.UserManager;
import com.gh.gamecenter.retrofit.Response;
import com.gh.gamecenter.retrofit.RetrofitManager;
import com.jakewharton.rxbinding2.view.RxView;
import com.steam.app.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StrategyFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnStrategyDialogCallBackListener {

    @BindView(R.id.strategy_game_name)
    TextView mGameName;
    @BindView(R.id.strategy_select_game_rl)
    RelativeLayout mSelectGameRl;
    @BindView(R.id.strategy_rv)
    RecyclerView mStrategyRv;
    @BindView(R.id.reuse_none_data)
    LinearLayout mNoData;
    @BindView(R.id.reuse_no_connection)
    LinearLayout mNoConnection;
    @BindView(R.id.popup_bg)
    View popupBg;
    @BindView(R.id.strategy_refresh)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.reuse_ll_loading)
    View mLoading;

    private Dialog selectGameDialog;
    private LinearLayoutManager layoutManager;
    private StrategyAdapter adapter;
    /**
     * The same list object is handed to the dialog adapter, which may remove entries from it.
     */
    private List<GameEntity> concernGames;

    /**
     * A new adapter resets page, flags and articles; the old one is simply replaced.
     */
    Runnable reloadTask = new Runnable() {
        @Override
        public void run() {
            adapter = new StrategyAdapter(getContext(), StrategyFragment.this, StrategyFragment.this);
            mStrategyRv.setAdapter(adapter);
            adapter.loadData();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_info_strategy;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        concernGames = new ArrayList<>();
        mSwipeRefreshLayout.setColorSchemeResources(R.color.theme);
        mSwipeRefreshLayout.setOnRefreshListener(this);

        adapter = new StrategyAdapter(getContext(), this, this);
        layoutManager = new LinearLayoutManager(getContext());
        mStrategyRv.setLayoutManager(layoutManager);
        mStrategyRv.setAdapter(adapter);
        mStrategyRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only once scrolling stops with the footer visible. For
                // example, with 21 rows a last visible position of 20 gives 21, which equals
                // getItemCount.
                int visibleItemCount = layoutManager.findLastVisibleItemPosition() + 1;
                if (visibleItemCount == adapter.getItemCount() && newState == RecyclerView.SCROLL_STATE_IDLE
                        && adapter.canLoadMore()) {
                    adapter.loadData();
                }
            }
        });

        // throttleFirst ignores further taps for one second after one is handled.
        RxView.clicks(mSelectGameRl).throttleFirst(1, TimeUnit.SECONDS).subscribe(o -> {
            // The picker opens when there is any game other than the ghzs_id entry; otherwise
            // login is checked and then the follow page opens.
            if (concernGames.size() > 1 || (concernGames.size() == 1 && !getString(R.string.ghzs_id).equals(concernGames.get(0).getId()))) {
                showSelectGameDialog();
            } else {
                CheckLoginUtils.checkLogin(getContext(), "资讯(攻略-我关注的游戏)", () -> openConcernActivity());
            }
        });
    }

    private void openConcernActivity() {
        startActivity(ConcernActivity.getConcernIntent(getContext(), "资讯(攻略-我关注的游戏)"));
    }

    private void loadConcernGames() {
        // The RegionSettingHelper and ApkActiveUtils mappers filter the response on the io thread,
        // before it reaches the main thread.
        RetrofitManager.getInstance(getContext()).getApi()
                .getConcern(UserManager.getInstance().getUserId())
                .map(RegionSettingHelper.filterGame)
                .map(ApkActiveUtils.filterMapper)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Response<List<GameEntity>>() {
                    @Override
                    public void onResponse(List<GameEntity> response) {
                        handleConcernGames(response);
                    }

                    public void handleConcernGames(List<GameEntity> response) {
                        // Calls the base Response.onResponse first, then replaces the list's
                        // contents rather than the list, so the reference shared with a dialog
                        // adapter stays the same.
                        super.onResponse(response);
                        concernGames.clear();
                        concernGames.addAll(response);
                    }
                });
    }

    /**
     * 弹出选择关注游戏的对话框
     */
    public void showSelectGameDialog() {
        // Passing true has no effect; only false closes a dialog.
        setSelectGameDialogVisible(true);
        View view = View.inflate(getContext(), R.layout.dialog_strategy_select_game, null);
        RecyclerView gameRv = view.findViewById(R.id.dialog_strategy_select_game_rv);
        RelativeLayout allGameRl = view.findViewById(R.id.dialog_strategy_select_game_rl);
        // With 8 or more games the list is fixed at 344dp and scrolls; with fewer games it keeps
        // its layout height.
        if (concernGames.size() >= 8) {
            ViewGroup.LayoutParams layoutParams = gameRv.getLayoutParams();
            layoutParams.height = DisplayUtils.dip2px(getContext(), 344f);
            gameRv.setLayoutParams(layoutParams);
        }

        int screenWidth = getResources().getDisplayMetrics().widthPixels;   //得到屏幕宽度
        // For example, a 1080 px wide screen gives a row 972 px wide and 50dp high.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(screenWidth * 9 / 10,
                DisplayUtils.dip2px(getContext(), 50f));
        allGameRl.setLayoutParams(layoutParams);
        allGameRl.setOnClickListener(v -> onSelectGameLayoutClick(v));

        gameRv.setLayoutManager(new LinearLayoutManager(getContext()));
        gameRv.setAdapter(new StrategyDialogAdapter(this, concernGames));
        // A new Dialog is built on each call; the field keeps the latest one so that
        // setSelectGameDialogVisible(false) can close it.
        selectGameDialog = new Dialog(getContext());
        selectGameDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        selectGameDialog.setContentView(view);
        selectGameDialog.show();

        // Tapping the content outside the rows closes the dialog.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectGameDialogVisible(false);
            }
        });
    }

    private void onSelectGameLayoutClick(View view) {
        setSelectGameDialogVisible(false);
        startActivity(ConcernActivity.getConcernIntent(getContext(), "资讯(攻略-我关注的游戏)"));
    }

    /**
     * 传入 false 时关闭选择游戏对话框
     */
    public void setSelectGameDialogVisible(boolean isShow) {
        // Cancels the most recently created dialog; if none was created, nothing happens.
        if (!isShow && selectGameDialog != null) {
            selectGameDialog.cancel();
        }
    }

    @Override
    public void loadDone() {
        super.loadDone();
        mSwipeRefreshLayout.setRefreshing(false);
        mLoading.setVisibility(View.GONE);
        mStrategyRv.setVisibility(View.VISIBLE);
        // mNoConnection is not hidden here; reconnection hides it.
        mNoData.setVisibility(View.GONE);
    }

    @Override
    public void onNetworkError() {
        super.onNetworkError();
        mSwipeRefreshLayout.setRefreshing(false);
        mLoading.setVisibility(View.GONE);
        mStrategyRv.setVisibility(View.GONE);
        mNoConnection.setVisibility(View.VISIBLE);
    }

    @Override
    public void onNotFound() {
        super.onNotFound();
        // Shown only when the adapter holds no article at all.
        mNoData.setVisibility(View.VISIBLE);
        mStrategyRv.setVisibility(View.GONE);
        mLoading.setVisibility(View.GONE);
    }

    @OnClick(R.id.reuse_no_connection)
    public void reconnection() {
        // The list and loading views are shown again before reloadTask runs one second later.
        mStrategyRv.setVisibility(View.VISIBLE);
        mLoading.setVisibility(View.VISIBLE);
        mNoConnection.setVisibility(View.GONE);
        postRunnableDelayed(reloadTask, 1000);
    }

    @Override
    public void onGameSelected(int position, GameEntity game) {
        setSelectGameDialogVisible(false);
        // Starts the activity through getContext() rather than the fragment's own startActivity.
        Intent intent = GameNewsActivity.getGameNewsIntent(getContext(), game.getName(), game.getId(), "资讯-攻略(我关注的游戏)");
        getContext().startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBUISwitch ebuis) {
        // Acts only on the wrapper's switch to position 1 while the loading view still shows, that
        // is, before any load has finished; later switches do nothing.
        if ("InfoWrapperFragment".equals(ebuis.getFrom()) && ebuis.getPosition() == 1 && mLoading.getVisibility() == View.VISIBLE) {
            adapter.loadData();
            // Followed games are fetched only when an access token is present.
            if (!TextUtils.isEmpty(UserManager.getInstance().getAccessToken())) {
                loadConcernGames();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBConcernChanged concernChanged) {
        loadConcernGames();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBReuse reuse) {
        if ("login_tag".equals(reuse.getType()) || "logout_tag".equals(reuse.getType())) {
            loadConcernGames();
        }
    }

    @Override
    public void onRefresh() {
        // The spinner keeps running until the new adapter's loadDone or onNetworkError stops it.
        postRunnableDelayed(reloadTask, 1000);
    }

    @Override
    public void onListClick(View view, int position, Object entity) {
        super.onListClick(view, position, entity);

        NewsEntity newsEntity = (NewsEntity) entity;
        Map<String, Object> map = new HashMap<>();
        // The click event goes to DataCollectionManager before the view is counted and the detail
        // page opens.
        map.put("page", "资讯-攻略");
        map.put("news", newsEntity.getTitle());
        map.put("news_id", newsEntity.getId());
        DataCollectionManager.onEvent(getContext(), "click-item", map);
        NewsUtils.statNewsViews(getContext(), newsEntity.getId());
        // position is the adapter position passed to onListClick and becomes part of the source
        // label.
        NewsDetailActivity.start(getContext(), newsEntity, StringUtils.buildString("(资讯:攻略[" + position + "])"));
    }
}
