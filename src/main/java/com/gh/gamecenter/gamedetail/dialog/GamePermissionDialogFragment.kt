/*
 * Dialog fragment that shows a game's icon, name and version above a list of its permissions. The
 * companion show() keeps at most one instance per activity by looking it up under the class's
 * simple name. It either creates and shows a new instance, or updates and reshows the existing
 * one. The header and list are filled in onViewCreated from gameEntity and gameInfo, which show()
 * sets before the view exists.
 */
package com.gh.gamecenter.gamedetail.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.gh.base.fragment.BaseDialogFragment
import com.gh.common.util.dip2px
import com.gh.gamecenter.databinding.GamePermissionDialogBinding
import com.gh.gamecenter.entity.GameEntity
import com.gh.gamecenter.gamedetail.entity.GameInfo
import com.steam.app.R

class GamePermissionDialogFragment : BaseDialogFragment() {

    /**
     * Assigned in onCreateView; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: GamePermissionDialogBinding

    /**
     * Plain fields set by show() rather than arguments; both may be null when onViewCreated reads
     * them.
     */
    var gameEntity: GameEntity? = null

    var gameInfo: GameInfo? = null

    companion object {
        fun show(activity: AppCompatActivity, gameEntity: GameEntity?, gameInfo: GameInfo) {
            // Reuse the dialog already attached to the activity if there is one
            val dialog = activity.supportFragmentManager.findFragmentByTag(GamePermissionDialogFragment::class.java.simpleName) as? GamePermissionDialogFragment

            // No fragment under the tag: a new instance receives the data and is added with that
            // same tag, so later calls can find it.
            if (dialog == null) {
                val newDialog = GamePermissionDialogFragment()
                newDialog.gameEntity = gameEntity
                newDialog.gameInfo = gameInfo
                newDialog.show(activity.supportFragmentManager, GamePermissionDialogFragment::class.java.simpleName)
            } else {
                // An existing instance gets the new data and a show transaction instead of a
                // second copy being added.
                dialog.gameEntity = gameEntity
                dialog.gameInfo = gameInfo
                val transaction = activity.supportFragmentManager.beginTransaction()
                transaction.show(dialog)
                transaction.commit()
            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = GamePermissionDialogBinding.bind(inflater.inflate(R.layout.game_permission_dialog, container, false))
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The header is filled only when gameEntity is set. The version still comes from gameInfo,
        // read through a safe call.
        gameEntity?.let {
            binding.run {
                gameIconView.displayGameIcon(it)
                gameNameTv.text = it.name
                gameVersionTv.text = "版本号：${gameInfo?.version}"
            }
        }

        // The permission list is set up only when both gameInfo and its permissions are non-null;
        // otherwise the RecyclerView stays without an adapter.
        gameInfo?.permissions?.let {
            binding.permissionsRv.layoutManager = LinearLayoutManager(requireContext())
            binding.permissionsRv.adapter = GamePermissionAdapter(requireContext(), it)
        }
    }

    override fun onStart() {
        super.onStart()
        // Same width rule as the big event dialog: screen width minus 40dp, with the height
        // following the content.
        val width = (requireContext().resources.displayMetrics.widthPixels - 40f.dip2px())
        dialog?.window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
