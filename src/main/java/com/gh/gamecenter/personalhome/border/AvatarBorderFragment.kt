/*
 * Builds the avatar-frame page from the activity-scoped AvatarBorderViewModel, which supplies the
 * frame groups and the current pick. It makes one AvatarBorderListFragment tab per group, and
 * redraws the avatar header whenever the pick or the user's info changes. commit compares the pick
 * with the frame the user already wears. If they match it just closes; otherwise it sends an
 * "icon_border" update through UserViewModel. The submitted flag links commit to the
 * updateResponse observer, so only the reply to this page's own request shows the toast and closes
 * the page.
 */
package com.gh.gamecenter.personalhome.border

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.gh.base.adapter.FragmentAdapter
import com.gh.base.fragment.BaseFragment_TabLayout
import com.gh.common.util.DialogUtils
import com.gh.common.util.ImageUtils
import com.gh.common.util.MtaHelper
import com.gh.gamecenter.SelectUserIconActivity
import com.gh.gamecenter.databinding.FragmentAvatarBorderBinding
import com.gh.gamecenter.entity.AvatarBorderEntity
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.normal.NormalFragment
import com.gh.gamecenter.user.UserViewModel
import com.fenrovio.assistant.HaloApp
import com.fenvifen.utils.Utils
import com.steam.app.R
import org.json.JSONObject

/**
 * 头像挂件: the user's avatar wearing the picked frame, the frame groups as tabs, and a button
 * that saves the pick to the profile. "更换头像" opens the avatar picker.
 */
class AvatarBorderFragment : NormalFragment() {

    private lateinit var binding: FragmentAvatarBorderBinding
    private lateinit var viewModel: AvatarBorderViewModel
    private lateinit var userViewModel: UserViewModel

    private var waitDialog: Dialog? = null
    // Set once this page sends an update, so a cached update result does not close it.
    private var submitted = false

    override fun getLayoutId(): Int = 0

    override fun getCustomView(): View {
        binding = DataBindingUtil.inflate(requireActivity().layoutInflater, R.layout.fragment_avatar_border, null, false)
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so the tab pages, which ask for the same scope, share the groups
        // and the pick with this page.
        viewModel = ViewModelProviders.of(requireActivity()).get(AvatarBorderViewModel::class.java)
        userViewModel = ViewModelProviders.of(this, UserViewModel.Factory(HaloApp.getInstance().application))
                .get(UserViewModel::class.java)

        // The adapter check means the tabs are built only once. A later categories value does not
        // rebuild them.
        viewModel.categories.observe(this, Observer { categories ->
            if (categories != null && binding.fragmentViewPager.adapter == null) {
                setupTabs(categories.map { it.id }, categories.map { it.name })
            }
        })
        // The toast appears only for true.
        viewModel.loadFailed.observe(this, Observer { failed ->
            if (failed == true) Utils.toast(requireContext(), R.string.loading_failed_hint)
        })
        viewModel.selectedBorder.observe(this, Observer { border -> showAvatar(border) })

        // The icon or frame changed elsewhere (e.g. a new avatar was picked): redraw the header.
        userViewModel.userInfoLiveData.observe(this, Observer { showAvatar(viewModel.selectedBorder.value) })
        // A reply without data only dismisses the dialog, leaving the page open to try again.
        userViewModel.updateResponse.observe(this, Observer { response ->
            if (!submitted) return@Observer
            submitted = false
            waitDialog?.dismiss()
            if (response?.data != null) {
                Utils.toast(requireContext(), "头像挂件已更换")
                requireActivity().finish()
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationIcon(R.drawable.ic_bar_back)
        binding.toolbar.setNavigationOnClickListener { requireActivity().finish() }

        // Shows the user's saved background behind the header when one is set. Otherwise nothing
        // is loaded.
        UserManager.getInstance().userInfo?.background?.url?.let { ImageUtils.loadImage(binding.forumBackground, it) }

        binding.changeAvatarTv.setOnClickListener {
            MtaHelper.trackEvent("个人主页详情", "头像挂件", "更换头像")
            startActivity(SelectUserIconActivity.buildIntent(requireContext()))
        }
        binding.commitTv.setOnClickListener { commit() }
    }

    private fun setupTabs(categoryIds: List<String>, titles: List<String>) {
        // For each index, looks in childFragmentManager for a page already held under the pager's
        // android:switcher tag, for example after a restore. A new list page is created only when
        // none is found.
        val tag = "android:switcher:${binding.fragmentViewPager.id}:"
        val fragments = categoryIds.mapIndexed { index, id ->
            childFragmentManager.findFragmentByTag("$tag$index") ?: AvatarBorderListFragment.newInstance(id)
        }
        // Keeps every tab alive, so all list pages stay attached and keep observing the pick.
        binding.fragmentViewPager.offscreenPageLimit = fragments.size
        binding.fragmentViewPager.adapter = FragmentAdapter(childFragmentManager, fragments.toMutableList<Fragment>(), titles)
        binding.fragmentTabLayout.setupWithViewPager(binding.fragmentViewPager)
        binding.fragmentTabIndicator.setupWithTabLayout(binding.fragmentTabLayout)
        binding.fragmentTabIndicator.setupWithViewPager(binding.fragmentViewPager)
        binding.fragmentTabIndicator.setIndicatorWidth(20)
        // Tabs and titles line up by index because both come from the same categories list.
        for (i in 0 until binding.fragmentTabLayout.tabCount) {
            binding.fragmentTabLayout.getTabAt(i)?.customView = BaseFragment_TabLayout.createTabItemView(titles[i])
        }
        BaseFragment_TabLayout.setupTabs(binding.fragmentTabLayout, binding.fragmentViewPager.currentItem)
    }

    private fun showAvatar(border: AvatarBorderEntity?) {
        val userInfo = UserManager.getInstance().userInfo
        // Passes the picked frame's url (empty when none is picked) and the user's current icon.
        // Both a new frame and a new avatar therefore show up here.
        binding.userAvatar.display(border?.url ?: "", userInfo?.icon ?: "", "")
    }

    /**
     * Saves the picked frame as the user's "icon_border"; with none picked the frame is taken off.
     */
    private fun commit() {
        val border = viewModel.selectedBorder.value
        // Closes without sending anything when the pick has the same id as the worn frame. This
        // includes the case where both are null: nothing worn and nothing picked.
        if (border?.id == UserManager.getInstance().userInfo?.iconBorder?.id) {
            requireActivity().finish()
            return
        }
        // With no pick, the body is sent as {}. Otherwise it looks like {"_id":"b1","url":"..."}.
        val iconBorder = JSONObject()
        if (border != null) {
            iconBorder.put("_id", border.id)
            iconBorder.put("url", border.url)
        }
        MtaHelper.trackEvent("个人主页详情", "头像挂件", "确定")
        waitDialog = DialogUtils.showWaitDialog(requireContext(), "正在修改信息...")
        // Set just before the request, so the observer acts only on this request's reply.
        submitted = true
        userViewModel.updateUserInfo(iconBorder.toString(), "icon_border")
    }

    override fun onDestroy() {
        super.onDestroy()
        waitDialog?.dismiss()
    }
}
