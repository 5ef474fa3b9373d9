/*
 * Runs a reservation with one fragment and a ReserveViewModel. onViewCreated resets the form to
 * its entry state, fills in the account-number shortcut and observes two view-model streams. The
 * first is the last reserved number, which becomes a shortcut and pre-fills an empty field. The
 * second is the reservation result, which switches to the completed view and runs SuccessCallback.
 * onClick handles every tap, checks the number and calls reserve, which passes the game id, name
 * and number to the view model. showCompleted picks the completion text and button from settings
 * and keeps the chosen config for the button's click.
 */
package com.gh.common.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.gh.base.fragment.BaseDialogFragment;
import com.gh.common.constant.Config;
import com.gh.common.util.DirectUtils;
import com.gh.gamecenter.entity.GameEntity;
import com.gh.gamecenter.entity.SettingsEntity;
import com.gh.gamecenter.entity.UserInfoEntity;
import com.gh.gamecenter.manager.UserManager;
import com.steam.app.R;

import androidx.core.text.HtmlCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Reservation dialog of a game that is not out yet. The user may leave a mobile number to be told
 * when the game opens; the number last used for a reservation and the account's own number are
 * offered as shortcuts. After the server accepts the reservation the dialog switches to the
 * completion view configured in settings and the callback runs.
 */
public class ReserveDialogFragment extends BaseDialogFragment {

    /**
     * Runs once the server has accepted the reservation.
     */
    public interface SuccessCallback {
        void onSuccess();
    }

    /**
     * A number must be exactly 11 digits after trimming; spaces inside it or a leading + make it
     * invalid.
     */
    private static final int MOBILE_LENGTH = 11;

    /**
     * Views bound by ButterKnife in onCreateView; they are unbound again through mUnbinder in
     * onDestroyView.
     */
    TextView reserveHintTv;
    TextView reserveContentTv;
    TextView reserveCompletedContentTv;
    EditText mobileEt;
    View reserveContainer;
    View reserveCompletedContainer;
    TextView customizableBtn;
    View contentContainer;
    View mobileIndexContainer;
    TextView mobileIndexReserve;
    TextView mobileIndexUser;
    View mobileEtDelete;
    View layoutContainer;

    private GameEntity mGameEntity;
    /**
     * Set only by newInstance and may be null, which is checked before every call.
     */
    private SuccessCallback mSuccessCallback;
    private ReserveViewModel mViewModel;
    private Unbinder mUnbinder;
    /**
     * Chosen in showCompleted and read by onClick for the customizable button's link, so it stays
     * null until a reservation succeeds.
     */
    private SettingsEntity.Appointment.DialogConfig mCompletedConfig;

    public static ReserveDialogFragment newInstance(GameEntity gameEntity, SuccessCallback callback) {
        ReserveDialogFragment fragment = new ReserveDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable(GameEntity.class.getSimpleName(), gameEntity);
        fragment.setArguments(args);
        // A callback cannot be put into the Bundle, so it is set on the instance directly.
        fragment.mSuccessCallback = callback;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The game travels as a Parcelable keyed by GameEntity's simple class name; newInstance
        // and this line must use the same key.
        mGameEntity = requireArguments().getParcelable(GameEntity.class.getSimpleName());
        // The view model is scoped to this fragment, so its LiveData survives re-creation of the
        // view but not of the fragment.
        mViewModel = new ViewModelProvider(this).get(ReserveViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_reserve_dialog, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing game or name still shows the hint, with an empty name in it.
        String gameName = mGameEntity != null && mGameEntity.getName() != null ? mGameEntity.getName() : "";
        reserveHintTv.setText(getString(R.string.reserve_dialog_hint, gameName));
        reserveContentTv.setText(R.string.reserve_dialog_content);
        reserveContainer.setVisibility(View.VISIBLE);
        reserveCompletedContainer.setVisibility(View.GONE);
        // Shortcuts and the delete button start hidden; each appears only once there is a number
        // to offer or text to delete.
        mobileIndexContainer.setVisibility(View.GONE);
        mobileEtDelete.setVisibility(View.GONE);

        UserInfoEntity userInfo = UserManager.getInstance().getUserInfo();
        String userMobile = userInfo != null ? userInfo.getMobile() : null;
        // The account's own number is offered only when the user has one; the reserved-number
        // shortcut waits for the view model.
        if (!TextUtils.isEmpty(userMobile)) {
            mobileIndexContainer.setVisibility(View.VISIBLE);
            mobileIndexUser.setVisibility(View.VISIBLE);
            mobileIndexUser.setText(userMobile);
        } else {
            mobileIndexUser.setVisibility(View.GONE);
        }
        mobileIndexReserve.setVisibility(View.GONE);

        mobileEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete button follows the field: any text shows it, and an empty field hides
                // it.
                mobileEtDelete.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });

        // The number used for the last reservation, when the server knows one.
        mViewModel.getMobileLiveData().observe(getViewLifecycleOwner(), mobile -> {
            // An empty value is ignored. A number the user has already typed is not overwritten;
            // only an empty field is pre-filled, with the cursor moved to its end.
            if (!TextUtils.isEmpty(mobile)) {
                mobileIndexContainer.setVisibility(View.VISIBLE);
                mobileIndexReserve.setVisibility(View.VISIBLE);
                mobileIndexReserve.setText(mobile);
                if (TextUtils.isEmpty(mobileEt.getText())) {
                    mobileEt.setText(mobile);
                    mobileEt.setSelection(mobileEt.getText().length());
                }
            }
        });

        mViewModel.getReservationLiveData().observe(getViewLifecycleOwner(), reservation -> {
            // Only a result marked reserved counts; hasMobile chooses which completion text and
            // button are used.
            if (reservation != null && reservation.getReserved()) {
                showCompleted(reservation.getHasMobile());
                if (mSuccessCallback != null) {
                    mSuccessCallback.onSuccess();
                }
            }
        });
    }

    private void showCompleted(boolean hasMobile) {
        reserveContainer.setVisibility(View.GONE);
        reserveCompletedContainer.setVisibility(View.VISIBLE);

        SettingsEntity settings = Config.getSettings();
        SettingsEntity.Appointment appointment = settings != null ? settings.getAppointment() : null;
        // Missing settings or a missing appointment leave the config null, which falls back to the
        // built-in strings. Otherwise hasMobile true picks withMobile and false picks
        // withoutMobile.
        mCompletedConfig = appointment == null ? null
                : (hasMobile ? appointment.getWithMobile() : appointment.getWithoutMobile());

        // HTML from settings is rendered in legacy mode. An empty htmlContent falls back to the
        // string that matches hasMobile.
        if (mCompletedConfig != null && !TextUtils.isEmpty(mCompletedConfig.getHtmlContent())) {
            reserveCompletedContentTv.setText(HtmlCompat.fromHtml(mCompletedConfig.getHtmlContent(), HtmlCompat.FROM_HTML_MODE_LEGACY));
        } else {
            reserveCompletedContentTv.setText(hasMobile ? R.string.reserve_dialog_completed_with_mobile
                    : R.string.reserve_dialog_completed_without_mobile);
        }

        // The button leads wherever the settings say; without a configured link it just closes.
        if (mCompletedConfig != null && !TextUtils.isEmpty(mCompletedConfig.getText())) {
            customizableBtn.setText(mCompletedConfig.getText());
        } else {
            customizableBtn.setText(R.string.reserve_dialog_got_it);
        }
    }

    /**
     * Target of every click bound in ReserveDialogFragment_ViewBinding.
     */
    public void onClick(View view) {
        int id = view.getId();
        // The close button and a tap on layout_container, which surrounds the card, both dismiss
        // with state loss allowed, so they still work after the state has been saved.
        if (id == R.id.close_btn || id == R.id.layout_container) {
            dismissAllowingStateLoss();
        } else if (id == R.id.content_container || id == R.id.mobile_et) {
            // Taps inside the card must not reach layout_container and close the dialog.
        } else if (id == R.id.mobile_et_delete) {
            mobileEt.setText("");
        } else if (id == R.id.mobile_index_reserve) {
            // A shortcut copies its own displayed text into the field and puts the cursor at the
            // end.
            fillMobile(mobileIndexReserve.getText().toString());
        } else if (id == R.id.mobile_index_user) {
            fillMobile(mobileIndexUser.getText().toString());
        } else if (id == R.id.reserve_with_mobile_btn) {
            String mobile = mobileEt.getText().toString().trim();
            // For example, " 12345678901 " passes after trimming. "1234567890" (10 digits) or
            // "123-4567-8901" shows the invalid-number toast and sends nothing.
            if (mobile.length() != MOBILE_LENGTH || !TextUtils.isDigitsOnly(mobile)) {
                toast(R.string.reserve_dialog_mobile_invalid);
                return;
            }
            reserve(mobile);
        } else if (id == R.id.reserve_without_mobile_btn) {
            // Reserving without a number sends an empty string, not null.
            reserve("");
        } else if (id == R.id.customizable_btn) {
            // The link is followed only when the settings config has one; either way the dialog
            // closes afterwards.
            if (mCompletedConfig != null && !TextUtils.isEmpty(mCompletedConfig.getLink())) {
                DirectUtils.directToLinkPage(requireContext(), mCompletedConfig.toLinkEntity(), "(预约弹窗)", "");
            }
            dismissAllowingStateLoss();
        }
    }

    private void fillMobile(String mobile) {
        mobileEt.setText(mobile);
        mobileEt.setSelection(mobileEt.getText().length());
    }

    private void reserve(String mobile) {
        // Without a game no request is sent, and the tap has no visible effect.
        if (mGameEntity == null) return;
        mViewModel.reserve(mGameEntity.getId(), mGameEntity.getName() == null ? "" : mGameEntity.getName(), mobile);
    }

    @Override
    public boolean onBack() {
        // Back always closes the dialog and reports the event as consumed.
        dismissAllowingStateLoss();
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Null-checked and cleared, so a second onDestroyView never unbinds twice.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
    }
}
