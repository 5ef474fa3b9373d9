/*
 * Keeps the update list in mUpdateList and shows it under one header row, so adapter position p
 * shows list index p - 1. setPackageList replaces the list, rebuilds the package-to-row map and
 * clears the exposure events. Binding then creates one exposure event per row and stores it both
 * by position and on the entity, where startUpdate picks it up for the download. Each row's button
 * and click action are worked out on every bind by looking up the update's download by URL in
 * DownloadManager. Every action that starts downloads ends with notifyDataSetChanged, so the
 * buttons are looked up again.
 */
package com.gh.gamecenter.download;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.gh.common.exposure.ExposureEvent;
import com.gh.common.exposure.ExposureSource;
import com.gh.common.exposure.ExposureType;
import com.gh.common.exposure.IExposable;
import com.gh.common.util.DialogUtils;
import com.gh.common.util.MtaHelper;
import com.gh.common.util.PackageInstaller;
import com.gh.common.util.PackageUtils;
import com.gh.download.DownloadManager;
import com.gh.gamecenter.DownloadManagerActivity;
import com.gh.gamecenter.GameDetailActivity;
import com.gh.gamecenter.adapter.viewholder.DownloadHeadViewHolder;
import com.gh.gamecenter.adapter.viewholder.GameUpdateViewHolder;
import com.gh.gamecenter.entity.GameEntity;
import com.gh.gamecenter.entity.GameUpdateEntity;
import com.gh.gamecenter.eventbus.EBDownloadChanged;
import com.gh.gamecenter.manager.UpdateManager;
import com.fenvifen.adapter.BaseRecyclerAdapter;
import com.fenvifen.download.DownloadEntity;
import com.fenvifen.download.DownloadStatus;
import com.steam.app.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The updates tab: a header row (count and "全部更新") over one row per available update, the
 * app's own update included. A row's button follows the update's download: 更新, 更新中 (opens
 * the downloads tab) or 安装. The update of [packageName] (handed in by whoever opened the tab)
 * is listed first.
 */
public class GameUpdateFragmentAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder> implements IExposable {

    private static final int TYPE_HEAD = 0;
    private static final int TYPE_ITEM = 1;

    /**
     * Used for the actions that need an Activity: the self-update dialog, installing a finished
     * download, and opening the downloads screen.
     */
    private final Activity mActivity;
    /**
     * Visible from construction until the first setPackageList call hides it.
     */
    private final LinearLayout mLoading;
    private final LinearLayout mNoDataSkip;
    @Nullable
    private final String mPackageName;
    private final String mEntrance;

    /**
     * Filled only by setPackageList; nothing else adds or removes entries.
     */
    private final List<GameUpdateEntity> mUpdateList = new ArrayList<>();
    // package name -> adapter positions of its rows
    private final HashMap<String, ArrayList<Integer>> mPositionMap = new HashMap<>();
    /**
     * Keyed by adapter position, so the header's position 0 never has an entry; cleared on each
     * new list and refilled as rows bind.
     */
    private final HashMap<Integer, ExposureEvent> mExposureEvents = new HashMap<>();

    public GameUpdateFragmentAdapter(Activity activity, LinearLayout loading, LinearLayout noDataSkip,
                                     @Nullable String packageName, String entrance) {
        super(activity);
        mActivity = activity;
        mLoading = loading;
        mNoDataSkip = noDataSkip;
        mPackageName = packageName;
        // An empty or null entrance falls back to "(下载管理)", which then prefixes every entrance
        // string passed to the detail page and to downloads.
        mEntrance = TextUtils.isEmpty(entrance) ? "(下载管理)" : entrance;
        mLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the current update list (a List of GameUpdateEntity).
     */
    public void setPackageList(List list) {
        mUpdateList.clear();
        // Entries of any other type are dropped, so the shown count can be smaller than
        // list.size().
        for (Object o : list) {
            if (o instanceof GameUpdateEntity) {
                mUpdateList.add((GameUpdateEntity) o);
            }
        }
        // This is a swap, not a move: the matching update goes to index 0 and the former first one
        // takes its old index, e.g. [A, B, C] with C requested becomes [C, B, A]. With no match,
        // or with no package name, the order is kept.
        if (!TextUtils.isEmpty(mPackageName)) {
            for (int i = 0; i < mUpdateList.size(); i++) {
                if (mPackageName.equals(mUpdateList.get(i).getPackageName())) {
                    Collections.swap(mUpdateList, 0, i);
                    break;
                }
            }
        }
        mPositionMap.clear();
        mExposureEvents.clear();
        // Positions are adapter positions (index + 1, because the header is row 0). A package
        // listed twice keeps both rows, e.g. updates at indices 0 and 2 map to [1, 3].
        for (int i = 0; i < mUpdateList.size(); i++) {
            String packageName = mUpdateList.get(i).getPackageName();
            ArrayList<Integer> positions = mPositionMap.get(packageName);
            if (positions == null) {
                positions = new ArrayList<>();
                mPositionMap.put(packageName, positions);
            }
            positions.add(i + 1);
        }

        mLoading.setVisibility(View.GONE);
        mNoDataSkip.setVisibility(mUpdateList.isEmpty() ? View.VISIBLE : View.GONE);
        EventBus.getDefault().post(new EBDownloadChanged("update",
                mUpdateList.isEmpty() ? View.GONE : View.VISIBLE, mUpdateList.size()));
        notifyDataSetChanged();
    }

    public HashMap<String, ArrayList<Integer>> getPositionMap() {
        return mPositionMap;
    }

    @Override
    public int getItemCount() {
        // There is no header when there are no updates, so an empty list shows nothing and the
        // no-data view set in setPackageList takes over.
        return mUpdateList.isEmpty() ? 0 : mUpdateList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEAD : TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            return new DownloadHeadViewHolder(mLayoutInflater.inflate(R.layout.download_manager_head_item, parent, false));
        }
        return new GameUpdateViewHolder(mLayoutInflater.inflate(R.layout.game_update_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof DownloadHeadViewHolder) {
            bindHead((DownloadHeadViewHolder) holder);
        } else if (holder instanceof GameUpdateViewHolder) {
            // The index is shifted by one for the header row.
            bindItem((GameUpdateViewHolder) holder, mUpdateList.get(position - 1), position);
        }
    }

    private void bindHead(DownloadHeadViewHolder holder) {
        holder.dm_item_head_tv_task.setText(mContext.getString(R.string.shellB_update_count, mUpdateList.size()));
        // Counts the updates that could still be started: no download yet for the URL and not the
        // app itself. The 全部更新 button is hidden when none remain, e.g. once every update has a
        // download.
        int idle = 0;
        for (GameUpdateEntity entity : mUpdateList) {
            if (findDownload(entity) == null && !isSelf(entity)) {
                idle++;
            }
        }
        holder.dm_item_head_tv_allstart.setVisibility(idle > 0 ? View.VISIBLE : View.GONE);
        holder.dm_item_head_tv_allstart.setText("全部更新");
        // The boolean from the network check is passed on as the subscribe flag for every update
        // that gets started.
        holder.dm_item_head_tv_allstart.setOnClickListener(v ->
                DialogUtils.checkDownloadNetwork(mContext, "", allow -> updateAll(allow)));
    }

    /**
     * Starts the same set that bindHead counts, though startUpdate may still skip some that lack a
     * URL or platform. The final refresh makes the header and the rows look up their downloads
     * again.
     */
    private void updateAll(boolean subscribe) {
        MtaHelper.trackEvent("下载管理", "全部更新", String.valueOf(mUpdateList.size()));
        for (GameUpdateEntity entity : mUpdateList) {
            if (findDownload(entity) == null && !isSelf(entity)) {
                startUpdate(entity, subscribe);
            }
        }
        notifyDataSetChanged();
    }

    private boolean isSelf(GameUpdateEntity entity) {
        return mContext.getPackageName().equals(entity.getPackageName());
    }

    @Nullable
    private DownloadEntity findDownload(GameUpdateEntity entity) {
        return TextUtils.isEmpty(entity.getUrl()) ? null
                : DownloadManager.getInstance(mContext).getDownloadEntityByUrl(entity.getUrl());
    }

    private void bindItem(GameUpdateViewHolder holder, GameUpdateEntity entity, int position) {
        holder.guIcon.displayGameIcon(TextUtils.isEmpty(entity.getRawIcon()) ? entity.getIcon() : entity.getRawIcon(),
                entity.getIconSubscript());
        holder.guName.setText(TextUtils.isEmpty(entity.getPlatform()) ? entity.getName()
                : entity.getName() + " - " + entity.getPlatform());
        // The app's own version comes from the no-argument call, and other games are looked up by
        // package name. A null version shows as an empty string.
        String current = isSelf(entity) ? PackageUtils.getVersionName() : PackageUtils.getVersionName(entity.getPackageName());
        holder.guCurrent.setText(mContext.getString(R.string.shellB_update_current, current == null ? "" : current));
        holder.guNew.setText(mContext.getString(R.string.shellB_update_new, entity.getVersion() == null ? "" : entity.getVersion(),
                entity.getSize() == null ? "" : entity.getSize()));

        // transformGameEntity needs a platform, so updates without one are logged without game.
        ExposureEvent event = ExposureEvent.createEvent(entity.getPlatform() == null ? null : entity.transformGameEntity(),
                Collections.singletonList(new ExposureSource("下载管理", "游戏更新")), null, ExposureType.EXPOSURE);
        // The event is also stored on the entity, so a later startUpdate hands the same event to
        // createDownload. Rebinding a row replaces both copies.
        mExposureEvents.put(position, event);
        entity.setExposureEvent(event);

        // There are three states: no download shows 更新, a finished one shows 安装, and any other
        // status shows 更新中. onUpdateClick branches the same way.
        DownloadEntity download = findDownload(entity);
        if (download == null) {
            holder.guUpdate.setText(R.string.update);
            holder.guUpdate.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            holder.guUpdate.setBackgroundResource(R.drawable.game_item_btn_download_style);
        } else if (download.getStatus() == DownloadStatus.done) {
            holder.guUpdate.setText(R.string.install);
            holder.guUpdate.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            holder.guUpdate.setBackgroundResource(R.drawable.game_item_btn_download_style);
        } else {
            holder.guUpdate.setText("更新中");
            holder.guUpdate.setTextColor(ContextCompat.getColor(mContext, R.color.theme_font));
            holder.guUpdate.setBackgroundResource(R.drawable.game_item_btn_downloading_style);
        }

        holder.guUpdate.setOnClickListener(v -> onUpdateClick(entity));
        // Opens the detail page only for another game that has an id and a platform, because
        // transformGameEntity is needed; for any other row the click does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (!isSelf(entity) && !TextUtils.isEmpty(entity.getId()) && entity.getPlatform() != null) {
                GameDetailActivity.startGameDetail(mContext, entity.transformGameEntity(), mEntrance + "+(下载管理:游戏更新)");
            }
        });
    }

    private void onUpdateClick(GameUpdateEntity entity) {
        // This check comes first, so the app's own row never starts a download from here, whatever
        // its URL.
        if (isSelf(entity)) {
            // The app's own update goes through the update dialog.
            UpdateManager.create(mActivity).checkUpdate(false, null);
            return;
        }
        DownloadEntity download = findDownload(entity);
        if (download == null) {
            DialogUtils.checkDownloadNetwork(mContext, entity.getSize(), allow -> {
                // The refresh after starting lets the row switch from 更新 to its download state.
                startUpdate(entity, allow);
                notifyDataSetChanged();
            });
        } else if (download.getStatus() == DownloadStatus.done) {
            PackageInstaller.install(mActivity, download);
        } else {
            // Any unfinished download, whatever its status, opens the downloads screen for its
            // URL.
            mActivity.startActivity(DownloadManagerActivity.getDownloadIntentWithUrl(mActivity, download.getUrl(), mEntrance));
        }
    }

    private void startUpdate(GameUpdateEntity entity, boolean subscribe) {
        // Does nothing without a URL or platform. Callers still refresh, so such a row stays at
        // 更新.
        if (TextUtils.isEmpty(entity.getUrl()) || entity.getPlatform() == null) {
            return;
        }
        GameEntity gameEntity = entity.transformGameEntity();
        MtaHelper.trackEvent("下载管理", "更新", entity.getName() == null ? "" : entity.getName());
        // Pluggable updates are created with the "插件化" label and others with "更新". The entity's
        // stored exposure event, if its row has been bound, is passed along with the download.
        DownloadManager.createDownload(mContext, gameEntity, entity.isPluggable() ? "插件化" : "更新",
                mEntrance + "+(下载管理:游戏更新)", "游戏更新:" + entity.getName(), subscribe, entity.getExposureEvent());
    }

    @Nullable
    @Override
    public ExposureEvent getExposureEvent(int position) {
        // Returns null for the header and for rows not bound since the last setPackageList.
        return mExposureEvents.get(position);
    }

    /**
     * Every update row is one game with a single event, so there are no per-item lists.
     */
    @Nullable
    @Override
    public List<ExposureEvent> getExposureEventList(int position) {
        return null;
    }
}
