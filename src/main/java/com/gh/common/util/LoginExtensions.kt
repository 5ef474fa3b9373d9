/*
 * Extension and top-level functions that put an action behind a login check or a publish check,
 * with overloads so that Context, Fragment and Java callers all reach the same two bodies. Every
 * Fragment and @JvmName variant ends in Context.ifLogin or checkPublishPermission(Context, ...),
 * so a change in behaviour belongs only in those two. A Fragment without a context drops the
 * action silently.
 */
package com.gh.common.util

import android.content.Context
import androidx.fragment.app.Fragment
import com.gh.gamecenter.manager.UserManager
import com.gh.gamecenter.security.BindPhoneActivity

/*
 * Guards for actions that need an account.
 *
 * ifLogin runs the action for a logged-in user and sends anyone else to the login page (see
 * CheckLoginUtils.checkLogin). checkPublishPermission is the extra step before posting content:
 * the account needs a bound phone number, and the weekly reminder of the community rules test may
 * be shown first.
 */

fun Context.ifLogin(entrance: String?, action: (() -> Unit)? = null) {
    // The action is wrapped in a non-null lambda, so a null action still goes through the login
    // check and then does nothing.
    CheckLoginUtils.checkLogin(this, entrance) { action?.invoke() }
}

fun Fragment.ifLogin(entrance: String?, action: (() -> Unit)? = null) {
    // A detached fragment has no context, so the call returns without checking login or running
    // the action.
    val context = context ?: return
    context.ifLogin(entrance, action)
}

/**
 * Java needs a distinct name here: this function and the Context extension both compile to a
 * static ifLogin(Context, String, Function0) and would otherwise clash.
 */
@JvmName("ifLoginWithContext")
fun ifLogin(context: Context, entrance: String?, action: (() -> Unit)? = null) {
    context.ifLogin(entrance, action)
}

@JvmName("ifLoginWithFragment")
fun ifLogin(fragment: Fragment, entrance: String?, action: (() -> Unit)? = null) {
    fragment.ifLogin(entrance, action)
}

/**
 * Runs the action when the logged-in user may publish. Without a bound phone number the user is
 * asked to bind one and the action does not run. When the community rules test is due (at most
 * once a week), the user may take it or go on with the action. Logged-out users pass through, the
 * login itself is checked by ifLogin.
 */
fun checkPublishPermission(context: Context, action: () -> Unit) {
    val userManager = UserManager.getInstance()
    if (!userManager.isLoggedIn) {
        action()
        return
    }

    val userInfo = userManager.userInfo
    // A null userInfo skips the phone check, so only a loaded profile with an empty login mobile
    // is stopped here.
    if (userInfo != null && userInfo.loginMobile.isNullOrEmpty()) {
        DialogUtils.showAlertDialog(context, "绑定手机号",
                "根据国家相关法规要求，发布内容前需要先绑定手机号",
                "去绑定", "暂不",
                DialogUtils.ConfirmListener {
                    // Binding opens a separate activity, and the action is never invoked on this
                    // path, so the user has to start publishing again.
                    context.startActivity(BindPhoneActivity.getBindPhoneIntent(context, false, false))
                }, null)
        return
    }

    if (userManager.shouldRemindRegulationTest()) {
        // Only the cancel button continues to the action; the confirm button goes to the rules
        // page and drops the action.
        DialogUtils.showAlertDialog(context, "社区规范考试",
                "参加社区规范考试，了解社区的发布规范，让你的内容更容易被大家看到",
                "去考试", "下次再说",
                DialogUtils.ConfirmListener { DirectUtils.directToRegulationPage(context) },
                DialogUtils.CancelListener { action() })
        return
    }

    action()
}

fun Fragment.checkPublishPermission(action: () -> Unit) {
    val context = context ?: return
    checkPublishPermission(context, action)
}

@JvmName("checkPublishPermissionWithFragment")
fun checkPublishPermission(fragment: Fragment, action: () -> Unit) {
    fragment.checkPublishPermission(action)
}
