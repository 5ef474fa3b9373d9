/*
 * Shows a verification web page inside a dialog. The constructor turns the JSON parameters into a
 * query string and builds the web view at once: it sizes the dialog from the screen, adds a load
 * listener and a JavaScript bridge, and loads the page with device and display details appended.
 * The load listener reads the listener field at callback time, and setListener also hands the
 * listener to the bridge, so it may be set after construction. onCreate lays out the web view
 * above a tip bar, and detaching from the window destroys the web view.
 */
package com.gh.gamecenter.geetest;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gh.common.exposure.meta.MetaUtil;
import com.fenvifen.utils.Utils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * GtDialog用来展示验证码界面
 */
class GtDialog extends Dialog {

    private GTWebView webView;
    private GtListener listener;
    private GtJSInterface jsInterface;
    private String url = "https://static.geetest.com/static/appweb/app-index.html";
    private String mode = "embed";
    private String query;
    private String language = "zh-cn";
    private String title = "";
    private Boolean debug = false;
    private int dialogWidth;
    private int dialogHeight;

    /**
     * The URL is built and loaded during construction, so the JSON must already hold every page
     * parameter, and a later setDebug call does not change the loaded URL.
     */
    GtDialog(Context context, JSONObject para) {
        super(context);
        query = buildQuery(para);
        setupWebView();
    }

    void setListener(GtListener myListener) {
        listener = myListener;
        jsInterface.setListener(myListener);
    }

    /**
     * Joins key=value pairs with '&' in the iterator's order, so {a:1, b:2} gives 'a=1&b=2'. A
     * pair whose lookup throws is left out, and an empty object gives an empty string.
     */
    private String buildQuery(JSONObject para) {
        Iterator<String> keys = para.keys();
        StringBuilder ret = new StringBuilder();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                if (keys.hasNext()) {
                    ret.append(key).append("=").append(para.getString(key)).append("&");
                } else {
                    ret.append(key).append("=").append(para.getString(key));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return ret.toString();
    }

    public void setupWebView() {
        dialogWidth = calcDialogWidth();
        dialogHeight = calcDialogHeight();

        webView = new GTWebView(getContext());
        webView.setWebViewListener(new GtWebViewListener() {
            @Override
            public void onReady(Boolean readyStatus) {
                if (listener != null) {
                    listener.gtReady(readyStatus);
                }
            }

            @Override
            public void onError() {
                if (listener != null) {
                    listener.gtError();
                }
            }
        });

        webView.initWebView();

        jsInterface = new GtJSInterface();
        // The listener is read when this runs; setListener later passes its listener to the bridge
        // as well, so the JS callbacks get it.
        jsInterface.setListener(listener);
        webView.addJavascriptInterface(jsInterface, "JSInterface");

        String fullUrl = url + buildUrl(query);

        Utils.log("验证模块拼接后的url: " + fullUrl);
        webView.loadUrl(fullUrl);
        webView.buildLayer();
    }

    private String buildUrl(String query) {
        float density = getDensity();
        // The width is sent in density-independent units, rounded up. A 868 px dialog at density 3
        // gives 868 / 3 + 1.5 = 290.8, which is sent as 290.
        return "?" + query +
                "&imei=" + MetaUtil.getImei() +
                "&mType=" + Build.MODEL +
                "&osType=" + "android" +
                "&osVerInt=" + Build.VERSION.RELEASE +
                "&gsdkVerCode=" + "2.16.12.15.1" +
                "&title=" + title +
                "&lang=" + language +
                "&debug=" + debug +
                "&width=" + ((int) (dialogWidth / density + 1.5f));
    }

    /**
     * 计算dialog的宽度
     *
     * @return 单位为px
     */
    private int calcDialogWidth() {
        int width = DimenTool.getScreenWidth(getContext());
        int height = DimenTool.getScreenHeight(getContext());
        float density = getDensity();
        int temp;
        // Portrait uses three quarters of the width and landscape the full height, then takes four
        // fifths of that, and anything under 290 dp is raised to 289.5 dp. At 1080×1920 and
        // density 3 this gives 810, then 648 px, which is 216 dp, so the width becomes 868 px.
        if (width < height) {
            temp = width * 3 / 4;
        } else {
            temp = height;
        }
        temp = temp * 4 / 5;
        if ((((int) (temp / density + 0.5f)) < 290)) {
            temp = (int) (289.5f * density);
        }
        return temp;
    }

    private int calcDialogHeight() {
        float density = getContext().getResources().getDisplayMetrics().density;
        return (int) (500 * density);
    }

    private float getDensity() {
        return getContext().getResources().getDisplayMetrics().density;
    }

    public void setDebug(Boolean debug) {
        this.debug = debug;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        RelativeLayout layout = new RelativeLayout(getContext());
        layout.addView(webView);

        TextView tips = new TextView(getContext());
        tips.setBackgroundColor(Color.WHITE);
        tips.setGravity(Gravity.CENTER);
        tips.setText("完成验证即可领取礼包");
        // The tip bar is as wide as the dialog and one 7.5th as tall, and it is pinned to the
        // bottom over the web view.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(calcDialogWidth(), (int) (calcDialogWidth() / 7.5));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layout.addView(tips, params);

        setContentView(layout);
        // Read after addView and setContentView, which give the web view and the root their layout
        // params. The root is then sized to 0.97 of its width in height.
        ViewGroup.LayoutParams webViewParams = webView.getLayoutParams();
        webViewParams.width = dialogWidth;
        webViewParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
        webView.setLayoutParams(webViewParams);

        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        layoutParams.height = (int) (0.97 * calcDialogWidth());
        layoutParams.width = calcDialogWidth();
        layout.setLayoutParams(layoutParams);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the page, removes the bridge and frees the web view once the dialog leaves the
        // window.
        webView.stopLoading();
        webView.removeJavascriptInterface("JSInterface");
        webView.removeAllViews();
        webView.destroy();
    }
}
