/*
 * Shows installation packages gathered by a scanning adapter so the user can select and delete
 * them, along with their count and total size. CleanApkAdapter holds the list and a
 * position-to-checked map and reports back through onScanFinished or onNoData. The delete button's
 * label doubles as the screen's state and decides what a tap does. After a deletion the count is
 * recomputed, the empty view replaces the list once nothing is left, and DownloadManager is asked
 * to refresh.
 */
package com.fenrovio.assistant.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.collection.ArrayMap;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gh.common.util.DialogUtils;
import com.gh.common.util.MtaHelper;
import com.gh.common.view.VerticalItemDecoration;
import com.gh.download.DownloadManager;
import com.gh.gamecenter.MainActivity;
import com.gh.gamecenter.adapter.CleanApkAdapter;
import com.gh.gamecenter.entity.InstallGameEntity;
import com.gh.gamecenter.normal.NormalFragment;
import com.fenvifen.utils.Utils;
import com.steam.app.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;

public class ApkCleanerFragment extends NormalFragment implements CleanApkAdapter.OnScanListener {

    @BindView(R.id.apk_count)
    TextView mApkCount;
    @BindView(R.id.apk_rv)
    RecyclerView mApkRv;
    @BindView(R.id.delete_btn)
    TextView mApkDeleteBtn;
    @BindView(R.id.select_game_all)
    CheckBox mApkSelectAll;
    @BindView(R.id.scan_pb)
    ProgressBar mScanPb;
    @BindView(R.id.reuse_nodata_skip_tv_hint)
    TextView mNodataSkipTv;
    @BindView(R.id.reuse_nodata_skip_tv_btn)
    TextView mNodataSkipBtn;
    @BindView(R.id.reuse_nodata_skip)
    View mNodataSkipLl;
    @BindView(R.id.select_game_installed_ll)
    View mInstallAllData;
    @BindView(R.id.delete_bottom)
    View mDeleteBottom;

    /**
     * Holds the package list and selection map that the select-all, delete and count code read;
     * created once in onCreate.
     */
    private CleanApkAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_apk_cleaner;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.title_clean_apk));
        mNodataSkipLl.setVisibility(View.GONE);
        adapter = new CleanApkAdapter(getContext(), this, mApkDeleteBtn, mApkSelectAll);
        mApkRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mApkRv.addItemDecoration(new VerticalItemDecoration(getContext(), 8F, true));
        mApkRv.setAdapter(adapter);
        mApkSelectAll.setOnCheckedChangeListener(this::onSelectAllChanged);
        mNodataSkipBtn.setText("去首页看看");
        mNodataSkipTv.setText("安装包已清理干净\n快去发现更多好玩的游戏吧！");
        mNodataSkipTv.setLineSpacing(0, 1.5F);
    }

    /**
     * Builds a fresh map that replaces the adapter's own: checking marks every position from 0 to
     * itemCount-1 as selected.
     */
    private void onSelectAllChanged(CompoundButton buttonView, boolean isChecked) {
        ArrayMap<Integer, Boolean> arrayMap = new ArrayMap<>();
        ArrayMap<Integer, Boolean> data = adapter.getCheckedMap();
        int length = adapter.getItemCount();
        if (isChecked) {
            MtaHelper.trackEvent("我的光环_设置", new String[]{"安装包清理", "选中"});
            for (int i = 0; i < length; i++) {
                arrayMap.put(i, true);
            }

        } else {
            MtaHelper.trackEvent("我的光环_设置", new String[]{"安装包清理", "取消选中"});
            // Counts entries whose flag is true. With 5 items and 3 checked the count is 3, so the
            // method returns with those 3 still selected; with all 5 checked, every position is
            // set to false.
            int count = 0;
            for (Integer key : data.keySet()) {
                Boolean value = data.get(key);
                if (value) {
                    count++;
                }
            }
            // Only clear everything when all items were selected
            if (count != length) {
                return;
            }
            for (int i = 0; i < length; i++) {
                arrayMap.put(i, false);
            }
        }
        adapter.setCheckedMap(arrayMap);
        adapter.notifyItemRangeChanged(0, length);
        adapter.updateSelectState(isChecked, 0);
    }

    @OnClick({R.id.delete_btn, R.id.reuse_nodata_skip_tv_btn})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reuse_nodata_skip_tv_btn:
                MainActivity.launchWithPage(getActivity(), 0);
                break;
            case R.id.delete_btn:
                // The label picks the action: "停止扫描" stops the scan, "一键删除" (set after a deletion)
                // only asks the user to pick packages, and any other label, such as the one
                // onScanFinished sets, deletes.
                String content = mApkDeleteBtn.getText().toString();
                if ("停止扫描".equals(content)) {
                    MtaHelper.trackEvent("我的光环_设置", new String[]{"安装包清理", "停止扫描"});
                    adapter.stopScan();
                } else if ("一键删除".equals(content)) {
                    Utils.toast(getContext(), "请选择需要删除的安装包");
                } else {
                    MtaHelper.trackEvent("我的光环_设置", new String[]{"安装包清理", "一键删除"});
                    List<InstallGameEntity> datas = adapter.getApkList();
                    ArrayMap<Integer, Boolean> data = adapter.getCheckedMap();
                    // If any selected entry has install status 1, a confirmation dialog is shown
                    // and the method returns at once, so deletion happens only on confirm; with no
                    // such entry the files are deleted without asking.
                    for (int i = 0; i < datas.size(); i++) {
                        boolean select = data.get(i);
                        if (select) {
                            InstallGameEntity entity = datas.get(i);
                            if (entity.getInstallStatus() == 1) {
                                DialogUtils.showAlertDialog(getContext(), "删除安装包", Html.fromHtml(getString(R.string.delete_apk_hint)), "取消 ", "确定", new DialogUtils.ConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        deleteApks(datas, data);
                                    }
                                }, null);
                                return;
                            }
                        }
                    }
                    deleteApks(datas, data);
                }
                break;
        }
    }

    /**
     * Deletes each selected file, removes its row and toasts the freed space; it is called
     * directly or from the dialog's confirm.
     */
    private void deleteApks(List<InstallGameEntity> datas, ArrayMap<Integer, Boolean> data) {
        long totalSize = 0;
        // Each selected entry's size is added before the file check, and a row is removed only
        // when its path is an existing regular file; i-- makes the next pass read the same index
        // again, which matters when removeItem shortens this list.
        for (int i = 0; i < datas.size(); i++) {
            boolean select = data.get(i);
            if (select) {
                InstallGameEntity entity = datas.get(i);
                totalSize += entity.getGameSize();
                File delFile = new File(entity.getGamePath());
                if (delFile.isFile() && delFile.exists()) {
                    delFile.delete();
                    adapter.removeItem(i);
                    i--;
                }
            }
        }
        // Bytes are shown as megabytes with "#.00": 3,145,728 bytes gives 3.00MB, while 524,288
        // bytes gives .50MB because # prints no zero before the point.
        String endSize = new DecimalFormat("#.00").format((float) totalSize / 1024f / 1024f) + "MB";
        Utils.toast(getContext(), "删除成功，已为您节省" + endSize + "空间");
        mApkDeleteBtn.setText("一键删除");
        adapter.notifyDataSetChanged();
        updateApkCount();
        // datas is the list taken from the adapter, so an empty list here switches the screen to
        // the empty view.
        if (datas.size() == 0) {
            mNodataSkipLl.setVisibility(View.VISIBLE);
            mInstallAllData.setVisibility(View.GONE);
            mDeleteBottom.setVisibility(View.GONE);
        }

        DownloadManager.getInstance(requireContext()).refresh();
    }

    /**
     * Sums every listed entry, selected or not, and formats it with "0.00", so 524,288 bytes shows
     * as 0.50MB, then fills the HTML count string with the entry count and that size.
     */
    private void updateApkCount() {
        List<InstallGameEntity> datas = adapter.getApkList();
        long totalSize = 0;
        for (InstallGameEntity entity : datas
                ) {
            totalSize += entity.getGameSize();
        }
        String endSize = new DecimalFormat("0.00").format((float) totalSize / 1024f / 1024f) + "MB";
        mApkCount.setText(Html.fromHtml(getString(R.string.clean_apk_count, datas.size(), endSize)));
    }

    @Override
    public void onScanFinished() {
        // The scan can end while the fragment is below STARTED; then the label, progress bar and
        // selection are left as they were.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            mApkDeleteBtn.setText("立即删除");
            mApkDeleteBtn.setTextColor(Color.WHITE);
            mApkDeleteBtn.setBackgroundResource(R.drawable.game_item_btn_download_style);
            updateApkCount();
            mScanPb.setVisibility(View.GONE);
            mApkSelectAll.setVisibility(View.VISIBLE);
            // setChecked calls onSelectAllChanged only when the state changes, so an unchecked box
            // selects every item here; a box that was already checked runs no listener.
            mApkSelectAll.setChecked(true);
        }
    }

    /**
     * Shows the empty view with the no-packages text, replacing the hint set in onCreate; unlike
     * onScanFinished it does not check the lifecycle.
     */
    @Override
    public void onNoData() {
        mNodataSkipBtn.setText("去首页看看");
        mNodataSkipTv.setText("暂无安装包");
        mNodataSkipLl.setVisibility(View.VISIBLE);
        mInstallAllData.setVisibility(View.GONE);
        mDeleteBottom.setVisibility(View.GONE);
    }
}
