/*
 * Shows the list of game updates in a RecyclerView and keeps its rows in step with download
 * activity. A view model supplies the update list, which is passed straight to the adapter. The
 * adapter also receives the loading view, the empty-state view, and the package name and entrance
 * taken from the host activity's intent. Download status and platform change events from the event
 * bus are handled on the main thread and only redraw rows; they never replace the list.
 */
package com.gh.gamecenter.download;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gh.base.fragment.BaseFragment;
import com.gh.common.exposure.ExposureListener;
import com.gh.gamecenter.MainActivity;
import com.gh.gamecenter.eventbus.EBDownloadStatus;
import com.gh.gamecenter.eventbus.EBReuse;
import com.gh.gamecenter.packagehelper.PackageViewModel;
import com.steam.app.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GameUpdateFragment extends BaseFragment {

    @BindView(R.id.gameupdate_rv)
    RecyclerView mGameUpdateRv;
    @BindView(R.id.gameupdate_no_data_hint_tv)
    TextView mNoDataHintTv;
    @BindView(R.id.gameupdate_no_data_hint_btn)
    TextView mNoDataHintBtn;
    @BindView(R.id.gameupdate_loading)
    LinearLayout mGameUpdateLoading;
    @BindView(R.id.gameupdate_no_data_skip)
    LinearLayout mGameUpdateNoDataSkip;
    /**
     * Created in initView. showUpdates and both event handlers read it, but only the
     * platform-change handler checks it for null.
     */
    private GameUpdateFragmentAdapter adapter;
    private ExposureListener exposureListener;
    private PackageViewModel packageViewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        packageViewModel = ViewModelProviders.of(this, new PackageViewModel.Factory()).get(PackageViewModel.class);
        // The observer is tied to the fragment's lifecycle, not the view's, and showUpdates
        // dereferences adapter, which is first assigned in initView.
        packageViewModel.getUpdateList().observe(this, updates -> {
            showUpdates(updates);
        });
    }

    /**
     * A null list is swapped for an empty one, so the adapter always gets a list; for example, no
     * update data yet yields zero rows rather than a null list.
     */
    private void showUpdates(List updates) {
        if (updates == null) {
            updates = new ArrayList<>();
        }
        adapter.setPackageList(updates);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gameupdate;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        Intent intent = getActivity().getIntent();
        String pkgName = intent.getStringExtra("packageName");
        String entrance = intent.getStringExtra("entrance");

        // Starts hidden. The same view is handed to the adapter below.
        mGameUpdateNoDataSkip.setVisibility(View.GONE);
        mNoDataHintTv.setText("暂无更新");
        mNoDataHintBtn.setText("去首页看看");
        mNoDataHintBtn.setOnClickListener(this::goToHome);
        // Tells RecyclerView that changes to the list's content do not change the RecyclerView's
        // own size, so it can skip a full relayout on item changes.
        mGameUpdateRv.setHasFixedSize(true);
        mGameUpdateRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new GameUpdateFragmentAdapter(getActivity(), mGameUpdateLoading, mGameUpdateNoDataSkip, pkgName, entrance);
        mGameUpdateRv.setAdapter(adapter);
        // Built with both this fragment and the adapter, then attached as a scroll listener so it
        // follows scrolling through the list.
        exposureListener = new ExposureListener(this, adapter);
        mGameUpdateRv.addOnScrollListener(exposureListener);

    }

    private void goToHome(View view) {
        MainActivity.launchWithPage(getActivity(), 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBDownloadStatus status) {
        // Only the delete, download and done statuses cause a redraw; any other status is ignored.
        if ("delete".equals(status.getStatus())
                || "download".equals(status.getStatus())
                || "done".equals(status.getStatus())) {
            // positions of the items showing this package
            ArrayList<Integer> positions = adapter.getPositionMap().get(status
                    .getPackageName());
            // A package with no entry in the position map causes no redraw at all, not even of row
            // 0.
            if (positions != null) {
                for (int i : positions) {
                    mGameUpdateRv.getAdapter().notifyItemChanged(i);
                }
                // Row 0 is redrawn as well whenever any row of the package is. For example,
                // positions [3, 5] redraw rows 3, 5 and then 0.
                mGameUpdateRv.getAdapter().notifyItemChanged(0);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBReuse eventBusBean) {
        if ("PlatformChanged".equals(eventBusBean.getType())) {
            // Skips the refresh while the adapter has not been created yet.
            if (adapter != null) {
                // Redraws every row from 0 through itemCount - 1 without changing the underlying
                // data.
                adapter.notifyItemRangeChanged(0, adapter.getItemCount());
            }
        }
    }
}
