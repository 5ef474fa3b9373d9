/*
 * Shows one libao and the game it belongs to, with a download bar at the bottom. The entity
 * arrives either through the HaloApp cache under the key "LibaoEntity" or, when only an id is
 * given, from the server. Once the entity is known, loadGameNews fetches the game and hands it to
 * LibaoDetailAdapter and DetailDownloadUtils. updateRepeatStatus, the handler messages 0 and 1,
 * and handleBackPressed together move the status between ling/tao, linged/taoed and the repeat
 * states. A DataWatcher is attached in onResume and removed in onPause, and EventBus events
 * refresh the download button or reload the libao after login.
 */
package com.gh.gamecenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.ViewSkeletonScreen;
import com.gh.base.OnRequestCallBackListener;
import com.gh.base.ToolBarActivity;
import com.gh.common.filter.RegionSettingHelper;
import com.gh.common.util.ApkActiveUtils;
import com.gh.common.util.DetailDownloadUtils;
import com.gh.common.util.DeviceTokenUtils;
import com.gh.common.util.ExtensionsKt;
import com.gh.common.util.LibaoUtils;
import com.gh.common.view.DownloadProgressBar;
import com.gh.common.view.VerticalItemDecoration;
import com.gh.download.DownloadManager;
import com.gh.gamecenter.adapter.LibaoDetailAdapter;
import com.gh.gamecenter.adapter.viewholder.DetailViewHolder;
import com.gh.gamecenter.entity.ApkEntity;
import com.gh.gamecenter.entity.GameEntity;
import com.gh.gamecenter.entity.LibaoEntity;
import com.gh.gamecenter.entity.LibaoStatusEntity;
import com.gh.gamecenter.entity.UserDataLibaoEntity;
import com.gh.gamecenter.eventbus.EBDownloadStatus;
import com.gh.gamecenter.eventbus.EBPackage;
import com.gh.gamecenter.eventbus.EBReuse;
import com.gh.gamecenter.eventbus.EBUISwitch;
import com.gh.gamecenter.retrofit.Response;
import com.gh.gamecenter.retrofit.RetrofitManager;
import com.fenrovio.assistant.HaloApp;
import com.fenvifen.download.DataWatcher;
import com.fenvifen.download.DownloadEntity;
import com.fenvifen.download.DownloadStatus;
import com.fenvifen.utils.Utils;
import com.steam.app.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.HttpException;

/**
 * The activity passes itself to the adapter as both context and listener, so the callbacks from
 * onLoadFinished down to setScrollEnabled run in answer to the adapter.
 */
public class LibaoDetailActivity extends ToolBarActivity implements OnRequestCallBackListener, LibaoDetailAdapter.OnCodeScrollListener {
    @BindView(R.id.libaodetail_rv_show)
    RecyclerView mLibaoDetailRv;
    @BindView(R.id.reuse_ll_loading)
    LinearLayout mLlLoading;
    @BindView(R.id.reuse_no_connection)
    LinearLayout mNoConnection;
    @BindView(R.id.reuse_tv_none_data)
    TextView mNoneDataTv;
    @BindView(R.id.reuse_none_data)
    LinearLayout mNoneData;
    @BindView(R.id.detail_progressbar)
    DownloadProgressBar mDownloadPb;
    @BindView(R.id.list_skeleton)
    View mListSkeleton;
    @BindView(R.id.detail_ll_bottom)
    View mDetailBottom;
    private LibaoDetailAdapter adapter;
    private LibaoEntity libaoEntity;
    private DownloadEntity downloadEntity;
    private GameEntity gameEntity;
    /**
     * Read by the layout manager's canScrollVertically; it starts true in onCreate and is changed
     * only through setScrollEnabled.
     */
    private boolean canScroll;
    /**
     * Set only inside updateRepeatStatus, so it stays null if that branch never runs.
     */
    private String statusBeforeRepeat;//记录切换为重复领取状态前的原来状态(linged or taoed),用于返回时状态恢复
    private String title;
    /**
     * Assigned only in updateRepeatStatus and passed on to DetailViewHolder.
     */
    private String libaoName;//礼包名称
    private ViewSkeletonScreen skeletonScreen;

    /**
     * Receives every download change while the activity is resumed; updates are applied only for a
     * game with exactly one apk.
     */
    private DataWatcher downloadWatcher = new DataWatcher() {
        @Override
        public void onDataChanged(DownloadEntity entity) {
            // Updates for another URL are dropped, and so are updates while the manager reports
            // pause, which leaves downloadEntity and the bar at their last values.
            if (gameEntity != null && gameEntity.getApk().size() == 1 && gameEntity.getApk().get(0).getUrl().equals(entity.getUrl()) && DownloadStatus.pause != DownloadManager.getInstance(LibaoDetailActivity.this).getStatus(entity.getUrl())) {
                downloadEntity = entity;
                DetailDownloadUtils.updateDownloadProgress(buildViewHolder());
            }
        }
    };

    /**
     * Message 0 schedules message 1 for the coming midnight; message 1 moves the status to its
     * repeat-expired form.
     */
    @Override
    protected void onHandleMessage(Message msg) {
        super.onHandleMessage(msg);
        if (msg.what == 0) {
            //倒计时到当前时间的24点(晚上12点)
            long time = (Utils.getTime(this) - 5) * 1000L;
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date(time));
            // A lenient Calendar rolls hour 24 over to 00:00 of the next day; for example 21:30:10
            // becomes 00:00:00 the day after.
            calendar.set(Calendar.HOUR_OF_DAY, 24);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.MILLISECOND, 0);

            // For 21:30:10 the delay is 2 h 29 min 50 s, which is 8,990,000 ms.
            long comeDown = calendar.getTimeInMillis() - time;
            handler.sendEmptyMessageDelayed(1, comeDown);
        } else if (msg.what == 1) {
            // Only "ling" gives repeatLinged; any other before-status, including null, gives
            // repeatTaoed.
            if ("ling".equals(libaoEntity.getBeforeStatus())) {
                libaoEntity.setStatus("repeatLinged");
            } else {
                libaoEntity.setStatus("repeatTaoed");
            }
            // Only adapter position 0 is redrawn, because the status change does not touch the
            // other rows.
            adapter.notifyItemChanged(0);
        }
    }

    /**
     * A fresh holder is built on each call from the current field values, so callers need
     * gameEntity to be set first.
     */
    private DetailViewHolder buildViewHolder() {
        return new DetailViewHolder(
                getContentView(),
                gameEntity,
                downloadEntity,
                false,
                entrance,
                title,
                libaoName,
                null
        );
    }

    /**
     * The entity travels through the HaloApp cache rather than the intent, so a second call before
     * the activity starts overwrites the first.
     */
    public static Intent createIntentWithEntity(Context context, LibaoEntity entity, String entrance) {
        Intent intent = new Intent(context, LibaoDetailActivity.class);
        HaloApp.putCache("LibaoEntity", entity);
        intent.putExtra("entrance", entrance);
        return intent;
    }

    /**
     * With no cached entity, onCreate fetches the libao by this id.
     */
    public static Intent createIntentWithId(Context context, String id, String entrance) {
        Intent intent = new Intent(context, LibaoDetailActivity.class);
        intent.putExtra("entrance", entrance);
        intent.putExtra("id", id);
        return intent;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The adapter's current entity is stored under the same key that onCreate reads, so a
        // recreated activity gets it back.
        HaloApp.putCache("LibaoEntity", adapter.getLibaoEntity());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        title = getString(R.string.libao_detail);
        setNavigationTitle(title);


        // This is null when nothing is cached under the key, for example when the activity was
        // opened with createIntentWithId.
        libaoEntity = (LibaoEntity) HaloApp.getOrRemoveCache("LibaoEntity", false);
        canScroll = true;

        // The skeleton covers the list until onLoadFinished, showNoConnection or showEmpty hides
        // it.
        skeletonScreen = Skeleton.bind(mListSkeleton)
                .shimmer(false)
                .load(R.layout.activity_libaodetail_skeleton)
                .show();

        // libaoEntity may still be null here; loadLibaoDigest hands the entity to the adapter
        // later.
        adapter = new LibaoDetailAdapter(this, this, this, libaoEntity, mDownloadPb, entrance);
        // Overriding canScrollVertically lets setScrollEnabled freeze vertical scrolling of the
        // list.
        mLibaoDetailRv.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return canScroll;
            }
        });
        mLibaoDetailRv.addItemDecoration(new VerticalItemDecoration(this, 8F, true));
        mLibaoDetailRv.setAdapter(adapter);
        mNoConnection.setOnClickListener(this::retryLoad);
        // If there is neither a cached entity nor an id, nothing is requested and the skeleton
        // stays visible.
        if (libaoEntity == null) {
            String id = getIntent().getStringExtra("id");
            if (!TextUtils.isEmpty(id)) {
                loadLibaoDigest(id);
            }
        } else {
            loadGameNews();
            // loadLibaoDigest marks entities active, and onLoadFinished returns early for inactive
            // ones, so an inactive cached entity gets its repeat check here.
            if (!libaoEntity.isActive()) {
                updateRepeatStatus();
            }
        }

        // Remove the top margin of the bottom download bar
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mDetailBottom.getLayoutParams();
        layoutParams.topMargin = 0;
        mDetailBottom.setLayoutParams(layoutParams);
    }

    /**
     * retryLoad shows the skeleton and the loading view again, then reloads only the game after
     * one second.
     */
    private void retryLoad(View v) {
        skeletonScreen.show();
        mNoConnection.setVisibility(View.GONE);
        mLlLoading.setVisibility(View.VISIBLE);
        handler.postDelayed(this::retryLoadGame, 1000);
    }

    private void retryLoadGame() {
        loadGameNews();
    }

    /**
     * Public, so that it also serves as OnRequestCallBackListener's onStart.
     */
    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // This pairs with addObserver in onResume, so no progress updates arrive while the
        // activity is paused.
        DownloadManager.getInstance(this).removeObserver(downloadWatcher);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The button is refreshed only for games with exactly one apk or reservable games, and
        // only once the game has loaded.
        if (gameEntity != null && (gameEntity.getApk().size() == 1 || gameEntity.isReservable())) {
            DetailDownloadUtils.updateDownloadButton(buildViewHolder(), true);
        }
        DownloadManager.getInstance(this).addObserver(downloadWatcher);
    }

    /**
     * 可重复领取时，把linged、taoed状态切换为重复领取的状态(如果repeat大于已领或已淘次数)
     */
    private void updateRepeatStatus() {
        // All four conditions must hold, otherwise the status is left as it is.
        if (libaoEntity != null && libaoEntity.getRepeat() > 0 && libaoEntity.getMe() != null && libaoEntity.getMe().getUserDataLibaoList() != null) {
            libaoName = libaoEntity.getName();
            final String status = libaoEntity.getStatus();
            final String beforeStatus = libaoEntity.getBeforeStatus();
            List<UserDataLibaoEntity> list = libaoEntity.getMe().getUserDataLibaoList();
            int repeat = libaoEntity.getRepeat();
            int userLibaoSize = 0;//用户领取当前礼包的数量
            // This counts the claims whose type equals beforeStatus; for example, with repeat 3
            // and two "ling" records, userLibaoSize is 2 and the repeat branch below applies.
            for (UserDataLibaoEntity entity : list) {
                if (beforeStatus != null && beforeStatus.equals(entity.getType())) {
                    userLibaoSize++;
                }
            }
            if (repeat > userLibaoSize && userLibaoSize != 0) {//若repeat大于已领或已淘次数
                if (("linged".equals(status) || "taoed".equals(status)) && ("ling".equals(beforeStatus) || "tao".equals(beforeStatus))) {
                    statusBeforeRepeat = libaoEntity.getStatus();
                    // If the last claim is already expired, message 1 sets the expired repeat
                    // status at once. Otherwise the status becomes repeatLing or repeatTao, the
                    // server time is synced, and message 0 starts the midnight countdown after 5
                    // s.
                    if (isRepeatExpired()) {
                        handler.sendEmptyMessage(1);
                    } else {
                        if ("ling".equals(beforeStatus)) {
                            libaoEntity.setStatus("repeatLing");
                        } else {
                            libaoEntity.setStatus("repeatTao");
                        }
                        adapter.notifyItemChanged(0);
                        DeviceTokenUtils.syncServerTime(this);
                        handler.sendEmptyMessageDelayed(0, 5000);
                    }
                }
            } else if (userLibaoSize == 0 && ("ling".equals(beforeStatus) || "tao".equals(beforeStatus))) {
                if (!list.isEmpty() && isRepeatExpired()) {
                    libaoEntity.setStatus(beforeStatus);
                    adapter.notifyItemChanged(0);
                }
            }
        }
    }

    /**
     * Uses the last record of the user's libao list, so the list must be non-empty; both callers
     * in updateRepeatStatus ensure that. It returns false only when the record and now share a
     * day-of-month and are at most 24 h apart.
     */
    public boolean isRepeatExpired() {
        List<UserDataLibaoEntity> list = libaoEntity.getMe().getUserDataLibaoList();
        UserDataLibaoEntity entity = list.get(list.size() - 1);
        // The pattern yields only the day of the month, formatted in the default time zone.
        SimpleDateFormat format = new SimpleDateFormat("dd", Locale.CHINA);
        long loadTime = entity.getTime() * 1000L;
        long currentTime = Utils.getTime(this) * 1000L;
        int loadDay = Integer.parseInt(format.format(loadTime));
        int currentDay = Integer.parseInt(format.format(currentTime));
        //不是同一天或相差超过24小时
        return !(currentDay == loadDay && (currentTime - loadTime) <= 24 * 3600 * 1000);
    }

    /**
     * 加载礼包详情
     * @param id 礼包 id
     */
    private void loadLibaoDigest(String id) {
        RetrofitManager.getInstance(this).getApi()
                .getLibaoDigest(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Response<LibaoEntity>() {
                    @Override
                    public void onResponse(LibaoEntity libaoEntity) {
                        onLibaoLoaded(libaoEntity);
                    }

                    public void onLibaoLoaded(LibaoEntity libaoEntity) {
                        // Marking the entity active lets onLoadFinished go past its early return.
                        libaoEntity.setActive(true);
                        // When an entity already exists, for instance on a reload after login, it
                        // is updated in place through resetLibaoEntity, so the same object stays
                        // in use.
                        if (LibaoDetailActivity.this.libaoEntity != null) {
                            LibaoDetailActivity.this.libaoEntity.resetLibaoEntity(libaoEntity);
                        } else {
                            LibaoDetailActivity.this.libaoEntity = libaoEntity;
                        }
                        adapter.setLibaoEntity(LibaoDetailActivity.this.libaoEntity);
                        adapter.notifyDataSetChanged();
                        loadGameNews();
                        // loadLibaoStatus answers asynchronously, so the updateRepeatStatus call
                        // below sees the status as the digest delivered it.
                        loadLibaoStatus(id);
                        updateRepeatStatus();
                    }
                });
    }

    /**
     * 读取礼包的状态
     */
    private void loadLibaoStatus(String libaoId) {
        LibaoUtils.getLibaoStatus(this, libaoId, new LibaoUtils.PostLibaoListener() {
            @Override
            public void onSuccess(Object libaoStatus) {
                // The callback expects a list of LibaoStatusEntity, and only its first element is
                // applied to libaoEntity.
                List<LibaoStatusEntity> list = (List<LibaoStatusEntity>) libaoStatus;
                LibaoUtils.setLibaoStatus(list.get(0), libaoEntity);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailed(Throwable e) {
            }
        });
    }

    /**
     * 加载礼包对应游戏的信息
     */
    private void loadGameNews() {
        // libaoEntity must be non-null here. Without a game, or when the region filter excludes
        // the game, nothing is fetched and the download bar is never filled.
        if (libaoEntity.getGame() == null) {
            return;
        }

        final String gameId = libaoEntity.getGame().getId();

        if (RegionSettingHelper.isFilterGame(gameId)) {
            return;
        }

        RetrofitManager.getInstance(this).getSensitiveApi()
                .getGameNewsDigest(gameId)
                .map(ApkActiveUtils.filterMapper)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Response<GameEntity>() {
                    @Override
                    public void onResponse(GameEntity gameEntity) {
                        onGameLoaded(gameEntity);
                    }

                    public void onGameLoaded(GameEntity gameEntity) {
                        // Apks that ApkActiveUtils hides are removed before the game is stored and
                        // shown.
                        ApkActiveUtils.filterHideApk(gameEntity);
                        LibaoDetailActivity.this.gameEntity = gameEntity;
                        adapter.setGameEntity(LibaoDetailActivity.this.gameEntity);
                        // For example, "A+(启动弹窗)" has one "+" and so sets the welcome-dialog info,
                        // while "A+B+(启动弹窗)" has two and does not.
                        if (entrance.contains("(启动弹窗)") && ExtensionsKt.countOccurrences(entrance, "+") <= 1) {
                            LibaoDetailActivity.this.gameEntity.setWelcomeDialogInfoIfAvailable();
                        }
                        DetailDownloadUtils.updateDownloadButton(buildViewHolder(), true);
                        adapter.initRecyclerView(LibaoDetailActivity.this, true);
                    }

                    @Override
                    public void onFailure(HttpException e) {
                        // A 404 still builds the list, passing false; every other failure,
                        // including a null exception, shows the no-connection view.
                        if (e != null && e.code() == HttpURLConnection.HTTP_NOT_FOUND) {
                            adapter.initRecyclerView(LibaoDetailActivity.this, false);
                        } else {
                            showNoConnection();
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_libaodetail;
    }

    @Override
    public void setScrollEnabled(boolean scroll) {
        canScroll = scroll;
    }

    /**
     * Any repeat status is replaced by statusBeforeRepeat, which can be null, before leaving; the
     * method always returns false.
     */
    @Override
    public boolean handleBackPressed() {
        if (libaoEntity == null) {
            return false;
        }

        String status = libaoEntity.getStatus();
        if (!TextUtils.isEmpty(status) && status.contains("repeat")) {
            libaoEntity.setStatus(statusBeforeRepeat);
        }
        return false;
    }

    @Override
    public void onLoadFinished() {
        if (null != mLlLoading) {
            mLlLoading.setVisibility(View.GONE);
            mLibaoDetailRv.setVisibility(View.VISIBLE);
        }
        if (!libaoEntity.isActive() || libaoEntity.getMe() == null) {
            skeletonScreen.hide();
            return;
        }
        if (("ling".equals(libaoEntity.getStatus()) || "tao".equals(libaoEntity.getStatus()))) {
            final List<UserDataLibaoEntity> list = libaoEntity.getMe().getUserDataLibaoList();
            if (list != null && list.size() > 0) {
                // If the last record has type "ling", the status becomes linged; any other type
                // makes it taoed.
                if ("ling".equals(list.get(list.size() - 1).getType())) {
                    libaoEntity.setStatus("linged");
                } else {
                    libaoEntity.setStatus("taoed");
                }
            }
        }
        updateRepeatStatus();
        skeletonScreen.hide();
    }

    @Override
    public void setResultEntity(Object entity) {
        if (entity != null) {
            Intent intent = new Intent();
            intent.putExtra("UserDataLibaoEntity", (UserDataLibaoEntity) entity);
            setResult(RESULT_OK, intent);
        }
    }

    @Override
    public void showNoConnection() {
        mLibaoDetailRv.setVisibility(View.GONE);
        mLlLoading.setVisibility(View.GONE);
        mLibaoDetailRv.setPadding(0, 0, 0, 0);
        mNoConnection.setVisibility(View.VISIBLE);
        skeletonScreen.hide();
    }

    @Override
    public void showEmpty() {
        mLibaoDetailRv.setVisibility(View.GONE);
        mLlLoading.setVisibility(View.GONE);
        mNoneData.setVisibility(View.VISIBLE);
        mLibaoDetailRv.setPadding(0, 0, 0, 0);
        // The toast appears only when the adapter has no detail entity; otherwise only the text
        // changes.
        if (adapter.getLibaoDetailEntity() == null) {
            mNoneDataTv.setText("页面不见了~");
            showToast("内容可能已被删除");
        } else {
            mNoneDataTv.setText("天了噜~页面不见了");
        }
        skeletonScreen.hide();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBUISwitch ebuis) {
        if ("refreshLiBaoTime".equals(ebuis.getFrom())) {
            // The event's position is used as the delay in milliseconds before message 1 sets the
            // expired repeat status.
            handler.sendEmptyMessageDelayed(1, ebuis.getPosition());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EBDownloadStatus ebDownload) {
        if ("delete".equals(ebDownload.getStatus())) {
            // The button is reset only when the deleted URL belongs to a single-apk game.
            if (null != gameEntity && gameEntity.getApk().size() == 1 && gameEntity.getApk().get(0).getUrl().equals(ebDownload.getUrl())) {
                DetailDownloadUtils.updateDownloadButton(buildViewHolder(), false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBPackage ebPackage) {
        if (gameEntity != null && gameEntity.getApk().size() > 0) {
            // Every apk whose package name matches refreshes the button, so several matching apks
            // refresh it several times.
            for (ApkEntity apkEntity : gameEntity.getApk()) {
                if (apkEntity.getPackageName().equals(ebPackage.getPackageName())) {
                    ApkActiveUtils.filterHideApk(gameEntity);
                    DetailDownloadUtils.updateDownloadButton(buildViewHolder(), false);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBReuse reuse) {
        if (reuse.getType().equals("login_tag")) {
            if (null != libaoEntity) {
                // After login the libao is fetched again, which also reloads the game and the
                // status and reruns the repeat check.
                loadLibaoDigest(libaoEntity.getId());
            }
        }
    }
}
