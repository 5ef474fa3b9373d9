/*
 * Collects a game submission (an APK picked from a list or from device storage, one icon,
 * screenshots, name, tags, description and optional fields) and sends it in three chained steps.
 * Submit first validates the form and then uploads the APK through OssUploadUtils. That success
 * callback uploads the images through UploadImageUtils, and its finish callback builds a JSON body
 * for GameUploadViewModel. installGameEntity, packageUrl and uploadedImages carry state between
 * these steps, so a stopped upload can resume at the step it stopped on without resending finished
 * files. UploadScheduleDialog shows progress on a 0 to 360 scale and reports stop, close and
 * support actions back here.
 */
package com.gh.gamecenter.game.upload

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import android.text.InputFilter
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gh.base.OnListClickListener
import com.gh.common.constant.Config
import com.gh.common.util.DialogUtils
import com.gh.common.util.DirectUtils
import com.gh.common.util.GsonUtils
import com.gh.common.util.MtaHelper
import com.gh.common.util.OssUploadUtils
import com.gh.common.util.PackageUtils
import com.gh.common.util.SpanBuilder
import com.gh.common.util.TextHelper
import com.gh.common.util.ToastUtils
import com.gh.common.util.UploadImageUtils
import com.gh.common.util.UriUtils
import com.gh.common.util.fromHtml
import com.gh.common.util.goneIf
import com.gh.gamecenter.WebActivity
import com.gh.gamecenter.entity.InstallGameEntity
import com.gh.gamecenter.normal.NormalFragment
import com.gh.gamecenter.suggest.SuggestPicAdapter
import com.gh.gamecenter.suggest.SuggestSelectGameAdapter
import com.google.android.flexbox.FlexboxLayout
import com.fenrovio.assistant.HaloApp
import com.fenvifen.utils.Util_System_Keyboard
import com.fenvifen.utils.Utils
import com.steam.app.R
import io.reactivex.disposables.Disposable
import java.io.File
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * Hosts the submission form; the view model's uploadResult decides whether the screen closes or
 * the progress dialog switches to its failed state.
 */
class GameUploadFragment : NormalFragment() {

    /**
     * Screenshot grid; its getPics() list is validated in submitGame, counted for progress and
     * appended after the icon in collectImages.
     */
    private var picAdapter: SuggestPicAdapter? = null
    /**
     * Icon grid; collectImages puts its pictures at the front of the upload list, ahead of the
     * screenshots.
     */
    private var iconAdapter: SuggestPicAdapter? = null

    /**
     * List dialog for choosing the package; kept in a field so loadDone and an APK picked from
     * storage can close it.
     */
    private var suggestDialog: Dialog? = null

    /**
     * Assigned only in loadDone or in the APK branch of onActivityResult, each time together with
     * the tv_choose text; submitGame reads it only after checking that tv_choose is not empty.
     */
    private lateinit var installGameEntity: InstallGameEntity
    /**
     * Created by the first submit that passes validation and reused by later submits; the
     * isInitialized check guards the lateinit read.
     */
    private lateinit var uploadDialog: UploadScheduleDialog
    private lateinit var viewModel: GameUploadViewModel

    /**
     * Running image upload; disposed when the user stops the upload and in onDestroyView.
     */
    private var uploadDisposable: Disposable? = null
    /**
     * Running APK upload; disposed when the user stops the upload and in onDestroyView.
     */
    private var ossDisposable: Disposable? = null
    /**
     * Maps each local image path to its uploaded URL, filled by onProgress. On resume,
     * collectImages drops paths already present as keys. Insertion order matters because
     * submitGameData treats the first entry as the icon. Cleared on an image upload error, so the
     * next image pass starts from an empty map.
     */
    private val uploadedImages = LinkedHashMap<String, String>()

    /**
     * 游戏是否联网
     * 可能值：""（空字符串）/"yes"/"no"
     */
    private var isOnline = ""

    /**
     * 游戏语言
     * 可能值：""（空字符串）/"中文"/"英文"/"其他"
     */
    private var language = ""

    /**
     * 游戏类型
     * 可能值：""（空字符串）/"local"/"online"/"other"
     */
    private var gameType = ""

    /**
     * Tag names in the order added; addLabel rejects duplicates, and submitGame requires at least
     * one.
     */
    private val labels = arrayListOf<String>()
    /**
     * Tag cap: the add button shows a toast instead of the dialog at this count, and addLabel
     * hides the button when the count reaches it.
     */
    private val maxLabelCount = 10

    /**
     * Uploaded APK URL, empty until the OSS upload succeeds. After a stop, an empty value means
     * the resume redoes the APK step; otherwise only the remaining images are sent.
     */
    private var packageUrl = ""

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitle(getString(R.string.title_game_upload))


        val factory = GameUploadViewModel.Factory(HaloApp.getInstance().application)
        // A true result toasts, tracks, dismisses the progress dialog and finishes the activity. A
        // false result keeps the dialog and shows its failed state. uploadDialog is set by then
        // because submitGameRequest is reached only through submitGame, which creates the dialog
        // first.
        viewModel = ViewModelProviders.of(this, factory).get(GameUploadViewModel::class.java).apply {
            uploadResult().observe(viewLifecycleOwner, Observer {
                if (it) {
                    ToastUtils.showToast("上传成功")
                    MtaHelper.trackEvent("游戏上传", "游戏上传", "上传成功")
                    uploadDialog.dismiss()
                    requireActivity().finish()
                } else {
                    uploadDialog.showFailed()
                }
            })
        }

        // These titles are HTML string resources, so they are rendered through fromHtml rather
        // than set as plain text.
        requireView().findViewById<TextView>(com.gh.gamecenter.R.id.gameLabelTv).text = getString(R.string.upload_game_label).fromHtml()

        requireView().findViewById<TextView>(com.gh.gamecenter.R.id.gameIconTitleTv).text = getString(R.string.upload_game_icon).fromHtml()

        requireView().findViewById<TextView>(com.gh.gamecenter.R.id.tv_installation_package).text = getString(R.string.upload_game_pkg).fromHtml()

        requireView().findViewById<TextView>(com.gh.gamecenter.R.id.tv_game_name).text = getString(R.string.suggestion_game_name).fromHtml()

        requireView().findViewById<TextView>(com.gh.gamecenter.R.id.tv_game_intro).text = getString(R.string.upload_game_intro).fromHtml()

        requireView().findViewById<TextView>(com.gh.gamecenter.R.id.tv_screenshot).text = getString(R.string.upload_game_pic).fromHtml()

        // Each message makes remindTv visible. The text gets two leading spaces, and the image
        // span over range 0 to 1 replaces the first space with the remind icon, leaving one space
        // between the icon and the message.
        viewModel.remindMessage().observe(viewLifecycleOwner, Observer {
            requireView().findViewById<TextView>(com.gh.gamecenter.R.id.remindTv).visibility = View.VISIBLE

            requireView().findViewById<TextView>(com.gh.gamecenter.R.id.remindTv).text = SpanBuilder("  $it")
                .setImageSpan(0, 1, R.drawable.ic_game_upload_remind)
                .getSpannable()
        })

        // Called after remindMessage is observed, so the message from this load is shown.
        viewModel.loadData()

        requireView().findViewById<RecyclerView>(com.gh.gamecenter.R.id.gamePicRv).apply {
            // Five-column grid with vertical scrolling turned off, so the grid does not scroll by
            // itself inside the page.
            layoutManager = object : GridLayoutManager(requireContext(), 5) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }

            // Tapping the add cell opens the gallery with request code 100, and onActivityResult
            // maps 100 back to picAdapter. The delete listener only records an event.
            picAdapter = SuggestPicAdapter(requireContext(), 5, object : OnListClickListener {
                override fun <T : Any?> onListClick(view: View, position: Int, data: T?) {
                    MtaHelper.trackEvent("游戏上传", "游戏图片", "添加图片")
                    val imageIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                    this@GameUploadFragment.startActivityForResult(imageIntent, 100)
                }
            }, object : SuggestPicAdapter.OnItemDeleteListener {
                override fun onItemDelete(url: String) {
                    MtaHelper.trackEvent("游戏上传", "游戏图片", "删除图片")
                }
            }).apply {
                setLayoutId(R.layout.game_upload_pic_item)
                setAddIconId(R.drawable.icon_pic_add)
            }

            adapter = picAdapter
        }

        requireView().findViewById<RecyclerView>(com.gh.gamecenter.R.id.gameIconRv).apply {
            layoutManager = object : GridLayoutManager(requireContext(), 5) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }

            // Same setup for the icon grid with request code 101; onActivityResult adds the chosen
            // picture to iconAdapter.
            iconAdapter = SuggestPicAdapter(requireContext(), 1, object : OnListClickListener {
                override fun <T : Any?> onListClick(view: View, position: Int, data: T?) {
                    MtaHelper.trackEvent("游戏上传", "游戏图标", "添加图片")
                    val imageIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                    this@GameUploadFragment.startActivityForResult(imageIntent, 101)
                }
            }, object : SuggestPicAdapter.OnItemDeleteListener {
                override fun onItemDelete(url: String) {
                    MtaHelper.trackEvent("游戏上传", "游戏图标", "删除图片")
                }
            }).apply {
                setLayoutId(R.layout.game_upload_pic_item)
                setAddIconId(R.drawable.icon_pic_add)
            }

            adapter = iconAdapter
        }

        val checkboxText = "我已阅读并同意《开发者协议》"
        val spannableString = SpannableStringBuilder(checkboxText)
        // The span starts at index 7, right after the seven characters 我已阅读并同意, so only 《开发者协议》 is
        // clickable.
        spannableString.setSpan(object : ClickableSpan() {
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Draws the clickable part in the theme font color without an underline.
                ds.color = resources.getColor(R.color.theme_font)
                ds.isUnderlineText = false

            }

            // A tap opens the page from WebActivity.getCommentRulesIntent; the box itself is still
            // ticked only by the user.
            override fun onClick(widget: View) {
                startActivity(WebActivity.getCommentRulesIntent(requireContext()))
            }
        }, 7, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        requireView().findViewById<CheckBox>(com.gh.gamecenter.R.id.tv_protocol).apply {
            text = spannableString
            // LinkMovementMethod routes taps on the text to the ClickableSpan; without it the span
            // is drawn but never fires.
            movementMethod = LinkMovementMethod()
        }

        // Listeners are bound after both adapters exist, since submit and back handling read
        // iconAdapter and picAdapter with !!. The policy dialog below is shown each time the view
        // is created.
        bindClickListeners()

        // 显示游戏资源上传政策
        GameResourcePolicyDialogFragment().show(childFragmentManager, "GameResourcePolicyDialogFragment")
    }

    /**
     * Wires the form controls. Each radio group stores its choice in a field that submitGameData
     * sends only when it is set.
     */
    private fun bindClickListeners() {
        requireView().findViewById<LinearLayout>(com.gh.gamecenter.R.id.chooseGameLl).setOnClickListener {
            MtaHelper.trackEvent("游戏上传", "安装包", "点我选择")
            showSuggestGameDialog()
        }

        // Any other id, such as -1 when the group is cleared, leaves the previous value in place.
        requireView().findViewById<RadioGroup>(com.gh.gamecenter.R.id.gameNetworkingRg).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.gameNetworkingRb -> {
                    isOnline = "yes"
                    MtaHelper.trackEvent("游戏上传", "是否联网", "需要联网")
                }
                R.id.gameNoNetworkingRb -> {
                    isOnline = "no"
                    MtaHelper.trackEvent("游戏上传", "是否联网", "无需联网")
                }
                else -> {}
            }
        }

        // The stored language string is sent as-is under the "language" key.
        requireView().findViewById<RadioGroup>(com.gh.gamecenter.R.id.gameLanguageRg).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.gameLanguageChineseRb -> {
                    language = "中文"
                    MtaHelper.trackEvent("游戏上传", "游戏语言", "中文")
                }
                R.id.gameLanguageEnglishRb -> {
                    language = "英文"
                    MtaHelper.trackEvent("游戏上传", "游戏语言", "英文")
                }
                R.id.gameLanguageOtherRb -> {
                    language = "其他"
                    MtaHelper.trackEvent("游戏上传", "游戏语言", "其他")
                }
                else -> {}
            }
        }

        // The stored value is sent under the "type" key.
        requireView().findViewById<RadioGroup>(com.gh.gamecenter.R.id.gameTypeRg).setOnCheckedChangeListener { group, checkedId ->
            when (checkedId) {
                R.id.gameTypeLocalRb -> {
                    gameType = "local"
                    MtaHelper.trackEvent("游戏上传", "游戏类型", "单机")
                }
                R.id.gameTypeOnlineRb -> {
                    gameType = "online"
                    MtaHelper.trackEvent("游戏上传", "游戏类型", "网游")
                }
                R.id.gameTypeOtherRb -> {
                    gameType = "other"
                    MtaHelper.trackEvent("游戏上传", "游戏类型", "其他")
                }
                else -> {}
            }
        }

        // Checks the count before opening the dialog, so an eleventh tag is never offered.
        requireView().findViewById<LinearLayout>(com.gh.gamecenter.R.id.addGameLabeTv).setOnClickListener {
            MtaHelper.trackEvent("游戏上传", "游戏标签", "添加标签")
            if (labels.size < maxLabelCount) {
                showAddTagDialog()
            } else {
                ToastUtils.showToast("游戏标签最多添加$maxLabelCount" + "个")
            }
        }

        requireView().findViewById<TextView>(com.gh.gamecenter.R.id.submitTv).setOnClickListener {
            submitGame()
        }
    }

    /**
     * 提交游戏资源
     */
    private fun submitGame() {
        // Checks run in form order and stop at the first failure with a toast: package, icon,
        // name, tags, intro, screenshots, agreement.
        MtaHelper.trackEvent("游戏上传", "提交", "提交")

        // tv_choose is set only together with installGameEntity, so non-empty text here means the
        // lateinit field can be read below.
        if (TextUtils.isEmpty(requireView().findViewById<TextView>(com.gh.gamecenter.R.id.tv_choose).text.toString())) {
            ToastUtils.showToast("请先选择游戏安装包")
            return
        }

        if (iconAdapter!!.getPics().size == 0) {
            ToastUtils.showToast("请先选择游戏图标")
            return
        }

        // Only emptiness is checked; a name made only of spaces passes.
        if (TextUtils.isEmpty(requireView().findViewById<EditText>(com.gh.gamecenter.R.id.et_game_name).text.toString())) {
            ToastUtils.showToast("请先填写游戏名字")
            return
        }

        if (labels.isEmpty()) {
            ToastUtils.showToast("请先填写游戏标签")
            return
        }

        if (TextUtils.isEmpty(requireView().findViewById<EditText>(com.gh.gamecenter.R.id.et_game_intro).text.toString())) {
            ToastUtils.showToast("请先填写游戏简介")
            return
        }

        if (picAdapter!!.getPics().size == 0) {
            ToastUtils.showToast("请先选择游戏截图")
            return
        }

        if (!requireView().findViewById<CheckBox>(com.gh.gamecenter.R.id.tv_protocol).isChecked) {
            ToastUtils.showToast("请先同意开发者协议")
            return
        }

        // The dialog is reused across submits, but its action listener is replaced on every
        // submit.
        if (!::uploadDialog.isInitialized) {
            uploadDialog = UploadScheduleDialog()
        }

        uploadDialog.setOnActionListener {
            when (it) {
                // ACTION_STOP pauses: both uploads are disposed before the confirm dialog opens.
                // onConfirm resumes the upload and onCancel leaves the screen.
                UploadScheduleDialog.ACTION_STOP -> {
                    // 中止上传
                    uploadDisposable?.dispose()
                    // Disposing both means a stop during either step halts it; packageUrl and
                    // uploadedImages keep what had already finished.
                    ossDisposable?.dispose()

                    // The dialog is set back to unpaused only when the upload resumes; the exit
                    // path dismisses it instead.
                    uploadDialog.setPaused(true)

                    DialogUtils.showAlertDialog(requireContext(),
                        "提示",
                        "游戏上传中，确定要退出上传吗？",
                        "不了",
                        "确定",
                        object : DialogUtils.ConfirmListener {
                            override fun onConfirm() {
                                uploadDialog.setPaused(false)
                                // An empty packageUrl restarts the APK upload with the same path.
                                // Otherwise collectImages skips every image already in
                                // uploadedImages.
                                if (packageUrl.isEmpty()) {
                                    uploadGamePackage(installGameEntity.gamePath ?: "")
                                } else {
                                    uploadImages(collectImages())
                                }
                            }
                        },
                        object : DialogUtils.CancelListener {
                            override fun onCancel() {
                                uploadDialog.dismiss()
                                activity?.finish()
                            }
                        })
                }
                // Close does not dispose the uploads here; onDestroyView disposes them when the
                // view goes away.
                UploadScheduleDialog.ACTION_CLOSE -> {
                    uploadDialog.dismiss()
                    activity?.finish()
                }
                UploadScheduleDialog.ACTION_SUPPORT -> {
                    // ACTION_SUPPORT opens a QQ chat with the support number from settings; this may be
                    // null if settings are not loaded.
                    DirectUtils.directToQqConversation(requireContext(), Config.getSettings()?.support?.qq)
                }
            }
        }

        // The dialog is shown before the upload starts, so progress and failure calls have a
        // dialog to update.
        uploadDialog.show(childFragmentManager, "upload")

        // The APK is always sent first; uploadImages is started only from its success callback.
        uploadGamePackage(installGameEntity.gamePath ?: "")
    }

    /**
     * 获取待上传的图片
     */
    private fun collectImages(): List<String> {
        // Icon paths come first, then screenshots, for example [icon, s1, s2]; this order puts the
        // icon first in uploadedImages.
        val images = arrayListOf<String>()
        images.addAll(iconAdapter!!.getPics())
        images.addAll(picAdapter!!.getPics())

        // On a first pass the map is empty and the full list is returned unchanged.
        if (uploadedImages.isEmpty()) {
            return images
        }

        // 过滤已上传的图片
        uploadedImages.forEach {
            // Removes each uploaded path, for example [icon, s1, s2] with icon and s1 uploaded
            // leaves [s2]. List.remove drops only the first equal element, so the same path picked
            // twice keeps one copy.
            images.remove(it.key)
        }

        return images
    }

    /**
     * 上传游戏截图和图标
     */
    private fun uploadImages(images: List<String>) {
        // An empty list returns with no upload and no call to submitGameData.
        if (images.isEmpty()) {
            return
        }

        uploadDisposable = UploadImageUtils.uploadImages(UploadImageUtils.UploadType.game_upload,
            images,
            false,
            object : UploadImageUtils.OnUploadImageListCountListener {
                // Each batch of finished path-to-URL pairs is merged into uploadedImages, and
                // progress is recomputed from the merged count.
                override fun onProgress(it: MutableMap<String, String>) {
                    uploadedImages.putAll(it)
                    val allCount = iconAdapter!!.getPics().size + picAdapter!!.getPics().size + 1
                    // allCount counts every picture plus one for the APK. With 1 icon and 4
                    // screenshots, allCount is 6 and the step is 60; after 3 images it is 60 × 4 =
                    // 240, and after all 5 it is 360. Integer division truncates: with 1 icon and
                    // 5 screenshots the step is 360 / 7 = 51 and the final value is 357.
                    val per = (360 / allCount) * (uploadedImages.size + 1)
                    uploadDialog.setProgress(per)
                }

                override fun onFinish() {
                    // submitGameData reads uploadedImages, so every URL must already be in the map
                    // when this runs.
                    submitGameData()
                }

                override fun onError() {
                    // After this clear, a later image pass re-uploads every picture, because
                    // collectImages then filters nothing.
                    uploadedImages.clear()
                    uploadDialog.showFailed()
                }
            })
    }

    /**
     * 上传游戏包获得 packageUrl
     */
    private fun uploadGamePackage(filePath: String) {
        // Called with "" when gamePath is null; the outcome arrives only through the listener
        // below.
        ossDisposable = OssUploadUtils.upload(filePath, OssUploadUtils.UploadType.GAME, object : OssUploadUtils.OnUploadFileListener {
            override fun onSuccess(url: String) {
                packageUrl = url
                // The APK counts as one step, so progress becomes 360 / allCount, for example 60
                // with 1 icon and 4 screenshots.
                val allCount = iconAdapter!!.getPics().size + picAdapter!!.getPics().size + 1
                val per = 360 / allCount
                uploadDialog.setProgress(per)

                // 获取游戏截图和图标上传后的 imageUrl
                uploadImages(collectImages())
            }

            override fun onFailure(e: Throwable) {
                // Nothing is reset, and packageUrl stays empty, so a resume retries the APK.
                uploadDialog.showFailed()
            }
        })
    }

    /**
     * 提交游戏资源数据
     */
    private fun submitGameData() {
        var icon = ""
        val images = arrayListOf<String>()
        // Splits uploadedImages by insertion order: index 0 becomes the icon URL and every later
        // entry goes, in order, to images.
        uploadedImages.onEachIndexed { index, entry ->
            if (index == 0) {
                icon = entry.value
            } else {
                images.add(entry.value)
            }
        }

        // JSON request body. The required fields are always present, and the three radio fields
        // are added only when chosen.
        val map = hashMapOf<String, Any>()
        map["icon"] = icon
        map["package_url"] = packageUrl
        // Tags are sent as a list in the order they were added.
        map["tags"] = labels

        // package_name comes from the tv_choose text, which holds the package name set in loadDone
        // or onActivityResult.
        requireView().findViewById<TextView>(com.gh.gamecenter.R.id.tv_choose).text.toString().let {
            map["package_name"] = it
        }

        // For a device-picked APK this is the file length in bytes.
        installGameEntity.gameSize.let {
            map["size"] = it
        }

        // A null version is sent as an empty string.
        installGameEntity.gameVersion.let {
            map["version"] = (it ?: "")
        }

        requireView().findViewById<EditText>(com.gh.gamecenter.R.id.et_game_name).text.toString().let {
            map["name"] = it
        }

        requireView().findViewById<EditText>(com.gh.gamecenter.R.id.et_game_intro).text.toString().let {
            map["des"] = it
        }

        map["images"] = images

        // Video and developer notes are optional and are sent even when empty.
        requireView().findViewById<EditText>(com.gh.gamecenter.R.id.gameVideoPathEt).text.toString().let {
            map["video"] = it
        }

        requireView().findViewById<EditText>(com.gh.gamecenter.R.id.gameDeveloperWordsEt).text.toString().let {
            map["developer_say"] = it
        }

        // Unset choices are left out of the body entirely rather than sent as empty strings.
        if (isOnline.isNotEmpty()) {
            map["is_online"] = isOnline
        }

        if (language.isNotEmpty()) {
            map["language"] = language
        }

        if (gameType.isNotEmpty()) {
            map["type"] = gameType
        }

        // GsonUtils serializes the map, and the view model posts it; uploadResult reports the
        // result back.
        val body = RequestBody.create(MediaType.parse("application/json"), GsonUtils.toJson(map))
        viewModel.submitGameRequest(body)
    }

    private fun showSuggestGameDialog() {
        // Builds the game list dialog: a four-column grid whose adapter receives this fragment and
        // the dialog's progress bar.
        val view = View.inflate(requireContext(), R.layout.dialog_suggest_game, null)
        val popRv = view.findViewById<RecyclerView>(R.id.dialog_suggest_game_rv)
        val backView = view.findViewById<View>(R.id.dialog_suggest_game_back)
        val bar = view.findViewById<ProgressBar>(R.id.dialog_suggest_game_load)
        val manualView = view.findViewById<TextView>(R.id.dialog_suggest_manual)
        val title = view.findViewById<TextView>(R.id.titleTv)

        popRv.layoutManager = GridLayoutManager(requireContext(), 4)
        popRv.adapter = SuggestSelectGameAdapter(this, bar)
        title.text = "请选择你要上传的游戏"
        manualView.text = "从设备上选择"

        // Outside taps do not close the dialog; the back view, loadDone or a picked APK close it.
        suggestDialog = Dialog(requireContext()).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setCanceledOnTouchOutside(false)
            setContentView(view)
            show()
        }

        backView.setOnClickListener {
            MtaHelper.trackEvent("游戏上传", "安装包", "关闭")
            suggestDialog?.cancel()
        }

        manualView.setOnClickListener {
            MtaHelper.trackEvent("游戏上传", "安装包", "从设备上选择")
            // Any openable file type is accepted here; onActivityResult rejects paths that do not
            // end in ".apk".
            val intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.type = "*/*"
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            startActivityForResult(intent, 102)
        }
    }

    /**
     * Whatever the data, the list dialog is closed; only an InstallGameEntity changes the selected
     * package.
     */
    override fun loadDone(data: Any?) {
        super.loadDone(data)
        suggestDialog?.cancel()

        if (data is InstallGameEntity) {
            installGameEntity = data
            // Drops the row's background, padding and placeholder icon so it shows only the
            // package name, the same as the APK branch of onActivityResult.
            requireView().findViewById<LinearLayout>(com.gh.gamecenter.R.id.chooseGameLl).background = null
            requireView().findViewById<LinearLayout>(com.gh.gamecenter.R.id.chooseGameLl).setPadding(0, 0, 0, 0)
            requireView().findViewById<ImageView>(com.gh.gamecenter.R.id.chooseGameIconIv).visibility = View.GONE
            requireView().findViewById<TextView>(com.gh.gamecenter.R.id.tv_choose).text = installGameEntity.packageName
        }
    }

    /**
     * Request codes: 100 adds a screenshot, 101 adds an icon, 102 picks an APK. A null Intent is
     * ignored for all three.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) {
            return
        }

        if (requestCode == 100 || requestCode == 101) {
            val uri = data.data
            if (uri != null) {
                // Reads the file path from the MediaStore DATA column. A missing row, missing
                // column or null value returns without a change.
                val filePathColumn = arrayOf(MediaStore.Images.Media.DATA)
                val cursor = requireContext().contentResolver.query(uri, filePathColumn, null, null, null)
                if (cursor != null) {

                    val hasRow = cursor.moveToFirst()

                    val columnIndex = cursor.getColumnIndex(filePathColumn[0])
                    val picturePath = if (hasRow && columnIndex >= 0) cursor.getString(columnIndex) else null
                    cursor.close()
                    if (picturePath == null) return

                    Utils.log("picturePath = $picturePath")

                    try {
                        // 大于5M 返回
                        if (File(picturePath).length() > 5 * 1024 * 1024) {
                            ToastUtils.showToast(getString(R.string.pic_max_hint, 5))
                        } else {
                            if (requestCode == 100) {
                                picAdapter!!.addPic(picturePath)
                            } else {
                                iconAdapter!!.addPic(picturePath)
                            }
                        }
                    } catch (e: Exception) {
                        ToastUtils.showToast(e.message ?: "")
                    }

                }
            }
        } else if (requestCode == 102) {
            // A result without a URI is ignored.
            val uri = data.data ?: return

            // An empty path from UriUtils leaves everything unchanged.
            UriUtils.getPathFromUri(requireContext(), uri).let {
                if (it.isNotEmpty()) {

                    // The suffix check is case-sensitive, so a path ending in ".APK" is rejected.
                    if (!it.endsWith(".apk")) {
                        ToastUtils.showToast("请选择正确的安装包")
                        return
                    }

                    suggestDialog?.cancel()


                    try {
                        // The limit is 1024 * 1024 * 1024 = 1,073,741,824 bytes; larger files only
                        // show a toast.
                        if (File(it).length() > 1024 * 1024 * 1024) {
                            ToastUtils.showToast(getString(R.string.apk_max_size_hint, 5))
                        } else {
                            // The package name and version are read through PackageUtils. Any
                            // exception shows its message and keeps the previous selection.
                            val packageName = PackageUtils.getPackageNameByPath(requireContext(), it)
                            val versionName = PackageUtils.getVersionName(packageName)

                            // Replaces any earlier selection; gameSize is the file length in bytes
                            // and becomes the "size" field.
                            installGameEntity = InstallGameEntity().apply {
                                this.packageName = packageName
                                gameSize = File(it).length()
                                gamePath = it
                                gameVersion = versionName
                            }

                            requireView().findViewById<LinearLayout>(com.gh.gamecenter.R.id.chooseGameLl).background = null
                            requireView().findViewById<LinearLayout>(com.gh.gamecenter.R.id.chooseGameLl).setPadding(0, 0, 0, 0)
                            requireView().findViewById<ImageView>(com.gh.gamecenter.R.id.chooseGameIconIv).visibility = View.GONE
                            requireView().findViewById<TextView>(com.gh.gamecenter.R.id.tv_choose).text = packageName
                        }
                    } catch (e: Exception) {
                        ToastUtils.showToast(e.message ?: "")
                    }
                }
            }
        }
    }

    /**
     * The screen closes normally only when every input is empty: package, name, intro, developer
     * notes, video, the three choices, icon, tags and screenshots. Otherwise a confirm dialog
     * opens and the press is consumed.
     */
    override fun handleBackPressed(): Boolean {
        if (TextUtils.isEmpty(requireView().findViewById<TextView>(com.gh.gamecenter.R.id.tv_choose).text.toString())) {
            if (TextUtils.isEmpty(requireView().findViewById<EditText>(com.gh.gamecenter.R.id.et_game_name).text.toString())) {
                if (TextUtils.isEmpty(requireView().findViewById<EditText>(com.gh.gamecenter.R.id.et_game_intro).text.toString())) {
                    if (TextUtils.isEmpty(requireView().findViewById<EditText>(com.gh.gamecenter.R.id.gameDeveloperWordsEt).text.toString())) {
                        if (TextUtils.isEmpty(requireView().findViewById<EditText>(com.gh.gamecenter.R.id.gameVideoPathEt).text.toString())) {
                            if (isOnline.isEmpty() && language.isEmpty() && gameType.isEmpty()) {
                                if (iconAdapter!!.getPics().size <= 0 && labels.size <= 0) {
                                    if (picAdapter!!.getPics().size <= 0) {
                                        return super.handleBackPressed()
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Only the cancel listener is given, and it finishes the activity; the confirm side is
        // null and just closes the dialog.
        DialogUtils.showAlertDialog(requireContext(),
                "提示",
                "确定要退出吗？已保存的内容将会消失",
                "不了",
                "确定",
                null,
                object : DialogUtils.CancelListener {
                    override fun onCancel() {
                        activity?.finish()
                    }
                })

        // Returning true keeps the screen open until the user answers the dialog.
        return true
    }

    /**
     * Reuses the nickname dialog layout as a one-field tag editor, not cancelable by back.
     */
    private fun showAddTagDialog() {
        val dialog = Dialog(requireContext())
        val view = View.inflate(requireContext(), R.layout.dialog_modify_nickname, null)
        val header = view.findViewById<TextView>(R.id.dialog_nickname_title)
        val input = view.findViewById<EditText>(R.id.dialog_nickname_input)

        header.text = "新建标签"
        input.setHint("")
        input.setSelection(input.text.length)
        // Caps input at 6 characters and shows the given hint when the cap is hit.
        input.filters = arrayOf<InputFilter>(TextHelper.getLengthFilter(6, "标签最多6个字"))
        view.findViewById<TextView>(R.id.dialog_nickname_cancel).setOnClickListener {
            dialog.dismiss()
        }
        view.findViewById<TextView>(R.id.dialog_nickname_confirm).setOnClickListener {
            // Whitespace-only input is rejected. The name is trimmed before adding, so " a " and
            // "a" count as the same tag.
            if (!TextUtils.isEmpty(input.text.toString().trim())) {
                val labelName = input.text.toString()
                addLabel(labelName.trim())
                Util_System_Keyboard.hideSoftKeyboard(requireContext(), input)
                dialog.dismiss()
            } else {
                ToastUtils.showToast(getString(R.string.vote_empty_hint))
            }
        }
        dialog.apply {
            // The keyboard is hidden on every dismissal, whether by cancel or by confirm.
            setOnDismissListener {
                Util_System_Keyboard.hideSoftKeyboard(activity)
            }
            setCancelable(false)
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(view)
            show()
        }

        // 延迟弹出软键盘
        handler.postDelayed({
            // Runs 300 ms after show(), so the keyboard opens once the dialog's input is on
            // screen.
            Util_System_Keyboard.showSoftKeyboard(requireContext(), input)
        }, 300)
    }

    /**
     * Adds a removable chip for a new tag; a name already in labels only shows a toast.
     */
    private fun addLabel(labelName: String) {
        if (!labels.contains(labelName)) {
            val labelView = LayoutInflater.from(requireContext()).inflate(R.layout.item_game_upload_label, null, false)
            labelView.findViewById<TextView>(R.id.labelTv).text = labelName
            labelView.findViewById<View>(R.id.picDelIv).setOnClickListener {
                // The contains check keeps repeated taps on a removed chip from running the
                // removal twice.
                if (labels.contains(labelName)) {
                    MtaHelper.trackEvent("游戏上传", "游戏标签", "删除标签")
                    requireView().findViewById<FlexboxLayout>(com.gh.gamecenter.R.id.gameLabelFl).removeView(labelView)
                    labels.remove(labelName)
                    // Hides the tag area when the last tag goes and shows the add button again
                    // once the count drops below the cap.
                    requireView().findViewById<FlexboxLayout>(com.gh.gamecenter.R.id.gameLabelFl).goneIf(labels.isEmpty())
                    requireView().findViewById<LinearLayout>(com.gh.gamecenter.R.id.addGameLabeTv).goneIf(labels.size == maxLabelCount)
                }
            }
            requireView().findViewById<FlexboxLayout>(com.gh.gamecenter.R.id.gameLabelFl).visibility = View.VISIBLE
            labels.add(labelName)
            requireView().findViewById<FlexboxLayout>(com.gh.gamecenter.R.id.gameLabelFl).addView(labelView)
            // With maxLabelCount 10, the tenth tag hides the add button.
            requireView().findViewById<LinearLayout>(com.gh.gamecenter.R.id.addGameLabeTv).goneIf(labels.size == maxLabelCount)
        } else {
            ToastUtils.showToast("标签已存在")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_game_upload
    }

    override fun onDestroyView() {
        // Disposing before the view goes keeps upload callbacks, which call requireView and
        // uploadDialog, from running after it.
        uploadDisposable?.dispose()
        ossDisposable?.dispose()
        super.onDestroyView()
    }

    companion object {

    }
}
