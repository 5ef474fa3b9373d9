/*
 * Looks up the icon and name views of a StrategyDialogViewHolder by id, checks that they are an
 * ImageView and a TextView, and assigns them to its fields. unbind nulls both and may run only
 * once.
 */
package com.gh.gamecenter.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.steam.app.R;

public class StrategyDialogViewHolder_ViewBinding implements Unbinder {

    private StrategyDialogViewHolder target;

    public StrategyDialogViewHolder_ViewBinding(StrategyDialogViewHolder target, View source) {
        this.target = target;

        // A missing id or a wrong widget type stops binding here with an exception naming the
        // field.
        target.selectIcon = Utils.findRequiredViewAsType(source, R.id.dialog_strategy_item_icon, "field 'selectIcon'", ImageView.class);
        target.gameName = Utils.findRequiredViewAsType(source, R.id.dialog_strategy_item_name, "field 'gameName'", TextView.class);
    }

    @Override
    public void unbind() {
        StrategyDialogViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.selectIcon = null;
        target.gameName = null;
    }
}
