/*
 * Hosts another fragment inside a dialog anchored to the bottom of the screen at full width.
 * newInstance stores the content fragment, onCreate adds it as a child into the wrapper layout's
 * placeholder, and onStart sizes the window.
 */
package com.gh.base.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.fragment.app.Fragment;

import com.steam.app.R;

public class BaseDialogWrapperFragment extends BaseDialogFragment {

    private Fragment contentFragment;

    public static BaseDialogWrapperFragment newInstance(Fragment fragment, boolean cancelable) {
        BaseDialogWrapperFragment wrapper = new BaseDialogWrapperFragment();
        // The content fragment lives only in this field, so an instance the framework recreates
        // from saved state has it null and onCreate adds nothing.
        wrapper.contentFragment = fragment;
        wrapper.setCancelable(cancelable);
        return wrapper;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_wrapper, null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (contentFragment != null) {
            getChildFragmentManager().beginTransaction().add(R.id.fragment_placeholder, contentFragment).commit();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Window settings are applied in onStart because the dialog and its window exist by then.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog =  super.onCreateDialog(savedInstanceState);
        // Dialog.setCanceledOnTouchOutside(true) also turns cancelable back on, undoing the base
        // class's setCancelable(false).
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
}
