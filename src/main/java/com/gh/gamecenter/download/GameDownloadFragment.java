/*
 * Shows the download manager list and keeps it in step with DownloadManager while the screen is
 * visible. The adapter holds a finished list and a downloading list, drawn as two sections, each
 * under a header row. dataWatcher receives entity updates between onResume and onPause and edits
 * these lists in place with row-level notify calls, or reloads everything when the layout changes
 * too much. EventBus events remove installed entries, mark pending items or reset ignored urls, a
 * scroll listener drives a sticky header over the list, and the start-all label pauses or resumes
 * every downloading entry through delayed messages to DownloadManager.
 */
package com.gh.gamecenter.download;

import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gh.base.fragment.BaseFragment;
import com.gh.common.util.DialogUtils;
import com.gh.common.util.ExtensionsKt;
import com.gh.common.util.NetworkUtils;
import com.gh.common.util.PackageUtils;
import com.gh.common.view.RecyclerViewExtended;
import com.gh.common.xapk.XapkUnzipStatus;
import com.gh.download.DownloadManager;
import com.gh.gamecenter.MainActivity;
import com.gh.gamecenter.eventbus.EBDownloadChanged;
import com.gh.gamecenter.eventbus.EBMiPush;
import com.gh.gamecenter.eventbus.EBPackage;
import com.gh.gamecenter.eventbus.EBUISwitch;
import com.fenrovio.assistant.HaloApp;
import com.fenvifen.download.DataWatcher;
import com.fenvifen.download.DownloadEntity;
import com.fenvifen.download.DownloadStatus;
import com.steam.app.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 下载管理器
 */
public class GameDownloadFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.downloadmanager_rv_show)
    RecyclerViewExtended mDownloadmanagerRv;
    @BindView(R.id.downloadmanager_tv_allstart)
    TextView mDownloadmanagerAllstartTv;
    @BindView(R.id.reuse_nodata_skip)
    LinearLayout mNoDataSkip;
    @BindView(R.id.downloadmanager_head_container)
    LinearLayout mDownloadmanagerHeadRl;
    @BindView(R.id.downloadmanager_tv_task)
    TextView mDownloadmanagerTaskTv;
    @BindView(R.id.reuse_nodata_skip_tv_hint)
    TextView mNoDataSkipHintTv;
    @BindView(R.id.reuse_nodata_skip_tv_btn)
    TextView mNoDataSkipBtn;

    /**
     * Url taken from the launching intent; onResume scrolls to the matching entry, and the first
     * touch on the list clears it.
     */
    private String pendingUrl;
    /**
     * Makes the scroll to pendingUrl happen on the first resume only, not on every return to the
     * screen.
     */
    private boolean scrolledToPending;

    /**
     * Layout params of the sticky header, reused by the scroll listener to shift its top margin.
     */
    RelativeLayout.LayoutParams headLayoutParams;
    GameDownloadFragmentAdapter adapter;


    @Override
    protected int getLayoutId() {
        return R.layout.downloadmanager;
    }

    /**
     * Registered in onResume and removed in onPause, so updates only touch the adapter while the
     * fragment is visible. Row positions assume the finished section comes first: its header at
     * row 0, finished item i at row i + 1, then the downloading header at headerCount() and
     * downloading item i at headerCount() + i + 1.
     */
    private DataWatcher dataWatcher = new DataWatcher() {

        @Override
        public void onDataChanged(final DownloadEntity entity) {
            Integer index = adapter.findPosition(entity.getUrl());
            String extra = (String) entity.getMeta().get("unzip_status");
            // While an entry is being unzipped, only its finished row is refreshed and all other
            // handling is skipped; for example, index 2 redraws row 3.
            if (index != null && XapkUnzipStatus.UNZIPPING.name().equals(extra)) {
                adapter.finishedList().set(index, entity);
                adapter.notifyItemChanged(index + 1);
                return;
            }
            // A finished download that needs a rebuild reloads both lists, then the empty view and
            // the posted count follow the new total; for example, 0 downloading plus 0 finished
            // shows the empty view.
            if (entity.getStatus().equals(DownloadStatus.done) && ExtensionsKt.shouldRefreshList(entity)) {
                adapter.reloadData();
                adapter.notifyDataSetChanged();
                int sizes = adapter.downloadingList().size() + adapter.finishedList().size();
                mNoDataSkip.setVisibility(sizes > 0 ? View.GONE : View.VISIBLE);
                EventBus.getDefault().post(new EBDownloadChanged("download",
                        View.GONE, sizes));
            }
            // These states can change the start-all label in the header, so the downloading header
            // row is redrawn.
            if (entity.getStatus().equals(DownloadStatus.downloading) ||
                    entity.getStatus().equals(DownloadStatus.pause) || entity.getStatus().equals(DownloadStatus.waiting)) {
                adapter.notifyItemChanged(adapter.headerCount());
            }
            if (index != null) {
                // Entries the adapter has marked "pause" are left untouched by the rest of this
                // branch.
                if (!"pause".equals(adapter.statusMap().get(entity.getUrl()))) {
                    if (entity.getStatus().equals(DownloadStatus.done)) {
                        // An entry still in the downloading list is moved to the finished section;
                        // otherwise its existing row is only redrawn.
                        boolean exist = false;
                        for (DownloadEntity e : adapter.downloadingList()) {
                            if (e.getUrl().equals(entity.getUrl())) {
                                exist = true;
                                break;
                            }
                        }
                        if (exist) {
                            // When it is the last downloading item, both the downloading header
                            // and the item row disappear, hence a range of two rows starting at
                            // the header.
                            if (adapter.downloadingList().size() == 1) {
                                Integer removeItemIndex = adapter.findPosition(entity.getUrl());
                                if (removeItemIndex != null) {
                                    adapter.downloadingList().remove(removeItemIndex.intValue());
                                    adapter.updateItems();
                                    adapter.notifyItemRangeRemoved(adapter.headerCount(), 2);
                                }
                            } else {
                                Integer removeItemIndex = adapter.findPosition(entity.getUrl());
                                if (removeItemIndex != null) {
                                    adapter.downloadingList().remove(removeItemIndex.intValue());
                                    adapter.updateItems();
                                    // Removes the item row at headerCount() + index + 1, then
                                    // redraws the first downloading row.
                                    adapter.notifyItemRemoved(adapter.headerCount() + removeItemIndex + 1);
                                    adapter.notifyItemChanged(adapter.headerCount() + 1);
                                }
                            }
                            // An empty finished section gains its header and the new item
                            // together, so two rows are inserted at 0; otherwise only row 1, just
                            // below the existing header, is new.
                            if (adapter.finishedList().isEmpty()) {
                                adapter.finishedList().add(0, entity);
                                adapter.updateItems();
                                adapter.notifyItemRangeInserted(0, 2);
                            } else {
                                adapter.finishedList().add(0, entity);
                                adapter.updateItems();
                                adapter.notifyItemInserted(1);
                            }
                        } else {
                            Integer listIndex = adapter.findPosition(entity.getUrl());
                            if (listIndex != null) {
                                adapter.notifyItemChanged(listIndex + 1);
                            }
                        }
                        // Records which download produced this package so that a later install
                        // event, handled in the EBPackage handler, can find the entry by package
                        // name.
                        adapter.packageIdMap().put(PackageUtils.getPackageNameByPath(HaloApp.getInstance().getApplication(), entity.getPath()),
                                entity.getUrl());
                        DownloadManager.getInstance(HaloApp.getInstance().getApplication()).onDownloadDone();
                    } else if (DownloadStatus.cancel.equals(entity.getStatus())) {
                        adapter.reloadData();
                        adapter.notifyDataSetChanged();
                        int size = adapter.downloadingList().size() + adapter.finishedList().size();
                        if (size == 0) {
                            EventBus.getDefault().post(new EBDownloadChanged("download",
                                    View.GONE, size));
                            if (mNoDataSkip.getVisibility() == View.GONE) {
                                mNoDataSkip.setVisibility(View.VISIBLE);
                            }
                        } else {
                            EventBus.getDefault().post(new EBDownloadChanged("download",
                                    View.VISIBLE, adapter.downloadingList().size()));
                        }

                    } else {
                        // Any other status replaces the stored entity in place; the size check
                        // skips an index that lies beyond the downloading list.
                        Integer listIndex = adapter.findPosition(entity.getUrl());
                        if (listIndex != null && adapter.downloadingList().size() > listIndex) {
                            adapter.downloadingList().set(listIndex, entity);
                            adapter.notifyItemChanged(adapter.headerCount() + listIndex + 1);
                        }
                    }

                    // A network error also redraws the downloading header row.
                    if (entity.getStatus() == DownloadStatus.neterror) {
                        adapter.notifyItemChanged(adapter.headerCount());
                    }
                }
            } else {
                // Urls in the adapter's ignored set are not re-added; the EBUISwitch handler
                // empties this set.
                if (adapter.ignoredIds().contains(entity.getUrl())) {
                    return;
                }
                DownloadStatus status = entity.getStatus();
                // An unknown url that starts downloading, waiting or subscribing is inserted at
                // the top of the downloading section, unless it is to be hidden or is a broken
                // download.
                if (status.equals(DownloadStatus.downloading) || status.equals(DownloadStatus.waiting) || status.equals(DownloadStatus.subscribe)) {
                    if (ExtensionsKt.shouldHideFromList(entity)) {
                        return;
                    }
                    if (ExtensionsKt.isBrokenDownload(entity)) {
                        return;
                    }
                    // With an empty section, the header and the item are inserted as two rows at
                    // headerCount(); otherwise the item goes to row headerCount() + 1 and the
                    // header is redrawn for the new count.
                    if (adapter.downloadingList().isEmpty()) {
                        adapter.downloadingList().add(0, entity);
                        adapter.updateItems();
                        adapter.notifyItemRangeInserted(adapter.headerCount(), 2);
                        if (mNoDataSkip.getVisibility() == View.VISIBLE) {
                            mNoDataSkip.setVisibility(View.GONE);
                        }
                        EventBus.getDefault().post(new EBDownloadChanged("download",
                                View.VISIBLE, adapter.downloadingList().size()));
                    } else {
                        adapter.downloadingList().add(0, entity);
                        adapter.updateItems();
                        adapter.notifyItemInserted(adapter.headerCount() + 1);
                        adapter.notifyItemChanged(adapter.headerCount());
                        EventBus.getDefault().post(new EBDownloadChanged("download",
                                View.VISIBLE, adapter.downloadingList().size()));
                    }
                }
            }
        }
    };

    @Override
    protected void initView(View root) {
        super.initView(root);

        // "path" is handed to the adapter as a pending mark at the end of this method; "url" is
        // the entry to scroll to on resume.
        String path = getActivity().getIntent().getStringExtra("path");
        pendingUrl = getActivity().getIntent().getStringExtra("url");
        scrolledToPending = false;

        headLayoutParams = (RelativeLayout.LayoutParams) mDownloadmanagerHeadRl.getLayoutParams();

        mNoDataSkip.setVisibility(View.GONE);
        mNoDataSkipHintTv.setText("暂无下载");
        mNoDataSkipBtn.setText("去首页看看");
        mNoDataSkipBtn.setOnClickListener(this::goToMain);

        mDownloadmanagerRv.setHasFixedSize(true);
        adapter = new GameDownloadFragmentAdapter(getActivity(), mNoDataSkip, pendingUrl);
        mDownloadmanagerRv.setAdapter(adapter);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mDownloadmanagerRv.setLayoutManager(layoutManager);
        ((DefaultItemAnimator) mDownloadmanagerRv.getItemAnimator()).setSupportsChangeAnimations(false);
        // Keeps a header view above the list that shows the title of whichever section is at the
        // top.
        mDownloadmanagerRv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // With finished items present, rows 0 to the finished size belong to that section.
                // For example, with 3 finished, a first visible row of 2 shows the finished title
                // and hides start-all, while row 4 or later shows the downloading title. With no
                // finished items, any visible row means the downloading title.
                int currentPos = layoutManager.findFirstVisibleItemPosition();
                if (adapter.finishedList().isEmpty()) {
                    if (currentPos >= 0) {
                        mDownloadmanagerHeadRl.setVisibility(View.VISIBLE);
                        mDownloadmanagerTaskTv.setText(R.string.downloading);
                        mDownloadmanagerAllstartTv.setVisibility(View.VISIBLE);
                    } else {
                        mDownloadmanagerHeadRl.setVisibility(View.GONE);
                    }
                } else {
                    if (currentPos >= 0 && currentPos <= adapter.finishedList().size()) { //仅展示已完成的情况
                        mDownloadmanagerHeadRl.setVisibility(View.VISIBLE);
                        mDownloadmanagerTaskTv.setText("已完成");
                        mDownloadmanagerAllstartTv.setVisibility(View.GONE);
                    } else if (currentPos >= adapter.finishedList().size() + 1) { //展示下载中的情况
                        mDownloadmanagerHeadRl.setVisibility(View.VISIBLE);
                        mDownloadmanagerTaskTv.setText(R.string.downloading);
                        mDownloadmanagerAllstartTv.setVisibility(View.VISIBLE);
                    } else {
                        mDownloadmanagerHeadRl.setVisibility(View.GONE);
                    }
                }

                // When the last finished row is at the top, its bottom edge pushes the sticky
                // header up: a bottom of 30 px with a 48 px header gives a top margin of -18, so
                // the header slides away as the next section arrives. Any other position resets
                // the margin to 0.
                if (adapter.finishedList().size() != 0 && currentPos == adapter.finishedList().size()) {
                    int stickyViewTopY = layoutManager.findViewByPosition(currentPos).getBottom();
                    if (stickyViewTopY <= mDownloadmanagerHeadRl.getHeight()) {
                        headLayoutParams.topMargin = stickyViewTopY - mDownloadmanagerHeadRl.getHeight();
                        mDownloadmanagerHeadRl.setLayoutParams(headLayoutParams);
                    } else {
                        headLayoutParams.topMargin = 0;
                        mDownloadmanagerHeadRl.setLayoutParams(headLayoutParams);
                    }
                } else {
                    headLayoutParams.topMargin = 0;
                    mDownloadmanagerHeadRl.setLayoutParams(headLayoutParams);
                }
            }
        });

        // The first ACTION_DOWN on the list drops the pending url and clears the adapter's pending
        // mark.
        mDownloadmanagerRv.setOnDispatchTouchListener(this::clearPendingOnTouch);
        if (path != null) {
            adapter.markPending(path);
        }
    }

    private void goToMain(View view) {
        MainActivity.launchWithPage(getActivity(), 0);
    }

    private void clearPendingOnTouch(View view, MotionEvent ev) {
        if (pendingUrl != null && ev.getAction() == MotionEvent.ACTION_DOWN) {
            pendingUrl = null;
            adapter.clearPending(null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The lists are reloaded before the observer is added, because updates sent while paused
        // were not received.
        adapter.reloadData();
        DownloadManager.getInstance(getActivity()).addObserver(dataWatcher);
        adapter.notifyDataSetChanged();
        if (adapter.downloadingList().isEmpty() && adapter.finishedList().isEmpty()) {
            mNoDataSkip.setVisibility(View.VISIBLE);
        } else {
            mNoDataSkip.setVisibility(View.GONE);
        }
        // Finished item i sits at row i + 1 and downloading item i at headerCount() + i + 1; the
        // first match wins, and scrolledToPending keeps later resumes from scrolling again.
        if (pendingUrl != null && !scrolledToPending) {

            for (int i = 0; i < adapter.finishedList().size(); i++) {
                DownloadEntity item = adapter.finishedList().get(i);
                if (item.getUrl().equals(pendingUrl)) {

                    mDownloadmanagerRv.scrollToPosition(i + 1);
                    scrolledToPending = true;
                    return;
                }
            }

            for (int i = 0; i < adapter.downloadingList().size(); i++) {
                DownloadEntity item = adapter.downloadingList().get(i);
                if (item.getUrl().equals(pendingUrl)) {

                    mDownloadmanagerRv.scrollToPosition(adapter.headerCount() + i + 1);
                    scrolledToPending = true;
                    return;
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Matches addObserver in onResume, so no updates reach the adapter while the screen is not
        // visible.
        DownloadManager.getInstance(getActivity()).removeObserver(dataWatcher);
    }

    @SuppressWarnings("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBMiPush event) {
        // Only "plugin_install" pushes mark their url as pending.
        if ("plugin_install".equals(event.getFrom())) {
            String url = (String) event.getObj();
            adapter.markPending(url);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBPackage event) {
        String packageName = event.getPackageName();
        String downloadId = adapter.findIdByPackage(packageName);
        if (downloadId != null) {
            Integer removeItemIndex = adapter.findPosition(downloadId);
            // Only install events ("安装") for a package recorded in the adapter remove its entry
            // from the finished section.
            if (removeItemIndex != null && "安装".equals(event.getType())) {
                // Removing the only row left empties the list, so the data set is redrawn, the
                // pending ids are cleared and the empty view is shown.
                if (adapter.downloadingList().isEmpty() && adapter.finishedList().size() == 1) {
                    adapter.finishedList().remove(removeItemIndex.intValue());
                    adapter.pendingIds().clear();
                    adapter.notifyDataSetChanged();
                    EventBus.getDefault().post(new EBDownloadChanged("download", View.GONE, 0));
                    if (mNoDataSkip.getVisibility() == View.GONE) {
                        mNoDataSkip.setVisibility(View.VISIBLE);
                    }
                } else if (adapter.finishedList().size() == 1) {
                    adapter.finishedList().remove(removeItemIndex.intValue());
                    adapter.updateItems();
                    adapter.notifyItemRangeRemoved(0, 2);
                    EventBus.getDefault().post(new EBDownloadChanged("download",
                            View.VISIBLE, adapter.downloadingList().size()));
                } else {
                    adapter.finishedList().remove(removeItemIndex.intValue());
                    adapter.updateItems();
                    adapter.notifyItemRemoved(removeItemIndex + 1);
                    EventBus.getDefault().post(new EBDownloadChanged("download",
                            View.VISIBLE, adapter.downloadingList().size()));
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBUISwitch event) {
        // Any tab other than the download tab of DownloadManagerActivity resets the ignored urls.
        if ("DownloadManagerActivity".equals(event.getFrom()) && event.getPosition() != DownloadFragment.INDEX_DOWNLOAD) {
            adapter.ignoredIds().clear();
        }
    }

    /**
     * The label text holds the state: "全部开始" starts every downloading entry, and any other text
     * pauses them all. On a network other than Wi-Fi, starting waits for the dialog's
     * confirmation.
     */
    @OnClick(R.id.downloadmanager_tv_allstart)
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.downloadmanager_tv_allstart) {
            TextView tv = (TextView) v;
            String text = tv.getText().toString();
            if ("全部开始".equals(text)) {
                if (NetworkUtils.isWifiConnected(getActivity())) {
                    startAll();
                } else {
                    DialogUtils.showNoWifiDialog(getActivity(), () -> startAllConfirmed());
                }
            } else {
                pauseAll();
            }
            // The downloading header row is redrawn so it shows the new state.
            adapter.notifyItemChanged(adapter.headerCount());
        }
    }

    private void startAllConfirmed() {
        startAll();
    }

    /**
     * For each downloading url, records a timestamp and sends DownloadManager a message with what
     * 292 after one second, then sets the label to "全部开始".
     */
    public void pauseAll() {
        for (DownloadEntity entity : adapter.downloadingList()) {
            DownloadManager.getInstance(getActivity()).putTimestamp(entity.getUrl(), System.currentTimeMillis());
            Message message = Message.obtain();
            message.what = 292;
            message.obj = entity.getUrl();
            DownloadManager.getInstance(getActivity()).sendMessageDelayed(message, 1000);
        }
        DownloadManager.getInstance(getContext()).onAllPaused();
        mDownloadmanagerAllstartTv.setText("全部开始");
        mDownloadmanagerAllstartTv.setTextColor(ContextCompat.getColor(getContext(), R.color.theme_font));
    }

    /**
     * Works like pauseAll but with what 291, and marks each url "downloading" in statusMap so
     * dataWatcher no longer skips it as paused.
     */
    private void startAll() {

        for (DownloadEntity entity : adapter.downloadingList()) {
            DownloadManager.getInstance(getActivity()).putTimestamp(entity.getUrl(), System.currentTimeMillis());
            Message message = Message.obtain();
            message.what = 291;
            message.obj = entity.getUrl();
            DownloadManager.getInstance(getActivity()).sendMessageDelayed(message, 1000);
            adapter.statusMap().put(entity.getUrl(),"downloading");
        }
        mDownloadmanagerAllstartTv.setText("全部暂停");
        mDownloadmanagerAllstartTv.setTextColor(ContextCompat.getColor(getContext(), R.color.text_999999));
    }
}
