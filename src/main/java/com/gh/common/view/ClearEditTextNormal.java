/*
 * An EditText that shows a clear icon as its right compound drawable while it has focus and holds
 * text, and empties itself when that icon is tapped. init installs the icon hidden and registers
 * the view as its own focus listener and text listener. onFocusChange and onTextChanged then keep
 * the icon's visibility in step, and onTouchEvent clears the text on a release over the icon. A
 * static helper builds a side-to-side shake animation.
 */
package com.gh.common.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.widget.AppCompatEditText;

import com.gh.common.util.DisplayUtils;
import com.steam.app.R;

/**
 * 带清空按钮的普通输入框
 */
public class ClearEditTextNormal extends AppCompatEditText implements TextWatcher, View.OnFocusChangeListener {
    private boolean hasFoucs;
    private Drawable mClearDrawable;

    public ClearEditTextNormal(Context context) {
        this(context, null);
    }

    public ClearEditTextNormal(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditTextNormal(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // A right drawable given in XML takes precedence over the built-in icon; either one is
        // sized to 16dp square, because setCompoundDrawables uses the drawable's own bounds.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(R.drawable.icon_input_close);
        }
        mClearDrawable.setBounds(0, 0, DisplayUtils.dip2px(16), DisplayUtils.dip2px(16));
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The hit area runs from the right drawable's left edge (width minus the total right
            // padding, which includes the drawable) to the plain right padding. The event is still
            // passed to super, so normal cursor handling runs.
            if (getCompoundDrawables()[2] != null) {
                boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight()) && (event.getX() < ((getWidth() - getPaddingRight())));
                if (touchable) {
                    this.setText("");
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Focus is cached because onTextChanged also fires for text set in code while the field is
        // unfocused, and the icon must stay hidden then.
        this.hasFoucs = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
     */
    public void setClearIconVisible(boolean visible) {
        // The other three compound drawables are kept as they are.
        Drawable right = visible ? mClearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                right,
                getCompoundDrawables()[3]);
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (hasFoucs) {
            setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /**
     * 设置晃动动画
     */
    public void setShakeAnimation() {
        // setAnimation attaches five shake cycles; unlike startAnimation, it does not start
        // playback itself.
        this.setAnimation(shakeAnimation(5));
    }

    /**
     * 晃动动画
     */
    public static Animation shakeAnimation(int counts) {
        // The movement goes 0..10px to the right; CycleInterpolator(counts) swings it back and
        // forth counts times within 1000ms, so it also reaches negative offsets.
        Animation translateAnimation = new TranslateAnimation(0, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

}
