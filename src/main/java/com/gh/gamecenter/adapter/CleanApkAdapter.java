/*
 * Walks external storage on a background thread looking for apk files. It reads each archive's
 * label, version, icon and install status through PackageManager, then posts the result to the
 * main thread, where it is appended to the list. The scan thread never touches mApkList or
 * mCheckedMap; it only reads mScanStopped and posts addApk and, at the end, onScanEnded. While
 * scanning, the delete button shows a stop-scan label and the select-all box is hidden. Checking
 * rows recomputes the count and total size shown on the delete button and keeps the select-all box
 * in step.
 */
package com.gh.gamecenter.adapter;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.recyclerview.widget.RecyclerView;

import com.gh.common.util.BitmapUtils;
import com.gh.gamecenter.adapter.viewholder.KcSelectGameViewHolder;
import com.gh.gamecenter.entity.InstallGameEntity;
import com.fenvifen.adapter.BaseRecyclerAdapter;
import com.steam.app.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Scans the external storage for apk files as soon as it is built and lists them with a check
 * box each. The selection is kept in a position → checked map; the delete button and the
 * select-all box of the host follow it.
 */
public class CleanApkAdapter extends BaseRecyclerAdapter<KcSelectGameViewHolder> {

    // 已安装（同版本或更新的版本）
    public static final int STATUS_INSTALLED = 0;
    // 未安装
    public static final int STATUS_NOT_INSTALLED = 1;
    // 已安装旧版本，安装包可用于更新
    public static final int STATUS_UPDATABLE = 2;

    // Directories deeper than this are not scanned.
    private static final int MAX_SCAN_DEPTH = 6;

    /**
     * Told how the scan ended.
     */
    public interface OnScanListener {

        void onScanFinished();

        void onNoData();
    }

    private final OnScanListener mScanListener;
    private final TextView mDeleteBtn;
    private final CheckBox mSelectAll;
    /**
     * Bound to the main looper, so addApk and onScanEnded run on the UI thread, where RecyclerView
     * notifications must happen.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    private final List<InstallGameEntity> mApkList = new ArrayList<>();
    /**
     * Keyed by adapter position, not by entity. Removing a row must shift the later keys down,
     * which removeItem does. It is not final because setCheckedMap can replace it.
     */
    private ArrayMap<Integer, Boolean> mCheckedMap = new ArrayMap<>();

    /**
     * Written by stopScan on the caller's thread and read by the scan thread; volatile makes the
     * write visible, so the walk stops at its next check.
     */
    private volatile boolean mScanStopped;

    public CleanApkAdapter(Context context, OnScanListener scanListener, TextView deleteBtn, CheckBox selectAll) {
        super(context);
        mScanListener = scanListener;
        mDeleteBtn = deleteBtn;
        mSelectAll = selectAll;
        // The scan starts during construction, so the delete button and select-all box passed in
        // must already be usable.
        startScan();
    }

    private void startScan() {
        mDeleteBtn.setText("停止扫描");
        mSelectAll.setVisibility(View.GONE);
        // Resolved before the thread starts and captured as a final local for the lambda.
        final File root = Environment.getExternalStorageDirectory();
        new Thread(() -> {
            if (root != null) {
                scanDirectory(root, 0);
            }
            // Posted after the walk returns, including after a stop. The handler runs messages in
            // order, so every earlier addApk runs first and the emptiness check in onScanEnded
            // sees the whole result.
            mMainHandler.post(this::onScanEnded);
        }, "apk-cleaner-scan").start();
    }

    /**
     * Stops the scan; what was found so far stays listed.
     */
    public void stopScan() {
        // Only sets the flag. A readApk already running still finishes and may post its row, and
        // onScanEnded still fires afterwards.
        mScanStopped = true;
    }

    private void scanDirectory(File dir, int depth) {
        // The root has depth 0, so directories down to depth 6 are listed. For example,
        // root/a/b/c/d/e/f is listed, while its subdirectories (depth 7) return here at once.
        if (mScanStopped || depth > MAX_SCAN_DEPTH) return;
        File[] files = dir.listFiles();
        // listFiles gives null for an unreadable directory or a non-directory; that branch is
        // skipped.
        if (files == null) return;
        for (File file : files) {
            if (mScanStopped) return;
            if (file.isDirectory()) {
                // Hidden directories hold app data, not downloads.
                if (!file.getName().startsWith(".")) {
                    scanDirectory(file, depth + 1);
                }
            } else if (file.getName().toLowerCase().endsWith(".apk")) {
                // Lower-casing makes the match case-insensitive, so "Game.APK" is picked up too.
                InstallGameEntity entity = readApk(file);
                if (entity != null) {
                    // One post per file, so rows appear as they are found rather than at the end.
                    mMainHandler.post(() -> addApk(entity));
                }
            }
        }
    }

    /**
     * Reads name, version and icon from the apk; null when it is not a readable package.
     */
    private InstallGameEntity readApk(File file) {
        PackageManager packageManager = mContext.getPackageManager();
        String path = file.getAbsolutePath();
        // Flags 0 ask only for basic package info; a file that cannot be parsed as a package
        // yields null and is dropped.
        PackageInfo info = packageManager.getPackageArchiveInfo(path, 0);
        if (info == null || info.applicationInfo == null) return null;

        ApplicationInfo appInfo = info.applicationInfo;
        // Resources of an archive are only found with its own path set.
        appInfo.sourceDir = path;
        appInfo.publicSourceDir = path;

        InstallGameEntity entity = new InstallGameEntity();
        entity.setPackageName(info.packageName);
        entity.setGameVersion(info.versionName);
        entity.setGameName(appInfo.loadLabel(packageManager).toString());
        entity.setGamePath(path);
        entity.setGameSize(file.length());
        // A failing icon leaves the bitmap null; onBindViewHolder then falls back to the system
        // default app icon.
        try {
            Drawable icon = appInfo.loadIcon(packageManager);
            entity.setGameBm(BitmapUtils.drawableToBitmap(icon, true));
        } catch (Exception e) {
            e.printStackTrace();
        }
        entity.setInstallStatus(getInstallStatus(packageManager, info));
        return entity;
    }

    @SuppressWarnings("deprecation")
    private int getInstallStatus(PackageManager packageManager, PackageInfo archive) {
        try {
            PackageInfo installed = packageManager.getPackageInfo(archive.packageName, 0);
            // Compares the deprecated int versionCode. Installed 10 with archive 12 gives
            // STATUS_UPDATABLE; installed 12 with archive 12 or 10 gives STATUS_INSTALLED. If the
            // package is not installed, NameNotFoundException gives STATUS_NOT_INSTALLED.
            return installed.versionCode < archive.versionCode ? STATUS_UPDATABLE : STATUS_INSTALLED;
        } catch (PackageManager.NameNotFoundException e) {
            return STATUS_NOT_INSTALLED;
        }
    }

    private void addApk(InstallGameEntity entity) {
        mApkList.add(entity);
        // The new row's key is its index, and it starts unchecked; for example, the third apk
        // found gets key 2.
        mCheckedMap.put(mApkList.size() - 1, false);
        notifyItemInserted(mApkList.size() - 1);
    }

    private void onScanEnded() {
        if (mApkList.isEmpty()) {
            mScanListener.onNoData();
        } else {
            mScanListener.onScanFinished();
        }
    }

    @Override
    public KcSelectGameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new KcSelectGameViewHolder(mLayoutInflater.inflate(R.layout.kc_select_game_item, parent, false));
    }

    @Override
    public void onBindViewHolder(KcSelectGameViewHolder holder, int position) {
        InstallGameEntity entity = mApkList.get(position);
        // Hides the holder's order, progress, download and send views, which this list does not
        // use.
        holder.gameOrder.setVisibility(View.GONE);
        holder.gameProgressbar.setVisibility(View.GONE);
        holder.downloadStatus.setVisibility(View.GONE);
        holder.downloadPercentage.setVisibility(View.GONE);
        holder.downloadSpeed.setVisibility(View.GONE);
        holder.sendOverIcon.setVisibility(View.GONE);

        if (entity.getGameBm() != null) {
            holder.gameThumb.setImageBitmap(entity.getGameBm());
        } else {
            holder.gameThumb.setImageResource(android.R.drawable.sym_def_app_icon);
        }
        holder.gameNameAndSize.setText(entity.getGameName());
        holder.gameSize.setText(formatSize(entity.getGameSize()));

        // The default branch covers STATUS_INSTALLED and any other value.
        switch (entity.getInstallStatus()) {
            case STATUS_NOT_INSTALLED:
                holder.gameDes.setText(mContext.getString(R.string.clean_apk_not_installed, entity.getGameVersion()));
                holder.gameDes.setTextColor(Color.parseColor("#FF4147"));
                break;
            case STATUS_UPDATABLE:
                holder.gameDes.setText(mContext.getString(R.string.clean_apk_updatable, entity.getGameVersion()));
                holder.gameDes.setTextColor(Color.parseColor("#1383EB"));
                break;
            default:
                holder.gameDes.setText(mContext.getString(R.string.clean_apk_installed, entity.getGameVersion()));
                holder.gameDes.setTextColor(Color.parseColor("#999999"));
                break;
        }

        Boolean checked = mCheckedMap.get(position);
        // Clears the listener before setChecked. Otherwise, rebinding a recycled holder would fire
        // the previous binding's listener and record the new row's state under the wrong position.
        holder.selectCB.setOnCheckedChangeListener(null);
        holder.selectCB.setChecked(checked != null && checked);
        // Reads the position at click time, not the bound position, so it stays correct after
        // inserts. It can be NO_POSITION (-1), which updateSelectState does not record but still
        // uses to refresh the totals.
        holder.selectCB.setOnCheckedChangeListener((buttonView, isChecked) ->
                updateSelectState(isChecked, holder.getAdapterPosition()));
        // Tapping the box area or the whole row toggles the box, which in turn fires the checked
        // listener above.
        holder.checkBoxRl.setOnClickListener(v -> holder.selectCB.toggle());
        holder.itemView.setOnClickListener(v -> holder.selectCB.toggle());
    }

    /**
     * Records that the row at position was checked or unchecked, then updates the delete button
     * and the select-all box. The host calls it after changing the whole selection.
     */
    public void updateSelectState(boolean isChecked, int position) {
        // Out-of-range positions, such as -1, record nothing but still recompute the button and
        // select-all box. This lets the host refresh after bulk changes.
        if (position >= 0 && position < mApkList.size()) {
            mCheckedMap.put(position, isChecked);
        }

        int checkedCount = 0;
        long checkedSize = 0;
        // For example, checked rows of 2 MB and 3.5 MB give a count of 2 and a size of 5.5 MB, so
        // the button shows the delete label followed by "5.50MB".
        for (int i = 0; i < mApkList.size(); i++) {
            Boolean checked = mCheckedMap.get(i);
            if (checked != null && checked) {
                checkedCount++;
                checkedSize += mApkList.get(i).getGameSize();
            }
        }

        if (checkedCount == 0) {
            mDeleteBtn.setText("一键删除");
        } else {
            mDeleteBtn.setText("立即删除（" + formatSize(checkedSize) + "）");
        }

        // The select-all box follows the rows; its listener only acts on a full change.
        boolean allChecked = checkedCount == mApkList.size() && !mApkList.isEmpty();
        // setChecked is called only on a real difference, so no redundant change callback reaches
        // the select-all listener.
        if (mSelectAll.isChecked() != allChecked) {
            mSelectAll.setChecked(allChecked);
        }
    }

    /**
     * Removes the row, moving the checked state of the rows after it up by one.
     */
    public void removeItem(int position) {
        // Positions outside the list are ignored.
        if (position < 0 || position >= mApkList.size()) return;
        mApkList.remove(position);
        // For example, states [F,T,F,T] with position 1 removed: the list size becomes 3, key 1
        // takes key 2 (F), key 2 takes key 3 (T), and key 3 is dropped, leaving [F,F,T].
        for (int i = position; i < mApkList.size(); i++) {
            Boolean checked = mCheckedMap.get(i + 1);
            mCheckedMap.put(i, checked != null && checked);
        }
        mCheckedMap.remove(mApkList.size());
    }

    private static String formatSize(long size) {
        // Bytes to megabytes with two decimals; for example, 5,767,168 bytes / 1024 / 1024 = 5.5,
        // giving "5.50MB".
        return new DecimalFormat("0.00").format(size / 1024f / 1024f) + "MB";
    }

    @Override
    public int getItemCount() {
        return mApkList.size();
    }

    public List<InstallGameEntity> getApkList() {
        // Returns the live list itself, so changes made through it affect the rows directly.
        return mApkList;
    }

    public ArrayMap<Integer, Boolean> getCheckedMap() {
        return mCheckedMap;
    }

    public void setCheckedMap(ArrayMap<Integer, Boolean> checkedMap) {
        // Only swaps the map; its keys must still be row positions, and no rebind is triggered
        // here.
        mCheckedMap = checkedMap;
    }
}
