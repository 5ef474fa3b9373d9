/*
 * Shows the current user's profile and sends each row's tap to the screen that changes it.
 * initView finds the value views and sets one click listener per row; most taps log an event and
 * open the editor for one field key. Values reach the rows by two paths into bindUserInfo: the
 * view model's user-info LiveData, and the UserManager copy on every resume. bindUserInfo always
 * fills every row at once.
 */
package com.fenrovio.assistant.fragment.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.gh.common.util.MtaHelper;
import com.gh.common.view.AvatarBorderView;
import com.gh.gamecenter.SelectUserIconActivity;
import com.gh.gamecenter.UserInfoEditActivity;
import com.gh.gamecenter.UserRegionActivity;
import com.gh.gamecenter.entity.IdCardEntity;
import com.gh.gamecenter.entity.UserInfoEntity;
import com.gh.gamecenter.manager.UserManager;
import com.gh.gamecenter.normal.NormalFragment;
import com.gh.gamecenter.personalhome.border.AvatarBorderActivity;
import com.gh.gamecenter.user.ApiResponse;
import com.gh.gamecenter.user.UserViewModel;
import com.steam.app.R;

/**
 * 个人资料: one row per profile field with its current value. Each row opens the screen that
 * edits it: the avatar picker, the avatar-frame picker, the one-field editor (name, gender,
 * introduce, QQ, mobile, id_card) or the region picker. Rows refresh whenever the user's info
 * changes.
 */
public class UserInfoFragment extends NormalFragment {

    /**
     * Value views, found in initView and written only by bindUserInfo.
     */
    private AvatarBorderView mUserIcon;
    private TextView mNickname;
    private TextView mGender;
    private TextView mIntroduce;
    private TextView mRegion;
    private TextView mQQ;
    private TextView mMobile;
    private TextView mIdCard;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_userinfo;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        mUserIcon = rootView.findViewById(R.id.userinfo_icon);
        mNickname = rootView.findViewById(R.id.userinfo_nickname);
        mGender = rootView.findViewById(R.id.userinfo_gender);
        mIntroduce = rootView.findViewById(R.id.userinfo_introduce);
        mRegion = rootView.findViewById(R.id.userinfo_region);
        mQQ = rootView.findViewById(R.id.userinfo_qq);
        mMobile = rootView.findViewById(R.id.userinfo_mobile);
        mIdCard = rootView.findViewById(R.id.userinfo_id_card);

        // The avatar, frame and region rows open their own pickers; the other rows go through
        // openEditor.
        rootView.findViewById(R.id.userinfo_icon_container).setOnClickListener(v -> {
            MtaHelper.trackEvent("个人资料", "修改头像");
            startActivity(SelectUserIconActivity.buildIntent(requireContext()));
        });
        rootView.findViewById(R.id.userinfo_border_container).setOnClickListener(v -> {
            MtaHelper.trackEvent("个人资料", "头像挂件");
            startActivity(AvatarBorderActivity.Companion.createIntent(requireContext()));
        });
        rootView.findViewById(R.id.userinfo_nickname_container).setOnClickListener(v -> openEditor("name"));
        rootView.findViewById(R.id.userinfo_gender_container).setOnClickListener(v -> openEditor("gender"));
        rootView.findViewById(R.id.userinfo_introduce_container).setOnClickListener(v -> openEditor("introduce"));
        rootView.findViewById(R.id.userinfo_region_container).setOnClickListener(v -> {
            MtaHelper.trackEvent("个人资料", "地区");
            startActivity(UserRegionActivity.getUserRegionIntent(requireContext()));
        });
        rootView.findViewById(R.id.userinfo_qq_container).setOnClickListener(v -> openEditor("qq"));
        rootView.findViewById(R.id.userinfo_mobile_container).setOnClickListener(v -> openEditor("mobile"));
        rootView.findViewById(R.id.userinfo_id_card_container).setOnClickListener(v -> openEditor("id_card"));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getString(R.string.title_user_info));

        // The view model belongs to this fragment, and its factory gets the application rather
        // than the activity.
        UserViewModel viewModel = ViewModelProviders.of(this, new UserViewModel.Factory(requireActivity().getApplication()))
                .get(UserViewModel.class);
        // Observing with the fragment as owner delivers changes only while it is started and stops
        // when it is destroyed.
        viewModel.getUserInfoLiveData().observe(this, this::onUserInfoChanged);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinding from the stored user on each resume shows edits made in the screens opened
        // from here, even when no LiveData value arrives.
        bindUserInfo(UserManager.getInstance().getUserInfo());
    }

    private void onUserInfoChanged(ApiResponse<UserInfoEntity> response) {
        // A null response, or one without data, leaves the rows showing their previous values.
        if (response != null && response.getData() != null) {
            bindUserInfo(response.getData());
        }
    }

    private void openEditor(String editType) {
        // The field key doubles as the event label, so each field's edits are counted apart.
        MtaHelper.trackEvent("个人资料", editType);
        startActivity(UserInfoEditActivity.getUserInfoEditIntent(requireContext(), editType));
    }

    /**
     * Empty fields show a prompt instead of a value; the id card shows whether the user is
     * verified, never the number.
     */
    private void bindUserInfo(UserInfoEntity userInfo) {
        if (userInfo == null) {
            return;
        }
        // A missing frame or badge is passed as an empty string rather than null.
        String border = userInfo.getIconBorder() != null ? userInfo.getIconBorder().getUrl() : "";
        String badge = userInfo.getBadge() != null ? userInfo.getBadge().getIcon() : "";
        mUserIcon.display(border, userInfo.getIcon(), badge);
        mNickname.setText(valueOrHint(userInfo.getName()));
        mGender.setText(valueOrHint(userInfo.getGender()));
        mIntroduce.setText(valueOrHint(userInfo.getIntroduce()));
        mRegion.setText(valueOrHint(userInfo.getRegion()));
        mQQ.setText(valueOrHint(userInfo.getQq()));
        mMobile.setText(valueOrHint(userInfo.getMobile()));
        // The card counts as verified only when it exists and its name is non-empty; a card whose
        // name is null or empty, or no card at all, reads as not verified.
        IdCardEntity idCard = userInfo.getIdCard();
        mIdCard.setText(idCard != null && !TextUtils.isEmpty(idCard.getName())
                ? getString(R.string.userinfo_verified) : getString(R.string.userinfo_not_verified));
    }

    /**
     * Null and empty values both show the not-set string; any other value, even one of spaces
     * only, shows as it is.
     */
    private String valueOrHint(String value) {
        return TextUtils.isEmpty(value) ? getString(R.string.userinfo_not_set) : value;
    }
}
