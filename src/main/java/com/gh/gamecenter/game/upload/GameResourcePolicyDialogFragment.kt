/*
 * Shows the game upload policy text, rendered from an HTML string resource, in a dialog with one
 * button that closes it.
 */
package com.gh.gamecenter.game.upload

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.gh.common.util.fromHtml
import com.steam.app.R

/**
 * The game resource policy shown when the submission form opens; the user acknowledges it to go on.
 */
class GameResourcePolicyDialogFragment : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.dialog_game_resource_policy, container, false)
        // The policy string holds HTML markup, so fromHtml converts it before it is displayed.
        view.findViewById<TextView>(R.id.policy_content).text = getString(R.string.game_upload_policy).fromHtml()
        // Confirming only dismisses the dialog; nothing is reported back to the host.
        view.findViewById<TextView>(R.id.policy_confirm).setOnClickListener { dismiss() }
        return view
    }
}
