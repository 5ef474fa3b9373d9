/*
 * Takes its images from the intent: either a url list with a start index, or a flag that writes
 * the Base64ImageHolder image to the cache and shows that file's uri. onCreate clamps the start
 * index, installs a pager whose adapter creates one DraggableBigImageView per page, and adds every
 * selected position to mViewedImages. The overridden finish always returns that set. mPageViews
 * holds only the pages the pager keeps alive, each tagged with its position, so saving can find
 * the current page's view. Loading hints, drag fading and the enter animation all act on views
 * owned by the activity.
 */
package com.gh.gamecenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.gh.base.BaseActivity;
import com.gh.common.Base64ImageHolder;
import com.gh.common.util.DisplayUtils;
import com.gh.common.util.MtaHelper;
import com.gh.common.util.PermissionHelper;
import com.gh.common.view.DraggableBigImageView;
import com.gh.common.view.Gh_ViewPager;
import com.github.piasy.biv.loader.ImageLoader;
import com.github.piasy.biv.view.BigImageView;
import com.github.piasy.biv.view.ImageSaveCallback;
import com.fenvifen.utils.Utils;
import com.steam.app.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * Full-screen viewer for a list of image urls (or one base64 image handed over by a web page
 * through Base64ImageHolder). Pages zoom and pan with BigImageViewer; a tap closes the viewer,
 * and a vertical drag fades the background and closes it when released far enough. The positions
 * the user has looked at are returned under "viewed_image" (a HashSet of Integer) with RESULT_OK,
 * so callers can swap placeholders for the full images.
 */
public class ImageViewerActivity extends BaseActivity {

    private static final String KEY_URLS = "urls";
    private static final String KEY_CURRENT = "current";
    private static final String KEY_BASE64 = "base64";
    private static final String KEY_SHOW_SAVE = "showSave";
    private static final String KEY_ORIGIN_RECT = "originRect";
    /**
     * Public because callers read the result under this key; the other keys are used only by the
     * intent builders and onCreate.
     */
    public static final String KEY_VIEWED_IMAGE = "viewed_image";

    @BindView(R.id.image_detail_page)
    Gh_ViewPager mViewPager;
    @BindView(R.id.image_detail_progress)
    TextView mProgressHint;
    @BindView(R.id.image_mask)
    View mIndicatorMask;
    @BindView(R.id.image_indicator_tv)
    TextView mIndicatorTv;
    @BindView(R.id.background_view)
    View mBackgroundView;
    @BindView(R.id.btn_save_pic)
    View mSavePicBtn;

    /**
     * Replaced outright by the intent's list in onCreate. If no source yields an image, it stays
     * empty and the screen closes at once.
     */
    private ArrayList<String> mUrls = new ArrayList<>();
    /**
     * A set, so paging back to a page already seen adds nothing.
     */
    private final HashSet<Integer> mViewedImages = new HashSet<>();
    /**
     * Filled in instantiateItem and emptied in destroyItem, so it holds only the pages the pager
     * currently retains.
     */
    private final ArrayList<DraggableBigImageView> mPageViews = new ArrayList<>();
    /**
     * Kept in step with the pager by onPageSelected; showProgress and saveCurrentImage compare
     * positions against it.
     */
    private int mCurrent;

    /**
     * Opens the images, starting at [current]; [entrance] is kept for statistics.
     */
    public static Intent createIntent(Context context, ArrayList<String> urls, int current, String entrance) {
        Intent intent = new Intent(context, ImageViewerActivity.class);
        intent.putStringArrayListExtra(KEY_URLS, urls);
        intent.putExtra(KEY_CURRENT, current);
        // The save button is offered by default; buildIntent overwrites this same key.
        intent.putExtra(KEY_SHOW_SAVE, true);
        intent.putExtra("entrance", entrance);
        return intent;
    }

    /**
     * Like createIntent; the viewer opens growing out of [view], the thumbnail that was tapped.
     */
    public static Intent createIntentWithView(Context context, ArrayList<String> urls, int current, View view, String entrance) {
        Intent intent = createIntent(context, urls, current, entrance);
        if (view != null) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            // The rect is in screen coordinates: a 200×100 thumbnail whose top-left is at (40,
            // 300) gives Rect(40, 300, 240, 400).
            intent.putExtra(KEY_ORIGIN_RECT, new Rect(location[0], location[1],
                    location[0] + view.getWidth(), location[1] + view.getHeight()));
        }
        return intent;
    }

    /**
     * Like createIntentWithView; [showSave] says whether the save button is offered.
     */
    public static Intent buildIntent(Context context, ArrayList<String> urls, int current, View view, String entrance, boolean showSave) {
        Intent intent = createIntentWithView(context, urls, current, view, entrance);
        intent.putExtra(KEY_SHOW_SAVE, showSave);
        return intent;
    }

    /**
     * Shows the base64 image currently held by Base64ImageHolder.
     */
    public static Intent getBase64ImageIntent(Context context, boolean showSave) {
        Intent intent = new Intent(context, ImageViewerActivity.class);
        // No url list is put here; onCreate reads the image from Base64ImageHolder instead.
        intent.putExtra(KEY_BASE64, true);
        intent.putExtra(KEY_SHOW_SAVE, showSave);
        intent.putExtra("entrance", "浏览器");
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_imageviewer;
    }

    @Override
    protected boolean showToolbar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayUtils.setFullScreen(this);

        Intent intent = getIntent();
        if (intent.getBooleanExtra(KEY_BASE64, false)) {
            // An image that cannot be written yields a null path, so the list stays empty and the
            // check below closes the screen.
            String path = saveBase64Image(Base64ImageHolder.getImage());
            if (path != null) {
                mUrls.add(Uri.fromFile(new File(path)).toString());
            }
        } else {
            ArrayList<String> urls = intent.getStringArrayListExtra(KEY_URLS);
            if (urls != null) {
                mUrls = urls;
            }
        }
        // Both a missing url extra and an empty list end here. The overridden finish still returns
        // RESULT_OK with an empty viewed set.
        if (mUrls.isEmpty()) {
            Utils.toast(this, "图片加载失败");
            finish();
            return;
        }

        // Clamped into the list: a start of 7 with 3 urls becomes 2, and -1 becomes 0.
        mCurrent = Math.max(0, Math.min(intent.getIntExtra(KEY_CURRENT, 0), mUrls.size() - 1));
        mSavePicBtn.setVisibility(intent.getBooleanExtra(KEY_SHOW_SAVE, true) ? View.VISIBLE : View.GONE);
        mSavePicBtn.setOnClickListener(v -> saveCurrentImage());

        mViewPager.setAdapter(new ImagePagerAdapter());
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrent = position;
                mViewedImages.add(position);
                updateIndicator();
            }
        });
        mViewPager.setCurrentItem(mCurrent, false);
        // The starting page is recorded here as well. Opening at index 0 is no change of page, so
        // the listener would not count it.
        mViewedImages.add(mCurrent);
        updateIndicator();

        // The rect is absent unless createIntentWithView had a view, and then the animation is
        // skipped.
        playEnterAnimation(intent.getParcelableExtra(KEY_ORIGIN_RECT));
    }

    /**
     * Grows the pager out of the tapped thumbnail, when its place on screen was handed over.
     */
    private void playEnterAnimation(Rect origin) {
        // A thumbnail with zero width or height gives nothing to grow from, so the pager simply
        // appears.
        if (origin == null || origin.width() == 0 || origin.height() == 0) {
            return;
        }
        // Posted so the sizes are read after the pager has been laid out; a pager that still has
        // no size is left unanimated.
        mViewPager.post(() -> {
            int width = mViewPager.getWidth();
            int height = mViewPager.getHeight();
            if (width == 0 || height == 0) {
                return;
            }
            int[] pagerLocation = new int[2];
            mViewPager.getLocationOnScreen(pagerLocation);
            // The pivot is the top-left corner, so scaling and translating line up the pager's
            // corner with the thumbnail's. A 270-wide thumbnail over a 1080-wide pager starts at
            // scale 0.25 and grows to 1 over 250 ms.
            mViewPager.setPivotX(0);
            mViewPager.setPivotY(0);
            mViewPager.setScaleX(origin.width() / (float) width);
            mViewPager.setScaleY(origin.height() / (float) height);
            mViewPager.setTranslationX(origin.left - pagerLocation[0]);
            mViewPager.setTranslationY(origin.top - pagerLocation[1]);
            // The background starts transparent and fades in over the same 250 ms as the pager
            // grows.
            mBackgroundView.setAlpha(0f);
            mViewPager.animate().scaleX(1f).scaleY(1f).translationX(0f).translationY(0f).setDuration(250L).start();
            mBackgroundView.animate().alpha(1f).setDuration(250L).start();
        });
    }

    private void updateIndicator() {
        // The counter and its mask show only for more than one image. The text is 1-based, so
        // mCurrent 0 of 3 reads "1/3".
        boolean several = mUrls.size() > 1;
        mIndicatorTv.setVisibility(several ? View.VISIBLE : View.GONE);
        mIndicatorMask.setVisibility(several ? View.VISIBLE : View.GONE);
        mIndicatorTv.setText((mCurrent + 1) + "/" + mUrls.size());
    }

    /**
     * Writes the base64 image (with or without a "data:image/...;base64," prefix) to the cache
     * directory, or returns null when it cannot be decoded.
     */
    private String saveBase64Image(String image) {
        // A null or empty holder image gives null, which leaves the list empty.
        if (TextUtils.isEmpty(image)) {
            return null;
        }
        // The prefix is stripped only when the string starts with "data:" and has a comma. Then
        // everything after the first comma is decoded; any other string is decoded whole.
        String data = image.contains(",") && image.startsWith("data:") ? image.substring(image.indexOf(',') + 1) : image;
        try {
            // Base64.decode throws IllegalArgumentException on malformed input; the catch below
            // turns that into null.
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            // The name comes from the current time and always ends in ".png", whatever format the
            // bytes hold.
            File file = new File(getCacheDir(), "base64_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream fos = new FileOutputStream(file);
            fos.write(bytes);
            fos.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void saveCurrentImage() {
        // Runs only once storage permission is granted, then looks for the live page tagged with
        // mCurrent.
        PermissionHelper.requestStoragePermission(this, () -> {
            for (DraggableBigImageView view : mPageViews) {
                // Tags are boxed Integers from setTag(position), so equals compares their values.
                // If no live page matches, nothing is saved and nothing is shown.
                if (Integer.valueOf(mCurrent).equals(view.getTag())) {
                    // A page still loading has no file yet, so the user is told and the save
                    // stops.
                    if (view.getCurrentImageFile() == null) {
                        Utils.toast(this, "图片未加载完成");
                        return;
                    }
                    // The callback is set just before saving, so its toast reports this save.
                    view.setImageSaveCallback(new ImageSaveCallback() {
                        @Override
                        public void onSuccess(String uri) {
                            Utils.toast(ImageViewerActivity.this, "图片已保存到相册");
                        }

                        @Override
                        public void onFail(Throwable t) {
                            Utils.toast(ImageViewerActivity.this, "保存失败");
                        }
                    });
                    view.saveImageIntoGallery();
                    MtaHelper.trackEvent("图片详情", "保存图片", entrance);
                    return;
                }
            }
        });
    }

    @Override
    public void finish() {
        Intent data = new Intent();
        // A HashSet is Serializable, so the set travels as a Serializable extra. The result is
        // RESULT_OK on every path that finishes the activity, including a tap, a drag release and
        // the empty-list exit.
        data.putExtra(KEY_VIEWED_IMAGE, mViewedImages);
        setResult(Activity.RESULT_OK, data);
        super.finish();
        // Called after super.finish so the exit animation becomes a plain fade-out.
        overridePendingTransition(0, android.R.anim.fade_out);
    }

    /**
     * Creates pages on demand and is the drag listener of every page, so any page drives the same
     * background and controls.
     */
    private class ImagePagerAdapter extends PagerAdapter implements DraggableBigImageView.DragListener {

        @Override
        public int getCount() {
            return mUrls.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page object is its view, as returned by instantiateItem.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            DraggableBigImageView imageView = new DraggableBigImageView(container.getContext());
            // This position tag is what saveCurrentImage matches against mCurrent.
            imageView.setTag(position);
            imageView.setInitScaleType(BigImageView.INIT_SCALE_TYPE_CENTER_INSIDE);
            imageView.setDragListener(this);
            // A tap on any page closes the viewer and returns the viewed set.
            imageView.setOnClickListener(v -> finish());
            imageView.setImageLoaderCallback(new ImageLoader.Callback() {
                @Override
                public void onCacheHit(int imageType, File image) {
                }

                @Override
                public void onCacheMiss(int imageType, File image) {
                }

                @Override
                public void onStart() {
                    // Each callback carries the position captured for this page; showProgress
                    // drops reports from pages that are not current.
                    showProgress(position, "0%");
                }

                @Override
                public void onProgress(int progress) {
                    showProgress(position, progress + "%");
                }

                @Override
                public void onFinish() {
                    // Both finish and success hide the hint, so it goes away whichever of the two
                    // arrives.
                    showProgress(position, null);
                }

                @Override
                public void onSuccess(File image) {
                    showProgress(position, null);
                }

                @Override
                public void onFail(Exception error) {
                    showProgress(position, "加载失败");
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Tracked before loading starts, so a save request can find the page while it loads.
            mPageViews.add(imageView);
            imageView.showImage(Uri.parse(mUrls.get(position)));
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            DraggableBigImageView imageView = (DraggableBigImageView) object;
            // Stops this page's loading before the view leaves mPageViews and the container.
            imageView.cancel();
            mPageViews.remove(imageView);
            container.removeView(imageView);
        }

        /**
         * Only the current page reports its loading state; null hides the hint.
         */
        private void showProgress(int position, String text) {
            // The pager also loads neighbouring pages. When page 2 preloads while page 1 is shown,
            // page 2's percentages never reach the hint.
            if (position != mCurrent) {
                return;
            }
            if (text == null) {
                mProgressHint.setVisibility(View.GONE);
            } else {
                mProgressHint.setVisibility(View.VISIBLE);
                mProgressHint.setText(text);
            }
        }

        @Override
        public void onDrag(@NonNull DraggableBigImageView view, float progress) {
            // The background fades as the drag grows: a progress of 0.3 leaves it at alpha 0.7.
            mBackgroundView.setAlpha(1f - progress);
            mIndicatorTv.setVisibility(View.GONE);
            mIndicatorMask.setVisibility(View.GONE);
            // The save button is only made transparent, not hidden; onRestore makes it opaque
            // again.
            mSavePicBtn.setAlpha(0f);
        }

        @Override
        public void onRelease(@NonNull DraggableBigImageView view, float progress) {
            // Releasing the drag always closes through the overridden finish, so the viewed set is
            // still returned.
            finish();
        }

        @Override
        public void onRestore(@NonNull DraggableBigImageView view, float progress) {
            mBackgroundView.setAlpha(1f);
            mSavePicBtn.setAlpha(1f);
            // Lets updateIndicator decide the counter again, so a single image keeps it hidden.
            updateIndicator();
        }
    }
}
