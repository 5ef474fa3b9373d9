/*
 * Injects its views through ButterKnife from fragment_discover and routes the entry clicks through
 * one handler that tells them apart by view id. Each branch logs an MtaHelper event under the same
 * category and then starts the matching activity, passing ENTRANCE as the source wherever the
 * target intent takes one. Only the game-trends entry needs a login and touches local state.
 */
package com.gh.gamecenter.discover;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.common.util.CheckLoginUtils;
import com.gh.common.util.MtaHelper;
import com.gh.gamecenter.ConcernInfoActivity;
import com.gh.gamecenter.InfoActivity;
import com.gh.gamecenter.LibaoActivity;
import com.gh.gamecenter.ToolBoxActivity;
import com.gh.gamecenter.normal.NormalFragment;
import com.steam.app.R;

/**
 * 发现：游戏动态、资讯中心、礼包中心、工具箱四个入口
 */
public class DiscoverFragment extends NormalFragment {

    /**
     * Passed to the login check, the gift centre and the toolbox as the place the visit came from.
     */
    private static final String ENTRANCE = "(发现)";

    /**
     * Unread badge over the game-trends entry; it is hidden when that entry is tapped.
     */
    @BindView(R.id.discover_game_unread)
    RelativeLayout mDiscoverGameUnread;
    @BindView(R.id.discover_game_unread_icon)
    SimpleDraweeView mDiscoverGameUnreadIcon;
    @BindView(R.id.discover_container)
    LinearLayout mDiscoverContainer;
    @BindView(R.id.discover_game_trends)
    View mDiscoverGameTrends;
    @BindView(R.id.discover_info)
    View mDiscoverInfo;
    @BindView(R.id.discover_libao_line)
    View mDiscoverLibaoLine;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_discover;
    }

    @OnClick({R.id.discover_game_trends, R.id.discover_info, R.id.discover_libao, R.id.discover_tools})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.discover_game_trends) {
            MtaHelper.trackEvent("发现", "游戏动态");
            // The badge is hidden before the login check, so it disappears whether or not the
            // activity ends up opening.
            mDiscoverGameUnread.setVisibility(View.GONE);
            // The activity is started from the callback rather than directly, so it opens only
            // when CheckLoginUtils runs that callback.
            CheckLoginUtils.checkLogin(requireContext(), ENTRANCE,
                    () -> startActivity(ConcernInfoActivity.getConcernInfoIntent(requireContext())));
        } else if (id == R.id.discover_info) {
            MtaHelper.trackEvent("发现", "资讯中心");
            startActivity(InfoActivity.getInfoIntent(requireContext()));
        } else if (id == R.id.discover_libao) {
            MtaHelper.trackEvent("发现", "礼包中心");
            // The gift centre and the toolbox open without a login check.
            startActivity(LibaoActivity.getLibaoIntent(requireContext(), ENTRANCE));
        } else if (id == R.id.discover_tools) {
            MtaHelper.trackEvent("发现", "工具箱");
            startActivity(ToolBoxActivity.getToolBoxIntent(requireContext(), ENTRANCE));
        }
    }
}
