/*
 * Chooses how a downloaded package reaches the system installer and starts it. A DownloadEntity
 * goes through the install-permission guide first. installDownload then picks XAPK unpacking, a
 * plugin path with a signature check, or a plain APK install; the String overload re-enters for a
 * bare path. A signature conflict leads to an uninstall screen, with the file kept pending in
 * InstallUtils until the removal is reported. installApk is where every route ends, and it also
 * records the package as installing.
 */
package com.gh.common.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.fenvifen.download.DownloadEntity;
import com.fenvifen.utils.Utils;
import com.gh.common.dialog.InstallPermissionDialogFragment;
import com.gh.common.xapk.XapkInstaller;
import com.gh.download.DownloadManager;

import java.io.File;

import kotlin.Unit;

/**
 * Hands downloaded packages to the system installer. An APK is opened with ACTION_VIEW; an XAPK
 * is first unpacked by XapkInstaller, which comes back here with the APK it extracted.
 */
public class PackageInstaller {

    /**
     * MIME type that makes the system installer handle the ACTION_VIEW intent.
     */
    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    /**
     * Installs a finished download. From Android 8 the user may first have to allow this app to
     * install packages; inside an activity the permission guide is shown and the install runs once
     * it is granted. A plugin build whose installed original is signed with another key asks to
     * uninstall the original first.
     */
    public static void install(Context context, DownloadEntity downloadEntity) {
        if (downloadEntity == null || TextUtils.isEmpty(downloadEntity.getPath())) {
            return;
        }
        if (context instanceof AppCompatActivity) {
            // The dialog is handed the install as a callback returning Unit, as Kotlin function
            // types expect; the install runs only when that callback is invoked.
            InstallPermissionDialogFragment.Companion.show((AppCompatActivity) context, downloadEntity, () -> {
                installDownload(context, downloadEntity);
                return Unit.INSTANCE;
            });
        } else {
            installDownload(context, downloadEntity);
        }
    }

    private static void installDownload(Context context, DownloadEntity downloadEntity) {
        String path = downloadEntity.getPath();
        // The XAPK check comes first, so a pluggable XAPK download is unpacked rather than
        // signature-checked here.
        if (isXapk(path)) {
            XapkInstaller.install(context, downloadEntity, true);
        } else if (downloadEntity.isPluggable()) {
            installPlugin(context, path);
        } else {
            installApk(context, path);
        }
    }

    /**
     * Installs the package at pkgPath, for example to resume an XAPK whose unpacking waited for
     * the install permission. When the path belongs to a known download, that download is
     * installed (showTip asks XapkInstaller to tell the user not to leave while unpacking).
     */
    public static void install(Context context, String pkgPath, boolean showTip) {
        if (TextUtils.isEmpty(pkgPath)) {
            return;
        }
        // Looked up by exact path; only the XAPK branch uses it, since unpacking needs the
        // download record.
        DownloadEntity downloadEntity = findDownloadByPath(context, pkgPath);
        if (isXapk(pkgPath)) {
            if (downloadEntity != null) {
                XapkInstaller.install(context, downloadEntity, showTip);
            } else {
                Utils.toast(context, "安装包已失效，请重新下载");
            }
        } else {
            // A non-XAPK path installs directly, without the plugin signature check, even when it
            // belongs to a pluggable download.
            installApk(context, pkgPath);
        }
    }

    private static DownloadEntity findDownloadByPath(Context context, String path) {
        for (DownloadEntity entity : DownloadManager.getInstance(context).getAllDownloadEntities()) {
            if (path.equals(entity.getPath())) {
                return entity;
            }
        }
        return null;
    }

    private static boolean isXapk(String path) {
        // Only an extension equal to "xapk" selects the XAPK route; everything else is treated as
        // an APK.
        return "xapk".equals(FilePathExtKt.getExtension(path));
    }

    /**
     * Installs a plugin build. When the package is installed with a signature other than the
     * file's, the user is asked to uninstall it first; otherwise the file is installed at once.
     */
    public static void installPlugin(Context context, String path) {
        if (isSignatureConflict(context, path)) {
            DialogUtils.showSignatureConflictDialog(context, () -> installAfterUninstall(context, path));
        } else {
            installApk(context, path);
        }
    }

    @SuppressWarnings("deprecation")
    private static boolean isSignatureConflict(Context context, String path) {
        PackageManager packageManager = context.getPackageManager();
        PackageInfo archive = packageManager.getPackageArchiveInfo(path, PackageManager.GET_SIGNATURES);
        // An unreadable file, or one without signatures, never counts as a conflict, so
        // installation goes ahead.
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo installed = packageManager.getPackageInfo(archive.packageName, PackageManager.GET_SIGNATURES);
            if (installed.signatures == null) {
                return false;
            }
            // A conflict means some signature of the file is absent from the installed set:
            // installed {A, B} with file {A} passes, while installed {A} with file {B} conflicts.
            return !java.util.Arrays.asList(installed.signatures).containsAll(java.util.Arrays.asList(archive.signatures));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Uninstalls the installed package the file at path would replace, then installs the file
     * once the removal is reported (see InstallUtils.onPackageRemoved). Without an installed
     * package the file is installed at once.
     */
    public static void installAfterUninstall(Context context, String path) {
        String packageName = PackageUtils.getPackageNameByPath(context, path);
        if (packageName == null || !PackageUtils.isInstalled(context, packageName)) {
            installApk(context, path);
            return;
        }
        // Recorded before the uninstall screen opens so that the pending file is known when the
        // removal is reported.
        InstallUtils.getInstance(context).addPendingInstall(packageName, path);
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        // Needed because the context may be the application rather than an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Utils.toast(context, "无法卸载，请手动卸载后再安装");
        }
    }

    /**
     * Opens the system installer for the APK file at path. From Android 7 the file is shared
     * through this app's FileProvider (authority "<package>.provider"); before that a file Uri is
     * used.
     */
    public static void installApk(Context context, String path) {
        // A missing file stops here with a toast instead of opening the installer without a
        // package.
        if (TextUtils.isEmpty(path) || !new File(path).isFile()) {
            Utils.toast(context, "安装包不存在，请重新下载");
            return;
        }
        File file = new File(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority must match a FileProvider declared in the manifest, otherwise
            // getUriForFile throws IllegalArgumentException.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
            // Lets the installer read the content Uri, which it could not open otherwise.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // A file Uri is used only below Android 7, where passing one to another app is still
            // allowed.
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, APK_MIME_TYPE);

        // Null when the file is not a readable APK; the install screen still opens, but nothing is
        // recorded as installing.
        String packageName = PackageUtils.getPackageNameByPath(context, path);
        if (packageName != null) {
            InstallUtils.getInstance(context).addInstalling(packageName);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            Utils.toast(context, "未找到系统安装程序");
        }
    }
}
