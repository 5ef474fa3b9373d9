// Stand-in for Android-PickerView's TimePickerBuilder: collects the picker's options; build() makes
// the stand-in TimePickerView, a Dialog with date and time wheels.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;

import java.util.Calendar;

public class TimePickerBuilder {

    private final PickerOptions options = new PickerOptions();

    public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
        options.context = context;
        options.timeSelectListener = listener;
    }

    /** Which wheels are shown: year, month, day, hour, minute, second. */
    public TimePickerBuilder setType(boolean[] type) {
        options.type = type;
        return this;
    }

    /** Text of the cancel button. */
    public TimePickerBuilder setCancelText(String text) {
        options.textCancel = text;
        return this;
    }

    /** Text of the submit button. */
    public TimePickerBuilder setSubmitText(String text) {
        options.textSubmit = text;
        return this;
    }

    /** Button text size in sp. */
    public TimePickerBuilder setSubCalSize(int sp) {
        options.textSizeButton = sp;
        return this;
    }

    /** Whether the wheels go round. */
    public TimePickerBuilder isCyclic(boolean cyclic) {
        options.cyclic = cyclic;
        return this;
    }

    /** Whether a touch outside the picker closes it. */
    public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
        options.cancelableOutside = cancelable;
        return this;
    }

    /** Text colour of the submit button. */
    public TimePickerBuilder setSubmitColor(int color) {
        options.textColorSubmit = color;
        return this;
    }

    /** Text colour of the cancel button. */
    public TimePickerBuilder setCancelColor(int color) {
        options.textColorCancel = color;
        return this;
    }

    /** Background colour of the button bar. */
    public TimePickerBuilder setTitleBgColor(int color) {
        options.backgroundColorTitle = color;
        return this;
    }

    /** Background colour of the wheels. */
    public TimePickerBuilder setBgColor(int color) {
        options.backgroundColorWheel = color;
        return this;
    }

    /** The date selected when the picker opens. */
    public TimePickerBuilder setDate(Calendar date) {
        options.date = date;
        return this;
    }

    /** The first and last dates offered; the stand-in limits the year wheel to their years. */
    public TimePickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        options.startDate = startDate;
        options.endDate = endDate;
        return this;
    }

    public TimePickerBuilder setLabel(String year, String month, String day, String hours, String mins,
                                      String seconds) {
        options.labels = new String[]{year, month, day, hours, mins, seconds};
        return this;
    }

    /** Whether the label follows only the current item of each wheel. */
    public TimePickerBuilder isCenterLabel(boolean centerLabelOnly) {
        options.centerLabelOnly = centerLabelOnly;
        return this;
    }

    /** Whether the picker is a dialog (the stand-in's always is). */
    public TimePickerBuilder isDialog(boolean dialog) {
        options.dialog = dialog;
        return this;
    }

    /** Wheel text size in sp. */
    public TimePickerBuilder setContentTextSize(int sp) {
        options.textSizeContent = sp;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(options);
    }
}
