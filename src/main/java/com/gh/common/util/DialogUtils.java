/*
 * Builds and shows the app's dialogs, from simple confirm prompts to ones laid out in code. Almost
 * every path ends in show, which skips a finishing Activity and records the dialog as a weak
 * reference in sShowingDialogs, so dismissDialog can later close the dialogs of one screen. All
 * confirm and cancel overloads lead into showCancelableAlertDialog, which sets up the buttons, the
 * optional TrackableEntity tracking and whether the dialog can be cancelled. The download,
 * version, privacy and community helpers only choose texts and listeners for it, or lay out their
 * own views with createText and dp.
 */
package com.gh.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.common.xapk.XapkInstaller;
import com.gh.gamecenter.entity.Badge;
import com.gh.gamecenter.entity.GameEntity;
import com.gh.gamecenter.entity.PermissionsEntity;
import com.gh.gamecenter.entity.PrivacyPolicyEntity;
import com.gh.gamecenter.entity.TrackableEntity;
import com.gh.gamecenter.entity.UserEntity;
import com.gh.gamecenter.manager.UpdateManager;
import com.fenvifen.download.DownloadEntity;
import com.fenvifen.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Plain AlertDialog-based dialogs shared across the app.
 * <p>
 * In the common form the confirm button text comes before the cancel button text, and the
 * {@link ConfirmListener} before the {@link CancelListener}; each listener runs when its own
 * button is pressed. {@link #showCancelListenerDialog} and {@link #showAlertDialogWithConfig} take
 * the cancel side first.
 */
public class DialogUtils {

    /**
     * Runs only when the positive button is pressed, not when the dialog is closed another way.
     */
    public interface ConfirmListener {
        void onConfirm();
    }

    /**
     * Runs only when the negative button is pressed, not when the back key or a tap outside closes
     * the dialog.
     */
    public interface CancelListener {
        void onCancel();
    }

    /**
     * Receives the option chosen in an option list, or the text typed for "其它原因".
     */
    public interface OptionCallback {
        void onItemSelected(String text);
    }

    /**
     * Receives whether the download should wait for Wi-Fi (true) or start right away (false).
     */
    public interface CheckDownloadCallback {
        void onResponse(boolean isSubscribe);
    }

    /**
     * Extra settings of {@link #showAlertDialogWithConfig}; null means the defaults.
     */
    public static class Config {
        /**
         * cancelable covers the back key and taps outside. canceledOnTouchOutside only matters
         * while cancelable is true; see showAlertDialogWithConfig.
         */
        public boolean cancelable = true;
        public boolean canceledOnTouchOutside = true;
    }

    /**
     * onOptionClick compares the tapped option with this string, so the option list must use
     * exactly this text.
     */
    public static final String OPTION_OTHER_REASON = "其它原因";

    private static final String DEFAULT_CONFIRM = "确定";
    private static final String DEFAULT_CANCEL = "取消";

    /**
     * Dialogs shown through this class, so {@link #dismissDialog(Context)} can close the ones that
     * belong to a screen.
     */
    private static final List<WeakReference<Dialog>> sShowingDialogs = new ArrayList<>();

    // ---------------------------------------------------------------------------------------
    // General dialogs
    // ---------------------------------------------------------------------------------------

    public static Dialog showAlertDialog(Context context, CharSequence content, ConfirmListener cmListener) {
        // Title 提示 with the default 确定 and 取消 buttons; there is no cancel listener, so 取消 only
        // closes the dialog.
        return showAlertDialog(context, "提示", content, DEFAULT_CONFIRM, DEFAULT_CANCEL, cmListener, null);
    }

    public static Dialog showAlertDialog(Context context, String title, CharSequence content, ConfirmListener cmListener) {
        // Same as above, with the caller's title instead of 提示.
        return showAlertDialog(context, title, content, DEFAULT_CONFIRM, DEFAULT_CANCEL, cmListener, null);
    }

    /**
     * A null or empty button text leaves that button out.
     */
    public static Dialog showAlertDialog(Context context, String title, CharSequence content,
                                         String confirm, String cancel,
                                         ConfirmListener cmListener, CancelListener clListener) {
        // Always cancelable and never tracked.
        return showCancelableAlertDialog(context, true, title, content, confirm, cancel, cmListener, clListener, null);
    }

    public static Dialog showAlertDialog(Context context, String title, CharSequence content,
                                         String confirm, String cancel,
                                         ConfirmListener cmListener, CancelListener clListener,
                                         TrackableEntity trackableEntity) {
        // Like the seven-argument form, but button presses are tracked under trackableEntity.
        return showCancelableAlertDialog(context, true, title, content, confirm, cancel, cmListener, clListener, trackableEntity);
    }

    /**
     * @param cancelable whether the back key and taps outside close the dialog
     * @param trackableEntity when set, showing (if logShowEvent), confirming, cancelling and the
     *                        back key are tracked under its event and key
     */
    public static Dialog showCancelableAlertDialog(Context context, boolean cancelable, String title, CharSequence content,
                                                   String confirm, String cancel,
                                                   ConfirmListener cmListener, CancelListener clListener,
                                                   TrackableEntity trackableEntity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // A null or empty title leaves the title out.
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        builder.setMessage(content);
        builder.setCancelable(cancelable);
        // Each button is added only when its text is non-empty, so passing null for cancel gives a
        // single-button dialog, as in showHijackDialog.
        if (!TextUtils.isEmpty(confirm)) {
            builder.setPositiveButton(confirm, (dialog, which) -> {
                if (trackableEntity != null) {
                    // The tracked value is the entity's value when set, otherwise the button text;
                    // a 继续下载 button with no value is tracked as 继续下载.
                    track(trackableEntity, trackableEntity.getValue() != null ? trackableEntity.getValue() : confirm);
                }
                // Tracking runs before the listener.
                if (cmListener != null) cmListener.onConfirm();
            });
        }
        if (!TextUtils.isEmpty(cancel)) {
            builder.setNegativeButton(cancel, (dialog, which) -> {
                if (trackableEntity != null) {
                    track(trackableEntity, trackableEntity.getCancelValue() != null ? trackableEntity.getCancelValue() : cancel);
                }
                if (clListener != null) clListener.onCancel();
            });
        }
        // The key listener is set only when there is a back-key value to report.
        if (trackableEntity != null && trackableEntity.getKeyBackValue() != null) {
            builder.setOnKeyListener((dialog, keyCode, event) -> {
                // The listener sees both the press and the release, so tracking only ACTION_UP
                // reports each press once.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    track(trackableEntity, trackableEntity.getKeyBackValue());
                }
                // Returning false leaves the key unconsumed, so the back key still closes a
                // cancelable dialog.
                return false;
            });
        }
        AlertDialog dialog = builder.create();
        // Taps outside are set to match cancelable, so a dialog that can't be cancelled can't be
        // closed this way either.
        dialog.setCanceledOnTouchOutside(cancelable);
        show(context, dialog);
        // The shown event is tracked after show, and only when the entity asks for it.
        if (trackableEntity != null && trackableEntity.getLogShowEvent()) {
            track(trackableEntity, "出现弹窗");
        }
        // The dialog is returned even when show skipped it because the Activity was finishing.
        return dialog;
    }

    /**
     * Same as {@link #showAlertDialog(Context, String, CharSequence, String, String, ConfirmListener, CancelListener)}
     * with the cancel side first.
     */
    public static Dialog showCancelListenerDialog(Context context, String title, CharSequence content,
                                                  String cancel, String confirm,
                                                  CancelListener clListener, ConfirmListener cmListener) {
        // Only the argument order changes; the behaviour is that of the seven-argument
        // showAlertDialog.
        return showAlertDialog(context, title, content, confirm, cancel, cmListener, clListener);
    }

    /**
     * Cancel side first, with the content text aligned by contentGravity (a {@link Gravity}
     * value) and the extra settings in config.
     */
    public static Dialog showAlertDialogWithConfig(Context context, String title, CharSequence content,
                                                   String cancel, String confirm, Config config, int contentGravity,
                                                   CancelListener clListener, ConfirmListener cmListener) {
        // A null config means the dialog is cancelable and closes on taps outside.
        Config usedConfig = config != null ? config : new Config();
        Dialog dialog = showCancelableAlertDialog(context, usedConfig.cancelable, title, content, confirm, cancel,
                cmListener, clListener, null);
        // This replaces the outside-tap setting made in showCancelableAlertDialog: a tap outside
        // closes the dialog only when both flags are true.
        dialog.setCanceledOnTouchOutside(usedConfig.cancelable && usedConfig.canceledOnTouchOutside);
        // The lookup runs after the dialog was shown; if the message view is not found, the
        // gravity stays as it was.
        TextView messageView = dialog.findViewById(android.R.id.message);
        if (messageView != null) {
            messageView.setGravity(contentGravity);
        }
        return dialog;
    }

    /**
     * A non-cancelable progress dialog with a message; the caller dismisses it.
     */
    public static Dialog showWaitDialog(Context context, String msg) {
        Dialog dialog = new Dialog(context);
        // No title bar. The layout is built in code: a white rounded card on a transparent window.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // dp converts to pixels: 20 at a density of 2.0 gives 40 pixels of padding on each side.
        int padding = dp(context, 20);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        layout.setBackground(roundedBackground(context, Color.WHITE));

        ProgressBar progressBar = new ProgressBar(context);
        // A 36dp square spinner, with the message 16dp to its right.
        layout.addView(progressBar, new LinearLayout.LayoutParams(dp(context, 36), dp(context, 36)));

        TextView message = new TextView(context);
        message.setText(msg);
        message.setTextColor(Color.parseColor("#333333"));
        message.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = dp(context, 16);
        layout.addView(message, params);

        dialog.setContentView(layout);
        // Neither the back key nor a tap outside closes it; only the caller's dismiss does.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            // A transparent window background lets the card's rounded corners show.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        show(context, dialog);
        return dialog;
    }

    /**
     * Dismisses the dialogs shown through this class whose window belongs to the given screen.
     */
    public static void dismissDialog(Context context) {
        // A context that neither is nor wraps an Activity gives null, and then every recorded
        // dialog is dismissed.
        Activity target = findActivity(context);
        // Locks the same list as show, so adding and removing never overlap.
        synchronized (sShowingDialogs) {
            Iterator<WeakReference<Dialog>> iterator = sShowingDialogs.iterator();
            while (iterator.hasNext()) {
                Dialog dialog = iterator.next().get();
                // When a dialog has already been collected, only its empty reference is left, and
                // it is dropped here.
                if (dialog == null) {
                    iterator.remove();
                    continue;
                }
                // Dialogs of other screens stay in the list untouched.
                Activity owner = findActivity(dialog.getContext());
                if (target == null || owner == target) {
                    // Only a dialog still showing is dismissed; either way, it is taken off the
                    // list.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Handles a tap on one option of an option list. "其它原因" swaps the list for the text input
     * and arms the submit button; any other option closes the dialog and is reported at once.
     *
     * @param optionsContainer    the layout holding the option list
     * @param otherReasonContainer the layout holding the text input for another reason
     * @param submitView          the button that submits the typed reason
     * @param clickedView         the option view that was tapped
     */
    public static void onOptionClick(String option, LinearLayout optionsContainer, ConstraintLayout otherReasonContainer,
                                     EditText otherReasonEt, Context context, Dialog dialog, TextView submitView,
                                     OptionCallback callback, View clickedView) {
        if (OPTION_OTHER_REASON.equals(option)) {
            // Hides the option list and shows the text input in its place, within the same dialog.
            optionsContainer.setVisibility(View.GONE);
            otherReasonContainer.setVisibility(View.VISIBLE);
            otherReasonEt.requestFocus();
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                // SHOW_IMPLICIT asks for the keyboard without forcing it.
                imm.showSoftInput(otherReasonEt, InputMethodManager.SHOW_IMPLICIT);
            }
            // Each tap on 其它原因 sets a new listener on submitView in place of the previous one, so
            // the submit button does something only after this option was chosen.
            submitView.setOnClickListener(v -> {
                String reason = otherReasonEt.getText().toString().trim();
                // An empty or whitespace-only reason shows a toast and keeps the dialog open.
                if (TextUtils.isEmpty(reason)) {
                    Utils.toast(context, "请填写原因");
                    return;
                }
                // The dialog closes before the callback receives the trimmed reason.
                dialog.dismiss();
                if (callback != null) callback.onItemSelected(reason);
            });
        } else {
            // Any other option closes the dialog and reports the option text unchanged.
            dialog.dismiss();
            if (callback != null) callback.onItemSelected(option);
        }
    }

    // ---------------------------------------------------------------------------------------
    // Download and install
    // ---------------------------------------------------------------------------------------

    /**
     * On Wi-Fi (or without a network) the callback gets false at once. On a mobile network the
     * user chooses between downloading now (false) and waiting for Wi-Fi (true).
     */
    public static void checkDownloadNetwork(Context context, String size, CheckDownloadCallback callback) {
        // Wi-Fi, no connection and a missing connectivity service all count as not mobile, so no
        // dialog is shown.
        if (!isMobileNetwork(context)) {
            callback.onResponse(false);
            return;
        }
        // A given size is shown in full-width brackets: "25MB" becomes （25MB）. An empty or null
        // size leaves it out.
        String sizeText = TextUtils.isEmpty(size) ? "" : "（" + size + "）";
        // Confirm (立即下载) answers false and cancel (连接WiFi时下载) answers true. Closing the dialog any
        // other way calls neither, so the callback does not run.
        showAlertDialog(context, "流量提醒",
                "当前使用的是移动网络，下载游戏" + sizeText + "会消耗手机流量，是否立即下载？",
                "立即下载", "连接WiFi时下载",
                () -> callback.onResponse(false),
                () -> callback.onResponse(true));
    }

    /**
     * Games without a licence number carry a tip about that (see
     * {@link GameEntity#getVersionNumberString()}); it is shown before the download continues.
     */
    public static void showGameReminderDialog(Context context, GameEntity gameEntity, ConfirmListener listener) {
        // Without the tip, the listener runs at once and no dialog appears.
        if (!gameEntity.isShowVersionNumber()) {
            listener.onConfirm();
            return;
        }
        // 取消 has no listener, so cancelling only closes the dialog and the listener is not called.
        showAlertDialog(context, "温馨提示", gameEntity.getVersionNumberString(), "继续下载", "取消", listener, null);
    }

    /**
     * Warns when a package that conflicts with this game (its mutex packages) is installed; the
     * download continues only when the user confirms.
     */
    public static void showGameNoticeDialog(Context context, GameEntity gameEntity, ConfirmListener listener) {
        List<String> mutexPackages = gameEntity.getMutexPackage();
        String installed = null;
        if (mutexPackages != null) {
            for (String packageName : mutexPackages) {
                // The first installed package in list order is the one named; empty entries are
                // skipped.
                if (!TextUtils.isEmpty(packageName) && PackageUtils.isInstalled(context, packageName)) {
                    installed = packageName;
                    break;
                }
            }
        }
        // With a null or empty list, or none of its packages installed, the listener runs straight
        // away.
        if (installed == null) {
            listener.onConfirm();
            return;
        }
        // Falls back to the package name when the app label cannot be read.
        String appName = installed;
        try {
            appName = context.getPackageManager()
                    .getApplicationLabel(context.getPackageManager().getApplicationInfo(installed, 0)).toString();
        } catch (Exception ignored) {
        }
        showAlertDialog(context, "提示",
                "检测到你已安装《" + appName + "》，与《" + gameEntity.getName() + "》冲突，可能导致无法安装或无法正常运行，是否继续下载？",
                "继续下载", "取消", listener, null);
    }

    /**
     * Starting every queued download on a mobile network asks first.
     */
    public static void showNoWifiDialog(Context context, ConfirmListener listener) {
        showAlertDialog(context, "流量提醒", "当前使用的是移动网络，全部开始下载会消耗手机流量，确定继续吗？",
                "继续下载", "取消", listener, null);
    }

    /**
     * An xapk could not be unpacked; the user can try the unpacking and install again.
     */
    public static void showUnzipFailureDialog(Context context, DownloadEntity downloadEntity) {
        // Confirming retries through XapkInstaller.install, with true as its last argument;
        // cancelling only closes the dialog.
        showAlertDialog(context, "解压失败",
                "《" + downloadEntity.getName() + "》解压失败，可能是存储空间不足，请清理空间后重试",
                "重新解压", "取消",
                () -> XapkInstaller.install(context, downloadEntity, true), null);
    }

    /**
     * The installed version is signed differently, so it must be removed before this one installs.
     */
    public static void showSignatureConflictDialog(Context context, ConfirmListener listener) {
        // Only the confirm side has a listener; 取消 just closes the dialog.
        showAlertDialog(context, "安装提示",
                "检测到已安装的版本与当前安装包的签名不一致，需要先卸载已安装的版本才能继续安装，是否卸载？",
                "卸载并安装", "取消", listener, null);
    }

    public static void showPluginDialog(Context context, ConfirmListener listener) {
        // Confirm runs the listener; 取消 only closes the dialog.
        showAlertDialog(context, "插件化安装",
                "该游戏的插件化版本已下载完成，需要卸载原版本后才能安装，是否立即安装？",
                "立即安装", "取消", listener, null);
    }

    /**
     * Shown when a download turned out to be replaced by the network operator.
     */
    public static void showHijackDialog(Context context) {
        // A single 知道了 button with no listener, which only closes the dialog.
        showAlertDialog(context, "下载异常",
                "当前网络环境异常，下载的安装包可能已被网络运营商劫持替换，建议切换网络（如Wi-Fi与移动网络互换）后重新下载",
                "知道了", null, null, null);
    }

    // ---------------------------------------------------------------------------------------
    // Version and permissions
    // ---------------------------------------------------------------------------------------

    /**
     * The content needs a newer app version; confirming checks for an update.
     */
    public static void showLowVersionDialog(Context context) {
        // Confirming starts UpdateManager's update check with false and no callback; cancelling
        // does nothing else.
        showAlertDialog(context, "版本过低", "当前版本过低，无法使用该功能，请更新到最新版本",
                "检查更新", "取消",
                () -> UpdateManager.create(context).checkUpdate(false, null), null);
    }

    /**
     * The link type is unknown to this version.
     */
    public static void showUnsupportedTypeDialog(Context context) {
        // Same action as showLowVersionDialog; only the texts differ.
        showAlertDialog(context, "提示", "当前版本不支持查看该内容，请更新到最新版本后再试",
                "检查更新", "取消",
                () -> UpdateManager.create(context).checkUpdate(false, null), null);
    }

    public static void showUsageStatsPermissionDialog(Context context, ConfirmListener cmListener, CancelListener clListener) {
        // Not cancelable: the back key and taps outside do nothing, so the user has to press one
        // of the two buttons.
        showCancelableAlertDialog(context, false, "使用情况访问权限",
                "统计游戏时长需要开启“使用情况访问权限”，请在接下来的系统设置页面中找到并授权本应用",
                "去开启", "取消", cmListener, clListener, null);
    }

    /**
     * The privacy policy with the permissions the app asks for; it can only be closed by
     * agreeing, which runs the callback.
     */
    public static void showPrivacyPolicyDialog(Activity activity, PrivacyPolicyEntity entity, EmptyCallback callback) {
        // A finishing Activity gets no dialog, and the callback does not run.
        if (activity.isFinishing()) return;

        int padding = dp(activity, 20);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, dp(activity, 8), padding, 0);

        layout.addView(createText(activity, entity.getTopContent(), 14, "#333333"));
        // One row per permission: its icon on the left, and its name over its intro on the right.
        // The text column takes the remaining width through a weight of 1.
        for (PermissionsEntity permission : entity.getPermissions()) {
            LinearLayout row = new LinearLayout(activity);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(0, dp(activity, 12), 0, 0);

            SimpleDraweeView icon = new SimpleDraweeView(activity);
            // The icon address is parsed as given, and the view loads it itself.
            icon.setImageURI(Uri.parse(permission.getIcon()));
            row.addView(icon, new LinearLayout.LayoutParams(dp(activity, 36), dp(activity, 36)));

            LinearLayout texts = new LinearLayout(activity);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding(dp(activity, 12), 0, 0, 0);
            texts.addView(createText(activity, permission.getName(), 14, "#333333"));
            texts.addView(createText(activity, permission.getIntro(), 12, "#999999"));
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

            layout.addView(row);
        }
        TextView bottom = createText(activity, entity.getBottomContent(), 12, "#999999");
        bottom.setPadding(0, dp(activity, 12), 0, 0);
        layout.addView(bottom);

        // Wrapped in a ScrollView so a long policy can scroll inside the dialog.
        ScrollView scrollView = new ScrollView(activity);
        scrollView.addView(layout);

        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(entity.getTitle())
                .setView(scrollView)
                .setCancelable(false)
                .setPositiveButton("我知道了", (d, which) -> {
                    if (callback != null) callback.onCallback();
                })
                .create();
        // Together with setCancelable(false), this leaves 我知道了 as the only way to close the
        // dialog.
        dialog.setCanceledOnTouchOutside(false);
        show(activity, dialog);
    }

    /**
     * Shown after the privacy terms were declined: the app cannot be used without them. Going back
     * runs the callback (to show the terms again); leaving closes the screen.
     */
    public static void showPrivacyPolicyDisagreeDialog(Activity activity, PrivacyPolicyEntity entity, EmptyCallback callback) {
        if (activity.isFinishing()) return;
        // The entity's title when it has one, otherwise 温馨提示.
        String title = TextUtils.isEmpty(entity.getTitle()) ? "温馨提示" : entity.getTitle();
        // Not cancelable, so the user must choose: 再看看 runs the callback, and 退出应用 finishes the
        // Activity.
        showCancelableAlertDialog(activity, false, title,
                "我们非常重视你的个人信息保护，只有同意《用户协议》与《隐私政策》后才能继续使用本应用",
                "再看看", "退出应用",
                () -> {
                    if (callback != null) callback.onCallback();
                },
                activity::finish, null);
    }

    // ---------------------------------------------------------------------------------------
    // Community
    // ---------------------------------------------------------------------------------------

    /**
     * The badge's icon and name, with a button into the badge centre (the listener).
     */
    public static void showBadgeDialog(Context context, Badge badge, ConfirmListener listener) {
        // A null badge shows nothing.
        if (badge == null) return;
        int padding = dp(context, 20);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(padding, padding, padding, 0);

        SimpleDraweeView icon = new SimpleDraweeView(context);
        // Loaded through ImageUtils, unlike the permission icons in showPrivacyPolicyDialog, which
        // go through setImageURI.
        ImageUtils.loadImage(icon, badge.getIcon());
        layout.addView(icon, new LinearLayout.LayoutParams(dp(context, 80), dp(context, 80)));

        TextView name = createText(context, badge.getName(), 16, "#333333");
        name.setGravity(Gravity.CENTER);
        name.setPadding(0, dp(context, 12), 0, 0);
        layout.addView(name);

        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton("进入徽章中心", (d, which) -> {
                    if (listener != null) listener.onConfirm();
                })
                .setNegativeButton("关闭", null)
                .create();
        // 关闭 has no listener and only closes the dialog.
        show(context, dialog);
    }

    /**
     * The user's avatar at full width; tapping anywhere closes it.
     */
    public static void showAvatar(Context context, String icon) {
        // A fullscreen black theme with no title bar, so the avatar sits on black over the whole
        // screen.
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        SimpleDraweeView avatar = new SimpleDraweeView(context);
        // An aspect ratio of 1 keeps the image square, its height following the full width set
        // below.
        avatar.setAspectRatio(1f);
        ImageUtils.loadImage(avatar, icon);

        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(Color.BLACK);
        layout.addView(avatar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        // The click listener is on the layout that fills the dialog, so a tap anywhere closes it.
        layout.setOnClickListener(v -> dialog.dismiss());

        dialog.setContentView(layout);
        show(context, dialog);
    }

    /**
     * The users folded into one "voted" record; tapping one opens their home page.
     *
     * @param type what was voted on, e.g. "回答" or "文章"
     */
    public static void showVoteUsersDialog(Context context, List<UserEntity> users, String type, String entrance) {
        // A null or empty list shows nothing.
        if (users == null || users.isEmpty()) return;

        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = dp(context, 20);
        layout.setPadding(padding, 0, padding, 0);

        // Created before the rows so that each row's click listener can dismiss it. The title
        // gives the count: 3 users and type 回答 give 3人赞同了该回答.
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle(users.size() + "人赞同了该" + type)
                .create();

        for (UserEntity user : users) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding(0, dp(context, 8), 0, dp(context, 8));

            SimpleDraweeView icon = new SimpleDraweeView(context);
            ImageUtils.loadImage(icon, user.getIcon());
            row.addView(icon, new LinearLayout.LayoutParams(dp(context, 36), dp(context, 36)));

            TextView name = createText(context, user.getName(), 14, "#333333");
            name.setPadding(dp(context, 12), 0, 0, 0);
            row.addView(name);

            row.setOnClickListener(v -> {
                dialog.dismiss();
                // Closes the list first, then opens the user's home page with 赞同用户列表 as the path.
                DirectUtils.directToHomeActivity(context, user.getId(), entrance, "赞同用户列表");
            });
            layout.addView(row);
        }

        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(layout);
        // The view is set after create but before show, which an AlertDialog still accepts.
        dialog.setView(scrollView);
        show(context, dialog);
    }

    /**
     * Asks before unfollowing a game.
     */
    public static void showCancelConcernDialog(Context context, ConfirmListener cmListener, CancelListener clListener) {
        // The confirm button 确定取消 runs cmListener and 暂不取消 runs clListener, so here confirming is
        // the unfollow.
        showAlertDialog(context, "取消关注", "取消关注后，将不再收到该游戏的动态与开服提醒，确定取消关注吗？",
                "确定取消", "暂不取消", cmListener, clListener);
    }

    // ---------------------------------------------------------------------------------------
    // Internals
    // ---------------------------------------------------------------------------------------

    private static void show(Context context, Dialog dialog) {
        Activity activity = findActivity(context);
        // A finishing Activity gets no dialog: it is neither shown nor recorded. A context that
        // has no Activity behind it is shown anyway.
        if (activity != null && activity.isFinishing()) return;
        dialog.show();
        synchronized (sShowingDialogs) {
            // A weak reference, so a recorded dialog does not keep its screen in memory once
            // nothing else holds it.
            sShowingDialogs.add(new WeakReference<>(dialog));
        }
    }

    private static void track(TrackableEntity entity, String value) {
        // Every tracked value goes out under the entity's event and key.
        MtaHelper.trackEvent(entity.getEvent(), entity.getKey(), value);
    }

    private static Activity findActivity(Context context) {
        // Follows the chain of base contexts until it reaches an Activity, and a context that is
        // not a ContextWrapper ends the walk with null. A themed wrapper around an Activity gives
        // that Activity, while the Application context gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    @SuppressWarnings("deprecation")
    private static boolean isMobileNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) return false;
        NetworkInfo info = manager.getActiveNetworkInfo();
        // Only a connected network of the mobile type counts; no active network gives false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    private static TextView createText(Context context, CharSequence text, int sp, String color) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        // The colour must be a hex string that Color.parseColor accepts, such as #333333.
        textView.setTextColor(Color.parseColor(color));
        return textView;
    }

    private static GradientDrawable roundedBackground(Context context, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // An 8dp corner radius, converted to pixels.
        drawable.setCornerRadius(dp(context, 8));
        return drawable;
    }

    private static int dp(Context context, float value) {
        // Converts dp to pixels for the current density, and the cast drops the fraction: 36 at a
        // density of 1.5 gives 54.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
