/*
 * Fills the fourteen public view fields of a KcSelectGameViewHolder from the row view and later
 * clears them. The constructor looks up every id inside source and casts each match to its field's
 * declared type, so layout and holder must agree on ids and classes. A mismatch fails at
 * construction rather than on first use. unbind reverses this once: it drops the holder reference
 * first, then nulls each field so the holder no longer references the row's views.
 */
package com.gh.gamecenter.adapter.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.steam.app.R;

public class KcSelectGameViewHolder_ViewBinding implements Unbinder {
    /**
     * Null only after unbind has run; it doubles as the already-cleared flag.
     */
    private KcSelectGameViewHolder target;

    public KcSelectGameViewHolder_ViewBinding(KcSelectGameViewHolder target, View source) {
        this.target = target;

        // Lookups run in declaration order. The first absent id or wrong class throws and leaves
        // every later field unset.
        target.gameOrder = Utils.findRequiredViewAsType(source, R.id.select_game_order, "field 'gameOrder'", TextView.class);
        target.gameThumb = Utils.findRequiredViewAsType(source, R.id.select_game_thumb, "field 'gameThumb'", ImageView.class);
        target.gameNameAndSize = Utils.findRequiredViewAsType(source, R.id.select_game_nameAndsize, "field 'gameNameAndSize'", TextView.class);
        // The cast requires a CheckBox here, while select_status_btn below only needs to be a
        // TextView.
        target.selectCB = Utils.findRequiredViewAsType(source, R.id.select_game_btn, "field 'selectCB'", CheckBox.class);
        target.gameDes = Utils.findRequiredViewAsType(source, R.id.select_game_des, "field 'gameDes'", TextView.class);
        target.gameSize = Utils.findRequiredViewAsType(source, R.id.select_game_size, "field 'gameSize'", TextView.class);
        target.gameProgressbar = Utils.findRequiredViewAsType(source, R.id.select_game_progressbar, "field 'gameProgressbar'", ProgressBar.class);
        target.gameLlInfo = Utils.findRequiredViewAsType(source, R.id.select_game_ll_info, "field 'gameLlInfo'", LinearLayout.class);
        target.downloadStatus = Utils.findRequiredViewAsType(source, R.id.select_status_btn, "field 'downloadStatus'", TextView.class);
        target.downloadPercentage = Utils.findRequiredViewAsType(source, R.id.download_percentage, "field 'downloadPercentage'", TextView.class);
        target.downloadSpeed = Utils.findRequiredViewAsType(source, R.id.select_download_speed, "field 'downloadSpeed'", TextView.class);
        target.sendOverIcon = Utils.findRequiredViewAsType(source, R.id.send_over_icon, "field 'sendOverIcon'", ImageView.class);
        // Both containers are typed RelativeLayout, so changing either to another layout class in
        // XML breaks this cast.
        target.selectGameRl = Utils.findRequiredViewAsType(source, R.id.select_game_rl, "field 'selectGameRl'", RelativeLayout.class);
        target.checkBoxRl = Utils.findRequiredViewAsType(source, R.id.select_game_cb_rl, "field 'checkBoxRl'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        // Reading into a local first means the null check and the clearing both work on the same
        // value.
        KcSelectGameViewHolder target = this.target;
        // A second unbind call lands here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field bound in the constructor is nulled here. A field added to the holder needs a
        // matching line in both places.
        target.gameOrder = null;
        target.gameThumb = null;
        target.gameNameAndSize = null;
        target.selectCB = null;
        target.gameDes = null;
        target.gameSize = null;
        target.gameProgressbar = null;
        target.gameLlInfo = null;
        target.downloadStatus = null;
        target.downloadPercentage = null;
        target.downloadSpeed = null;
        target.sendOverIcon = null;
        target.selectGameRl = null;
        target.checkBoxRl = null;
    }
}
