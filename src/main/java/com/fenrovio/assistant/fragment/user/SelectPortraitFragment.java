/*
 * Lets the user change the profile picture, either with one of eight built-in icons or with a
 * gallery image that is then cropped. A built-in icon resolves straight to a URL. A gallery pick
 * goes to the picker under request 13, then to the crop screen under request 12, whose returned
 * url extra is submitted. Both paths end in updatePortrait, which shows a wait dialog and asks the
 * fragment's UserViewModel to update the icon field. When the view model reports user info with
 * data, the dialog closes and the activity finishes. A gallery pick is refused when stored prefs
 * show two uploads already made today.
 */
package com.fenrovio.assistant.fragment.user;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import butterknife.OnClick;

import com.gh.common.util.DialogUtils;
import com.gh.common.util.PermissionHelper;
import com.gh.common.util.RandomUtils;
import com.gh.common.util.UserIconUtils;
import com.gh.gamecenter.entity.UserInfoEntity;
import com.gh.gamecenter.normal.NormalFragment;
import com.gh.gamecenter.user.ApiResponse;
import com.gh.gamecenter.user.UserViewModel;
import com.fenvifen.utils.Utils;
import com.steam.app.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * |-------|-------|-------|-------|
 * |   1   |   2   |   3   |   4   |
 * |-------|-------|-------|-------|
 * |   5   |   6   |   7   |   8   |
 * |-------|-------|-------|-------|
 * |       从相册选取一张图片      |
 * |_______________________________|
 */
public class SelectPortraitFragment extends NormalFragment {

    private UserViewModel viewModel;
    /**
     * Set by updatePortrait; a non-null value tells the observer that an update was started here.
     */
    private Dialog progressDialog;
    /**
     * Default preferences holding the daily upload record and the chosen default icon.
     */
    private SharedPreferences prefs;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_portrait;
    }

    public SelectPortraitFragment() {
        // Required empty public constructor
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without result data or a host activity there is nothing to act on.
        if (data == null || getActivity() == null) return;
        switch (requestCode) {
            // Result of the crop screen started below; its extras carry the new image URL under
            // url.
            case 12: {
                if (data != null && data.getExtras() != null) {
                    Bundle bundle = data.getExtras();
                    String url = bundle.getString("url");
                    updatePortrait(url);
                }
                break;
            }
            // Result of the gallery picker: the content URI is resolved to a file path through the
            // DATA column, and that path goes to the crop screen.
            case 13: {
                Uri selectedImageUri = data.getData();
                if (selectedImageUri == null) return;
                String[] projection = {MediaStore.Images.Media.DATA};

                Cursor cursor = getActivity().getContentResolver().query(selectedImageUri, projection, null, null, null);
                if (cursor == null) return;
                // A cursor with no rows, or without the column, gives no path and nothing opens.
                boolean hasRow = cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(projection[0]);
                String picturePath = hasRow && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
                cursor.close();
                if (picturePath == null) return;

                Utils.log("picturePath = " + picturePath);

                // The crop result returns under request 12 and is handled by the case above.
                Intent intent = UserPortraitCropImageActivity.getCropIntent(getContext(), picturePath, 1, "我的星港(选择头像)");
                startActivityForResult(intent, 12);
                break;
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.title_select_portrait));
        prefs = PreferenceManager.getDefaultSharedPreferences(getContext());
        UserViewModel.Factory factory = new UserViewModel.Factory(getActivity().getApplication());
        viewModel = ViewModelProviders.of(this, factory).get(UserViewModel.class);
        // The observer is tied to this fragment's lifecycle and stops receiving once it is
        // destroyed.
        viewModel.getUserInfoLiveData().observe(this, new Observer<ApiResponse<UserInfoEntity>>() {
            @Override
            public void onChanged(@Nullable ApiResponse<UserInfoEntity> response) {
                // The dialog closes on any emission, including a failed one. The activity finishes
                // only when an update was started here and the response has data.
                if (progressDialog != null)
                    progressDialog.dismiss();
                if (progressDialog != null && response != null && response.getData() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    @OnClick({
            R.id.user_default_icon_1,
            R.id.user_default_icon_2,
            R.id.user_default_icon_3,
            R.id.user_default_icon_4,
            R.id.user_default_icon_5,
            R.id.user_default_icon_6,
            R.id.user_default_icon_7,
            R.id.user_default_icon_8,
            R.id.skip_media_store
    })
    @Override
    public void onClick(View v) {
        // Each of the eight icon views maps to the default icon with the same number. The gallery
        // button first requests storage permission and picks only once it is granted.
        switch (v.getId()) {
            case R.id.user_default_icon_1:
                setDefaultIcon(1);
                break;
            case R.id.user_default_icon_2:
                setDefaultIcon(2);
                break;
            case R.id.user_default_icon_3:
                setDefaultIcon(3);
                break;
            case R.id.user_default_icon_4:
                setDefaultIcon(4);
                break;
            case R.id.user_default_icon_5:
                setDefaultIcon(5);
                break;
            case R.id.user_default_icon_6:
                setDefaultIcon(6);
                break;
            case R.id.user_default_icon_7:
                setDefaultIcon(7);
                break;
            case R.id.user_default_icon_8:
                setDefaultIcon(8);
                break;
            case R.id.skip_media_store:
                PermissionHelper.requestStoragePermission(requireContext(), () -> pickPortraitImage());
                break;
        }
    }

    private void pickPortraitImage() {
        // The stored value is JSON with a yyyyMMdd time and an int count. Example: time equal to
        // today with count 2 blocks the pick, while count 1 or another day lets it through. A
        // missing or malformed value also lets the pick proceed.
        String pref = prefs.getString("updateIconCount", null);
        if (!TextUtils.isEmpty(pref)) {
            long now = System.currentTimeMillis();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
            String today = simpleDateFormat.format(new Date(now));
            try {
                JSONObject object = new JSONObject(pref);
                String time = object.getString("time");
                int count = object.getInt("count");
                if (time.equals(today) && count >= 2) {
                    showToastMessage("每天最多只能上传2次头像");
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        try {
            // With no app able to pick images the start throws, and the user sees a toast instead
            // of a crash.
            startActivityForResult(intent, 13);
        } catch (ActivityNotFoundException e) {
            Utils.toast(requireContext(), "找不到图片选择器");
        }
    }

    @MainThread
    public void setDefaultIcon(int number) {
        applyDefaultIcon(number);
    }

    /**
     * Builds a name from ghZS-, one lowercase letter per index returned by randomIndices(2, 25),
     * and the icon number. Example: indices 10 and 16 with icon 3 give ghZS-kq3. The name, the
     * icon number and a changed flag are stored, then the icon URL is submitted.
     */
    @MainThread
    public void applyDefaultIcon(int number) {
        String url = UserIconUtils.getDefaultIconUrl(number);
        String hotspotName = "ghZS-";
        int[] randoms = RandomUtils.randomIndices(2, 25);
        for (int each : randoms) {
            char ascii = "abcdefghijklmnopqrstuvwxyz".charAt(each);
            hotspotName += ascii;
        }
        hotspotName += number;
        // These prefs are written before the request is sent, so they stay set whatever the
        // update's outcome.
        prefs.edit().putString("hotspotName", hotspotName).apply();
        prefs.edit().putInt("default_user_icon", number).apply();
        prefs.edit().putBoolean("changeDefaultIcon", true).apply();
        updatePortrait(url);
    }

    private void updatePortrait(String url) {
        // Each call replaces the dialog reference; the observer dismisses whichever dialog is
        // current.
        progressDialog = DialogUtils.showWaitDialog(getActivity(), "正在修改信息...");
        viewModel.updateUserInfo(url, "icon");
    }
}
