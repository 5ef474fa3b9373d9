/*
 * Extracts the OBB and APK entries of a downloaded XAPK on a separate thread and reports each step
 * to an IXapkUnzipListener. run() first sums entry sizes with java.util.zip and checks free
 * storage. It then streams each wanted entry, skipping files already present at full length. If
 * that first size pass throws, the job switches to zip4j, which extracts in a background task
 * while this thread polls its ProgressMonitor. OBB entries go under the external storage root and
 * APKs into the download directory, and any entry whose path would escape its directory is
 * skipped.
 */
package com.gh.common.xapk

import android.os.Environment
import com.gh.common.util.throwExceptionInDebug
import com.gh.common.util.getExtension
import com.gh.common.util.logIfFailed
import com.fenrovio.assistant.HaloApp
import com.fenvifen.download.DownloadEntity
import com.fenvifen.download.FileUtils
import com.fenvifen.utils.Utils

import java.io.File
import java.io.IOException
import java.util.zip.ZipFile

import net.lingala.zip4j.exception.ZipException
import net.lingala.zip4j.progress.ProgressMonitor

class XapkUnzipThread(
    mDownloadEntity: DownloadEntity,
    private var unzipListener: IXapkUnzipListener
) : Thread() {

    /**
     * Set from another thread through setCancelled. It is read only between copied chunks, between
     * zip4j entries and on zip4j progress polls, so a file already being skipped is never
     * interrupted.
     */
    private var cancelled = false
    private var downloadEntity = mDownloadEntity
    /**
     * 1 MiB per read; progress is reported once for each chunk copied.
     */
    private val bufferSize = 1024 * 1024

    fun setCancelled(isCancelled: Boolean) {
        this.cancelled = isCancelled
    }

    override fun run() {
        try {
            super.run()
            val inputPath = downloadEntity.path
            var uncompressedSize = 0L
            try {
                // Any exception from the size pass, not just an unreadable archive, sends the
                // whole job to zip4j. Exceptions raised there reach onFailure through the outer
                // catch.
                uncompressedSize = computeUncompressedSize(inputPath)
            } catch (e: Exception) {
                // java.util.zip could not read the archive, fall back to zip4j
                unzipWithZip4j()
                return
            }
            val freeSpaceError =
                FileUtils.checkStorageForBytes(HaloApp.getInstance().application, uncompressedSize)

            // A non-empty message means the space is insufficient. The job is reported as
            // cancelled, not failed, so nothing goes to onFailure.
            if (freeSpaceError.isNullOrEmpty().not()) {
                Utils.toast(HaloApp.getInstance().application, "设备存储空间不足，请清理后重试！")
                unzipListener.onCancel(downloadEntity)
                return
            }

            var totalRead = 0L
            val baseObbPath = Environment.getExternalStorageDirectory().absolutePath

            val file = File(inputPath)
            ZipFile(file).use { zip ->
                for (entry in zip.entries().asSequence()) {
                    var outputFile: File? = null
                    // An entry such as Android/obb/x/main.obb is written to the same relative path
                    // under the external storage root.
                    if (entry.name.getExtension() == "obb") {
                        if (!isInsideDir(baseObbPath, entry.name)) continue
                        outputFile = File(baseObbPath + File.separator + entry.name)
                    } else if (entry.name.getExtension() == "apk") {
                        // For example, archive game.xapk with entry base.apk gives game_base.apk.
                        // The containment check runs against the download directory.
                        val apkFileName = "${file.nameWithoutExtension}_${entry.name}"
                        val downloadDir = FileUtils.getDownloadDir(HaloApp.getInstance().application)
                        if (!isInsideDir("$downloadDir", apkFileName)) continue
                        outputFile =
                            File(FileUtils.getFilePath(HaloApp.getInstance().application, apkFileName))
                    }
                    // Entries that are neither obb nor apk are never extracted.
                    if (outputFile == null) continue
                    if (!entry.isDirectory) {
                        if (!outputFile.parentFile.exists()) {
                            val createDirSuccess = outputFile.parentFile.mkdirs()
                            logIfFailed("unzip create file path failure", createDirSuccess.not())
                        }
                        // An existing file whose length equals entry.size counts as already
                        // extracted. Its size is added to progress and the copy is skipped. A file
                        // of any other length is deleted and written again.
                        if (!outputFile.exists()) {
                            val createNewFileSuccess = outputFile.createNewFile()
                            logIfFailed("unzip create file failure", createNewFileSuccess.not())
                        } else if (outputFile.length() == entry.size) {
                            totalRead += entry.size
                            unzipListener.onProgress(
                                downloadEntity,
                                outputFile.path,
                                uncompressedSize,
                                totalRead
                            )
                            unzipListener.onFileUnzipped(downloadEntity, outputFile.path)
                            continue
                        } else {
                            val deleteSuccess = outputFile.delete()
                            logIfFailed(
                                "unzip delete existing file failure",
                                deleteSuccess.not()
                            )
                            val createNewFileSuccess = outputFile.createNewFile()
                            logIfFailed("unzip create file failure", createNewFileSuccess.not())
                        }

                        zip.getInputStream(entry).use { input ->
                            outputFile.outputStream().use { output ->
                                var bytesRead = 0
                                val buffer = ByteArray(bufferSize)
                                bytesRead = input.read(buffer)
                                // read returns -1 at end of stream. Each chunk is written before
                                // the cancel check, so the bytes on disk always match totalRead.
                                while (bytesRead >= 0) {
                                    output.write(buffer, 0, bytesRead)
                                    totalRead += bytesRead
                                    bytesRead = input.read(buffer)
                                    if (cancelled) {
                                        unzipListener.onCancel(downloadEntity)
                                        // Leaves a partly written file behind. On a later run its
                                        // shorter length fails the size check, so it is deleted
                                        // and extracted again.
                                        return
                                    }

                                    unzipListener.onProgress(
                                        downloadEntity,
                                        outputFile.path,
                                        uncompressedSize,
                                        totalRead
                                    )
                                }
                            }
                        }
                        unzipListener.onFileUnzipped(downloadEntity, outputFile.path)
                    } else if (!outputFile.exists()) {
                        val createDirSuccess = outputFile.mkdirs()
                        logIfFailed("unzip create file path failure", createDirSuccess.not())
                    }
                }
            }
            // Reached only after every entry was copied or skipped without cancellation or an
            // exception.
            unzipListener.onSuccess(downloadEntity)
        } catch (e: Exception) {
            unzipListener.onFailure(downloadEntity, e)
        }
    }

    @Throws(ZipException::class)
    private fun unzipWithZip4j() {
        val inputPath = downloadEntity.path
        val baseObbPath = Environment.getExternalStorageDirectory().absolutePath
        val zipFile = net.lingala.zip4j.ZipFile(inputPath)
        val progressMonitor = zipFile.progressMonitor
        // With this set, extractFile returns at once, so each file must be polled until the
        // monitor is READY before the next extraction starts.
        zipFile.setRunInThread(true)
        val fileHeaders = zipFile.fileHeaders
        var totalRead = 0L
        var maxProgress = 0L
        for (fileHeader in fileHeaders) {
            maxProgress += fileHeader.uncompressedSize
        }

        for (fileHeader in fileHeaders) {
            if (cancelled) {
                unzipListener.onCancel(downloadEntity)
                return
            }

            val fileType = fileHeader.fileName.getExtension()
            if (fileType == "obb" || fileType == "apk") {
                var unzipPath = ""
                if (fileType == "obb"){
                    if (!isInsideDir(baseObbPath, fileHeader.fileName)) continue
                    unzipPath = "$baseObbPath${File.separator}${fileHeader.fileName}"
                    if (isFileComplete(unzipPath, fileHeader.uncompressedSize)) {
                        unzipListener.onFileUnzipped(downloadEntity, unzipPath)
                        continue
                    }else {
                        zipFile.extractFile(fileHeader.fileName, baseObbPath)
                    }
                }

                if (fileType == "apk") {
                    val downloadDir =
                        FileUtils.getDownloadDir(HaloApp.getInstance().application)
                    val file = File(inputPath)
                    val apkFileName = "${file.nameWithoutExtension}_${fileHeader.fileName}"
                    if (!isInsideDir("$downloadDir", apkFileName)) continue
                    unzipPath =
                        "$downloadDir${File.separator}$apkFileName"

                    if (isFileComplete(unzipPath, fileHeader.uncompressedSize)){
                        unzipListener.onFileUnzipped(downloadEntity, unzipPath)
                        continue
                    }else {
                        // The third argument renames the output, so the APK lands as
                        // <archive>_<entry> like on the java.util.zip path.
                        zipFile.extractFile(fileHeader.fileName, downloadDir, apkFileName)
                    }

                }
                throwExceptionInDebug("check unzipPath", unzipPath.isEmpty())

                // Extraction runs in its own thread; poll the monitor and report progress every 10240 polls
                var count = 0
                while (progressMonitor.state !== ProgressMonitor.State.READY) {
                    count++
                    if (count % (10 * 1024) != 0) continue
                    // workCompleted counts the bytes of the current file, added to the sizes of
                    // entries extracted earlier in this loop.
                    val unzippedFileSize = totalRead + progressMonitor.workCompleted
                    unzipListener.onProgress(downloadEntity, unzipPath, maxProgress, unzippedFileSize)
                    if (cancelled) {
                        progressMonitor.setCancelAllTasks(true)
                        unzipListener.onCancel(downloadEntity)
                        return
                    }
                }
                totalRead += fileHeader.uncompressedSize
                unzipListener.onFileUnzipped(downloadEntity, unzipPath)
            }
        }
        unzipListener.onSuccess(downloadEntity)
    }

    /**
     * Canonicalising both paths resolves ".." and symlinks, so a name like ../x is rejected.
     * Requiring the separator after the base keeps a sibling such as /base2 from matching /base,
     * and also rejects the base itself.
     */
    private fun isInsideDir(baseDir: String, name: String): Boolean {
        val base = File(baseDir).canonicalFile
        val target = File(base, name).canonicalFile
        return target.path.startsWith(base.path + File.separator)
    }

    /**
     * A missing file and a file of a different length both count as incomplete, so either one is
     * extracted again.
     */
    private fun isFileComplete(unzipPath: String, fileSize: Long): Boolean {
        val file = File(unzipPath)
        return if (file.exists()) {
            file.length() == fileSize
        } else {
            false
        }
    }

    @Throws(IOException::class)
    private fun computeUncompressedSize(inputPath: String): Long {
        var size: Long = 0
        for (entry in ZipFile(File(inputPath)).entries()) {
            size += entry.size
        }
        return size
    }
}
