/*
 * Presents the feedback categories and a group entry. A tap on a category logs an analytics event
 * with its label, then opens SuggestionActivity for the matching SuggestType and waits for a
 * result. A tap on the group entry opens the QQ group if the QQ app is installed, or otherwise
 * shows a toast. Settings read in onCreate supply the displayed group number and the group key.
 */
package com.gh.gamecenter.suggest;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gh.base.fragment.BaseFragment;
import com.gh.common.constant.Config;
import com.gh.common.util.DirectUtils;
import com.gh.common.util.MtaHelper;
import com.gh.common.util.ShareUtils;
import com.gh.gamecenter.SuggestionActivity;
import com.gh.gamecenter.entity.SettingsEntity;
import com.steam.app.R;

public class SuggestSelectFragment extends BaseFragment {

    /**
     * Read once in onCreate and reused on clicks. It may be null, and each use checks it and its
     * support entry.
     */
    private SettingsEntity settings;

    @BindView(R.id.suggest_qqun)
    public TextView qQun;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        settings = Config.getSettings();
        // The group number replaces the layout text only when the settings, the support info and a
        // non-empty value all exist.
        if (settings != null && settings.getSupport() != null && !TextUtils.isEmpty(settings.getSupport().getQQun())) {
            qQun.setText(settings.getSupport().getQQun());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_suggest_select;
    }


    @OnClick({R.id.suggest_type1, R.id.suggest_type2, R.id.suggest_type3, R.id.suggest_type4, R.id.suggest_type5, R.id.suggest_type6,
            R.id.suggest_type7, R.id.suggest_qqun_rl})
    public void OnClick(View view) {
        // normal is the starting value, so an id not matched below would still open the normal
        // form.
        SuggestType type = SuggestType.normal;
        switch (view.getId()) {
            case R.id.suggest_type1:
                type = SuggestType.normal;
                MtaHelper.trackEvent("意见反馈", new String[]{"意见反馈", "普通反馈"});
                break;
            case R.id.suggest_type2:
                type = SuggestType.crash;
                MtaHelper.trackEvent("意见反馈", new String[]{"意见反馈", "发生闪退"});
                break;
            case R.id.suggest_type3:
                type = SuggestType.gameQuestion;
                MtaHelper.trackEvent("意见反馈", new String[]{"意见反馈", "游戏问题"});
                break;
            case R.id.suggest_type4:
                type = SuggestType.gameCollect;
                MtaHelper.trackEvent("意见反馈", new String[]{"意见反馈", "游戏收录"});
                break;
            case R.id.suggest_type5:
                type = SuggestType.functionSuggest;
                MtaHelper.trackEvent("意见反馈", new String[]{"意见反馈", "功能收录"});
                break;
            case R.id.suggest_type6:
                type = SuggestType.articleCollect;
                MtaHelper.trackEvent("意见反馈", new String[]{"意见反馈", "文章投稿"});
                break;
            case R.id.suggest_type7:
                type = SuggestType.copyright;
                MtaHelper.trackEvent("意见反馈", new String[]{"意见反馈", "版权申诉"});
                break;
            // This branch returns early, so no feedback form is opened.
            case R.id.suggest_qqun_rl:
                MtaHelper.trackEvent("意见反馈", new String[]{"意见反馈", "点击QQ群号"});
                if (ShareUtils.isQQInstalled(requireContext())) {
                    // Default key, replaced by the group key from settings when one is present.
                    String qqun = "YOUR_QQ_GROUP_KEY";
                    if (settings != null && settings.getSupport() != null && !TextUtils.isEmpty(settings.getSupport().getQQunKey())) {
                        qqun = settings.getSupport().getQQunKey();
                    }
                    DirectUtils.directToQqGroup(requireContext(), qqun);
                } else {
                    this.showToastMessage("请先安装QQ");
                }
                return;
        }

        // Request code 0xB identifies this start when the result comes back.
        startActivityForResult(SuggestionActivity.createIntent(requireContext(), type), 0xB);
    }
}
