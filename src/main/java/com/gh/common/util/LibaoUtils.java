/*
 * Talks to the gift pack endpoints through RetrofitManager, running requests on the io scheduler
 * and delivering results on the main thread. Status strings drive everything: setLibaoBtnStatus
 * maps a status to a label and colours, and initLibaoBtn maps it to a tap action. receiveCode
 * posts a receive or pick request, stores the returned code and the new status on the entity,
 * redraws the button and copies the code. getLibaoStatus and updateLibaoStatus fetch the statuses
 * of a batch of packs and copy them onto the matching entities, and removeDuplicateData merges a
 * new page without repeating ids.
 */
package com.gh.common.util;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import com.gh.gamecenter.entity.LibaoEntity;
import com.gh.gamecenter.entity.LibaoStatusEntity;
import com.gh.gamecenter.manager.UserManager;
import com.gh.gamecenter.retrofit.BiResponse;
import com.gh.gamecenter.retrofit.Response;
import com.gh.gamecenter.retrofit.RetrofitManager;
import com.fenvifen.utils.Utils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.ResponseBody;
import retrofit2.HttpException;

/**
 * Gift pack (礼包) helpers: the user's status of each pack, the status button, and receiving,
 * copying and deleting codes.
 * <p>
 * Statuses: "ling" can be received, "tao" can be picked from returned codes ("淘号"), "linged" /
 * "taoed" the user already has a code, "repeatLing" / "repeatTao" can be received again today,
 * "coming" not started, "used_up" none left, "finish" ended, "check" under review, "unshelve"
 * taken down.
 */
public class LibaoUtils {

    /**
     * Callback of getLibaoStatus and deleteLibaoCode; both deliver on the main thread, and the
     * type of the success object depends on the call.
     */
    public interface PostLibaoListener {
        void onSuccess(Object response);

        void onFailed(Throwable throwable);
    }

    /**
     * Loads the user's status of the packs whose ids are joined with "-"; the listener gets a
     * List of {@link LibaoStatusEntity}.
     */
    public static void getLibaoStatus(Context context, String ids, PostLibaoListener listener) {
        // The ids are sent as the libao_ids filter built by UrlFilterUtils, so "a-b-c" asks for
        // three packs in one request.
        RetrofitManager.getInstance(context).getApi()
                .getLibaoStatus(UrlFilterUtils.getFilterQuery("libao_ids", ids))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Response<List<LibaoStatusEntity>>() {
                    @Override
                    public void onResponse(List<LibaoStatusEntity> response) {
                        // A null body becomes an empty list, so the listener never has to check
                        // for null.
                        listener.onSuccess(response == null ? new ArrayList<LibaoStatusEntity>() : response);
                    }

                    @Override
                    public void onFailure(HttpException httpException) {
                        listener.onFailed(httpException);
                    }
                });
    }

    /**
     * Copies the user's status of a pack onto the pack.
     */
    public static void setLibaoStatus(LibaoStatusEntity statusEntity, LibaoEntity libaoEntity) {
        // Every field except the code is overwritten with whatever the status holds. An empty code
        // keeps the one the pack already has, so a code received earlier is not lost.
        libaoEntity.setStatus(statusEntity.getStatus());
        libaoEntity.setBeforeStatus(statusEntity.getBeforeStatus());
        libaoEntity.setAvailable(statusEntity.getAvailable());
        libaoEntity.setTotal(statusEntity.getTotal());
        if (!TextUtils.isEmpty(statusEntity.getCode())) {
            libaoEntity.setCode(statusEntity.getCode());
        }
    }

    /**
     * Applies every status to the pack with the same id.
     */
    public static void updateLibaoStatus(List<?> statusList, List<LibaoEntity> libaoList) {
        if (statusList == null || libaoList == null) return;
        // Nested loops, so the cost is statuses times packs. A status matching several packs with
        // the same id updates all of them. Items that are not LibaoStatusEntity are skipped,
        // because the list arrives untyped through PostLibaoListener.
        for (Object item : statusList) {
            if (!(item instanceof LibaoStatusEntity)) continue;
            LibaoStatusEntity statusEntity = (LibaoStatusEntity) item;
            for (LibaoEntity libaoEntity : libaoList) {
                // Packs with a null id never match.
                if (libaoEntity.getId() != null && libaoEntity.getId().equals(statusEntity.getId())) {
                    setLibaoStatus(statusEntity, libaoEntity);
                }
            }
        }
    }

    /**
     * The packs of newList whose id is not already in oldList, in their order.
     */
    public static List<LibaoEntity> removeDuplicateData(List<LibaoEntity> oldList, List<LibaoEntity> newList) {
        List<LibaoEntity> result = new ArrayList<>();
        if (newList == null) return result;
        // The set is filled with the old ids first. ids.add therefore returns false both for a
        // pack already loaded and for a second copy inside newList itself: old [1, 2] and new [2,
        // 3, 3] give [3].
        Set<String> ids = new HashSet<>();
        if (oldList != null) {
            for (LibaoEntity entity : oldList) {
                ids.add(entity.getId());
            }
        }
        for (LibaoEntity entity : newList) {
            if (ids.add(entity.getId())) {
                result.add(entity);
            }
        }
        return result;
    }

    /**
     * Shows the status on the button: its text, and a highlighted background only when the user can
     * act on it (receive, pick, receive again or copy).
     */
    public static void setLibaoBtnStatus(TextView libaoBtn, String status, Context context) {
        String text;
        boolean actionable = true;
        // A null status is treated as an empty string and falls to the default branch, like any
        // unknown string.
        switch (status == null ? "" : status) {
            case "ling":
                text = "领取";
                break;
            case "tao":
                text = "淘号";
                break;
            case "repeatLing":
                text = "再领一个";
                break;
            case "repeatTao":
                text = "再淘一个";
                break;
            // These four states mean the user already holds a code, so the button offers to copy
            // it.
            case "linged":
            case "repeatLinged":
            case "taoed":
            case "repeatTaoed":
                text = "复制";
                break;
            case "coming":
                text = "未开抢";
                actionable = false;
                break;
            case "used_up":
                text = "已领光";
                actionable = false;
                break;
            case "finish":
                text = "已结束";
                actionable = false;
                break;
            case "check":
                text = "审核中";
                actionable = false;
                break;
            case "unshelve":
                text = "已下架";
                actionable = false;
                break;
            // An unknown status shows a neutral label without the highlight.
            default:
                text = "查看";
                actionable = false;
                break;
        }
        libaoBtn.setText(text);
        // An actionable button gets white text on the blue fill; the rest get grey text on a light
        // grey fill.
        libaoBtn.setTextColor(actionable ? Color.WHITE : Color.parseColor("#999999"));
        // A new drawable is built on every call, so buttons never share one mutable background.
        GradientDrawable background = new GradientDrawable();
        // applyDimension turns 14 dp into pixels for this screen, for example 42 px at a density
        // of 3.
        background.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                context.getResources().getDisplayMetrics()));
        background.setColor(actionable ? Color.parseColor("#1383EB") : Color.parseColor("#EEEEEE"));
        libaoBtn.setBackground(background);
    }

    /**
     * Sets the button for the pack's status and what a tap does: receive or pick a code (after
     * login), or copy the code the user already has.
     *
     * @param isInstallRequired the game has to be installed before a code is received
     * @param refreshCallback   runs after the pack's status changed through the button
     * @param entrance          where the page was opened from, used for the login page
     */
    public static void initLibaoBtn(Context context, TextView libaoBtn, LibaoEntity libaoEntity,
                                    boolean isInstallRequired, EmptyCallback refreshCallback, String entrance) {
        setLibaoBtnStatus(libaoBtn, libaoEntity.getStatus(), context);
        // The status is read again when the button is tapped, not when it is bound. A status
        // changed by receiveCode or updateLibaoStatus therefore decides what the next tap does.
        libaoBtn.setOnClickListener(v -> {
            String status = libaoEntity.getStatus() == null ? "" : libaoEntity.getStatus();
            switch (status) {
                case "ling":
                case "repeatLing":
                case "tao":
                case "repeatTao":
                    // The install check runs only when it is required and the pack names a
                    // package; a pack without a package name is never blocked here.
                    if (isInstallRequired && !TextUtils.isEmpty(libaoEntity.getPackageName())
                            && !isAppInstalled(context, libaoEntity.getPackageName())) {
                        Utils.toast(context, "请先安装游戏再领取礼包");
                        return;
                    }
                    // ling and repeatLing post the receive action; tao and repeatTao post the pick
                    // action.
                    boolean isLing = "ling".equals(status) || "repeatLing".equals(status);
                    // receiveCode is passed as a callback rather than called directly, so whether
                    // and when it runs is up to CheckLoginUtils.
                    CheckLoginUtils.checkLogin(context, entrance,
                            () -> receiveCode(context, libaoBtn, libaoEntity, isLing, refreshCallback));
                    break;
                case "linged":
                case "repeatLinged":
                case "taoed":
                case "repeatTaoed":
                    copyCode(libaoEntity.getCode(), context);
                    break;
                // Statuses with nothing to do, such as coming or finish, make the tap do nothing.
                default:
                    break;
            }
        });
    }

    private static void receiveCode(Context context, TextView libaoBtn, LibaoEntity libaoEntity,
                                    boolean isLing, EmptyCallback refreshCallback) {
        RetrofitManager.getInstance(context).getApi()
                .postLibaoCode(libaoEntity.getId(), isLing ? "ling" : "tao")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BiResponse<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody data) {
                        try {
                            // Only the code field of the JSON body is used, and a missing field
                            // gives an empty code through optString. An unreadable body lands in
                            // the catch and shows the failure toast.
                            String code = new JSONObject(data.string()).optString("code");
                            libaoEntity.setCode(code);
                            // A receive sets the status to linged and a pick sets taoed, even when
                            // the status before was a repeat status.
                            libaoEntity.setStatus(isLing ? "linged" : "taoed");
                            // The button is redrawn first, so it shows the copy state before the
                            // copy toast and the refresh callback.
                            setLibaoBtnStatus(libaoBtn, libaoEntity.getStatus(), context);
                            copyCode(code, context);
                            if (refreshCallback != null) refreshCallback.onCallback();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Utils.toast(context, "领取失败，请稍后重试");
                        }
                    }

                    @Override
                    public void onFailure(Exception exception) {
                        // For an HTTP error, the error body goes to ErrorHelper and nothing else
                        // is shown. If reading the body throws, the code falls through to the
                        // generic toast.
                        if (exception instanceof HttpException) {
                            try {
                                ErrorHelper.handleError(context,
                                        ((HttpException) exception).response().errorBody().string());
                                return;
                            } catch (Exception ignored) {
                            }
                        }
                        Utils.toast(context, "领取失败，请检查网络状态");
                    }
                });
    }

    public static void copyCode(String code, Context context) {
        // A null or empty code, or a device without a clipboard service, returns without a toast.
        if (TextUtils.isEmpty(code)) return;
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) return;
        // libao_code is only the clip's label; the code itself is the clip's text.
        clipboard.setPrimaryClip(ClipData.newPlainText("libao_code", code));
        Utils.toast(context, "礼包码已复制：" + code);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return PackageUtils.isInstalled(context, packageName);
    }

    /**
     * Tells the user the code was copied and offers to open the game to use it.
     */
    public static void showCopyDialog(Context context, Spanned content, LibaoEntity libaoEntity) {
        // The positive button launches the pack's game by package name through PackageUtils, and
        // the negative button only closes the dialog.
        new AlertDialog.Builder(context)
                .setTitle("复制成功")
                .setMessage(content)
                .setPositiveButton("启动游戏", (dialog, which) ->
                        PackageUtils.launchApp(context, libaoEntity.getPackageName()))
                .setNegativeButton("关闭", null)
                .show();
    }

    /**
     * Removes a code from the user's code box.
     */
    public static void deleteLibaoCode(Context context, String code, PostLibaoListener listener) {
        // The code is removed for the current user id from UserManager, and the raw response body
        // is handed to the listener as the success object.
        RetrofitManager.getInstance(context).getApi()
                .deleteLibaoCode(UserManager.getInstance().getUserId(), code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BiResponse<ResponseBody>() {
                    @Override
                    public void onSuccess(ResponseBody data) {
                        listener.onSuccess(data);
                    }

                    @Override
                    public void onFailure(Exception exception) {
                        listener.onFailed(exception);
                    }
                });
    }
}
