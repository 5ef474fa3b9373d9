/*
 * ButterKnife binder for UserInfoEditFragment. The constructor looks up each annotated view by id
 * in the source view, stores it in the matching fragment field, and routes clicks on four views to
 * onViewClicked through debouncing listeners. unbind nulls every field and detaches those
 * listeners; it may run only once, because a second call finds target null and throws.
 */
package com.fenrovio.assistant.fragment.user;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.steam.app.R;

public class UserInfoEditFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound. It is set to null by unbind, which marks the bindings as cleared.
   */
  private UserInfoEditFragment target;

  /**
   * The four clickable views are kept here only so unbind can remove their click listeners.
   */
  private View viewSexMan;

  private View viewContactIv;

  private View viewCommit;

  private View viewSexWoman;

  public UserInfoEditFragment_ViewBinding(final UserInfoEditFragment target, View source) {
    this.target = target;

    // findRequiredView and findRequiredViewAsType fail with the quoted description if the id is
    // missing from the layout or the view has the wrong type, so every listed view must exist in
    // the inflated layout.
    target.mUserinfoEditSex = Utils.findRequiredView(source, R.id.userinfo_edit_sex, "field 'mUserinfoEditSex'");
    target.mUserinfoNicknameEt = Utils.findRequiredViewAsType(source, R.id.userinfo_nickname_et, "field 'mUserinfoNicknameEt'", EditText.class);
    target.mUserinfoNicknameTv = Utils.findRequiredViewAsType(source, R.id.userinfo_nickname_tv, "field 'mUserinfoNicknameTv'", TextView.class);
    target.mUserinfoEditNickname = Utils.findRequiredView(source, R.id.userinfo_edit_nickname, "field 'mUserinfoEditNickname'");
    target.mUserinfoContactEt = Utils.findRequiredViewAsType(source, R.id.userinfo_contact_et, "field 'mUserinfoContactEt'", EditText.class);
    target.mUserinfoQQEt = Utils.findRequiredViewAsType(source, R.id.userinfo_qq_et, "field 'mUserinfoQQEt'", EditText.class);
    target.mUserinfoMobileEt = Utils.findRequiredViewAsType(source, R.id.userinfo_mobile_et, "field 'mUserinfoMobileEt'", EditText.class);
    View view;
    // One lookup serves both the field and the click method, so the same view instance is stored
    // in the field and given the listener.
    view = Utils.findRequiredView(source, R.id.userinfo_contact_iv, "field 'mUserinfoContactIv' and method 'onViewClicked'");
    target.mUserinfoContactIv = Utils.castView(view, R.id.userinfo_contact_iv, "field 'mUserinfoContactIv'", ImageView.class);
    viewContactIv = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so a double
    // tap on commit does not run submitEdit twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mUserinfoEditContact = Utils.findRequiredView(source, R.id.userinfo_edit_contact, "field 'mUserinfoEditContact'");
    target.mUserinfoEditQQ = Utils.findRequiredView(source, R.id.userinfo_edit_qq, "field 'mUserinfoEditQQ'");
    target.mUserinfoEditMobile = Utils.findRequiredView(source, R.id.userinfo_edit_mobile, "field 'mUserinfoEditMobile'");
    target.mUserinfoSexmanSelect = Utils.findRequiredView(source, R.id.userinfo_sex_man_select, "field 'mUserinfoSexmanSelect'");
    target.mUserinfoSexWomanSelect = Utils.findRequiredView(source, R.id.userinfo_sex_woman_select, "field 'mUserinfoSexWomanSelect'");
    target.mIdCard = Utils.findRequiredView(source, R.id.userinfo_edit_id_card, "field 'mIdCard'");
    target.mIdCardNameEt = Utils.findRequiredViewAsType(source, R.id.userinfo_id_card_name_et, "field 'mIdCardNameEt'", EditText.class);
    target.mIdCardEt = Utils.findRequiredViewAsType(source, R.id.userinfo_id_card_et, "field 'mIdCardEt'", EditText.class);
    target.mUserInfoIntroduce = Utils.findRequiredView(source, R.id.userinfo_edit_introduce, "field 'mUserInfoIntroduce'");
    target.mUserInfoIntroduceEt = Utils.findRequiredViewAsType(source, R.id.userinfo_introduce_et, "field 'mUserInfoIntroduceEt'", EditText.class);
    target.mUserInfoIntroduceTv = Utils.findRequiredViewAsType(source, R.id.userinfo_introduce_tv, "field 'mUserInfoIntroduceTv'", TextView.class);
    target.mUserInfoInformationTv = Utils.findRequiredViewAsType(source, R.id.userinfo_information_tv, "field 'mUserInfoInformationTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.userinfo_commit, "field 'mUserinfoCommit' and method 'onViewClicked'");
    target.mUserinfoCommit = Utils.castView(view, R.id.userinfo_commit, "field 'mUserinfoCommit'", TextView.class);
    viewCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.mUserinfoVerifiedSuccess = Utils.findRequiredView(source, R.id.userinfo_verified_success, "field 'mUserinfoVerifiedSuccess'");
    // The gender options have no field in the fragment; they are looked up only to attach
    // onViewClicked.
    view = Utils.findRequiredView(source, R.id.userinfo_sex_man, "method 'onViewClicked'");
    viewSexMan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.userinfo_sex_woman, "method 'onViewClicked'");
    viewSexWoman = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  /**
   * Clears the target first so any later call throws instead of touching a released fragment. It
   * then nulls every bound field and removes the click listeners, so the views no longer reference
   * the fragment.
   */
  @Override
  public void unbind() {
    UserInfoEditFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserinfoEditSex = null;
    target.mUserinfoNicknameEt = null;
    target.mUserinfoNicknameTv = null;
    target.mUserinfoEditNickname = null;
    target.mUserinfoContactEt = null;
    target.mUserinfoQQEt = null;
    target.mUserinfoMobileEt = null;
    target.mUserinfoContactIv = null;
    target.mUserinfoEditContact = null;
    target.mUserinfoEditQQ = null;
    target.mUserinfoEditMobile = null;
    target.mUserinfoSexmanSelect = null;
    target.mUserinfoSexWomanSelect = null;
    target.mIdCard = null;
    target.mIdCardNameEt = null;
    target.mIdCardEt = null;
    target.mUserInfoIntroduce = null;
    target.mUserInfoIntroduceEt = null;
    target.mUserInfoIntroduceTv = null;
    target.mUserInfoInformationTv = null;
    target.mUserinfoCommit = null;
    target.mUserinfoVerifiedSuccess = null;

    // These four fields are set in the constructor and not null here on the first call; the check
    // above ensures the method never reaches this point twice.
    viewContactIv.setOnClickListener(null);
    viewContactIv = null;
    viewCommit.setOnClickListener(null);
    viewCommit = null;
    viewSexMan.setOnClickListener(null);
    viewSexMan = null;
    viewSexWoman.setOnClickListener(null);
    viewSexWoman = null;
  }
}
