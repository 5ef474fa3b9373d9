/*
 * Base activity that drives a shared toolbar: a back button, a clickable title, an inflated menu,
 * and optionally a download badge. onCreate requests a dark status bar, finds the toolbar views
 * and, when shouldObserveDownloads is true, observes PackageViewModel's update list. Subclasses
 * call inflateMenu, which adds their menu, appends the download menu, forwards action-view clicks
 * and adjusts the title margins for the menu size. The badge view only exists after inflateMenu.
 * It is refreshed from three places: the LiveData observer, EBDownloadStatus events and
 * refreshToolbar.
 */
package com.gh.base;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.gh.common.util.DisplayUtils;
import com.gh.download.DownloadManager;
import com.gh.gamecenter.DownloadManagerActivity;
import com.gh.gamecenter.entity.GameUpdateEntity;
import com.gh.gamecenter.eventbus.EBDownloadStatus;
import com.gh.gamecenter.normal.ToolbarController;
import com.gh.gamecenter.packagehelper.PackageViewModel;
import com.fenvifen.OnTitleClickListener;
import com.steam.app.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class ToolBarActivity extends BaseActivity implements Toolbar.OnMenuItemClickListener, ToolbarController {

    /**
     * Only created in onCreate when shouldObserveDownloads is true. Otherwise it stays null, which
     * is why every badge path checks it.
     */
    private PackageViewModel packageViewModel;
    protected Toolbar toolbar;
    protected TextView titleView;
    protected View toolbarContainer;
    /**
     * Assigned only by setupDownloadMenu. Until a menu has been inflated, updateDownloadCount
     * returns at once.
     */
    private TextView downloadCountView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarDarkMode(true, this);
        // findViewById only finds these views if the content view is in place by now. If it is
        // not, the fields stay null and the null-guarded toolbar methods do nothing.
        initToolbar();
        if (shouldObserveDownloads()) {
            packageViewModel = ViewModelProviders.of(this, new PackageViewModel.Factory()).get(PackageViewModel.class);
            // The observer is tied to this activity's lifecycle. It receives each new update list
            // and redraws the badge from it.
            packageViewModel.getUpdateList().observe(this, this::updateDownloadCount);
        }
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // showToolbar is read here, after the subclass's onCreate has finished, so its answer can
        // depend on state the subclass set up there.
        if (!showToolbar()) {
            hideToolbar(true);
        }
    }

    public void setStatusBarDarkMode(boolean darkmode, Activity activity) {
        Class<? extends Window> clazz = activity.getWindow().getClass();
        try {
            Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method setExtraFlags = clazz.getMethod("setExtraFlags", int.class, int.class);
            // setExtraFlags takes a value and a mask. Passing darkModeFlag as the value sets the
            // flag, and passing 0 clears it, while the mask limits the change to that one bit.
            setExtraFlags.invoke(activity.getWindow(), darkmode ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            // 非 MIUI 系统没有该接口，忽略
        }
    }

    private void initToolbar() {
        toolbarContainer = findViewById(R.id.normal_toolbar_container);
        toolbar = findViewById(R.id.normal_toolbar);
        titleView = findViewById(R.id.normal_title);
        if (toolbar != null) {
            toolbar.setNavigationIcon(getNavigationIconRes());
            toolbar.setNavigationOnClickListener(getNavigationClickListener());
            if (titleView != null){
                titleView.setOnClickListener(this::onTitleClick);
            }
        }
    }

    /**
     * getFragments lists only this manager's fragments, not child fragments. Each of them that
     * implements OnTitleClickListener is told about the click, in list order.
     */
    private void onTitleClick(View view){
        List<Fragment> fs = getSupportFragmentManager().getFragments();

        for (Fragment fragment : fs) {
            if (fragment instanceof OnTitleClickListener) {
                ((OnTitleClickListener) fragment).onTitleClick();
            }
        }
    }

    @Override
    public void setNavigationTitle(String title) {
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    @Override
    public void setNavigationTitle(int titleId) {
        setNavigationTitle(getString(titleId));
    }

    @Override
    public void inflateMenu(int menuId) {
        if (toolbar == null) {
            return;
        }
        toolbar.inflateMenu(menuId);
        toolbar.setOnMenuItemClickListener(this);
        // The download menu is inflated after the subclass's menu, so its item comes last in the
        // menu.
        if (shouldObserveDownloads()) {
            setupDownloadMenu(menuId);
        }
        Menu menu = toolbar.getMenu();

        for (int i = 0; i < menu.size(); i++) {

            MenuItem item = menu.getItem(i);
            // Clicks on an item's own action view do not reach the toolbar's menu listener, so
            // items shown as an action view with no icon are forwarded to onMenuItemClick by hand.
            if (item != null && item.getIcon() == null && item.getActionView() != null) {
                item.getActionView().setOnClickListener(v -> onMenuActionViewClick(item, v));
            }
        }
        // With more than two items, margins only change when the title sits in a RelativeLayout.
        // Example with three items: a left-aligned title gets 55dp on the left and 3*48 = 144dp on
        // the right, while a centered title gets 90dp on both sides.
        if (menu.size() > 2 && titleView != null) {
            ViewGroup.LayoutParams layoutParams = titleView.getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams rlParams = ((RelativeLayout.LayoutParams) layoutParams);
                if (isTitleLeftAligned()) {
                    rlParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                    rlParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    rlParams.setMargins(DisplayUtils.dip2px(55), 0, DisplayUtils.dip2px(menu.size() * 48), 0);
                } else {
                    rlParams.setMargins(DisplayUtils.dip2px(90), 0, DisplayUtils.dip2px(90), 0);
                }
                titleView.setLayoutParams(rlParams);
            }
        } else if (isTitleLeftAligned() && titleView != null) {
            ViewGroup.LayoutParams layoutParams = titleView.getLayoutParams();
            if (layoutParams instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams rlParams = ((RelativeLayout.LayoutParams) layoutParams);
                rlParams.addRule(RelativeLayout.CENTER_VERTICAL);
                rlParams.setMargins(DisplayUtils.dip2px(55), 0, DisplayUtils.dip2px(menu.size() * 48), 0);
                titleView.setLayoutParams(rlParams);
            }
        }
    }

    private void onMenuActionViewClick(MenuItem item, View view) {
        onMenuItemClick(item);
    }


    private void setupDownloadMenu(int id) {
        // Skips the extra inflate when the subclass has already inflated the download menu itself,
        // which avoids adding the item twice.
        if (id != R.menu.menu_download) {
            getMenuInflater().inflate(R.menu.menu_download, toolbar.getMenu());
        }
        if (packageViewModel != null) {
            updateDownloadCount(packageViewModel.getUpdateList().getValue());
        }
        // Reaches the badge through the download item's action view. That item must exist in the
        // menu at this point.
        downloadCountView = toolbar.getMenu().findItem(R.id.menu_download).getActionView().findViewById(R.id.menu_download_count_hint);
    }

    private void updateDownloadCount(List<GameUpdateEntity> list) {
        if (downloadCountView == null) {
            return;
        }

        // A null count hides the badge, an empty string shows a bare 6dp dot, and any other text
        // shows a 12dp badge holding that text.
        String text = DownloadManager.getInstance(getApplicationContext()).getDownloadOrUpdateCount(list);
        if (text != null) {
            downloadCountView.setVisibility(View.VISIBLE);
            downloadCountView.setText(text);
            ViewGroup.LayoutParams layoutParams = downloadCountView.getLayoutParams();
            if (TextUtils.isEmpty(text)) {
                layoutParams.width = DisplayUtils.dip2px(6);
                layoutParams.height = DisplayUtils.dip2px(6);
            } else {
                layoutParams.width = DisplayUtils.dip2px(12);
                layoutParams.height = DisplayUtils.dip2px(12);
            }
            downloadCountView.setLayoutParams(layoutParams);
        } else {
            downloadCountView.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBDownloadStatus status) {
        // Re-reads the current LiveData value instead of waiting for a new emission, so a status
        // change redraws the badge straight away.
        if (shouldObserveDownloads() && packageViewModel != null) {
            updateDownloadCount(packageViewModel.getUpdateList().getValue());
        }
    }

    /**
     * Brings the toolbar's changing state, the download badge, up to date with the current update
     * list; it does nothing when the activity does not observe downloads.
     */
    public void refreshToolbar() {
        if (shouldObserveDownloads() && packageViewModel != null) {
            updateDownloadCount(packageViewModel.getUpdateList().getValue());
        }
    }

    @Override
    public MenuItem getMenuItem(int menuId) {
        // Returns null both when there is no toolbar and when the id is not in the menu.
        if (toolbar == null) {
            return null;
        }
        return toolbar.getMenu().findItem(menuId);
    }

    public void clearMenu() {
        if (toolbar != null) toolbar.getMenu().clear();
    }

    public Menu getMenu() {
        // Unlike the methods around it, there is no null check here. A layout without
        // normal_toolbar makes this call throw.
        return toolbar.getMenu();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_download) {
            // entrance is passed on to the download screen's intent. Returning false lets a
            // subclass override this method, call super and still handle its own items.
            startActivity(DownloadManagerActivity.getDownloadIntent(this, entrance));
        }
        return false;
    }

    private void onNavigationClick(View v) {
        onBackPressed();
    }

    // 子类可以根据需要重写该方法，让导航按钮有不同的事件监听
    protected View.OnClickListener getNavigationClickListener() {
        // By default the navigation button acts like the back key.
        return this::onNavigationClick;
    }

    /**
     * 控制 Toolbar 容器是否隐藏
     */
    public void hideToolbar(boolean hide) {
        if (toolbarContainer != null) {
            toolbarContainer.setVisibility(hide ? View.GONE : View.VISIBLE);
        }
    }

    public int getNavigationIconRes() {
        // Read only once, in initToolbar during onCreate. Overriding it has no effect on a toolbar
        // that is already built.
        return R.drawable.ic_bar_back;
    }

    public boolean isTitleLeftAligned() {
        // Read on each inflateMenu call, so it should return the same answer for the whole life of
        // the activity.
        return false;
    }

    protected boolean shouldObserveDownloads() {
        // Read in onCreate and on each inflate, event and refresh. It must not turn true after
        // onCreate, or packageViewModel stays null and the badge never updates.
        return false;
    }
}
