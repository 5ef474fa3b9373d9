/*
 * Shows the followed-games screen: a three-column grid fed by MyConcernAdapter, a no-data view and
 * a no-connection view. The fragment is the adapter's OnRequestCallBackListener, so load results
 * choose which of these views is visible. A null result counts as signed out and shows a tappable
 * login hint. EventBus handlers on the main thread reload the list when a single game becomes
 * followed and isn't already listed, and build a new adapter after login.
 */
package com.fenrovio.assistant.fragment.myconcern;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gh.base.OnRequestCallBackListener;
import com.gh.common.util.CheckLoginUtils;
import com.gh.common.view.Concern_LinearLayout;
import com.gh.gamecenter.entity.GameEntity;
import com.gh.gamecenter.eventbus.EBConcernChanged;
import com.gh.gamecenter.eventbus.EBReuse;
import com.gh.gamecenter.normal.NormalFragment;
import com.steam.app.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyConcernFragment extends NormalFragment implements View.OnClickListener, OnRequestCallBackListener {

    // View Component
    @BindView(R.id.concern_rv_show)
    RecyclerView mConcernRv;
    @BindView(R.id.reuse_none_data)
    LinearLayout mNoneData;
    @BindView(R.id.reuse_tv_none_data)
    TextView mNoDataTv;
    @BindView(R.id.reuse_no_connection)
    LinearLayout mNoConn;

    private MyConcernAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mConcernRv.setHasFixedSize(true);
        mConcernRv.setLayoutManager(new GridLayoutManager(getContext(), 3));
        // Building the adapter starts the load at once, so the callbacks below can fire as soon as
        // the response arrives.
        adapter = new MyConcernAdapter(getActivity(), this, entrance);
        mConcernRv.setAdapter(adapter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setToolbarTitle("我的关注");
    }

    @Override
    public void loadDone() {
        // Collapses the root layout without animation only when rows exist; the cast requires
        // rootView to be a Concern_LinearLayout.
        if (adapter != null && adapter.getItemCount() > 0 ) {
            ((Concern_LinearLayout) rootView).hideRecyclerViewNoAnimation();
        }

    }

    @Override
    public void loadDone(Object t) {
        mNoConn.setVisibility(View.GONE);
        mNoneData.setVisibility(View.GONE);
        // null means no access token, so the login hint is shown in theme color; onClick compares
        // against that same text.
        if(t == null){
            mNoneData.setVisibility(View.VISIBLE);
            mConcernRv.setVisibility(RecyclerView.GONE);
            mNoDataTv.setText(R.string.login_hint);
            mNoDataTv.setTextColor(ContextCompat.getColor(getContext(), R.color.theme));
        } else {
            mConcernRv.setVisibility(RecyclerView.VISIBLE);
        }

    }

    @Override
    public void loadError() {
        mNoConn.setVisibility(View.VISIBLE);
        mNoneData.setVisibility(View.GONE);
    }

    @Override
    public void loadEmpty() {
        // Checks the adapter's list so the empty view appears only when no games are held.
        if (adapter.getEntities() == null || adapter.getEntities().isEmpty()) {
            mNoneData.setVisibility(View.VISIBLE);
            mConcernRv.setVisibility(RecyclerView.GONE);
            mNoDataTv.setText(R.string.game_empty);
            mNoDataTv.setTextColor(ContextCompat.getColor(getContext(), R.color.text_808080));
        }
    }

    @Override
    @OnClick
    public void onClick(View v) {
        // Only the no-data text reacts, and only while it shows the login hint; the empty-list
        // message is another string, so tapping it does nothing.
        if (v.getId() == R.id.reuse_tv_none_data && getString(R.string.login_hint).equals(mNoDataTv.getText().toString())) {
            CheckLoginUtils.checkLogin(getContext(), "我的关注-请先登录", null);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_concern;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBConcernChanged event) {
        // Only single-game new follows matter; unfollows change nothing here. The list reloads
        // only when the game id is not already in it.
        if (!event.isSingle()) {
            return;
        }
        boolean contain = false;
        if (event.isConcern()) {
            for (GameEntity entity : adapter.getEntities()) {
                if (entity.getId().equals(event.getGameId())) {
                    contain = true;
                    break;
                }
            }
            if (!contain) {
                adapter.loadConcerns();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBReuse event) {
        if (event.getType().equals("login_tag")) {
            // A new adapter is built instead of reloading the old one, and its constructor starts
            // a fresh load with the new login.
            adapter = new MyConcernAdapter(getActivity(), this, entrance);
            mConcernRv.setAdapter(adapter);
            mConcernRv.setVisibility(RecyclerView.VISIBLE);
        }
    }
}
