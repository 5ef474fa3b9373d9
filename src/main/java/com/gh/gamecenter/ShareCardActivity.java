/*
 * Shows a share card for a news item, with the game's name and icon, the shared text and a QR
 * code, then turns the card into an image and hands it to the share helper. buildIntent packs the
 * card's fields into extras, and onCreate reads them back and fills the views. A task posted 200
 * ms later reads the card's drawing cache, saves that bitmap under the external cache and starts
 * the share. The QR code points to the article when a news id was passed, and to a general page
 * otherwise.
 */
package com.gh.gamecenter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.base.ToolBarActivity;
import com.gh.common.util.ImageUtils;
import com.gh.common.util.MessageShareUtils;
import com.gh.common.util.QRCodeUtils;
import com.gh.gamecenter.entity.ConcernEntity;
import com.steam.app.R;

import java.io.File;

public class ShareCardActivity extends ToolBarActivity {
    @BindView(R.id.sharecard_content)
    TextView mShareContentTv;
    @BindView(R.id.sharecard_game_name)
    TextView mShareGameNameTv;
    @BindView(R.id.sharecard_game_icon)
    SimpleDraweeView mShareGameIconDv;
    @BindView(R.id.sharecard_qrcode)
    ImageView mShareQrCodeDv;
    @BindView(R.id.sharecard_screenshot)
    LinearLayout mShareScreenshotLl;

    String gameName, gameIconUrl, shareContent, shareImgName, newsId;
    @BindView(R.id.normal_toolbar_container)
    View mActionbar;
    @BindView(R.id.sharecard_bottom)
    LinearLayout mShareBottomLl;
    private Handler handler = new Handler();

    public static Intent buildIntent(Context context, ConcernEntity entity, String shareContent) {
        Intent intent = new Intent(context, ShareCardActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("gameName", entity.getGameName());
        bundle.putString("gameIconUrl", entity.getGameIcon());
        bundle.putString("shareContent", shareContent);
        // A news id is stored only when the item has no link of its own; without one, the QR code
        // points to the general page.
        if (entity.getLink() == null) {
            bundle.putString("newsId", entity.getId());
        }
        intent.putExtras(bundle);
        intent.putExtra("entrance", "(资讯:关注[2-4])");
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getIntent().getExtras();
        gameName = bundle.getString("gameName");
        gameIconUrl = bundle.getString("gameIconUrl");
        shareContent = bundle.getString("shareContent");
        newsId = bundle.getString("newsId");
        // This one name is passed both to saveImage and to shareImage.
        shareImgName = "shareImg.jpg";

        setNavigationTitle(getString(R.string.title_share_card));
        mActionbar.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), android.R.color.black));

        mShareGameNameTv.setText(gameName);
        // The content is parsed as HTML, so its tags render as formatting rather than as text.
        mShareContentTv.setText(Html.fromHtml(shareContent));
        ImageUtils.loadImage(mShareGameIconDv, gameIconUrl);

        // The 200 ms delay gives the views time to lay out and draw before their drawing cache is
        // read. onDestroy clears the handler, so the task cannot run against a destroyed activity.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // get screenshot bitmap
                mShareScreenshotLl.setDrawingCacheEnabled(true);
                mShareScreenshotLl.buildDrawingCache();
                // The same cached bitmap is both saved to disk and passed to the share call.
                Bitmap screenshotBitmap = mShareScreenshotLl.getDrawingCache();

                // save screenshot
                saveScreenshot(screenshotBitmap);

                // share image
                MessageShareUtils.getInstance(ShareCardActivity.this).shareImage(ShareCardActivity.this, mShareBottomLl, screenshotBitmap, shareImgName, 0);
            }
        }, 200);


        //生成二维码：包含新闻链接或游戏中心链接
        String linkUrl = "https://www.portal-site.example/?source=appshare200";
        // isEmpty covers both a missing extra and an empty string, and either one keeps the
        // general link.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message on this handler, including the
        // delayed capture task.
        handler.removeCallbacksAndMessages(null);
    }

    public void saveScreenshot(Bitmap screenShotBm) {
        File destDirFile = new File(getExternalCacheDir().getPath() + "/ShareImg");

        // A plain file with the folder's name is deleted so that mkdirs can create the directory
        // in its place; the next check retries creation if the folder still does not exist.
        if (!destDirFile.isDirectory()) {
            destDirFile.delete();
            destDirFile.mkdirs();
        }
        if (!destDirFile.exists()) {
            destDirFile.mkdirs();
        }
        MessageShareUtils.getInstance(this).saveImage(destDirFile.getPath(), shareImgName, screenShotBm, false);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sharecard;
    }
}
