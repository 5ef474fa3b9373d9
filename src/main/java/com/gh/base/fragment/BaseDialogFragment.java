/*
 * Builds a dialog with the DialogWindowTransparent style that neither cancels nor closes on
 * outside touches, and sends the back key to the overridable onBack hook. It also offers toast
 * helpers and, in show, reuses a fragment that already carries the tag instead of adding a second
 * one. Subclasses return true from onBack to consume the back key. Returning false leaves the key
 * to the dialog, which setCancelable(false) keeps open.
 */
package com.gh.base.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.gh.common.util.ClickUtils;
import com.fenvifen.utils.RuntimeUtils;
import com.fenvifen.utils.Utils;
import com.steam.app.R;

public class BaseDialogFragment extends DialogFragment {


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Context activity = getActivity();
        Dialog dialog = new Dialog(activity, R.style.DialogWindowTransparent);
        dialog.setCanceledOnTouchOutside(false);
        // The listener does not filter by key action, so it sees both the down and the up event of
        // one back press; returning true consumes that event.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (!ClickUtils.isFastDoubleClick()) {
                    return onBack();
                }
            }
            return false;
        });
        dialog.setCancelable(false);

        return dialog;
    }

    public boolean onBack() {
        return false;
    }

    public void toast(int resid) {
        // The toast is shown only once the fragment is at least STARTED; the toastLong variants
        // make no such check.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            toast(getString(resid));
        }
    }

    public void toast(String content) {
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
            Utils.toast(getContext(), content);
        }
    }

    public void toastLong(int resid) {
        toastLong(getString(resid));
    }

    public void toastLong(String content) {
        RuntimeUtils.getInstance().toastLong(getContext(), content);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        Fragment prev = manager.findFragmentByTag(tag);
        if (prev != null) {
            // 根据 tag 传递控制是否当已经产生过此 dialog，那么不需要再产生
            FragmentTransaction ft = manager.beginTransaction();
            ft.show(prev);
            ft.commit();
        } else {
            super.show(manager, tag);
        }
    }
}
