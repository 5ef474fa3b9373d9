/*
 * Lets the user crop an image file and hands the saved crop back to the caller. The factory intent
 * carries the source path, the crop ratio and a theme flag, and onCreate styles the toolbar,
 * title, menu text and status bar from that flag. The bitmap is decoded only after the window
 * gains focus, when the target view has its laid-out size. The positive menu item saves the crop
 * to a new JPEG in the cache directory and finishes with RESULT_OK and that path.
 */
package com.gh.gamecenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.gh.base.ToolBarActivity;
import com.gh.common.util.BitmapUtils;
import com.gh.common.util.DisplayUtils;
import com.gh.common.view.CropImageCustom;
import com.steam.app.R;

import java.io.File;
import java.lang.ref.SoftReference;

public class CropImageActivity extends ToolBarActivity {
    @BindView(R.id.cropimage_custom)
    public CropImageCustom mCropImageCustom;
    @BindView(R.id.status_bar)
    public View mStatusBar;

    /**
     * Holds the bitmap softly, so the system may clear it under memory pressure; a cleared or
     * unset reference makes the next focus gain decode again.
     */
    private SoftReference<Bitmap> bitmapRef;
    protected boolean blackTheme = false;

    /**
     * This factory always sets blackTheme to true, so screens started through it use the dark
     * styling.
     */
    public static Intent getCropImageIntent(Context context, String path, float ratio, String entrance) {
        Intent i = new Intent(context, CropImageActivity.class);
        i.putExtra("path", path);
        i.putExtra("entrance", entrance);
        i.putExtra("imageCropRatio", ratio);
        i.putExtra("blackTheme", true);
        return i;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_cropimage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so getNavigationIconRes, which depends on this flag, already
        // sees the intent's value during any superclass setup.
        blackTheme = getIntent().getBooleanExtra("blackTheme", false);
        super.onCreate(savedInstanceState);

        titleView.setTextColor(blackTheme ? Color.WHITE : Color.BLACK);
        toolbar.setBackgroundColor(getResources().getColor(blackTheme ? R.color.text_28282E : R.color.white));
        mStatusBar.setBackgroundColor(getResources().getColor(!blackTheme ? R.color.white : R.color.text_28282E));

        setNavigationTitle(getString(R.string.title_crop_image));
        inflateMenu(R.menu.menu_crop_image);

        TextView positive = getMenuItem(R.id.layout_menu_positive).getActionView()
                .findViewById(R.id.menu_answer_post);
        positive.setTextColor(getResources().getColor(blackTheme ? R.color.theme_font : R.color.title));

        // If the imageCropRatio extra is missing, the ratio defaults to 1.
        float ratio = getIntent().getFloatExtra("imageCropRatio", 1);
        mCropImageCustom.setCropRatio(ratio);

        DisplayUtils.setTransparentStatusBar(this);
    }

    @Override
    public int getNavigationIconRes() {
        return blackTheme ? R.drawable.ic_toolbar_back_white : R.drawable.ic_bar_back;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.layout_menu_positive) {
            Intent intent = new Intent();
            // Naming the file after the current time in milliseconds, such as 123456.jpg in the
            // cache directory, makes each confirm write a new file instead of overwriting an
            // earlier crop.
            String path = getCacheDir().getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
            mCropImageCustom.savePicture(path);
            intent.putExtra("result_clip_path", path);
            setResult(RESULT_OK, intent);
            finish();
        }

        return super.onMenuItemClick(menuItem);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Recycles the bitmap only if the soft reference still holds it; a cleared reference
        // leaves nothing to free.
        if (bitmapRef != null && bitmapRef.get() != null) {
            bitmapRef.get().recycle();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Decodes only when focus is gained and no bitmap is held, so later focus changes reuse
        // the existing one; the zoom view's width and height then bound the sampled decode.
        if (hasFocus && (bitmapRef == null || bitmapRef.get() == null)) {
            ImageView cropImageView = mCropImageCustom.getCropImageZoomView();
            Bitmap bitmap = BitmapUtils.decodeSampledBitmap(getIntent().getStringExtra("path"), cropImageView.getWidth(), cropImageView.getHeight());
            // A null decode leaves bitmapRef unset, so the next focus gain tries again.
            if (bitmap != null) {
                bitmapRef = new SoftReference<>(bitmap);
                cropImageView.setImageBitmap(bitmapRef.get());
            }
        }
    }
}
