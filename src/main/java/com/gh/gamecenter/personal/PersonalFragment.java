package com.gh.gamecenter.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.common.util.CheckLoginUtils;
import com.gh.common.util.DirectUtils;
import com.gh.common.util.ImageUtils;
import com.gh.common.util.MtaHelper;
import com.gh.common.view.AvatarBorderView;
import com.gh.gamecenter.MessageActivity;
import com.gh.gamecenter.entity.MessageUnreadEntity;
import com.gh.gamecenter.entity.UserInfoEntity;
import com.gh.gamecenter.eventbus.EBReuse;
import com.gh.gamecenter.eventbus.EBUISwitch;
import com.gh.gamecenter.manager.UserManager;
import com.gh.gamecenter.message.MessageUnreadRepository;
import com.gh.gamecenter.message.MessageUnreadViewModel;
import com.gh.gamecenter.normal.NormalFragment;
import com.gh.gamecenter.user.UserRepository;
import com.google.android.material.appbar.AppBarLayout;
import com.steam.app.R;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的光环（底部第 5 个 tab）：顶部是用户信息（登录入口、头像、昵称、徽章、消息），下面是功能宫格。
 * 宫格先显示本地默认分组，服务端 addons 返回后整体替换。
 */
public class PersonalFragment extends NormalFragment {

    private static final String ENTRANCE = "(我的光环)";

    @BindView(R.id.list_refresh)
    SwipeRefreshLayout mListRefresh;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.personal_sign)
    ImageView mPersonalSign;
    @BindView(R.id.personal_msg)
    ImageView mPersonalMsg;
    @BindView(R.id.login_message_hint)
    TextView mLoginMessageHint;
    @BindView(R.id.personal_user_icon)
    AvatarBorderView mUserIcon;
    @BindView(R.id.personal_user_small_icon)
    SimpleDraweeView mUserIconSmall;
    @BindView(R.id.personal_login)
    View mPersonalLogin;
    @BindView(R.id.personal_home)
    TextView mPersonalHome;
    @BindView(R.id.personal_user_name)
    TextView mPersonalUserName;
    @BindView(R.id.personal_user_name_small)
    TextView mPersonalUserNameSmall;
    @BindView(R.id.personal_badge)
    RelativeLayout mPersonalBadge;
    @BindView(R.id.personal_badge_tv)
    TextView mPersonalBadgeTv;
    @BindView(R.id.personal_badge_icon)
    SimpleDraweeView mPersonalBadgeIcon;
    @BindView(R.id.personal_badge_tips)
    View mPersonalBadgeTips;
    @BindView(R.id.personal_func)
    RecyclerView mFuncRecyclerView;
    @BindView(R.id.personal_new_fans_tips)
    View personalNewFansTips;
    @BindView(R.id.personal_background)
    SimpleDraweeView mPersonalBackground;
    @BindView(R.id.personal_background_shadow)
    View mPersonalBackgroundShadow;

    private PersonalViewModel mPersonalViewModel;
    private PersonalFunctionGroupAdapter mGroupAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_personal;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mGroupAdapter = new PersonalFunctionGroupAdapter(requireContext());
        mFuncRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        mFuncRecyclerView.setAdapter(mGroupAdapter);

        mPersonalViewModel = ViewModelProviders.of(this).get(PersonalViewModel.class);
        mPersonalViewModel.getGroupsLiveData().observe(this, groups -> {
            if (groups != null) {
                mGroupAdapter.updateGroups(groups);
            }
        });
        mPersonalViewModel.fetchAddons();

        // 消息未读数：工具栏消息图标上的数字，新粉丝提示在「个人主页」旁
        MessageUnreadViewModel unreadViewModel = ViewModelProviders.of(this).get(MessageUnreadViewModel.class);
        unreadViewModel.getLiveData().observe(this, this::updateMessageUnread);

        // 用户信息（登录、修改资料、换背景）变化时刷新头部
        UserRepository.getInstance(requireContext()).getUserInfoUpdateLiveData().observe(this, response -> updateUserInfo());

        mListRefresh.setColorSchemeResources(R.color.theme);
        mListRefresh.setOnRefreshListener(this::onRefreshPage);

        // 头部完全折叠后在工具栏显示小头像和昵称
        appbar.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            boolean collapsed = Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() && appBarLayout.getTotalScrollRange() > 0;
            boolean loggedIn = UserManager.getInstance().isLoggedIn();
            mUserIconSmall.setVisibility(collapsed && loggedIn ? View.VISIBLE : View.GONE);
            mPersonalUserNameSmall.setVisibility(collapsed && loggedIn ? View.VISIBLE : View.GONE);
            // 只有头部展开时才允许下拉刷新
            mListRefresh.setEnabled(verticalOffset == 0);
        });

        mPersonalSign.setVisibility(View.GONE);
        updateUserInfo();
    }

    private void onRefreshPage() {
        mPersonalViewModel.fetchAddons();
        updateUserInfo();
        mListRefresh.setRefreshing(false);
    }

    /**
     * 按当前登录状态显示头部：未登录只显示登录入口
     */
    private void updateUserInfo() {
        UserInfoEntity userInfo = UserManager.getInstance().getUserInfo();
        if (UserManager.getInstance().isLoggedIn() && userInfo != null) {
            mPersonalLogin.setVisibility(View.GONE);
            mPersonalUserName.setVisibility(View.VISIBLE);
            mPersonalHome.setVisibility(View.VISIBLE);
            mPersonalUserName.setText(userInfo.getName());
            mPersonalUserNameSmall.setText(userInfo.getName());

            String borderUrl = userInfo.getIconBorder() != null ? userInfo.getIconBorder().getUrl() : "";
            String badgeUrl = userInfo.getBadge() != null ? userInfo.getBadge().getIcon() : "";
            mUserIcon.display(borderUrl, userInfo.getIcon(), badgeUrl);
            ImageUtils.display(mUserIconSmall, userInfo.getIcon(), false);

            if (userInfo.getBadge() != null && !TextUtils.isEmpty(userInfo.getBadge().getName())) {
                mPersonalBadge.setVisibility(View.VISIBLE);
                mPersonalBadgeTv.setText(userInfo.getBadge().getName());
                ImageUtils.display(mPersonalBadgeIcon, userInfo.getBadge().getIcon(), false);
            } else {
                mPersonalBadge.setVisibility(View.GONE);
            }

            if (userInfo.getBackground() != null && !TextUtils.isEmpty(userInfo.getBackground().getUrl())) {
                ImageUtils.display(mPersonalBackground, userInfo.getBackground().getUrl(), false);
            } else {
                mPersonalBackground.setImageURI("");
            }
        } else {
            mPersonalLogin.setVisibility(View.VISIBLE);
            mPersonalUserName.setVisibility(View.GONE);
            mPersonalHome.setVisibility(View.GONE);
            mPersonalBadge.setVisibility(View.GONE);
            personalNewFansTips.setVisibility(View.GONE);
            mLoginMessageHint.setVisibility(View.GONE);
            mPersonalUserNameSmall.setText("");
            mUserIcon.display("", "", "");
            mPersonalBackground.setImageURI("");
        }
    }

    private void updateMessageUnread(MessageUnreadEntity entity) {
        int total = MessageUnreadViewModel.getTotalUnread(entity);
        boolean loggedIn = UserManager.getInstance().isLoggedIn();
        mLoginMessageHint.setVisibility(loggedIn && total > 0 ? View.VISIBLE : View.GONE);
        mLoginMessageHint.setText(total > 99 ? "99+" : String.valueOf(total));
        personalNewFansTips.setVisibility(loggedIn && entity != null && entity.getFans() > 0 ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.toolbar, R.id.personal_msg, R.id.personal_user_icon, R.id.personal_user_small_icon,
            R.id.personal_login, R.id.personal_home, R.id.personal_user_name, R.id.personal_user_name_small,
            R.id.personal_badge, R.id.collapsingToolbar, R.id.iv_arrow, R.id.personal_info})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.personal_msg) {
            MtaHelper.trackEvent("我的光环", "消息中心");
            CheckLoginUtils.checkLogin(requireContext(), ENTRANCE,
                    () -> startActivity(MessageActivity.createIntent(requireContext(), ENTRANCE)));
        } else if (id == R.id.personal_badge) {
            UserInfoEntity userInfo = UserManager.getInstance().getUserInfo();
            if (userInfo != null && userInfo.getBadge() != null) {
                DirectUtils.directToBadgeWall(requireContext(), UserManager.getInstance().getUserId(),
                        userInfo.getName(), userInfo.getIcon());
            }
        } else if (id == R.id.toolbar || id == R.id.collapsingToolbar) {
            // 点击工具栏回到顶部，展开头部
            appbar.setExpanded(true, true);
        } else {
            // 头像、昵称、个人主页等：已登录进入个人主页，未登录先登录
            if (UserManager.getInstance().isLoggedIn()) {
                MtaHelper.trackEvent("我的光环", "个人主页");
                personalNewFansTips.setVisibility(View.GONE);
                DirectUtils.directToHomeActivity(requireContext(), UserManager.getInstance().getUserId(), ENTRANCE, "我的光环");
            } else {
                MtaHelper.trackEvent("我的光环", "登录");
                CheckLoginUtils.checkLogin(requireContext(), ENTRANCE, null);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBReuse reuse) {
        if ("login_tag".equals(reuse.getType()) || "logout_tag".equals(reuse.getType())) {
            updateUserInfo();
            mPersonalViewModel.fetchAddons();
            MessageUnreadRepository.INSTANCE.loadMessageUnreadData();
        }
    }

    /**
     * 双击底部「我的光环」回到顶部
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EBUISwitch uiSwitch) {
        if ("main_scroll_top".equals(uiSwitch.getFrom()) && uiSwitch.getPosition() == 4) {
            mFuncRecyclerView.scrollToPosition(0);
            appbar.setExpanded(true, true);
        }
    }
}
