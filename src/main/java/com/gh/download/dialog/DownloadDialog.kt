/*
 * Shows a bottom sheet for picking which version or package of a game to download, with a top
 * level and a second level for a collection. onViewCreated reads the game and tracking values from
 * the arguments, creates a DownloadViewModel for the game and observes two streams. dialogItems
 * supplies the top-level rows, and collectionLiveData switches to one collection's packages. The
 * back arrow and the back key both return from a collection to the top level. While the dialog is
 * resumed, a DataWatcher on DownloadManager redraws the rows whenever a download of this game
 * changes.
 */
package com.gh.download.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.gh.common.exposure.ExposureEvent
import com.gh.common.util.MtaHelper
import com.gh.download.DownloadManager
import com.gh.gamecenter.databinding.DialogDownloadBinding
import com.gh.gamecenter.entity.GameCollectionEntity
import com.gh.gamecenter.entity.GameEntity
import com.fenrovio.assistant.HaloApp
import com.fenvifen.download.DataWatcher
import com.fenvifen.download.DownloadEntity
import com.steam.app.R

/**
 * 多版本游戏的下载弹窗（底部弹出）：列出插件链接、已安装和其他版本；插件合集点击后进入二级页，返回键回到一级
 */
class DownloadDialog : DialogFragment() {

    private lateinit var mBinding: DialogDownloadBinding
    private lateinit var mViewModel: DownloadViewModel
    private lateinit var mGameEntity: GameEntity

    private var mExposureEvent: ExposureEvent? = null
    private var mEntrance = ""
    private var mLocation = ""
    /**
     * Null until the view model first emits. While it is null there is no top level to return to,
     * for example when the game itself is a collection.
     */
    private var mTopLevelItems: List<DownloadDialogItemData>? = null
    /**
     * Non-null exactly while the second level is showing; the back key handler depends on it.
     */
    private var mShowingCollection: GameCollectionEntity? = null

    /**
     * Every change to any download of this game redraws the whole list. The isInitialized check
     * guards a callback that arrives before the binding exists.
     */
    private val mDataWatcher = object : DataWatcher() {
        override fun onDataChanged(downloadEntity: DownloadEntity) {
            if (downloadEntity.gameId == mGameEntity.id && ::mBinding.isInitialized) {
                mBinding.recyclerView.adapter?.notifyDataSetChanged()
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext(), R.style.DialogWindowTransparent)
        dialog.setCanceledOnTouchOutside(true)
        dialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == android.view.KeyEvent.KEYCODE_BACK && event.action == android.view.KeyEvent.ACTION_UP && mShowingCollection != null && mTopLevelItems != null) {
                showTopLevel()
                true
            } else {
                false
            }
        }
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = DialogDownloadBinding.bind(inflater.inflate(R.layout.dialog_download, container, false))
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val arguments = requireArguments()
        // If the game is missing, an empty GameEntity is used, so later reads of mGameEntity
        // always find a value.
        mGameEntity = arguments.getParcelable(KEY_GAME) ?: GameEntity()
        mExposureEvent = arguments.getParcelable(KEY_EXPOSURE_EVENT)
        mEntrance = arguments.getString(KEY_ENTRANCE) ?: ""
        mLocation = arguments.getString(KEY_LOCATION) ?: ""

        mBinding.title.text = mGameEntity.name
        mBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        mBinding.closeIv.setOnClickListener { dismissAllowingStateLoss() }
        mBinding.backIv.setOnClickListener { showTopLevel() }

        mViewModel = ViewModelProviders.of(this, DownloadViewModel.Factory(HaloApp.getInstance().application, mGameEntity))
                .get(DownloadViewModel::class.java)
        mViewModel.dialogItems.observe(viewLifecycleOwner, androidx.lifecycle.Observer { items ->
            mTopLevelItems = items
            // New top-level items do not replace a collection the user is viewing; they are shown
            // the next time showTopLevel runs.
            if (mShowingCollection == null) showTopLevel()
        })
        mViewModel.collectionLiveData.observe(viewLifecycleOwner, androidx.lifecycle.Observer { collection ->
            if (collection != null) showCollection(collection)
        })
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let {
            it.setGravity(Gravity.BOTTOM)
            // The window is pinned to the bottom at full screen width, with height taken from the
            // content.
            it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun onResume() {
        super.onResume()
        DownloadManager.getInstance(requireContext()).addObserver(mDataWatcher)
        // Registration is paired with onPause. The refresh catches download changes that happened
        // while no observer was registered.
        mBinding.recyclerView.adapter?.notifyDataSetChanged()
    }

    override fun onPause() {
        super.onPause()
        DownloadManager.getInstance(requireContext()).removeObserver(mDataWatcher)
    }

    private fun showTopLevel() {
        // Nothing happens before the first emission, so the back arrow and back key cannot show an
        // empty page.
        val items = mTopLevelItems ?: return
        mShowingCollection = null
        mBinding.title.text = mGameEntity.name
        mBinding.backIv.visibility = View.GONE
        // A new adapter is built on every switch; the fourth argument is false here and true in
        // showCollection.
        mBinding.recyclerView.adapter = DownloadDialogAdapter(requireContext(), mViewModel, items, false,
                mExposureEvent, mEntrance, mLocation)
    }

    /**
     * 合集二级页：合集里的每个分包一行；游戏本身就是一个合集时没有一级页，不显示返回
     */
    private fun showCollection(collection: GameCollectionEntity) {
        mShowingCollection = collection
        mBinding.title.text = collection.name
        // The back arrow appears only when there is a top level to return to.
        mBinding.backIv.visibility = if (mTopLevelItems != null) View.VISIBLE else View.GONE
        // One row per package; if saveApkEntity is null the list is empty, so a collection with 3
        // packages shows 3 rows.
        val items = (collection.saveApkEntity ?: arrayListOf()).map { DownloadDialogItemData(apk = it) }
        mBinding.recyclerView.adapter = DownloadDialogAdapter(requireContext(), mViewModel, items, true,
                mExposureEvent, mEntrance, mLocation)
    }

    companion object {
        private const val KEY_GAME = "gameEntity"
        private const val KEY_EXPOSURE_EVENT = "exposureEvent"
        private const val KEY_ENTRANCE = "entrance"
        private const val KEY_LOCATION = "location"
        private const val TAG = "DownloadDialog"

        /**
         * 游戏有多个版本（或插件合集）时选择要下载的版本
         */
        @JvmStatic
        fun showDownloadDialog(context: Context, gameEntity: GameEntity, event: ExposureEvent?, entrance: String?, location: String?) {
            // A context that is not a FragmentActivity opens nothing.
            val activity = context as? FragmentActivity ?: return
            // show() commits a fragment transaction, which the FragmentManager rejects once state
            // is saved, so the call is skipped then and while the activity is finishing.
            if (activity.isFinishing || activity.supportFragmentManager.isStateSaved) return
            MtaHelper.trackEvent("下载弹窗", "打开", gameEntity.name ?: "")
            val dialog = DownloadDialog()
            dialog.arguments = Bundle().apply {
                putParcelable(KEY_GAME, gameEntity)
                putParcelable(KEY_EXPOSURE_EVENT, event)
                putString(KEY_ENTRANCE, entrance)
                // Null entrance or location values are stored as given; onViewCreated reads them
                // back as "".
                putString(KEY_LOCATION, location)
            }
            val previous = activity.supportFragmentManager.findFragmentByTag(TAG)
            // Any dialog already showing under the same tag is closed first, so only one is on
            // screen.
            if (previous is DialogFragment) previous.dismissAllowingStateLoss()
            dialog.show(activity.supportFragmentManager, TAG)
        }
    }
}
