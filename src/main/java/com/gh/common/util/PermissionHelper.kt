/*
 * Asks for storage permissions through RxPermissions and sends each result to a callback, to a
 * retry dialog, or to a dialog that opens this app's system settings page. The other public
 * functions open settings screens directly. On older API levels, or when the per-app screen cannot
 * be started, they fall back to the general settings page. No state is shared; each function
 * builds its own Intent.
 */
package com.gh.common.util

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import com.tbruyelle.rxpermissions2.RxPermissions

/**
 * 权限帮助类,负责跳转到权限设置,权限申请
 */
object PermissionHelper {

    @JvmStatic
    fun requestStoragePermission(context: Context, emptyCallback: EmptyCallback) {
        // Only a FragmentActivity is handled, because RxPermissions is built from it here; for any
        // other context nothing happens and the callback never runs.
        if (context is FragmentActivity) {
            val rxPermissions = RxPermissions(context)
            try {
                // requestEach emits one result per requested permission, so the when below runs
                // once for each of the two, and the callback can run once per granted permission.
                rxPermissions.requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        .subscribe { permission ->
                            when {
                                permission.granted -> emptyCallback.onCallback()

                                // A rationale flag means the user denied without choosing "don't
                                // ask again", so "retry" calls this method again from the start.
                                permission.shouldShowRequestPermissionRationale -> DialogUtils.showAlertDialog(context, "权限申请",
                                        "光环助手需要存储权限，以保证能正常使用相关功能", "重试", "放弃", {
                                    requestStoragePermission(context, emptyCallback)
                                }, null)

                                else -> DialogUtils.showAlertDialog(context, "权限申请",
                                        "在设置-应用-光环助手-权限中开启存储权限，以保证能正常使用相关功能", "去设置", "放弃", {
                                    // Otherwise the denial is permanent, so the positive button
                                    // opens this app's details page in system settings.
                                    val intent = Intent().apply {
                                        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                                        data = Uri.parse("package:${context.packageName}")
                                    }
                                    context.startActivity(intent)
                                }, null)
                            }
                        }
            } catch (t: Throwable) {
                // Exceptions thrown while setting up the request are printed and swallowed.
                t.printStackTrace()
            }
        }
    }

    /**
     * 跳转到App权限设置页
     */
    fun openPermissionSettings(activity: Activity) {
        // API 22 and lower go straight to the general settings screen.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            openGeneralSettings(activity)
        } else {
            try {
                // If the per-app details screen cannot be started, the general settings screen is
                // tried instead.
                openAppDetailsSettings(activity)
            } catch (e: Exception) {
                e.printStackTrace()
                openGeneralSettings(activity)
            }
        }
    }

    private fun openAppDetailsSettings(activity: Activity) {
        val intent = Intent()
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        // fromParts builds the same package URI form as the one parsed in the storage request
        // dialog.
        intent.data = Uri.fromParts("package", activity.packageName, null)
        activity.startActivity(intent)
    }

    private fun openGeneralSettings(activity: Activity) {
        try {
            // Failures are printed and swallowed, so callers never see an exception from this
            // path.
            activity.startActivity(Intent(Settings.ACTION_SETTINGS))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 去系统设置页面授予安装权限
     */
    fun openUnknownAppSourcesSettings(activity: Activity) {
        // The per-app install-sources screen exists only from API 26; earlier versions get general
        // settings.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            openGeneralSettings(activity)
        } else {
            val uri = Uri.fromParts("package", activity.packageName, null)
            // Request code 100 comes back to this activity's onActivityResult.
            activity.startActivityForResult(Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, uri), 100)
        }
    }
}
