/*
 * Hosts the subject detail list. It reads the community and column id from its arguments into the
 * view model, and passes the subject to the adapter when the subject load succeeds. A scroll
 * listener switches the toolbar title between a generic label and the subject title, depending on
 * how far the header has scrolled. Time on screen is measured from creation and reported when the
 * view is destroyed. Footer clicks retry failed loads.
 */
package com.gh.gamecenter.qa.subject;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.gh.common.TimeElapsedHelper;
import com.gh.common.util.DataUtils;
import com.gh.common.util.DisplayUtils;
import com.gh.common.view.VerticalItemDecoration;
import com.gh.gamecenter.baselist.ListAdapter;
import com.gh.gamecenter.baselist.ListFragment;
import com.gh.gamecenter.baselist.LoadType;
import com.gh.gamecenter.entity.CommunityEntity;
import com.gh.gamecenter.mvvm.Resource;
import com.gh.gamecenter.mvvm.Status;
import com.gh.gamecenter.qa.entity.AnswerEntity;
import com.gh.gamecenter.qa.entity.AskSubjectEntity;
import com.steam.app.R;

public class AskSubjectFragment extends ListFragment<AnswerEntity, AskSubjectViewModel> {

    /**
     * Created once in createAdapter and reused for subject updates and sync.
     */
    private AskSubjectAdapter adapter;
    private int scrollThreshold;
    private TimeElapsedHelper timeHelper;

    @BindView(R.id.reuse_tv_none_data)
    TextView mNoDataTv;

    @Override
    protected RecyclerView.ItemDecoration createItemDecoration() {
        return new VerticalItemDecoration(getContext(), 8f, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setToolbarTitle("问答专题");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            CommunityEntity communityData = args.getParcelable("communityData");
            String column_id = args.getString("column_id");
            viewModel.init(communityData, column_id);
        }

        mNoDataTv.setText(R.string.content_delete_hint);

        // 头部滚出此距离后标题栏显示专题标题
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // The threshold is 44% of the screen width plus 20 dp; on a screen 1080 px wide that is
        // 475 px plus 20 dp converted to pixels.
        scrollThreshold = (int) (metrics.widthPixels * 0.44) + DisplayUtils.dip2px(getContext(), 20);
        mListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Position 0 is the header. Once it is recycled off screen the view is null, and
                // the title keeps whatever was last set.
                View targetView = layoutManager.findViewByPosition(0);
                if (targetView == null) {
                    return;
                }
                // The negated top is how many pixels of the header lie above the list's top edge.
                final int recyclerTop = -targetView.getTop();
                if (recyclerTop > scrollThreshold && viewModel.getSubject() != null) {
                    setToolbarTitle(viewModel.getSubject().getTitle());
                } else {
                    setToolbarTitle("问答专题");
                }
            }
        });

        viewModel.getSubjectLiveData().observe(this, this::handleResource);

        timeHelper = new TimeElapsedHelper(this);
    }

    private void handleResource(Resource<AskSubjectEntity> res) {
        // Only successful loads reach the adapter; other states leave it unchanged.
        if (res != null && res.status == Status.SUCCESS) {
            adapter.setSubject(res.data);
        }
    }

    @Override
    public void onDestroyView() {
        // Tracked only when a subject was loaded. The community name and subject title are the
        // labels, and the seconds since onCreate are the duration.
        if (viewModel.getSubject() != null) {
            DataUtils.trackTimedEvent(getContext(), "问答专题", timeHelper.getElapsedSeconds(), new String[]{
                    viewModel.getCommunity().getName(),
                    viewModel.getSubject().getTitle()
            });
        }
        super.onDestroyView();
    }

    @Override
    protected ListAdapter createAdapter() {
        if (adapter == null) {
            // This screen's label is appended to the entrance, so the detail screens receive the
            // full path.
            adapter = new AskSubjectAdapter(getContext(), this, entrance + "+(问答专题)");
        }
        return adapter;
    }

    @Override
    protected void onLoadMoreHook() {
        viewModel.load(LoadType.NORMAL);
    }

    @Override
    public void onListClick(View view, int position, Object data) {
        // Only a footer click after a failed load retries; all other clicks are ignored.
        if (view.getId() == R.id.footerview_item && adapter.hasLoadFailed()) {
            viewModel.load(LoadType.RETRY);
        }
    }

    @Override
    protected boolean shouldLoadOnCreate() {
        // Opts out of the base list's load at creation.
        return false;
    }

    @Override
    protected boolean isSyncEnabled() {
        return true;
    }

    @Override
    protected RecyclerView.Adapter getSyncAdapter() {
        // Sync goes through the adapter, which maps list positions to entities in getSyncData.
        return adapter;
    }
}
