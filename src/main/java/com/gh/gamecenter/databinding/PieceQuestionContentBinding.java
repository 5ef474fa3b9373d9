/*
 * Gives typed access to the views of piece_question_content through ViewBinding rather than data
 * binding, so there is no rebind cycle and no variables, only references resolved once. bind walks
 * the expected ids in a fixed order, collects each view into an array, and passes the entries to
 * the private constructor in that same order. The ids array, the casts and the constructor
 * parameters must therefore stay aligned. getRoot returns the view that was passed to bind.
 */
package com.gh.gamecenter.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.gh.common.view.ExpandAndCloseTextView;
import com.steam.app.R;

/**
 * View binding of piece_question_content, the question block shown above an answer: the
 * question's description and up to three pictures, the first of which can be a video poster.
 */
public final class PieceQuestionContentBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ExpandAndCloseTextView questionsdetailItemDes;

    @NonNull
    public final SimpleDraweeView questionsdetailItemPic1;

    @NonNull
    public final SimpleDraweeView questionsdetailItemPic2;

    @NonNull
    public final SimpleDraweeView questionsdetailItemPic3;

    @NonNull
    public final TextView questiondetailItemPic3Desc;

    /**
     * Typed as plain View, so any widget kind at that id is accepted.
     */
    @NonNull
    public final View questiondetailItemPic3Mask;

    @NonNull
    public final LinearLayout questionsdetailItemPicll;

    @NonNull
    public final TextView videoDuration;

    @NonNull
    public final ImageView videoPlay;

    @NonNull
    public final TextView videoStatus;

    /**
     * Private, so an instance can only come from bind, which has already checked that every
     * argument was found.
     */
    private PieceQuestionContentBinding(@NonNull LinearLayout rootView,
            @NonNull ExpandAndCloseTextView questionsdetailItemDes,
            @NonNull SimpleDraweeView questionsdetailItemPic1,
            @NonNull SimpleDraweeView questionsdetailItemPic2,
            @NonNull SimpleDraweeView questionsdetailItemPic3,
            @NonNull TextView questiondetailItemPic3Desc, @NonNull View questiondetailItemPic3Mask,
            @NonNull LinearLayout questionsdetailItemPicll, @NonNull TextView videoDuration,
            @NonNull ImageView videoPlay, @NonNull TextView videoStatus) {
        this.rootView = rootView;
        this.questionsdetailItemDes = questionsdetailItemDes;
        this.questionsdetailItemPic1 = questionsdetailItemPic1;
        this.questionsdetailItemPic2 = questionsdetailItemPic2;
        this.questionsdetailItemPic3 = questionsdetailItemPic3;
        this.questiondetailItemPic3Desc = questiondetailItemPic3Desc;
        this.questiondetailItemPic3Mask = questiondetailItemPic3Mask;
        this.questionsdetailItemPicll = questionsdetailItemPicll;
        this.videoDuration = videoDuration;
        this.videoPlay = videoPlay;
        this.videoStatus = videoStatus;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Binds the root of an inflated piece_question_content; throws NullPointerException naming the
     * first id the view does not contain.
     */
    @NonNull
    public static PieceQuestionContentBinding bind(@NonNull View view) {
        // Order matters: position i here becomes views[i], and the constructor call reads views[0]
        // as the description, views[5] as the mask, views[9] as the video status, and so on.
        int[] ids = {R.id.questionsdetail_item_des, R.id.questionsdetail_item_pic1,
                R.id.questionsdetail_item_pic2, R.id.questionsdetail_item_pic3,
                R.id.questiondetail_item_pic3_desc, R.id.questiondetail_item_pic3_mask,
                R.id.questionsdetail_item_picll, R.id.video_duration, R.id.video_play,
                R.id.video_status};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            // findViewById searches the whole subtree, so a matching id nested at any depth is
            // accepted.
            views[i] = view.findViewById(ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: "
                        .concat(view.getResources().getResourceName(ids[i])));
            }
        }
        // The root cast requires the bound view itself to be a LinearLayout; any other type fails
        // with ClassCastException before a binding exists. views[5] needs no cast because its
        // field is a plain View.
        return new PieceQuestionContentBinding((LinearLayout) view,
                (ExpandAndCloseTextView) views[0], (SimpleDraweeView) views[1],
                (SimpleDraweeView) views[2], (SimpleDraweeView) views[3], (TextView) views[4],
                views[5], (LinearLayout) views[6], (TextView) views[7], (ImageView) views[8],
                (TextView) views[9]);
    }
}
