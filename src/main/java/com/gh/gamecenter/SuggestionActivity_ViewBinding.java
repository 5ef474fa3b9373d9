/*
 * Binds SuggestionActivity's views from a source view into the activity's fields and sends clicks
 * on seven of them to target.onViewClicked through debouncing listeners. Each lookup is a required
 * ButterKnife lookup that carries a field description for its error message. The clickable views
 * are also kept in this object's own fields. unbind reverses the binding: it clears target first,
 * nulls every bound activity field, then detaches and drops each stored listener view.
 */
package com.gh.gamecenter;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.steam.app.R;

public class SuggestionActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; null afterwards marks the binding as cleared.
     */
    private SuggestionActivity target;

    /**
     * This and the six View fields after it exist only so unbind can remove the click listeners
     * once the activity's fields are nulled.
     */
    private View suggestPostBtnView;

    private View suggestGameContainerView;

    private View typeAccelerateView;

    private View typeStandaloneView;

    private View typeMaterialView;

    private View typeOtherView;

    private View lookDetailDesTvView;

    /**
     * source is the root searched by id. A missing id or a wrong view type fails during
     * construction, with the quoted field name in the message, so the layout must contain every
     * listed id.
     */
    public SuggestionActivity_ViewBinding(final SuggestionActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: found once, cast into the activity field, stored here,
        // then given its listener.
        View view;

        target.mSuggestContentEt = Utils.findRequiredViewAsType(source, R.id.suggest_content_et, "field 'mSuggestContentEt'", EditText.class);
        target.mSuggestPicRv = Utils.findRequiredViewAsType(source, R.id.suggest_pic_rv, "field 'mSuggestPicRv'", RecyclerView.class);
        target.mSuggestEmailEt = Utils.findRequiredViewAsType(source, R.id.suggest_email_et, "field 'mSuggestEmailEt'", EditText.class);
        view = Utils.findRequiredView(source, R.id.suggest_post_btn, "field 'mSuggestPostBtn' and method 'onViewClicked'");
        target.mSuggestPostBtn = Utils.castView(view, R.id.suggest_post_btn, "field 'mSuggestPostBtn'", TextView.class);
        suggestPostBtnView = view;
        // The debouncing listener filters out rapid repeat clicks before doClick. All seven
        // clickable views share target.onViewClicked, which has to tell them apart by the clicked
        // view.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.suggestPostLl = Utils.findRequiredView(source, R.id.suggest_post_ll, "field 'suggestPostLl'");
        target.mSuggestSelectGame = Utils.findRequiredViewAsType(source, R.id.suggest_game_select, "field 'mSuggestSelectGame'", TextView.class);
        target.mSuggestGameName = Utils.findRequiredViewAsType(source, R.id.suggest_game_name, "field 'mSuggestGameName'", TextView.class);
        // mSuggestGameLl is a plain View, so the found view is assigned directly instead of
        // through castView.
        view = Utils.findRequiredView(source, R.id.suggest_game_container, "field 'mSuggestGameLl' and method 'onViewClicked'");
        target.mSuggestGameLl = view;
        suggestGameContainerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.suggest_scrollview, "field 'mScrollView'", ScrollView.class);
        // The four type options are CheckedTextViews that each get the same click handler; any
        // check state has to be set by the activity.
        view = Utils.findRequiredView(source, R.id.type_accelerate, "field 'mTypeAccelerate' and method 'onViewClicked'");
        target.mTypeAccelerate = Utils.castView(view, R.id.type_accelerate, "field 'mTypeAccelerate'", CheckedTextView.class);
        typeAccelerateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.type_standalone, "field 'mTypeStandalone' and method 'onViewClicked'");
        target.mTypeStandalone = Utils.castView(view, R.id.type_standalone, "field 'mTypeStandalone'", CheckedTextView.class);
        typeStandaloneView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.type_material, "field 'mTypeMaterial' and method 'onViewClicked'");
        target.mTypeMaterial = Utils.castView(view, R.id.type_material, "field 'mTypeMaterial'", CheckedTextView.class);
        typeMaterialView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.type_other, "field 'mTypeOther' and method 'onViewClicked'");
        target.mTypeOther = Utils.castView(view, R.id.type_other, "field 'mTypeOther'", CheckedTextView.class);
        typeOtherView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The lookups from here to lookDetailDesTv bind form sections without listeners: type
        // name, platform, link, identity, credentials, infringing app, explanation and contact.
        target.mSuggestTypeContainer = Utils.findRequiredViewAsType(source, R.id.suggest_type_container, "field 'mSuggestTypeContainer'", LinearLayout.class);
        target.mTypeOtherName = Utils.findRequiredViewAsType(source, R.id.type_other_name, "field 'mTypeOtherName'", EditText.class);
        target.mGameNameTitle = Utils.findRequiredViewAsType(source, R.id.suggest_game_name_title, "field 'mGameNameTitle'", TextView.class);
        target.mTypeName = Utils.findRequiredViewAsType(source, R.id.suggest_type_name, "field 'mTypeName'", TextView.class);
        target.mEmailName = Utils.findRequiredViewAsType(source, R.id.suggest_email_name, "field 'mEmailName'", TextView.class);
        target.mAdTv = Utils.findRequiredViewAsType(source, R.id.tv_ad, "field 'mAdTv'", TextView.class);
        target.mPlatformContainer = Utils.findRequiredView(source, R.id.suggest_platform_container, "field 'mPlatformContainer'");
        target.mPlatformEt = Utils.findRequiredViewAsType(source, R.id.suggest_platform_et, "field 'mPlatformEt'", TextView.class);
        target.mPlatformTitle = Utils.findRequiredViewAsType(source, R.id.suggest_platform_title, "field 'mPlatformTitle'", TextView.class);
        target.mLinkEt = Utils.findRequiredViewAsType(source, R.id.suggest_link_et, "field 'mLinkEt'", TextView.class);
        target.mLinkContainer = Utils.findRequiredView(source, R.id.suggest_link_container, "field 'mLinkContainer'");
        target.mContactMethodContainer = Utils.findRequiredView(source, R.id.contactMethodContainer, "field 'mContactMethodContainer'");
        target.mPicContainer = Utils.findRequiredView(source, R.id.picContainer, "field 'mPicContainer'");
        target.mCopyrightContainer = Utils.findRequiredView(source, R.id.copyrightContainer, "field 'mCopyrightContainer'");
        target.mSuggestIdentityRg = Utils.findRequiredViewAsType(source, R.id.suggestIdentityRg, "field 'mSuggestIdentityRg'", RadioGroup.class);
        target.mSuggestIdentityTv = Utils.findRequiredViewAsType(source, R.id.suggestIdentityTv, "field 'mSuggestIdentityTv'", TextView.class);
        target.mCredentialsCodeTv = Utils.findRequiredViewAsType(source, R.id.credentialsCodeTv, "field 'mCredentialsCodeTv'", TextView.class);
        target.mCredentialsCodeEt = Utils.findRequiredViewAsType(source, R.id.credentialsCodeEt, "field 'mCredentialsCodeEt'", EditText.class);
        target.mCredentialsPhotoTv = Utils.findRequiredViewAsType(source, R.id.credentialsPhotoTv, "field 'mCredentialsPhotoTv'", TextView.class);
        target.mCredentialsPhotoRv = Utils.findRequiredViewAsType(source, R.id.credentialsPhotoRv, "field 'mCredentialsPhotoRv'", RecyclerView.class);
        target.mAppNameTv = Utils.findRequiredViewAsType(source, R.id.appNameTv, "field 'mAppNameTv'", TextView.class);
        target.mAppNameEt = Utils.findRequiredViewAsType(source, R.id.appNameEt, "field 'mAppNameEt'", EditText.class);
        target.mInfringementAppScreenshotTv = Utils.findRequiredViewAsType(source, R.id.infringementAppScreenshotTv, "field 'mInfringementAppScreenshotTv'", TextView.class);
        target.mInfringementAppScreenshotRv = Utils.findRequiredViewAsType(source, R.id.infringementAppScreenshotRv, "field 'mInfringementAppScreenshotRv'", RecyclerView.class);
        target.mExplanationTv = Utils.findRequiredViewAsType(source, R.id.explanationTv, "field 'mExplanationTv'", TextView.class);
        target.mExplanationEt = Utils.findRequiredViewAsType(source, R.id.explanationEt, "field 'mExplanationEt'", EditText.class);
        target.mContactMethodTv = Utils.findRequiredViewAsType(source, R.id.contactMethodTv, "field 'mContactMethodTv'", TextView.class);
        target.mContactMethodEt = Utils.findRequiredViewAsType(source, R.id.contactMethodEt, "field 'mContactMethodEt'", EditText.class);
        // The seventh and last clickable view stored for unbind.
        view = Utils.findRequiredView(source, R.id.lookDetailDesTv, "field 'mLookDetailDesTv' and method 'onViewClicked'");
        target.mLookDetailDesTv = Utils.castView(view, R.id.lookDetailDesTv, "field 'mLookDetailDesTv'", TextView.class);
        lookDetailDesTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        SuggestionActivity target = this.target;
        // Because target is cleared before any other step, a second unbind throws instead of
        // writing into an activity that was already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls each field the constructor assigned, so the activity holds no view references
        // after unbinding.
        target.mSuggestContentEt = null;
        target.mSuggestPicRv = null;
        target.mSuggestEmailEt = null;
        target.mSuggestPostBtn = null;
        target.suggestPostLl = null;
        target.mSuggestSelectGame = null;
        target.mSuggestGameName = null;
        target.mSuggestGameLl = null;
        target.mScrollView = null;
        target.mTypeAccelerate = null;
        target.mTypeStandalone = null;
        target.mTypeMaterial = null;
        target.mTypeOther = null;
        target.mSuggestTypeContainer = null;
        target.mTypeOtherName = null;
        target.mGameNameTitle = null;
        target.mTypeName = null;
        target.mEmailName = null;
        target.mAdTv = null;
        target.mPlatformContainer = null;
        target.mPlatformEt = null;
        target.mPlatformTitle = null;
        target.mLinkEt = null;
        target.mLinkContainer = null;
        target.mContactMethodContainer = null;
        target.mPicContainer = null;
        target.mCopyrightContainer = null;
        target.mSuggestIdentityRg = null;
        target.mSuggestIdentityTv = null;
        target.mCredentialsCodeTv = null;
        target.mCredentialsCodeEt = null;
        target.mCredentialsPhotoTv = null;
        target.mCredentialsPhotoRv = null;
        target.mAppNameTv = null;
        target.mAppNameEt = null;
        target.mInfringementAppScreenshotTv = null;
        target.mInfringementAppScreenshotRv = null;
        target.mExplanationTv = null;
        target.mExplanationEt = null;
        target.mContactMethodTv = null;
        target.mContactMethodEt = null;
        target.mLookDetailDesTv = null;

        // The listeners capture target, so they are detached before the stored views are dropped;
        // left attached, they would keep the activity reachable from its views.
        suggestPostBtnView.setOnClickListener(null);
        suggestPostBtnView = null;
        suggestGameContainerView.setOnClickListener(null);
        suggestGameContainerView = null;
        typeAccelerateView.setOnClickListener(null);
        typeAccelerateView = null;
        typeStandaloneView.setOnClickListener(null);
        typeStandaloneView = null;
        typeMaterialView.setOnClickListener(null);
        typeMaterialView = null;
        typeOtherView.setOnClickListener(null);
        typeOtherView = null;
        lookDetailDesTvView.setOnClickListener(null);
        lookDetailDesTvView = null;
    }
}
