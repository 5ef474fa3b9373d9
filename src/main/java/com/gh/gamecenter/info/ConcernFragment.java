/*
 * Shows a paged feed of concern entries in a swipe-to-refresh list, loads more when scrolling
 * stops at the end, and switches between list, loading, no-connection and empty layouts through
 * the overridden loadDone, loadError and loadEmpty. The fragment passes itself to each new
 * ConcernAdapter, and every reload, whether from pull, login, retry or reconnection, goes through
 * initAdapterTask, which swaps in a fresh adapter rather than clearing the old one. When the feed
 * is empty it fetches the user's concern games and builds a recommendation grid from them. Before
 * opening a detail screen for a result, the clicked position is stored as the adapter's skip
 * position, and onActivityResult uses it to redraw that one row and then resets it to -1. Event
 * bus handlers react to network recovery, concern changes and login.
 */
package com.gh.gamecenter.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.gh.base.OnRequestCallBackListener;
import com.gh.base.ToolBarActivity;
import com.gh.common.filter.RegionSettingHelper;
import com.gh.common.util.ApkActiveUtils;
import com.gh.common.util.CheckLoginUtils;
import com.gh.common.util.DataCollectionUtils;
import com.gh.common.util.MtaHelper;
import com.gh.common.util.StringUtils;
import com.gh.common.view.Concern_LinearLayout;
import com.gh.common.view.VerticalItemDecoration;
import com.gh.gamecenter.ConcernActivity;
import com.gh.gamecenter.LibaoDetailActivity;
import com.gh.gamecenter.MessageDetailActivity;
import com.gh.gamecenter.NewsDetailActivity;
import com.gh.gamecenter.ShareCardActivity;
import com.gh.gamecenter.ShareCardPicActivity;
import com.gh.gamecenter.WebActivity;
import com.gh.gamecenter.entity.ConcernEntity;
import com.gh.gamecenter.entity.GameEntity;
import com.gh.gamecenter.entity.LibaoEntity;
import com.gh.gamecenter.entity.LibaoStatusEntity;
import com.gh.gamecenter.entity.MeEntity;
import com.gh.gamecenter.entity.UserDataLibaoEntity;
import com.gh.gamecenter.eventbus.EBConcernChanged;
import com.gh.gamecenter.eventbus.EBNetworkState;
import com.gh.gamecenter.eventbus.EBReuse;
import com.gh.gamecenter.manager.UserManager;
import com.gh.gamecenter.normal.NormalFragment;
import com.gh.gamecenter.retrofit.Response;
import com.gh.gamecenter.retrofit.RetrofitManager;
import com.fenrovio.assistant.fragment.myconcern.MyConcernRecommendAdapter;
import com.steam.app.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements OnRefreshListener so a pull gesture reaches onRefresh, which rebuilds the adapter
 * after a delay.
 */
public class ConcernFragment extends NormalFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.news1_srl_refresh)
    SwipeRefreshLayout refreshLayout;

    @BindView(R.id.news1_rv_list)
    RecyclerView recyclerView;


    @BindView(R.id.reuse_ll_loading)
    View loadingLayout;

    @BindView(R.id.reuse_no_connection)
    LinearLayout noConnectionLayout;

    @BindView(R.id.news1_ll_empty)
    LinearLayout emptyLayout;

    @BindView(R.id.news1_empty_tv)
    TextView mEmptyTv;

    @BindView(R.id.concern_rv_recommend)
    RecyclerView mRecommendRv;

    @BindView(R.id.concern_rl_title)
    RelativeLayout mConcernTitleRl;

    private LinearLayoutManager layoutManager;
    /**
     * Replaced on every reload, so its loading, over, network-error and skip-position state always
     * belong to the current instance.
     */
    private ConcernAdapter concernAdapter;
    /**
     * Stays null until the feed is found empty, since only loadConcern's callback creates it.
     */
    private MyConcernRecommendAdapter recommendAdapter;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setToolbarTitle(getString(R.string.discover_game_trends));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        refreshLayout.setColorSchemeResources(R.color.theme);
        refreshLayout.setOnRefreshListener(this);

        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new VerticalItemDecoration(getContext(), 8f, true));
        concernAdapter = new ConcernAdapter(getContext(), this, this);
        recyclerView.setAdapter(concernAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Fires only when scrolling has stopped with the last item visible, e.g. with 20
                // items a last visible position of 19 gives 19 + 1 == 20.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        layoutManager.findLastVisibleItemPosition() + 1 == concernAdapter.getItemCount()) {
                    // Avoids a second load while one is running, after the last page, or while a
                    // network error is shown; that error case is retried by the network event
                    // handler instead.
                    if (!concernAdapter.isLoading() && !concernAdapter.isOver() && !concernAdapter.isNetworkError()) {
                        concernAdapter.loadMore();
                    }
                }
            }
        });

        // loadEmpty decides whether this text shows the login hint, and a concern-change event may
        // later replace this listener with onRetryClick.
        mEmptyTv.setOnClickListener(this::onLoginHintClick);
    }

    private void onLoginHintClick(View v) {
        // Compares the shown text with the login hint string, so a click on the no-content message
        // does nothing.
        if (mEmptyTv.getText().equals(getString(R.string.login_hint))) {
            CheckLoginUtils.checkLogin(getContext(), "游戏动态-请先登录", null);
        }
    }

    @Override
    public void onMenuItemSelected(MenuItem item) {
        // Only the concern toolbar item, which loadDone adds, is handled: it logs an event and
        // opens ConcernActivity.
        if (item.getItemId() == R.id.menu_concern) {
            MtaHelper.trackEvent("我的光环_新", new String[]{"游戏动态", "关注按钮"});
            startActivity(ConcernActivity.getConcernIntent(getContext(), "(游戏动态：工具栏)"));
        }
    }

    @Override
    public void loadDone() {
        // Re-enables the pull gesture that loadEmpty turned off, and hides the empty state
        // together with the recommendation title and grid.
        refreshLayout.setEnabled(true);
        refreshLayout.setRefreshing(false);
        emptyLayout.setVisibility(View.GONE);
        mRecommendRv.setVisibility(View.GONE);
        mConcernTitleRl.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        ((ToolBarActivity) requireActivity()).refreshToolbar();
        // Adds the concern menu only when it is not already there, so repeated loads do not add
        // the icon twice.
        if (findToolbarMenuItem(R.id.menu_concern) == null) {
            setToolbarIcon(R.menu.menu_concern);
        }
    }

    @Override
    public void loadError() {
        refreshLayout.setRefreshing(false);
        loadingLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        // The no-connection layout is clickable through the view binding, and both that click and
        // a network-recovered event lead to reconnection.
        noConnectionLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void loadEmpty() {
        refreshLayout.setRefreshing(false);
        loadingLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);

        // Pull to refresh stays off while the feed is empty; loadDone and the login event turn it
        // back on.
        refreshLayout.setEnabled(false);
        // Recommendations are fetched only on this path, which is why recommendAdapter is null
        // while the feed has entries.
        loadConcern();
        // An empty access token means no user is logged in, so the text becomes a clickable login
        // hint in the theme colour; otherwise it is a grey no-content message.
        if (TextUtils.isEmpty(UserManager.getInstance().getAccessToken())) {
            mEmptyTv.setText(getString(R.string.login_hint));
            mEmptyTv.setTextColor(getResources().getColor(R.color.theme_font));
        } else {
            mEmptyTv.setText(getString(R.string.ask_none));
            mEmptyTv.setTextColor(getResources().getColor(R.color.text_808080));
        }
        ((ToolBarActivity) requireActivity()).refreshToolbar();
    }

    private void loadConcern() {
        // Requests the user's concern games on the io scheduler, applies the region filter and
        // then ApkActiveUtils.filterMapper in that order, and delivers the result on the main
        // thread.
        RetrofitManager.getInstance(requireContext())
                .getApi()
                .getConcern(UserManager.getInstance().getUserId())
                .map(RegionSettingHelper.filterGame)
                .map(ApkActiveUtils.filterMapper)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Response<List<GameEntity>>() {
                    @Override
                    public void onResponse(List<GameEntity> concernGames) {
                        showRecommendations(concernGames);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request still builds recommendations, only from an empty
                        // concern list, so the empty screen still gets its grid.
                        showRecommendations(new ArrayList<>());
                    }
                });
    }

    private void showRecommendations(List<GameEntity> concernGames) {
        // The response can arrive after the fragment is detached; returning here keeps it from
        // touching the views and context of a detached fragment.
        if (!isAdded()) {
            return;
        }

        // Both loadDone variants show the title and grid in the same way; the result object is not
        // used.
        recommendAdapter = new MyConcernRecommendAdapter(getContext(), new OnRequestCallBackListener() {
            @Override
            public void loadDone() {
                mConcernTitleRl.setVisibility(View.VISIBLE);
                mRecommendRv.setVisibility(View.VISIBLE);
                int itemCount = recommendAdapter.getItemCount();
                mRecommendRv.setAdapter(recommendAdapter);
                // The column count is the item count capped at 4, e.g. 3 items give 3 columns and
                // 7 items give 4.
                mRecommendRv.setLayoutManager(new GridLayoutManager(ConcernFragment.this.getContext(), itemCount > 4 ? 4 : itemCount));
                recommendAdapter.notifyDataSetChanged();
            }

            @Override
            public void loadDone(Object result) {
                mConcernTitleRl.setVisibility(View.VISIBLE);
                mRecommendRv.setVisibility(View.VISIBLE);
                int itemCount = recommendAdapter.getItemCount();
                mRecommendRv.setAdapter(recommendAdapter);
                mRecommendRv.setLayoutManager(new GridLayoutManager(ConcernFragment.this.getContext(), itemCount > 4 ? 4 : itemCount));
                recommendAdapter.notifyDataSetChanged();
            }

            @Override
            public void loadEmpty() {
                // With nothing to recommend it falls back to a refresh, which rebuilds the feed
                // adapter after the refresh delay.
                ConcernFragment.this.onRefresh();
            }

            // An error leaves the recommendation title and grid hidden.
            @Override
            public void loadError() {
            }
        }, concernGames, entrance);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A value of -1 means no row is waiting for a result; onListClick sets the position before
        // starting a detail screen and the branches below reset it.
        if (concernAdapter.getSkipPosition() == -1) {
            return;
        }

        if (requestCode == 3) {      // 标记 资讯 页的礼包为已领取
            if (resultCode == Activity.RESULT_OK) {
                // The returned record is appended to the clicked entry's user list, creating the
                // MeEntity, the list, or both when they are missing.
                UserDataLibaoEntity receiveEntity = data.getParcelableExtra("UserDataLibaoEntity");

                ConcernEntity concernEntity = concernAdapter.getSkipEntity();
                if (concernEntity != null) {
                    MeEntity me = concernEntity.getMe();
                    if (me == null) {

                        me = new MeEntity();
                        ArrayList<UserDataLibaoEntity> list = new ArrayList<UserDataLibaoEntity>();
                        list.add(receiveEntity);
                        me.setUserDataLibaoList(list);
                        concernEntity.setMe(me);

                    } else if (me.getUserDataLibaoList() == null) {

                        ArrayList<UserDataLibaoEntity> list = new ArrayList<UserDataLibaoEntity>();
                        list.add(receiveEntity);
                        me.setUserDataLibaoList(list);
                        concernEntity.setMe(me);

                    } else {
                        me.getUserDataLibaoList().add(receiveEntity);
                    }

                }

                // Redraws only the clicked row and clears the skip position so a later result does
                // not touch it again.
                concernAdapter.notifyItemChanged(concernAdapter.getSkipPosition());
                concernAdapter.setSkipPosition(-1);
            }
        } else if (requestCode == 4) {    // 刷新从详情页返回的条目
            // Request 4 comes from the comment, web and news detail screens, and the row is
            // redrawn whatever the result code.
            concernAdapter.notifyItemChanged(concernAdapter.getSkipPosition());
            concernAdapter.setSkipPosition(-1);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBNetworkState event) {
        // Only reconnection is handled: a full-screen error triggers a full reload, while an error
        // inside the list clears the flag, redraws the last row and loads the next page.
        if (event.isNetworkConnected()) {
            if (noConnectionLayout.getVisibility() == View.VISIBLE) {
                reconnection();
            } else if (concernAdapter.isNetworkError()) {
                concernAdapter.setNetworkError(false);
                concernAdapter.notifyItemChanged(concernAdapter.getItemCount() - 1);
                concernAdapter.loadMore();
            }
        }
    }

    /**
     * Bound to clicks on the no-connection layout by ConcernFragment_ViewBinding, and also called
     * when the network comes back.
     */
    @OnClick
    public void reconnection() {
        reloadData();
    }

    private void reloadData() {
        // Shows the loading state over a visible list and posts initAdapterTask instead of running
        // it inline.
        refreshLayout.setRefreshing(true);
        recyclerView.setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
        noConnectionLayout.setVisibility(View.GONE);
        postRunnable(initAdapterTask);
    }

    /**
     * Shared by reloads, login and pull to refresh, each of which restarts the feed by attaching a
     * brand-new ConcernAdapter.
     */
    Runnable initAdapterTask = new Runnable() {
        @Override
        public void run() {
            concernAdapter = new ConcernAdapter(getContext(), ConcernFragment.this, ConcernFragment.this);
            recyclerView.setAdapter(concernAdapter);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_info_concern;
    }

    @OnClick
    @Override
    public void onClick(View v) {
        // Bound to the recommendation title by the view binding; it hides or shows the grid
        // through the root Concern_LinearLayout, based on the grid's current visibility.
        int id = v.getId();
        if (id == R.id.concern_rl_title) {
            if (mRecommendRv.getVisibility() == View.VISIBLE) {
                ((Concern_LinearLayout) rootView).hideRecyclerView();
            } else {
                ((Concern_LinearLayout) rootView).showRecyclerView();
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBConcernChanged eb) {
        // When the fragment is not resumed the feed reloads at once; when it is showing with no
        // items, the empty text becomes a tap-to-refresh prompt whose listener replaces the
        // login-hint one.
        if (!isResumed()) {
            reloadData();
        } else if (concernAdapter.getItemCount() == 0) {
            mEmptyTv.setText("点击刷新");
            mEmptyTv.setTextColor(getResources().getColor(R.color.theme_font));
            mEmptyTv.setOnClickListener(this::onRetryClick);
        }
        // 推荐列表只在关注列表为空时创建
        if (recommendAdapter != null) {
            // Removes the changed game from the recommendation grid by id.
            recommendAdapter.removeGameById(eb.getGameId());
        }
    }

    private void onRetryClick(View v) {
        reloadData();
        // The retry listener is removed after one use, so the text stops acting as a retry button
        // once the reload starts.
        mEmptyTv.setOnClickListener(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBReuse eb) {
        // Only a login_tag event is handled; it leaves the empty state, turns pull to refresh back
        // on and rebuilds the adapter like reloadData, without touching the no-connection layout.
        if (eb.getType().equals("login_tag")) {
            emptyLayout.setVisibility(View.GONE);
            refreshLayout.setEnabled(true);
            refreshLayout.setRefreshing(true);
            recyclerView.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.VISIBLE);
            postRunnable(initAdapterTask);
        }
    }

    @Override
    public void onListClick(View v, int pos, Object entity) {
        super.onListClick(v, pos, entity);
        ConcernEntity concernEntity = (ConcernEntity) entity;
        // The entrance records the clicked position, e.g. pos 2 puts [2] into the string passed to
        // the next screen.
        String entrance = StringUtils.buildString("(资讯:关注[" + pos + "])");

        int id = v.getId();
        if (id == R.id.news_digest_comment) {
            // Stores the position so that request 4 redraws this row on return.
            concernAdapter.setSkipPosition(pos);
            startActivityForResult(MessageDetailActivity.createConcernIntent(getContext(), concernEntity, entrance), 4);
        } else if (id == R.id.news_digest_share) {
            // Uses a picture card when the entry has at least one image, and otherwise a text card
            // built from the brief, or from the content when the brief is null; no skip position
            // is stored for sharing.
            if (concernEntity.getImg() != null && concernEntity.getImg().size() > 0) {
                ShareCardPicActivity.launch(getContext(), concernEntity, entrance);
            } else {
                String text = concernEntity.getBrief() != null ? concernEntity.getBrief() : concernEntity.getContent();
                startActivity(ShareCardActivity.buildIntent(getContext(), concernEntity, text));
            }

        } else {
            concernAdapter.setSkipPosition(pos);

            // For libao entries the detail screen gets a LibaoEntity built from the status in the
            // adapter's list with the same id; if several match, the last one wins, and if none
            // match, null is passed.
            if ("libao".equals(concernEntity.getType())) {
                LibaoEntity libaoEntity = null;

                for (LibaoStatusEntity libaoStatusEntity : concernAdapter.getLibaoStatusList()) {
                    if (concernEntity.getId().equals(libaoStatusEntity.getId())) {

                        libaoEntity = LibaoEntity.Companion.createLibaoEntity(concernEntity, libaoStatusEntity);
                    }
                }

                startActivityForResult(LibaoDetailActivity.createIntentWithEntity(getContext(),
                        libaoEntity, entrance), 3);
            } else {
                // Other entries log the click and pass through onNewsClicked; an entry with a link
                // opens the web screen, otherwise the news detail by id, and both use request 4.
                DataCollectionUtils.uploadClick(getContext(), "列表", "资讯-关注", concernEntity.getTitle());

                concernAdapter.onNewsClicked(concernEntity, pos);
                if (concernEntity.getLink() != null) {
                    startActivityForResult(WebActivity.newConcernIntent(getContext(), concernEntity, entrance),
                            4);
                } else {
                    startActivityForResult(NewsDetailActivity.createIntent(getContext(), concernEntity.getId(), entrance),
                            4);
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // Replaces the adapter after one second, and the spinner stays until loadDone, loadError
        // or loadEmpty clears it.
        postRunnableDelayed(initAdapterTask, 1000);
    }


}
