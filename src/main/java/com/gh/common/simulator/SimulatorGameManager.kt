/*
 * Starts downloaded rom files in their simulator app and keeps the launcher shortcuts in step with
 * the files on disk. launchSimulatorGame checks the simulator package and the file, hands the file
 * to the simulator, then calls publishShortcut. init later removes the shortcuts whose download
 * record or file is gone. Both sides rely on the shortcut id prefix and the "game" extra:
 * publishShortcut writes the game as JSON there, and init reads it back to find the first apk url.
 */
package com.gh.common.simulator

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import com.gh.common.util.EntranceUtils
import com.gh.common.util.GsonUtils
import com.gh.common.util.PackageUtils
import com.gh.download.DownloadManager
import com.gh.gamecenter.MainActivity
import com.gh.gamecenter.entity.GameEntity
import com.fenrovio.assistant.HaloApp
import com.fenvifen.download.DownloadEntity
import com.fenvifen.utils.Utils
import com.steam.app.R
import java.io.File

/**
 * Games that are played inside a simulator app: the downloaded file is a rom that the simulator
 * opens, not an apk to install. Every game that was launched once gets a launcher shortcut leading
 * back to it (through MainActivity's "launch_simulator_game" jump).
 */
object SimulatorGameManager {

    private const val JUMP_LAUNCH_SIMULATOR_GAME = "launch_simulator_game"
    private const val SHORTCUT_ID_PREFIX = "simulator_game_"

    @JvmStatic
    fun isSimulatorGame(gameEntity: GameEntity?): Boolean {
        // Only the presence of the simulator field decides this; the simulator's apk may still be
        // missing.
        return gameEntity?.simulator != null
    }

    /** The download record of the game file, or null when it was never downloaded. */
    @JvmStatic
    fun findDownloadEntityByUrl(url: String?): DownloadEntity? {
        // A null or empty url returns null without asking the download manager.
        if (url.isNullOrEmpty()) return null
        return DownloadManager.getInstance(HaloApp.getInstance().application).getDownloadEntityByUrl(url)
    }

    /**
     * Opens the downloaded game file in the game's simulator app and keeps a launcher shortcut to
     * it. A missing simulator app only shows a hint; the caller offers the simulator download.
     */
    @JvmStatic
    fun launchSimulatorGame(downloadEntity: DownloadEntity, gameEntity: GameEntity) {
        val context = HaloApp.getInstance().application
        val simulatorPackage = gameEntity.simulator?.apk?.packageName
        // The package name comes from the game's simulator apk. Without one, the game is treated
        // as if its simulator were not installed.
        if (simulatorPackage.isNullOrEmpty() || !PackageUtils.isInstalled(context, simulatorPackage)) {
            Utils.toast(context, "请先安装模拟器")
            return
        }
        val file = File(downloadEntity.path)
        if (!file.exists()) {
            Utils.toast(context, "文件已被删除，无法启动")
            return
        }

        val uri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FileProvider.getUriForFile(context, context.packageName + ".provider", file)
        } else {
            Uri.fromFile(file)
        }
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(uri, "*/*")
        intent.setPackage(simulatorPackage)
        // NEW_TASK is needed because the application context is not an activity. The read grant
        // lets the simulator open the content uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // Simulators that do not read the data uri take the plain path.
        intent.putExtra("path", file.absolutePath)
        intent.putExtra("name", gameEntity.name)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // The simulator cannot open files directly: start it and let the user pick the game.
            val launchIntent = context.packageManager.getLaunchIntentForPackage(simulatorPackage)
            // Without a launch intent the method returns here, and no shortcut is published.
            if (launchIntent == null) {
                Utils.toast(context, "模拟器启动失败")
                return
            }
            launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(launchIntent)
        }
        // This is reached only after one of the two startActivity calls returned. Checks that fail
        // above leave the shortcuts untouched.
        publishShortcut(context, gameEntity)
    }

    /**
     * Drops the launcher shortcuts of simulator games whose file is gone.
     */
    @JvmStatic
    fun init() {
        val context = HaloApp.getInstance().application
        try {
            // Only shortcuts with SHORTCUT_ID_PREFIX are examined; the app's other dynamic
            // shortcuts are kept.
            val staleIds = ShortcutManagerCompat.getDynamicShortcuts(context)
                    .filter { it.id.startsWith(SHORTCUT_ID_PREFIX) }
                    .filter { shortcut ->
                        val json = shortcut.intent.getStringExtra("game")
                        // JSON that cannot be parsed gives a null game, hence a null url and no
                        // download record. That shortcut is then removed.
                        val game = try {
                            GsonUtils.fromJson(json, GameEntity::class.java)
                        } catch (e: Exception) {
                            null
                        }
                        val entity = findDownloadEntityByUrl(game?.getApk()?.firstOrNull()?.url)
                        // Example: a shortcut whose first apk url has a record but whose file was
                        // deleted is removed. One with both its record and its file stays.
                        entity == null || !File(entity.path).exists()
                    }
                    .map { it.id }
            if (staleIds.isNotEmpty()) {
                ShortcutManagerCompat.removeDynamicShortcuts(context, staleIds)
            }
        } catch (e: Exception) {
            // Any failure while reading or removing the shortcuts is only logged, and every
            // shortcut stays in place.
            e.printStackTrace()
        }
    }

    private fun publishShortcut(context: Context, gameEntity: GameEntity) {
        try {
            val intent = Intent(context, MainActivity::class.java)
            intent.action = Intent.ACTION_VIEW
            intent.putExtra(EntranceUtils.KEY_TO, JUMP_LAUNCH_SIMULATOR_GAME)
            intent.putExtra("game", GsonUtils.toJson(gameEntity))
            val label = gameEntity.name ?: context.getString(R.string.app_name)
            // The id is the prefix plus the game id. Launching the same game again therefore
            // updates its one shortcut instead of adding another.
            val shortcut = ShortcutInfoCompat.Builder(context, SHORTCUT_ID_PREFIX + gameEntity.id)
                    .setShortLabel(label)
                    .setIcon(IconCompat.createWithResource(context, R.mipmap.logo))
                    .setIntent(intent)
                    .build()
            ShortcutManagerCompat.addDynamicShortcuts(context, listOf(shortcut))
        } catch (e: Exception) {
            // Launchers may refuse more shortcuts; the game itself was already started.
            e.printStackTrace()
        }
    }
}
