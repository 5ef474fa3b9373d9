/*
 * Screen listing recommended backgrounds plus an upload entry. Upload runs in order: storage
 * permission, Matisse picker (101), BackgroundClipActivity (100), BackgroundPreviewActivity (102),
 * then the host activity is closed. Requests 101 and 102 are started from the activity, so their
 * results come back through PersonalityBackgroundActivity, which forwards them here; 100 is
 * started from the fragment and arrives directly. LiveData from the two view models drive the
 * adapter and the waiting dialog.
 */
package com.gh.gamecenter.personalhome.background

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gh.base.fragment.WaitingDialogFragment
import com.gh.common.util.EmptyCallback
import com.gh.common.util.PermissionHelper
import com.gh.common.view.GridSpacingItemColorDecoration
import com.gh.gamecenter.entity.BackgroundImageEntity
import com.gh.gamecenter.entity.UserInfoEntity
import com.gh.gamecenter.normal.NormalFragment
import com.gh.gamecenter.user.ApiResponse
import com.gh.gamecenter.user.UserViewModel
import com.fenrovio.assistant.HaloApp
import com.steam.app.R
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import kotterknife.bindView

class PersonalityBackgroundFragment : NormalFragment() {

    private val uploadBackgroundLl by bindView<LinearLayout>(R.id.uploadBackgroundLl)

    private val recommendRv by bindView<RecyclerView>(R.id.recommendRv)

    private lateinit var viewModel: PersonalityBackgroundViewModel
    private var adapter: PersonalityBackgroundAdapter? = null

    private var waitingDialog: WaitingDialogFragment? = null

    private lateinit var userViewModel: UserViewModel

    override fun getLayoutId(): Int {
        return R.layout.personality_background_fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        userViewModel = ViewModelProviders.of(this, UserViewModel.Factory(HaloApp.getInstance().application))
                .get(UserViewModel::class.java)
        viewModel = ViewModelProviders.of(this, null)
                .get(PersonalityBackgroundViewModel::class.java)

        // Any user info change redraws every cell so the check mark moves to the new background;
        // before onViewCreated the adapter is null and the change is ignored.
        userViewModel.getUserInfoLiveData().observe(this, Observer<ApiResponse<UserInfoEntity>> { response ->
            adapter?.notifyDataSetChanged()
        })

        // Each emission is appended, so a list that is emitted again is shown twice.
        viewModel.backgroundImages.observe(this, Observer<ArrayList<BackgroundImageEntity>> { entities ->
            adapter?.addEntities(entities)
        })

        // Each true shows a new dialog and each false dismisses the last one stored.
        viewModel.loadingState.observe(this, Observer<Boolean> { loading ->
            if (loading!!) {
                waitingDialog = WaitingDialogFragment.newInstance("下载图片中...")
                waitingDialog?.show(childFragmentManager, null)
            } else {
                waitingDialog?.dismiss()
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val recommendRecycler = recommendRv
        recommendRecycler.layoutManager = GridLayoutManager(requireContext(), 3)
        adapter = PersonalityBackgroundAdapter(requireContext(), viewModel)
        recommendRecycler.addItemDecoration(GridSpacingItemColorDecoration(requireContext(), 8, 20, R.color.white))
        recommendRecycler.adapter = adapter

        // selectPic gets the activity so the picker result is delivered to the activity, not to
        // this fragment.
        uploadBackgroundLl.setOnClickListener { selectPic(requireActivity()) }
    }

    private fun selectPic(activity: Activity) {
        // The picker opens only in the callback, once storage permission is granted.
        PermissionHelper.requestStoragePermission(activity, object : EmptyCallback {
            override fun onCallback() {
                // The picked image comes back with request code 101
                Matisse.from(activity)
                        .choose(MimeType.ofImage())
                        .forResult(101)
            }
        })
    }

    // 101: image picked, 100: image clipped, 102: preview confirmed
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the first picked path is used; an empty result list does nothing.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            val list = Matisse.obtainPathResult(data)
            if (list.size > 0) {
                // Started from the fragment, so request 100 comes back here without forwarding.
                startActivityForResult(BackgroundClipActivity.createIntent(requireContext(), list[0], entrance), 100)
            }
        } else if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            data?.let {
                val imagePath = it.getStringExtra("result_clip_path")
                // No entity is passed, so the preview shows only the clipped file; it is started
                // from the activity, which forwards 102 back here.
                requireActivity().startActivityForResult(BackgroundPreviewActivity.createIntent(requireContext(), imagePath, null), 102)
            }
        } else if (requestCode == 102 && resultCode == Activity.RESULT_OK) {
            // A confirmed preview closes the whole background screen, not just this fragment.
            requireActivity().finish()
        }
    }

    companion object {

    }
}
