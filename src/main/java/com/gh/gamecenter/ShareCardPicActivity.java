/*
 * Shows a share card built from a news item's images and text, lets the user cycle through the
 * images, and on a tap captures the scroll view's content as one bitmap to save and share. launch
 * packs the item into extras, and onCreate fills the views. onCreate then starts one thread per
 * image that asks a server for a higher-quality copy, and swaps that URL into imageUrls when the
 * answer is OK. Each thread counts down a latch made with the image count, and the latch's
 * callback shows the first image. currentImageIndex, shared by that callback and the change
 * button, holds the position of the next image to show.
 */
package com.gh.gamecenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.gh.base.ToolBarActivity;
import com.gh.common.util.ImageUtils;
import com.gh.common.util.MessageShareUtils;
import com.gh.common.util.QRCodeUtils;
import com.gh.common.util.StringUtils;
import com.gh.gamecenter.entity.ConcernEntity;
import com.gh.gamecenter.retrofit.ObservableUtil;
import com.steam.app.R;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

public class ShareCardPicActivity extends ToolBarActivity {
    private String gameName;
    private String gameIconUrl;
    private String shareContent;
    @BindView(R.id.sharecard_share_rl)
    RelativeLayout mShareShareRl;
    @BindView(R.id.sharecard_content_img_rv)
    SimpleDraweeView mShareContentImgRv;
    @BindView(R.id.sharecard_content_tv)
    TextView mShareContentTv;
    @BindView(R.id.sharecard_game_name)
    TextView mShareGameNameTv;
    @BindView(R.id.sharecard_game_icon)
    SimpleDraweeView mShareGameIconDv;
    @BindView(R.id.sharecard_qrcode)
    ImageView mShareQrCodeDv;
    @BindView(R.id.sharecard_screenshot_sc)
    ScrollView mShareScreenshotRl;

    @BindView(R.id.sharecard_chang_img_icon)
    ImageView mShareChangImageIcon;
    @BindView(R.id.sharecard_chang_img_tv)
    TextView mShareChangImageTv;
    @BindView(R.id.sharecard_chang_img_rl)
    RelativeLayout mShareChangImageRl;

    @BindView(R.id.normal_toolbar_container)
    View mActionbar;

    private List<String> imageUrls;
    /**
     * Position of the next image to show, not of the image now on screen.
     */
    private int currentImageIndex;
    private String shareImgName;
    private String newsId;
    private Bitmap screenshotBitmap;
    /**
     * Created in onCreate before any fetch thread starts, so each thread sees it set when it
     * counts down.
     */
    private CountDownLatch latch;

    public static void launch(Context context, ConcernEntity entity, String entrance) {
        // The brief is preferred for the card text; the full content is used only when there is no
        // brief.
        String shareContent = entity.getBrief() != null ? entity.getBrief() : entity.getContent();

        Intent intent = new Intent(context, ShareCardPicActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("gameName", entity.getGameName());
        bundle.putString("gameIconUrl", entity.getGameIcon());
        bundle.putString("shareContent", shareContent);
        if (entity.getLink() == null) {
            bundle.putString("newsId", entity.getId());
        }
        // The list is stored only when it has at least one entry. The raw cast needs getImg to
        // return an ArrayList, or it throws ClassCastException.
        if (entity.getImg() != null && entity.getImg().size() > 0) {
            bundle.putStringArrayList("shareArrImg", (ArrayList) entity.getImg());
        }
        intent.putExtras(bundle);
        // Appends the game name to the caller's entrance; for example, entrance "A" and game "B"
        // give "A+(消息详情[B])".
        intent.putExtra("entrance", StringUtils.buildString(entrance, "+(消息详情[", entity.getGameName(), "])"));
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sharecard_pic;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        gameName = bundle.getString("gameName");
        gameIconUrl = bundle.getString("gameIconUrl");
        shareContent = bundle.getString("shareContent");
        newsId = bundle.getString("newsId");
        ArrayList<String> shareArrImg = bundle.getStringArrayList("shareArrImg");
        shareImgName = "shareImgPic.jpg";
        currentImageIndex = 0;

        setNavigationTitle(getString(R.string.title_share_card_pic));
        // A Vector, whose methods are each synchronized, because the fetch threads replace entries
        // while the main thread reads the list.
        imageUrls = new Vector<>();
        if (shareArrImg != null) {
            imageUrls.addAll(shareArrImg);
        }
        mActionbar.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), android.R.color.black));

        // 所有高清图片加载完成后开始显示
        latch = ObservableUtil.latch(imageUrls.size(), new Consumer<Object>() {
            @Override
            public void accept(Object o) {
                // Latch callbacks may arrive off the main thread, so view work is posted to the UI
                // thread. It shows entry 0 and moves the index to 1, so the first change goes to
                // the second image.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadImage(imageUrls.get(0));
                        currentImageIndex++;
                    }
                });
            }
        }, new Object());

        // 获取高清图片的url
        for (int i = 0; i < imageUrls.size(); i++) {
            // Each thread is given its own index and replaces only that entry, so the list keeps
            // its original order.
            fetchHighQualityImage(imageUrls.get(i), imageUrls.size(), i);
        }

        mShareGameNameTv.setText(gameName);
        mShareContentTv.setText(Html.fromHtml(shareContent));
        ImageUtils.loadImage(mShareGameIconDv, gameIconUrl);

        // test
        mShareQrCodeDv.setImageResource(R.drawable.test_qrcode);
        // The change control looks active (white text) only with more than one image; with one
        // image or none it uses the hint color.
        if (imageUrls.size() > 1) {
            mShareChangImageIcon.setImageResource(R.drawable.sharecard_chang_img);
            mShareChangImageTv.setTextColor(Color.WHITE);
        } else {
            mShareChangImageIcon.setImageResource(R.drawable.sharecard_unchang_img);
            mShareChangImageTv.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.hint));
        }

        //生成二维码：包含新闻链接或游戏中心链接
        String linkUrl = "https://www.portal-site.example/?source=appshare200";
        // isEmpty covers both a missing id and an empty one, and either keeps the general link in
        // the QR code.
        if (!TextUtils.isEmpty(newsId)) {
            linkUrl = "http://www.news-site.example/article/" + newsId + ".html?source=appshare200";
        }
        QRCodeUtils.setQrCode(this, linkUrl, mShareQrCodeDv);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
    }

    /**
     * Loads one image into the content view through Fresco and, once the final image is set, sizes
     * the view's height from the image's aspect ratio.
     */
    private void loadImage(String imageUrl) {
        BaseControllerListener listener = new BaseControllerListener() {
            @Override
            public void onFinalImageSet(String id, Object imageInfo, Animatable anim) {
                handleFinalImage(id, (ImageInfo) imageInfo, anim);
            }

            public void handleFinalImage(String id, ImageInfo imageInfo, Animatable anim) {
                super.onFinalImageSet(id, imageInfo, anim);
                // With no image info the view keeps its current size.
                if (imageInfo == null) {
                    return;
                }
                float w = imageInfo.getWidth();
                float h = imageInfo.getHeight();

                // 高宽比
                float scaleValue = h / w;

                ViewGroup.LayoutParams lp = mShareContentImgRv.getLayoutParams();
                int currentW = getResources().getDisplayMetrics().widthPixels;
                // The height is the screen width times height/width, capped at one screen width.
                // On a 1080 px wide screen, an 800×600 image gets 0.75 × 1080 = 810 px, while a
                // 600×1200 image (ratio 2) gets 1080 px.
                if (scaleValue > 1) {
                    lp.height = currentW;
                } else {
                    lp.height = (int) (scaleValue * currentW);
                }
                mShareContentImgRv.setLayoutParams(lp);
            }
        };

        AbstractDraweeController draweeController =
                Fresco.newDraweeControllerBuilder()
                        .setUri(imageUrl)
                        .setControllerListener(listener)
                        .build();
        mShareContentImgRv.setController(draweeController);
    }

    private void fetchHighQualityImage(final String imageUrl, int imageUrlSize, final int index) {
        new Thread() {
            @Override
            public void run() {
                try {
                    // The part from the last slash on, slash included, names the file and is
                    // appended to the high-quality path; "a/b/c.jpg" gives "/c.jpg".
                    int endIndex = imageUrl.lastIndexOf("/");
                    String file_name = imageUrl.substring(endIndex);
                    String hqUrl = "http://image.news-site.example/pic/hq" + file_name;
                    URL url = new URL(hqUrl);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    //设置连接方式
                    conn.setRequestMethod("GET");
                    //设置连接超时并读取的时间
                    conn.setConnectTimeout(5000);
                    // Both timeouts are 5 seconds, so a stalled server holds up a thread for about
                    // ten seconds at most before the latch is counted down.
                    conn.setReadTimeout(5000);
                    //连接指定的资源
                    conn.connect();
                    //获取网络的响应码
                    int responseCode = conn.getResponseCode();
                    // Only an HTTP 200 answer swaps in the high-quality URL; otherwise the
                    // original entry stays. A success, another response code and an IOException
                    // each count the latch down once, so a failed image does not stop the count.
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        // Removing and then adding at the same index keeps the list's size and the
                        // positions of the other entries.
                        imageUrls.remove(index);
                        imageUrls.add(index, hqUrl);
                        latch.countDown();

                    } else {
                        latch.countDown();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    latch.countDown();
                }
            }
        }.start();
    }


    @OnClick(R.id.sharecard_share_layout)
    public void OnShareListener() {

        if (screenshotBitmap != null && screenshotBitmap.isRecycled()) {
            screenshotBitmap.isRecycled();
        }

        // Each share captures a fresh bitmap of the card as it looks now, including whichever
        // image is on screen.
        screenshotBitmap = captureScrollView(mShareScreenshotRl);
        saveScreenshot(screenshotBitmap);
        MessageShareUtils.getInstance(ShareCardPicActivity.this).shareImage(ShareCardPicActivity.this, getWindow().getDecorView(), screenshotBitmap, shareImgName, 1);
    }

    /**
     * The bitmap height is the sum of the children's heights, not just the visible height, so it
     * covers the whole content. Each child first gets a white background, so transparent areas
     * come out white.
     */
    public static Bitmap captureScrollView(ScrollView scrollView) {
        int height = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            height += scrollView.getChildAt(i).getHeight();
            scrollView.getChildAt(i).setBackgroundColor(Color.WHITE);
        }
        // 创建对应大小的bitmap
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), height,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    public void saveScreenshot(Bitmap screenShotBm) {
        File destDirFile = new File(getExternalCacheDir().getPath() + "/ShareImg");

        // A plain file with the folder's name is deleted so that mkdirs can create the directory;
        // the next check retries creation if the folder still does not exist.
        if (!destDirFile.isDirectory()) {
            destDirFile.delete();
            destDirFile.mkdirs();
        }

        if (!destDirFile.exists()) {
            destDirFile.mkdirs();
        }
        MessageShareUtils.getInstance(this).saveImage(destDirFile.getPath(), shareImgName, screenShotBm, false);
    }

    @OnClick(R.id.sharecard_chang_img_layout)
    public void OnChangPicListener() {
        // With no images the button does nothing.
        if (imageUrls.isEmpty()) {
            return;
        }
        // The index wraps to 0 after the last entry. With three images, after the first load has
        // shown image 0, taps show 1, 2, 0, 1.
        if (currentImageIndex > (imageUrls.size() - 1)) {
            currentImageIndex = 0;
        }
        loadImage(imageUrls.get(currentImageIndex));
        currentImageIndex++;
    }
}
