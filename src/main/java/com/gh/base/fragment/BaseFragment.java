/*
 * Shared base for fragments. onCreate resolves the entrance label and registers with EventBus,
 * then takes a custom root view or inflates the layout once, binds it with ButterKnife, calls
 * initView and can also observe sync-page data. onCreateView returns that same cached root every
 * time, so the view outlives view destruction. Sync updates are matched to the subclass's adapter
 * by sync id, and applied removable entries are dropped from the repository two seconds later
 * through a handler that holds the fragment weakly. onDestroy clears the handler and posted
 * callbacks and unregisters from EventBus.
 */
package com.gh.base.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.gh.base.OnListClickListener;
import com.gh.base.OnRequestCallBackListener;
import com.gh.common.syncpage.ISyncAdapterHandler;
import com.gh.common.syncpage.SyncDataEntity;
import com.gh.common.syncpage.SyncPageRepository;
import com.gh.gamecenter.eventbus.EBMiPush;
import com.fenvifen.OnTitleClickListener;
import com.fenvifen.utils.RuntimeUtils;
import com.fenvifen.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment<T> extends Fragment implements
        View.OnClickListener, OnListClickListener, OnRequestCallBackListener<T>, OnTitleClickListener {

    protected View rootView;
    protected String entrance = "";
    /**
     * BaseHandler keeps only a weak reference, so pending messages do not keep the fragment alive;
     * they are delivered to onHandleMessage.
     */
    protected final Handler handler = new BaseHandler(this);
    /**
     * Set true in onPause and false in onCreate and onResume.
     */
    protected boolean paused;


    @Override
    public void onClick(View v) {
        handleViewClick(v);
    }

    protected void postRunnable(Runnable runnable) {
        RuntimeUtils.getInstance().post(runnable);
    }

    protected void postRunnableDelayed(Runnable runnable, long delayMillis) {
        RuntimeUtils.getInstance().postDelayed(runnable, delayMillis);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lookup order is the activity intent's extra, then the fragment arguments, then
        // "(unknown)". For example, no intent extra and arguments holding "home" give "home"; if
        // neither has a value the result is "(unknown)".
        if (TextUtils.isEmpty(entrance = getActivity().getIntent().getStringExtra("entrance"))
                && getArguments() != null) {
            entrance = getArguments().getString("entrance");
        }

        if (TextUtils.isEmpty(entrance)) {
            entrance = "(unknown)";
        }
        paused = false;
        // EventBus registration needs at least one @Subscribe method on the class, which
        // onDummyEvent provides.
        EventBus.getDefault().register(this);
        if (getCustomView() != null) {
            rootView = getCustomView();
        } else {
            Context context = getContext();
            // The view is inflated without a parent in onCreate and survives view destruction, so
            // onCreateView can return it again.
            rootView = View.inflate(context, getLayoutId(), null);
        }
        // Binding runs before initView so subclasses can use bound fields there.
        if (isButterKnifeEnabled()) {
            ButterKnife.bind(this, rootView);
        }

        initView(rootView);
        if (isSyncEnabled()) {
            initSyncPageObserver();
        }
    }

    protected boolean isButterKnifeEnabled() {
        return true;
    }

    private void initSyncPageObserver() {
        // Observing with this fragment as owner ties delivery to its lifecycle, so updates stop
        // once it is destroyed.
        SyncPageRepository.INSTANCE.getSyncLiveData().observe(this, syncDataEntities -> handleSyncPages(syncDataEntities));
    }

    protected boolean isSyncEnabled() {
        return false;
    }

    /**
     * Handles the list of synced entities pushed by SyncPageRepository. It returns early when the
     * list is null or empty, or when the adapter does not implement ISyncAdapterHandler.
     */
    private void handleSyncPages(List<SyncDataEntity> syncPages) {
        try {
            Utils.log("SyncPageRepository initSyncPageObserver->" + syncPages);
            List<SyncDataEntity> needRemove = new ArrayList<>();

            if (syncPages == null || syncPages.isEmpty()) {
                return;
            }

            RecyclerView.Adapter adapter = getSyncAdapter();

            if (!(adapter instanceof ISyncAdapterHandler)) {
                return;
            }

            // Every adapter position is compared with every entity. For example, with 10 items and
            // 2 entities matching positions 3 and 7, only those two rows are refreshed, and only
            // if applySyncData reports a replacement; of those, only entities with remove set are
            // queued.
            for (int i = 0; i < adapter.getItemCount(); i++) {
                Pair<String, Object> pair = ((ISyncAdapterHandler) adapter).getSyncData(i);
                if (pair == null) continue;
                for (SyncDataEntity entity : syncPages) {
                    if (entity.getSyncId().equals(pair.getFirst())) {
                        boolean isReplace = SyncPageRepository.INSTANCE.applySyncData(pair.getSecond(), entity);
                        if (isReplace) {
                            adapter.notifyItemChanged(i);
                            if (entity.getRemove()) {
                                needRemove.add(entity);
                            }
                        }
                    }
                }
            }
            // drop the applied removable entries from the repository after a short delay
            handler.postDelayed(() -> removeSyncPages(needRemove), 2000);
        } catch (Exception e) {
            // Any failure while applying updates is printed and otherwise ignored, so rows handled
            // before the failure stay refreshed.
            e.printStackTrace();
        }
    }

    private static void removeSyncPages(List<SyncDataEntity> needRemove) {
        SyncPageRepository.removeEntities(needRemove);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Detaches the cached root from any previous parent, since the same view instance is
        // returned each time the view is recreated (detach/attach, back stack).
        if (rootView != null && rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // rootView is inflated once in onCreate and kept for the fragment's life, so a fragment
        // whose view is destroyed and created again (e.g. detached and attached) gets it back.
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message, including a queued sync-page
        // removal.
        handler.removeCallbacksAndMessages(null);
        RuntimeUtils.getInstance().removeCallbacks();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    protected void initView(View rootView) {

    }

    /**
     * Layout inflated in onCreate when getCustomView returns null.
     */
    protected abstract int getLayoutId();

    /**
     * A non-null view here replaces layout inflation and becomes rootView.
     */
    protected View getCustomView() {
        return null;
    }


    protected void onHandleMessage(Message msg) {
    }

    public void showToast(int resId) {
        showToastMessage(getString(resId));
    }

    public void showToastMessage(String content) {
        Utils.toast(getContext(), content);
    }

    public void showLongToast(int resId) {
        showLongToastMessage(getString(resId));
    }

    public void showLongToastMessage(String content) {
        RuntimeUtils.getInstance().toastLong(getContext(), content);
    }

    @Override
    public <LIST> void onListClick(View v, int index, LIST entity) {
    }

    @Override
    public void loadDone() {

    }

    @Override
    public void loadDone(T data) {

    }

    /**
     * Called from onClick, which ignores the result; subclasses use it to report whether they
     * handled the click.
     */
    protected boolean handleViewClick(View v) {
        return true;
    }

    /**
     * Applies the given transaction to every child fragment.
     *
     * @param ft FragmentTransaction
     */
    protected void detachChildFragments(FragmentTransaction ft) {
        // Only queues a detach for each child on ft; the caller must commit the transaction.
        FragmentManager childFragmentManager = getChildFragmentManager();
        List<Fragment> fragments = childFragmentManager.getFragments();
        for (Fragment fragment : fragments) {
            ft.detach(fragment);
        }
    }

    public void refresh() {
    }

    @Override
    public void onTitleClick() {
        // Forwards the title click to each direct child that implements OnTitleClickListener.
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            if (fragment instanceof OnTitleClickListener) {
                ((OnTitleClickListener) fragment).onTitleClick();
            }
        }
    }

    protected RecyclerView.Adapter getSyncAdapter() {
        return null;
    }

    /**
     * Returns this for chaining, as in new X().withArguments(bundle); setArguments must run before
     * the fragment's state is saved.
     */
    public BaseFragment withArguments(Bundle bundle) {
        setArguments(bundle);
        return this;
    }

    protected static class BaseHandler extends Handler {
        private final WeakReference<BaseFragment> fragmentRef;

        BaseHandler(BaseFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the fragment has been collected are dropped.
            super.handleMessage(msg);
            BaseFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.onHandleMessage(msg);
            }
        }
    }

    @Override
    public void loadError() {

    }

    @Override
    public void loadEmpty() {

    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onDummyEvent(EBMiPush event) {
    }
}
