/*
 * Keeps one app-wide sharer whose remembered image file ties saving and sharing together.
 * shareImage and share first write the bitmap as JPEG into a ShareImg cache folder. The channel
 * then comes from a bottom sheet or from the caller. The WeChat channels send the bitmap itself
 * through the WeChat SDK, while QQ, QQ zone, Weibo and any other key send the saved file through a
 * share intent, so a save must have succeeded before those run. Because the file lives in the
 * single instance, each later save changes what the next intent share sends.
 */
package com.gh.common.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.gh.common.Base64ImageHolder;
import com.fenvifen.utils.Utils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Shares an image (a screenshot card or an image handed over by a web page): WeChat through its
 * SDK, QQ, QQ zone and Weibo through Android's share intent aimed at their apps, or saving it to
 * the gallery.
 */
public class MessageShareUtils {

    /**
     * Subfolder of the external cache, or of the internal cache when there is no external one,
     * that holds every image these methods save for sharing.
     */
    private static final String SHARE_IMAGE_DIR = "ShareImg";

    /**
     * Created once by getInstance and kept for the process, so mImageFile is shared by every
     * caller.
     */
    private static MessageShareUtils sInstance;

    /**
     * Application context, so the long-lived instance holds no activity; the QQ listener's toasts
     * and the gallery writes go through it.
     */
    private final Context mContext;
    /** The file of the image being shared, set by saveImage. */
    private File mImageFile;

    /**
     * Receives the result of a share handed to the QQ SDK.
     */
    public final IUiListener uiListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            Utils.toast(mContext, "分享成功");
        }

        @Override
        public void onError(UiError uiError) {
            Utils.toast(mContext, "分享失败");
        }

        @Override
        public void onCancel() {
            Utils.toast(mContext, "分享已取消");
        }
    };

    /**
     * Only the application context is kept, whatever context the first caller passes.
     */
    private MessageShareUtils(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Double-checked lazy creation: the first caller's context builds the instance and later
     * contexts are ignored.
     */
    public static MessageShareUtils getInstance(Context context) {
        if (sInstance == null) {
            synchronized (MessageShareUtils.class) {
                if (sInstance == null) {
                    sInstance = new MessageShareUtils(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Writes the bitmap as JPEG to dirPath/fileName and remembers it as the image to share.
     *
     * @param addToGallery also put a copy into the system gallery and tell the user
     */
    public void saveImage(String dirPath, String fileName, Bitmap bitmap, boolean addToGallery) {
        // A null bitmap leaves mImageFile as it was, so a later intent share sends the previous
        // image.
        if (bitmap == null) return;
        File dir = new File(dirPath);
        // The mkdirs result is not checked; if the folder cannot be made, opening the stream below
        // throws and the method returns before touching mImageFile.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, fileName);
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            // The share target moves to the new file only once the stream opened and compress ran;
            // a failed open keeps the old file.
            mImageFile = file;
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // The gallery copy is a second JPEG encode of the same bitmap written through MediaStore,
        // separate from the cache file.
        if (addToGallery) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // insert can return null, in which case neither a gallery copy nor a toast follows.
            Uri uri = mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri != null) {
                try (OutputStream out = mContext.getContentResolver().openOutputStream(uri)) {
                    if (out != null) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                    }
                    Utils.toast(mContext, "图片已保存到相册");
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Opens the channel sheet for the image.
     *
     * @param fileName the name the image was (or is) saved under in the share cache
     * @param type     0 for a share card, 1 for a picture; used for tracking
     */
    public void shareImage(Activity activity, View anchor, Bitmap bitmap, String fileName, int type) {
        // Nothing opens for a missing or finishing activity or a null bitmap, which also keeps
        // ensureImageFile from being asked to save a null bitmap.
        if (activity == null || activity.isFinishing() || bitmap == null) return;
        // Done before the sheet shows so the intent channels find a file; the WeChat channels use
        // the bitmap directly.
        ensureImageFile(bitmap, fileName);
        MtaHelper.trackEvent("图片分享", "打开分享", type == 0 ? "分享卡片" : "分享图片");

        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        // Each row is {channel key, label}: the key goes to shareTo, or to saveToGallery for
        // "save", and the label is shown and sent as the tracking value.
        String[][] channels = {
                {"wechat", "微信好友"},
                {"wechat_moments", "朋友圈"},
                {"qq", "QQ好友"},
                {"qzone", "QQ空间"},
                {"weibo", "新浪微博"},
                {"save", "保存到相册"},
        };
        for (String[] channel : channels) {
            TextView item = new TextView(activity);
            item.setText(channel[1]);
            item.setGravity(Gravity.CENTER);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            item.setTextColor(Color.parseColor("#333333"));
            // The sheet is dismissed first, then the tap is tracked and the chosen channel runs.
            item.setOnClickListener(v -> {
                dialog.dismiss();
                MtaHelper.trackEvent("图片分享", "分享渠道", channel[1]);
                if ("save".equals(channel[0])) {
                    saveToGallery(bitmap, fileName);
                } else {
                    shareTo(activity, channel[0], bitmap);
                }
            });
            // Each row is 50 dp tall as converted by dp(); at density 3 that is 150 px.
            root.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(activity, 50)));
        }
        TextView cancel = new TextView(activity);
        cancel.setText("取消");
        cancel.setGravity(Gravity.CENTER);
        cancel.setTextColor(Color.parseColor("#999999"));
        // Cancel only closes the sheet and sends no tracking event.
        cancel.setOnClickListener(v -> dialog.cancel());
        root.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(activity, 50)));

        dialog.setContentView(root);
        // getWindow can be null, so bottom placement and full width are set only when a window
        // exists; the transparent background drops the dialog's default frame.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    /**
     * Shares the image a web page handed over ({@link Base64ImageHolder}) straight to one channel:
     * "wechat", "wechat_moments" (or "moments" / "timeline"), "qq", "qzone" or "weibo".
     */
    public void share(Activity activity, String type) {
        // Needs an activity and a non-empty image in Base64ImageHolder; otherwise the method
        // returns without any message.
        if (activity == null || TextUtils.isEmpty(Base64ImageHolder.getImage())) return;
        Bitmap bitmap;
        try {
            // Base64.decode throws IllegalArgumentException on malformed input, and
            // decodeByteArray returns null for bytes that are not an image; both end in the same
            // toast.
            byte[] bytes = Base64.decode(Base64ImageHolder.getImage(), Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            bitmap = null;
        }
        if (bitmap == null) {
            Utils.toast(activity, "图片解析失败");
            return;
        }
        // Same cache choice as saveToGallery and ensureImageFile, so all saved share images land
        // in one folder.
        File dir = mContext.getExternalCacheDir() != null
                ? new File(mContext.getExternalCacheDir(), SHARE_IMAGE_DIR)
                : new File(mContext.getCacheDir(), SHARE_IMAGE_DIR);
        // Always the same file name, so each web share overwrites the last one and becomes
        // mImageFile for the intent channels.
        saveImage(dir.getPath(), "shareBase64Img.jpg", bitmap, false);
        Bitmap finalBitmap = bitmap;
        // The file is written on the calling thread, and only the channel call is posted to the UI
        // thread, so share may be called from a background thread.
        activity.runOnUiThread(() -> shareTo(activity, type, finalBitmap));
    }

    private void shareTo(Activity activity, String channel, Bitmap bitmap) {
        // A null channel becomes empty because a switch on a null String throws; it then falls to
        // the system chooser.
        if (channel == null) channel = "";
        switch (channel) {
            case "wechat":
                shareToWechat(activity, bitmap, false);
                break;
            case "wechat_moments":
            case "moments":
            case "timeline":
                shareToWechat(activity, bitmap, true);
                break;
            case "qq":
                // QQ is targeted when installed, otherwise TIM; if TIM is missing too,
                // shareImageFile asks the user to install "QQ".
                shareImageFile(activity, ShareUtils.isPackageInstalled(activity, ShareUtils.QQ_PACKAGE)
                        ? ShareUtils.QQ_PACKAGE : ShareUtils.TIM_PACKAGE, "QQ");
                break;
            case "qzone":
                shareImageFile(activity, ShareUtils.QZONE_PACKAGE, "QQ空间");
                break;
            case "weibo":
                shareImageFile(activity, ShareUtils.WEIBO_PACKAGE, "微博");
                break;
            default:
                // Any other key, including the empty one from null, shares through the chooser
                // with no target app.
                shareImageFile(activity, null, null);
                break;
        }
    }

    private void shareToWechat(Activity activity, Bitmap bitmap, boolean moments) {
        // The last argument turns off the SDK's signature check.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, ShareUtils.WECHAT_APP_ID, false);
        if (!api.isWXAppInstalled()) {
            Utils.toast(activity, "请先安装微信");
            return;
        }
        // The app id is registered with the SDK on every send, just before the request goes out.
        api.registerApp(ShareUtils.WECHAT_APP_ID);

        WXImageObject imageObject = new WXImageObject(bitmap);
        WXMediaMessage message = new WXMediaMessage(imageObject);
        // Thumbnail is 120 px wide with the aspect ratio kept: a 1080×1920 bitmap gives
        // 1920×120/1080 = 213 px high; Math.max keeps a zero width from dividing by zero.
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, 120, bitmap.getHeight() * 120 / Math.max(bitmap.getWidth(), 1), true);
        message.thumbData = ImageUtils.bitmapToBytes(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Transaction tag made distinct per send from the current time in milliseconds.
        req.transaction = "img" + System.currentTimeMillis();
        req.message = message;
        // Moments go to the timeline scene, the other WeChat channel to a chat session.
        req.scene = moments ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }

    /**
     * Shares the saved image file through Android's share intent, aimed at one app when a package
     * is given and through the system chooser otherwise.
     */
    private void shareImageFile(Activity activity, String packageName, String appName) {
        // Intent channels send the file, not the bitmap, so they need a saved file that still
        // exists.
        if (mImageFile == null || !mImageFile.exists()) {
            Utils.toast(activity, "图片不存在，请重试");
            return;
        }
        // With no package the chooser is used and no install check is made.
        if (packageName != null && !ShareUtils.isPackageInstalled(activity, packageName)) {
            Utils.toast(activity, "请先安装" + appName);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        // From Android 7 a file:// address may not leave the app; the file is handed on through
        // the app's file provider with read access instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus ".provider"; getUriForFile throws
            // IllegalArgumentException unless a FileProvider with that authority covers the
            // ShareImg cache folder.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", mImageFile));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(mImageFile));
        }
        try {
            // setPackage sends the intent straight to that app; ActivityNotFoundException covers
            // an installed app with no matching share screen.
            if (packageName != null) {
                intent.setPackage(packageName);
                activity.startActivity(intent);
            } else {
                activity.startActivity(Intent.createChooser(intent, "分享到"));
            }
        } catch (ActivityNotFoundException e) {
            Utils.toast(activity, "没有可以分享的应用");
        }
    }

    /**
     * Writes the bitmap to the cache under the caller's name and into the gallery; this also makes
     * it the new mImageFile.
     */
    private void saveToGallery(Bitmap bitmap, String fileName) {
        File dir = mContext.getExternalCacheDir() != null
                ? new File(mContext.getExternalCacheDir(), SHARE_IMAGE_DIR)
                : new File(mContext.getCacheDir(), SHARE_IMAGE_DIR);
        saveImage(dir.getPath(), fileName, bitmap, true);
    }

    /**
     * Makes sure the image is on disk for the intent-based channels: the file the caller just
     * saved under this name is used, otherwise the bitmap is saved now.
     */
    private void ensureImageFile(Bitmap bitmap, String fileName) {
        // Matching is by file name only, so an earlier, different bitmap saved under the same name
        // is reused as it is.
        if (mImageFile != null && mImageFile.getName().equals(fileName) && mImageFile.exists()) {
            return;
        }
        File dir = mContext.getExternalCacheDir() != null
                ? new File(mContext.getExternalCacheDir(), SHARE_IMAGE_DIR)
                : new File(mContext.getCacheDir(), SHARE_IMAGE_DIR);
        saveImage(dir.getPath(), fileName, bitmap, false);
    }

    /**
     * Converts dp to whole pixels by truncation: 50 dp at density 2.625 gives 131.25, so 131.
     */
    private static int dp(Context context, float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
