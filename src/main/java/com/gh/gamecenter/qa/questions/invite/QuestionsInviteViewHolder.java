/*
 * Renders one invitable user in the invite list and sends badge taps to a badge dialog and then
 * the badge wall. bindData fills the row from an InviteEntity and switches the invite button
 * between its invited and uninvited styles using the entity's MeEntity flag. The invite button
 * uses the holder itself as click listener, and setClickData hands the row's entity to the base
 * holder. Tapping the badge shows a dialog whose confirm action logs two tracking events and opens
 * that user's badge wall.
 */
package com.gh.gamecenter.qa.questions.invite;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.base.BaseRecyclerViewHolder;
import com.gh.base.OnListClickListener;
import com.gh.common.util.DialogUtils;
import com.gh.common.util.DirectUtils;
import com.gh.common.util.ImageUtils;
import com.gh.common.util.MtaHelper;
import com.gh.common.util.NumberUtils;
import com.gh.gamecenter.entity.MeEntity;
import com.gh.gamecenter.qa.entity.InviteEntity;
import com.steam.app.R;

public class QuestionsInviteViewHolder extends BaseRecyclerViewHolder<InviteEntity> {

    @BindView(R.id.questionsinvite_item_icon)
    public SimpleDraweeView mIcon;

    @BindView(R.id.questionsinvite_item_badge)
    public SimpleDraweeView mBadge;

    @BindView(R.id.questionsinvite_item_name)
    public TextView mName;

    @BindView(R.id.questionsinvite_item_des)
    public TextView mDes;

    @BindView(R.id.questionsinvite_item_answercount)
    public TextView mAnswercount;

    @BindView(R.id.questionsinvite_item_votecount)
    public TextView mVotecount;

    @BindView(R.id.questionsinvite_item_invite)
    public TextView mInvite;

    @BindView(R.id.sdv_user_badge)
    public SimpleDraweeView userBadgeSdv;


    public QuestionsInviteViewHolder(View itemView, OnListClickListener listener) {
        super(itemView, listener);
        // Only the invite button is registered here, so of this row's views only it reaches the
        // holder's own click handling.
        mInvite.setOnClickListener(this);
    }

    public void bindData(Context context, InviteEntity data, String entrance) {
        setClickData(data);
        ImageUtils.setResizedImage(mIcon, data.getIcon());
        mName.setText(data.getName());
        if (!TextUtils.isEmpty(data.getDescription())) {
            mDes.setVisibility(View.VISIBLE);
            mDes.setText(data.getDescription());
        } else {
            mDes.setVisibility(View.GONE);
        }

        if (data.getAuth() != null) {
            ImageUtils.loadImage(mBadge, data.getAuth().getIcon());
        } else {
            ImageUtils.loadImage(mBadge, "");
        }

        MeEntity meEntity = data.getMe();
        // A missing MeEntity counts as not invited and gives the filled blue button, while an
        // existing invite gives the theme-colored text on an outlined button.
        if (meEntity != null && meEntity.isUserInvite()) {
            mInvite.setTextColor(ContextCompat.getColor(context, R.color.theme));
            mInvite.setText(R.string.invited);
            mInvite.setBackgroundResource(R.drawable.button_border_blue_oval);
        } else {
            mInvite.setTextColor(ContextCompat.getColor(context, R.color.white));
            mInvite.setText(R.string.invite);
            mInvite.setBackgroundResource(R.drawable.button_blue_oval);
        }
        // When count is null both count texts are left as they were, so a recycled row keeps
        // whatever counts it last showed.
        if (data.getCount() != null) {
            mAnswercount.setText(context.getString(R.string.ask_answer_count, NumberUtils.formatCount(data.getCount().getAnswer())));
            mVotecount.setText(context.getString(R.string.ask_vote_count, NumberUtils.formatCount(data.getCount().getVote())));
        }

        // The badge view is shown only when the entity has a badge, but its click listener below
        // is set either way.
        if (data.getBadge() != null) {
            userBadgeSdv.setVisibility(View.VISIBLE);
            ImageUtils.loadImage(userBadgeSdv, data.getBadge().getIcon());
        } else {
            userBadgeSdv.setVisibility(View.GONE);
        }
        // The lambda captures this bind's context, data and entrance, so each rebind replaces the
        // listener with one for the new row.
        userBadgeSdv.setOnClickListener(view -> onBadgeClick(context, data, entrance, view));

    }

    private static void onBadgeClick(final Context context,final InviteEntity entity, String entrance, View view) {
        DialogUtils.showBadgeDialog(context, entity.getBadge(), () -> trackAndOpenBadge(entrance, entity, context));
    }

    /**
     * Maps each of the two known entrance labels to its tracking label, and any other entrance
     * tracks an empty label. The user event joins the name and the id in full-width parentheses,
     * so a name "A" with id "7" gives "A（7）".
     */
    private static void trackAndOpenBadge(String entrance, InviteEntity entity, Context context) {
        String trackEntrance = "";
        // entrance is dereferenced directly, so callers must pass a non-null label.
        if(entrance.equals("问题详情-邀请列表")){
            trackEntrance = "问题详情-邀请";
        }else if(entrance.equals("问题详情-邀请回答")){
            trackEntrance = "邀请回答列表";
        }
        MtaHelper.trackEvent("进入徽章墙_用户记录", new String[]{trackEntrance, entity.getName() + "（" + entity.getId() + "）"});
        MtaHelper.trackEvent("徽章中心", new String[]{"进入徽章中心",  trackEntrance});
        DirectUtils.directToBadgeWall(context, entity.getId(), entity.getName(), entity.getIcon());
    }
}
