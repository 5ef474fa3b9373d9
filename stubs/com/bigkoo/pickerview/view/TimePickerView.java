// Stand-in for Android-PickerView's TimePickerView: a Dialog holding the stand-in layout
// pickerview_time, with one WheelView per date field (year, month, day, hour, minute, second;
// those not asked for are hidden). Submit calls OnTimeSelectListener with the date the wheels
// show and closes the dialog; cancel only closes it. Each wheel's value is its current index
// (plus the first year, month 1 or day 1), so a wheel given another adapter yields the picked
// index. The range only limits the years offered.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;
import com.steam.app.R;

import java.util.Calendar;

public class TimePickerView {

    private static final int[] WHEEL_IDS = {R.id.year, R.id.month, R.id.day, R.id.hour, R.id.min, R.id.second};
    private static final int YEAR = 0, MONTH = 1, DAY = 2, HOUR = 3, MINUTE = 4, SECOND = 5;

    private final PickerOptions options;
    private final Dialog dialog;
    private final ViewGroup contentContainer;
    private final WheelView[] wheels = new WheelView[6];
    private final int startYear;

    public TimePickerView(PickerOptions options) {
        this.options = options;
        ViewGroup root = (ViewGroup) LayoutInflater.from(options.context).inflate(R.layout.pickerview_time, null);
        contentContainer = root.findViewById(R.id.pickerview_content);

        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        startYear = options.startDate != null ? options.startDate.get(Calendar.YEAR) : 1900;
        int endYear = options.endDate != null ? options.endDate.get(Calendar.YEAR) : 2100;

        root.findViewById(R.id.pickerview_topbar).setBackgroundColor(options.backgroundColorTitle);
        root.findViewById(R.id.pickerview_wheels).setBackgroundColor(options.backgroundColorWheel);
        TextView cancel = root.findViewById(R.id.btnCancel);
        TextView submit = root.findViewById(R.id.btnSubmit);
        cancel.setText(options.textCancel);
        cancel.setTextColor(options.textColorCancel);
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.textSizeButton);
        submit.setText(options.textSubmit);
        submit.setTextColor(options.textColorSubmit);
        submit.setTextSize(TypedValue.COMPLEX_UNIT_SP, options.textSizeButton);

        float textSizePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.textSizeContent,
                options.context.getResources().getDisplayMetrics());
        for (int i = 0; i < wheels.length; i++) {
            WheelView wheel = root.findViewById(WHEEL_IDS[i]);
            wheel.setCyclic(options.cyclic);
            wheel.setLabel(options.labels[i]);
            wheel.setCenterLabelOnly(options.centerLabelOnly);
            wheel.setTextSize(textSizePx);
            wheel.setVisibility(i < options.type.length && options.type[i] ? View.VISIBLE : View.GONE);
            wheels[i] = wheel;
        }
        wheels[YEAR].setAdapter(new NumberAdapter(startYear, endYear));
        wheels[YEAR].setCurrentItem(date.get(Calendar.YEAR) - startYear);
        wheels[MONTH].setAdapter(new NumberAdapter(1, 12));
        wheels[MONTH].setCurrentItem(date.get(Calendar.MONTH));
        updateDays();
        wheels[DAY].setCurrentItem(date.get(Calendar.DAY_OF_MONTH) - 1);
        wheels[HOUR].setAdapter(new NumberAdapter(0, 23));
        wheels[HOUR].setCurrentItem(date.get(Calendar.HOUR_OF_DAY));
        wheels[MINUTE].setAdapter(new NumberAdapter(0, 59));
        wheels[MINUTE].setCurrentItem(date.get(Calendar.MINUTE));
        wheels[SECOND].setAdapter(new NumberAdapter(0, 59));
        wheels[SECOND].setCurrentItem(date.get(Calendar.SECOND));
        WheelView.OnItemSelectedListener daysFollow = new WheelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                updateDays();
            }
        };
        wheels[YEAR].setOnItemSelectedListener(daysFollow);
        wheels[MONTH].setOnItemSelectedListener(daysFollow);

        dialog = new Dialog(options.context);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(options.cancelableOutside);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener gets the submit button as its view; the library passes the view
                // given to show(View) instead, or null when show() had none.
                if (TimePickerView.this.options.timeSelectListener != null) {
                    TimePickerView.this.options.timeSelectListener.onTimeSelect(getPickedCalendar().getTime(), v);
                }
                dialog.dismiss();
            }
        });
    }

    public Dialog getDialog() {
        return dialog;
    }

    /** The picker's content: the button bar and the wheels, inside the dialog's FrameLayout. */
    public ViewGroup getDialogContainerLayout() {
        return contentContainer;
    }

    private Calendar getPickedCalendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(startYear + wheels[YEAR].getCurrentItem(), wheels[MONTH].getCurrentItem(),
                wheels[DAY].getCurrentItem() + 1, wheels[HOUR].getCurrentItem(),
                wheels[MINUTE].getCurrentItem(), wheels[SECOND].getCurrentItem());
        return calendar;
    }

    /** Gives the day wheel as many days as the picked month has. */
    private void updateDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(startYear + wheels[YEAR].getCurrentItem(), wheels[MONTH].getCurrentItem(), 1);
        wheels[DAY].setAdapter(new NumberAdapter(1, month.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    /** The whole numbers from first to last. */
    private static class NumberAdapter implements WheelAdapter<Integer> {

        private final int first;
        private final int last;

        NumberAdapter(int first, int last) {
            this.first = first;
            this.last = last;
        }

        @Override
        public int getItemsCount() {
            return last - first + 1;
        }

        @Override
        public Integer getItem(int index) {
            return first + index;
        }
    }
}
