/*
 * Fills GameDetailCalenderViewHolder's two text views from a source view when constructed and sets
 * them back to null on unbind. It drops its reference to the holder at that point.
 */
package com.gh.gamecenter.adapter.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.steam.app.R;

public class GameDetailCalenderViewHolder_ViewBinding implements Unbinder {
  private GameDetailCalenderViewHolder target;

  public GameDetailCalenderViewHolder_ViewBinding(GameDetailCalenderViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the source view or its view is not a
    // TextView.
    target.calendarDay = Utils.findRequiredViewAsType(source, R.id.calendar_day, "field 'calendarDay'", TextView.class);
    target.calendarKaifu = Utils.findRequiredViewAsType(source, R.id.calendar_kaifu, "field 'calendarKaifu'", TextView.class);
  }

  @Override
  public void unbind() {
    GameDetailCalenderViewHolder target = this.target;
    // The first unbind nulls target, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendarDay = null;
    target.calendarKaifu = null;
  }
}
