// Stand-in for Android-PickerView's picker options: what TimePickerBuilder collects and
// TimePickerView is built from.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.graphics.Color;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {

    public Context context;
    public OnTimeSelectListener timeSelectListener;

    /** Which wheels are shown: year, month, day, hour, minute, second. */
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    /** Labels of the year, month, day, hour, minute and second wheels. */
    public String[] labels = new String[6];

    public String textCancel = "Cancel";
    public String textSubmit = "OK";
    public int textColorCancel = Color.BLUE;
    public int textColorSubmit = Color.BLUE;
    /** Button text size in sp. */
    public int textSizeButton = 17;
    /** Wheel text size in sp. */
    public int textSizeContent = 18;
    public int backgroundColorTitle = Color.LTGRAY;
    public int backgroundColorWheel = Color.WHITE;

    public boolean cyclic;
    public boolean cancelableOutside = true;
    public boolean centerLabelOnly = true;
    /** Asked for as a dialog; the stand-in's picker is always a dialog. */
    public boolean dialog;
}
