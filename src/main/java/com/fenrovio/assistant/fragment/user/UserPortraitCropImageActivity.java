/*
 * Lets the user crop a picked picture and uploads the crop as the new avatar. A tap on the confirm
 * menu item saves the crop to a cache file and starts the upload behind a wait dialog. On success
 * the upload is counted, the address is returned and the screen finishes; on failure a toast shows
 * and the screen stays open for another try. The wait dialog doubles as the busy flag, and
 * onDestroy disposes of the upload.
 */
package com.fenrovio.assistant.fragment.user;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.MenuItem;

import com.gh.common.util.DialogUtils;
import com.gh.common.util.UploadImageUtils;
import com.gh.gamecenter.CropImageActivity;
import com.fenvifen.utils.Utils;
import com.steam.app.R;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Crops a picked picture for the avatar, uploads the crop and returns its address under "url".
 * Each successful upload is counted in the "updateIconCount" preference ({"time": yyyyMMdd,
 * "count"}), which SelectPortraitFragment checks against its daily limit.
 */
public class UserPortraitCropImageActivity extends CropImageActivity {

    private Dialog waitDialog;
    private Disposable uploadDisposable;

    /**
     * ratio is width over height of the crop frame, 1 for a square avatar.
     */
    public static Intent getCropIntent(Context context, String path, float ratio, String entrance) {
        Intent intent = new Intent(context, UserPortraitCropImageActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("entrance", entrance);
        intent.putExtra("imageCropRatio", ratio);
        intent.putExtra("blackTheme", true);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNavigationTitle(getString(R.string.title_select_portrait));
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.layout_menu_positive) {
            // While the wait dialog shows, a second tap starts no second upload but is still
            // consumed.
            if (waitDialog == null || !waitDialog.isShowing()) {
                uploadCrop();
            }
            return true;
        }
        return super.onMenuItemClick(menuItem);
    }

    private void uploadCrop() {
        // The file name is the current time in milliseconds, so each attempt writes a new file in
        // the cache directory.
        String path = getCacheDir().getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
        // The crop is written to the file before the upload reads it from that path.
        mCropImageCustom.savePicture(path);
        waitDialog = DialogUtils.showWaitDialog(this, "正在上传头像...");
        // The Disposable is kept so onDestroy can stop the upload if the screen closes first.
        uploadDisposable = UploadImageUtils.uploadImage(UploadImageUtils.UploadType.icon, path, true,
                new UploadImageUtils.OnUploadImageListener() {
                    @Override
                    public void onSuccess(String imageUrl) {
                        // The upload is counted before the result is set and the screen finishes,
                        // so the caller's next limit check already sees it.
                        dismissWaitDialog();
                        countUpload();
                        Intent intent = new Intent();
                        intent.putExtra("url", imageUrl);
                        setResult(RESULT_OK, intent);
                        finish();
                    }

                    @Override
                    public void onProgress(long current, long total) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // After an error the screen stays open with the crop, and the next confirm
                        // tap uploads again.
                        dismissWaitDialog();
                        Utils.toast(UserPortraitCropImageActivity.this, "头像上传失败，请稍后重试");
                    }
                });
    }

    /**
     * Adds one to today's upload count; a count from an earlier day starts again at 1.
     */
    private void countUpload() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        // Days are compared as yyyyMMdd strings: a stored record of today with count 2 becomes 3,
        // while a record from any other day, or no record, becomes 1.
        String today = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        int count = 0;
        try {
            String pref = prefs.getString("updateIconCount", null);
            if (pref != null) {
                JSONObject stored = new JSONObject(pref);
                if (today.equals(stored.optString("time"))) {
                    count = stored.optInt("count");
                }
            }
            JSONObject object = new JSONObject();
            object.put("time", today);
            object.put("count", count + 1);
            prefs.edit().putString("updateIconCount", object.toString()).apply();
        } catch (JSONException e) {
            // If the stored JSON cannot be parsed, nothing is written and this upload is not
            // counted.
            e.printStackTrace();
        }
    }

    private void dismissWaitDialog() {
        if (waitDialog != null) {
            waitDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops the upload's callbacks from reaching an activity that is already gone.
        if (uploadDisposable != null) {
            uploadDisposable.dispose();
        }
        dismissWaitDialog();
    }
}
