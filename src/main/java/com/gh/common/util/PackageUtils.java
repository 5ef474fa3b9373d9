/*
 * Wraps PackageManager lookups so that failures come back as null, "", 0, false or empty lists
 * instead of exceptions. Most checks start at getPackageInfo or getMetaData and treat a null
 * result as not installed. The plugin checks read an installed package's gh_version and game id
 * and compare them with an ApkEntity by version. getUpdateEntities combines these checks into the
 * updates a game's apks offer. The app-list methods keep only user apps and turn each one into
 * JSON.
 */
package com.gh.common.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;

import com.fenrovio.assistant.HaloApp;
import com.fenvifen.download.DownloadEntity;
import com.fenvifen.utils.Utils;
import com.g00fy2.versioncompare.Version;
import com.gh.download.DownloadManager;
import com.gh.gamecenter.entity.ApkEntity;
import com.gh.gamecenter.entity.GameEntity;
import com.gh.gamecenter.entity.GameUpdateEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Facts about this app and the packages installed on the device, read from PackageManager.
 * <p>
 * Packages built by the game centre (plugin builds) carry two meta-data entries: "gh_id", the id
 * of the game they belong to, and "gh_version", the plugin version. They are signed with the same
 * key as this app.
 */
public class PackageUtils {

    /**
     * Meta-data keys read from the manifests of installed packages.
     */
    private static final String META_GH_ID = "gh_id";
    private static final String META_GH_VERSION = "gh_version";

    /**
     * Application context from HaloApp, used by the methods that take no Context.
     */
    private static Context getContext() {
        return HaloApp.getInstance().getApp();
    }

    /**
     * Central lookup: null for a null context, an empty name, a missing package or a failing
     * PackageManager call, so callers need only a null check.
     */
    private static PackageInfo getPackageInfo(Context context, String packageName, int flags) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        } catch (RuntimeException e) {
            // PackageManager can fail with a dead binder; the package then counts as unknown.
            e.printStackTrace();
            return null;
        }
    }

    // ---------------------------------------------------------------- this app

    /**
     * The version name of this app, e.g. "4.5.2"; "" when it cannot be read.
     */
    public static String getVersionName() {
        PackageInfo info = getPackageInfo(getContext(), getAppPackageName(), 0);
        // versionName may itself be null when the manifest sets none, hence the second check.
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * The version code of this app; 0 when it cannot be read.
     */
    @SuppressWarnings("deprecation")
    public static int getVersionCode() {
        PackageInfo info = getPackageInfo(getContext(), getAppPackageName(), 0);
        // versionCode is the deprecated int form; the newer long version code is not read here.
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppPackageName() {
        return getContext().getPackageName();
    }

    /**
     * The name of the process this code runs in, or null when it cannot be found.
     */
    public static String getCurrentProcessName(Context context) {
        // Android 9 added a static call that needs no process list.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return null;
        }
        // Below Android 9 the current process is found by matching its pid in the running-process
        // list; the result is null when the pid is not listed.
        int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pid == pid) {
                return process.processName;
            }
        }
        return null;
    }

    /**
     * Whether one of this app's processes is in the foreground.
     */
    public static boolean isAppOnForeground(Context context) {
        ActivityManager manager = (ActivityManager) context.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // The prefix match also counts secondary processes such as "<package>:push" as this
            // app's.
            if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && process.processName != null && process.processName.startsWith(packageName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Whether the system installer for the package at path can be started from here right away.
     * From Android 10 an app in the background may not start activities, so it then has to wait
     * until it is in the foreground.
     */
    public static boolean canInstallDirectly(Context context, String path) {
        // A missing file never counts as installable, whatever the Android version.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return false;
        }
        // Below Android 10 the foreground state is not checked at all.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || isAppOnForeground(context);
    }

    // ---------------------------------------------------------------- installed packages

    public static boolean isInstalled(Context context, String packageName) {
        // Every failure of the lookup, not only a missing package, counts as not installed.
        return getPackageInfo(context, packageName, 0) != null;
    }

    /**
     * Whether the installed package is a plugin build of the game centre, i.e. it carries a
     * "gh_version" meta-data entry.
     */
    public static boolean isPluginInstalled(Context context, String packageName) {
        // getMetaData yields null for a missing key, so an installed package without gh_version
        // answers false.
        return isInstalled(context, packageName) && getMetaData(context, packageName, META_GH_VERSION) != null;
    }

    /**
     * Whether the installed package is signed with the same key as this app. False when the
     * package is not installed.
     */
    @SuppressWarnings("deprecation")
    public static boolean isSignatureMatched(Context context, String packageName) {
        PackageInfo installed = getPackageInfo(context, packageName, PackageManager.GET_SIGNATURES);
        // This app's own signatures are read the same way for the comparison.
        PackageInfo own = getPackageInfo(context, context.getPackageName(), PackageManager.GET_SIGNATURES);
        if (installed == null || own == null) {
            return false;
        }
        return sameSignatures(installed.signatures, own.signatures);
    }

    /**
     * Whether installing the downloaded file of this apk would fail because the installed package
     * of the same name is signed with another key. False when the package is not installed or the
     * download cannot be read.
     */
    @SuppressWarnings("deprecation")
    public static boolean isSignatureConflict(ApkEntity apkEntity) {
        Context context = getContext();
        PackageInfo installed = getPackageInfo(context, apkEntity.getPackageName(), PackageManager.GET_SIGNATURES);
        // A package that is not installed, or a missing URL to find the download by, means no
        // conflict is reported.
        if (installed == null || TextUtils.isEmpty(apkEntity.getUrl())) {
            return false;
        }
        // The file compared is the local download for this URL, not anything fetched now.
        DownloadEntity downloadEntity = DownloadManager.getInstance(context).getDownloadEntityByUrl(apkEntity.getUrl());
        if (downloadEntity == null || TextUtils.isEmpty(downloadEntity.getPath())) {
            return false;
        }
        PackageInfo archive = context.getPackageManager().getPackageArchiveInfo(downloadEntity.getPath(), PackageManager.GET_SIGNATURES);
        // An unreadable or unsigned file is not reported as a conflict.
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        // Any difference between the two sets counts, unlike PackageInstaller's check, which
        // accepts an installed set that merely contains the file's.
        return !sameSignatures(installed.signatures, archive.signatures);
    }

    private static boolean sameSignatures(Signature[] first, Signature[] second) {
        // Null or empty on either side counts as a mismatch, so isSignatureConflict reports a
        // conflict when the installed package's signatures cannot be read.
        if (first == null || second == null || first.length == 0 || second.length == 0) {
            return false;
        }
        List<Signature> a = Arrays.asList(first);
        List<Signature> b = Arrays.asList(second);
        // Containment both ways gives order-independent set equality: {A, B} against {B, A}
        // matches, while {A, B} against {A} does not.
        return a.containsAll(b) && b.containsAll(a);
    }

    /**
     * The installed version name of the package, or "" when it is not installed.
     */
    public static String getVersionName(String packageName) {
        PackageInfo info = getPackageInfo(getContext(), packageName, 0);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * When the package was first installed, in ms since the epoch; 0 when it is not installed.
     */
    public static long getInstalledTime(Context context, String packageName) {
        PackageInfo info = getPackageInfo(context, packageName, 0);
        // firstInstallTime keeps the time of the first install across later updates.
        return info == null ? 0 : info.firstInstallTime;
    }

    /**
     * The label of the installed package, or "" when it is not installed.
     */
    public static String getAppName(String packageName) {
        Context context = getContext();
        PackageInfo info = getPackageInfo(context, packageName, 0);
        if (info == null || info.applicationInfo == null) {
            return "";
        }
        // loadLabel falls back to the package name when the app declares no label.
        CharSequence label = info.applicationInfo.loadLabel(context.getPackageManager());
        return label == null ? "" : label.toString();
    }

    /**
     * A meta-data value of the installed package, or null when the package or the key is missing.
     * Numbers written in the manifest come back as Integer or Float, text as String.
     */
    public static Object getMetaData(Context context, String packageName, String key) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            // GET_META_DATA is needed for metaData to be filled, and it stays null when the
            // manifest has no meta-data.
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            return metaData == null ? null : metaData.get(key);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    private static String getMetaString(String packageName, String key) {
        Object value = getMetaData(getContext(), packageName, key);
        // String.valueOf turns numeric meta-data into text, for example an Integer 3 into "3", so
        // callers can compare strings either way.
        return value == null ? null : String.valueOf(value);
    }

    /**
     * The game the installed package belongs to: its "gh_id" meta-data, or for a third-party
     * package the game it was downloaded for. Null when neither is known.
     */
    public static String getGameIdByPackageName(String packageName) {
        String ghId = getMetaString(packageName, META_GH_ID);
        // An empty gh_id is treated as absent and falls through to ThirdPartyPackageHelper.
        if (!TextUtils.isEmpty(ghId)) {
            return ghId;
        }
        return ThirdPartyPackageHelper.getGameId(packageName);
    }

    /**
     * Whether the installed package belongs to the game: its game id is the same, or it has none.
     */
    private static boolean belongsToGame(String packageName, String gameId) {
        String installedGameId = getGameIdByPackageName(packageName);
        // A package with no known game id is accepted for any game: no id against "123" gives
        // true, while "456" against "123" gives false.
        return installedGameId == null || installedGameId.equals(gameId);
    }

    /**
     * Whether the installed package is a plugin build of this game with an older plugin version
     * than the apk offers, so the apk can replace it as a plugin update.
     */
    public static boolean isPluginUpdatable(ApkEntity apkEntity, String gameId) {
        String packageName = apkEntity.getPackageName();
        // An apk without gh_version is not a plugin build, and a package that is not installed has
        // nothing to update.
        if (TextUtils.isEmpty(apkEntity.getGhVersion()) || !isInstalled(getContext(), packageName)) {
            return false;
        }
        String installedGhVersion = getMetaString(packageName, META_GH_VERSION);
        // An installed package without gh_version is an ordinary build, which isPluggableForGame
        // handles instead.
        if (installedGhVersion == null) {
            return false;
        }
        // Version compares numerically part by part, so an apk at "1.10" is an update over an
        // installed "1.9".
        return belongsToGame(packageName, gameId)
                && new Version(apkEntity.getGhVersion()).isHigherThan(installedGhVersion);
    }

    /**
     * Whether the installed package is an ordinary (not plugin) build that the plugin build in
     * the apk can replace for this game.
     */
    public static boolean isPluggableForGame(ApkEntity apkEntity, String gameId) {
        String packageName = apkEntity.getPackageName();
        // The same conditions as isPluginUpdatable up to the installed gh_version, which here must
        // be absent; no version comparison is made.
        return !TextUtils.isEmpty(apkEntity.getGhVersion())
                && isInstalled(getContext(), packageName)
                && getMetaString(packageName, META_GH_VERSION) == null
                && belongsToGame(packageName, gameId);
    }

    /**
     * Whether this apk's plugin build is what is installed already: the installed package carries
     * the same "gh_version" as the apk.
     */
    public static boolean isFollowUpInstalled(ApkEntity apkEntity) {
        if (TextUtils.isEmpty(apkEntity.getGhVersion())) {
            return false;
        }
        String installedGhVersion = getMetaString(apkEntity.getPackageName(), META_GH_VERSION);
        // The two gh_version values are compared as versions rather than as text.
        return installedGhVersion != null && new Version(installedGhVersion).isEqual(apkEntity.getGhVersion());
    }

    /**
     * Update entries for the game's apks that are installed and can be updated: plugin builds with
     * a newer plugin version, and ordinary packages whose installed version is lower than the
     * apk's. Packages that belong to another game are left out.
     */
    public static ArrayList<GameUpdateEntity> getUpdateEntities(GameEntity gameEntity) {
        ArrayList<GameUpdateEntity> updates = new ArrayList<>();
        Context context = getContext();
        // Each of the game's apks is checked on its own, so one game can yield several entries.
        for (ApkEntity apk : gameEntity.getApk()) {
            String packageName = apk.getPackageName();
            // Uninstalled apks, and packages that carry another game's id, are skipped before any
            // version is read.
            if (!isInstalled(context, packageName) || !belongsToGame(packageName, gameEntity.getId())) {
                continue;
            }
            boolean update;
            if (TextUtils.isEmpty(apk.getGhVersion())) {
                // An ordinary build is compared by the apk's version against the installed
                // versionName.
                update = new Version(apk.getVersion()).isHigherThan(getVersionName(packageName));
            } else {
                // A plugin apk is compared by gh_version only, so an installed ordinary build
                // under a plugin apk yields no entry here.
                update = isPluginUpdatable(apk, gameEntity.getId());
            }
            if (update) {
                updates.add(GameUtils.createUpdateEntity(gameEntity, apk));
            }
        }
        return updates;
    }

    /**
     * All installed packages with the given PackageManager flags; an empty list when the list
     * cannot be read.
     */
    public static List<PackageInfo> getInstalledPackages(Context context, int flags) {
        try {
            List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(flags);
            // A null list becomes an empty one so that callers can iterate without checks.
            return packages == null ? Collections.<PackageInfo>emptyList() : packages;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return Collections.emptyList();
        }
    }

    private static boolean isUserApp(PackageInfo info) {
        if (info.applicationInfo == null) {
            return false;
        }
        int flags = info.applicationInfo.flags;
        // System apps count only when updated: a preinstalled app the user has updated is listed,
        // an untouched one is not.
        return (flags & ApplicationInfo.FLAG_SYSTEM) == 0 || (flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
    }

    /**
     * The package names of the apps the user installed (system apps only when updated), this app
     * left out. The list is a fresh one that callers may change.
     */
    public static ArrayList<String> getInstalledPackageNames(Context context) {
        ArrayList<String> names = new ArrayList<>();
        String ownPackage = context.getPackageName();
        for (PackageInfo info : getInstalledPackages(context, 0)) {
            // This app is left out even though it is a user app.
            if (isUserApp(info) && !ownPackage.equals(info.packageName)) {
                names.add(info.packageName);
            }
        }
        return names;
    }

    /**
     * getAppInfo for every package of getInstalledPackageNames.
     */
    public static JSONArray getAppListJson(Context context) {
        JSONArray array = new JSONArray();
        for (String packageName : getInstalledPackageNames(context)) {
            JSONObject info = getAppInfo(packageName);
            // Empty objects come from packages that are gone between listing and lookup, and they
            // are skipped.
            if (info.length() > 0) {
                array.put(info);
            }
        }
        return array;
    }

    /**
     * The installed package as {"package", "name", "version", "version_code", "install_time",
     * "gh_id", "gh_version"}; the gh fields only when present. Empty when the package is not
     * installed.
     */
    @SuppressWarnings("deprecation")
    public static JSONObject getAppInfo(String packageName) {
        JSONObject object = new JSONObject();
        Context context = getContext();
        PackageInfo info = getPackageInfo(context, packageName, 0);
        if (info == null) {
            return object;
        }
        try {
            object.put("package", packageName);
            object.put("name", getAppName(packageName));
            object.put("version", info.versionName == null ? "" : info.versionName);
            object.put("version_code", info.versionCode);
            // firstInstallTime is in ms, while this field holds whole seconds, so 1500 ms becomes
            // 1.
            object.put("install_time", info.firstInstallTime / 1000);
            // Numeric meta-data is written as text through getMetaString.
            String ghId = getMetaString(packageName, META_GH_ID);
            if (ghId != null) {
                object.put("gh_id", ghId);
            }
            String ghVersion = getMetaString(packageName, META_GH_VERSION);
            if (ghVersion != null) {
                object.put("gh_version", ghVersion);
            }
        } catch (JSONException e) {
            // On a JSON error the fields put so far are kept and returned.
            e.printStackTrace();
        }
        return object;
    }

    /**
     * The package name declared by the APK file at path, or null when the file is not a readable
     * APK.
     */
    public static String getPackageNameByPath(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        // Reads only the archive's manifest; no signatures or other flags are requested.
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(path, 0);
        return info == null ? null : info.packageName;
    }

    /**
     * Opens the package's launcher activity; shows a toast when it has none.
     */
    public static void launchApp(Context context, String packageName) {
        // Null when the name is empty, the package is missing or it has no launcher activity.
        Intent intent = TextUtils.isEmpty(packageName) ? null
                : context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            Utils.toast(context, "启动失败，请检查游戏是否已安装");
            return;
        }
        // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK,
        // otherwise startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
