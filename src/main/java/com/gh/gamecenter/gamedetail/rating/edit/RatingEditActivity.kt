/*
 * Hosts the editor for rating a game: the star bar and device checkbox are native views, while the
 * comment text is edited in a web page that is reached only through named bridge handlers
 * (setComment, setPlaceholder, setGuideTags, getComment). onCreate reads the extras, gets the view
 * model and its saved draft, then builds the views, loads the page and starts the observers. The
 * device name and guide tags come from the view model and are pushed to the page once it has
 * loaded. Submitting, going back and updating after success all read the text back through
 * getComment, so their follow-up work runs inside that asynchronous callback, and postResult
 * decides whether to finish, offer a feedback route or resubmit.
 */
package com.gh.gamecenter.gamedetail.rating.edit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.gh.base.ToolBarActivity
import com.gh.base.fragment.WaitingDialogFragment
import com.gh.common.AppExecutor
import com.gh.common.DefaultJsApi
import com.gh.common.util.DeviceUtils
import com.gh.common.util.DialogUtils
import com.gh.common.util.DirectUtils
import com.gh.common.util.ErrorHelper
import com.gh.common.util.GsonUtils
import com.gh.common.util.KeyboardHeightObserver
import com.gh.common.util.KeyboardHeightProvider
import com.gh.common.util.MtaHelper
import com.gh.common.util.NotificationHelper
import com.gh.common.util.PackageUtils
import com.gh.common.util.SyncDataBetweenPageHelper
import com.gh.common.util.ToastUtils
import com.gh.common.util.goneIf
import com.gh.common.util.debounceClick
import com.gh.common.view.dsbridge.DWebView
import com.gh.common.view.dsbridge.OnReturnValue
import com.gh.common.view.materialratingbar.MaterialRatingBar
import com.gh.gamecenter.ShellActivity
import com.gh.gamecenter.SuggestionActivity
import com.gh.gamecenter.WebActivity
import com.gh.gamecenter.databinding.ActivityRatingEditBinding
import com.gh.gamecenter.entity.ApkEntity
import com.gh.gamecenter.entity.ErrorEntity
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.entity.NotificationUgc
import com.gh.gamecenter.entity.RatingComment
import com.gh.gamecenter.entity.SimpleGameEntity
import com.gh.gamecenter.entity.TrackableEntity
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.mvvm.Resource
import com.gh.gamecenter.mvvm.Status
import com.gh.gamecenter.suggest.SuggestType
import com.fenrovio.assistant.HaloApp
import com.fenvifen.utils.Utils
import com.walkud.rom.checker.RomIdentifier
import com.google.gson.reflect.TypeToken
import okhttp3.MediaType
import okhttp3.RequestBody
import org.json.JSONObject
import retrofit2.HttpException

/**
 * Implements KeyboardHeightObserver only to know whether the soft keyboard is up, which decides
 * where validation toasts appear.
 */
class RatingEditActivity : ToolBarActivity(), KeyboardHeightObserver {

    private lateinit var binding: ActivityRatingEditBinding
    private lateinit var game: GameEntity
    private lateinit var placeholder: String
    /**
     * Set from the intent; when true, the post's source field changes and a successful post
     * finishes at once without updating an edited comment.
     */
    private var amway = false
    /**
     * Read only when amway is true; a true value starts the success screen before finishing.
     */
    private var skipSuccessPage = false
    /**
     * Non-null means an existing comment is being edited: its id goes with the post, and on
     * success it is updated from the page and handed back to the caller.
     */
    private var comment: RatingComment? = null
    /**
     * Loaded from the view model in onCreate and used only for a new comment, to prefill the star,
     * device box and text.
     */
    private var draftComment: RatingComment? = null
    /**
     * Set at the end of onPageFinished; until then the guideTags observer does not push tags, and
     * onPageFinished reads them from the LiveData instead.
     */
    private var pageLoaded = false
    private var loadError = false
    private var waitingDialog: WaitingDialogFragment? = null
    private var keyboardHeightProvider: KeyboardHeightProvider? = null
    /**
     * Updated by onKeyboardHeightChanged; used only to centre the validation toasts in
     * postComment.
     */
    private var keyboardShown = false
    /**
     * Optional; when present, the game version and plugin version are read from this installed
     * package instead of from the game's first apk.
     */
    private var packageName: String? = null

    private lateinit var viewModel: RatingEditViewModel
    /**
     * Indexed by star count minus one, so a 3-star rating shows element 2.
     */
    private lateinit var ratingScoreTip: Array<String>

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result for request code 345 also closes this editor.
        if (345 == requestCode) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inflateMenu(com.steam.app.R.menu.menu_rating_edit)

        // Both createIntent and createEditIntent put the game under this key, so it is expected to
        // be present.
        game = intent.getParcelableExtra(KEY_GAME_ENTITY)
        amway = intent.getBooleanExtra(KEY_AMWAY, false)
        skipSuccessPage = intent.getBooleanExtra(KEY_SKIP_SUCCESS_PAGE, false)
        // The key is the class's simple name, matching createEditIntent; createIntent leaves it
        // out, which makes this a new comment.
        comment = intent.getParcelableExtra(RatingComment::class.java.simpleName)
        packageName = intent.getStringExtra(KEY_PACKAGE_NAME)
        ratingScoreTip = resources.getStringArray(com.steam.app.R.array.rating_score_tip)

        val application = HaloApp.getInstance().application
        val factory = RatingEditViewModel.Factory(application, game)
        viewModel = ViewModelProviders.of(this, factory).get(RatingEditViewModel::class.java)
        // The draft must be read before initViews and initWebView, which both use it.
        draftComment = viewModel.getDraft()

        // The content view is inflated by the base class from getLayoutId, so it can be bound
        // here.
        binding = ActivityRatingEditBinding.bind(contentView)
        keyboardHeightProvider = KeyboardHeightProvider(this)
        // Posted so that start runs only after onCreate has returned and the view hierarchy is
        // attached.
        binding.root.post {
            keyboardHeightProvider?.start()
        }

        // initViews sets placeholder, which the page-finished callback in initWebView reads; the
        // observers come last and may push data to the page.
        initViews()
        initWebView()
        initObserver()

        // Both fetches are repeated by the no-connection retry handler.
        viewModel.fetchDeviceName()
        viewModel.fetchGuideTags()
    }

    private fun initViews() {
        binding.gameEntity = game
        placeholder = "您觉得《${game.name}》怎么样？真实、客观、丰富、大于100字的评论内容，更容易获得点赞并推荐到安利墙哦~"

        binding.commentRules.setOnClickListener {
            startActivity(WebActivity.getCommunityRuleIntent(this))
        }

        val title: String
        // For a new comment the intent's star count wins, and the draft's star is used only when
        // that count is 0. Example: intent 0 and draft star 4 give a bar of 4 and tip index 3.
        if (comment == null) {
            var ratingStarCount = intent.getFloatExtra(KEY_RATING_STAR_COUNT, 0f)

            draftComment?.let {
                binding.deviceBox.isChecked = it.getDevice().isNotEmpty()
                if (ratingStarCount == 0f) {
                    ratingStarCount = it.star.toFloat()
                }
            }

            val starCount = ratingStarCount.toInt()
            // The guard avoids index -1 when no star is set.
            binding.ratingEditName.text = if (starCount > 0) ratingScoreTip[starCount - 1] else ""
            binding.ratingScore.rating = ratingStarCount

            title = "评论"

        } else {
            // When editing, the stored star and device decide the initial bar, tip and checkbox.
            binding.ratingEditName.text = if (comment?.star!! > 0) ratingScoreTip[comment?.star!! - 1] else ""
            binding.ratingScore.rating = comment?.star?.toFloat()!!
            binding.deviceBox.isChecked = comment?.getDevice()!!.isNotEmpty()

            title = "修改评论"
        }

        setNavigationTitle(title)

        binding.ratingScore.setOnRatingChangeListener(object : MaterialRatingBar.OnRatingChangeListener {
            override fun onRatingChanged(ratingBar: MaterialRatingBar, rating: Float) {
                // A full 5 stars plays the fireworks animation; the tip uses the integer part, so
                // 3.5 shows index 2.
                if (rating == 5.0f) {
                    binding.lottieAnimationView.setAnimation("lottie/score_fireworks.json")
                    binding.lottieAnimationView.playAnimation()
                }
                if (rating > 0) {
                    binding.ratingEditName.text = ratingScoreTip[rating.toInt() - 1]
                } else {
                    binding.ratingEditName.text = ""
                }
            }
        })
        // Retry clears loadError before reloading, so the next onPageFinished shows the web view
        // again; the device name and tags are fetched again too.
        binding.noConnection.root.setOnClickListener {
            viewModel.fetchDeviceName()
            viewModel.fetchGuideTags()
            loadError = false
            binding.webView.reload()
        }
        // Also called from onResume, which is why it checks that binding is initialized.
        updateRegulationHint()
    }

    private fun initWebView() {
        binding.webView.run {
            val webSettings: WebSettings = settings
            // JavaScript must be on for the bridge handlers to work.
            webSettings.javaScriptEnabled = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                webSettings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                webSettings.safeBrowsingEnabled = false
            }
            DWebView.setWebContentsDebuggingEnabled("internal" == "publish")
            webSettings.useWideViewPort = true
            webSettings.loadWithOverviewMode = true
            webSettings.domStorageEnabled = true
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webSettings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
            }
            setWebViewClient(object : WebViewClient() {
                override fun onPageFinished(view: WebView?, url: String?) {
                    super.onPageFinished(view, url)
                    // The edited comment's text wins over the draft, and an empty string is sent
                    // when there is neither.
                    val content: String = comment?.content ?:  draftComment?.content ?: ""
                    binding.webView.callHandler(
                        "setComment",
                        arrayOf<Any?>(content),
                        OnReturnValue<Any> { })
                    // Placeholder and tags are sent here only when tags are already loaded;
                    // otherwise the guideTags observer sends the tags once pageLoaded is true.
                    if (viewModel.guideTags.value != null) {
                        binding.webView.callHandler(
                            "setPlaceholder",
                            arrayOf<Any?>(placeholder),
                            OnReturnValue<Any> { })
                        binding.webView.callHandler(
                            "setGuideTags",
                            arrayOf<Any?>(viewModel.guideTags.value),
                            OnReturnValue<Any> { })
                    }
                    // loadError is set by onReceivedError before onPageFinished fires. It stays set
                    // until a retry, so back still closes the failed page.
                    if (loadError) {
                        binding.webView.visibility = View.GONE
                        binding.noConnection.root.visibility = View.VISIBLE
                    } else {
                        binding.webView.visibility = View.VISIBLE
                        binding.noConnection.root.visibility = View.GONE
                    }
                    pageLoaded = true
                }

                override fun onReceivedError(
                    view: WebView?,
                    request: WebResourceRequest?,
                    error: WebResourceError?,
                ) {
                    super.onReceivedError(view, request, error)
                    // Marks the failure; the following onPageFinished then swaps the web view for
                    // the no-connection view.
                    pageLoaded = false
                    loadError = true
                }
            })
        }
        // Registered before loadUrl so the page can call into it from its first script.
        binding.webView.addJavascriptObject(DefaultJsApi(this), null)
        // Appending the current time gives every load a different URL, so a cached copy of the
        // page is not reused.
        val url: String = if ("internal" == "publish") {
            "https://resource.example/page/comment_tag_editor_dev/index.html?timestamp=" + System.currentTimeMillis()
        } else {
            "https://resource.example/page/comment_tag_editor/index.html?timestamp=" + System.currentTimeMillis()
        }
        binding.webView.loadUrl(url)
    }

    private fun initObserver() {
        viewModel.deviceName.observe(this, Observer { title: String? ->
            binding.deviceName.text = title
        })
        viewModel.guideTags.observe(this, Observer { tags: List<String>? ->
            if (pageLoaded) {
                binding.webView.callHandler(
                    "setGuideTags",
                    arrayOf<Any?>(tags),
                    OnReturnValue<Any> { })
            }
        })
        viewModel.loadingDialog.observe(this, Observer { data: WaitingDialogFragment.WaitingDialogData ->
            if (data.isShow) {
                // A new dialog is created when there is none or it is no longer showing; otherwise
                // only its message changes.
                if (waitingDialog == null || waitingDialog?.dialog == null || !waitingDialog?.dialog!!.isShowing) {
                    waitingDialog = WaitingDialogFragment.newInstance(data.message)
                    waitingDialog?.show(supportFragmentManager, null)
                } else {
                    waitingDialog?.updateMessage(data.message)
                }
            } else {
                waitingDialog?.dismiss()
            }
        })
        viewModel.postResult.observe(this, Observer { result: Resource<String>? ->
            if (result!!.status === Status.SUCCESS) {
                MtaHelper.trackEvent("发表评论", "提交", game.name)
                // RESULT_OK is set before any of the finish paths below, so every successful post
                // reports it.
                setResult(Activity.RESULT_OK)
                showToast("提交成功")
                // The amway path ends here, so an amway post never updates or returns the comment.
                if (amway) {
                    if (skipSuccessPage) {
                        startActivity(
                            ShellActivity.createIntent(
                                this@RatingEditActivity,
                                ShellActivity.Type.AMWAY_SUCCESS,
                                game
                            )
                        )
                    }
                    finish()
                    return@Observer
                }
                if (comment != null) {
                    // An inactive comment is flagged for audit after it is edited.
                    if (!comment!!.active) {
                        comment?.audit = true
                    }

                    binding.webView.callHandler("getComment", OnReturnValue<String> { content ->
                        if (comment!!.content != content) {
                            comment!!.content = content
                            comment!!.isEditContent = true
                        } else {
                            if (comment!!.isEditContent == null) {
                                comment!!.isEditContent = false
                            }
                        }

                        // Stored in seconds, so 12,345 ms becomes 12.
                        comment!!.time = System.currentTimeMillis() / 1000
                        comment!!.star = binding.ratingScore.rating.toInt()

                        if (!binding.deviceBox.isChecked) {
                            comment!!.setDevice("")
                        } else {
                            comment!!.setDevice(binding.deviceName.text.toString())
                        }

                        // If the helper does not finish the screen (it returns false), it is
                        // finished here.
                        if (!SyncDataBetweenPageHelper.setResultAndFinish(
                                this@RatingEditActivity,
                                comment
                            )
                        ) {
                            Utils.log("RatingEditActivity没有触发页面数据同步")
                            finish()
                        }
                    })
                } else {
                    finish()
                }

                AppExecutor.uiExecutor.postDelayed({
                    if (amway) {
                        NotificationHelper.showNotificationHintDialog(NotificationUgc.RATING)
                    }
                }, 1000L)

            } else if (result!!.status === Status.ERROR) {
                // The error body is read only from an HttpException; any failure while reading it
                // leaves str null.
                var str: String? = null
                try {
                    val e = result!!.exception
                    if (e is HttpException) {
                        val httpException = e
                        str = httpException.response()?.errorBody()?.string()
                    }
                } catch (exception: Exception) {
                    exception.printStackTrace()
                }

                var errorEntity: ErrorEntity? = null
                if (str != null) {
                    try {
                        // A parse failure leaves errorEntity null, which falls through to
                        // ErrorHelper.
                        errorEntity = GsonUtils.getGson().fromJson(str, object : TypeToken<ErrorEntity?>() {}.type)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // For this server code the user can open a customer-service page or choose to
                // continue, which resubmits with again set to true.
                if (str != null && errorEntity?.code == 403079) {
                    MtaHelper.trackEvent("游戏评论跳转", "出现弹窗", game.name ?: "")
                    MtaHelper.trackEvent("游戏评论跳转", "联系客服弹窗", "出现弹窗")
                    DialogUtils.showCancelableAlertDialog(this@RatingEditActivity, true, "提示", "检测到您评论的内容中含有反映游戏问题相关内容，可选择点击下方联系客服按钮，将问题反馈给客服，以便更优解决！", "联系客服", "继续提交",
                        object : DialogUtils.ConfirmListener {
                            override fun onConfirm() {
                                DirectUtils.directToWebView(this@RatingEditActivity,
                                    "https://admin.qidian.qq.com/template/blue/mp/menu/qr-code-jump.html?linkType=0&env=ol&kfuin=YOUR_KFUIN&fid=457&key=YOUR_QIDIAN_KEY&cate=1&source=&isLBS=&isCustomEntry=&type=16&ftype=1&_type=wpa&qidian=true",
                                    entrance)
                                MtaHelper.trackEvent("游戏评论跳转", "联系客服弹窗", "点击联系客服")
                            }
                        },
                        object : DialogUtils.CancelListener {
                            override fun onCancel() {
                                // Resubmits the same content with again set to true.
                                postComment(true)
                                MtaHelper.trackEvent("游戏评论跳转", "联系客服弹窗", "点击继续提交")
                            }
                        },
                        TrackableEntity("游戏评论跳转", "联系客服弹窗")
                    )
                } else if (str != null && errorEntity?.code == 403080) {
                    MtaHelper.trackEvent("游戏评论跳转", "出现弹窗", game?.name ?: "")
                    MtaHelper.trackEvent("游戏评论跳转", "意见反馈弹窗", "出现弹窗")
                    DialogUtils.showAlertDialog(this@RatingEditActivity, "提示", "检测到您评论的内容中含有反映游戏问题相关内容，可选择点击下方问题反馈按钮，将问题反馈给后台客服，以便更优解决！", "问题反馈", "继续提交",
                        object : DialogUtils.ConfirmListener {
                            override fun onConfirm() {
                                MtaHelper.trackEvent("游戏评论跳转", "意见反馈弹窗", "点击问题反馈")
                                binding.webView.callHandler("getComment", OnReturnValue<String> { comment ->
                                    val intent: Intent = SuggestionActivity.getIntent(this@RatingEditActivity, SuggestType.gameQuestion,
                                        comment.replace("<tag[^>]*?>[\\s\\S]*?<\\/tag>".toRegex(), ""),
                                        SimpleGameEntity(game.id, game.name ?: ""))
                                    startActivity(intent)
                                    finish()
                                })
                            }
                        },
                        object : DialogUtils.CancelListener {
                            override fun onCancel() {
                                MtaHelper.trackEvent("游戏评论跳转", "意见反馈弹窗", "点击继续提交")
                                postComment(true)
                            }
                        },
                        TrackableEntity("游戏评论跳转", "意见反馈弹窗"))

                } else {
                    // Every other error, including one with no readable body, is left to
                    // ErrorHelper.
                    ErrorHelper.handleError(this@RatingEditActivity, str)
                }
            }
        })
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        if (item != null && item.itemId == com.steam.app.R.id.menu_game_comment) {
            // Taps within 1000 ms of the last one are dropped, so one tap sends one post.
            debounceClick(com.steam.app.R.id.menu_game_comment, 1000L) {
                postComment(false)

            }
        }

        return super.onMenuItemClick(item)
    }

    /**
     * again is false when called from the menu and true when called from the error dialogs; it is
     * sent to the server as is.
     */
    private fun postComment(again: Boolean) {
        binding.webView.callHandler("getComment", OnReturnValue<String> { comment ->
            val rating = binding.ratingScore.rating
            // Checks run in this order: no star, empty text, then more than 10000 characters.
            // Toasts are centred when the keyboard is up and get -1 otherwise.
            if (rating == 0.0f) {
                ToastUtils.showToast("请先给游戏打分", if (keyboardShown) Gravity.CENTER else -1)
                return@OnReturnValue
            }
            if (comment.isEmpty()) {
                ToastUtils.showToast("评论内容不能为空喔~", if (keyboardShown) Gravity.CENTER else -1)
                return@OnReturnValue
            }
            if (comment.length > 10000) {
                ToastUtils.showToast("评论最多10000个字", if (keyboardShown) Gravity.CENTER else -1)
                return@OnReturnValue
            }
            val gameVersion: String?
            gameVersion = if (packageName.isNullOrEmpty()) {
                val apk: ArrayList<ApkEntity> = game.getApk()
                if (apk.isNotEmpty()) apk[0].version else ""
            } else {
                PackageUtils.getVersionName(packageName)
            }
            val obj = JSONObject()
            // The star is sent as a float, for example 4.0.
            obj.put("star", rating)
            obj.put("content", comment)
            obj.put("show_device", binding.deviceBox.isChecked)
            obj.put("device", DeviceUtils.getDeviceInfo(this@RatingEditActivity))
            obj.put("gh_version", PackageUtils.getVersionName())
            obj.put("game_version", gameVersion)
            obj.put("source", if (amway) "anliwall" else "game_detail")
            obj.put(
                "plugin_version",
                PackageUtils.getMetaData(this@RatingEditActivity, packageName, "gh_version")
            )
            obj.put("rom", RomIdentifier.getRom().name + " " + RomIdentifier.getRom().versionName)
            obj.put("again", again)
            val body = RequestBody.create(
                MediaType.parse("application/json"),
                obj.toString()
            )
            // An empty id means a new comment; an edit sends the existing comment's id.
            val commentId = this@RatingEditActivity.comment?.id ?: ""
            viewModel.postComment(this@RatingEditActivity, game.id, commentId, body)
        })

    }

    override fun onResume() {
        super.onResume()
        // Refreshed on each resume so the hint follows a login made on another screen.
        updateRegulationHint()
        // The observer is attached only while the screen is resumed and detached again in onPause.
        keyboardHeightProvider?.setKeyboardHeightObserver(this)
    }

    override fun onPause() {
        super.onPause()
        keyboardHeightProvider?.setKeyboardHeightObserver(null)
    }

    override fun onDestroy() {
        super.onDestroy()
        keyboardHeightProvider?.close()
    }

    override fun onKeyboardHeightChanged(keyboardHeight: Int, landscapeKeyboardHeight: Int) {
        // Any positive height counts as shown.
        keyboardShown = keyboardHeight > 0
    }

    override fun handleBackPressed(): Boolean {
        // With text: an edit asks for confirmation before quitting, while a new comment is saved
        // as a draft and the screen finishes. Without text it simply finishes.
        binding.webView.callHandler("getComment", OnReturnValue<String> { comment ->
            if (!TextUtils.isEmpty(comment)) {
                if (this@RatingEditActivity.comment != null) {
                    DialogUtils.showAlertDialog(this@RatingEditActivity, "提示", "确定退出评论吗？已撰写的内容会丢失",
                        "继续撰写", "确定退出", null,
                        object : DialogUtils.CancelListener {
                            override fun onCancel() {
                                finish()
                            }
                        })
                } else {
                    val ratingComment = RatingComment()
                    ratingComment.content = comment
                    ratingComment.star = binding.ratingScore.rating.toInt()
                    // The device is stored only when the box is checked; a draft with a device
                    // checks the box the next time the editor opens.
                    if (binding.deviceBox.isChecked) {
                        ratingComment.setDevice(binding.deviceName.text.toString())
                    }
                    viewModel.saveDraft(ratingComment)
                    showToast("草稿已保存")
                    finish()
                }
            } else {
                finish()
            }
        })
        // This value is returned at once, before the getComment callback above has run.
        return !loadError
    }

    private fun updateRegulationHint() {
        if (::binding.isInitialized) {
            // The hint is hidden when no user is logged in.
            binding.regulationHintContainer.goneIf(!UserManager.getInstance().isLoggedIn)
            binding.regulationHintContainer.setOnClickListener {
                DirectUtils.directToRegulationPage(this@RatingEditActivity)
            }
        }
    }

    override fun getLayoutId(): Int {
        return com.steam.app.R.layout.activity_rating_edit
    }

    companion object {

        private const val KEY_GAME_ENTITY = "GameEntity"
        private const val KEY_AMWAY = "amway"
        private const val KEY_SKIP_SUCCESS_PAGE = "skipSuccessPage"
        private const val KEY_PACKAGE_NAME = "packageName"
        private const val KEY_RATING_STAR_COUNT = "ratingStarCount"

        /**
         * Used for a new comment; ratingStarCount 0 lets a saved draft's star be used instead.
         */
        fun createIntent(context: Context, game: GameEntity, ratingStarCount: Float, packageName: String?, amway: Boolean = false, skipSuccessPage: Boolean = true): Intent {
            val intent = Intent(context, RatingEditActivity::class.java)
            intent.putExtra(RatingEditActivity.KEY_GAME_ENTITY, game)
            intent.putExtra(RatingEditActivity.KEY_RATING_STAR_COUNT, ratingStarCount)
            intent.putExtra(RatingEditActivity.KEY_AMWAY, amway)
            intent.putExtra(RatingEditActivity.KEY_SKIP_SUCCESS_PAGE, skipSuccessPage)
            intent.putExtra(RatingEditActivity.KEY_PACKAGE_NAME, packageName)
            return intent
        }

        /**
         * Used for editing; no star count or package name is put, so the star comes from the
         * comment and the game version from the first apk.
         */
        fun createEditIntent(context: Context, game: GameEntity, comment: RatingComment): Intent {
            val intent = Intent(context, RatingEditActivity::class.java)
            intent.putExtra(RatingEditActivity.KEY_GAME_ENTITY, game)
            intent.putExtra(RatingComment::class.java.simpleName, comment)
            return intent
        }
    }
}
