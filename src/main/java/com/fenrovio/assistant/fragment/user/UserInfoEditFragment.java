/*
 * A single-field profile editor screen whose mode comes from the "editType" argument ("gender",
 * "name", "introduce", "qq", "mobile" or "id_card"). onCreate reads the mode, snapshots the
 * current user from UserManager and subscribes to the view model's update result. onViewCreated
 * then shows only the section for that mode. The toolbar save button or a click handler validates
 * the input and passes it to updateUserInfo, which shows a wait dialog and forwards the content
 * with the mode to UserViewModel. The observed result comes back through handleUpdateResult, which
 * either closes the screen or, for identity verification, switches the form to a masked, read-only
 * state.
 */
package com.fenrovio.assistant.fragment.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.OnClick;

import com.gh.common.util.DialogUtils;
import com.gh.common.util.ExtensionsKt;
import com.gh.common.util.MtaHelper;
import com.gh.common.util.TextHelper;
import com.gh.common.view.UrlInterceptedLinkMovementMethod;
import com.gh.gamecenter.entity.IdCardEntity;
import com.gh.gamecenter.entity.UserInfoEntity;
import com.gh.gamecenter.manager.UserManager;
import com.gh.gamecenter.normal.NormalFragment;
import com.gh.gamecenter.retrofit.JSONObjectResponse;
import com.gh.gamecenter.retrofit.RetrofitManager;
import com.gh.gamecenter.user.ApiResponse;
import com.gh.gamecenter.user.UserViewModel;
import com.fenrovio.assistant.HaloApp;
import com.steam.app.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Locale;

import kotlin.Unit;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoEditFragment extends NormalFragment {
    @BindView(R.id.userinfo_edit_sex)
    View mUserinfoEditSex;

    @BindView(R.id.userinfo_nickname_et)
    EditText mUserinfoNicknameEt;

    @BindView(R.id.userinfo_nickname_tv)
    TextView mUserinfoNicknameTv;

    @BindView(R.id.userinfo_edit_nickname)
    View mUserinfoEditNickname;

    @BindView(R.id.userinfo_contact_et)
    EditText mUserinfoContactEt;

    @BindView(R.id.userinfo_qq_et)
    EditText mUserinfoQQEt;

    @BindView(R.id.userinfo_mobile_et)
    EditText mUserinfoMobileEt;

    @BindView(R.id.userinfo_contact_iv)
    ImageView mUserinfoContactIv;

    @BindView(R.id.userinfo_edit_contact)
    View mUserinfoEditContact;

    @BindView(R.id.userinfo_edit_qq)
    View mUserinfoEditQQ;

    @BindView(R.id.userinfo_edit_mobile)
    View mUserinfoEditMobile;

    @BindView(R.id.userinfo_sex_man_select)
    View mUserinfoSexmanSelect;

    @BindView(R.id.userinfo_sex_woman_select)
    View mUserinfoSexWomanSelect;

    @BindView(R.id.userinfo_edit_id_card)
    View mIdCard;

    @BindView(R.id.userinfo_id_card_name_et)
    EditText mIdCardNameEt;

    @BindView(R.id.userinfo_id_card_et)
    EditText mIdCardEt;

    @BindView(R.id.userinfo_edit_introduce)
    View mUserInfoIntroduce;

    @BindView(R.id.userinfo_introduce_tv)
    TextView mUserInfoIntroduceTv;

    @BindView(R.id.userinfo_introduce_et)
    EditText mUserInfoIntroduceEt;

    @BindView(R.id.userinfo_information_tv)
    TextView mUserInfoInformationTv;

    @BindView(R.id.userinfo_commit)
    TextView mUserinfoCommit;

    @BindView(R.id.userinfo_verified_success)
    View mUserinfoVerifiedSuccess;

    /**
     * Toolbar save action, found in onCreate. Each mode in setupEditView shows or hides it; it is
     * hidden again after a successful identity verification.
     */
    private MenuItem saveMenuItem;

    private UserViewModel viewModel;
    /**
     * Wait dialog created by updateUserInfo. handleUpdateResult acts on a result only when this is
     * non-null, so results that arrive before any submit from this screen are ignored.
     */
    private Dialog progressDialog;

    /**
     * Snapshot of the logged-in user taken in onCreate. When it is null, setupEditView is skipped
     * and every section keeps its layout default.
     */
    private UserInfoEntity userInfo;
    /**
     * Mode string from the fragment arguments. It picks the visible section, the validation path
     * in submitEdit, and the type sent with each update.
     */
    private String editType;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_userinfo_edit;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        editType = getArguments().getString("editType");

        setToolbarIcon(R.menu.menu_user_info_edit);
        saveMenuItem = findToolbarMenuItem(R.id.menu_button);
        TextView tvSave = saveMenuItem.getActionView().findViewById(R.id.tv_menu_button);
        tvSave.setText(R.string.menu_text_save);
        if ("id_card".equals(editType)) { // auth id card
            loadAuthText();
        }
        userInfo = UserManager.getInstance().getUserInfo();

        viewModel = ViewModelProviders.of(this, new UserViewModel.Factory(getActivity().getApplication())).get(UserViewModel.class);
        viewModel.getUpdateResponse().observe(this, this::handleUpdateResult);
    }

    /**
     * Observer for UserViewModel's update response. It always dismisses the wait dialog, then acts
     * only when the response carries data.
     */
    private void handleUpdateResult(ApiResponse apiResponse) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        if (progressDialog != null && apiResponse != null && apiResponse.getData() != null) {
            // On successful verification the screen stays open: the inputs are masked and locked,
            // and the activity result is set so the caller can read "auth_success".
            if (TextUtils.equals("id_card", editType)) {
                mUserinfoVerifiedSuccess.setVisibility(View.VISIBLE);
                mUserInfoInformationTv.setVisibility(View.GONE);
                mUserinfoCommit.setVisibility(View.GONE);

                mIdCardNameEt.setEnabled(false);
                mIdCardEt.setEnabled(false);

                // Masks the entered name to its first character plus one asterisk per remaining
                // character, e.g. a three-character name becomes that first character followed by
                // "**".
                StringBuilder nameBuilder = new StringBuilder(mIdCardNameEt.getText().toString().substring(0, 1));
                for (int i = 0; i < mIdCardNameEt.getText().toString().length() - 1; i++) {
                    nameBuilder.append("*");
                }
                mIdCardNameEt.setText(nameBuilder.toString());
                // Keeps the first digit and the last character of an 18-character ID and stars the
                // 16 between them, e.g. "1" + 16 digits + "X" becomes "1****************X". Text
                // of any other shape is left unchanged.
                mIdCardEt.setText(mIdCardEt.getText().toString().replaceAll("(\\d)\\d{16}([0-9Xx])", "$1****************$2"));

                if (saveMenuItem != null) {
                    saveMenuItem.setVisible(false);
                }

                getActivity().setResult(Activity.RESULT_OK, new Intent().putExtra("auth_success", true));
            } else {
                getActivity().finish();
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // userInfo was set in onCreate, which runs before onViewCreated, so the bound views and
        // the user snapshot are both ready here.
        if (userInfo != null) {
            setupEditView();
        }
    }

    @Override
    public void onMenuItemSelected(MenuItem item) {
        super.onMenuItemSelected(item);
        if (item.getItemId() == R.id.menu_button) {
            submitEdit();
        }
    }

    /**
     * Shows the one section that matches editType and sets the toolbar title. For the text modes
     * it also attaches the counter/clear watcher and a length filter, pre-fills the current value
     * and puts the cursor after the trimmed text.
     */
    private void setupEditView() {
        String title = "";
        switch (editType) {
            case "gender": {
                // The save button is hidden in this mode because tapping a gender option calls
                // updateUserInfo directly from onViewClicked.
                mUserinfoEditSex.setVisibility(View.VISIBLE);
                title = getString(R.string.title_gender_select);
                String gender = userInfo.getGender();
                if (saveMenuItem != null) {
                    saveMenuItem.setVisible(false);
                }
                // Any stored value other than the male label marks the female option. An empty
                // value leaves both check marks at their layout defaults.
                if (!TextUtils.isEmpty(gender)) {
                    if (getString(R.string.gender_male).equals(gender)) {
                        mUserinfoSexmanSelect.setVisibility(View.VISIBLE);
                        mUserinfoSexWomanSelect.setVisibility(View.GONE);
                    } else {
                        mUserinfoSexmanSelect.setVisibility(View.GONE);
                        mUserinfoSexWomanSelect.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
            case "name": {
                mUserinfoEditNickname.setVisibility(View.VISIBLE);
                if (saveMenuItem != null) {
                    saveMenuItem.setVisible(true);
                }
                mUserinfoNicknameEt.addTextChangedListener(new UserInfoEditTextWatcher(mUserinfoNicknameEt));
                // The length filter caps input at 12 characters and shows the given message when
                // the cap is reached. The watcher added above mirrors the same 12 in its "(n/12)"
                // counter.
                mUserinfoNicknameEt.setFilters(new InputFilter[]{TextHelper.getLengthFilter(12, "最多12个字")});
                title = getString(R.string.title_nickname_change);
                String name = userInfo.getName();
                if (!TextUtils.isEmpty(name)) {
                    mUserinfoNicknameEt.setText(name);
                    mUserinfoNicknameEt.setSelection(mUserinfoNicknameEt.getText().toString().trim().length());
                }
                break;
            }
            case "introduce": {
                mUserInfoIntroduce.setVisibility(View.VISIBLE);
                if (saveMenuItem != null) {
                    saveMenuItem.setVisible(true);
                }
                title = getString(R.string.userinfo_introduce);
                String intro = userInfo.getIntroduce();
                mUserInfoIntroduceEt.addTextChangedListener(new UserInfoEditTextWatcher(mUserInfoIntroduceEt));
                mUserInfoIntroduceEt.setFilters(new InputFilter[]{TextHelper.getLengthFilter(30, "最多30个字")});
                if (!TextUtils.isEmpty(intro)) {
                    mUserInfoIntroduceEt.setText(intro);
                    mUserInfoIntroduceEt.setSelection(mUserInfoIntroduceEt.getText().toString().trim().length());
                }
                break;
            }
            case "qq": {
                mUserinfoEditQQ.setVisibility(View.VISIBLE);
                if (saveMenuItem != null) {
                    saveMenuItem.setVisible(true);
                }
                mUserinfoQQEt.addTextChangedListener(new UserInfoEditTextWatcher(mUserinfoQQEt));
                title = getString(R.string.title_contact);
                String qq = userInfo.getQq();
                if (!TextUtils.isEmpty(qq)) {
                    mUserinfoQQEt.setText(qq);
                    mUserinfoQQEt.setSelection(mUserinfoQQEt.getText().toString().trim().length());
                }

                mUserinfoQQEt.setFilters(new InputFilter[]{TextHelper.getLengthFilter(12, "QQ号最多12位")});
                break;
            }
            case "mobile": {
                mUserinfoEditMobile.setVisibility(View.VISIBLE);
                if (saveMenuItem != null) {
                    saveMenuItem.setVisible(true);
                }
                mUserinfoMobileEt.addTextChangedListener(new UserInfoEditTextWatcher(mUserinfoMobileEt));
                title = getString(R.string.title_contact);
                String mobile = userInfo.getMobile();
                if (!TextUtils.isEmpty(mobile)) {
                    mUserinfoMobileEt.setText(mobile);
                    mUserinfoMobileEt.setSelection(mUserinfoMobileEt.getText().toString().trim().length());
                }

                mUserinfoMobileEt.setFilters(new InputFilter[]{TextHelper.getLengthFilter(11,
                        "手机号最多11位")});
                break;
            }
            case "id_card": {
                if (saveMenuItem != null) {
                    // The toolbar text is hidden in this mode; submission goes through the in-page
                    // commit button (userinfo_commit) instead.
                    TextView tvSave = saveMenuItem.getActionView().findViewById(R.id.tv_menu_button);
                    tvSave.setVisibility(View.GONE);
                }
                mIdCard.setVisibility(View.VISIBLE);
                title = "实名认证";
                IdCardEntity idCard = userInfo.getIdCard();
                // With no stored verification name the form is editable, and the length filters
                // match the 18-character ID rule in submitEdit. Otherwise the stored name and ID
                // are shown masked and read-only, the same way handleUpdateResult shows them after
                // a successful submit.
                if (idCard == null || TextUtils.isEmpty(idCard.getName())) {
                    if (saveMenuItem != null) {
                        saveMenuItem.setVisible(true);
                    }
                    mIdCardNameEt.setFilters(new InputFilter[]{TextHelper.getLengthFilter(20, "最多20个字")});
                    mIdCardEt.setFilters(new InputFilter[]{TextHelper.getLengthFilter(18, "最多18个字")});
                } else {
                    StringBuilder builder = new StringBuilder(idCard.getName().substring(0, 1));
                    for (int i = 0; i < idCard.getName().length() - 1; i++) {
                        builder.append("*");
                    }
                    mIdCardNameEt.setText(builder.toString());
                    mIdCardEt.setText(idCard.getId().replaceAll("(\\d)\\d{16}([0-9Xx])", "$1****************$2"));

                    mIdCardNameEt.setEnabled(false);
                    mIdCardEt.setEnabled(false);
                    mUserinfoCommit.setVisibility(View.GONE);
                    mUserinfoVerifiedSuccess.setVisibility(View.VISIBLE);
                    mUserInfoInformationTv.setVisibility(View.GONE);

                    if (saveMenuItem != null) {
                        saveMenuItem.setVisible(false);
                    }
                }
                break;
            }
        }
        setToolbarTitle(title);
    }

    /**
     * Reads and checks the field for the current mode, then calls updateUserInfo. The identity
     * mode adds a confirmation dialog before anything is sent.
     */
    private void submitEdit() {
        if ("name".equals(editType)) {
            String name = mUserinfoNicknameEt.getText().toString().trim();
            if (!TextUtils.isEmpty(name)) {
                // Removes every space left after trimming, e.g. " a b " becomes "ab". An unchanged
                // name closes the screen without a request.
                name = name.replace(" ", "");
                if (name.equals(userInfo.getName())) {
                    getActivity().finish();
                } else {
                    updateUserInfo(name);
                }
            } else {
                showToast(R.string.nickname_empty_hint);
            }
        } else if ("qq".equals(editType)) {
            String qq = mUserinfoQQEt.getText().toString();
            updateUserInfo(qq);

        } else if ("mobile".equals(editType)) {
            String mobile = mUserinfoMobileEt.getText().toString();

            // Accepts an empty value, which clears the number, or one of at least 11 characters
            // starting with "1". With the 11-character filter this means exactly 11, e.g. "1"
            // followed by ten digits passes, while 10 digits or a leading "2" shows the toast.
            if (mobile.length() == 0 || (mobile.length() >= 11 && mobile.startsWith("1"))) {
                updateUserInfo(mobile);
            } else {
                showToastMessage("手机号格式错误，请检查并重新输入");
            }

        } else if ("introduce".equals(editType)) {
            // Trims the text and collapses each run of whitespace (spaces, tabs, newlines) into
            // one space, e.g. "  a \n  b " becomes "a b".
            String introduceTrim = mUserInfoIntroduceEt.getText().toString().trim().replaceAll("\\s+", " ");
            updateUserInfo(introduceTrim);
        } else if ("id_card".equals(editType)) {
            String name = mIdCardNameEt.getText().toString();
            String idCard = mIdCardEt.getText().toString();
            // The checks run in order and stop at the first failure: empty name, empty ID, a name
            // under 2 characters, a name outside the CJK range U+4E00–U+9FA5, an ID under 18
            // characters, and then the full ID pattern.
            if (TextUtils.isEmpty(name)) {
                showToastMessage("请输入姓名");
                return;
            }

            if (TextUtils.isEmpty(idCard)) {
                showToastMessage("请输入身份证号码");
                return;
            }

            if (name.length() < 2) {
                showToastMessage("姓名至少2个汉字");
                return;
            }

            if (!name.matches("[\\u4e00-\\u9fa5]+")) {
                showToastMessage("姓名无效，请重新输入");
                return;
            }

            if (idCard.length() < 18) {
                showToastMessage("必须使用18位的身份证号码");
                return;
            }

            // The pattern requires 18 characters: a first digit 1–9, five more digits, a
            // four-digit year not starting with 0, a month of 0x or 10–12, a day of 00–31, three
            // digits, and a final digit or X/x.
            if (!idCard.matches("^[1-9]\\d{5}([1-9]\\d{3})(0\\d|1[0-2])([0-2]\\d|3[0-1])\\d{3}[\\dXx]$")) {
                showToastMessage("身份证无效，请重新输入");
                return;
            }

            VerifiedConfirmDialog verifiedConfirmDialog =
                    new VerifiedConfirmDialog(requireContext(), "我的光环_新", "实名认证");
            verifiedConfirmDialog.show();

            // Nothing is sent until the user confirms in the dialog. The listener then passes the
            // validated ID and name to submitIdCard.
            verifiedConfirmDialog.setListener(() -> submitIdCard(idCard, name));

        }
    }

    /**
     * Wraps the ID and name in a JSON object {"id", "name"} and sends its string form as the
     * update content. It returns Unit (here null) to satisfy the listener's Kotlin function type,
     * and a JSON failure is only printed.
     */
    private Unit submitIdCard(String idCard, String name) {
        try {
            JSONObject object = new JSONObject();
            object.put("id", idCard);
            object.put("name", name);
            updateUserInfo(object.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Click handler for four bound views. The commit button logs an analytics event and then runs
     * the same path as the toolbar save. The gender options submit their label string immediately.
     */
    @OnClick({R.id.userinfo_sex_man, R.id.userinfo_sex_woman, R.id.userinfo_contact_iv, R.id.userinfo_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.userinfo_commit:
                MtaHelper.trackEvent("我的光环_新", new String[]{"实名认证", "提交"});
                submitEdit();
                break;
            case R.id.userinfo_contact_iv:
                // The clear icon empties mUserinfoContactEt. Its visibility is driven by the
                // watcher on the QQ and mobile fields.
                mUserinfoContactEt.setText("");
                break;
            case R.id.userinfo_sex_man:
                updateUserInfo(getString(R.string.gender_male));
                break;
            case R.id.userinfo_sex_woman:
                updateUserInfo(getString(R.string.gender_female));
                break;
        }
    }

    /**
     * Every submit path ends here. It stores the wait dialog that gates handleUpdateResult and
     * sends the content tagged with editType. The response comes back asynchronously through the
     * LiveData observed in onCreate.
     */
    private void updateUserInfo(String content) {
        progressDialog = DialogUtils.showWaitDialog(getActivity(), "正在修改信息...");
        viewModel.updateUserInfo(content, editType);
    }

    /**
     * Watcher shared by the text modes. It tells the fields apart by instance identity and updates
     * a live counter or the clear icon.
     */
    private class UserInfoEditTextWatcher implements TextWatcher {
        private EditText editText;

        public UserInfoEditTextWatcher(EditText editView) {
            this.editText = editView;
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // The counter shows raw character count, spaces included, e.g. typing "ab c" in the
            // nickname field shows "(4/12)".
            int calculateLength = charSequence.length();
            if (editText == mUserinfoNicknameEt) {
                mUserinfoNicknameTv.setText(String.format(Locale.CHINA, "(%d/12)", calculateLength));
            } else if (editText == mUserInfoIntroduceEt) {
                mUserInfoIntroduceTv.setText(String.format(Locale.CHINA, "(%d/30)", calculateLength));

            } else {
                // For any other watched field (QQ or mobile), the clear icon is visible only while
                // the field holds text.
                if (calculateLength > 0) {
                    mUserinfoContactIv.setVisibility(View.VISIBLE);
                } else {
                    mUserinfoContactIv.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }


    }

    /**
     * Fetches the HTML notice for identity verification on an IO thread and renders it on the main
     * thread. The movement method makes its links clickable through the app's URL interception. A
     * response without "text" is only printed.
     */
    private void loadAuthText() {
        RetrofitManager.getInstance(HaloApp.getInstance().getApp())
                .getApi().getAuthText()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new JSONObjectResponse() {
                    @Override
                    public void onResponse(JSONObject response) {
                        super.onResponse(response);
                        try {
                            String s = response.getString("text");
                            mUserInfoInformationTv.setText(ExtensionsKt.fromHtml(s));
                            mUserInfoInformationTv.setMovementMethod(new UrlInterceptedLinkMovementMethod());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
