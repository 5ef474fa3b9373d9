/*
 * Shows a web page or inline HTML in a DWebView and wraps it with toolbar actions, a comment bar
 * and bridge calls to the page. onCreate reads every option from the fragment arguments,
 * configures the settings and clients, starts the load and registers the JavaScript objects. It
 * dereferences mWebView, so the view must already be bound by then. onActivityCreated then shows
 * either a close button or the share/collect menu. The page can push share content through
 * ShareNativeCallback into shareEntity, which the share menu action later reads. Back presses go
 * through handleBackPressed, which may defer to the page, to the WebView history, or to the host.
 */
package com.fenrovio.assistant.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gh.base.BaseActivity;
import com.gh.common.AppExecutor;
import com.gh.common.DefaultJsApi;
import com.gh.common.DefaultUrlHandler;
import com.gh.common.TimeElapsedHelper;
import com.gh.common.iinterface.IScrollable;
import com.gh.common.util.CheckLoginUtils;
import com.gh.common.util.CollectionUtils;
import com.gh.common.util.GsonUtils;
import com.gh.common.util.MtaHelper;
import com.gh.common.util.ShareUtils;
import com.gh.common.view.dsbridge.DWebView;
import com.gh.gamecenter.MessageDetailActivity;
import com.gh.gamecenter.WebActivity;
import com.gh.gamecenter.entity.CommentnumEntity;
import com.gh.gamecenter.entity.MeEntity;
import com.gh.gamecenter.entity.ToolBoxEntity;
import com.gh.gamecenter.entity.WebShareEntity;
import com.gh.gamecenter.eventbus.EBReuse;
import com.gh.gamecenter.normal.NormalFragment;
import com.gh.gamecenter.retrofit.Response;
import com.gh.gamecenter.retrofit.RetrofitManager;
import com.fenvifen.utils.Utils;
import com.steam.app.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebFragment extends NormalFragment implements IScrollable {

    @BindView(R.id.news_webview)
    DWebView mWebView;
    @BindView(R.id.web_progressbar)
    ProgressBar progressBar;
    @BindView(R.id.web_comment)
    TextView webComment;
    @BindView(R.id.news_bottom)
    RelativeLayout newsBottom;
    @BindView(R.id.closeBtn)
    RelativeLayout closeBtn;

    /**
     * Set only by loadCommentCount when the server reports more than zero, and passed on to the
     * comment screen.
     */
    private int commentNum;
    private boolean webShareEnabled;
    private boolean isBindWechat;
    private boolean toolsMode;
    private boolean completionTitle; // 加载时是否进行补充 title 操作 ，默认true 允许补充
    private String gameName;
    private String newsId;
    private MenuItem shareMenuItem;
    private WebShareEntity shareEntity;
    /**
     * -1 means not a QA page. Any value >= 0 picks the qaDetail share entrance, and 0 or 1 also
     * choose which tracking event is sent.
     */
    private int qaType = -1;

    // 工具箱
    private MenuItem collectMenuItem;
    private ToolBoxEntity toolBoxEntity;

    private boolean requireBackConfirmation; // 是否需要返回确认
    private boolean leaveWebPageToHandleBackPressed; // 把返回事件留给 WebPage 处理

    private TimeElapsedHelper timeElapsedHelper;
    /**
     * Read from the "game_name" argument, not "gameName". When non-empty it enables stay-time
     * tracking in onDestroy and makes handleBackPressed leave back handling to the host.
     */
    private String pageName;

    /**
     * Only the exact value "open" counts, and only together with pageName and
     * requireBackConfirmation.
     */
    private String closeButtonText;
    /**
     * When true, links the URL handler does not take are opened in a new WebActivity instead of
     * this WebView.
     */
    private boolean openNativePage;
    private String backConfirmationContent;

    private DefaultJsApi jsApi;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 9 matches the startActivityForResult call in onWebClick. Only the label is
        // refreshed here; commentNum keeps its earlier value.
        if (requestCode == 9 && data != null && data.getExtras() != null) {
            int commentSize = data.getExtras().getInt("commentNum");
            webComment.setText(getString(R.string.web_newscomment_count, commentSize));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The checks run in order, so closeButtonText is read only after the first two pass.
        // Taking this branch skips setupMenu, which leaves shareMenuItem and collectMenuItem null.
        if (!TextUtils.isEmpty(pageName) && requireBackConfirmation && closeButtonText.equals("open")) {
            closeBtn.setVisibility(View.VISIBLE);
            closeBtn.setOnClickListener(this::onCloseClick);
        } else {
            setupMenu();
        }
    }

    private void onCloseClick(View view) {
        requireActivity().finish();
    }

    /**
     * Both items are visible only in tools mode. ToolBoxEntity is read only here, so outside tools
     * mode toolBoxEntity stays null and sharing falls through to the page-supplied shareEntity.
     */
    private void setupMenu() {
        setToolbarTitle(gameName);
        setToolbarIcon(R.menu.menu_web);
        shareMenuItem = findToolbarMenuItem(R.id.menu_share);
        collectMenuItem = findToolbarMenuItem(R.id.menu_collect);
        if (shareMenuItem != null && collectMenuItem != null) {
            shareMenuItem.setVisible(toolsMode);
            collectMenuItem.setVisible(toolsMode);
            if (toolsMode) {
                toolBoxEntity = getArguments().getParcelable("ToolBoxEntity");
                if (toolBoxEntity != null && toolBoxEntity.getMe() != null && toolBoxEntity.getMe().isToolkitFavorite()) {
                    collectMenuItem.setIcon(R.drawable.community_content_detail_collect_select);
                } else {
                    collectMenuItem.setIcon(R.drawable.community_content_detail_collect_unselect);
                }
            }
        }
    }

    @Override
    public void onMenuItemSelected(MenuItem item) {
        int resId = item.getItemId();
        if (resId == R.id.menu_collect) {
            // The toggle runs only after the login check lets it through.
            CheckLoginUtils.checkLogin(getActivity(), "工具详情-收藏", () -> WebFragment.this.toggleFavorite());
        } else if (resId == R.id.menu_share && shareMenuItem != null && getActivity() instanceof BaseActivity) {
            BaseActivity activity = (BaseActivity) getActivity();
            // Tool-box data takes priority over any share content the page sent.
            if (toolBoxEntity != null) {
                activity.share(toolBoxEntity.getUrl(), toolBoxEntity.getIcon(),
                        toolBoxEntity.getName(), toolBoxEntity.getDes(), ShareUtils.ShareEntrance.tools, toolBoxEntity.getId());
            } else if (shareEntity == null) {
                showToastMessage("分享实体为空");
            } else {
                // An empty entity URL falls back to the "url" argument. For example, with qaType 1
                // the qaDetail entrance is used and the feedback event is tracked.
                activity.share(TextUtils.isEmpty(shareEntity.getUrl()) ? getArguments().getString("url") : shareEntity.getUrl(), shareEntity.getIcon(), shareEntity.getTitle(), shareEntity.getDescription(), qaType >= 0 ? ShareUtils.ShareEntrance.qaDetail : ShareUtils.ShareEntrance.web, "");

                if (qaType == 0) {
                    MtaHelper.trackEvent("QA", new String[]{"QA内容详情", "点击分享+" + shareEntity.getTitle()});
                } else if (qaType == 1) {
                    MtaHelper.trackEvent("意见反馈", new String[]{"使用帮助内容详情", "点击分享+" + shareEntity.getTitle()});
                }
            }
        }
    }

    /**
     * The item is disabled until a callback re-enables it, so repeated taps cannot start
     * overlapping requests. A missing MeEntity counts as not favorited, so the add branch runs.
     */
    private void toggleFavorite() {
        collectMenuItem.setEnabled(false);
        if (toolBoxEntity.getMe() != null && toolBoxEntity.getMe().isToolkitFavorite()) {
            CollectionUtils.INSTANCE.deleteCollection(getContext(), toolBoxEntity.getId(), CollectionUtils.CollectionType.toolkit, new CollectionUtils.OnCollectionListener() {
                @Override
                public void onSuccess() {
                    toolBoxEntity.getMe().setToolkitFavorite(false);
                    collectMenuItem.setEnabled(true);
                    collectMenuItem.setIcon(R.drawable.community_content_detail_collect_unselect);
                    showToast(R.string.collection_cancel);
                }

                @Override
                public void onError() {
                    collectMenuItem.setEnabled(true);
                    showToast(R.string.collection_cancel_failure);
                }
            });
        } else {
            CollectionUtils.INSTANCE.postCollection(getContext(), toolBoxEntity.getId(), CollectionUtils.CollectionType.toolkit, new CollectionUtils.OnCollectionListener() {
                @Override
                public void onSuccess() {
                    // An entity that was never favorited may have no MeEntity yet; one is created
                    // so the new state is kept for the next toggle.
                    MeEntity me = toolBoxEntity.getMe();
                    if (me == null) {
                        me = new MeEntity();
                        toolBoxEntity.setMe(me);
                    }
                    me.setToolkitFavorite(true);
                    collectMenuItem.setEnabled(true);
                    collectMenuItem.setIcon(R.drawable.community_content_detail_collect_select);
                    showToast(R.string.collection_success);
                }

                @Override
                public void onError() {
                    collectMenuItem.setEnabled(true);
                    showToast(R.string.collection_failure);
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
        setHasOptionsMenu(true);
        Bundle arg = getArguments();
        final String url = arg.getString("url");
        this.webShareEnabled = arg.getBoolean("webShare", false);
        this.isBindWechat = arg.getBoolean("is_bind_wechat", false);
        this.toolsMode = arg.getBoolean("isTools", false);
        this.qaType = arg.getInt("qa_type", -1);
        this.completionTitle = arg.getBoolean("completion_title", true);
        gameName = arg.getString("gameName");
        newsId = arg.getString("newsId");
        requireBackConfirmation = arg.getBoolean("require_back_confirmation");
        leaveWebPageToHandleBackPressed = arg.getBoolean("leave_web_page_to_handel_back_pressed");
        backConfirmationContent = arg.getString("back_confirmation_content");
        openNativePage = arg.getBoolean("open_native_page", false);
        pageName = arg.getString("game_name");
        closeButtonText = arg.getString("close_button");
        jsApi = new DefaultJsApi(requireContext());

        // Captured by the WebViewClient below; it is not stored as a field.
        boolean leaveWebPageToHandleTitle = arg.getBoolean("leave_web_page_to_handle_title", false);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Compatibility mode lets a secure page load some insecure subresources. The setter
            // exists only from Lollipop onward.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            settings.setSafeBrowsingEnabled(false);
        }
        timeElapsedHelper = new TimeElapsedHelper(WebFragment.this);
        WebChromeClient mWebChromeClient;
        mWebChromeClient = new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                progressBar.setProgress(newProgress);
                // At 100 the bar is hidden, and the comment bar is revealed only for news pages.
                // Any later value below 100 shows the progress bar again.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                    if (newsBottom.getVisibility() == View.GONE && newsId != null) {
                        newsBottom.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (progressBar.getVisibility() == View.GONE) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String str) {
                super.onReceivedTitle(webView, str);
                //从资讯和工具箱进入则使用其名称，否则拿网页名
                if (TextUtils.isEmpty(newsId)
                        && TextUtils.isEmpty(gameName)
                        && !toolsMode
                        && completionTitle) {
                    // Once gameName is filled, the isEmpty check fails, so only the first title
                    // the page reports is used.
                    gameName = str;
                    setToolbarTitle(gameName);
                }
            }

        };
        DWebView.setWebContentsDebuggingEnabled(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                // Any Throwable from this call is ignored and the default layout algorithm is
                // kept.
                settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
            } catch (Throwable e) {

            }
        }
        this.mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                // A detached fragment has no context for requireContext, so the WebView is left to
                // load the URL itself.
                if (!isAdded()) {
                    return false;
                }
                boolean handled = DefaultUrlHandler.interceptUrl(requireContext(), url,
                        entrance
                                + "+(内置浏览器)");
                // Returning true stops this WebView from navigating, because the new activity
                // shows the link instead.
                if (openNativePage && !handled) {
                    startActivity(WebActivity.newGameWebIntent(requireContext(),
                            url, gameName, true, true)
                    );
                    return true;
                }
                return handled;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (leaveWebPageToHandleTitle) {
                    // The title is read 100 ms after the page finishes and is skipped if the
                    // fragment is no longer resumed.
                    postRunnableDelayed(() -> updateToolbarTitle(view), 100L);
                }
            }

            private void updateToolbarTitle(WebView webView) {
                if (!isResumed()) {
                    return;
                }
                setToolbarTitle(webView.getTitle());
            }
        });
        // Downloads are handed to any app that can view the URL; the other parameters are not
        // used.
        this.mWebView.setDownloadListener((String downloadUrl, String userAgent,
                String contentDisposition, String mimetype, long contentLength) -> downloadFile(downloadUrl, userAgent, contentDisposition, mimetype, contentLength));
        this.mWebView.setWebChromeClient(mWebChromeClient);
        // The extra Referer header is sent only for http(s) URLs. Any other string, including a
        // null url, goes to loadDataWithBaseURL as inline HTML in both branches.
        if (arg.getBoolean("is_security_certification", false)) {
            Map<String, String> extraHeaders = new HashMap<>();
            extraHeaders.put("Referer", "https://www.portal.example");
            if (url != null && url.startsWith("http")) {
                this.mWebView.loadUrl(url, extraHeaders);
            } else {
                this.mWebView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
            }
        } else if (url != null && url.startsWith("http")) {
            this.mWebView.loadUrl(url);
        } else {
            this.mWebView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
        }
        // The default-namespace API object is registered with a null name; the share callbacks are
        // reachable under "share".
        mWebView.addJavascriptObject(jsApi, null);
        mWebView.addJavascriptObject(new ShareNativeCallback(), "share");
        // The comment count is fetched only for news pages, matching the comment bar reveal in
        // onProgressChanged.
        if (newsId != null) {
            loadCommentCount();
        }

    }

    private void downloadFile(String url, String userAgent,
                              String contentDisposition,
                              String mimetype,
                              long contentLength) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stay time is reported only for pages opened with a game_name argument.
        if (!TextUtils.isEmpty(pageName)) {
            MtaHelper.trackTimedEvent("H5页面", timeElapsedHelper.getElapsedSeconds()
                    , new String[]{"停留", pageName});
        }
    }

    /**
     * Bridge calls arrive off the UI thread, so each method posts its work to the UI executor
     * before touching menu items.
     */
    class ShareNativeCallback {
        @JavascriptInterface
        public void setNativeShareContent(Object shareContent) {
            AppExecutor.getUiExecutor().execute(() -> handleShareContent(shareContent));
        }

        private void handleShareContent(Object shareContent) {
            try {
                // Any parse failure is swallowed. If shareMenuItem is null, shareEntity is still
                // assigned before setVisible throws and the exception is swallowed.
                shareEntity = GsonUtils.fromJson(shareContent.toString(), WebShareEntity.class);
                shareMenuItem.setVisible(true);
            } catch (Exception e) {
            }
        }

        @JavascriptInterface
        public void showShareWindow() {
            AppExecutor.getUiExecutor().execute(() -> showShareDialog());
        }

        private void showShareDialog() {
            try {
                // Reuses the toolbar share path. Without a set-up menu it gets a null item, and
                // the resulting exception is swallowed.
                onMenuItemSelected(shareMenuItem);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Only the first list element is used. An empty list or a zero count leaves both the label and
     * commentNum unchanged.
     */
    public void loadCommentCount() {
        RetrofitManager.getInstance(getContext())
                .getApi()
                .getNewsCommentnum(newsId, Utils.getTime(getContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Response<List<CommentnumEntity>>() {
                    @Override
                    public void onNext(List<CommentnumEntity> commentnums) {
                        super.onNext(commentnums);
                        if (commentnums.size() > 0 && commentnums.get(0).getNum() > 0) {
                            commentNum = commentnums.get(0).getNum();
                            webComment.setText(
                                    "查看评论（"
                                            + commentnums.get(0).getNum()
                                            + "）");
                        }
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web;
    }

    @OnClick({R.id.web_comment})
    public void onWebClick(View view) {
        if (view == webComment) {
            // Passes the last fetched count. The screen's result returns under request code 9 to
            // onActivityResult.
            Intent intent = MessageDetailActivity.createDetailIntent(getContext(), newsId, commentNum, null,
                    entrance
                            + "+(内置浏览器)");
            startActivityForResult(intent, 9);
        }
    }

    private static void onBackPressedResult(Object obj) {

    }

    @Override
    public boolean handleBackPressed() {
        // The order matters. Pages with back confirmation or a pageName always defer to the host,
        // and only after that can the page, the history or the help-page check take the press.
        if (requireBackConfirmation) {
            return false;
        }
        if (!TextUtils.isEmpty(pageName)) {
            return false;
        }
        // 交由 WebPage 自行处理 返回键
        if (leaveWebPageToHandleBackPressed) {
            mWebView.callHandler("onBackPressed", WebFragment::onBackPressedResult);
            return true;
        }
        if (mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        } else if (isHelpPage()) {
            // On a help page with no history left, the page decides through its "onCancelCount"
            // handler, and handleBackResult acts on its answer.
            mWebView.callHandler("onCancelCount", this::handleBackResult);
            return true;
        }
        return false;
    }

    private void handleBackResult(Object count) {
        // true logs out and redirects to login, and false goes back or closes the activity. A
        // non-Boolean reply does nothing except get logged.
        if (count instanceof Boolean) {
            if ((Boolean) count) {
                jsApi.logoutExitWebViewAndRedirectToLogin();
            } else if (mWebView.canGoBack()) {
                mWebView.goBack();
            } else {
                requireActivity().finish();
            }
        }
        Utils.log(count);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBReuse eb) {
        // Only pages opened with is_bind_wechat reload, and only on login or logout events.
        if (!isBindWechat) {
            return;
        }
        if (eb.getType().equals("login_tag") || eb.getType().equals("quit_login")) {
            mWebView.reload();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // videoPlay on resume and videoPause in onPause keep page media in step with the
        // fragment's visibility.
        mWebView.callHandler("videoPlay", WebFragment::onVideoPlayResult);
    }

    private static void onVideoPlayResult(Object obj) {

    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.callHandler("videoPause", WebFragment::onVideoPauseResult);
    }

    private static void onVideoPauseResult(Object obj) {

    }

    @Override
    public void scrollToTop() {
        mWebView.scrollTo(0, 0);
    }

    // 当前页面是否为使用帮助页
    private boolean isHelpPage() {
        // The current URL must match one of the two strings exactly, including the query, so any
        // extra parameter or fragment makes this return false.
        return "https://static-web.portal.example/help_dev/help.html?content=5f6b1f02786564003944a693"
                .equals(mWebView.getUrl())
                ||
                "https://static-web.portal.example/help/help.html?content=5f534111b1f72909fc225672"
                        .equals(mWebView.getUrl());
    }
}
