/*
 * Lets the user pick a region in one or two steps and submits it as the user's region field. A
 * top-level list appears first. Choosing an entry that carries a city list swaps in a second list
 * for that province. Choosing an entry without one submits that entry alone, or the stored
 * province and the entry joined by a space. Back from the second list returns to the first instead
 * of leaving. After submission a wait dialog shows, and the screen finishes once the view model
 * reports user info with data.
 */
package com.fenrovio.assistant.fragment.user;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import com.gh.common.util.DialogUtils;
import com.gh.gamecenter.entity.UserInfoEntity;
import com.gh.gamecenter.normal.NormalFragment;
import com.gh.gamecenter.user.ApiResponse;
import com.gh.gamecenter.user.UserViewModel;
import com.fenrovio.assistant.fragment.user.region.OnRegionSelectListener;
import com.fenrovio.assistant.fragment.user.region.RegionCountFragment;
import com.fenrovio.assistant.fragment.user.region.RegionProvFragment;
import com.fenvifen.listeners.OnBackPressedListener;
import com.steam.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于提交用户选择的地区
 */
public class SelectRegionFragment extends NormalFragment implements OnRegionSelectListener, OnBackPressedListener {

    private UserViewModel viewModel;
    private Dialog progressDialog;
    private RegionProvFragment provFragment;
    /**
     * Province chosen in step one; a non-empty value means the city list is showing and back
     * should go up a level.
     */
    private String selectedProvince;

    public SelectRegionFragment() {
        // Required empty public constructor
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_region_wrapper;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every creation; findOrAddFragment reattaches a child already registered under
        // its tag instead of adding a copy.
        showRegionFragment(null, null);
        UserViewModel.Factory factory = new UserViewModel.Factory(getActivity().getApplication());
        viewModel = ViewModelProviders.of(this, factory).get(UserViewModel.class);
        viewModel.getUserInfoLiveData().observe(this, new Observer<ApiResponse<UserInfoEntity>>() {
            @Override
            public void onChanged(@Nullable ApiResponse<UserInfoEntity> response) {
                if (progressDialog != null)
                    progressDialog.dismiss();
                // The activity finishes only when an update was started here and the response has
                // data; a failed response just closes the dialog.
                if (progressDialog != null && response != null && response.getData() != null) {
                    getActivity().finish();
                }
            }
        });
    }

    /**
     * A null city list shows the top-level region list. Otherwise the province's cities are shown
     * with the province as the title. Other children are detached first, so only one is visible.
     */
    private void showRegionFragment(String province, List<String> cityList) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        detachChildFragments(transaction);
        if (cityList == null) {
            findOrAddFragment(transaction, RegionCountFragment.class);
            setToolbarTitle(getString(R.string.title_select_region));
        } else {
            provFragment = findOrAddFragment(transaction, RegionProvFragment.class);
            Bundle bundle = new Bundle();
            // The cities are copied because putStringArrayList takes an ArrayList; the child reads
            // them under provinceList.
            bundle.putStringArrayList("provinceList", new ArrayList<>(cityList));
            provFragment.setArguments(bundle);
            setToolbarTitle(province);
        }
        transaction.commit();
    }

    private <T extends Fragment> T findOrAddFragment(FragmentTransaction transaction, Class<T> fragmentClass) {
        // Children are tagged with their class simple name, which keeps one instance per class. An
        // existing one is reattached; otherwise a new one is created and added to
        // layout_fragment_content.
        Fragment fragment = getChildFragmentManager().findFragmentByTag(fragmentClass.getSimpleName());
        try {
            if (fragment != null) {
                transaction.attach(fragment);
            } else {
                fragment = fragmentClass.newInstance();
                transaction.add(R.id.layout_fragment_content, fragment, fragmentClass.getSimpleName());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (T) fragment;
    }

    @Override
    public boolean onBackPressed() {
        if (!TextUtils.isEmpty(selectedProvince)) {
            selectedProvince = null;
            // The province list is removed rather than detached, so the next drill-down starts
            // from a new instance with fresh arguments.
            getChildFragmentManager().beginTransaction()
                    .remove(provFragment)
                    .commit();
            showRegionFragment(null, null);
            return true;
        }
        // false lets the host handle back normally.
        return false;
    }

    /**
     * The hosting NormalActivity asks here first when back is pressed.
     */
    @Override
    public boolean handleBackPressed() {
        return onBackPressed();
    }

    @Override
    public void onRegionSelected(String prov, List<String> cityList) {
        // A null city list marks a final choice. Example: after province P, city C submits "P C";
        // a top-level entry T with no cities submits just "T".
        if (cityList == null) {
            String region;
            if (selectedProvince != null) {
                region = selectedProvince + " " + prov;
            } else {
                region = prov;
            }
            progressDialog = DialogUtils.showWaitDialog(getActivity(), "正在修改信息...");
            viewModel.updateUserInfo(region, "region");
        } else {
            // Remembered so the final choice can be prefixed and back can return to the first
            // list.
            selectedProvince = prov;
            showRegionFragment(prov, cityList);
        }
    }
}
