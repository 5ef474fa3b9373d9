/*
 * Storage checks flow from a size text or byte count down to getAvailableSpace, which measures
 * free bytes under the download directory with StatFs; a shortfall is turned into a message with
 * the reserve added. The other helpers stand on their own: path building from getDownloadDir,
 * emptiness and deletion checks, and whole-file reads and writes whose streams are closed in
 * finally blocks. The class keeps no state besides constants.
 */
package com.fenvifen.download;

import android.content.Context;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * File helpers for downloads: the download directory, free-space checks and small file operations.
 * None of the methods throws; failures are reported through the return value.
 */
public class FileUtils {

    private static final String DOWNLOAD_DIR_NAME = "download";
    private static final long MB = 1024L * 1024L;

    /**
     * Free space kept in reserve on top of the file itself, so a download never fills the storage
     * completely.
     */
    private static final long RESERVED_BYTES = 10 * MB;

    /**
     * Captures a decimal number and an optional unit letter; the trailing B is optional and case
     * is ignored, so "1.2 gb" reads as 1.2 G. Because parseSize uses find(), the first number in
     * the text is taken, even when only a later number carries the unit.
     */
    private static final Pattern SIZE_PATTERN = Pattern.compile("([0-9]+(?:\\.[0-9]+)?)\\s*([KMGT]?)B?", Pattern.CASE_INSENSITIVE);

    private FileUtils() {
    }

    /**
     * The directory downloads are saved to: "download" in the app's external files directory, or
     * in its internal files directory when no external storage is mounted. It is created when
     * missing.
     */
    public static String getDownloadDir(Context context) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, DOWNLOAD_DIR_NAME);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * Full path of a file with this name in the download directory.
     */
    public static String getFilePath(Context context, String fileName) {
        // The name is appended as given, so a name containing separators points into a
        // subdirectory that is not created here.
        return getDownloadDir(context) + File.separator + fileName;
    }

    /**
     * Checks that a file of the given size text (for example "25.3MB", "1.2G" or "800K") fits in
     * the download directory. Returns "" when it fits or the size cannot be read, otherwise the
     * message to show.
     */
    public static String checkStorageForSizeText(Context context, String sizeText) {
        long bytes = parseSize(sizeText);
        // A parsed size of 0, as from "0MB", also skips the check and returns "".
        if (bytes <= 0) {
            return "";
        }
        return checkStorageForBytes(context, bytes);
    }

    /**
     * Checks that the given number of bytes fits in the download directory. Returns "" when it
     * fits, otherwise the message to show.
     */
    public static String checkStorageForBytes(Context context, long bytes) {
        long available = getAvailableSpace(getDownloadDir(context));
        // A free space that cannot be read (-1) counts as enough. Example: a 100 MB file needs 110
        // MB free; with 105 MB available, the message shows "110.00MB" needed and "105.00MB" left.
        if (available < 0 || available >= bytes + RESERVED_BYTES) {
            return "";
        }
        return String.format(Locale.CHINA, "存储空间不足（需要%s，剩余%s），请清理后重试",
                formatSize(bytes + RESERVED_BYTES), formatSize(available));
    }

    /**
     * Free space in MB on the storage holding the path; the path itself need not exist yet.
     * Returns -1 when it cannot be read.
     */
    public static long getAvailableSpaceMb(String path) {
        long bytes = getAvailableSpace(path);
        // Integer division rounds down, so 1.9 MB free reports 1.
        return bytes < 0 ? -1 : bytes / MB;
    }

    /**
     * True when the path is empty, or names no file or an empty one.
     */
    public static boolean isEmptyFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return true;
        }
        File file = new File(path);
        // A directory also counts as empty, because isFile is false for it.
        return !file.isFile() || file.length() == 0;
    }

    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // False is also returned when the file was already missing, so false alone does not mean
        // the file still exists.
        return file.exists() && file.delete();
    }

    /**
     * Deletes a file, or a directory with everything in it. A null or missing file is ignored.
     */
    public static boolean deleteRecursively(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        // Children go first because File.delete fails on a non-empty directory. The returned value
        // reflects only the top-level delete.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            // listFiles returns null on an I/O error; the children are then skipped, and the
            // delete below fails if the directory is not empty.
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        return file.delete();
    }

    /**
     * The whole content of the file, or null when it cannot be read.
     */
    public static byte[] readFileBytes(File file) {
        if (file == null || !file.isFile()) {
            return null;
        }
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] bytes = new byte[(int) file.length()];
            int offset = 0;
            int read;
            // read may return fewer bytes than asked for, so the loop continues until the array is
            // full or the stream ends. A file that shrank in the meantime leaves zeros at the end
            // of the array.
            while (offset < bytes.length && (read = in.read(bytes, offset, bytes.length - offset)) != -1) {
                offset += read;
            }
            return bytes;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * Replaces the file's content with the bytes, creating missing parent directories. Returns
     * false when writing failed.
     */
    public static boolean writeFileBytes(File file, byte[] bytes) {
        if (file == null || bytes == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            // The mkdirs result is not checked; if it fails, opening the stream throws an
            // IOException and false is returned.
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            // Without append, FileOutputStream truncates an existing file, so the old content is
            // replaced rather than extended.
            out = new FileOutputStream(file);
            out.write(bytes);
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    private static long getAvailableSpace(String path) {
        if (TextUtils.isEmpty(path)) {
            return -1;
        }
        File file = new File(path);
        // StatFs needs an existing path, so the nearest existing parent is used.
        while (file != null && !file.exists()) {
            file = file.getParentFile();
        }
        // For "/storage/x/download/a.apk" where only "/storage/x" exists, the loop stops at
        // "/storage/x" and measures that volume. A relative path whose parents never exist runs
        // out to null and gives -1.
        if (file == null) {
            return -1;
        }
        try {
            // StatFs throws IllegalArgumentException for a path it cannot stat; that case also
            // becomes -1.
            StatFs statFs = new StatFs(file.getPath());
            return statFs.getAvailableBytes();
        } catch (IllegalArgumentException e) {
            return -1;
        }
    }

    /**
     * Bytes for a size text such as "25.3MB", "25.3M", "1.2 GB" or "800KB"; a number without a
     * unit is taken as bytes. Returns -1 for text it cannot read.
     */
    private static long parseSize(String sizeText) {
        if (TextUtils.isEmpty(sizeText)) {
            return -1;
        }
        Matcher matcher = SIZE_PATTERN.matcher(sizeText.trim());
        if (!matcher.find()) {
            return -1;
        }
        double value;
        try {
            value = Double.parseDouble(matcher.group(1));
        } catch (NumberFormatException e) {
            return -1;
        }
        // group(2) is empty when no unit letter was given; that falls to the default branch and
        // keeps the value as bytes.
        String unit = matcher.group(2).toUpperCase(Locale.ROOT);
        switch (unit) {
            case "K":
                value *= 1024;
                break;
            case "M":
                value *= MB;
                break;
            case "G":
                value *= MB * 1024;
                break;
            case "T":
                value *= MB * 1024 * 1024;
                break;
            default:
                break;
        }
        // The cast drops the fraction. For example, "25.3MB" is 25.3 × 1048576 = 26528972.8,
        // returned as 26528972, and "800K" gives 819200.
        return (long) value;
    }

    private static String formatSize(long bytes) {
        // From 1 GB (1073741824 bytes) upward, the size is shown in GB with two decimals, and
        // below that in MB; 1.5 GB shows as "1.50GB".
        if (bytes >= 1024 * MB) {
            return String.format(Locale.CHINA, "%.2fGB", bytes / (1024f * MB));
        }
        return String.format(Locale.CHINA, "%.2fMB", bytes / (float) MB);
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        // Close failures are ignored, because the read or write result has already been decided by
        // then.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
