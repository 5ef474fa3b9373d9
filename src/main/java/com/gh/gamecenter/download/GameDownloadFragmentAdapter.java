/*
 * Builds the download manager list from DownloadManager's entities and drives pause, resume,
 * install, launch and delete from its rows. reloadData splits and sorts the entities and rebuilds
 * the package map through updateItems; the view-type and binding methods then map adapter
 * positions onto the two lists using headerCount(). Pause and resume never act directly:
 * postCommand records the request in the status map, which row and header texts read before the
 * entity status catches up, and queues a delayed message on DownloadManager. The lists and maps
 * are handed out live to the hosting fragment.
 */
package com.gh.gamecenter.download;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.common.util.DialogUtils;
import com.gh.common.util.ExtensionsKt;
import com.gh.common.util.ImageUtils;
import com.gh.common.util.MtaHelper;
import com.gh.common.util.NetworkUtils;
import com.gh.common.util.PackageInstaller;
import com.gh.common.util.PackageUtils;
import com.gh.common.util.SpeedUtils;
import com.gh.common.xapk.XapkUnzipStatus;
import com.gh.download.DownloadManager;
import com.gh.gamecenter.adapter.viewholder.DownloadHeadViewHolder;
import com.gh.gamecenter.eventbus.EBDownloadChanged;
import com.fenvifen.adapter.BaseRecyclerAdapter;
import com.fenvifen.download.DownloadEntity;
import com.fenvifen.download.DownloadStatus;
import com.steam.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

/**
 * Rows of the download manager: a "已完成" header over the finished downloads, then a "下载中"
 * header (with start-all / pause-all) over the unfinished ones. Either section with its header
 * is left out when it is empty, so headerCount() – the number of rows before the downloading
 * header – is 0 without finished downloads and finishedList().size() + 1 otherwise. Indexes
 * returned by findPosition are indexes inside finishedList() or downloadingList(), not adapter
 * positions.
 */
public class GameDownloadFragmentAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> {

    /**
     * Both header types use one holder class and one layout; only binding tells them apart.
     */
    private static final int TYPE_FINISHED_HEAD = 0;
    private static final int TYPE_FINISHED = 1;
    private static final int TYPE_DOWNLOADING_HEAD = 2;
    private static final int TYPE_DOWNLOADING = 3;

    // Same message codes as GameDownloadFragment: 291 resumes, 292 pauses a url after a second.
    private static final int MSG_RESUME = 291;
    private static final int MSG_PAUSE = 292;

    /**
     * Needed as an Activity for PackageInstaller.install and for finding the sticky header by id
     * among the activity's views.
     */
    private final Activity mActivity;
    /**
     * Empty-state view; delete shows it once both lists are empty.
     */
    private final LinearLayout mNoDataSkip;

    /**
     * Every position calculation depends on the sizes of these two lists, so they must only change
     * together with a notify.
     */
    private final List<DownloadEntity> mFinishedList = new ArrayList<>();
    private final List<DownloadEntity> mDownloadingList = new ArrayList<>();
    // url -> "pause" / "downloading" as last asked by the user
    private final Map<String, String> mStatusMap = new HashMap<>();
    // package name -> url of a finished download
    private final Map<String, String> mPackageIdMap = new HashMap<>();
    // urls deleted here; their late status events must not bring them back
    private final Set<String> mIgnoredIds = new HashSet<>();
    // urls of rows shown highlighted, e.g. the download a notification pointed at
    private final Set<String> mPendingIds = new HashSet<>();

    public GameDownloadFragmentAdapter(Activity activity, LinearLayout noDataSkip, @Nullable String pendingUrl) {
        super(activity);
        mActivity = activity;
        mNoDataSkip = noDataSkip;
        if (!TextUtils.isEmpty(pendingUrl)) {
            mPendingIds.add(pendingUrl);
        }
        // Loading in the constructor means the first layout pass already has rows, and a pending
        // url given here is highlighted on that pass.
        reloadData();
    }

    // region data

    /**
     * Reads all downloads from DownloadManager again: finished ones newest first, the others
     * most recently started first. Silent updates, broken records and urls deleted here are left
     * out.
     */
    public void reloadData() {
        mFinishedList.clear();
        mDownloadingList.clear();
        for (DownloadEntity entity : DownloadManager.getInstance(mContext).getAllDownloadEntities()) {
            // Ignored urls are skipped so that a download deleted here stays gone even while
            // DownloadManager still lists it.
            if (ExtensionsKt.shouldHideFromList(entity) || ExtensionsKt.isBrokenDownload(entity)
                    || mIgnoredIds.contains(entity.getUrl())) {
                continue;
            }
            if (entity.getStatus() == DownloadStatus.done) {
                mFinishedList.add(entity);
            } else {
                mDownloadingList.add(entity);
            }
        }
        // Long.compare(o2, o1) sorts in descending order: end times 100 and 200 come out as 200,
        // 100.
        Collections.sort(mFinishedList, (o1, o2) -> Long.compare(o2.getEndTime(), o1.getEndTime()));
        Collections.sort(mDownloadingList, (o1, o2) -> Long.compare(o2.getStartTime(), o1.getStartTime()));
        // No notify happens here; callers redraw the list themselves.
        updateItems();
    }

    /**
     * To be called after the lists were changed from outside: refreshes the package map of the
     * finished downloads.
     */
    public void updateItems() {
        mPackageIdMap.clear();
        for (DownloadEntity entity : mFinishedList) {
            String packageName = entity.getPackageName();
            // Without a stored package name, the name is read from the downloaded file; entries
            // that still have none get no map entry, so findIdByPackage returns null for them.
            if (TextUtils.isEmpty(packageName)) {
                packageName = PackageUtils.getPackageNameByPath(mContext, entity.getPath());
            }
            if (!TextUtils.isEmpty(packageName)) {
                // The list is newest first and put overwrites, so when two finished downloads
                // share a package the older one's url is kept.
                mPackageIdMap.put(packageName, entity.getUrl());
            }
        }
    }

    /**
     * These getters return the adapter's own collections, not copies; after changing a list, call
     * updateItems and a notify method.
     */
    public List<DownloadEntity> finishedList() {
        return mFinishedList;
    }

    public List<DownloadEntity> downloadingList() {
        return mDownloadingList;
    }

    public Map<String, String> statusMap() {
        return mStatusMap;
    }

    public Map<String, String> packageIdMap() {
        return mPackageIdMap;
    }

    public Set<String> ignoredIds() {
        return mIgnoredIds;
    }

    public Set<String> pendingIds() {
        return mPendingIds;
    }

    /**
     * Rows before the downloading header: the finished header and the finished rows.
     */
    public int headerCount() {
        // Example: 3 finished rows give 4 (the header plus 3); none gives 0, so the downloading
        // header moves to position 0.
        return mFinishedList.isEmpty() ? 0 : mFinishedList.size() + 1;
    }

    /**
     * Index of the url inside finishedList() or, failing that, downloadingList(); null when
     * neither holds it.
     */
    @Nullable
    public Integer findPosition(String url) {
        // Finished entries are searched first, and the returned index does not say which list
        // matched.
        for (int i = 0; i < mFinishedList.size(); i++) {
            if (mFinishedList.get(i).getUrl().equals(url)) {
                return i;
            }
        }
        for (int i = 0; i < mDownloadingList.size(); i++) {
            if (mDownloadingList.get(i).getUrl().equals(url)) {
                return i;
            }
        }
        return null;
    }

    /**
     * Url of the finished download of this package, or null.
     */
    @Nullable
    public String findIdByPackage(String packageName) {
        return mPackageIdMap.get(packageName);
    }

    /**
     * Highlights the row whose url or file path is [urlOrPath].
     */
    public void markPending(String urlOrPath) {
        if (TextUtils.isEmpty(urlOrPath)) {
            return;
        }
        String url = urlOrPath;
        // A file path is turned into its entity's url because bindCommon checks the highlight by
        // url; a string that matches no entity is stored as given.
        for (DownloadEntity entity : allEntities()) {
            if (urlOrPath.equals(entity.getPath()) || urlOrPath.equals(entity.getUrl())) {
                url = entity.getUrl();
                break;
            }
        }
        mPendingIds.add(url);
        // Highlights change row backgrounds anywhere in the list, so the whole list is redrawn.
        notifyDataSetChanged();
    }

    /**
     * Removes the highlight of [url], or of every row when url is null.
     */
    public void clearPending(@Nullable String url) {
        // With nothing highlighted there is nothing to clear and no redraw.
        if (mPendingIds.isEmpty()) {
            return;
        }
        if (url == null) {
            mPendingIds.clear();
        } else {
            mPendingIds.remove(url);
        }
        notifyDataSetChanged();
    }

    private List<DownloadEntity> allEntities() {
        List<DownloadEntity> list = new ArrayList<>(mFinishedList);
        list.addAll(mDownloadingList);
        return list;
    }

    // endregion

    @Override
    public int getItemViewType(int position) {
        // Example with 3 finished and 2 downloading: 0 is the finished header, 1 to 3 the finished
        // rows, 4 the downloading header, 5 and 6 the downloading rows.
        int headerCount = headerCount();
        if (position < headerCount) {
            return position == 0 ? TYPE_FINISHED_HEAD : TYPE_FINISHED;
        }
        return position == headerCount ? TYPE_DOWNLOADING_HEAD : TYPE_DOWNLOADING;
    }

    @Override
    public int getItemCount() {
        // Same example: 4 + (2 + 1) = 7 rows; with no downloads at all the count is 0.
        return headerCount() + (mDownloadingList.isEmpty() ? 0 : mDownloadingList.size() + 1);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_FINISHED_HEAD || viewType == TYPE_DOWNLOADING_HEAD) {
            return new DownloadHeadViewHolder(mLayoutInflater.inflate(R.layout.download_manager_head_item, parent, false));
        }
        return new DownloadItemViewHolder(mLayoutInflater.inflate(R.layout.download_manager_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_FINISHED_HEAD) {
            DownloadHeadViewHolder headHolder = (DownloadHeadViewHolder) holder;
            // The shared head layout carries the start-all button, which is hidden here because
            // finished downloads have nothing to start.
            headHolder.dm_item_head_tv_task.setText("已完成");
            headHolder.dm_item_head_tv_allstart.setVisibility(View.GONE);
        } else if (viewType == TYPE_DOWNLOADING_HEAD) {
            bindDownloadingHead((DownloadHeadViewHolder) holder);
        } else if (viewType == TYPE_FINISHED) {
            // position - 1 skips the finished header, so position 1 is the first finished entry.
            bindFinished((DownloadItemViewHolder) holder, mFinishedList.get(position - 1));
        } else {
            // Position 5 with headerCount 4 maps to 5 - 4 - 1 = 0, the first downloading entry.
            bindDownloading((DownloadItemViewHolder) holder, mDownloadingList.get(position - headerCount() - 1));
        }
    }

    private boolean isAnyRunning() {
        for (DownloadEntity entity : mDownloadingList) {
            // A pause the user asked for outweighs the entity status, which may not have caught up
            // yet; an asked resume counts as running for the same reason.
            String asked = mStatusMap.get(entity.getUrl());
            if ("pause".equals(asked)) {
                continue;
            }
            DownloadStatus status = entity.getStatus();
            // Example: an entity whose status is not yet downloading but whose asked status is
            // "downloading" makes the header offer 全部暂停.
            if ("downloading".equals(asked) || status == DownloadStatus.downloading
                    || status == DownloadStatus.waiting || status == DownloadStatus.add) {
                return true;
            }
        }
        return false;
    }

    private void bindDownloadingHead(DownloadHeadViewHolder holder) {
        holder.dm_item_head_tv_task.setText(R.string.downloading);
        holder.dm_item_head_tv_allstart.setVisibility(View.VISIBLE);
        // Text and colour both come from isAnyRunning, so they switch together when the status map
        // changes.
        String text = isAnyRunning() ? "全部暂停" : "全部开始";
        holder.dm_item_head_tv_allstart.setText(text);
        holder.dm_item_head_tv_allstart.setTextColor(ContextCompat.getColor(mContext,
                isAnyRunning() ? R.color.text_999999 : R.color.theme_font));
        // The sticky header of the fragment shows the same state.
        View sticky = mActivity.findViewById(R.id.downloadmanager_tv_allstart);
        // The instanceof check also covers a null result when the activity has no such view.
        if (sticky instanceof TextView) {
            ((TextView) sticky).setText(text);
            ((TextView) sticky).setTextColor(holder.dm_item_head_tv_allstart.getCurrentTextColor());
        }
        holder.dm_item_head_tv_allstart.setOnClickListener(v -> {
            // The state is read again at tap time rather than taken from the text set during
            // binding.
            if (isAnyRunning()) {
                postToAll(MSG_PAUSE, "pause");
                // Only pausing all calls onAllPaused; resuming all sends the per-url messages
                // alone.
                DownloadManager.getInstance(mContext).onAllPaused();
            } else if (NetworkUtils.isWifiConnected(mContext)) {
                postToAll(MSG_RESUME, "downloading");
            } else {
                // Off Wi-Fi, resuming waits for the dialog callback, which refreshes the header
                // itself because the refresh below has already run by then.
                DialogUtils.showNoWifiDialog(mContext, () -> {
                    postToAll(MSG_RESUME, "downloading");
                    notifyItemChanged(headerCount());
                });
            }
            // The downloading header sits at position headerCount(), so only that row is redrawn.
            notifyItemChanged(headerCount());
        });
    }

    /**
     * Every downloading entity gets the command, including those already in the requested state.
     */
    private void postToAll(int what, String askedStatus) {
        for (DownloadEntity entity : mDownloadingList) {
            postCommand(entity.getUrl(), what, askedStatus);
        }
    }

    private void postCommand(String url, int what, String askedStatus) {
        DownloadManager manager = DownloadManager.getInstance(mContext);
        // The timestamp is stored before the message is queued, and the asked status is recorded
        // at once so rows show the new state during the 1000 ms delay.
        manager.putTimestamp(url, System.currentTimeMillis());
        Message message = Message.obtain();
        message.what = what;
        message.obj = url;
        manager.sendMessageDelayed(message, 1000);
        mStatusMap.put(url, askedStatus);
    }

    private void bindCommon(DownloadItemViewHolder holder, DownloadEntity entity) {
        ImageUtils.display(holder.icon, entity.getIcon(), false);
        String name = entity.getName();
        if (!TextUtils.isEmpty(entity.getPlatform())) {
            name = name + " - " + entity.getPlatform();
        }
        holder.title.setText(name);
        // Both colours are set on every bind because recycled holders would otherwise keep another
        // row's highlight.
        holder.itemView.setBackgroundColor(ContextCompat.getColor(mContext,
                mPendingIds.contains(entity.getUrl()) ? R.color.pressed_bg : R.color.white));
        // Deleting always goes through the confirmation dialog first.
        holder.delete.setOnClickListener(v -> confirmDelete(entity));
    }

    private void bindFinished(DownloadItemViewHolder holder, DownloadEntity entity) {
        bindCommon(holder, entity);
        holder.progressBar.setVisibility(View.GONE);
        holder.speed.setVisibility(View.GONE);
        // Example: a total of 1572864 bytes reads 已完成 · 1.50M.
        holder.info.setText(String.format(Locale.CHINA, "已完成 · %s", formatSize(entity.getTotalSize())));

        String packageName = entity.getPackageName();
        // While the package is being unzipped, the action button is disabled and loses its
        // listener, and the method returns before the install or launch logic.
        if (XapkUnzipStatus.UNZIPPING.name().equals(entity.getMeta().get("unzip_status"))) {
            holder.action.setText("解压中");
            holder.action.setEnabled(false);
            holder.action.setOnClickListener(null);
            return;
        }
        // Enabled again because a recycled holder may come from a row that was unzipping.
        holder.action.setEnabled(true);
        // Counts as installed only when the package is present with the same version name as the
        // download; any other version offers install.
        boolean installed = !TextUtils.isEmpty(packageName) && PackageUtils.isInstalled(mContext, packageName)
                && TextUtils.equals(PackageUtils.getVersionName(packageName), entity.getVersionName());
        holder.action.setText(installed ? R.string.launch : R.string.install);
        holder.action.setOnClickListener(v -> {
            // The highlight is removed from the set only; the row repaints on its next bind.
            mPendingIds.remove(entity.getUrl());
            if (installed) {
                MtaHelper.trackEvent("下载管理", "启动", entity.getName());
                PackageUtils.launchApp(mContext, packageName);
            } else {
                MtaHelper.trackEvent("下载管理", "安装", entity.getName());
                PackageInstaller.install(mActivity, entity);
            }
        });
    }

    private void bindDownloading(DownloadItemViewHolder holder, DownloadEntity entity) {
        bindCommon(holder, entity);
        holder.progressBar.setVisibility(View.VISIBLE);
        // getPercent is cast to an int for the progress bar.
        holder.progressBar.setProgress((int) entity.getPercent());
        holder.action.setEnabled(true);

        DownloadStatus status = entity.getStatus();
        String asked = mStatusMap.get(entity.getUrl());
        // An asked pause clears both flags, so a row the user paused shows 已暂停 even while its
        // status still reads downloading.
        boolean running = !"pause".equals(asked) && (status == DownloadStatus.downloading || status == DownloadStatus.add);
        boolean waiting = !"pause".equals(asked) && (status == DownloadStatus.waiting || status == DownloadStatus.subscribe);

        String progress = String.format(Locale.CHINA, "%s/%s", formatSize(entity.getDownloadedSize()), formatSize(entity.getTotalSize()));
        if (running) {
            holder.speed.setVisibility(View.VISIBLE);
            holder.speed.setText(String.format("%s(剩%s)", SpeedUtils.formatSpeed(entity.getSpeed()),
                    SpeedUtils.getRemainTime(entity.getTotalSize(), entity.getDownloadedSize(), entity.getSpeed() * 1024)));
            holder.info.setText(progress);
            holder.action.setText("暂停");
        } else {
            holder.speed.setVisibility(View.GONE);
            if (waiting) {
                // subscribe is shown as waiting for Wi-Fi and waiting as plain waiting; both keep
                // a 暂停 button.
                holder.info.setText(status == DownloadStatus.subscribe ? "等待WiFi · " + progress : "等待中 · " + progress);
                holder.action.setText("暂停");
            } else if (status == DownloadStatus.neterror || status == DownloadStatus.timeout) {
                holder.info.setText("网络错误 · " + progress);
                holder.action.setText("继续");
            } else {
                holder.info.setText("已暂停 · " + progress);
                holder.action.setText("继续");
            }
        }
        holder.action.setOnClickListener(v -> {
            // The button text set above, not the entity status, decides the action, so those text
            // assignments hold the row's state.
            if ("暂停".contentEquals(holder.action.getText())) {
                postCommand(entity.getUrl(), MSG_PAUSE, "pause");
                holder.action.setText("继续");
            } else if (NetworkUtils.isWifiConnected(mContext)) {
                postCommand(entity.getUrl(), MSG_RESUME, "downloading");
                holder.action.setText("暂停");
            } else {
                // Off Wi-Fi, the resume and the text change happen only inside the dialog
                // callback.
                DialogUtils.showNoWifiDialog(mContext, () -> {
                    postCommand(entity.getUrl(), MSG_RESUME, "downloading");
                    holder.action.setText("暂停");
                });
            }
            // Redraws the downloading header so its start-all / pause-all text follows the new
            // status map.
            notifyItemChanged(headerCount());
        });
    }

    private void confirmDelete(DownloadEntity entity) {
        DialogUtils.showAlertDialog(mContext, "删除任务", "确定删除该下载任务吗？", () -> delete(entity));
    }

    private void delete(DownloadEntity entity) {
        String url = entity.getUrl();
        // The url is marked ignored before cancelling so that a later status event or reloadData
        // does not bring the row back.
        mIgnoredIds.add(url);
        mStatusMap.remove(url);
        mPendingIds.remove(url);
        DownloadManager.getInstance(mContext).cancel(url);
        MtaHelper.trackEvent("下载管理", "删除任务", entity.getName());

        // Removing from both lists covers either section without checking the status.
        mFinishedList.remove(entity);
        mDownloadingList.remove(entity);
        updateItems();
        // A full redraw is needed because removing a row shifts headerCount and every later
        // position, and may remove a whole section with its header.
        notifyDataSetChanged();

        int size = mFinishedList.size() + mDownloadingList.size();
        mNoDataSkip.setVisibility(size == 0 ? View.VISIBLE : View.GONE);
        // DownloadFragment turns this into the download tab's count; GONE, sent when nothing is
        // downloading, makes it show the plain title.
        EventBus.getDefault().post(new EBDownloadChanged("download",
                mDownloadingList.isEmpty() ? View.GONE : View.VISIBLE, mDownloadingList.size()));
    }

    private static String formatSize(long bytes) {
        // Zero and negative sizes both show 0M.
        if (bytes <= 0) {
            return "0M";
        }
        // Bytes are divided by 1024 twice and shown with two decimals: 5242880 bytes gives 5.00M.
        return String.format(Locale.CHINA, "%.2fM", bytes / 1024f / 1024f);
    }

    /**
     * One download row: icon, name, progress, status text, speed, the action button
     * (pause / continue / install / launch) and delete.
     */
    static class DownloadItemViewHolder extends RecyclerView.ViewHolder {
        final SimpleDraweeView icon;
        final TextView title;
        final TextView info;
        final TextView speed;
        final ProgressBar progressBar;
        final TextView action;
        final ImageView delete;

        /**
         * Each view is looked up once per holder, so binding never repeats findViewById.
         */
        DownloadItemViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.dm_item_iv_icon);
            title = itemView.findViewById(R.id.dm_item_tv_title);
            info = itemView.findViewById(R.id.dm_item_tv_info);
            speed = itemView.findViewById(R.id.dm_item_tv_speed);
            progressBar = itemView.findViewById(R.id.dm_item_progressbar);
            action = itemView.findViewById(R.id.dm_item_tv_action);
            delete = itemView.findViewById(R.id.dm_item_iv_delete);
        }
    }
}
