/*
 * Lets the user edit or delete one server-calendar entry and hands the outcome back to the screen
 * that started it. Callers build the launch intent with createIntent. onCreate gives the entity
 * and game id to PatchKaifuViewModel, binds the entity into the layout, and wires the two check
 * boxes and the submit button. Submit checks the input, asks for confirmation, then calls
 * updateKaifu. When the view model posts to entityLiveData, the activity returns that value under
 * "GAME_DETAIL_PATCH_KAIFU_KEY" with RESULT_OK and finishes.
 */
package com.gh.gamecenter.servers.patch

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.gh.base.ToolBarActivity
import com.gh.common.util.DialogUtils
import com.gh.gamecenter.databinding.ActivityKaifuPatchBinding
import com.gh.gamecenter.entity.ServerCalendarEntity
import com.steam.app.R

class PatchKaifuActivity : ToolBarActivity() {
    private var viewModel: PatchKaifuViewModel? = null
    private var binding: ActivityKaifuPatchBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setNavigationTitle("修改开服")

        viewModel = ViewModelProviders.of(this).get(PatchKaifuViewModel::class.java)
        viewModel?.let {
            it.setEntityAndGameId(intent.getParcelableExtra(KEY_SERVER_CALENDAR_ENTITY), intent.getStringExtra(KEY_GAME_ID))
        }
        // Any non-null value closes the screen, so edit results and delete results both leave
        // through this one path.
        viewModel?.entityLiveData?.observe(this, object : Observer<ServerCalendarEntity> {
            override fun onChanged(entity: ServerCalendarEntity?) {
                entity?.let {
                    val intent = Intent()
                    intent.putExtra("GAME_DETAIL_PATCH_KAIFU_KEY", it)
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                }
            }
        })

        binding = ActivityKaifuPatchBinding.bind(contentView)

        binding?.setEntity(viewModel?.entity)

        // Modify is preselected, so the user can submit an edit without first picking a type.
        binding?.modifyCheckBox?.isChecked = true

        // Each listener only clears the other box when its own box becomes checked. Unchecking a
        // box can therefore leave both unchecked, and submit catches that case.
        binding?.modifyCheckBox?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) binding?.deleteCheckBox?.isChecked = false // 选中修改时，需要取消删除
        }

        binding?.deleteCheckBox?.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) binding?.modifyCheckBox?.isChecked = false // 选中删除时，需要取消修改
        }

        // The hint is hidden while the field has focus and comes back when focus leaves.
        binding?.remarkEdit?.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                binding?.remarkEdit?.hint = ""
            } else {
                binding?.remarkEdit?.hint = "点击填写"
            }
        }

        binding?.submitBtn?.setOnClickListener {
            // Because each listener clears the other box, equal states here mean that neither box
            // is checked.
            if (binding?.deleteCheckBox?.isChecked!! == binding?.modifyCheckBox?.isChecked!!) showToast("请选择修改类型")
            else {
                val name = binding?.nameEdit?.text.toString()
                val remark = binding?.remarkEdit?.text.toString()

                when {
                    name.isEmpty() -> {
                        showToast("内名字不能为空")
                        return@setOnClickListener
                    }
                }

                // This check applies only to modify. For example, if note "S1" and remark "" are
                // submitted unchanged, submission is blocked. Delete skips this check.
                if (binding?.modifyCheckBox?.isChecked!! && viewModel?.entity?.note == name && viewModel?.entity?.remark == remark) {
                    showToast("内容没有变化，不能提交")
                    return@setOnClickListener
                }

                // The dialog text follows the modify box. On confirm, the box is read again to
                // choose between patch and delete.
                DialogUtils.showAlertDialog(this@PatchKaifuActivity, "提示", if (binding?.modifyCheckBox?.isChecked!!) "确定修改开服信息吗？" else "确定删除开服信息吗？", "确定", "返回", object : DialogUtils.ConfirmListener{
                    override fun onConfirm() {
                        viewModel?.updateKaifu(binding?.modifyCheckBox?.isChecked!!, name, remark)
                    }
                }, null)
            }
        }
    }

    override fun getLayoutId() = R.layout.activity_kaifu_patch

    companion object {
        private const val KEY_SERVER_CALENDAR_ENTITY = "ServerCalendarEntity"
        private const val KEY_GAME_ID = "gameId"

        /**
         * The extra keys are private, so this method is the way to build an intent that onCreate
         * can read.
         */
        fun createIntent(context: Context, serverEntity: ServerCalendarEntity, gameId: String): Intent {
            val intent = Intent(context, PatchKaifuActivity::class.java)
            intent.putExtra(KEY_SERVER_CALENDAR_ENTITY, serverEntity)
            intent.putExtra(KEY_GAME_ID, gameId)
            return intent
        }
    }
}
